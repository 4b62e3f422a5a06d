/*
 * Wraps Umeng push setup in two static calls that must run in order, preInit first and init later,
 * both with the same key and channel. init registers the caller's callback and installs a handler
 * that sorts custom messages by their pushType field.
 */
package push;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UMessage;
import com.umeng.message.UmengMessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

import app.push.PushNotifier;

/**
 * Umeng push set-up: preInit at every start, the full registration once the policy is accepted.
 * Each custom message goes to PushNotifier: share messages to handleSharePush, device alarms to
 * handleDevicePush.
 */
public class UmengHelper {

    /**
     * Passed unchanged to both preInit and init, so the two calls configure the same app and
     * channel.
     */
    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    private static final String CHANNEL = "Umeng";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }

    public static void init(Context context, IUmengRegisterCallback callback) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        // The caller's callback gets the registration result; the message handler is then set on
        // the instance getInstance returns for the same context.
        PushAgent.getInstance(context).register(callback);
        PushAgent.getInstance(context).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // msg.custom is parsed only to read pushType; PushNotifier receives the raw
                // string.
                try {
                    // Only pushType SHARE goes to handleSharePush; a missing or any other pushType
                    // goes to handleDevicePush.
                    if ("SHARE".equals(new JSONObject(msg.custom).optString("pushType"))) {
                        PushNotifier.getInstance().handleSharePush(msg.custom);
                    } else {
                        PushNotifier.getInstance().handleDevicePush(msg.custom);
                    }
                } catch (JSONException e) {
                    // A payload that is not a JSON object is only logged, so neither PushNotifier
                    // method sees it.
                    e.printStackTrace();
                }
            }
        });
    }
}
