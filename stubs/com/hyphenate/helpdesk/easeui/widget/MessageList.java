// Stand-in for the Easemob helpdesk UI's message list (not served): the texts of one
// conversation, newest last.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;

public class MessageList extends FrameLayout {

    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    private Conversation conversation;

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        addView(listView);
    }

    public void init(String toChatUsername) {
        conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        refreshSelectLast();
    }

    public void refreshSelectLast() {
        adapter.clear();
        for (Message message : conversation.getAllMessages()) {
            adapter.add(message.getText());
        }
        listView.setSelection(adapter.getCount() - 1);
    }
}
