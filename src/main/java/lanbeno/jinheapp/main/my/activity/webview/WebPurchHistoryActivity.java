/*
 * Shows the user's cloud-storage purchase records in a web page and links that page to native
 * order lookups and purchase screens. onCreate reads the user, access id, package type and device
 * list from the intent. It fetches cloud info for those devices, merges each device with its
 * matching order into a JSON payload kept in hint, and only then loads the page, which reads that
 * payload back through the injectedAndroid bridge. The header's right-hand button fetches all
 * orders once, keeps the reshaped result in allOrdersJson and pushes it into the page's
 * loadAllOrderList. Per-device order lists are cached by device id in orderCache. A bridge call to
 * buy storage opens either the regular purchase screen or the cellular data page.
 */
package lanbeno.jinheapp.main.my.activity.webview;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.http.CloudApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.util.ActivityRegistry;
import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.ToastHelper2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.device.fragment.DeviceRoleFragment;
import lanbeno.jinheapp.main.pay.activity.Web4GActivity;
import lanbeno.jinheapp.main.pay.activity.WebPurchActivity;

import dalralia.jinhe.com.ComWebActivity;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.data.data.Device;
import dalralia.jinhe.data.data.Order;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.http.HttpBody;

public class WebPurchHistoryActivity extends ComWebActivity {

    /**
     * Both come from the intent extras and default to 0. userId is encrypted into every request,
     * and both ids are forwarded to the regular purchase screen.
     */
    private long userId, accessId;
    /**
     * Devices handed in by the caller. When this is null or empty, no cloud-info request is made
     * and the page gets an empty data field.
     */
    private ArrayList<UserDevice> deviceList = null;
    /**
     * Sent, encrypted, with every request and given to the page as packageType.
     */
    private int cloudServiceType;
    /**
     * Maps a device id to the reshaped JSON from a successful per-device request, so asking again
     * for the same device skips the network. Failed requests store nothing, so they are retried on
     * the next call. Nothing ever clears it.
     */
    private final HashMap<Long, String> orderCache = new HashMap<>();
    /**
     * Stays empty until the first successful all-orders request. onClick uses that emptiness to
     * decide between fetching and replaying the stored result.
     */
    private String allOrdersJson = "";

