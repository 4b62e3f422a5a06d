/*
 * Drives the main screen's my tab in Robolectric against the CloudServer that setUp starts and
 * resets, so every test begins with one account, one device named "Door" and the client holding
 * that account's token. openMyTab builds MainActivity, waits for its device list, switches to the
 * tab and returns the tab fragment's binding. From there, next follows whatever screen a tap
 * started, confirm presses a dialog's confirm button, and bridge calls a web page's JavaScript
 * interface by reflection. Results are read back from the server's records and local storage and
 * polled with Await.until, because the work they depend on does not finish within the tap.
 */
package lanbeno.jinheapp.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.widget.EaseChatInputMenu;
import com.hyphenate.helpdesk.easeui.widget.MessageList;
import com.solderix.jinheapp.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.http.CloudApiClient;
import app.util.AppPaths;
import app.util.PrefsHelper;
import dalralia.jinhe.com.ComWebActivity;
import dalralia.jinhe.data.UtilMyRoom;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import lanbeno.jinheapp.kefu.KefuActivity;
import lanbeno.jinheapp.login.activity.RegisterActivity;
import lanbeno.jinheapp.main.MainActivity;
import lanbeno.jinheapp.main.MainScreenTest;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterFragMyBinding;
import lanbeno.jinheapp.main.my.activity.AboutVerActivity;
import lanbeno.jinheapp.main.my.activity.MySettingActivity;
import lanbeno.jinheapp.main.my.activity.UnRegisterActivity;
import lanbeno.jinheapp.main.my.activity.webview.WebEquipmentSharesActivity;
import lanbeno.jinheapp.main.my.activity.webview.WebPurchHistoryActivity;
import lanbeno.jinheapp.main.my.activity.webview.WebShareEventsActivity;
import lanbeno.jinheapp.main.my.fragment.MyFragment;
import standin.AccountApi;
import standin.CloudServer;
import standin.DeviceApi;
import standin.ShareApi;
import standin.UserApi;

