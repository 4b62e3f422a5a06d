package lanbeno.jinheapp.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solderix.jinheapp.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.http.CloudApiClient;
import dalralia.jinhe.com.ComWebActivity;
import dalralia.jinhe.data.data.Device;
import dalralia.jinhe.data.data.UserDevice;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.my.activity.webview.WebEquipmentSharesActivity;
import standin.CloudServer;
import standin.DeviceApi;
import standin.UserApi;

/** The web screens of the my tab; Robolectric's WebView runs no script, so the bridge is called as the page would. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private UserApi.Account owner;
    private DeviceApi.CloudDevice device;

    @Before
    public void setUp() {
        CloudServer.start();
        CloudServer.reset();
        owner = UserApi.addAccount("13800000002", "", "password1");
        device = DeviceApi.addDevice(owner.id, "tid-door", 4201, "J1W2", "Door");
        CloudApiClient.getInstance().setToken(owner.token);
    }

    private static WebView webView(ComWebActivity activity) {
        return activity.findViewById(R.id.web_view);
    }

    /** Calls a method of the page's "injectedAndroid" bridge with a JSON argument. */
    private static Object bridge(ComWebActivity activity, String method, String json) throws Exception {
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("injectedAndroid");
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        return m.invoke(bridge, json);
    }

    private static UserDevice own(DeviceApi.CloudDevice cloud) {
        UserDevice userDevice = new UserDevice();
        userDevice.device = new Device();
        userDevice.device.setId(cloud.id);
        userDevice.device.setDevName(cloud.devName);
        userDevice.device.setDevType(cloud.devType);
        userDevice.device.setRole(0);
        return userDevice;
    }

    @Test
    public void theShareListShowsAndRemovesAGuest() throws Exception {
        UserApi.Account guest = UserApi.addAccount("13900000003", "", "password1");
        device.sharedWith.add(guest.id);
        ArrayList<UserDevice> devices = new ArrayList<>();
        devices.add(own(device));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebEquipmentSharesActivity.class)
                .putExtra("EXTRA_ATC_WEB_TITLE", "Share devices")
                .putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/sharelist.html")
                .putExtra("EXTRA_USER_ID", owner.id)
                .putExtra("EXTRA_DEVICE_LIST", devices);
        WebEquipmentSharesActivity activity = Robolectric.buildActivity(WebEquipmentSharesActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/html/sharelist.html", shadowOf(webView(activity)).getLastLoadedUrl());

        bridge(activity, "requestShareList", "{\"did\":" + device.id + ",\"devName\":\"Door\"}");
        Await.until(() -> String.valueOf(shadowOf(webView(activity)).getLastEvaluatedJavascript()).startsWith("shareList("));
        assertTrue(shadowOf(webView(activity)).getLastEvaluatedJavascript().contains("13900000003"));

        bridge(activity, "unshareAction", "{\"user\":{\"phone\":\"13900000003\",\"email\":\"\"}}");
        Await.until(() -> shadowOf(webView(activity)).getLastEvaluatedJavascript().startsWith("unShareAction("));
        assertTrue(device.sharedWith.isEmpty());
    }
}
