/*
 * Checks the screens a push message leads to, with the main screen never started. Before each
 * test, the front-door device is cached and the app is started with the policy accepted, which
 * yields the push token. Each test then sends a message to that token through PushAgent. The
 * resulting notification is either tapped, by replaying its content intent in PushBroadcastAct, or
 * the doorbell's PushActivity is driven directly. The intent the app starts next is then read to
 * check which splash flags and device it carries.
 */
package lanbeno.jinheapp.main.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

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

import java.util.concurrent.TimeUnit;

import lanbeno.jinheapp.main.R;

/**
 * Waits for PushBroadcast, SplashActivity, ComMainActivity and StreamActivity in the build: a push
 * tap through PushBroadcast to the splash's extras, and the doorbell screen's answer and dismiss,
 * while the main screen is not open.
 */
@RunWith(RobolectricTestRunner.class)
public class PushScreensTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private String token;

    @Before
    public void setUp() {
        // The device must be cached before the app starts, because a message finds its device in
        // that cache by the Base64 did it carries.
        PushTest.cacheFrontDoor();
        token = PushTest.startWithPolicyAccepted(app);
    }

    /**
     * Sends the message and waits for a notification. It then takes the first notification and
     * creates PushBroadcastAct from that notification's saved content intent, as a tap would. It
     * returns the next activity the app starts. Only the first notification is read, so each test
     * posts one.
     */
    private Intent tapThrough(String message) {
        PushAgent.send(token, message);
        Await.until(() -> notifications.size() > 0);
        Notification notification = notifications.getAllNotifications().get(0);
        Robolectric.buildActivity(PushBroadcastAct.class, shadowOf(notification.contentIntent).getSavedIntent()).create();
        // Idling runs the work the relay posts to the main looper; without it the splash may not
        // have been started yet when the next line looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappingAnAlarmOpensTheLiveViewThroughTheSplash() {
        // Type 100 is the motion alarm, as PushTest shows, and tapping it must set the play flag
        // and the device's tid on the splash.
        Intent splash = tapThrough(PushTest.frontDoorAlarm(100));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("EXTRA_START_ACT_PLAY", false));
        assertEquals("TID7001", splash.getStringExtra("EXTRA_TENCENT_ID"));
    }

    @Test
    public void tappingAShareOpensTheEventsThroughTheSplash() {
        // devName travels Base64-encoded, so the notification text must show the decoded name
        // inside push_mess_share.
        Intent splash = tapThrough(String.format("{\"pushType\":\"SHARE\",\"devName\":\"%s\",\"shareType\":0}", PushTest.b64("Garden")));
        assertEquals(app.getString(R.string.push_mess_share, "Garden"),
                notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("EXTRA_START_ACT_EVENT", false));
    }

    @Test
    public void answeringTheDoorbellOpensTheLiveView() {
        PushActivity screen = PushTest.ringFrontDoor(app, token).get();
        screen.findViewById(R.id.iv_push_equipment_open).performClick();
        // Answering cancels the doorbell's notification, so none is left.
        assertEquals(0, notifications.size());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("EXTRA_START_ACT_PLAY", false));
        assertEquals("TID7001", splash.getStringExtra("EXTRA_TENCENT_ID"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dismissingTheDoorbellFallsSilent() {
        ActivityController<PushActivity> controller = PushTest.ringFrontDoor(app, token);
        // The ring starts a second after the screen opens, so the looper clock is moved on one
        // second before the vibrator is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        controller.get().findViewById(R.id.iv_push_equipment_close).performClick();
        assertTrue(controller.get().isFinishing());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Dismissing still starts the splash, but without the play flag, so no live view opens.
        assertFalse(splash.getBooleanExtra("EXTRA_START_ACT_PLAY", false));
        // The vibrator is checked only after the full teardown, which must leave it stopped.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
