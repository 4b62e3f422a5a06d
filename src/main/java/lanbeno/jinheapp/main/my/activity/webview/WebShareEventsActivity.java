/*
 * Shows the user's shared-device messages in a web page and sends the user's answer to each one
 * back to the server. onCreate fetches the messages, stores them with uid and language as JSON in
 * hint, and only then loads the page, which reads hint through getMessages on the injectedAndroid
 * bridge. When the page calls messageAction, the chosen message is kept in messageJson and
 * handleMessageAction posts the action. On success, action 1 subscribes the device, switches the
 * main screen to its device tab and closes this screen. Action 2 sends messageJson back to the
 * page's updateMessageStatus.
 */
package lanbeno.jinheapp.main.my.activity.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.fenrevo.iotvideo.netconfig.NetConfig;

import app.http.CloudApiClient;

import java.util.Locale;

import app.util.ActivityRegistry;
import app.util.AesCipher;
import app.util.ToastHelper2;

import org.json.JSONException;
import org.json.JSONObject;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;

import dalralia.jinhe.com.ComWebActivity;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.http.HttpBody;

public class WebShareEventsActivity extends ComWebActivity {

    /**
     * The last message passed to messageAction, replayed to the page when action 2 succeeds. There
     * is one field for all requests, so a second action before the first returns overwrites it.
     */
    private String messageJson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 if the extra is missing.
        long uid = getIntent().getLongExtra("EXTRA_USER_ID", 0);
        // Registered before the page is loaded, so getMessages is reachable on first load.
        binding.webView.addJavascriptInterface(new ShareJsInterface(), "injectedAndroid");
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
                            object.put("uid", uid);
                            object.put("data", stringHttpBody.data);
                            object.put("language", language);
                            // The page is loaded only after a successful fetch. On -429 or any
                            // other error code it stays unloaded.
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
        String userId = AesCipher.encryptUrl(String.valueOf(uid));
        // Type "1" and page size "1500" are fixed, and each is encrypted like the user id.
        final String type = AesCipher.encryptUrl("1");
        final String pageSize = AesCipher.encryptUrl("1500");
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().getShareMessages(userId, type, pageSize), subscriber, 1);
    }

    /**
     * Sends the message id, sharer uid, host uid, device id and action, each encrypted separately.
     * The success branch depends on the action value.
     */
    private void handleMessageAction(long messageId, long uid, long shareUserId, long deviceId, int action) {
        HttpSubscriber subscriber = new HttpSubscriber<String>(this, true) {
            @Override
            public void onNext(HttpBody<String> stringHttpBody) {
                super.onNext(stringHttpBody);
                switch (stringHttpBody.code) {
                    case -401:
                        // Do nothing
                        return;
                    case 0:
                        switch (action) {
                            case 1:
                                try {
                                    // The response data must be JSON with tid and devToken. If
                                    // either is missing, getString throws, the subscription is
                                    // skipped, and the tab switch and finish below still run.
                                    JSONObject object = new JSONObject(stringHttpBody.data);
                                    String tid = object.getString("tid");
                                    String devToken = object.getString("devToken");

                                    if (!TextUtils.isEmpty(devToken) && !TextUtils.isEmpty(tid)) {
                                        NetConfig.getInstance().subscribeDevice(devToken, tid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                ComMainActivity activity = (ComMainActivity) ActivityRegistry.getInstance().get("ComMainAct");
                                if (activity != null) {
                                    activity.selectDeviceTab();
                                }

                                // Closes this screen once the main activity has been asked to show
                                // its device tab.
                                finish();
                                break;
                            case 2:
                                // Any action other than 1 or 2 does nothing on success.
                                binding.webView.loadUrl("javascript:updateMessageStatus(" + JSONObject.quote(messageJson) + ")");
                                break;
                        }
                        break;
                    // These two codes have their own messages. All other unlisted codes fall to
                    // the generic text with the code.
                    case -4032:
                        ToastHelper2.show(getString(R.string.http_code_4032));
                        break;
                    case -4038:
                        ToastHelper2.show(getString(R.string.http_code_4038));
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
        String id = AesCipher.encryptUrl(String.valueOf(messageId));
        String cid = AesCipher.encryptUrl(String.valueOf(shareUserId));
        String userId = AesCipher.encryptUrl(String.valueOf(uid));
        String did = AesCipher.encryptUrl(String.valueOf(deviceId));
        String actionStr = AesCipher.encryptUrl(String.valueOf(action));
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().handleShareMessage(id, cid, userId, did, actionStr), subscriber, 1);
    }

    class ShareJsInterface {
        @JavascriptInterface
        public String getMessages() {
            return hint;
        }

        /**
         * @param str json string holding an "action" and the "messageObj" it applies to
         */
        @JavascriptInterface
        public void messageAction(String str) {
            try {
                JSONObject object = new JSONObject(str);
                // Needs an integer action and a messageObj holding id, hostUid, shareUid and did.
                // Any missing key throws, the exception is printed, and no request is sent.
                int action = object.getInt("action");
                object = object.getJSONObject("messageObj");
                long messageId = object.getLong("id");
                // hostUid is sent as the request's user id and shareUid as its cid.
                long uid = object.getLong("hostUid");
                long shareUserId = object.getLong("shareUid");
                long deviceId = object.getLong("did");

                // Stores only the inner messageObj, before the request, so the page gets back the
                // same object it sent.
                messageJson = object.toString();

                handleMessageAction(messageId, uid, shareUserId, deviceId, action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
