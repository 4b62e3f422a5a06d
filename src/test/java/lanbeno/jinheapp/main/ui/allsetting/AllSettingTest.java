/*
 * Robolectric tests that register one account with one camera on CloudServer, sign CloudApiClient
 * and IoTVideoSdk in with it, and open StreamActivity with the extras the device list passes. Each
 * test opens the settings sheet, goes to a page by tapping its menu row, then flips switches,
 * drags seek bars or confirms dialogs, waiting for the toast that answers each camera write.
 * Results are checked in the camera's ProWritable values, in the server's device list, and in a
 * second StreamActivity opened afterwards, which must read the values back from the camera. Every
 * activity built is kept so tearDown can destroy it.
 */
package lanbeno.jinheapp.main.ui.allsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.camera.Camera;
import com.google.gson.JsonParser;
import com.solderix.jinheapp.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.http.CloudApiClient;
import app.util.AesCipher;
import app.util.JsonUtils;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.com.ui.DialogInput;
import dalralia.jinhe.data.data.UserDevice;
import lanbeno.jinheapp.main.MainActivity;
import lanbeno.jinheapp.main.MainScreenTest;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;
import lanbeno.jinheapp.main.ui.DialogAllSetting;
import lanbeno.jinheapp.main.ui.DialogSd;
import lanbeno.jinheapp.main.ui.allsetting.adapter.AllSettingMenuAdapter;
import menu.MenuItem2;
import standin.CloudServer;
import standin.DeviceApi;
import standin.UserApi;

/**
 * The settings sheet of the live view: each page writes to the camera, and a live view opened
 * afresh reads the camera again and shows what was written. Kept out of test-compile until
 * StreamActivity (and, for the delete, MainActivity) join the build; passed on a local build with
 * them joined.
 */
@RunWith(RobolectricTestRunner.class)
public class AllSettingTest {

    /**
     * The one device the owner has; Camera.of keys the camera's state by it.
     */
    private static final String TID = "031400005f4b1c6e";
    private UserApi.Account owner;
    /**
     * Every live view built, including the second one a test opens to read values back.
     */
    private final List<ActivityController<StreamActivity>> opened = new ArrayList<>();
    /**
     * Set only in theInfoPageDeletesTheDevice and null otherwise, which tearDown checks.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        CloudServer.start();
        CloudServer.reset();
        // Reset together with the server so values written by an earlier test don't carry over.
        Camera.reset();
        owner = UserApi.addAccount("13800000001", "", "password1");
        DeviceApi.addDevice(owner.id, TID, 1, "J1C1", "Door");
        // The token is set before any request, since deviceList and the live view call the API
        // with it.
        CloudApiClient.getInstance().setToken(owner.token);
        IoTVideoSdk.register(owner.tAccessId, owner.tAccessToken);
    }

    @After
    public void tearDown() {
        for (ActivityController<StreamActivity> controller : opened) {
            // Each controller goes through pause, stop and destroy, the order Android would use.
            controller.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private static List<UserDevice> deviceList(long uid) {
        // The user id is sent through AesCipher.encryptUrl, and the response's data field is
        // parsed as a list of UserDevice; Await.call waits for the response.
        return JsonUtils.fromJsonList(Await.call(CloudApiClient.getInstance().getApiService().queryUserDeviceList(
                AesCipher.encryptUrl(String.valueOf(uid)))).data, UserDevice.class);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The live view as the device list opens it, with its settings sheet shown. */
    private NavHostFragment openSheet() {
        // The device is the first one the server lists for the owner, as the device list would
        // pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamActivity.class)
                .putExtra("EXTRA_USER_ID", owner.id)
                .putExtra("EXTRA_USER_DEVICE", deviceList(owner.id).get(0))
                .putExtra("STREAMACT_IS_JUMP_FROM_MAIN_DEV", true);
        ActivityController<StreamActivity> controller = Robolectric.buildActivity(StreamActivity.class, intent).setup();
        opened.add(controller);
        StreamActivity stream = controller.get();
        View settings = stream.findViewById(R.id.iv_stream_quick_setting);
        // The settings button only becomes visible some time after the activity is set up, so the
        // test waits for it.
        Await.until(() -> settings.getVisibility() == View.VISIBLE);
        settings.performClick();
        settle();
        // The sheet is tagged with the StreamActivity class name.
        DialogAllSetting sheet = (DialogAllSetting) stream.getSupportFragmentManager().findFragmentByTag(StreamActivity.class.getName());
        // The sheet's own nav host; its primary navigation fragment is the page on show.
        return (NavHostFragment) sheet.getChildFragmentManager().findFragmentById(R.id.fcv_all_setting);
    }

