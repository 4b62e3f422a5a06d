/*
 * Turns JSON push payloads into Android notifications, and for two alarm types also opens a
 * full-screen push activity. handleDevicePush parses the payload, decodes the Base64 device id and
 * image URL, and loads the Device through UtilMyRoom. The loaded Device goes to showDeviceAlert,
 * which posts a channel-specific alert and, for types 103 and 104, schedules launchPush on the UI
 * thread to start the activity. handleSharePush formats share or unshare text for
 * showMessageNotification, while callers invoke showKefuNotification directly. All three posting
 * methods share notificationIds, which caps how many of their notifications stay visible. The
 * single instance is created lazily by getInstance.
 */
package app.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.Future;

import dalralia.jinhe.tool.glide.GlideApp;
import app.util.ActivityRegistry;
import app.util.Logger;
import app.util.LiveDataStore;

import org.json.JSONObject;

import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.Device;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.region.nei.R;

public class PushNotifier {

    /**
     * Created once by getInstance under the class lock.
     */
    private static PushNotifier instance;
    /**
     * IDs this instance has posted, oldest first; each posting method trims the front once more
     * than 10 are held, so at most 11 stay tracked.
     */
    private final LinkedList<Integer> notificationIds = new LinkedList<>();


    private void startPushActivity(Device device, int NotifyId, String messImage) {
        Activity streamAct = ActivityRegistry.getInstance().get("StreamAct");
        // The activity is skipped only when StreamAct is registered and AppUtils.isAppForeground() is true.
        if (streamAct != null) {
            if (AppUtils.isAppForeground()) {
                return;
            }
        }
        // Addressed by action; the explicit component is added only when SDK_INT is above O, that
        // is from API 27 on.
        Intent intent = new Intent();
        intent.setAction("lanbeno.jinheapp.main.calling.pushview");
        int version = Build.VERSION.SDK_INT;
        if (version > Build.VERSION_CODES.O) {
            intent.setComponent(new ComponentName(Utils.getApp().getApplicationContext().getPackageName(), "lanbeno.jinheapp.main.push.PushActivity"));
        }
        intent.putExtra("EXTRA_EVENT_IMAGE", messImage);
        intent.putExtra("EXTRA_NOTIFI_ID", NotifyId);
        intent.putExtra("EXTRA_DEVICE_ID", device);
        // When ComMainAct is registered it starts the activity itself, and REORDER_TO_FRONT brings
        // an existing instance forward; otherwise the application context is used, which needs
        // FLAG_ACTIVITY_NEW_TASK because it is not an Activity.
        Activity comMainAct = ActivityRegistry.getInstance().get("ComMainAct");
        if (comMainAct == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            Utils.getApp().getApplicationContext().startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            comMainAct.startActivity(intent);
        }
    }

