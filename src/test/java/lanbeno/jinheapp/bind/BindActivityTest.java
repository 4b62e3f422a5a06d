/*
 * Runs BindActivity against CloudServer's UserApi and BindApi and the SetupCamera listener, with
 * Robolectric shadows for Wi-Fi, connectivity, location and permissions. setUp registers an
 * account, hands its token to CloudApiClient, starts SetupCamera with the home network's name and
 * password, and joins that network. The tests step through the screens by clicking views of the
 * current page and switch the phone to the camera's network and back. They check the AP result,
 * the QR payload, the device bound on the account and the failure dialog. The app's RxJava
 * computation timers run on a TestScheduler that passTimeUntil advances one second at a time.
 */
package lanbeno.jinheapp.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hmsscankit.ScanUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.http.CloudApiClient;
import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.PrefsHelper;
import com.solderix.jinheapp.Await;
import dalralia.jinhe.data.data.User;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import lanbeno.jinheapp.bind.activity.BindActivity;
import lanbeno.jinheapp.bind.fragment.BindQRImgFifthFragment;
import lanbeno.jinheapp.bind.fragment.BindSecondFragment;
import router.RouteHelper;
import standin.BindApi;
import standin.CloudServer;
import standin.SetupCamera;
import standin.UserApi;

@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {

    /**
     * Replaces the computation scheduler, so delays and intervals on it fire only when
     * passTimeUntil advances it.
     */
    private final TestScheduler time = new TestScheduler();
    private UserApi.Account account;
    private ActivityController<BindActivity> controller;

    @Before
    public void setUp() {
        // The handler must be in place before the screens schedule their timers; tearDown resets
        // the plugins so other test classes get real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        CloudServer.start();
        CloudServer.reset();
        account = UserApi.addAccount("13800000000", "", "password1");
        CloudApiClient.getInstance().setToken(account.token);
        // SetupCamera is given homepass1, so a test that types any other password gets
        // SetupCamera.WRONG_PASSWORD back.
        SetupCamera.start("HomeNet", "homepass1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The GPS provider is enabled as well, since Android needs location on before an app may
        // read the current SSID.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        joinWifi("HomeNet", true);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void apModeSendsTheWifiToTheCameraAndNamesTheNewDevice() {
        startOnWifi("homepass1");
        joinWifi("SoldeRix_8F2A", false);
        // The phone is now on the camera's network without validated internet. The activity is
        // paused and resumed as after a visit to the system's Wi-Fi settings, and the page must
        // become BindFinishFragment with AP_RESULT 0.
        controller.pause().resume();
        Await.until(() -> page().getClass().getSimpleName().equals("BindFinishFragment"));
        assertEquals("0", controller.get().getParams().get("AP_RESULT"));

        joinWifi("HomeNet", true);
        nameTheDevice("Porch");
        assertBoundAndClosed(SetupCamera.NID, "Porch");
        // The password typed for the home network is kept in PrefsHelper under its SSID.
        assertEquals("homepass1", PrefsHelper.getString2("HomeNet", ""));
    }

    @Test
    public void aCameraThatNeverAnswersEndsTheApStepAfterThreeTries() throws Exception {
        // connections counts the app's attempts on a listener that accepts but never answers, and
        // held keeps the accepted sockets open.
        AtomicInteger connections = new AtomicInteger();
        List<Socket> held = new ArrayList<>();
        try (ServerSocket silent = new ServerSocket(SetupCamera.PORT, 5, InetAddress.getByName("127.0.0.2"))) {
            new Thread(() -> {
                try {
                    while (true) {
                        held.add(silent.accept());
                        connections.incrementAndGet();
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            }).start();
            // The property sends the app's AP exchange to the silent listener; finally restores
            // SetupCamera.HOST for the tests that follow.
            System.setProperty("camera.ap.host", "127.0.0.2");
            startOnWifi("homepass1");
            joinWifi("SoldeRix_8F2A", false);
            controller.pause().resume();
            Await.until(() -> connections.get() == 3);
            Await.until(() -> page().getClass().getSimpleName().equals("BindFinishFragment"));
            assertEquals("-1", controller.get().getParams().get("AP_RESULT"));
            // The count is checked again after the page has changed, so a fourth try would fail
            // the test.
            assertEquals(3, connections.get());
        } finally {
            System.setProperty("camera.ap.host", SetupCamera.HOST);
        }
    }

    @Test
    public void qrModeShowsTheWifiToTheCamera() {
        startOnWifi("homepass1");
        click(R.id.tv_jump_2_dev_qrcode);
        Bitmap qr = ((BitmapDrawable) ((ImageView) view(R.id.qr_image)).getDrawable()).getBitmap();
        // The QR bitmap is decoded with ScanUtil and split by SetupCamera.readQr into numbered
        // fields: 0 the SSID, 1 the password, 6 the account id and 7 the activity's ADD_TIME
        // parameter.
        Map<Integer, String> fields = SetupCamera.readQr(ScanUtil.decodeWithBitmap(null, qr, null)[0].getOriginalValue());
        assertEquals("HomeNet", fields.get(0));
        assertEquals("homepass1", fields.get(1));
        assertEquals(String.valueOf(account.id), fields.get(6));
        assertEquals(controller.get().getParams().get("ADD_TIME"), fields.get(7));

        click(R.id.next);
        nameTheDevice("Hall");
        assertBoundAndClosed(SetupCamera.NID, "Hall");
    }

    @Test
    public void fourGModeBindsTheDeviceOnItsQrCode() throws Exception {
        start();
        chooseType(1);
        click(R.id.btn_next);
        click(R.id.tv_album);
        // The sticker carries nid and devType, each passed through AesCipher.encryptUrl and then
        // URL-decoded and trimmed.
        String nid = URLDecoder.decode(AesCipher.encryptUrl("8800002"), "utf-8").trim();
        String type = URLDecoder.decode(AesCipher.encryptUrl("SRG400"), "utf-8").trim();
        File sticker = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(sticker)) {
            ScanUtil.buildBitmap("nid=" + nid + "&devType=" + type, 1, 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The sticker file is written before the album request is answered with its Uri, then a
        // second of main-looper time passes for delayed work.
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sticker)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Await.until(() -> page().getClass().getSimpleName().equals("Bind4GFinishFragment"));

        nameTheDevice("Barn");
        // 8800002 is the nid put into the sticker, so the bound device shows the QR code was read.
        assertBoundAndClosed(8800002L, "Barn");
    }

    @Test
    public void aWrongPasswordLeavesTheCameraOffAndTheBindFails() {
        startOnWifi("wrongpass");
        joinWifi("SoldeRix_8F2A", false);
        controller.pause().resume();
        Await.until(() -> page().getClass().getSimpleName().equals("BindFinishFragment"));
        // SetupCamera refuses the password, so no device reaches the account and the timers run on
        // to the failure dialog.
        assertEquals(String.valueOf(SetupCamera.WRONG_PASSWORD), controller.get().getParams().get("AP_RESULT"));

        joinWifi("HomeNet", true);
        assertTrue(BindApi.devicesOf(account.id).isEmpty());
        assertFailedWith(R.string.http_code_4023);
    }

    @Test
    public void aBindThatNeverComesEndsInTheFailure() {
        startOnWifi("homepass1");
        click(R.id.tv_jump_2_dev_qrcode);
        // The QR page is left without any camera reading it, so no bind arrives and only the
        // timers end the wait.
        click(R.id.next);
        assertFailedWith(R.string.http_code_4023);
        assertTrue(BindApi.devicesOf(account.id).isEmpty());
    }

    @Test
    public void wifiStepsAskForWifiAndAPasswordOfEightCharacters() {
        start();
        chooseType(0);
        click(R.id.tv_red_light);
        // The red-light help opens as a child DialogFragment of the page, tagged with
        // BindSecondFragment's class name.
        DialogFragment help = (DialogFragment) page().getChildFragmentManager().findFragmentByTag(BindSecondFragment.class.getName());
        assertEquals(help.getString(R.string.bind_second_red_light), ((TextView) help.requireView().findViewById(R.id.tv_bind_title)).getText().toString());
        // On mobile data next keeps the page on BindSecondFragment; only after joining Wi-Fi does
        // it move on and fill in the SSID.
        useMobileData();
        click(R.id.btn_next);
        assertEquals("BindSecondFragment", page().getClass().getSimpleName());

        joinWifi("HomeNet", true);
        click(R.id.btn_next);
        assertEquals("HomeNet", ((TextView) view(R.id.et_ssid)).getText().toString());
        ((TextView) view(R.id.et_pwd)).setText("short");
        assertFalse(view(R.id.btn_next).isEnabled());
        ((TextView) view(R.id.et_pwd)).setText("");
        assertTrue(view(R.id.btn_next).isEnabled());
    }

    /** Starts the screen as the device list does, with the user. */
    private void start() {
        // The account's user goes through JSON to become the User that the screen reads from
        // EXTRA_USER; navigation only records the Intent, which then builds the activity.
        User user = JsonUtils.fromJson(JsonUtils.toJson(account.toUser()), User.class);
        RouteHelper.build("/bind/AddAct", true).withSerializable("EXTRA_USER", user).navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(BindActivity.class, started).setup();
    }

    /** Through the Wi-Fi steps to the camera's network, with the given password. */
    private void startOnWifi(String password) {
        start();
        chooseType(0);
        // The first next leaves the Wi-Fi check, the second submits SSID and password and moves to
        // the camera step.
        click(R.id.btn_next);
        ((TextView) view(R.id.et_pwd)).setText(password);
        click(R.id.btn_next);
    }

    private void chooseType(int position) {
        RecyclerView list = (RecyclerView) view(R.id.list);
        // Position 0 is the Wi-Fi type and 1 the 4G type, as these tests use them.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Await.until(() -> true);
    }

    /** Lets time pass until the name prompt shows, then names the device. */
    private void nameTheDevice(String name) {
        // The wait ends when the activity finishes after the name is confirmed.
        passTimeUntil(() -> dialog() != null && dialog().getDialog() != null);
        ((TextView) dialog().getDialog().findViewById(R.id.et_input)).setText(name);
        dialog().getDialog().findViewById(R.id.tv_input_confirm).performClick();
        Await.until(() -> controller.get().isFinishing());
    }

    private void assertBoundAndClosed(long nid, String name) {
        // The finished screen must have set result code 2, and the account's first device must
        // carry the nid and name.
        assertEquals(2, shadowOf(controller.get()).getResultCode());
        assertEquals(nid, BindApi.devicesOf(account.id).get(0).nid);
        assertEquals(name, BindApi.devicesOf(account.id).get(0).devName);
    }

    private void assertFailedWith(int message) {
        passTimeUntil(() -> dialog() != null && dialog().getDialog() != null);
        TextView shown = dialog().getDialog().findViewById(R.id.tv_confirm_title);
        assertEquals(controller.get().getString(message), shown.getText().toString());
    }

    private DialogFragment dialog() {
        // The name prompt and the failure dialog share this tag; the result is null until one of
        // them is shown.
        return (DialogFragment) page().getChildFragmentManager().findFragmentByTag(BindQRImgFifthFragment.class.getName());
    }

    /** Lets seconds of the screens' timers pass one by one; the stand-ins answer in real time. */
    private void passTimeUntil(BooleanSupplier done) {
        // Up to 120 simulated seconds; after each one, up to 100 ms of real time idles the looper
        // so replies from CloudServer can land before the next tick.
        for (int second = 0; second < 120 && !done.getAsBoolean(); second++) {
            time.advanceTimeBy(1, TimeUnit.SECONDS);
            long end = System.currentTimeMillis() + 100;
            while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
                Await.until(() -> true);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private Fragment page() {
        Fragment host = controller.get().getSupportFragmentManager().findFragmentById(R.id.rl_bind_content);
        // The current page is the primary navigation fragment of the fragment hosted in
        // rl_bind_content.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private View view(int id) {
        return page().requireView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // One idle lets work posted by the click handler run before the next step.
        Await.until(() -> true);
    }

    /** The phone joins the Wi-Fi ssid; internet tells whether the system finds a way out there. */
    private void joinWifi(String ssid, boolean internet) {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Both WifiManager's connection info and ConnectivityManager's active network change, so
        // checks through either API see the same network.
        setNetwork(ConnectivityManager.TYPE_WIFI, NetworkCapabilities.TRANSPORT_WIFI, internet);
    }

    private void useMobileData() {
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(ShadowWifiInfo.newInstance());
        setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkCapabilities.TRANSPORT_CELLULAR, true);
    }

    private void setNetwork(int type, int transport, boolean internet) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        if (internet) {
            // NET_CAPABILITY_VALIDATED marks a network on which the system found working internet;
            // the camera's network is joined without it.
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }
}
