/*
 * Starts MainActivity with a signed-in User extra and checks its device list, row actions, adding
 * and deleting cameras, tabs, the upgrade dialog, share invitations, the push-token upload and the
 * crash-log shortcut. setUp creates two accounts, gives CloudApiClient me's token with an empty
 * second domain, resets Camera and empties the Room device cache, which lasts for the whole run.
 * Tests fill DeviceApi, ShareApi and Camera before start, because MainActivity loads once it is
 * created. Results come from background work, so rows reads the bound texts of a device page and
 * Await.until polls until they appear. tearDown destroys the activity and resets RxJavaPlugins.
 */
package lanbeno.jinheapp.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrevo.iotvideo.camera.Camera;
import com.solderix.jinheapp.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.http.CloudApiClient;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.Device;
import dalralia.jinhe.data.data.UserDevice;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import lanbeno.jinheapp.bind.activity.BindActivity;
import lanbeno.jinheapp.bind.fragment.BindQRImgFifthFragment;
import lanbeno.jinheapp.main.device.activity.Device2ShareActivity;
import lanbeno.jinheapp.main.device.activity.EquipmentInfoActivity;
import lanbeno.jinheapp.main.device.fragment.DeviceFragment;
import lanbeno.jinheapp.main.device.fragment.DeviceRoleFragment;
import lanbeno.jinheapp.main.my.activity.webview.WebShareEventsActivity;
import lanbeno.jinheapp.main.pay.activity.Web4GActivity;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;
import lanbeno.jinheapp.main.ui.DialogAppUp;
import standin.BindApi;
import standin.CloudServer;
import standin.DeviceApi;
import standin.ShareApi;
import standin.UserApi;