    /**
     * Content text per message type: 100, 103, 104, 105 and 106 map to string resources; 101, 102
     * and any other value give an empty string, leaving only the device name as title.
     */
    private String titleForType(int messType) {
        switch (messType) {
            case 100:
                return Utils.getApp().getString(R.string.push_mess_mobile_sensor);
            case 101:
            case 102:
            default:
                return "";
            case 103:
                return Utils.getApp().getString(R.string.push_mess_sos_on);
            case 104:
                return Utils.getApp().getString(R.string.push_mess_button_detect);
            case 105:
                return Utils.getApp().getString(R.string.push_mess_lowpower_alarm);
            case 106:
                return Utils.getApp().getString(R.string.push_mess_equipment_alarm);
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating one.
     */
    public static PushNotifier getInstance() {
        if (PushNotifier.instance == null) {
            synchronized (PushNotifier.class) {
                if (PushNotifier.instance == null) {
                    PushNotifier.instance = new PushNotifier();
                }
            }
        }
        return PushNotifier.instance;
    }

    /**
     * Posts the notification first so its ID is available; only types 103 and 104 then open the
     * push activity, handed to the UI thread via ThreadUtils.runOnUiThread with that same ID.
     */
    private void showDeviceAlert(int messType, String messImage, String pushType, Device device) throws Exception {
        int NotifyId = showAlertNotification(device, titleForType(messType), messType, messImage, pushType);
        if (messType == 104 || messType == 103) {
            ThreadUtils.runOnUiThread(() -> launchPush(device, NotifyId, messImage));
        }
    }

    private int showAlertNotification(Device device, String messContent, int messType, String messImage, String pushType) {
        String channelID;
        String channelName;
        Random r = new Random();
        // The random ID doubles as the PendingIntent request code, keeping each notification's
        // intent distinct; it ranges over 0..2147483631 because the largest sum, 2147473535 + 9998
        // + 98, stays below Integer.MAX_VALUE.
        int NotifyId = r.nextInt(2147473536) + r.nextInt(9999) + r.nextInt(99);

        String sound_path;
        // Type selects sound and channel: 105 gets low-battery, 103 and 104 get key press, and all
        // others (100, 106 and unknown) get detection. Distinct channel IDs let each group keep
        // its own sound.
        if (messType == 105) {
            sound_path = "android.resource://" + Utils.getApp().getApplicationContext().getPackageName() + "/" + R.raw.push_low_power;
            channelID = "DEVICE LOW BATTERY NOTIFICATION ID";
            channelName = "设备低电告警";
        } else if (messType == 103 || messType == 104) {
            sound_path = "android.resource://" + Utils.getApp().getApplicationContext().getPackageName() + "/" + R.raw.push_key;
            channelID = "DEVICE SOS ON NOTIFICATION ID";
            channelName = "设备按键推送";
        } else {
            sound_path = "android.resource://" + Utils.getApp().getApplicationContext().getPackageName() + "/" + R.raw.push_pir;
            channelID = "DEVICE RINGING NOTIFICATION ID";
            channelName = "设备侦测推送";
        }
        Uri soundUri = Uri.parse(sound_path);

        // Tap target: an activity given the push type and Device, addressed explicitly only above
        // API 26, as in startPushActivity.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setAction("lanbeno.jinheapp.main.broadcast.push.receiver.act");
        int version = Build.VERSION.SDK_INT;
        if (version > Build.VERSION_CODES.O) {
            intent.setComponent(new ComponentName(Utils.getApp().getApplicationContext().getPackageName(), "lanbeno.jinheapp.main.push.PushBroadcastAct"));
        }
        intent.putExtra("EXTRA_TYPE_PUSH", pushType);
        intent.putExtra("EXTRA_DEVICE_ID", device);

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists from API 23, and a mutability flag is mandatory from API 31; older
        // versions use FLAG_ONE_SHOT.
        if (version >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(Utils.getApp().getApplicationContext(), NotifyId, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(Utils.getApp().getApplicationContext(), NotifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        NotificationManager notificationManager = (NotificationManager) Utils.getApp().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // Below O the sound goes on the builder. From O on, sound, lights, vibration and Do Not
        // Disturb bypass live on the channel, which is created again on every call; recreating an
        // existing channel ID does not change its sound or importance.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(Utils.getApp().getApplicationContext());
            if (soundUri != null) {
                builder.setSound(soundUri);
            }
        } else {
            NotificationChannel notifyChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notifyChannel.enableLights(true);
            notifyChannel.enableVibration(true);
            if (soundUri != null) {
                notifyChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            notifyChannel.setBypassDnd(true);
            notificationManager.createNotificationChannel(notifyChannel);
            builder = new NotificationCompat.Builder(Utils.getApp().getApplicationContext(), channelID);
        }
        // Image loading is synchronous: submit().get() blocks the calling thread until Glide
        // finishes, and on any failure the stack trace is printed and the notification is posted
        // without a picture.
        if (!TextUtils.isEmpty(messImage)) {
            Future<Bitmap> futureTarget = GlideApp.with(Utils.getApp().getApplicationContext()).asBitmap().load(messImage).submit();
            try {
                Bitmap resource = futureTarget.get();
                if (resource != null) {
                    builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource));
                    builder.setLargeIcon(resource);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The title is the device name and the text is the per-type string from titleForType.
        Notification notification = builder
                .setSmallIcon(R.mipmap.mip_app_logo)
                .setColor(Color.parseColor("#23d3d4"))
                .setContentText(messContent)
                .setContentTitle(device.getDevName())
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .build();
        // Assigning rather than OR-ing replaces every flag the builder set, including the ongoing
        // flag from setOngoing(true), so the notification stays dismissable and cancels on tap.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The vibration default applies below O; from O on, the channel's enableVibration governs.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Cap example: with 11 tracked IDs, the oldest is cancelled and removed (10 left), then
        // the new one is added, bringing it back to 11; cancelling an ID the user already
        // dismissed does nothing.
        if (notificationIds.size() > 10) {
            try {
                notificationManager.cancel(notificationIds.removeFirst());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notificationIds.add(NotifyId);
        notificationManager.notify(NotifyId, notification);
        // Returned so showDeviceAlert can hand the same ID to the push activity.
        return NotifyId;
    }

    /**
     * Posts a plain text notification on the shared message channel, with no custom sound or
     * image; the tap intent carries only the push type.
     */
    private int showMessageNotification(String messTitle, String messContent, String pushType) {
        Random r = new Random();
        int NotifyId = r.nextInt(2147473536) + r.nextInt(9999) + r.nextInt(99);
        // An ID of 0 is redrawn into the range 1..2147483637.
        if (NotifyId == 0) {
            NotifyId = r.nextInt(2147483637) + 1;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setAction("lanbeno.jinheapp.main.broadcast.push.receiver.act");

        int version = Build.VERSION.SDK_INT;
        if (version > Build.VERSION_CODES.O) {
            intent.setComponent(new ComponentName(Utils.getApp().getApplicationContext().getPackageName(), "lanbeno.jinheapp.main.push.PushBroadcastAct"));
        }
        intent.putExtra("EXTRA_TYPE_PUSH", pushType);
        PendingIntent pendingIntent;
        if (version >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(Utils.getApp().getApplicationContext(), NotifyId, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(Utils.getApp().getApplicationContext(), NotifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        NotificationManager notificationManager = (NotificationManager) Utils.getApp().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(Utils.getApp().getApplicationContext());
        } else {
            String channelId = "DEVICE MESSAGE NOTIFICATION ID";
            String name = "应用消息推送";
            NotificationChannel notifyChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            notifyChannel.enableLights(true);
            notifyChannel.enableVibration(true);
            notifyChannel.setBypassDnd(true);
            notificationManager.createNotificationChannel(notifyChannel);
            builder = new NotificationCompat.Builder(Utils.getApp().getApplicationContext(), channelId);
        }
        Notification notification = builder.setSmallIcon(R.mipmap.mip_app_logo)
                .setColor(Color.parseColor("#23d3d4"))
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentTitle(messTitle)
                .setContentText(messContent)
                .setOngoing(true)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        if (notificationIds.size() > 10) {
            try {
                notificationManager.cancel(notificationIds.removeFirst());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notificationIds.add(NotifyId);
        notificationManager.notify(NotifyId, notification);
        return NotifyId;
    }

    /**
     * Posts a fixed-text notification whose tap intent carries push type "KEFU", the identity, the
     * queue name and the User; it shares the channel and the ID cap with showMessageNotification
     * and returns the ID.
     */
    public int showKefuNotification(String messIdentity, String messQueueName, User user) {
        String channelId;
        String name;
        Random r = new Random();
        int NotifyId = r.nextInt(2147473536) + r.nextInt(9999) + r.nextInt(99);
        if (NotifyId == 0) {
            NotifyId = r.nextInt(2147483637) + 1;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setAction("lanbeno.jinheapp.main.broadcast.push.receiver.act");

        int version = Build.VERSION.SDK_INT;
        if (version > Build.VERSION_CODES.O) {
            intent.setComponent(new ComponentName(Utils.getApp().getApplicationContext().getPackageName(), "lanbeno.jinheapp.main.push.PushBroadcastAct"));
        }
        intent.putExtra("EXTRA_TYPE_PUSH", "KEFU");
        intent.putExtra("EXTRA_KEFU_IDENTITY", messIdentity);
        intent.putExtra("EXTRA_KEFU_QUEUENAME", messQueueName);
        intent.putExtra("EXTRA_USER", user);
        PendingIntent pendingIntent;
        if (version >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(Utils.getApp().getApplicationContext(), NotifyId, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(Utils.getApp().getApplicationContext(), NotifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        NotificationManager notificationManager = (NotificationManager) Utils.getApp().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(Utils.getApp().getApplicationContext());
        } else {
            // Same channel ID and name as showMessageNotification, so both kinds share one
            // user-visible channel setting.
            channelId = "DEVICE MESSAGE NOTIFICATION ID";
            name = "应用消息推送";
            NotificationChannel notifyChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            notifyChannel.enableLights(true);
            notifyChannel.enableVibration(true);
            notifyChannel.setBypassDnd(true);
            notificationManager.createNotificationChannel(notifyChannel);
            builder = new NotificationCompat.Builder(Utils.getApp().getApplicationContext(), channelId);
        }
        // Title and text come from string resources, not from the arguments.
        String title = Utils.getApp().getString(R.string.kefu);
        String text = Utils.getApp().getString(R.string.kefu_push_text);
        Notification notification = builder.setSmallIcon(R.mipmap.mip_app_logo)
                .setColor(Color.parseColor("#23d3d4"))
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        if (notificationIds.size() > 10) {
            try {
                notificationManager.cancel(notificationIds.removeFirst());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notificationIds.add(NotifyId);
        notificationManager.notify(NotifyId, notification);

        return NotifyId;
    }

    /**
     * Expects keys pushType, messType (an integer as text), did and messImage, the last two being
     * Base64 of UTF-8 text; a missing key or bad number throws, is logged, and nothing is shown.
     */
    public synchronized void handleDevicePush(String data) {
        try {
            String pushType = "";
            String messImage = "";
            int messType = -1;
            long deviceId = -1L;
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                pushType = jsonObject.getString("pushType");
                messType = Integer.parseInt(jsonObject.getString("messType"));
                // E.g. if did decodes to the text "42", deviceId becomes 42.
                deviceId = Long.parseLong(new String(Base64.decode(jsonObject.getString("did").getBytes(), Base64.DEFAULT), StandardCharsets.UTF_8));
                messImage = new String(Base64.decode(jsonObject.getString("messImage").getBytes(), Base64.DEFAULT), StandardCharsets.UTF_8);

            }
            // Both -1 sentinels must have been replaced, so empty data posts nothing.
            if (deviceId != -1 && messType != -1) {

                // Copies are needed because the lambda may capture only effectively final locals,
                // and these were reassigned.
                String finalPushType = pushType;
                String finalMessImage = messImage;
                int finalMessType = messType;
                // On success the loaded Device goes to showDeviceAlert; lookup errors only print a
                // stack trace.
                UtilMyRoom.instance()
                        .getSingleDevice(device -> {
                            showDeviceAlert(finalMessType, finalMessImage, finalPushType, device);
                        }, Throwable::printStackTrace, deviceId);

            }
        } catch (Exception e) {
            // Any JSON, Base64 or number-parsing exception ends here with a log line.
            Logger.error(PushNotifier.class.getName(), e.toString());
        }
    }

    /**
     * Only pushType "SHARE" reads devName (Base64 of UTF-8) and shareType; any other type leaves
     * sharetype at -1 and returns without a notification.
     */
    public synchronized void handleSharePush(String data) {
        try {
            String pushType = "";
            String devName = "";
            int sharetype = -1;
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                pushType = jsonObject.getString("pushType");
                if (pushType.equals("SHARE")) {
                    devName = new String(Base64.decode(jsonObject.getString("devName").getBytes(), Base64.DEFAULT), StandardCharsets.UTF_8);
                    sharetype = jsonObject.getInt("shareType");
                }
            }

            if (sharetype == -1) {
                return;
            }
            // The title is fixed; only the content text depends on shareType.
            String messTitle = Utils.getApp().getString(R.string.push_mess_share_title);
            String messContent = "";
            if (pushType.equals("SHARE")) {
                // shareType 0 formats the share text and also posts it to the LiveData under the
                // share-broadcast key; any other value formats the unshare text, which is only
                // shown as a notification.
                if (sharetype == 0) {
                    messContent = String.format(Utils.getApp().getString(R.string.push_mess_share), devName);
                    // postValue may be called off the main thread; observers receive the value on
                    // the main thread.
                    LiveDataStore.getInstance().getLiveData("action.custom.local.share.push.broadcast").postValue(messContent);
                } else {
                    messContent = String.format(Utils.getApp().getString(R.string.push_mess_unshare), devName);
                }
            }
            showMessageNotification(messTitle, messContent, pushType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread from the runnable in showDeviceAlert.
     */
    private void launchPush(Device device, int NotifyId, String messImage) {
        startPushActivity(device, NotifyId, messImage);
    }
}
