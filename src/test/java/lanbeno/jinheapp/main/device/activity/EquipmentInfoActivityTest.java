/*
 * Tests EquipmentInfoActivity with the cloud (CloudServer) and the camera SDK (Camera) both reset,
 * and one camera "Door" added for one owner. The API client holds the owner's token, and
 * IoTVideoSdk is registered with the owner's access id and token. open() fetches the owner's
 * device list, passes its first row as the page's extra, and waits for the software version text
 * as the sign that the camera's reply has been shown. The default time zone is forced to GMT+08:00
 * for each test and restored afterwards, so the phone's zone differs from the GMT+00:00 the camera
 * reports.
 */
package lanbeno.jinheapp.main.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.camera.Camera;
import com.solderix.jinheapp.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

import app.http.CloudApiClient;
import app.util.AesCipher;
import app.util.JsonUtils;
import dalralia.jinhe.data.data.UserDevice;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.ui.DialogDeviceUp;
import standin.CloudServer;
import standin.DeviceApi;
import standin.UserApi;

/** The device page the device list opens: model data, time zone, SD format, firmware, rename. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentInfoActivityTest {

    private static final String TID = "031400005f4b1c6e";
    /**
     * Captured when the test object is built, before setUp changes the default, so tearDown can
     * put back the zone in effect before the test.
     */
    private final TimeZone phoneZone = TimeZone.getDefault();
    private UserApi.Account owner;

    @Before
    public void setUp() {
        CloudServer.start();
        CloudServer.reset();
        Camera.reset();
        owner = UserApi.addAccount("13800000001", "", "password1");
        DeviceApi.addDevice(owner.id, TID, 1, "J1C1", "Door");
        CloudApiClient.getInstance().setToken(owner.token);
        IoTVideoSdk.register(owner.tAccessId, owner.tAccessToken);
        // With the phone at GMT+08:00 and the camera at GMT+00:00, the page opens with the time
        // zone warning showing.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(phoneZone);
    }

    private static List<UserDevice> deviceList(long uid) {
        // The uid is encrypted like every other service argument; the reply's data is a JSON list
        // parsed into UserDevice rows.
        return JsonUtils.fromJsonList(Await.call(CloudApiClient.getInstance().getApiService().queryUserDeviceList(
                AesCipher.encryptUrl(String.valueOf(uid)))).data, UserDevice.class);
    }

    /** Opened from the device list's row, with the row's device. */
    private EquipmentInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipmentInfoActivity.class)
                .putExtra("EXTRA_USER_DEVICE_INFO", deviceList(owner.id).get(0));
        EquipmentInfoActivity activity = Robolectric.buildActivity(EquipmentInfoActivity.class, intent).setup().get();
        // The version text fills only once the camera's reply arrives, so views read before this
        // wait would still be empty.
        Await.until(() -> text(activity, R.id.tv_software_version).length() > 0);
        return activity;
    }

    private static String text(EquipmentInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // The toast uses a custom view, so its text is read from tv_toast rather than from
        // ShadowToast's text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(dalralia.jinhe.tool.R.id.tv_toast)).getText().toString();
    }

    private static <T extends Fragment> T shown(EquipmentInfoActivity activity, Class<T> type) {
        // Dialogs are added through the fragment manager after the click returns, so this waits
        // until one of the type exists and then returns the first.
        Await.until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void showsTheCameraAndSyncsItsTimeZoneToThePhones() {
        EquipmentInfoActivity activity = open();
        assertEquals("1.0.0", text(activity, R.id.tv_software_version));
        assertEquals("Home", text(activity, R.id.tv_wifi_name));
        assertEquals("55%", text(activity, R.id.tv_signal));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_tz_warning).getVisibility());

        // Clicking the zone row writes the phone's zone to the camera; once the write succeeds,
        // the warning is hidden.
        activity.findViewById(R.id.tv_equipment_info_tz).performClick();
        Await.until(() -> activity.findViewById(R.id.iv_tz_warning).getVisibility() == View.GONE);

        // A fresh page reads the zone back from the camera, so "GMT+08:00" there shows the write
        // was stored and not only displayed.
        EquipmentInfoActivity again = open();
        assertEquals("GMT+08:00", text(again, R.id.tv_equipment_info_tz));
        assertEquals(View.GONE, again.findViewById(R.id.iv_tz_warning).getVisibility());
    }

    @Test
    public void aFailedTimeZoneWriteKeepsTheWarning() {
        // With the camera's ProReadonly._online set to a stVal of 0, the write fails. The page
        // then shows the setting_failed toast and keeps both the warning and the camera's
        // "GMT+00:00".
        Camera.of(TID).set("ProReadonly._online", "{\"stVal\":0}");
        EquipmentInfoActivity activity = open();
        activity.findViewById(R.id.tv_equipment_info_tz).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.setting_failed), toast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_tz_warning).getVisibility());
        assertEquals("GMT+00:00", text(activity, R.id.tv_equipment_info_tz));
    }

    @Test
    public void formatsTheSdCard() {
        // One recording from 1,000,000 to 61,000,000 puts content on the card, so "0 %" usage and
        // an empty recording list afterwards show that the format ran.
        Camera.of(TID).addRecording(1_000_000L, 61_000_000L, "PIR");
        EquipmentInfoActivity activity = open();
        activity.findViewById(R.id.layout_sd_card).performClick();
        // Formatting goes through two dialogs: the format entry in DialogSd, then the confirm
        // button of DialogDes_1.
        shown(activity, lanbeno.jinheapp.main.ui.DialogSd.class).getView().findViewById(R.id.tv_sd_format).performClick();
        shown(activity, dalralia.jinhe.com.ui.DialogDes_1.class).getView().findViewById(dalralia.jinhe.com.R.id.tv_des_confirm).performClick();
        // The toast count is checked first because getLatestToast is null until a toast has been
        // shown.
        Await.until(() -> ShadowToast.shownToastCount() > 0 && toast().equals(activity.getString(R.string.sd_format_success)));

        assertEquals("0 %", text(activity, R.id.tv_sd_usage));
        assertTrue(Camera.of(TID).recordings().isEmpty());
    }

    @Test
    public void upgradesTheFirmwareTheCloudOffers() {
        // The cloud offers 1.1.0 while the camera reports 1.0.0, so the upgrade dialog appears on
        // load without a click.
        Camera.of(TID).setLatestVersion("1.1.0");
        EquipmentInfoActivity activity = open();
        DialogDeviceUp up = shown(activity, DialogDeviceUp.class);
        assertEquals("1.1.0", ((TextView) up.getView().findViewById(R.id.tv_up_title)).getText().toString());

        up.getView().findViewById(R.id.btn_up_action).performClick();
        // The upgrade counts as done when the version text changes, and the ver_up_complete toast
        // follows.
        Await.until(() -> "1.1.0".equals(text(activity, R.id.tv_software_version)));
        assertEquals(activity.getString(R.string.ver_up_complete), toast());

        EquipmentInfoActivity again = open();
        assertEquals("1.1.0", text(again, R.id.tv_software_version));
        // Once the versions match, a reopened page shows no dialog fragment at all.
        assertTrue(again.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment));
    }

    @Test
    public void renamesTheDeviceOnTheServer() {
        EquipmentInfoActivity activity = open();
        activity.findViewById(R.id.tv_device_name).performClick();
        // Robolectric records the started activity instead of launching it. The test therefore
        // builds DeviceNicknameActivity from the recorded intent and later hands its result back
        // by hand.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        DeviceNicknameActivity nickname = Robolectric.buildActivity(DeviceNicknameActivity.class, request.intent).setup().get();
        ((EditText) nickname.findViewById(R.id.et_name)).setText(" Garden ");
        // The name is typed with spaces around it; both the page and the server end with "Garden",
        // so the spaces are trimmed before saving.
        nickname.findViewById(R.id.btn_save).performClick();
        Await.until(nickname::isFinishing);

        shadowOf(activity).receiveResult(request.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("Garden", text(activity, R.id.tv_device_name));
        // After the rename, the page sets its own result code to 2 for whatever opened it.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("Garden", deviceList(owner.id).get(0).device.getDevName());
    }
}