    private static RecyclerView menuList(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.a);
    }

    private static List<String> menu(NavHostFragment host) {
        List<String> titles = new ArrayList<>();
        // Collects each MenuItem2 title in adapter order, which is the order the menu shows.
        for (Object item : ((AllSettingMenuAdapter) menuList(host).getAdapter()).getData()) {
            titles.add(((MenuItem2) item).title);
        }
        return titles;
    }

    /** Opens a page from the sheet's menu, as a tap on its row does. */
    private static View page(NavHostFragment host, int title) {
        RecyclerView list = menuList(host);
        int position = menu(host).indexOf(list.getContext().getString(title));
        // The row is scrolled into view first because findViewHolderForAdapterPosition returns
        // null for rows not laid out; a title missing from the menu gives position -1.
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return page.getView();
    }

    /** The view of a dialog the current page shows. */
    private static View dialog(NavHostFragment host, Class<? extends Fragment> type) {
        settle();
        // Dialogs are looked for among the current page's child fragments, and the first of the
        // requested type is used.
        for (Fragment fragment : host.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(dalralia.jinhe.tool.R.id.tv_toast)).getText().toString();
    }

    /** Flips a switch and waits for the camera's answer. */
    private static void toggle(View page, int id) {
        // Cleared first so the wait below ends only on the toast this click brings.
        ShadowToast.reset();
        page.findViewById(id).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);
    }

    /** Drags a seek bar to a level and lets go. */
    private static void drag(View page, int id, int progress) {
        ShadowToast.reset();
        SeekBar bar = page.findViewById(id);
        // The bar's own listener is called in the order a drag would call it: start tracking,
        // progress change, stop tracking.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        Await.until(() -> ShadowToast.getLatestToast() != null);
    }

    private static int setVal(String property) {
        // Reads the camera's ProWritable.<property> JSON and returns its setVal as an int; for
        // talkVolume after the drag to 80 it returns 80.
        return JsonParser.parseString(Camera.of(TID).read("ProWritable." + property)).getAsJsonObject().get("setVal").getAsInt();
    }

    private static boolean checked(View page, int id) {
        return ((CompoundButton) page.findViewById(id)).isChecked();
    }

    @Test
    public void theMenuShowsTheEntriesTheCamerasFeatureBitsAllow() {
        // A camera that can't record all day (0x10000: it saves power instead), with PIR (0x40)
        // and the siren and light (0x2000).
        Camera.of(TID).set("ProReadonly.funcList", "{\"stVal\":" + (0x10000 | 0x2000 | 0x40) + "}");
        NavHostFragment host = openSheet();
        StreamActivity stream = (StreamActivity) host.requireActivity();
        List<String> expected = new ArrayList<>();
        for (int title : new int[]{R.string.equipment_info, R.string.setting_system, R.string.equipment_info_sdcard,
                R.string.setting_consumption, R.string.setting_push_all, R.string.setting_pir_all, R.string.setting_acousto_optic}) {
            expected.add(stream.getString(title));
        }
        // Equality of the lists also checks the order of the entries.
        assertEquals(expected, menu(host));
    }

    @Test
    public void systemSettingsAreWrittenAndReadBack() {
        View system = page(openSheet(), R.string.setting_system);
        toggle(system, R.id.sc_all_setting_filp);
        toggle(system, R.id.sc_all_setting_flicker);
        toggle(system, R.id.sc_all_setting_led);
        drag(system, R.id.sb_talk_volume, 80);
        assertEquals(1, setVal("videoFlip"));
        assertEquals(60, setVal("antiFlicker"));
        assertEquals(0, setVal("ledIndicator"));
        assertEquals(80, setVal("talkVolume"));

        // A new live view and sheet, so these switches show what it reads from the camera, not the
        // first sheet's state.
        View again = page(openSheet(), R.string.setting_system);
        assertTrue(checked(again, R.id.sc_all_setting_filp));
        assertTrue(checked(again, R.id.sc_all_setting_flicker));
        assertFalse(checked(again, R.id.sc_all_setting_led));
        assertEquals(80, ((SeekBar) again.findViewById(R.id.sb_talk_volume)).getProgress());
    }

    @Test
    public void recordAllDayIsWrittenAndTheCardFormatted() {
        // One recording on the card, which the format must remove.
        Camera.of(TID).addRecording(1_000_000L, 61_000_000L, "PIR");
        NavHostFragment host = openSheet();
        View sd = page(host, R.string.equipment_info_sdcard);
        toggle(sd, R.id.all_time_switch);
        assertEquals(0, setVal("allDayRecord"));

        // The SD icon opens DialogSd; its format row then asks for confirmation in DialogDes_1
        // before the card is formatted.
        sd.findViewById(R.id.sd_icon).performClick();
        dialog(host, DialogSd.class).findViewById(R.id.tv_sd_format).performClick();
        dialog(host, DialogDes_1.class).findViewById(dalralia.jinhe.com.R.id.tv_des_confirm).performClick();
        String done = sd.getContext().getString(R.string.sd_format_success);
        Await.until(() -> ShadowToast.getLatestToast() != null && toast().equals(done));
        assertTrue(Camera.of(TID).recordings().isEmpty());
        assertEquals("0 %", ((TextView) sd.findViewById(R.id.sd_used_text)).getText().toString());

        assertFalse(checked(page(openSheet(), R.string.equipment_info_sdcard), R.id.all_time_switch));
    }

    @Test
    public void pushSwitchesAreWrittenAndReadBack() {
        // Doorbell (0x01), PIR (0x40), battery (0x1000 clear): all three alerts.
        Camera.of(TID).set("ProReadonly.funcList", "{\"stVal\":" + (0x01 | 0x40) + "}");
        // A single tap on each push switch writes 0, and a fresh sheet reads each one back
        // unchecked.
        View push = page(openSheet(), R.string.setting_push_all);
        toggle(push, R.id.sc_all_setting_push_call);
        toggle(push, R.id.sc_all_setting_push_low_power);
        toggle(push, R.id.sc_all_setting_push_pir);
        assertEquals(0, setVal("keyPostCfg"));
        assertEquals(0, setVal("lowpowerPostCfg"));
        assertEquals(0, setVal("pirPostCfg"));

        View again = page(openSheet(), R.string.setting_push_all);
        assertFalse(checked(again, R.id.sc_all_setting_push_call));
        assertFalse(checked(again, R.id.sc_all_setting_push_low_power));
        assertFalse(checked(again, R.id.sc_all_setting_push_pir));
    }

    @Test
    public void pirSwitchesAndSensitivityAreWrittenAndReadBack() {
        // A human sensor (0x4000) with its tracking and indicator switches.
        Camera.of(TID).set("ProReadonly.funcList", "{\"stVal\":" + 0x4000 + "}");
        View pir = page(openSheet(), R.string.setting_pir_all);
        toggle(pir, R.id.sc_all_setting_person_track);
        toggle(pir, R.id.sc_all_setting_pir_human_indicator);
        drag(pir, R.id.sensitivity_seek_bar, 3);
        assertEquals(1, setVal("smdActive"));
        assertEquals(1, setVal("humanIndicator"));
        assertEquals(3, setVal("pirSensit"));

        View again = page(openSheet(), R.string.setting_pir_all);
        assertTrue(checked(again, R.id.sc_all_setting_person_track));
        assertTrue(checked(again, R.id.sc_all_setting_pir_human_indicator));
        assertEquals(3, ((SeekBar) again.findViewById(R.id.sensitivity_seek_bar)).getProgress());
    }

    @Test
    public void powerModeAndProtectionAreWrittenAndReadBack() {
        Camera.of(TID).set("ProReadonly.funcList", "{\"stVal\":" + 0x10000 + "}");
        View power = page(openSheet(), R.string.setting_consumption);
        toggle(power, R.id.sc_all_setting_lowpower_protect);
        toggle(power, R.id.balanced_mode);
        assertEquals(1, setVal("lpProtect"));
        assertEquals(1, setVal("powerMode"));

        View again = page(openSheet(), R.string.setting_consumption);
        assertTrue(checked(again, R.id.sc_all_setting_lowpower_protect));
        // The selected mode is shown by the pressed background drawable, which Robolectric's
        // shadow identifies by the resource it was created from.
        assertEquals(R.drawable.shape_bg_lowpower_mode_press, shadowOf(again.findViewById(R.id.balanced_mode).getBackground()).getCreatedFromResId());
    }

    @Test
    public void lightModeIsWrittenAndReadBack() {
        Camera.of(TID).set("ProReadonly.funcList", "{\"stVal\":" + 0x2000 + "}");
        View alarm = page(openSheet(), R.string.setting_acousto_optic);
        toggle(alarm, R.id.cb_all_setting_sl_color);
        toggle(alarm, R.id.cb_all_setting_sl_color_night);
        // Both checks together are written as one slMode value.
        assertEquals(17, setVal("slMode"));

        View again = page(openSheet(), R.string.setting_acousto_optic);
        assertTrue(checked(again, R.id.cb_all_setting_sl_color));
        assertFalse(checked(again, R.id.cb_all_setting_sl_ir));
        // The mode and colour the camera is in can't be unchecked, only left for another.
        assertFalse(again.findViewById(R.id.cb_all_setting_sl_color).isClickable());
        assertTrue(again.findViewById(R.id.cb_all_setting_sl_ir).isClickable());
        assertFalse(again.findViewById(R.id.cb_all_setting_sl_color_night).isClickable());
        assertTrue(checked(again, R.id.cb_all_setting_sl_color_night));
    }

    @Test
    public void theInfoPageRenamesTheDeviceOnTheServer() {
        NavHostFragment host = openSheet();
        View info = page(host, R.string.equipment_info);
        // Tapping the name opens DialogInput; after confirming, the label is polled until it shows
        // the new name.
        info.findViewById(R.id.tv_all_info_name).performClick();
        View input = dialog(host, DialogInput.class);
        ((EditText) input.findViewById(dalralia.jinhe.com.R.id.et_input)).setText("Garden");
        input.findViewById(dalralia.jinhe.com.R.id.tv_input_confirm).performClick();
        TextView name = info.findViewById(R.id.tv_all_info_name);
        Await.until(() -> name.getText().toString().equals("Garden"));

        assertEquals("Garden", deviceList(owner.id).get(0).device.getDevName());
        // The result intent carries the new name back to whatever opened the live view.
        assertEquals("Garden", ((StreamActivity) host.requireActivity()).getResultIntent().getStringExtra("EXTRA_DEVICE_NAME"));
    }

    @Test
    public void theInfoPageDeletesTheDevice() {
        // The main screen as the app opens it after log-in: the page takes the account from it.
        main = Robolectric.buildActivity(MainActivity.class, MainScreenTest.mainScreen(owner)).setup();
        NavHostFragment host = openSheet();
        page(host, R.string.equipment_info).findViewById(R.id.tv_all_info_delete).performClick();
        View confirm = dialog(host, DialogDes_1.class).findViewById(dalralia.jinhe.com.R.id.tv_des_confirm);
        // The test waits for the confirm button to become enabled before tapping it.
        Await.until(confirm::isEnabled);
        confirm.performClick();
        // The server is asked 600 ms after the camera is told.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StreamActivity stream = (StreamActivity) host.requireActivity();
        // The live view finishes itself after the delete.
        Await.until(stream::isFinishing);

        assertTrue(stream.getResultIntent().getBooleanExtra("EXTRA_DELETE", false));
        assertTrue(deviceList(owner.id).isEmpty());
    }

    @Test
    public void aFailedWriteTurnsTheSwitchBack() {
        // Sets the camera's _online state to 0 so the switch's write fails.
        Camera.of(TID).set("ProReadonly._online", "{\"stVal\":0}");
        View system = page(openSheet(), R.string.setting_system);
        toggle(system, R.id.sc_all_setting_filp);

        assertEquals(system.getContext().getString(R.string.setting_failed), toast());
        // After the failed write the switch is back to unchecked, and the camera keeps videoFlip
        // at 0.
        assertFalse(checked(system, R.id.sc_all_setting_filp));
        assertEquals(0, setVal("videoFlip"));
    }
}