/**
 * The my tab of the main screen and the screens it opens, against the cloud stand-in. Robolectric's
 * WebView runs no script, so the web pages' bridge is called as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * The account every test acts as; tests read its fields after a tap (delayPattern, token,
     * avatarUrl) to see what the app changed on the server.
     */
    private UserApi.Account me;
    /**
     * The single device owned by me; openMyTab waits until the main screen lists exactly this one.
     */
    private DeviceApi.CloudDevice door;
    /**
     * Kept so tearDown can pause, stop and destroy the main activity; it stays null in a test that
     * never opens the tab.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        CloudServer.start();
        // Reset after start so records from an earlier test are gone before this one adds its own.
        CloudServer.reset();
        CloudApiClient.getInstance().setSecondDomain("");
        me = UserApi.addAccount("13800000005", "", "password1");
        door = DeviceApi.addDevice(me.id, "TID_DOOR", 4205, "J1W2", "Door");
        // The client sends this token with its requests, so the screens act as me without going
        // through log-in.
        CloudApiClient.getInstance().setToken(me.token);
    }

    @After
    public void tearDown() {
        // Removes any scheduler handler a test installed (the account-closing test swaps in a
        // TestScheduler), so later tests get real computation timers again.
        RxJavaPlugins.reset();
        // Runs the main activity down through its lifecycle so its observers and dialogs do not
        // carry into the next test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The main screen as the app opens it after log-in, switched to the my tab. */
    private MasterFragMyBinding openMyTab() {
        controller = Robolectric.buildActivity(MainActivity.class, MainScreenTest.mainScreen(me)).setup();
        main = controller.get();
        // Waiting for exactly one entry means the main screen has loaded door from the server
        // before the tab is used.
        Await.until(() -> main.getDeviceList() != null && main.getDeviceList().size() == 1);
        main.findViewById(R.id.rb_master_my).performClick();
        // Lets the tab switch's fragment transaction run on the paused main looper before the
        // fragment is looked up.
        settle();
        // A null fragment here means the click did not switch to the my tab.
        return ((MyFragment) main.getSupportFragmentManager().findFragmentByTag("MASTER_TAB_2")).getBinding();
    }

    private static void settle() {
        // Advances the paused main looper's clock by 500 ms, running posted work and delayed
        // messages due in that window, such as fragment transactions and dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The activity this one started last, built and shown. */
    private static <A extends Activity> A next(Activity from, Class<A> type) {
        // Pops the recorded intent, so a second call sees the activity started after it; if
        // nothing was started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, so its views exist when
        // the test returns it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void confirm(Fragment host, String tag) {
        // The dialog fragment is only added after the looper runs the pending transaction.
        settle();
        DialogFragment dialog = (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
        // The confirm button's id comes from the dalralia.jinhe.com module's resources, not this
        // module's R.
        dialog.getDialog().findViewById(dalralia.jinhe.com.R.id.tv_des_confirm).performClick();
    }

    @Test
    public void theTabShowsTheAccountAndItsDevices() {
        MasterFragMyBinding my = openMyTab();
        assertEquals("13800000005", my.s.getText().toString());
        assertEquals("Devices: 1", my.v.getText().toString());
        // The main screen has signed the chat client in, so the support entry shows.
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
        assertEquals(View.VISIBLE, my.j.getVisibility());
        assertEquals(View.GONE, my.u.getVisibility());
    }

    @Test
    public void aPickedPictureIsUploadedAsTheAvatar() throws Exception {
        // Granting storage and camera permission first lets the avatar tap go straight to the
        // picker instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // An 8 by 8 PNG is enough for a decodable image the app can read back from the picked
            // Uri.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MasterFragMyBinding my = openMyTab();
        my.a.performClick();
        settle();
        // The result-start record carries the request code, which receiveResult needs to route the
        // answer back to main's pending request.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers the picker as a gallery would, with the file's Uri as the picked content.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload is done once the server holds an avatar for me.
        Await.until(() -> AccountApi.avatar(me.id) != null);
        // The local copy is named from me.id followed directly by me.tAccessId, with nothing
        // between them, plus ".png".
        assertTrue(new File(AppPaths.avatarDir, me.id + "" + me.tAccessId + ".png").exists());
        assertTrue(me.avatarUrl.endsWith("/avatar/" + me.id + ".png"));
    }

    @Test
    public void thePushSwitchSetsDoNotDisturb() {
        // Pushes rejected: the switch starts off.
        me.delayPattern = -1;
        MasterFragMyBinding my = openMyTab();
        my.p.performClick();
        // Each tap flips the switch; the first moves the server's value from -1 to 0 and the
        // second moves it back.
        Await.until(() -> me.delayPattern == 0);
        my.p.performClick();
        Await.until(() -> me.delayPattern == -1);
    }

    /** Room's user and device rows as its last answers counted them; each call asks again. */
    private final int[] rows = {-1, -1};

    /**
     * Both queries answer through callbacks, so the returned array can still hold the previous
     * answers; callers poll room() inside Await.until until the counts match. rows[0] becomes 1
     * when a user is found and 0 on error, rows[1] takes the device count and is left as it was on
     * error, and -1 means no answer has come yet.
     */
    private int[] room() {
        UtilMyRoom.instance().getSingleUser(user -> rows[0] = 1, e -> rows[0] = 0);
        UtilMyRoom.instance().queryDeviceList(devices -> rows[1] = devices.size(), e -> { });
        return rows;
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensLogIn() {
        MasterFragMyBinding my = openMyTab();
        // The user and devices as the log-in and the device list saved them.
        UtilMyRoom.instance().insertUser(main.getMainUser());
        UtilMyRoom.instance().insertDevices(Collections.singletonList(main.getDeviceList().get(0).device));
        // Seeing both rows stored first proves that the emptiness checked after log-out comes from
        // logging out, not from rows that were never written.
        Await.until(() -> room()[0] == 1 && rows[1] > 0);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("MASTER_TAB_2");
        my.l.performClick();
        // The log-out dialog is shown in the tab's child manager, tagged with MyFragment's class
        // name.
        confirm(tab, MyFragment.class.getName());
        // Log-out clears the server-side token and closes the main screen.
        Await.until(() -> me.token == null && main.isFinishing());
        // The default "x" tells a stored empty value apart from a missing key.
        assertEquals("", PrefsHelper.getString2("SHARE_TOKEN_USER", "x"));
        // After log-out the user query errors (rows[0] becomes 0) and the device query returns an
        // empty list.
        Await.until(() -> room()[0] == 0 && rows[1] == 0);
        // The log-in start is read from the application's record rather than from main, which has
        // finished.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void supportOpensTheChatWithTheChosenDevicesSellerAndASentTextShows() {
        // The seller set for door's nid should reach the chat screen as its queue name.
        AccountApi.setSeller(door.nid, "acme-kefu");
        MasterFragMyBinding my = openMyTab();
        my.j.performClick();
        settle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("MASTER_TAB_2");
        // The device picker is a dialog fragment in the tab's child manager, tagged with
        // DeviceRoleFragment's class name.
        Dialog dialog = ((DialogFragment) tab.getChildFragmentManager()
                .findFragmentByTag(lanbeno.jinheapp.main.device.fragment.DeviceRoleFragment.class.getName())).getDialog();
        RecyclerView devices = dialog.findViewById(R.id.recycler_view);
        // Nothing is laid out on its own in the test, so this measure at 1080 wide and up to 1920
        // high, followed by layout, is what makes the RecyclerView bind its first row.
        devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        devices.layout(0, 0, 1080, 1920);
        assertEquals("Door", ((TextView) devices.getChildAt(0).findViewById(R.id.tv_rv_kefu_device_info)).getText().toString());
        // Tapping the first row chooses door for the chat.
        devices.getChildAt(0).performClick();
        // peek leaves the intent in place, so next can still pop it.
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        KefuActivity chat = next(main, KefuActivity.class);
        assertEquals("acme-kefu", chat.getIntent().getStringExtra("EXTRA_KEFU_QUEUENAME"));
        EaseChatInputMenu inputMenu = chat.findViewById(lanbeno.jinheapp.kefu.R.id.input_menu);
        ((EditText) inputMenu.getChildAt(0)).setText("The camera does not connect");
        // The casts take child 0 of the input menu as the text field and child 1 as the send
        // control.
        inputMenu.getChildAt(1).performClick();
        // The message list's first child is its ListView; the last adapter item is the newest
        // message.
        ListView list = (ListView) ((MessageList) chat.findViewById(lanbeno.jinheapp.kefu.R.id.message_list)).getChildAt(0);
        assertEquals("The camera does not connect", list.getAdapter().getItem(list.getAdapter().getCount() - 1));
    }

    @Test
    public void closingTheAccountDeletesItAfterTheCountdownsAndClearsLocalData() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.png");
        assertTrue(cached.createNewFile());
        TestScheduler clock = new TestScheduler();
        // Routing computation timers to the TestScheduler before any screen opens means the
        // unregister countdowns move only when the test advances clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        MasterFragMyBinding my = openMyTab();
        // Without a measure and layout pass getChildAt would find no child to click.
        my.o.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        my.o.layout(0, 0, 1080, 1920);
        // Child index 2 opens the settings screen, as next asserts.
        my.o.getChildAt(2).performClick();
        MySettingActivity settings = next(main, MySettingActivity.class);
        settings.findViewById(R.id.unregister_item).performClick();
        UnRegisterActivity unregister = next(settings, UnRegisterActivity.class);
        unregister.findViewById(R.id.tv_resend).performClick();
        // The code exists once the server has recorded one for me's phone.
        Await.until(() -> UserApi.sentCode(me.phone) != null);
        ((TextView) unregister.findViewById(R.id.verify_code)).setText(UserApi.sentCode(me.phone));
        unregister.findViewById(R.id.btn_confirm).performClick();
        settle();
        // Ten seconds before the button takes a tap, then three more on the dialog's confirm.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // Runs the main-looper work that the ten virtual seconds released, before the button is
        // tapped.
        settle();
        unregister.findViewById(R.id.btn_unregister).performClick();
        settle();
        // Four virtual seconds cover the three-second countdown on the dialog's confirm.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        // The unregister screen hosts its pages in rl_unregister; the primary navigation fragment
        // of that host is the page currently showing, which owns the dialog.
        Fragment host = unregister.getSupportFragmentManager().findFragmentById(R.id.rl_unregister);
        confirm(host.getChildFragmentManager().getPrimaryNavigationFragment(),
                lanbeno.jinheapp.main.my.fragment.UnRegisterFragment.class.getName());
        // The cache file disappearing marks local data as cleared, after which the server and
        // prefs are checked.
        Await.until(() -> !cached.exists());
        // The account no longer exists on the server.
        assertEquals(null, UserApi.find(me.phone));
        assertEquals("", PrefsHelper.getString2("SHARE_TOKEN_USER", "x"));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void theSettingsOpenThePolicyPagesAndAboutOffersANewerVersion() {
        // Publishes release 99.0.0, a version name higher than the app's, so About has an update
        // to offer.
        DeviceApi.publishRelease("android", "99.0.0", "{\"CN\":\"新版本\",\"EN\":\"A new version\"}", false, false);
        MasterFragMyBinding my = openMyTab();
        my.o.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        my.o.layout(0, 0, 1080, 1920);
        my.o.getChildAt(2).performClick();
        MySettingActivity settings = next(main, MySettingActivity.class);
        settings.findViewById(R.id.privacy_item).performClick();
        // The test locale picks the English policy page.
        assertEquals("file:///android_asset/html/privacy-en.html", next(settings, ComWebActivity.class).getIntent().getStringExtra("EXTRA_ATC_WEB_URL"));
        settings.findViewById(R.id.agreement_item).performClick();
        assertEquals("file:///android_asset/html/termsofservice-en.html", next(settings, ComWebActivity.class).getIntent().getStringExtra("EXTRA_ATC_WEB_URL"));
        settings.findViewById(R.id.about_item).performClick();
        AboutVerActivity about = next(settings, AboutVerActivity.class);
        // The about screen shows the app's own version name at the end of its version text.
        assertTrue(((TextView) about.findViewById(R.id.version_text)).getText().toString().endsWith(AppUtils.getAppVersionName()));
        about.findViewById(R.id.button).performClick();
        // The update offer is a dialog fragment in about's manager, tagged with ComMainActivity's
        // class name.
        Await.until(() -> about.getSupportFragmentManager().findFragmentByTag(lanbeno.jinheapp.main.ComMainActivity.class.getName()) != null);
    }

    /** Calls the page's "injectedAndroid" bridge as the page's script would. */
    private static Object bridge(ComWebActivity activity, String method, String json) {
        try {
            // Robolectric's WebView shadow keeps the object the page registered under
            // "injectedAndroid", so its methods can be called without running any script.
            Object bridge = shadowOf((WebView) activity.findViewById(R.id.web_view)).getJavascriptInterface("injectedAndroid");
            // A null json picks the no-argument method; otherwise the one taking a single String.
            Method m = json == null ? bridge.getClass().getMethod(method) : bridge.getClass().getMethod(method, String.class);
            // Needed to invoke a public method declared in a class that is not public.
            m.setAccessible(true);
            return json == null ? m.invoke(bridge) : m.invoke(bridge, json);
        } catch (ReflectiveOperationException e) {
            // Reflection failures, including a method the bridge does not have, fail the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void anInvitationAcceptedOnTheMessagesPageSharesTheDevice() {
        UserApi.Account friend = UserApi.addAccount("13900000006", "", "password2");
        DeviceApi.CloudDevice garden = DeviceApi.addDevice(friend.id, "TID_GARDEN", 4206, "J1W2", "Garden");
        // The returned invitation id is the one the accept message must name.
        long invitation = ShareApi.invite(garden, me);
        MasterFragMyBinding my = openMyTab();
        my.o.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        my.o.layout(0, 0, 1080, 1920);
        // Child index 0 opens the messages page.
        my.o.getChildAt(0).performClick();
        WebShareEventsActivity messages = next(main, WebShareEventsActivity.class);
        // The page's message list is ready once it mentions the Garden device.
        Await.until(() -> String.valueOf(bridge(messages, "getMessages", null)).contains("Garden"));
        // Action 1 with the invitation's id, both users and the device is the accept message as
        // the page builds it.
        bridge(messages, "messageAction", "{\"action\":1,\"messageObj\":{\"id\":" + invitation + ",\"hostUid\":" + friend.id
                + ",\"shareUid\":" + me.id + ",\"did\":" + garden.id + "}}");
        // Accepting closes the messages page, after which the server's share list is checked.
        Await.until(messages::isFinishing);
        assertTrue(garden.sharedWith.contains(me.id));
    }

    @Test
    public void theShareListShowsAndRemovesAGuest() {
        UserApi.Account guest = UserApi.addAccount("13900000003", "", "password3");
        // The guest is added straight to the server's share list, so the page must fetch it.
        door.sharedWith.add(guest.id);
        MasterFragMyBinding my = openMyTab();
        my.x.performClick();
        WebEquipmentSharesActivity shares = next(main, WebEquipmentSharesActivity.class);
        WebView web = shares.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/html/sharelist.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(String.valueOf(bridge(shares, "getDeviceList", null)).contains("Door"));
        bridge(shares, "requestShareList", "{\"did\":" + door.id + ",\"devName\":\"Door\"}");
        // The share list comes back by evaluated script, a call to shareList(...) whose argument
        // includes the guest's phone.
        Await.until(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("shareList("));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("13900000003"));
        // The guest to remove is named by phone, with an empty email.
        bridge(shares, "unshareAction", "{\"user\":{\"phone\":\"13900000003\",\"email\":\"\"}}");
        Await.until(() -> shadowOf(web).getLastEvaluatedJavascript().startsWith("unShareAction("));
        // The server's share list for door is empty after the unshare reply arrives.
        assertTrue(door.sharedWith.isEmpty());
    }

    @Test
    public void theCloudPageListsTheDevicesAndTheirOrders() {
        MasterFragMyBinding my = openMyTab();
        my.r.performClick();
        WebPurchHistoryActivity cloud = next(main, WebPurchHistoryActivity.class);
        WebView web = cloud.findViewById(R.id.web_view);
        // The cloud page's HTML is loaded after the activity starts, so the test waits for it.
        Await.until(() -> "file:///android_asset/html/cloud.html".equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(String.valueOf(bridge(cloud, "loadCloudList", null)).contains("Door"));
        bridge(cloud, "requestSingleDeviceOrderList", "{\"did\":" + door.id + "}");
        // Unlike the share page, order lists come back through loadUrl with a javascript: URL
        // rather than through evaluated script.
        Await.until(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:loadOrderList("));
        // The title bar's right-hand text asks for every order instead of one device's.
        cloud.findViewById(R.id.tv_right).performClick();
        Await.until(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:loadAllOrderList("));
    }
}
