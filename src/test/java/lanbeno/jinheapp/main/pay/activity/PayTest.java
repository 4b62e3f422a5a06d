/*
 * Buys cloud storage for one device through WebPurchActivity, against the CloudServer that setUp
 * starts and resets. purchasePage builds the intent with the device's extras and waits until
 * buycloud.html loads. pay then reads the packages through the page's bridge and submits the first
 * one with a chosen pay way, and next follows the result screen the page starts. waitFor keeps
 * idling the main looper under a real-time limit so delayed checks and retries come due. Outcomes
 * are read from PayApi's orders and the camera's lastCloudEndTime. PayTask.payNextOrder and
 * PayPal.approveNextCheckout set up a successful payment for the following attempt.
 */
package lanbeno.jinheapp.main.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.braintreepayments.api.PayPal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.http.CloudApiClient;
import dalralia.jinhe.data.data.Device;
import dalralia.jinhe.data.data.UserDevice;
import lanbeno.jinheapp.main.R;
import standin.CloudServer;
import standin.DeviceApi;
import standin.PayApi;
import standin.UserApi;

/**
 * Buying cloud storage for a device from its purchase page: the page's bridge calls as the page
 * makes them, each pay way's answer, and the result screens' checks with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The owner's tAccessId is set before the page opens because it is passed as EXTRA_ACCESSID.
     */
    private UserApi.Account owner;
    private DeviceApi.CloudDevice camera;

    @Before
    public void setUp() {
        CloudServer.start();
        CloudServer.reset();
        owner = UserApi.addAccount("13800000001", "", "password1");
        owner.tAccessId = 7001;
        camera = DeviceApi.addDevice(owner.id, "TID0001", 42, "J1C1", "Door");
        CloudApiClient.getInstance().setToken(owner.token);
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // A wall-clock limit of 15 seconds; once passed, the assert fails the test with its
        // message.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            // Each turn advances the looper's clock by 100 ms, so delayed retries come due, and
            // then sleeps 10 ms so work on other threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The purchase page as the device's buy button opens it, once its packages are listed. */
    private WebPurchActivity purchasePage(int freeCloud) {
        Device device = new Device();
        device.setId(camera.id);
        device.setTid(camera.tid);
        device.setNid(camera.nid);
        device.setDevName(camera.devName);
        // freeCloud goes both on the Device and in EXTRA_ATC_WEB_CLOUD_FREE; the tests pass 1 to
        // offer the free plan and 0 otherwise.
        device.freeCloud = freeCloud;
        UserDevice userDevice = new UserDevice();
        userDevice.device = device;
        ArrayList<UserDevice> devices = new ArrayList<>(List.of(userDevice));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPurchActivity.class)
                .putExtra("EXTRA_DEVICE_NAME", camera.devName)
                .putExtra("EXTRA_DEVICE_ID", camera.id)
                .putExtra("EXTRA_USER_ID", owner.id)
                .putExtra("EXTRA_ACCESSID", owner.tAccessId)
                .putExtra("EXTRA_TENCENT_ID", camera.tid)
                .putExtra("EXTRA_ATC_WEB_CLOUD_FREE", freeCloud)
                .putExtra("EXTRA_NID", camera.nid)
                .putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/buycloud.html")
                .putExtra("EXTRA_DEVICE_IS_4G", 0)
                .putExtra("EXTRA_DEVICE_ICCID", "")
                .putExtra("EXTRA_DEVICE_LIST", devices);
        WebPurchActivity page = Robolectric.buildActivity(WebPurchActivity.class, intent).setup().get();
        // The page counts as ready once its WebView has loaded buycloud.html.
        waitFor(() -> "file:///android_asset/html/buycloud.html".equals(shadowOf(webView(page)).getLastLoadedUrl()));
        return page;
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    private static WebPurchActivity.PaymentJsBridge bridge(WebPurchActivity page) {
        // Casting to PaymentJsBridge lets the tests call the bridge's methods directly, as the
        // page's script would.
        return (WebPurchActivity.PaymentJsBridge) shadowOf(webView(page)).getJavascriptInterface("injectedAndroid");
    }

    /** Chooses the first package the page lists and pays for it the given way. */
    private static JSONObject pay(WebPurchActivity page, String payWay) throws Exception {
        // getCloudPackages answers with JSON whose "data" field holds the package array as a
        // string, so it is parsed a second time.
        JSONObject hint = new JSONObject(bridge(page).getCloudPackages());
        JSONObject chosen = new JSONArray(hint.getString("data")).getJSONObject(0);
        // The payment message has the chosen package under "package" and the pay way under
        // "payWay".
        bridge(page).toPayment(new JSONObject().put("package", chosen).put("payWay", payWay).toString());
        return chosen;
    }

    /** The screen the page opens next, started as the page starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Callers make sure a toast exists first; with none, getLatestToast is null and this
        // throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(dalralia.jinhe.tool.R.id.tv_toast)).getText().toString();
    }

    @Test
    public void eachPayWayEndsUnpaid() throws Exception {
        WebPurchActivity page = purchasePage(0);

        // WeChat is not installed here: the code's message, and the order it made stays unpaid.
        pay(page, "wxPay");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.pay_wx_err_1), toast());

        // Alipay cannot take the payment: the failure screen, and the order stays unpaid.
        pay(page, "alipay");
        PayNeiResActivity alipay = next(page, PayNeiResActivity.class);
        assertEquals(page.getString(R.string.pay_err), text(alipay, R.id.tv_result));

        // No buyer approves the PayPal checkout: the failure screen, and no order is paid.
        pay(page, "paypal");
        PayWaiResActivity paypal = next(page, PayWaiResActivity.class);
        assertEquals(page.getString(R.string.pay_err), text(paypal, R.id.tv_result));

        // Across the three attempts the server recorded two orders, all still status 0, and the
        // camera's storage end time was never set.
        assertEquals(2, PayApi.ordersOf(camera.id).size());
        for (PayApi.CloudOrder order : PayApi.ordersOf(camera.id)) {
            assertEquals(0, order.status);
        }
        assertEquals(0, camera.lastCloudEndTime);
    }

    @Test
    public void paidOrdersAreSettledAndShownPaid() throws Exception {
        WebPurchActivity page = purchasePage(0);

        // Makes the next Alipay payment succeed.
        PayTask.payNextOrder();
        JSONObject chosen = pay(page, "alipay");
        PayNeiResActivity alipay = next(page, PayNeiResActivity.class);
        // The result screen shows success only after it confirms with the server, so the test
        // waits for the text.
        waitFor(() -> page.getString(R.string.pay_success).equals(text(alipay, R.id.tv_result)));
        assertEquals(chosen.getString("packageName"), text(alipay, R.id.tv_package_name));
        // The Alipay order is the first one, now status 1.
        assertEquals(1, PayApi.ordersOf(camera.id).get(0).status);
        assertTrue(camera.lastCloudEndTime > System.currentTimeMillis());

        PayPal.approveNextCheckout();
        pay(page, "paypal");
        PayWaiResActivity paypal = next(page, PayWaiResActivity.class);
        waitFor(() -> page.getString(R.string.pay_success).equals(text(paypal, R.id.tv_result)));
        // PayPal's order is the second one recorded for the camera.
        assertEquals(1, PayApi.ordersOf(camera.id).get(1).status);

        // Done closes the result and the purchase page.
        paypal.findViewById(R.id.btn_finish).performClick();
        // Done finishes both the result screen and the purchase page behind it.
        assertTrue(paypal.isFinishing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void freePlanIsGrantedOncePerDevice() {
        WebPurchActivity page = purchasePage(1);
        // Asks for the free plan the way the page's button does.
        bridge(page).getFree();
        PayFreeResActivity free = next(page, PayFreeResActivity.class);
        waitFor(() -> page.getString(R.string.pay_free_success).equals(text(free, R.id.tv_result)));
        assertTrue(camera.lastCloudEndTime > System.currentTimeMillis());

        bridge(page).getFree();
        PayFreeResActivity again = next(page, PayFreeResActivity.class);
        waitFor(() -> page.getString(R.string.pay_free_err).equals(text(again, R.id.tv_result)));
        // The refused second request made no further order; only the first free grant exists.
        assertEquals(1, PayApi.ordersOf(camera.id).size());
    }

    @Test
    public void unconfirmedPaymentIsRetriedThenRefreshed() throws Exception {
        WebPurchActivity page = purchasePage(0);
        pay(page, "alipay");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The intent the page started is reused below with its result flag set to paid.
        Intent failed = shadowOf(page).getNextStartedActivity();
        PayApi.CloudOrder order = PayApi.ordersOf(camera.id).get(0);

        // WeChat or Alipay said paid, but the server has not heard of it yet: three retries, then
        // the warning with Refresh.
        Intent paid = new Intent(failed).putExtra("EXTRA_RESULT", true);
        PayNeiResActivity result = Robolectric.buildActivity(PayNeiResActivity.class, paid).setup().get();
        View refresh = result.findViewById(R.id.btn_refresh);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        // Four checks are the first one plus the three retries.
        assertEquals(4, order.checks);
        assertEquals(page.getString(R.string.pay_warn), text(result, R.id.tv_result));

        // Once the service's notice arrives, Refresh shows the payment confirmed.
        PayApi.alipayPaid(order.tradeNo);
        refresh.performClick();
        waitFor(() -> page.getString(R.string.pay_success).equals(text(result, R.id.tv_result)));
        // Refresh makes exactly one more check.
        assertEquals(5, order.checks);
    }
}
