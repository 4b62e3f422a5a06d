// Stand-in for the Easemob helpdesk SDK's chat manager (not served): conversations kept on the
// phone, by the name of the other side.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class ChatManager {

    final Map<String, Conversation> conversations = new HashMap<>();

    public synchronized Conversation getConversation(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * Only stores the message locally; nothing is delivered.
     */
    public synchronized void sendMessage(Message message) {
        getConversation(message.to).messages.add(message);
    }
}
