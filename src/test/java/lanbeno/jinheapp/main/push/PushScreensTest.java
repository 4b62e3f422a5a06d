package lanbeno.jinheapp.main.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Base64;
import android.widget.TextView;

import com.solderix.jinheapp.App;
import com.solderix.jinheapp.Await;
import com.solderix.jinheapp.SplashActivity;
import com.umeng.message.PushAgent;

import org.junit.Before;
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
import java.util.concurrent.TimeUnit;

import app.util.PrefsHelper;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.Device;
import io.reactivex.disposables.Disposable;
import lanbeno.jinheapp.main.R;

/**
 * A push tap through PushBroadcast to the splash screen's extras, and the doorbell's alarm screen
 * (PushActivity), while the main screen is not open.
 */
@RunWith(RobolectricTestRunner.class)
public class PushScreensTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private String token;

    @Before
    public void setUp() {
        Device device = new Device();
        device.setId(7001);
        device.setTid("TID7001");
        device.setDevName("Front door");
        Disposable cached = UtilMyRoom.instance().insertDevices(Collections.singletonList(device));
        Await.until(cached::isDisposed);
        PrefsHelper.putBoolean("POLICY_CHECK", true);
        app.onCreate();
        Await.until(() -> !PrefsHelper.getString2("UMENG_TOKEN", "").isEmpty());
        token = PrefsHelper.getString2("UMENG_TOKEN", "");
    }

    private static String b64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private Intent tapOf(String message) {
        PushAgent.send(token, message);
        Await.until(() -> notifications.size() > 0);
        Notification notification = notifications.getAllNotifications().get(0);
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private Intent tapThrough(Intent tap) {
        Robolectric.buildActivity(PushBroadcastAct.class, tap).create();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappingAnAlarmOpensTheLiveViewThroughTheSplash() {
        Intent splash = tapThrough(tapOf(String.format("{\"pushType\":\"EVENT\",\"messType\":\"100\",\"did\":\"%s\",\"messImage\":\"\"}", b64("7001"))));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("EXTRA_START_ACT_PLAY", false));
        assertEquals("TID7001", splash.getStringExtra("EXTRA_TENCENT_ID"));
    }

    @Test
    public void tappingAShareOpensTheEventsThroughTheSplash() {
        Intent tap = tapOf(String.format("{\"pushType\":\"SHARE\",\"devName\":\"%s\",\"shareType\":0}", b64("Garden")));
        assertEquals(app.getString(R.string.push_mess_share, "Garden"),
                notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent splash = tapThrough(tap);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("EXTRA_START_ACT_EVENT", false));
    }

    private ActivityController<PushActivity> ringDoorbell() {
        PushAgent.send(token, String.format("{\"pushType\":\"EVENT\",\"messType\":\"104\",\"did\":\"%s\",\"messImage\":\"\"}", b64("7001")));
        Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PushActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static SoundPool soundPoolOf(PushActivity activity) throws Exception {
        Field field = PushActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(activity);
    }

    @Test
    public void theAlarmScreenRingsAndAnswers() throws Exception {
        PushActivity activity = ringDoorbell().get();
        assertEquals("Front door\nCalling", ((TextView) activity.findViewById(R.id.tv_push_equipment_name)).getText().toString());
        Await.until(() -> "00:14".equals(((TextView) activity.findViewById(R.id.tv_push_countdown)).getText().toString()));

        // The sound and the vibration start a second after the screen opens.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SoundPool pool = soundPoolOf(activity);
        shadowOf(pool).notifyResourceLoaded(R.raw.push_key, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.push_key));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        activity.findViewById(R.id.iv_push_equipment_open).performClick();
        assertEquals(0, notifications.size());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("EXTRA_START_ACT_PLAY", false));
        assertEquals("TID7001", splash.getStringExtra("EXTRA_TENCENT_ID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAlarmScreenDismissesAndFallsSilent() {
        ActivityController<PushActivity> controller = ringDoorbell();
        PushActivity activity = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        activity.findViewById(R.id.iv_push_equipment_close).performClick();
        assertTrue(activity.isFinishing());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertFalse(splash.getBooleanExtra("EXTRA_START_ACT_PLAY", false));
        controller.pause().stop().destroy();
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
