// Stand-in for the Easemob helpdesk SDK's message (not served): a text sent to one conversation.
package com.hyphenate.chat;

public class Message {

    final String to;
    private final String text;

    private Message(String text, String to) {
        this.text = text;
        this.to = to;
    }

    public static Message createTxtSendMessage(String content, String toChatUsername) {
        return new Message(content, toChatUsername);
    }

    public String getText() {
        return text;
    }
}
