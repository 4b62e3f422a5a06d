/*
 * Runs StreamActivity end to end against the in-process CloudServer and Camera from the standin
 * package. setUp resets both, adds one account and its camera and records the album folder's
 * contents. open() reaches the screen the way a user does, from MainActivity's device list, and
 * holds the camera link for 300 ms of looper time. until() advances the main looper's clock 100 ms
 * on every poll, because the screen hides, retries and refreshes on delays. Tests set camera
 * properties through Camera.of(TID) before or during a run and then check the views and the exact
 * command strings the camera received. controller always refers to the live view opened last,
 * which turn() and reopen() act on.
 */
package lanbeno.jinheapp.main.stream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevo.iotvideo.camera.Camera;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solderix.jinheapp.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.http.CloudApiClient;
import app.util.MediaScanner;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.com.ui.DialogInput;
import dalralia.jinhe.ui.ViewBattery;
import dalralia.jinhe.data.UtilMyRoom;
import lanbeno.jinheapp.main.MainActivity;
import lanbeno.jinheapp.main.MainScreenTest;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataPreset;
import lanbeno.jinheapp.main.device.fragment.DeviceFragment;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;
import lanbeno.jinheapp.main.stream.adapter.PresetAdapter;
import lanbeno.jinheapp.main.ui.DialogDate;
import standin.CloudServer;
import standin.DeviceApi;
import standin.UserApi;

