/*
 * Tests push handling and holds the helpers that PushScreensTest reuses. startWithPolicyAccepted
 * sets the policy flag, reruns the app's start and waits for the stored token. cacheFrontDoor puts
 * device 7001 into the Room cache, and frontDoorAlarm builds an EVENT message whose did is that id
 * in Base64. The cache must be filled before a message is sent. alarm isolates the one
 * notification a message adds, and soundOf turns a notification's channel sound back into a raw
 * resource name.
 */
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
import android.media.SoundPool;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Base64;
import android.widget.TextView;

import com.solderix.jinheapp.App;
import com.solderix.jinheapp.Await;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.PrefsHelper;
import io.reactivex.disposables.Disposable;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.Device;
import lanbeno.jinheapp.main.R;

/** Push: registration once the policy is accepted, the alarms a message shows, the doorbell screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** The next start after the user accepted the policy at log-in: answers the stored token. */
    static String startWithPolicyAccepted(App app) {
        // The flag is written before onCreate, because registration waits for the accepted policy;
        // the first test shows no token exists without it.
        PrefsHelper.putBoolean("POLICY_CHECK", true);
        // onCreate is called again by hand so the app's start runs a second time, now with the
        // flag set.
        app.onCreate();
        // Registration finishes asynchronously, so this polls until the stored token is no longer
        // the empty default.
        Await.until(() -> !PrefsHelper.getString2("UMENG_TOKEN", "").isEmpty());
        return PrefsHelper.getString2("UMENG_TOKEN", "");
    }

    /** The device list keeps the user's devices in the Room cache, where a message finds its device. */
    static void cacheFrontDoor() {
        Device device = new Device();
        device.setId(7001);
        device.setTid("TID7001");
        device.setDevName("Front door");
        Disposable cached = UtilMyRoom.instance().insertDevices(Collections.singletonList(device));
        // The test takes the Disposable's disposal as the insert having finished, so a message
        // sent afterwards can find the device.
        Await.until(cached::isDisposed);
    }

    static String b64(String text) {
        // NO_WRAP leaves out line breaks, so the encoded text fits inside a JSON string value.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    static String frontDoorAlarm(int messType) {
        // messType is sent as a quoted string, and the did is the Base64 of "7001", the id that
        // cacheFrontDoor stores. For example, 104 gives "messType":"104".
        return String.format("{\"pushType\":\"EVENT\",\"messType\":\"%d\",\"did\":\"%s\",\"messImage\":\"\"}", messType, b64("7001"));
    }

    /** The doorbell's message starts the alarm screen as PushNotifier does. */
    static ActivityController<PushActivity> ringFrontDoor(App app, String token) {
        // Type 104 is the doorbell; the notification test shows it posting on its own channel and
        // starting PushActivity.
        PushAgent.send(token, frontDoorAlarm(104));
        // peek leaves the intent in place so that the next line can take it with
        // getNextStartedActivity.
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PushActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private Notification alarm(String token, int messType) {
        List<Notification> before = notifications.getAllNotifications();
        PushAgent.send(token, frontDoorAlarm(messType));
        Await.until(() -> notifications.size() > before.size());
        List<Notification> now = notifications.getAllNotifications();
        // Dropping the notifications that were already posted leaves only the new one. For
        // example, after the motion alarm, the low-power call returns just its own notification.
        now.removeAll(before);
        return now.get(0);
    }

    private String soundOf(Notification notification) {
        NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId());
        Uri sound = channel.getSound();
        // The channel's sound URI ends in a raw resource id, so parsing that segment and asking
        // for its entry name yields a name such as push_pir.
        return app.getResources().getResourceEntryName(Integer.parseInt(sound.getLastPathSegment()));
    }

    @Test
    public void registrationWaitsForThePolicyAndStoresTheToken() {
        // Before the policy is accepted, nothing is stored and the app holds no token.
        assertEquals("", PrefsHelper.getString2("UMENG_TOKEN", ""));
        assertNull(app.getDeviceToken());

        String token = startWithPolicyAccepted(app);
        assertEquals(token, app.getDeviceToken());
    }

    @Test
    public void motionLowPowerAndDoorbellAlarmsShowTheirNotifications() {
        cacheFrontDoor();
        String token = startWithPolicyAccepted(app);

        // Each type gets its own channel and sound: 100 uses the ringing channel with push_pir,
        // 105 the low battery channel, 104 the SOS channel.
        Notification motion = alarm(token, 100);
        assertEquals("DEVICE RINGING NOTIFICATION ID", motion.getChannelId());
        assertEquals("push_pir", soundOf(motion));
        assertEquals("Front door", motion.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.push_mess_mobile_sensor), motion.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(motion.contentIntent).getSavedIntent();
        assertEquals(PushBroadcastAct.class.getName(), tap.getComponent().getClassName());
        assertEquals("EVENT", tap.getStringExtra("EXTRA_TYPE_PUSH"));
        // The tap carries the whole cached Device as a serializable extra, found through the
        // message's did.
        assertEquals("TID7001", ((Device) tap.getSerializableExtra("EXTRA_DEVICE_ID")).getTid());

        Notification lowPower = alarm(token, 105);
        assertEquals("DEVICE LOW BATTERY NOTIFICATION ID", lowPower.getChannelId());
        assertEquals("push_low_power", soundOf(lowPower));
        assertEquals(app.getString(R.string.push_mess_lowpower_alarm), lowPower.extras.getString(Notification.EXTRA_TEXT));

        Notification doorbell = alarm(token, 104);
        assertEquals("DEVICE SOS ON NOTIFICATION ID", doorbell.getChannelId());
        assertEquals("push_key", soundOf(doorbell));
        assertEquals(app.getString(R.string.push_mess_button_detect), doorbell.extras.getString(Notification.EXTRA_TEXT));
        // The doorbell also opens the alarm screen for this notification.
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), ring.getComponent().getClassName());
        // EXTRA_NOTIFI_ID ties the alarm screen to the notification it belongs to; PushScreensTest
        // shows answering clears it.
        assertEquals(doorbell, notifications.getNotification(ring.getIntExtra("EXTRA_NOTIFI_ID", -1)));

        // Tapping relays the extras to PushBroadcast.
        Robolectric.buildActivity(PushBroadcastAct.class, tap).create();
        // Creating the relay activity sends one broadcast to PushBroadcast that carries the tap's
        // extras on.
        Intent relayed = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("lanbeno.jinheapp.main.push.PushBroadcast", relayed.getComponent().getClassName());
        assertEquals("EVENT", relayed.getStringExtra("EXTRA_TYPE_PUSH"));
    }

    @Test
    public void theDoorbellScreenShowsTheCameraAndRings() throws Exception {
        cacheFrontDoor();
        PushActivity screen = ringFrontDoor(app, startWithPolicyAccepted(app)).get();
        // The name view shows the device name and, on a second line, the calling text.
        assertEquals("Front door\nCalling", ((TextView) screen.findViewById(R.id.tv_push_equipment_name)).getText().toString());
        // Await polls until the countdown has started and shows 00:14.
        Await.until(() -> "00:14".equals(((TextView) screen.findViewById(R.id.tv_push_countdown)).getText().toString()));

        // The sound and the vibration start a second after the screen opens; Robolectric's SoundPool
        // stands for the host that reports the sound loaded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // soundPool is private, so reflection reads it; the shadow must report the sound loaded
        // before the screen plays it.
        Field field = PushActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(screen);
        // Reporting the load fires the pool's load listener, which is what starts playback.
        shadowOf(pool).notifyResourceLoaded(R.raw.push_key, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.push_key));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
