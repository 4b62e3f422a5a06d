/*
 * Bridges an H5 device-sharing page and the cloud API. onCreate builds the owned-device list as
 * JSON in hint, registers ShareJsBridge as injectedAndroid and loads the page. The page reads that
 * list through getDeviceList, then calls requestShareList to fetch a device's share list and
 * unshareAction to revoke a user. Results go back to the page through evaluateJavascript calls to
 * shareList and unShareAction. deviceId and deviceName are remembered from the last successful
 * list fetch and reused by the unshare request.
 */
package lanbeno.jinheapp.main.my.activity.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.http.CloudApiClient;

import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.ToastHelper2;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import lanbeno.jinheapp.main.R;

import dalralia.jinhe.com.ComWebActivity;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.http.HttpBody;

public class WebEquipmentSharesActivity extends ComWebActivity {

    /**
     * Set only after a share list loads successfully, so an unshare applies to the device whose
     * list was last shown.
     */
    private String deviceName ;
    private long deviceId;
    private String pendingUnshareJson = ""; // 缓存待取消分享的JSON，用于API成功后通知H5
    /**
     * Read from the EXTRA_USER_ID extra, defaulting to 0 when absent. It is sent encrypted on its
     * own with list requests, and in plain form inside the encrypted unshare payload.
     */
    private long userId;

    /**
     * 拉取设备用户列表
     */
    private void loadShareList(long did, String devName) {
        HttpSubscriber<String> subscriber = new HttpSubscriber<String>(this, true) {
            @Override
            public void onNext(HttpBody<String> stringHttpBody) {
                super.onNext(stringHttpBody);
                if (stringHttpBody.code == -401)
                    return;
                if (stringHttpBody.code == 0) {
                    try {
                        // Serializes the whole HttpBody, not only its data, and then adds the
                        // inherited language value.
                        JSONObject jsonObject = new JSONObject(JsonUtils.toJson(stringHttpBody));
                        jsonObject.put("language",language);
                        // Strips escaping so that a data field which was itself a JSON string
                        // becomes nested JSON. For example, "data":"[{\"a\":1}]" loses its
                        // backslashes and the quotes around the brackets, giving "data":[{"a":1}].
                        String json = jsonObject.toString().replace("\\","").replace("\"[","[").replace("]\"","]").replace("\"{","{").replace("}\"","}");
                        // Stored only on success, so a failed fetch leaves the previous device in
                        // place.
                        deviceId = did;
                        deviceName = devName;
                        // 以JS字符串字面量传入，避免破坏JS字符串
                        binding.webView.evaluateJavascript("shareList(" + JSONObject.quote(json) + ")", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (stringHttpBody.code == -429) {
                    ToastHelper2.show(getString(R.string.http_code_429));
                }else {
                    // Any other failure shows the http_code_other_1 text followed by the numeric
                    // code, formatted with English digits.
                    ToastHelper2.show( String.format(Locale.ENGLISH, "%s : %d", getString(R.string.http_code_other_1), stringHttpBody.code));
                }
            }

        };
        disposables.add(subscriber);
        String encryptedDid = AesCipher.encryptUrl(String.valueOf(did));
        String userId = AesCipher.encryptUrl(String.valueOf(this.userId));
        // did and uid are each encrypted separately and passed as request parameters.
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().getShareList(encryptedDid, userId), subscriber, 1);
    }

    /**
     * 取消用户共享
     */
    private void unshareUser(String account) {
        HttpSubscriber<String> subscriber = new HttpSubscriber<String>(this, true) {
            @Override
            public void onNext(HttpBody<String> stringHttpBody) {
                super.onNext(stringHttpBody);
                if (stringHttpBody.code == -401)
                    return;
                if (stringHttpBody.code == 0) {
                    // API成功后才通知H5
                    binding.webView.evaluateJavascript("unShareAction(" + JSONObject.quote(pendingUnshareJson) + ")", null);
                } else if (stringHttpBody.code == -429) {
                    ToastHelper2.show(getString(R.string.http_code_429));
                }else {
                    ToastHelper2.show( String.format(Locale.ENGLISH, "%s : %d", getString(R.string.http_code_other_1), stringHttpBody.code));
                }
            }

        };
        disposables.add(subscriber);
        // The payload carries uid, the chosen account, and the device id and name from the last
        // list load. It is serialized to JSON, encrypted as a whole and wrapped by wrapData.
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(userId));
        params.put("account", account);
        params.put("did", String.valueOf(deviceId));
        params.put("devName", deviceName);
        String json = AesCipher.encryptUrl(JsonUtils.toJson(params));
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().unshareDevice(CloudApiClient.getInstance().wrapData(json)), subscriber, 1);
    }

    /**
     * Exposed to the page as injectedAndroid. Its methods are called on the WebView's JavaScript
     * thread, not the UI thread.
     */
    class ShareJsBridge {
        @JavascriptInterface
        public void requestShareList(String eventData) {
            try {
                JSONObject json = new JSONObject(eventData);
                // A missing or non-numeric did, or a missing devName, throws and is only logged,
                // so no request is sent.
                long deviceIdFromEvent = json.getLong("did");
                String deviceNameFromEvent = json.getString("devName");
                loadShareList(deviceIdFromEvent, deviceNameFromEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void unshareAction(String eventData) {
            try {
                JSONObject rootJson = new JSONObject(eventData);
                JSONObject userJson = rootJson.getJSONObject("user");
                String phone = userJson.getString("phone");
                String email = userJson.getString("email");

                // Phone is used when present, and an empty phone falls back to email. Both keys
                // must exist in user, or getString throws before any request.
                String account = TextUtils.isEmpty(phone) ? email : phone;

                // 缓存事件数据，API成功后再通知H5
                pendingUnshareJson = eventData;

                unshareUser(account);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getDeviceList() {
            // Returns the device-list JSON that onCreate stored in hint.
            return hint;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getExtras().getLong("EXTRA_USER_ID", 0L);
        // Unchecked cast of the serialized extra. A null or empty list still loads the page, with
        // data set to an empty string.
        List<UserDevice> deviceList = (List<UserDevice>) getIntent().getExtras().getSerializable("EXTRA_DEVICE_LIST");
        // Registered before loadUrl so the page can call the bridge as soon as it loads.
        binding.webView.addJavascriptInterface(new ShareJsBridge(), "injectedAndroid");
        try {
            if(deviceList == null || deviceList.size()==0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", "");
                jsonObject.put("language",language);
                hint = jsonObject.toString();
                binding.webView.loadUrl(url);
                return;
            }
            JSONArray jsonArray = new JSONArray();
            for (UserDevice userDevice: deviceList ) {
                int role = userDevice.device.getRole();
                // Only devices with role 0 are listed. A list with no role-0 device therefore
                // yields an empty array, not the empty-string case.
                if(role == 0){
                    JSONObject item = new JSONObject();
                    item.put("deviceID",userDevice.device.getId());
                    item.put("deviceName",userDevice.device.getDevName());
                    item.put("devType",userDevice.device.getDevType());
                    jsonArray.put(item);
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", jsonArray);
            jsonObject.put("language",language);
            hint = jsonObject.toString();
            binding.webView.loadUrl(url);
        } catch (Exception e) {
            // Any failure here is only logged; if it happens before loadUrl, the page is never
            // loaded.
            e.printStackTrace();
        }
    }

}
