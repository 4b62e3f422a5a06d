/*
 * Shows the chat with the queue named by the EXTRA_KEFU_QUEUENAME extra, sends each typed text to
 * that queue, and clears the queue's stored messages when the delete icon is tapped. The same
 * queueName is the list's key, the receiver of sent messages and the conversation that gets
 * cleared, so all three stay in step.
 */
package lanbeno.jinheapp.kefu;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;

import lanbeno.jinheapp.kefu.databinding.ActivityKefuBinding;

import dalralia.jinhe.com.ComBindActivity;

/**
 * Support chat with the queue chosen by the caller (the device's seller, or the default queue).
 * The main screen has signed the chat client in with the user's account.
 */
@Route(path = "/kefu/KefuActivity")
public class KefuActivity extends ComBindActivity<ActivityKefuBinding> {
    private String queueName;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setupToolbar(R.id.toolbar, true);
        binding.titleText.setText(R.string.kefu);
        binding.waitCountText.setVisibility(View.GONE);
        // getStringExtra answers null when the caller passed no queue name.
        queueName = getIntent().getStringExtra("EXTRA_KEFU_QUEUENAME");

        setClickListeners(binding.deleteIcon);
        binding.inputMenu.setChatInputMenuListener(this::sendText);

        binding.messageList.init(queueName);
    }

    private void sendText(String content) {
        // After sending, the list refreshes and selects its last row so the new message is in
        // view.
        ChatClient.getInstance().chatManager().sendMessage(Message.createTxtSendMessage(content, queueName));
        binding.messageList.refreshSelectLast();
    }

    @Override
    public void onClick(View view) {
        // 清空聊天记录
        if (view == binding.deleteIcon) {
            ChatClient.getInstance().chatManager().getConversation(queueName).clearAllMessages();
            binding.messageList.refreshSelectLast();
        }
    }

    @Override
    public String getPageName() {
        return "KefuActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kefu;
    }
}
