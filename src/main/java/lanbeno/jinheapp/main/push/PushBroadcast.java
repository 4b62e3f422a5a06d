/*
 * Routes a push payload, delivered as a broadcast, to the screen named by its "EXTRA_TYPE_PUSH"
 * value: a local message web page for SHARE, the live stream for EVENT, and the customer-service
 * route for KEFU. The main activity is looked up in ActivityRegistry first. When it is absent,
 * SHARE and EVENT go through the splash route with a flag that says what to open next. When it is
 * present, the target activity starts directly with the main user's id. Any other type value does
 * nothing.
 */
package lanbeno.jinheapp.main.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.my.activity.webview.WebShareEventsActivity;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;

import dalralia.jinhe.data.data.Device;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.data.data.UserDevice;

import router.RouteHelper;
import app.util.ActivityRegistry;

public class PushBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String type = extras.getString("EXTRA_TYPE_PUSH");
        // Null when the main activity is not registered, which selects the splash path in the
        // SHARE and EVENT branches; the direct paths read the user id from its getMainUser().
        ComMainActivity comMainActivity = (ComMainActivity) ActivityRegistry.getInstance().get("ComMainAct");
        if (type.equals("SHARE")) {
            if (comMainActivity == null) {
                // main screen not open: go through the splash screen
                RouteHelper.build("/app/SplashActivity", false)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .withSerializable("EXTRA_START_ACT_EVENT", true)
                        .navigation();
            } else {
                // A packaged asset page, opened in WebShareEventsActivity under a title taken from
                // the app's string resources.
                final String url = "file:///android_asset/html/message.html";
                Intent eventIntent = new Intent(context, WebShareEventsActivity.class);
                eventIntent.putExtra("EXTRA_ATC_WEB_TITLE", Utils.getApp().getString(R.string.messages));
                eventIntent.putExtra("EXTRA_ATC_WEB_URL", url);
                eventIntent.putExtra("EXTRA_USER_ID", comMainActivity.getMainUser().getId());
                // NEW_TASK is needed because a receiver's context is not an activity;
                // REORDER_TO_FRONT brings an existing instance forward instead of stacking
                // another.
                eventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(eventIntent);
            }
        } else if (type.equals("EVENT")) {
            // The device arrives as a Serializable and is wrapped in a UserDevice whose role is
            // read from the device, so StreamActivity gets both together under
            // "EXTRA_USER_DEVICE".
            Device device = (Device) extras.getSerializable("EXTRA_DEVICE_ID");
            UserDevice userDevice = new UserDevice();
            userDevice.device = device;
            userDevice.role = device.getRole();
            if (comMainActivity == null) {
                // main screen not open: go through the splash screen
                RouteHelper.build("/app/SplashActivity", false)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .withSerializable("EXTRA_START_ACT_PLAY", true)
                        .withSerializable("EXTRA_TENCENT_ID", device.getTid())
                        .navigation();
            } else {
                // An open stream screen is closed first, because reorder-to-front may hand the new
                // intent to that same instance.
                final StreamActivity streamActivity = (StreamActivity) ActivityRegistry.getInstance().get("StreamAct");
                if (streamActivity != null)
                    streamActivity.closeActivity();
                Intent liveIntent = new Intent(context, StreamActivity.class);
                liveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                liveIntent.putExtra("EXTRA_USER_ID", comMainActivity.getMainUser().getId());
                liveIntent.putExtra("EXTRA_USER_DEVICE", userDevice);
                context.startActivity(liveIntent);
            }
        } else if (type.equals("KEFU")) {
            // If the customer-service screen is already registered, the push is dropped so a
            // second copy is not opened.
            if (ActivityRegistry.getInstance().get("KefuActivity") != null) return;
            String queueName = extras.getString("EXTRA_KEFU_QUEUENAME");
            String identity = extras.getString("EXTRA_KEFU_IDENTITY");
            User user = (User) extras.getSerializable("EXTRA_USER");

            // Navigation starts from the main activity when it exists, otherwise from the
            // receiver's context; NEW_TASK is set on the route either way.
            Context finalContext = comMainActivity != null ? comMainActivity : context;
            // The user, queue name and identity are forwarded as received, and EXTRA_USER_DEVICE
            // is always sent as null on this path.
            RouteHelper.build("/kefu/KefuActivity", false)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .withSerializable("EXTRA_USER", user)
                    .withSerializable("EXTRA_KEFU_QUEUENAME", queueName)
                    .withSerializable("EXTRA_KEFU_IDENTITY", identity)
                    .withSerializable("EXTRA_USER_DEVICE", null)
                    .navigation(finalContext);
        }
    }
}