/**
 * The main screen's jobs, started as the splash screen starts it, on the cloud and camera
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * me is the signed-in account, and friend owns the devices that are shared with or offered to
     * me.
     */
    private UserApi.Account me;
    private UserApi.Account friend;

    @Before
    public void setUp() {
        CloudServer.start();
        CloudServer.reset();
        // unreachableServerShowsTheCachedList sets this domain and clears it again at its end.
        // Clearing it here as well keeps a test that failed before that line from affecting the
        // next one.
        CloudApiClient.getInstance().setSecondDomain("");
        me = UserApi.addAccount("13800000001", "", "password1");
        friend = UserApi.addAccount("13800000002", "", "password2");
        // The client is given me's token directly, so requests act as me without going through a
        // login.
        CloudApiClient.getInstance().setToken(me.token);
        // Runs before each test, because tests set camera properties per TID through Camera.of.
        Camera.reset();
        // Room is one database for the whole run: an earlier test's cached devices are dropped.
        UtilMyRoom.instance().delAllDevice();
        // left starts at -1 so the wait cannot end before the first answer arrives. The query
        // repeats until it reports zero devices, meaning the delete has landed.
        int[] left = {-1};
        Await.until(() -> {
            UtilMyRoom.instance().queryDeviceList(devices -> left[0] = devices.size(), Throwable::printStackTrace);
            return left[0] == 0;
        });
    }

    /** The main screen's intent for the account, as the start hands it the signed-in user. */
    public static Intent mainScreen(UserApi.Account account) {
        // Only id, phone, token and the two access values are set, and the other User fields keep
        // their defaults.
        User user = new User();
        user.setId(account.id);
        user.setPhone(account.phone);
        user.setToken(account.token);
        user.setTAccessId(account.tAccessId);
        user.setTAccessToken(account.tAccessToken);
        // EXTRA_USER is the key that LoginTest's openedMain checks on the intent that success
        // paths start.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("EXTRA_USER", user);
    }

    /**
     * Kept so tearDown can take the activity through pause, stop and destroy. Tests that build
     * MainActivity themselves assign it too.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        Intent intent = mainScreen(me);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    @org.junit.After
    public void tearDown() {
        // Null when a test never started MainActivity.
        if (controller != null) controller.pause().stop().destroy();
        // Removes the computation-scheduler overrides installed by tests that use TestScheduler.
        RxJavaPlugins.reset();
    }

    /**
     * Collects the text of the view textId from every bound row of one DeviceRoleFragment under
     * MASTER_TAB_0. page is that fragment's index in the child fragment list, and in these tests
     * page 0 lists own devices while page 1 lists shared ones.
     */
    private static List<String> rows(MainActivity activity, int page, int textId) {
        DeviceFragment devices = (DeviceFragment) activity.getSupportFragmentManager().findFragmentByTag("MASTER_TAB_0");
        List<String> out = new ArrayList<>();
        for (Fragment f : devices.getChildFragmentManager().getFragments()) {
            // Fragments with no view yet are skipped, so an early poll returns an empty list
            // instead of failing.
            if (f instanceof DeviceRoleFragment && f.getView() != null
                    && devices.getChildFragmentManager().getFragments().indexOf(f) == page) {
                RecyclerView recycler = f.getView().findViewById(R.id.recycler);
                // A page that was never laid out has no bound children. Measuring and laying it
                // out at 1080 × 1920 makes the RecyclerView bind rows whose text can then be read.
                if (recycler.getWidth() == 0) {
                    recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    recycler.layout(0, 0, 1080, 1920);
                }
                for (int i = 0; i < recycler.getChildCount(); i++) {
                    TextView t = recycler.getChildAt(i).findViewById(textId);
                    // Rows without textId are skipped, which lets the same helper read device
                    // names or the empty view's text.
                    if (t != null) out.add(t.getText().toString());
                }
            }
        }
        return out;
    }

    private static View row(MainActivity activity, int index) {
        DeviceFragment devices = (DeviceFragment) activity.getSupportFragmentManager().findFragmentByTag("MASTER_TAB_0");
        // Reads the first child fragment's list without the layout step that rows performs, so it
        // is called only after rows has seen the row.
        RecyclerView recycler = devices.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
        return recycler.getChildAt(index);
    }

    @Test
    public void showsOwnAndSharedDevicesWithOnlineStateBatteryAndSnapshot() throws Exception {
        DeviceApi.CloudDevice door = DeviceApi.addDevice(me.id, "TID_A", 1, "J1C1", "Door");
        DeviceApi.CloudDevice garden = DeviceApi.addDevice(friend.id, "TID_B", 2, "J1C1", "Garden");
        // garden belongs to friend, and because its sharedWith holds me's id, it is expected on
        // page 1.
        garden.sharedWith.add(me.id);
        // A battery camera: funcList without the mains bit.
        Camera.of("TID_A").set("ProReadonly.funcList", "{\"stVal\":64}");
        // The battery row must end up showing batteryStatus 3 from this state.
        Camera.of("TID_A").set("ProReadonly.batteryInfo", "{\"stVal\":{\"BatteryStat\":3,\"BatteryPercent\":80}}");
        new java.io.File(app.util.AppPaths.snapDir).mkdirs();
        // The snapshot path joins me's id, the device id, the TID and the type. The 80 × 45 bitmap
        // lets the later check recognise the picture by its width.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(app.util.AppPaths.snapDir + "/" + me.id + door.id + "TID_AJ1C1.jpg")) {
            android.graphics.Bitmap.createBitmap(80, 45, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainActivity activity = start();
        Await.until(() -> rows(activity, 0, R.id.tv_rv_equipment_name).contains("Door"));
        Await.until(() -> rows(activity, 0, R.id.tv_rv_equipment_stat).contains("Online"));
        Await.until(() -> rows(activity, 1, R.id.tv_rv_equipment_name).contains("Garden"));
        // Both the own and the shared device are in the activity's list.
        assertEquals(2, activity.getDeviceList().size());
        Await.until(() -> ((dalralia.jinhe.ui.ViewBattery) row(activity, 0).findViewById(R.id.bv_rv_equipment_power)).batteryStatus == 3);
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.cl_rv_equipment_power).getVisibility());
        android.widget.ImageView snap = row(activity, 0).findViewById(R.id.iv_rv_equipment_snap_1);
        Await.until(() -> snap.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) snap.getDrawable()).getBitmap().getWidth() == 80);
    }

    @Test
    public void tappingARowOpensTheLiveView() {
        DeviceApi.addDevice(me.id, "TID_A", 1, "J1C1", "Door");
        MainActivity activity = start();
        Await.until(() -> rows(activity, 0, R.id.tv_rv_equipment_name).contains("Door"));
        row(activity, 0).performClick();
        // The row starts StreamActivity for a result, passing me's id and setting
        // STREAMACT_IS_JUMP_FROM_MAIN_DEV.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StreamActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(me.id, started.intent.getLongExtra("EXTRA_USER_ID", 0));
        assertTrue(started.intent.getBooleanExtra("STREAMACT_IS_JUMP_FROM_MAIN_DEV", false));
        // Building StreamActivity from that intent shows it resolves the same device, TID_A.
        StreamActivity stream = Robolectric.buildActivity(StreamActivity.class, started.intent).setup().get();
        assertEquals("TID_A", stream.getUserDevice().device.getTid());
    }

    @Test
    public void playExtraOpensTheLiveViewOfThatCamera() {
        DeviceApi.addDevice(me.id, "TID_A", 1, "J1C1", "Door");
        DeviceApi.addDevice(me.id, "TID_B", 2, "J1C1", "Garden");
        // With EXTRA_START_ACT_PLAY and a TID, MainActivity opens that camera's live view on its
        // own. TID_B selects the second of the two devices.
        Intent intent = mainScreen(me)
                .putExtra("EXTRA_START_ACT_PLAY", true).putExtra("EXTRA_TENCENT_ID", "TID_B");
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Intent[] started = {null};
        // Each poll consumes one started intent, and the array carries the first non-null one out
        // of the lambda.
        Await.until(() -> (started[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
        assertEquals(StreamActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("TID_B", ((UserDevice) started[0].getSerializableExtra("EXTRA_USER_DEVICE")).device.getTid());
    }

    @Test
    public void aCameraAddedFromTheListShowsInIt() throws Exception {
        // From here on, computation-scheduler timers move only when the test calls advanceTimeBy.
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        // The permissions are granted up front, so BindActivity finds them already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        // An account without cameras: the empty view, whose button adds one.
        Await.until(() -> rows(activity, 0, R.id.tv_no_equipment).contains(activity.getString(R.string.no_equipment)));
        // The empty view's add button starts BindActivity for a result with request code 1.
        row(activity, 0).findViewById(R.id.iv_add_no_equipment).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, add.requestCode);
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, add.intent).setup().get();
        // A 4G camera, its QR code picked from the album (as in BindActivityTest).
        ((RecyclerView) bindPage(bind).requireView().findViewById(R.id.list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // bindPage is looked up again for every click because btn_next moves to another page
        // before tv_album is clicked.
        for (int id : new int[]{R.id.btn_next, R.id.tv_album}) {
            Await.until(() -> true);
            bindPage(bind).requireView().findViewById(id).performClick();
        }
        // The QR code holds nid and devType, each passed through qrField. It is written to the
        // cache directory so a file URI can be returned as the album pick.
        java.io.File sticker = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "sticker.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(sticker)) {
            com.huawei.hms.hmsscankit.ScanUtil.buildBitmap("nid=" + qrField("8800002") + "&devType=" + qrField("SRG400"), 1, 300, 300, null)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(bind).getNextStartedActivityForResult().intent;
        // Answers the album request with RESULT_OK and the file's URI.
        shadowOf(bind).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(sticker)));
        DialogFragment[] name = {null};
        // Each step advances the scheduler by 1 s, idles the main looper for 100 ms and sleeps 50
        // ms for background threads. It stops once the naming dialog shows or after 120 steps, and
        // if the dialog never shows, the next line fails on a null dialog.
        for (int second = 0; second < 120 && (name[0] == null || name[0].getDialog() == null); second++) {
            time.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            name[0] = (DialogFragment) bindPage(bind).getChildFragmentManager().findFragmentByTag(BindQRImgFifthFragment.class.getName());
        }
        ((TextView) name[0].getDialog().findViewById(R.id.et_input)).setText("Barn");
        name[0].getDialog().findViewById(R.id.tv_input_confirm).performClick();
        Await.until(bind::isFinishing);
        // Hands BindActivity's result code to MainActivity under the original intent, after which
        // the list reloads and shows Barn.
        shadowOf(activity).receiveResult(add.intent, shadowOf(bind).getResultCode(), null);
        Await.until(() -> rows(activity, 0, R.id.tv_rv_equipment_name).contains("Barn"));
    }

    private static String qrField(String value) throws Exception {
        // Encrypts value with AesCipher.encryptUrl, then URL-decodes and trims the result before
        // it goes into the QR text.
        return java.net.URLDecoder.decode(app.util.AesCipher.encryptUrl(value), "utf-8").trim();
    }

    private static Fragment bindPage(BindActivity bind) {
        // The bind flow's current page is the primary navigation fragment of the rl_bind_content
        // host.
        return bind.getSupportFragmentManager().findFragmentById(R.id.rl_bind_content).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void rowEntriesOpenSettingsShareAndTheSimPlan() {
        DeviceApi.CloudDevice barn = DeviceApi.addDevice(me.id, "TID_G", 3, "J1C2", "Barn");
        // The ICCID is what the SIM plan entry passes on as EXTRA_DEVICE_ICCID.
        barn.iccid = "8986001";
        // funcList is 0x200 | 0x1000, which is 4608.
        Camera.of("TID_G").set("ProReadonly.funcList", "{\"stVal\":" + (0x200 | 0x1000) + "}");
        MainActivity activity = start();
        Await.until(() -> rows(activity, 0, R.id.tv_rv_equipment_stat).contains("Online"));
        ShadowActivity main = shadowOf(activity);
        row(activity, 0).findViewById(R.id.tv_rv_equipment_setting).performClick();
        // The settings screen is started for a result and carries the UserDevice under
        // EXTRA_USER_DEVICE_INFO. Each target activity is built only to show it starts from its
        // intent.
        Intent settings = main.getNextStartedActivityForResult().intent;
        assertEquals("TID_G", ((UserDevice) settings.getSerializableExtra("EXTRA_USER_DEVICE_INFO")).device.getTid());
        Robolectric.buildActivity(EquipmentInfoActivity.class, settings).setup();
        row(activity, 0).findViewById(R.id.tv_rv_equipment_share).performClick();
        Intent share = main.getNextStartedActivity();
        assertEquals(Device2ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(barn.id, share.getLongExtra("EXTRA_DEVICE_ID", 0));
        Robolectric.buildActivity(Device2ShareActivity.class, share).setup();
        row(activity, 0).findViewById(R.id.tv_rv_equipment_cloud).performClick();
        Intent sim = main.getNextStartedActivity();
        assertEquals(Web4GActivity.class.getName(), sim.getComponent().getClassName());
        assertEquals("8986001", sim.getStringExtra("EXTRA_DEVICE_ICCID"));
        Robolectric.buildActivity(Web4GActivity.class, sim).setup();
    }

    @Test
    public void deletingARowRemovesTheCamera() {
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        DeviceApi.addDevice(me.id, "TID_A", 1, "J1C1", "Door");
        MainActivity activity = start();
        Await.until(() -> rows(activity, 0, R.id.tv_rv_equipment_name).contains("Door"));
        row(activity, 0).findViewById(R.id.tv_rv_equipment_delete).performClick();
        Await.until(() -> true);
        Fragment page = ((DeviceFragment) activity.getSupportFragmentManager().findFragmentByTag("MASTER_TAB_0")).getChildFragmentManager().getFragments().get(0);
        // The delete dialog is added to the page's child fragment manager under
        // DeviceRoleFragment's class name.
        View confirm = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag(DeviceRoleFragment.class.getName())).getDialog().findViewById(R.id.tv_des_confirm);
        // The confirm button stays disabled until 4 s of scheduler time pass, and advanceTimeBy
        // runs that delay at once.
        assertFalse(confirm.isEnabled());
        time.advanceTimeBy(4, TimeUnit.SECONDS);
        Await.until(confirm::isEnabled);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After confirming, the page shows the empty view and BindApi lists no device for me, so
        // the delete reached the server.
        Await.until(() -> rows(activity, 0, R.id.tv_no_equipment).size() > 0);
        assertTrue(BindApi.devicesOf(me.id).isEmpty());
    }

    @Test
    public void unreachableServerShowsTheCachedList() throws Exception {
        // This device exists only in Room and has no record on the server.
        Device cached = new Device();
        cached.setId(77);
        cached.setTid("TID_C");
        cached.setDevName("Cellar");
        cached.setDevType("J1C1");
        List<Device> list = new ArrayList<>();
        list.add(cached);
        UtilMyRoom.instance().insertDevices(list);
        Await.until(() -> true);
        // The sleep gives the insert time to finish before MainActivity reads Room.
        Thread.sleep(500);
        // With this second domain the list request cannot reach the server, so Cellar can only
        // come from the cache.
        CloudApiClient.getInstance().setSecondDomain("down.vendor.example");
        MainActivity activity = start();
        Await.until(() -> rows(activity, 0, R.id.tv_rv_equipment_name).contains("Cellar"));
        CloudApiClient.getInstance().setSecondDomain("");
    }

    @Test
    public void tabsSwitchWithHideAndShow() {
        MainActivity activity = start();
        // Tabs are fragments tagged MASTER_TAB_0 to MASTER_TAB_2 and switched by hide and show, so
        // the tab left behind stays added but hidden.
        activity.findViewById(R.id.rb_master_event).performClick();
        Fragment events = activity.getSupportFragmentManager().findFragmentByTag("MASTER_TAB_1");
        assertTrue(events.isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MASTER_TAB_0").isHidden());
        activity.findViewById(R.id.rb_master_my).performClick();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MASTER_TAB_2").isVisible());
        assertTrue(events.isHidden());
    }

    @Test
    public void newerReleaseShowsTheUpgradeDialog() {
        // The release is published as version 99.0 before start, and the dialog is expected under
        // ComMainActivity's class name.
        DeviceApi.publishRelease("android", "99.0", "{\"CN\":\"新版本\",\"EN\":\"A new version\"}", true, false);
        MainActivity activity = start();
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag(ComMainActivity.class.getName()) instanceof DialogAppUp);
    }

    @Test
    public void invitationsOpenTheMessagesWhereOneIsRefusedAndOneAccepted() throws Exception {
        DeviceApi.CloudDevice shed = DeviceApi.addDevice(friend.id, "TID_C", 3, "J1C1", "Shed");
        DeviceApi.CloudDevice garden = DeviceApi.addDevice(friend.id, "TID_B", 2, "J1C1", "Garden");
        // The returned invitation ids go into the messageObj JSON passed to the bridge.
        long refused = ShareApi.invite(shed, me);
        long accepted = ShareApi.invite(garden, me);
        MainActivity activity = start();
        // The invitations dialog is tagged with ComMainActivity's class name, and its confirm
        // button starts WebShareEventsActivity.
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag(ComMainActivity.class.getName()) != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ComMainActivity.class.getName()))
                .getDialog().findViewById(R.id.tv_des_confirm).performClick();
        WebShareEventsActivity messages = Robolectric.buildActivity(WebShareEventsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        android.webkit.WebView web = messages.findViewById(R.id.web_view);
        Await.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The page's JavaScript interface is registered as injectedAndroid. messageAction is
        // reached through reflection with the JSON the page would pass, and setAccessible allows
        // the call even if the bridge class is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("injectedAndroid");
        java.lang.reflect.Method action = bridge.getClass().getMethod("messageAction", String.class);
        action.setAccessible(true);
        // Action 2 refuses shed's invitation, and the page is then told through a
        // javascript:updateMessageStatus call.
        action.invoke(bridge, "{\"action\":2,\"messageObj\":{\"id\":" + refused + ",\"hostUid\":" + friend.id + ",\"shareUid\":" + me.id + ",\"did\":" + shed.id + "}}");
        Await.until(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:updateMessageStatus("));
        // Action 1 accepts garden's invitation, which finishes the messages activity.
        action.invoke(bridge, "{\"action\":1,\"messageObj\":{\"id\":" + accepted + ",\"hostUid\":" + friend.id + ",\"shareUid\":" + me.id + ",\"did\":" + garden.id + "}}");
        Await.until(messages::isFinishing);
        // Back on the device tab, the list reloads and shows the shared camera on its page.
        Await.until(() -> rows(activity, 1, R.id.tv_rv_equipment_name).contains("Garden"));
        // The refused invitation leaves shed unshared with me.
        assertFalse(shed.sharedWith.contains(me.id));
    }

    @Test
    public void pushTokenIsUploaded() {
        // The account's delayPattern is -1, and the wait ends when MainActivity reports that same
        // value. UMConfigure.isInit is cleared so that initialisation runs again in this test.
        me.delayPattern = -1;
        com.umeng.commonsdk.UMConfigure.isInit = false;
        MainActivity activity = start();
        Await.until(() -> activity.getDelayPattern() == -1);
        // The uploaded push token is a JSON object whose first key is umeng.
        assertTrue(me.pushToken.startsWith("{\"umeng\":\""));
    }

    @Test
    public void sixTapsOpenTheNewestCrashLog() throws Exception {
        // A one-character log file in the crash folder under AppPaths.logDir.
        java.io.File dir = new java.io.File(app.util.AppPaths.logDir, "crash");
        dir.mkdirs();
        new java.io.FileWriter(new java.io.File(dir, "a.log")).append("x").close();
        MainActivity activity = start();
        View bar = activity.findViewById(R.id.tab_layout);
        // Six clicks on the tab bar trigger the shortcut.
        for (int i = 0; i < 6; i++) bar.performClick();
        // Other started intents are skipped until the chooser is found.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chooser);
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*/*", view.getType());
        assertTrue(view.getData().toString().endsWith("a.log"));
    }
}
