package lanbeno.jinheapp.main.stream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevo.iotvideo.camera.Camera;
import com.solderix.jinheapp.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.http.CloudApiClient;
import app.util.MediaScanner;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.User;
import lanbeno.jinheapp.main.MainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.device.fragment.DeviceFragment;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;
import standin.CloudServer;
import standin.DeviceApi;
import standin.UserApi;

/** The live view, opened from the device list as the app opens it, on the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StreamTest {

    static final String TID = "031400005f4b1c71";
    UserApi.Account me;
    DeviceApi.CloudDevice camera;
    List<String> before;

    @Before
    public void setUp() {
        CloudServer.start();
        CloudServer.reset();
        CloudApiClient.getInstance().setSecondDomain("");
        me = UserApi.addAccount("13800000001", "", "password1");
        CloudApiClient.getInstance().setToken(me.token);
        Camera.reset();
        UtilMyRoom.instance().delAllDevice();
        camera = DeviceApi.addDevice(me.id, TID, 1, "J1C1", "Door");
        before = Arrays.asList(new File(MediaScanner.getMediaDir()).list());
    }

    /** The main screen started as the splash starts it; the camera's row tapped. */
    StreamActivity open() {
        User user = new User();
        user.setId(me.id);
        user.setPhone(me.phone);
        user.setToken(me.token);
        user.setTAccessId(me.tAccessId);
        user.setTAccessToken(me.tAccessToken);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("EXTRA_USER", user)).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        Await.until(() -> {
            DeviceFragment devices = (DeviceFragment) main.getSupportFragmentManager().findFragmentByTag("MASTER_TAB_0");
            list[0] = devices.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
            list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list[0].layout(0, 0, 1080, 1920);
            return list[0].getChildCount() > 0 && list[0].getChildAt(0).findViewById(R.id.tv_rv_equipment_name) != null;
        });
        list[0].getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(StreamActivity.class, intent).setup().get();
    }

    /** Lets the main looper's clock run: the screen retries and hides on delays. */
    static void until(BooleanSupplier condition) {
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(dalralia.jinhe.tool.R.id.tv_toast)).getText().toString();
    }

    StreamActivity playing() {
        StreamActivity stream = open();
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
        Camera.of(TID).set("ProReadonly._online", "{\"stVal\":0}");
        StreamActivity stream = open();
        TextView tips = stream.findViewById(R.id.tv_stream_warn_tips);
        until(() -> stream.findViewById(R.id.cl_stream_warn_tips).getVisibility() == View.VISIBLE);
        assertEquals(stream.getString(R.string.equipment_connect_err) + " : 20005", tips.getText().toString());
        TextView retry = stream.findViewById(R.id.btn_stream_warn_tips);
        assertEquals(stream.getString(R.string.retry), retry.getText().toString());

        Camera.of(TID).set("ProReadonly._online", "{\"stVal\":1}");
        retry.performClick();
        until(() -> stream.getMonitorPlayer().isPlaying());
        assertEquals(View.GONE, stream.findViewById(R.id.cl_stream_warn_tips).getVisibility());
    }

    @Test
    public void muteTogglesBothIcons() {
        StreamActivity stream = playing();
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        stream.findViewById(R.id.tv_stream_live_speak).performClick();
        assertTrue(stream.getMonitorPlayer().isTalking());
        assertEquals(R.mipmap.mip_stream_full_speak_on, image(stream.findViewById(R.id.iv_stream_live_full_speak)));
        until(() -> stream.findViewById(R.id.tv_stream_live_speak).isClickable());
        stream.findViewById(R.id.tv_stream_live_speak).performClick();
        assertFalse(stream.getMonitorPlayer().isTalking());
        assertEquals(R.mipmap.mip_stream_full_speak_off, image(stream.findViewById(R.id.iv_stream_live_full_speak)));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        stream.findViewById(R.id.iv_stream_live_full_speak).performClick();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity asking = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode,
                shadowOf(asking).getLastRequestedPermission().requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(stream.getString(R.string.speak_permission_denied), toast());
        assertFalse(stream.getMonitorPlayer().isTalking());
    }

    List<String> album(String suffix) {
        List<String> names = new ArrayList<>();
        for (String name : new File(MediaScanner.getMediaDir()).list()) {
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
        until(() -> time.getText().toString().compareTo("00:00:03") >= 0);
        stream.findViewById(R.id.tv_stream_live_record).performClick();
        until(() -> ShadowToast.getLatestToast() != null && toast().equals(stream.getString(R.string.equipment_record_saved)));
        List<String> kept = album(".record.mp4");
        assertEquals(1, kept.size());

        stream.findViewById(R.id.iv_stream_live_full_record).performClick();
        stream.findViewById(R.id.iv_stream_live_full_record).performClick();
        until(() -> toast().equals(stream.getString(R.string.equipment_orecord_too_short)));
        assertEquals(kept, album(".record.mp4"));
    }
}
