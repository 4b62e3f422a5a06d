// Stand-in for the Easemob helpdesk SDK's client (not served): it signs in the account the app
// gives it and remembers it across starts as the SDK does, and keeps each conversation's messages
// on the phone. There is no chat server, so no agent answers.
package com.hyphenate.chat;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    private static final ChatClient instance = new ChatClient();
    private final ChatManager chatManager = new ChatManager();

    public static ChatClient getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("chat_client", 0);
    }

    public boolean isLoggedInBefore() {
        return !TextUtils.isEmpty(prefs().getString("user", ""));
    }

    /**
     * Any non-empty pair succeeds at once; no server checks the password, and logout ignores
     * unbindToken.
     */
    public void login(String userName, String password, Callback callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(202, "invalid user name or password");
            return;
        }
        prefs().edit().putString("user", userName).apply();
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, Callback callback) {
        prefs().edit().remove("user").apply();
        chatManager.conversations.clear();
        callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }
}
