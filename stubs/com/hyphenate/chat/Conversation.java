// Stand-in for the Easemob helpdesk SDK's conversation (not served): its messages in order.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    final List<Message> messages = new ArrayList<>();

    public List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public void clearAllMessages() {
        messages.clear();
    }
}
