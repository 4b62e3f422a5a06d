package lanbeno.jinheapp.kefu;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import app.util.ToastHelper2;

import lanbeno.jinheapp.kefu.databinding.ActivityKefuBinding;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.data.data.User;

/**
 * Support chat with the queue chosen by the caller (the device's seller, or the default queue).
 * The chat client is signed in with the user's account first when it has never been.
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
        queueName = getIntent().getStringExtra("EXTRA_KEFU_QUEUENAME");
        User user = (User) getIntent().getSerializableExtra("EXTRA_USER");

        setClickListeners(binding.deleteIcon);
        binding.inputMenu.setChatInputMenuListener(this::sendText);

        if (ChatClient.getInstance().isLoggedInBefore()) {
            binding.messageList.init(queueName);
            return;
        }
        ChatClient.getInstance().login(String.valueOf(user.getId()), user.getToken(), new Callback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> binding.messageList.init(queueName));
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> ToastHelper2.show(getString(R.string.http_code_other_1)));
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    private void sendText(String content) {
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