    @Override
    public void onBackPressed() {
        // Opening the all-orders page hides the right button. If the WebView has history, the
        // button is shown again before the back press is handed on.
        if (binding != null && binding.webView.canGoBack()) {
            binding.tvRight.setVisibility(View.VISIBLE);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvRight) {
            // The first tap fetches. Later taps replay the stored string without a request.
            // JSONObject.quote turns it into a quoted script string literal, so the page function
            // gets a single string argument.
            if (TextUtils.isEmpty(allOrdersJson)) {
                loadAllOrders();
            } else {
                binding.webView.loadUrl("javascript:loadAllOrderList(" + JSONObject.quote(allOrdersJson) + ")");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry extras, because getExtras() is dereferenced directly.
        userId = getIntent().getExtras().getLong("EXTRA_USER_ID", 0);
        accessId = getIntent().getExtras().getLong("EXTRA_ACCESSID", 0);
        cloudServiceType = getIntent().getExtras().getInt("EXTRA_CLOUD_SERVICE_TYPE", 0);
        // Unchecked cast. The extra must have been stored as a serializable ArrayList of
        // UserDevice.
        deviceList = (ArrayList<UserDevice>) getIntent().getExtras().getSerializable("EXTRA_DEVICE_LIST");

        binding.tvRight.setVisibility(View.VISIBLE);
        binding.tvRight.setText(getString(R.string.all_records));
        setClickListeners(binding.tvRight);
        // Registered before any loadUrl, so the page can reach injectedAndroid on its first load.
        binding.webView.addJavascriptInterface(new PurchaseJsInterface(), "injectedAndroid");

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Shows the right button on every page except the all-orders page. Each URL is
                // loaded into this same WebView, and returning true stops the default handling.
                if (url.contains("allorderlist.html")) {
                    binding.tvRight.setVisibility(View.GONE);
                } else {
                    binding.tvRight.setVisibility(View.VISIBLE);
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers to the default WebViewClient handling, which cancels the load on a
                // certificate error.
                super.onReceivedSslError(view, handler, error);
            }
        });

        try {
            // With no devices, data is an empty string, so the page shows no device rows and the
            // payload is ready at once.
            if (deviceList == null || deviceList.size() == 0) {
                JSONObject object = new JSONObject();
                object.put("data", "");
                object.put("language", language);
                object.put("packageType", cloudServiceType);
                hint = object.toString();
                binding.webView.loadUrl(url);
            } else {
                // Builds a comma-separated id list. For example, devices with ids 7, 12 and 30
                // give "7,12,30".
                StringBuilder deviceId = new StringBuilder();
                for (int i = 0; i < deviceList.size(); i++) {
                    Device device = deviceList.get(i).device;
                    if (i == 0) {
                        deviceId.append(device.getId());
                    } else {
                        deviceId.append(",").append(device.getId());
                    }
                }

                HttpSubscriber subscriber = new HttpSubscriber<String>(this, true) {
                    @Override
                    public void onNext(HttpBody<String> stringHttpBody) {
                        super.onNext(stringHttpBody);
                        // After super.onNext, -401 returns with no message. 0 builds the payload,
                        // -429 shows the rate-limit text, and any other code shows the generic
                        // text with the code appended.
                        switch (stringHttpBody.code) {
                            case -401:
                                return;
                            case 0:
                                List<Order> orderList = JsonUtils.fromJsonList(stringHttpBody.data, Order.class);
                                try {
                                    JSONArray jsonArray = new JSONArray();
                                    for (UserDevice userDevice : deviceList) {
                                        JSONObject object = new JSONObject();
                                        object.put("deviceName", userDevice.device.getDevName());
                                        object.put("deviceID", userDevice.device.getId());
                                        // org.json's put with a null value removes the key, so
                                        // "cloud" is present only when a matching order is found
                                        // below.
                                        object.put("cloud", null);
                                        // Every order is checked against every device. If several
                                        // orders share a device id, the last match overwrites the
                                        // earlier ones.
                                        for (Order order : orderList) {
                                            if (order.did == userDevice.device.getId()) {
                                                object.put("cloud", JsonUtils.toJson(order));
                                            }
                                        }
                                        jsonArray.put(object);
                                    }

                                    JSONObject object = new JSONObject();
                                    object.put("data", jsonArray);
                                    object.put("language", language);
                                    object.put("packageType", cloudServiceType);
                                    // hint is what loadCloudList and requestSingleDeviceOrderList
                                    // return to the page. It is set before loadUrl so the page
                                    // reads the merged payload.
                                    hint = object.toString();

                                    binding.webView.loadUrl(url);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case -429:
                                ToastHelper2.show(getString(R.string.http_code_429));
                                break;
                            default:
                                ToastHelper2.show(String.format(Locale.ENGLISH, "%s : %d", getString(R.string.http_code_other_1), stringHttpBody.code));
                        }
                    }
                };
                disposables.add(subscriber);

                // Each parameter is encrypted separately with AesCipher.encryptUrl before the
                // call.
                String id = AesCipher.encryptUrl(String.valueOf(userId));
                String deviceIds = AesCipher.encryptUrl(deviceId.toString());
                String packageType = AesCipher.encryptUrl(String.valueOf(cloudServiceType));
                CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().getDevicesCloudInfo(id, deviceIds, packageType), subscriber, 1);
            }
        } catch (Exception e) {
            // Any exception while building the request is only logged, and the page is not loaded.
            Logger.error(WebPurchHistoryActivity.class.getName(), e.toString());
        }
    }

