package lanbeno.jinheapp.main.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.solderix.jinheapp.App;
import com.solderix.jinheapp.Await;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import app.util.PrefsHelper;
import io.reactivex.disposables.Disposable;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.Device;
import lanbeno.jinheapp.main.R;

/** Push: registration once the policy is accepted, and the alarms a message shows. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** The next start after the user accepted the policy at log-in. */
    private String startWithPolicyAccepted() {
        PrefsHelper.putBoolean("POLICY_CHECK", true);
        app.onCreate();
        Await.until(() -> !PrefsHelper.getString2("UMENG_TOKEN", "").isEmpty());
        return PrefsHelper.getString2("UMENG_TOKEN", "");
    }

    private static String b64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private Notification alarm(String token, long deviceId, int messType) {
        List<Notification> before = notifications.getAllNotifications();
        PushAgent.send(token, String.format("{\"pushType\":\"EVENT\",\"messType\":\"%d\",\"did\":\"%s\",\"messImage\":\"%s\"}",
                messType, b64(String.valueOf(deviceId)), b64("")));
        Await.until(() -> notifications.size() > before.size());
        List<Notification> now = notifications.getAllNotifications();
        now.removeAll(before);
        return now.get(0);
    }

    private String soundOf(Notification notification) {
        NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId());
        Uri sound = channel.getSound();
        return app.getResources().getResourceEntryName(Integer.parseInt(sound.getLastPathSegment()));
    }

    @Test
    public void registrationWaitsForThePolicyAndStoresTheToken() {
        assertEquals("", PrefsHelper.getString2("UMENG_TOKEN", ""));
        assertNull(app.getDeviceToken());

        String token = startWithPolicyAccepted();
        assertEquals(token, app.getDeviceToken());
    }

    @Test
    public void motionLowPowerAndDoorbellAlarmsShowTheirNotifications() {
        Device device = new Device();
        device.setId(7001);
        device.setTid("TID7001");
        device.setDevName("Front door");
        // The device list keeps the user's devices in the Room cache, where a message finds its device.
        Disposable cached = UtilMyRoom.instance().insertDevices(Collections.singletonList(device));
        Await.until(cached::isDisposed);
        String token = startWithPolicyAccepted();

        Notification motion = alarm(token, 7001, 100);
        assertEquals("DEVICE RINGING NOTIFICATION ID", motion.getChannelId());
        assertEquals("push_pir", soundOf(motion));
        assertEquals("Front door", motion.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.push_mess_mobile_sensor), motion.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(motion.contentIntent).getSavedIntent();
        assertEquals(PushBroadcastAct.class.getName(), tap.getComponent().getClassName());
        assertEquals("EVENT", tap.getStringExtra("EXTRA_TYPE_PUSH"));
        assertEquals("TID7001", ((Device) tap.getSerializableExtra("EXTRA_DEVICE_ID")).getTid());

        Notification lowPower = alarm(token, 7001, 105);
        assertEquals("DEVICE LOW BATTERY NOTIFICATION ID", lowPower.getChannelId());
        assertEquals("push_low_power", soundOf(lowPower));
        assertEquals(app.getString(R.string.push_mess_lowpower_alarm), lowPower.extras.getString(Notification.EXTRA_TEXT));

        Notification doorbell = alarm(token, 7001, 104);
        assertEquals("DEVICE SOS ON NOTIFICATION ID", doorbell.getChannelId());
        assertEquals("push_key", soundOf(doorbell));
        assertEquals(app.getString(R.string.push_mess_button_detect), doorbell.extras.getString(Notification.EXTRA_TEXT));
        // The doorbell also rings the alarm screen for this notification.
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals("lanbeno.jinheapp.main.push.PushActivity", ring.getComponent().getClassName());
        assertEquals(doorbell, notifications.getNotification(ring.getIntExtra("EXTRA_NOTIFI_ID", -1)));
        assertEquals("TID7001", ((Device) ring.getSerializableExtra("EXTRA_DEVICE_ID")).getTid());

        // Tapping relays the extras to PushBroadcast.
        Robolectric.buildActivity(PushBroadcastAct.class, tap).create();
        Intent relayed = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("lanbeno.jinheapp.main.push.PushBroadcast", relayed.getComponent().getClassName());
        assertEquals("EVENT", relayed.getStringExtra("EXTRA_TYPE_PUSH"));
    }
}
