// Stand-in for Umeng push's PushAgent (com.umeng.*, not served): registration hands the app a
// device token of this install, kept in its own preferences; a message sent to that token reaches
// the handler the app set, on a worker thread as the SDK delivers it.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler;
    private String deviceToken;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * No server is contacted: the token is a random 32-hex-digit id made once per install, and
     * onFailure is never called.
     */
    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        deviceToken = token;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** The push service's side: sends a custom message to the install registered with this token. */
    public static void send(String deviceToken, String custom) {
        PushAgent agent = instance;
        // Only a send in this same process, after register and setMessageHandler, reaches the
        // handler; any other token is dropped without notice.
        if (agent != null && agent.messageHandler != null && deviceToken.equals(agent.deviceToken)) {
            new Thread(() -> agent.messageHandler.dealWithCustomMessage(agent.context, new UMessage(custom))).start();
        }
    }
}