    /**
     * Fetches every order for this user and package type, stores the reshaped JSON in
     * allOrdersJson, and pushes it into the page.
     */
    private void loadAllOrders() {
        HttpSubscriber subscriber = new HttpSubscriber<String>(this, true) {
            @Override
            public void onNext(HttpBody<String> stringHttpBody) {
                super.onNext(stringHttpBody);
                switch (stringHttpBody.code) {
                    case -401:
                        return;
                    case 0:
                        try {
                            // Serializes the whole response body object, not just its data, then
                            // adds language and packageType.
                            JSONObject object = new JSONObject(JsonUtils.toJson(stringHttpBody));
                            object.put("language", language);
                            object.put("packageType", cloudServiceType);
                            // Example of the unwrapping below: a field such as
                            // "data":"[{\"id\":1}]" loses its backslashes and the quotes around
                            // the brackets, becoming "data":[{"id":1}].
                            allOrdersJson = object.toString();
                            // Unwrap nested JSON strings so the page receives plain arrays and objects
                            allOrdersJson = allOrdersJson.replace("\\", "").replace("\"[", "[").replace("]\"", "]").replace("\"{", "{").replace("}\"", "}");
                            Logger.debug(WebPurchHistoryActivity.class.getName(), " allOrderStr : " + allOrdersJson);
                            // Quoted the same way as in onClick, so the first and later taps pass
                            // identical input to loadAllOrderList.
                            binding.webView.loadUrl("javascript:loadAllOrderList(" + JSONObject.quote(allOrdersJson) + ")");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case -429:
                        ToastHelper2.show(getString(R.string.http_code_429));
                        break;
                    default:
                        ToastHelper2.show(String.format(Locale.ENGLISH, "%s : %d", getString(R.string.http_code_other_1), stringHttpBody.code));
                }
            }
        };
        disposables.add(subscriber);
        String id = AesCipher.encryptUrl(String.valueOf(userId));
        String packageType = AesCipher.encryptUrl(String.valueOf(cloudServiceType));
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().getAllOrderList(id, packageType), subscriber, 1);
    }