/** The live view, opened from the device list as the app opens it, on the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StreamTest {

    static final String TID = "031400005f4b1c71";
    UserApi.Account me;
    DeviceApi.CloudDevice camera;
    /**
     * Names already in the album folder at setup; album() ignores them, so files from earlier runs
     * are not counted.
     */
    List<String> before;
    ActivityController<StreamActivity> controller;

    @Before
    public void setUp() {
        // Reset follows start so that every test begins with no accounts, devices or recordings.
        CloudServer.start();
        CloudServer.reset();
        CloudApiClient.getInstance().setSecondDomain("");
        me = UserApi.addAccount("13800000001", "", "password1");
        // The new account's token signs every API call the screens make.
        CloudApiClient.getInstance().setToken(me.token);
        Camera.reset();
        // Clearing the Room cache leaves the device list holding only the camera added here.
        UtilMyRoom.instance().delAllDevice();
        // Tests that need another model change camera.devType after this and before opening the
        // screen, so the device list returns that type.
        camera = DeviceApi.addDevice(me.id, TID, 1, "J1C1", "Door");
        before = Arrays.asList(new File(MediaScanner.getMediaDir()).list());
    }

    /** The main screen started as the splash starts it; the camera's row tapped. */
    StreamActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainScreenTest.mainScreen(me)).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // Each poll finds the device tab's recycler, measures it and lays it out at 1080 by 1920,
        // because rows are only bound by a layout pass; it stops once the first row shows a name.
        Await.until(() -> {
            DeviceFragment devices = (DeviceFragment) main.getSupportFragmentManager().findFragmentByTag("MASTER_TAB_0");
            list[0] = devices.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
            list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list[0].layout(0, 0, 1080, 1920);
            return list[0].getChildCount() > 0 && list[0].getChildAt(0).findViewById(R.id.tv_rv_equipment_name) != null;
        });
        list[0].getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A camera answers after the screen's first 200 ms, as a real connection does.
        CountDownLatch link = new CountDownLatch(1);
        // A task that waits on the latch is queued on Camera.LINK first, so the camera's link work
        // waits behind it until countDown runs.
        Camera.LINK.execute(() -> {
            try {
                link.await();
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than letting the link go early.
                throw new AssertionError(e);
            }
        });
        controller = Robolectric.buildActivity(StreamActivity.class, intent);
        StreamActivity stream = controller.setup().get();
        // Idling 300 ms of looper time runs the screen's first 200 ms before the camera can
        // answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        link.countDown();
        return stream;
    }

    /** Lets the main looper's clock run: the screen retries and hides on delays. */
    static void until(BooleanSupplier condition) {
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static int image(View view) {
        // Returns the resource id the ImageView's drawable was made from, for comparison with
        // R.mipmap and R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    static String toast() {
        // The toast uses a custom view, so its text is read from tv_toast of the tool module.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(dalralia.jinhe.tool.R.id.tv_toast)).getText().toString();
    }

    StreamActivity playing() {
        StreamActivity stream = open();
        // Playing means the monitor player reports playing and the loading spinner has gone.
        until(() -> stream.getMonitorPlayer().isPlaying() && stream.findViewById(R.id.pb_stream_loading).getVisibility() == View.GONE);
        return stream;
    }

    @Test
    public void theLiveViewPlays() {
        StreamActivity stream = playing();
        assertEquals(View.VISIBLE, stream.findViewById(R.id.cl_stream_live_bottom_content).getVisibility());
        assertEquals(View.VISIBLE, stream.findViewById(R.id.g_stream_not_full).getVisibility());
    }

    @Test
    public void anOfflineCameraShowsTheErrorAndRetryPlaysAgain() {
        // An online stVal of 0 makes the camera offline; the screen must show the connect error
        // with code 20005 and a Retry button.
        Camera.of(TID).set("ProReadonly._online", "{\"stVal\":0}");
        StreamActivity stream = open();
        TextView tips = stream.findViewById(R.id.tv_stream_warn_tips);
        until(() -> stream.findViewById(R.id.cl_stream_warn_tips).getVisibility() == View.VISIBLE);
        assertEquals(stream.getString(R.string.equipment_connect_err) + " : 20005", tips.getText().toString());
        TextView retry = stream.findViewById(R.id.btn_stream_warn_tips);
        assertEquals(stream.getString(R.string.retry), retry.getText().toString());

        // The camera is brought back online before Retry, so the new attempt can play.
        Camera.of(TID).set("ProReadonly._online", "{\"stVal\":1}");
        retry.performClick();
        until(() -> stream.getMonitorPlayer().isPlaying());
        assertEquals(View.GONE, stream.findViewById(R.id.cl_stream_warn_tips).getVisibility());
    }

    @Test
    public void muteTogglesBothIcons() {
        StreamActivity stream = playing();
        // The first click, on the portrait button, unmutes and must update both the portrait and
        // the full-screen icon. The next click, on the full-screen button, mutes again and must
        // update the portrait icon.
        stream.findViewById(R.id.iv_stream_live_mute).performClick();
        assertFalse(stream.getMonitorPlayer().isMute());
        assertEquals(R.mipmap.mip_stream_mute_off, image(stream.findViewById(R.id.iv_stream_live_mute)));
        assertEquals(R.mipmap.mip_stream_live_full_mute_on, image(stream.findViewById(R.id.iv_stream_live_full_mute)));
        stream.findViewById(R.id.iv_stream_live_full_mute).performClick();
        assertTrue(stream.getMonitorPlayer().isMute());
        assertEquals(R.mipmap.mip_stream_mute_on, image(stream.findViewById(R.id.iv_stream_live_mute)));
    }

    @Test
    public void talkStartsWithTheMicrophoneAndSaysSoWithout() throws Exception {
        StreamActivity stream = playing();
        // The permission is granted before the click, so talking starts at once without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        stream.findViewById(R.id.tv_stream_live_speak).performClick();
        assertTrue(stream.getMonitorPlayer().isTalking());
        assertEquals(R.mipmap.mip_stream_full_speak_on, image(stream.findViewById(R.id.iv_stream_live_full_speak)));
        // The speak button stays unclickable for a while after talk starts, so the test waits
        // before stopping.
        until(() -> stream.findViewById(R.id.tv_stream_live_speak).isClickable());
        stream.findViewById(R.id.tv_stream_live_speak).performClick();
        assertFalse(stream.getMonitorPlayer().isTalking());
        assertEquals(R.mipmap.mip_stream_full_speak_off, image(stream.findViewById(R.id.iv_stream_live_full_speak)));

        // With the permission denied, the click starts a request activity instead of talking.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        stream.findViewById(R.id.iv_stream_live_full_speak).performClick();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The request activity is built from the started intent, with its class loaded from the
        // intent's component name.
        Activity asking = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        // The answer reuses the request code and permissions the activity actually asked for and
        // marks them denied.
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode,
                shadowOf(asking).getLastRequestedPermission().requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(stream.getString(R.string.speak_permission_denied), toast());
        assertFalse(stream.getMonitorPlayer().isTalking());
    }

    List<String> album(String suffix) {
        List<String> names = new ArrayList<>();
        for (String name : new File(MediaScanner.getMediaDir()).list()) {
            // A file counts when it is named account id, camera id and a third part in that order,
            // joined by underscores, carries the suffix and was not there at setup.
            if (name.startsWith(me.id + "_" + camera.id + "_") && name.endsWith(suffix) && !before.contains(name)) names.add(name);
        }
        return names;
    }

    @Test
    public void snapshotsAndRecordingsLandInTheAlbumFolder() {
        StreamActivity stream = playing();
        stream.findViewById(R.id.tv_stream_live_snap).performClick();
        until(() -> album(".snap.png").size() == 1);

        TextView time = stream.findViewById(R.id.tv_stream_live_record_time);
        stream.findViewById(R.id.tv_stream_live_record).performClick();
        // Zero-padded HH:mm:ss text sorts like time, so this waits until the record timer reaches
        // at least three seconds.
        until(() -> time.getText().toString().compareTo("00:00:03") >= 0);
        stream.findViewById(R.id.tv_stream_live_record).performClick();
        until(() -> ShadowToast.getLatestToast() != null && toast().equals(stream.getString(R.string.equipment_record_saved)));
        List<String> kept = album(".record.mp4");
        assertEquals(1, kept.size());

        stream.findViewById(R.id.iv_stream_live_full_record).performClick();
        // Stopping straight after starting must give the too-short toast and keep no new file, so
        // the list of recordings stays unchanged.
        stream.findViewById(R.id.iv_stream_live_full_record).performClick();
        until(() -> toast().equals(stream.getString(R.string.equipment_orecord_too_short)));
        assertEquals(kept, album(".record.mp4"));
    }

    @Test
    public void choosingTheDefinitionSetsItOnTheCamera() {
        // J3C1 shows the definition button, starting at FHD. Choosing the popup's SD entry must
        // change both the portrait and the full-screen icon once the camera has taken it.
        camera.devType = "J3C1";
        StreamActivity stream = playing();
        View hdsd = stream.findViewById(R.id.iv_stream_stream_hdsd);
        until(() -> hdsd.getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.mip_stream_live_fhd, image(hdsd));
        hdsd.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popup_sd).performClick();
        until(() -> image(hdsd) == R.mipmap.mip_stream_live_hd);
        assertEquals(R.mipmap.mip_stream_live_hd_full, image(stream.findViewById(R.id.iv_stream_live_full_hdsd)));
    }

    @Test
    public void aCellularCameraStartsInSdAndSwitchesToHd() {
        camera.devType = "J1C2";
        // funcList is set to these three flags ORed together; with J1C2 the screen starts on the
        // lower definition icon and switching raises it.
        Camera.of(TID).set("ProReadonly.funcList", "{\"stVal\":" + (0x20000 | 0x1000 | 0x200) + "}");
        StreamActivity stream = playing();
        View hdsd = stream.findViewById(R.id.iv_stream_stream_hdsd);
        assertEquals(R.mipmap.mip_stream_live_hd, image(hdsd));
        hdsd.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_popup_hd).performClick();
        until(() -> image(hdsd) == R.mipmap.mip_stream_live_fhd);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state; dispatching to the view
        // directly drives its own touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Turns the device as the system does for a screen that handles its own rotation. */
    void turn(String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        // configurationChange hands the new qualifiers to the existing activity, and the idle runs
        // the layout work it posts.
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void measure(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Exact measure specs and a layout at the origin make the touch coordinates map directly
        // onto the view.
        view.layout(0, 0, width, height);
    }

    boolean sent(String command) {
        // Matching is exact on the whole JSON string the camera received.
        return Camera.of(TID).commands().contains(command);
    }

    @Test
    public void theRockerAndTheZoomRulerMoveTheCamera() {
        camera.devType = "J3C1";
        Camera.of(TID).set("ProReadonly.funcList", "{\"stVal\":" + (0x20000 | 0x1000 | 0x800) + "}");
        // Five zoom steps give the camera a zoom range, so the screen shows the zoom ruler.
        Camera.of(TID).setZoomSteps(5);
        StreamActivity stream = playing();
        View rocker = stream.findViewById(R.id.vr_stream_live_shake);
        measure(rocker, 300, 300);
        // The rocker is pressed at its centre, dragged left along the same row to x 10 and
        // released. This must send a move command and then a stop command with data [0].
        touch(rocker, MotionEvent.ACTION_DOWN, 150, 150);
        touch(rocker, MotionEvent.ACTION_MOVE, 10, 150);
        touch(rocker, MotionEvent.ACTION_UP, 10, 150);
        until(() -> sent("{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[1, 2, 2]}}}")
                && sent("{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[0]}}}"));

        View ruler = stream.findViewById(R.id.vzr_stream_zoom_ruler);
        until(() -> ruler.getVisibility() == View.VISIBLE);
        measure(ruler, 600, 600);
        touch(ruler, MotionEvent.ACTION_DOWN, 300, 300);
        touch(ruler, MotionEvent.ACTION_UP, 300, 300);
        // Any zoom_go command passes, since the value depends on how the ruler maps the tap.
        until(() -> Camera.of(TID).commands().stream().anyMatch(c -> c.startsWith("{\"data\":{\"zoom_go\":")));
    }

    @Test
    public void theFullScreenButtonTurnsToLandscapeWithItsOwnControls() {
        StreamActivity stream = playing();
        View full = stream.findViewById(R.id.g_stream_full);
        stream.findViewById(R.id.iv_stream_live_full).performClick();
        // The click only requests landscape; nothing changes until turn() delivers the rotated
        // configuration.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, stream.getRequestedOrientation());
        turn("+land");
        assertEquals(View.GONE, stream.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, stream.findViewById(R.id.g_stream_not_full).getVisibility());
        assertEquals(View.GONE, stream.findViewById(R.id.cl_stream_live_bottom_content).getVisibility());
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(View.VISIBLE, stream.findViewById(R.id.iv_stream_full_arrow_back).getVisibility());
        // The full-screen controls hide themselves after a delay, and a tap on the play root
        // brings them back.
        until(() -> full.getVisibility() == View.GONE);
        tap(stream.findViewById(R.id.cl_play_root), 100, 100);
        until(() -> full.getVisibility() == View.VISIBLE);

        stream.findViewById(R.id.iv_stream_full_arrow_back).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, stream.getRequestedOrientation());
        turn("+port");
        assertEquals(View.VISIBLE, stream.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, stream.findViewById(R.id.g_stream_not_full).getVisibility());
        assertEquals(View.GONE, full.getVisibility());
    }

    @Test
    public void aDoubleTapZoomsAndATwoLensCameraShowsItsLinkageImageInLandscape() {
        camera.devType = "J3C1";
        StreamActivity stream = playing();
        View root = stream.findViewById(R.id.cl_play_root);
        View player = stream.findViewById(R.id.jw_player_1);
        assertEquals(1f, player.getScaleX(), 0f);
        // The picture is zoomed to fill its root: 362 px over 360 on this screen.
        float fill = root.getHeight() * 1f / player.getHeight();
        assertTrue(fill > 1f);
        // The first double tap must scale the player to exactly the fill ratio, and the second
        // must return it to 1.
        doubleTap(root);
        until(() -> player.getScaleX() == fill);
        doubleTap(root);
        until(() -> player.getScaleX() == 1f);

        View linkage = stream.findViewById(R.id.ll_live_play_linkage);
        assertEquals(View.GONE, linkage.getVisibility());
        stream.findViewById(R.id.iv_stream_live_full).performClick();
        turn("+land");
        // Only in landscape does this two-lens camera show the linkage panel, once its image has
        // been loaded as a bitmap.
        until(() -> linkage.getVisibility() == View.VISIBLE
                && ((ImageView) stream.findViewById(R.id.iv_live_play_linkage)).getDrawable() instanceof BitmapDrawable);
    }

    static void doubleTap(View view) {
        tap(view, 500, 500);
        // The two taps are 100 ms apart; the 400 ms after them lets the delayed tap handling run
        // before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(view, 500, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The live view left and opened again from the device list. */
    StreamActivity reopen() {
        // The current screen is torn down first; playing() opens a new one and replaces
        // controller.
        controller.pause().stop().destroy();
        return playing();
    }

    static List<String> presets(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Names come from the adapter's data, so rows that have not been laid out still count.
        for (DataPreset preset : ((PresetAdapter) list.getAdapter()).getData()) names.add(preset.name);
        return names;
    }

    @Test
    public void aPresetIsSavedInAFreeSlotGoneToAndAnotherDeletedAndSoOnReopening() {
        Camera.of(TID).set("ProReadonly.funcList", "{\"stVal\":" + (0x20000 | 0x1000 | 0x800) + "}");
        // Slot 2 already holds Yard, so a new preset named Gate must go into the free slot 1.
        Camera.of(TID).set("ProWritable.presetPosInfo.setVal.pos2", "{\"enable\":1,\"nickname\":\"Yard\"}");
        StreamActivity stream = playing();
        RecyclerView list = stream.findViewById(R.id.rv_stream_live_preset);
        until(() -> list.getAdapter() != null);
        stream.findViewById(R.id.iv_stream_live_preset_add).performClick();
        until(() -> stream.getSupportFragmentManager().findFragmentByTag(StreamActivity.class.getName()) instanceof DialogInput);
        View input = ((DialogInput) stream.getSupportFragmentManager().findFragmentByTag(StreamActivity.class.getName())).getView();
        ((EditText) input.findViewById(dalralia.jinhe.com.R.id.et_input)).setText("Gate");
        input.findViewById(dalralia.jinhe.com.R.id.tv_input_confirm).performClick();
        until(() -> {
            // The list is measured on each poll, because its rows bind only on layout.
            measure(list, 600, 600);
            TextView name = list.getChildAt(0).findViewById(R.id.tv_rv_preset_id);
            return name != null && name.getText().toString().equals("Gate");
        });
        // read returns JSON text, so the stored nickname comes back quoted.
        assertEquals("\"Gate\"", Camera.of(TID).read("ProWritable.presetPosInfo.setVal.pos1.nickname"));
        // Saving Gate sends a save command with data [1], its slot. Going to it sends action 2 for
        // slot 1, and deleting the second row, Yard, sends action 3 for slot 2.
        assertTrue(sent("{\"data\":{\"mt_data\":{\"msg_type\":\"1\",\"action\":\"1\",\"data\":[1]}}}"));
        list.getChildAt(0).findViewById(R.id.cl_rv_preset).performClick();
        until(() -> ((PresetAdapter) list.getAdapter()).getData().get(0).isChecked);
        assertTrue(sent("{\"data\":{\"mt_data\":{\"msg_type\":\"1\",\"action\":\"2\",\"data\":[1]}}}"));
        list.getChildAt(1).findViewById(R.id.btn_rv_preset_del).performClick();
        until(() -> presets(list).equals(List.of("Gate")));
        assertTrue(sent("{\"data\":{\"mt_data\":{\"msg_type\":\"1\",\"action\":\"3\",\"data\":[2]}}}"));

        RecyclerView reopened = reopen().findViewById(R.id.rv_stream_live_preset);
        until(() -> reopened.getAdapter() != null);
        // The reopened screen loads the presets from the camera again and must still list only
        // Gate.
        assertEquals(List.of("Gate"), presets(reopened));
    }

    @Test
    public void signalBatteryAndGuardFollowTheCameraAndGuardOffStaysOnReopening() {
        Camera.of(TID).set("ProReadonly.funcList", "{\"stVal\":" + (0x20000 | 0x800) + "}");
        // Battery state 1 at 80 percent must show the battery view, and guardPos 1 shows the guard
        // as on.
        Camera.of(TID).set("ProReadonly.batteryInfo", "{\"stVal\":{\"BatteryStat\":1,\"BatteryPercent\":80}}");
        Camera.of(TID).set("ProWritable.presetPosInfo.setVal.guardPos", "1");
        StreamActivity stream = playing();
        View signal = stream.findViewById(R.id.iv_stream_equipment_signal);
        ViewBattery battery = stream.findViewById(R.id.bv_stream_equipment_power);
        TextView guard = stream.findViewById(R.id.tv_stream_live_guard);
        until(() -> signal.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.vector_signal_wifi_4, image(signal));
        assertEquals(View.VISIBLE, stream.findViewById(R.id.cl_stream_equipment_power).getVisibility());
        assertEquals(1, battery.batteryStatus);
        assertEquals(R.mipmap.mip_guard_on, shadowOf(guard.getCompoundDrawables()[0]).getCreatedFromResId());

        // Changed while the screen is open: an rssi of -95 must drop the signal icon to wifi_1,
        // and the battery state must follow to 3.
        Camera.of(TID).set("ProReadonly.WirelessModInfo.stVal.rssi", "-95");
        Camera.of(TID).set("ProReadonly.batteryInfo.stVal.BatteryStat", "3");
        until(() -> image(signal) == R.drawable.vector_signal_wifi_1 && battery.batteryStatus == 3);
        guard.performClick();
        until(() -> shadowOf(guard.getCompoundDrawables()[0]).getCreatedFromResId() == R.mipmap.mip_guard_off);
        // Turning the guard off sends a command with data [0].
        assertTrue(sent("{\"data\":{\"mt_data\":{\"msg_type\":\"2\",\"action\":\"3\",\"data\":[0]}}}"));

        StreamActivity reopened = reopen();
        // The preset list is used as the sign that the reopened screen has finished loading.
        until(() -> ((RecyclerView) reopened.findViewById(R.id.rv_stream_live_preset)).getAdapter() != null);
        TextView guardAgain = reopened.findViewById(R.id.tv_stream_live_guard);
        assertEquals(R.mipmap.mip_guard_off, shadowOf(guardAgain.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    /** The SD list's rows as shown: each record's time, or the empty view's text. */
    static List<String> records(StreamActivity stream) {
        RecyclerView list = stream.findViewById(R.id.rv_back);
        // The list is measured at 600 by 1200 so that its rows bind. A row is either a record with
        // its duration view or the empty view.
        measure(list, 600, 1200);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_rv_stream_sd_duration);
            if (text == null) text = list.getChildAt(i).findViewById(R.id.tv_layout_no_data);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    /** Picks a day in the date dialog (the day's place in its month, 0 for the 1st) and confirms. */
    static void pickDay(StreamActivity stream, int day) {
        // Waits until the list is idle, so the date button is not used while a load is running.
        until(() -> ((SmartRefreshLayout) stream.findViewById(R.id.srl_back)).getState() == RefreshState.None);
        stream.findViewById(R.id.tv_stream_playback_date).performClick();
        until(() -> stream.getSupportFragmentManager().findFragmentByTag(StreamActivity.class.getName()) instanceof DialogDate);
        View dialog = stream.getSupportFragmentManager().findFragmentByTag(StreamActivity.class.getName()).getView();
        // The day wheel's first child holds one view per day of the month, and a negative day
        // confirms the date already shown.
        if (day >= 0) ((LinearLayout) ((ViewGroup) dialog.findViewById(R.id.year_wheel)).getChildAt(0)).getChildAt(day).performClick();
        dialog.findViewById(R.id.tv_date_ok).performClick();
    }

    /** Midnight of the previous month's first day: its first days are all past. */
    static long lastMonth() {
        // Counted in UTC: midnight on the 1st of the month before the current one, in epoch
        // milliseconds.
        return LocalDate.now(ZoneOffset.UTC).minusMonths(1).withDayOfMonth(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    @Test
    public void aDaysRecordsArePlayedSeekedPausedAndLeftForLive() {
        long first = lastMonth();
        // Offsets from that midnight: 36,000,000 ms is 10:00 and 39,600,000 ms is 11:00. The first
        // day gets a 30 s and a 20 s record, and the next day a 5 s record at 10:00.
        Camera.of(TID).addRecording(first + 36_000_000L, first + 36_030_000L, "PIR");
        Camera.of(TID).addRecording(first + 39_600_000L, first + 39_620_000L, "ALLTIME");
        Camera.of(TID).addRecording(first + 86_400_000L + 36_000_000L, first + 86_400_000L + 36_005_000L, "PIR");
        StreamActivity stream = playing();
        // The list first shows the latest day with records, the second. Picking index 0, the 1st,
        // lists its two records newest first.
        until(() -> records(stream).equals(Arrays.asList("10:00:00   -   5s")));
        pickDay(stream, 0);
        until(() -> records(stream).equals(Arrays.asList("11:00:00   -   20s", "10:00:00   -   30s")));

        stream.findViewById(R.id.rv_back).findViewById(R.id.cl_rv_stream_sd).performClick();
        until(() -> stream.getPlaybackPlayer().isPlaying() && stream.findViewById(R.id.play_control_bottom).getVisibility() == View.VISIBLE);
        SeekBar seek = stream.findViewById(R.id.play_control_seek);
        // The first row is the 20 s record, so the seek bar's maximum is its length in
        // milliseconds.
        assertEquals(20_000, seek.getMax());
        shadowOf(seek).getOnSeekBarChangeListener().onStartTrackingTouch(seek);
        seek.setProgress(15_000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // Progress moving past 15,000 shows playback resumed from the seek point.
        until(() -> seek.getProgress() > 15_000);
        stream.findViewById(R.id.play_control_start).performClick();
        until(() -> !stream.getPlaybackPlayer().isPlaying());
        assertEquals(R.drawable.vector_ijk_play, image(stream.findViewById(R.id.play_control_start)));

        stream.findViewById(R.id.tv_stream_2_live).performClick();
        until(() -> stream.getMonitorPlayer().isPlaying());
        assertFalse(stream.getPlaybackPlayer().isConnectingOrConnectedDev());

        pickDay(stream, 2);
        // The third day has no records, so the only row is the empty view's text.
        until(() -> records(stream).equals(Arrays.asList(stream.getString(R.string.no_data))));
    }

    @Test
    public void aRecordGoneFromTheCardShowsThePlaybackError() {
        Camera.Recording gone = Camera.of(TID).addRecording(lastMonth() + 36_000_000L, lastMonth() + 36_020_000L, "PIR");
        StreamActivity stream = playing();
        until(() -> records(stream).equals(Arrays.asList("10:00:00   -   20s")));
        // The record is deleted from the card while it still shows in the list, so tapping it must
        // give the no-recording error and keep the back-to-live button.
        PlaybackPlayer.deletePlaybackByFiles(TID, new ArrayList<>(Arrays.asList(gone.startTime)), null);
        until(() -> Camera.of(TID).recordings().isEmpty());
        stream.findViewById(R.id.rv_back).findViewById(R.id.cl_rv_stream_sd).performClick();
        until(() -> stream.findViewById(R.id.cl_stream_warn_tips).getVisibility() == View.VISIBLE);
        assertEquals(stream.getString(R.string.equipment_connect_err) + " : " + Camera.ERROR_NO_RECORDING,
                ((TextView) stream.findViewById(R.id.tv_stream_warn_tips)).getText().toString());
        assertEquals(View.VISIBLE, stream.findViewById(R.id.tv_stream_2_live).getVisibility());
    }

    @Test
    public void anUnformattedCardIsFormattedFromTheScreen() {
        // Storage state 2 makes the screen ask to format the card; confirming must set tfFormat
        // and bring the state to 1.
        Camera.of(TID).set("ProReadonly.storage.stVal.state", "2");
        StreamActivity stream = open();
        until(() -> stream.getSupportFragmentManager().findFragmentByTag(StreamActivity.class.getName()) instanceof DialogDes_1);
        stream.getSupportFragmentManager().findFragmentByTag(StreamActivity.class.getName()).getView().findViewById(dalralia.jinhe.com.R.id.tv_des_confirm).performClick();
        until(() -> ShadowToast.getLatestToast() != null && toast().equals(stream.getString(R.string.sd_format_success)));
        assertEquals("1", Camera.of(TID).read("Action.tfFormat.stVal"));
        until(() -> Camera.of(TID).read("ProReadonly.storage.stVal.state").equals("1"));
    }

    @Test
    public void aRecordIsDownloadedIntoTheAlbumFolderAndOneGoneFromTheCardIsNot() {
        Camera.Recording kept = Camera.of(TID).addRecording(lastMonth() + 36_000_000L, lastMonth() + 36_020_000L, "PIR");
        Camera.Recording gone = Camera.of(TID).addRecording(lastMonth() + 39_600_000L, lastMonth() + 39_610_000L, "PIR");
        File file = new File(MediaScanner.getMediaDir(), me.id + "_" + camera.id + "_" + kept.startTime + ".sd.mp4");
        File temp = new File(MediaScanner.getMediaDir() + "/sd_temp", me.id + "_" + camera.id + "_" + kept.startTime + "_0");
        File missing = new File(MediaScanner.getMediaDir(), me.id + "_" + camera.id + "_" + gone.startTime + ".sd.mp4");
        // Leftover files from earlier runs are removed, so the existence checks below start clean.
        file.delete();
        temp.delete();
        missing.delete();
        StreamActivity stream = playing();
        // Newest first: row 0 is the 10 s record that is deleted from the card, and row 1 is the
        // 20 s record that is kept.
        until(() -> records(stream).equals(Arrays.asList("11:00:00   -   10s", "10:00:00   -   20s")));
        RecyclerView list = stream.findViewById(R.id.rv_back);

        PlaybackPlayer.deletePlaybackByFiles(TID, new ArrayList<>(Arrays.asList(gone.startTime)), null);
        until(() -> Camera.of(TID).recordings().size() == 1);
        list.getChildAt(0).findViewById(R.id.vt_rv_sd_download).performClick();
        assertFalse(list.getChildAt(0).findViewById(R.id.vt_rv_sd_download).isEnabled());
        // The button must come back enabled after the failed download, and no file may be written;
        // each poll rebinds the rows.
        until(() -> {
            records(stream);
            return list.getChildAt(0).findViewById(R.id.vt_rv_sd_download).isEnabled();
        });
        assertFalse(missing.exists());

        list.getChildAt(1).findViewById(R.id.vt_rv_sd_download).performClick();
        assertFalse(list.getChildAt(1).findViewById(R.id.vt_rv_sd_download).isEnabled());
        assertTrue(temp.exists());
        // The download writes to the temp file first and ends with a final file of the record's
        // full size, with the temp file removed.
        until(() -> file.length() == kept.bytes().length && !temp.exists());
        records(stream);
        // After a finished download, the row's button stays disabled.
        assertFalse(list.getChildAt(1).findViewById(R.id.vt_rv_sd_download).isEnabled());
    }
}