    /**
     * Returns a device's orders from orderCache when present. Otherwise it fetches them, caches
     * them and pushes them into the page's loadOrderList.
     */
    private void loadDeviceOrders(long deviceId) {
        String cached = orderCache.get(deviceId);
        if (!TextUtils.isEmpty(cached)) {
            // Bridge calls arrive off the main thread, so the cached path posts to the UI thread
            // before touching the WebView.
            runOnUiThread(() -> renderOrderList(cached));
            return;
        }

        HttpSubscriber subscriber = new HttpSubscriber<String>(this, true) {
            @Override
            public void onNext(HttpBody<String> stringHttpBody) {
                super.onNext(stringHttpBody);
                switch (stringHttpBody.code) {
                    case -401:
                        return;
                    case 0:
                        try {
                            JSONObject object = new JSONObject();
                            object.put("data", stringHttpBody.data);
                            // Wraps the response data under "data" and unwraps the array strings.
                            // For example, {"data":"[{\"id\":1}]"} becomes {"data":[{"id":1}]}.
                            // Braces are left as they are, unlike the all-orders path.
                            String json = object.toString().replace("\\", "").replace("\"[", "[").replace("]\"", "]");
                            orderCache.put(deviceId, json);
                            binding.webView.loadUrl("javascript:loadOrderList(" + JSONObject.quote(json) + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case -429:
                        ToastHelper2.show(getString(R.string.http_code_429));
                        break;
                    default:
                        ToastHelper2.show(String.format(Locale.ENGLISH, "%s : %d", getString(R.string.http_code_other_1), stringHttpBody.code));
                }
            }
        };
        disposables.add(subscriber);
        String id = AesCipher.encryptUrl(String.valueOf(userId));
        String did = AesCipher.encryptUrl(String.valueOf(deviceId));
        String packageType = AesCipher.encryptUrl(String.valueOf(cloudServiceType));
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().getDeviceOrderList(id, did, packageType), subscriber, 1);
    }

    /**
     * Feeds the same script function as the network path, so cached and fresh results look the
     * same to the page.
     */
    private void renderOrderList(String json) {
        binding.webView.loadUrl("javascript:loadOrderList(" + JSONObject.quote(json) + ")");
    }

    class PurchaseJsInterface {
        @JavascriptInterface
        public String requestSingleDeviceOrderList(String json) {
            try {
                JSONObject object = new JSONObject(json);
                long deviceId = object.getLong("did");
                loadDeviceOrders(deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hint;
        }

        @JavascriptInterface
        public String loadCloudList() {
            return hint;
        }

        @JavascriptInterface
        public void buyCloudStorage(String str) {
            try {
                JSONObject object = new JSONObject(str);
                String deviceName = object.getString("deviceName");
                long deviceID = object.getLong("deviceID");
                // Base address of the cellular data page. The user's phone number is appended
                // further down.
                String Url = "https://openh5.szlaina.com/Index/index/company_uuid/YOUR_COMPANY_UUID/iccid/%s/contact_phone/";

                if (deviceList != null && deviceList.size() > 0) {
                    for (UserDevice userDevice : deviceList) {
                        if (userDevice.device.getId() == deviceID) {
                            String type = userDevice.device.getDevType();
                            // Cellular devices, or devices of unknown type that look cellular, go to the 4G page
                            boolean canBuy4G;
                            // -1 means unknown: the device counts as cellular if its devType
                            // contains one of the listed model codes or it has a non-empty iccid.
                            // 1 always counts as cellular, and any other value never does. For
                            // example, isCellular -1 with type "J3C4-A" and an empty iccid goes to
                            // the cellular page.
                            switch (userDevice.device.isCellular) {
                                case -1:
                                    canBuy4G = type.contains("J1C2") || type.contains("J2C4") || type.contains("J3C2") || type.contains("J3C4") || !TextUtils.isEmpty(userDevice.device.getIccid());
                                    break;
                                case 1:
                                    canBuy4G = true;
                                    break;
                                default:
                                    canBuy4G = false;
                            }

                            if (!canBuy4G) {
                                // The regular purchase screen gets the bundled buycloud.html page,
                                // EXTRA_DEVICE_IS_4G set to 0, and the full device list so it can
                                // look devices up itself.
                                Intent intent = new Intent(WebPurchHistoryActivity.this, WebPurchActivity.class);
                                intent.putExtra("EXTRA_DEVICE_NAME", deviceName);
                                intent.putExtra("EXTRA_DEVICE_ID", deviceID);
                                intent.putExtra("EXTRA_USER_ID", userId);
                                intent.putExtra("EXTRA_ACCESSID", accessId);
                                intent.putExtra("EXTRA_TENCENT_ID", userDevice.device.getTid());
                                intent.putExtra("EXTRA_ATC_WEB_CLOUD_FREE", userDevice.device.freeCloud);
                                intent.putExtra("EXTRA_NID", userDevice.device.getNid());
                                intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.cloud_buy_title));
                                intent.putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/buycloud.html");
                                intent.putExtra("EXTRA_DEVICE_IS_4G", 0);
                                intent.putExtra("EXTRA_DEVICE_ICCID", userDevice.device.getIccid());
                                intent.putExtra("EXTRA_DEVICE_LIST", deviceList);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
                            } else {
                                Logger.debug(DeviceRoleFragment.class.getName(), "buyCloudStorage nid : " + userDevice.device.getNid() + " , iccid : " + userDevice.device.getIccid());
                                Intent intent = new Intent(WebPurchHistoryActivity.this, Web4GActivity.class);
                                intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.my_4g));
                                intent.putExtra("EXTRA_DEVICE_ICCID", userDevice.device.getIccid());
                                intent.putExtra("EXTRA_TENCENT_ID", userDevice.device.getTid());
                                intent.putExtra("4G_PLATFORM_NUMBER", 3);

                                String phone = "";
                                // The phone number is read from the main activity registered under
                                // "ComMainAct". If that activity or its user is missing, phone
                                // stays empty.
                                ComMainActivity activity = (ComMainActivity) ActivityRegistry.getInstance().get("ComMainAct");
                                if (activity != null) {
                                    User user = activity.getMainUser();
                                    if (user != null) {
                                        phone = user.getPhone();
                                    }
                                }

                                // An empty phone is replaced by a fixed digit string, so the URL
                                // never ends with an empty path segment.
                                Url = Url + (TextUtils.isEmpty(phone) ? "10000000000" : phone);
                                intent.putExtra("EXTRA_ATC_WEB_URL", Url);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
                            }
                            // Stops after the first device whose id matches.
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
