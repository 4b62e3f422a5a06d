/*
 * Hosts a web page that lists purchasable packages for one device, passes it server data through a
 * JavaScript bridge, and runs the payment the page picks. onCreate reads the device extras and
 * fetches the package list. Devices flagged 4G get SIM packages keyed by ICCID, and the ICCID is
 * read from a device property when the intent gives none. Other devices get cloud packages. The
 * list is stored in hint before url is loaded, so the page can pull it through getCloudPackages;
 * once loading completes, more data is pushed in through callPageFunction. toPayment fills price,
 * packageNumber and resultData, then goes to Alipay, WeChat Pay or PayPal via Braintree, and each
 * flow ends by opening a result activity that receives those shared fields.
 */
package lanbeno.jinheapp.main.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import app.http.CloudApiClient;

import app.util.JsonUtils;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.AesCipher;
import app.util.ThreadPools;
import app.util.ToastHelper2;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialog;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreeListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import pay.PayPalAppSwitchHandler;
import com.tencent.mm.opensdk.modelpay.PayReq;

import com.solderix.jinheapp.wxapi.PayManager;

import lanbeno.jinheapp.main.R;

import dalralia.jinhe.com.ComWebActivity;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.http.HttpBody;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebPurchActivity extends ComWebActivity {

  /**
   * Sent to the page as devName and forwarded to all three result screens.
   */
  private String deviceName;
  private long deviceId;
  private long userId;
  private long accessId;
  private String tencentId;
  /**
   * Only read when forwarding to PayFreeResActivity.
   */
  private long nid;
  /**
   * Taken unchanged from the intent and passed on to every result screen.
   */
  private ArrayList<UserDevice> deviceList;
  /**
   * The value 1 selects the SIM-package path in onCreate and in onProgressChanged; any other value
   * selects the cloud path.
   */
  private int deviceIs4g;
  /**
   * Starts as "" and is filled from the intent or from the device property; it is sent AES-wrapped
   * with every SIM query and in all three order requests.
   */
  private String iccid = "";
  /**
   * Overwritten only when the page's package object has packageNumber, so otherwise it keeps the
   * previous value ("" at first).
   */
  private String packageNumber = "";
  // 下单时间（秒）
  private long time;
  /**
   * Raw JSON of the last toPayment call, forwarded as EXTRA_RESULT_DATA to the Nei and Wai result
   * screens.
   */
  private String resultData;

  /**
   * Created on the first PayPal token and reused afterwards; its four listeners are kept in the
   * fields below so onDestroy can remove the same instances.
   */
  private BraintreeFragment braintreeFragment;
  private LoadingDialog loadingDialog;

  /**
   * newPrice with its first character dropped; a PayPal request is built only while this is
   * non-empty.
   */
  private String price = "";
  /**
   * Set by onNonceCreated just before the success screen opens.
   */
  private String paymentNonce = "";
  /**
   * Filled asynchronously by the Braintree data collector; openWaiResult forwards whatever has
   * arrived by then ("" before that).
   */
  private String deviceData = "";
  private BraintreeCancelListener cancelListener;
  private PaymentMethodNonceCreatedListener nonceListener;
  private BraintreeErrorListener errorListener;
  private BraintreeListener appSwitchListener;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 从intent获取设备信息
    deviceName = getIntent().getExtras().getString("EXTRA_DEVICE_NAME", "");
    deviceId = getIntent().getExtras().getLong("EXTRA_DEVICE_ID", 0);
    userId = getIntent().getExtras().getLong("EXTRA_USER_ID", 0);
    accessId = getIntent().getExtras().getLong("EXTRA_ACCESSID", 0);
    tencentId = getIntent().getExtras().getString("EXTRA_TENCENT_ID", "");
    // Only the non-4G path sends this as free; the 4G path always sends 0.
    int freeFlag = getIntent().getExtras().getInt("EXTRA_ATC_WEB_CLOUD_FREE", 0);

    nid = getIntent().getExtras().getLong("EXTRA_NID", 0);
    deviceIs4g = getIntent().getExtras().getInt("EXTRA_DEVICE_IS_4G", 0);
    // The ICCID extra is read only for 4G devices, so other devices keep "".
    if (deviceIs4g == 1) {
      iccid = getIntent().getExtras().getString("EXTRA_DEVICE_ICCID", "");
    }
    deviceList = (ArrayList<UserDevice>) getIntent().getExtras().getSerializable("EXTRA_DEVICE_LIST");

    // Registered before any loadUrl, because an interface added to a WebView is exposed to pages
    // loaded after the call; the page reaches it as injectedAndroid.
    binding.webView.addJavascriptInterface(new PaymentJsBridge(), "injectedAndroid");
    if (deviceIs4g == 1) {
      // One subscriber serves both ICCID sources below; exits of readProperty that never issue the
      // request close its dialog through dismissLoadingDialog.
      HttpSubscriber<HttpBody<String>> subscriberGiveSn = new HttpSubscriber<HttpBody<String>>(this, true) {
        @Override public void onNext(HttpBody<String> stringHttpBody) {
          super.onNext(stringHttpBody);
          switch (stringHttpBody.code) {
            case -401:
              break;
            case 0:
              if (!TextUtils.isEmpty(stringHttpBody.data)) {
                try {
                  // data arrives as a quoted, escaped JSON string; removing backslashes turns
                  // "{\"code\":0}" (with its quotes) into "{"code":0}", the substring strips the
                  // outer quotes, and replacing "[ and ]" turns "a":"[1]" into "a":[1].
                  String data = stringHttpBody.data.replace("\\", "").replace("\"[", "[").replace("]\"", "]");
                  stringHttpBody.data = data.substring(1, data.length() - 1);
                  JSONObject json = new JSONObject(stringHttpBody.data);
                  int code = json.getInt("code");
                  // A non-zero inner code shows the code in a toast and leaves the page unloaded.
                  if (code != 0) {
                    ToastHelper2.show(String.format(Locale.ENGLISH, "%s : %d",
                        getString(R.string.http_code_other_2), code));
                    return;
                  }
                  JSONObject hintObject = new JSONObject();
                  // devName: ''
                  // ,language: ''
                  // ,region: ''
                  // ,free: 0/1
                  // ,data: []
                  hintObject.put("devName", deviceName);
                  hintObject.put("language", language);
                  hintObject.put("region", "CN");
                  hintObject.put("free", 0);
                  // data is stored as text, not as a parsed array, so the page receives JSON text
                  // inside hint.
                  hintObject.put("data", stringHttpBody.data);
                  hint = hintObject.toString();
                  // hint is set first, so the page's getCloudPackages call during this load sees
                  // the new list.
                  binding.webView.loadUrl(url);
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              } else {
                ToastHelper2.show(getString(R.string.http_code_other_2));
              }
              break;
            // For this code the page is still loaded, but data holds the whole serialized response
            // body instead of a package list.
            case -4045:
              try {
                // devName: ''
                // ,language: ''
                // ,region: ''
                // ,free: 0/1
                // ,data: []
                JSONObject hintObject = new JSONObject();
                hintObject.put("devName", deviceName);
                hintObject.put("language", language);
                hintObject.put("region", "CN");
                hintObject.put("free", 0);
                hintObject.put("data", JsonUtils.toJson(stringHttpBody));
                hint = hintObject.toString();
                binding.webView.loadUrl(url);
              } catch (JSONException e) {
                e.printStackTrace();
              }
              break;
            case -429:
              ToastHelper2.show(getString(R.string.http_code_429));
              break;
            default:
              ToastHelper2.show(getString(R.string.http_code_other_2));
              break;
          }
        }
      };
      disposables.add(subscriberGiveSn);

      // With no ICCID from the intent, the device's ProReadonly.WirelessModInfo property is read
      // through IoTVideoSdk.
      if (TextUtils.isEmpty(iccid)) {
        IoTVideoSdk.getMessageMgr()
            .readProperty(tencentId, "ProReadonly.WirelessModInfo", new IResultListener<ModelMessage>() {
              @Override public void onStart() {

              }

              @Override public void onError(int i, String s) {
                Logger.error(WebPurchActivity.class.getName(), "readProperty i : " + i + " , s : " + s);
                subscriberGiveSn.dismissLoadingDialog();
                ToastHelper2.show(getString(R.string.http_code_other_2));
              }

              @Override public void onSuccess(ModelMessage modelMessage) {
                try {
                  String data = modelMessage.data;
                  JSONObject jsnObj = new JSONObject(data);
                  JSONObject stValObj = jsnObj.getJSONObject("stVal");
                  // A non-empty stVal.current_ap ends here: no package query is made and the page
                  // is never loaded.
                  if (!TextUtils.isEmpty(stValObj.getString("current_ap"))) {
                    subscriberGiveSn.dismissLoadingDialog();
                    return;
                  }
                  Logger.debug(WebPurchActivity.class.getName(), "readProperty iccid : " + iccid);
                  // ICCID is cached per tencentId; a non-empty device value replaces the cache,
                  // otherwise the cached one is used, so a device reply of "" with cache X still
                  // queries with X.
                  String sharePreIccid = PrefsHelper.getString2(tencentId + "_SHARE_PRE_ICCID", "");
                  String json_iccid = stValObj.getString("iccid");

                  if (!TextUtils.isEmpty(json_iccid)) {
                    PrefsHelper.putString(tencentId + "_SHARE_PRE_ICCID", json_iccid);
                    sharePreIccid = json_iccid;
                  }

                  iccid = sharePreIccid;

                  // When neither the device nor the cache gives an ICCID, only the dialog is
                  // closed and the page stays unloaded.
                  if (!TextUtils.isEmpty(iccid)) {
                    CloudApiClient.getInstance()
                        .execute(CloudApiClient.getInstance()
                                .getApiService()
                                .getSimPackages(AesCipher.encryptUrl(iccid)),
                            subscriberGiveSn, 1);
                  } else {
                    subscriberGiveSn.dismissLoadingDialog();
                  }
                } catch (Exception e) {
                  // Also catches the JSONException thrown when stVal, current_ap or iccid is
                  // missing.
                  e.printStackTrace();
                  subscriberGiveSn.dismissLoadingDialog();
                  ToastHelper2.show(getString(R.string.http_code_other_2));
                }
              }
            });
      } else {
        CloudApiClient.getInstance()
            .execute(CloudApiClient.getInstance()
                    .getApiService()
                    .getSimPackages(AesCipher.encryptUrl(iccid)),
                subscriberGiveSn, 1);
      }
    } else {

      // Cloud path: data goes into hint without unwrapping, and free comes from the intent; code 0
      // with empty data loads nothing and shows no toast.
      HttpSubscriber<HttpBody<String>> subscriber = new HttpSubscriber<HttpBody<String>>(this,
          true) {
        @Override public void onNext(HttpBody<String> stringHttpBody) {
          super.onNext(stringHttpBody);
          switch (stringHttpBody.code) {
            case -401:
              break;
            case 0:
              if (!TextUtils.isEmpty(stringHttpBody.data)) {
                try {
                  JSONObject hintObject = new JSONObject();
                  // devName: ''
                  // ,language: ''
                  // ,region: ''
                  // ,free: 0/1
                  // ,data: []
                  hintObject.put("devName", deviceName);
                  hintObject.put("data", stringHttpBody.data);
                  hintObject.put("language", language);
                  hintObject.put("region", "CN");
                  hintObject.put("free", freeFlag);
                  hint = hintObject.toString();
                  binding.webView.loadUrl(url);
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
              break;
            case -429:
              ToastHelper2.show(getString(R.string.http_code_429));
              break;
            default:
              ToastHelper2.show(getString(R.string.http_code_other_2));
              break;
          }
        }
      };

      disposables.add(subscriber);

      // The same AES-wrapped type "0" is sent again by loadCurrentCloudInfo.
      String cloudType = AesCipher.encryptUrl("0");
      CloudApiClient.getInstance()
          .execute(CloudApiClient.getInstance()
                  .getApiService()
                  .getCloudPackages(cloudType),
              subscriber, 1);
    }

    binding.webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {

        if (binding == null) return;

        if (newProgress == 100) {
          // The bar becomes visible on any progress below 100, so reaching 100 pushes data once
          // and hides the bar; a repeated 100 while hidden pushes nothing.
          if (binding.progressBar.getVisibility() == View.VISIBLE) {
            if (deviceIs4g == 1) {
              // The ICCID goes to the page first, then loadRenewList starts the chain that also
              // loads the usage log and package usage.
              callPageFunction("loadDeviceICCID", iccid);
              loadRenewList();
            } else {
              loadCurrentCloudInfo();
            }
          }
          binding.progressBar.setVisibility(View.GONE);
        } else {
          if (binding.progressBar.getVisibility() == View.GONE) {
            binding.progressBar.setVisibility(View.VISIBLE);
          }
          binding.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
      }
    });
  }

  @Override protected void onDestroy() {
    // The dialog is closed while the window is still attached, and the Braintree listeners are
    // removed so the fragment cannot call back into this destroyed activity.
    dismissLoading();
    if (braintreeFragment != null) {
      if (nonceListener != null) braintreeFragment.removeListener(nonceListener);
      if (cancelListener != null) braintreeFragment.removeListener(cancelListener);
      if (errorListener != null) braintreeFragment.removeListener(errorListener);
      if (appSwitchListener != null) braintreeFragment.removeListener(appSwitchListener);
    }
    super.onDestroy();
  }

  /**
   * WebView calls these methods on its own bridge thread, not the main thread, so toPayment writes
   * the shared fields and starts requests from that thread.
   */
  class PaymentJsBridge {

    /**
     * Returns whatever hint holds at call time; since url is loaded only after hint is set, a page
     * load started from onCreate reads the built list.
     */
    @JavascriptInterface public String getCloudPackages() {
      Logger.debug(WebPurchActivity.class.getName(), " getCloudPackages json :" + hint);
      return hint;
    }

    /**
     * Any parse error is printed and ignored; an unknown payWay still updates price, packageNumber
     * and resultData but starts no payment.
     */
    @JavascriptInterface public void toPayment(String json) {
      try {
        Logger.debug(WebPurchActivity.class.getName(), " toPayment : " + json);

        JSONObject totalObj = new JSONObject(json);
        // package : {id, newPrice, packageNumber}
        JSONObject packageObj = totalObj.getJSONObject("package");
        // Drops the first character, so "$9.90" becomes "9.90".
        price = packageObj.getString("newPrice")
            .substring(1);

        // Stays 0 when the package has no id, and is then sent as "0".
        long csid = 0;
        if (packageObj.has("id")) {
          csid = packageObj.getLong("id");
        }

        if (packageObj.has("packageNumber")) {
          packageNumber = packageObj.getString("packageNumber");
        }
        // payWay - alipay / wxPay / paypal
        String payWay = totalObj.getString("payWay");
        resultData = json;

        if (payWay.equalsIgnoreCase("alipay")) {
          requestAlipayOrder(csid);
        } else if (payWay.equalsIgnoreCase("wxPay")) {
          requestWxPay(csid);
        } else if (payWay.equalsIgnoreCase("paypal")) {
          requestPaypalToken(csid);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Opens the free result screen directly, with no order request.
     */
    @JavascriptInterface public void getFree() {
      openFreeResult();
    }
  }

  /**
   * Fetches current usage for iccid and hands it to the page's loadFlowUsage.
   */
  private void loadCurrentPackageUsage() {
    HttpSubscriber<HttpBody<String>> subscriber = new HttpSubscriber<HttpBody<String>>(this,
        false) {
      @Override public void onNext(HttpBody<String> stringHttpBody) {
        super.onNext(stringHttpBody);
        switch (stringHttpBody.code) {
          case -401:
            break;
          case 0:
            // data still holds its own quotes, and toJson quotes and escapes it again, so
            // "{"a":1}" with quotes becomes ""{"a":1}"" after the replaces, and substring(2,
            // length-2) leaves {"a":1}.
            String data = JsonUtils.toJson(stringHttpBody.data)
                .replace("\\", "")
                .replace("\"[", "[")
                .replace("]\"", "]");
            data = data.substring(2, data.length() - 2);
            Logger.debug(WebPurchActivity.class.getName(), "get_device_current_package_usage : " + data);
            callPageFunction("loadFlowUsage", data);
            break;
          default:
            break;
        }
      }
    };

    disposables.add(subscriber);

    String iccidAes = AesCipher.encryptUrl(String.valueOf(iccid));
    CloudApiClient.getInstance()
        .execute(CloudApiClient.getInstance()
                .getApiService()
                .getCurrentPackageUsage(iccidAes),
            subscriber, 1);
  }

  /**
   * Same unwrapping as loadCurrentPackageUsage, with the result passed to the page's
   * loadFlowCharts.
   */
  private void loadUsageLog() {
    HttpSubscriber<HttpBody<String>> subscriber = new HttpSubscriber<HttpBody<String>>(this,
        false) {
      @Override public void onNext(HttpBody<String> stringHttpBody) {
        super.onNext(stringHttpBody);
        switch (stringHttpBody.code) {
          case -401:
            break;
          case 0:
            String data = JsonUtils.toJson(stringHttpBody.data)
                .replace("\\", "")
                .replace("\"[", "[")
                .replace("]\"", "]");
            data = data.substring(2, data.length() - 2);
            Logger.debug(WebPurchActivity.class.getName(), "usagelog : " + data);
            callPageFunction("loadFlowCharts", data);
            break;
          default:
            break;
        }
      }
    };

    disposables.add(subscriber);

    String iccidAes = AesCipher.encryptUrl(String.valueOf(iccid));
    CloudApiClient.getInstance()
        .execute(CloudApiClient.getInstance()
                .getApiService()
                .getUsageLog(iccidAes),
            subscriber, 1);
  }

  /**
   * Only a code 0 reply here starts loadUsageLog and loadCurrentPackageUsage; their two replies
   * reach the page in whichever order they arrive.
   */
  private void loadRenewList() {
    HttpSubscriber<HttpBody<String>> subscriber = new HttpSubscriber<HttpBody<String>>(this,
        false) {
      @Override public void onNext(HttpBody<String> stringHttpBody) {
        super.onNext(stringHttpBody);
        switch (stringHttpBody.code) {
          case -401:
            break;
          case 0:
            String data = JsonUtils.toJson(stringHttpBody.data)
                .replace("\\", "")
                .replace("\"[", "[")
                .replace("]\"", "]");
            data = data.substring(2, data.length() - 2);
            Logger.debug(WebPurchActivity.class.getName(), "get_device_renew_list : " + data);

            callPageFunction("loadSwiperContents", data);
            loadUsageLog();

            // 流量使用
            loadCurrentPackageUsage();
            break;
          default:
            break;
        }
      }
    };

    disposables.add(subscriber);

    String iccidAes = AesCipher.encryptUrl(String.valueOf(iccid));
    CloudApiClient.getInstance()
        .execute(CloudApiClient.getInstance()
                .getApiService()
                .getDeviceRenewList(iccidAes),
            subscriber, 1);
  }

  /**
   * Unlike the SIM loaders, the whole HttpBody is serialized and nothing is cut off, so the page's
   * loadCurrentCloudInfo receives the full envelope, code included.
   */
  private void loadCurrentCloudInfo() {
    HttpSubscriber<HttpBody<String>> subscriber = new HttpSubscriber<HttpBody<String>>(this,
        false) {
      @Override public void onNext(HttpBody<String> stringHttpBody) {
        super.onNext(stringHttpBody);
        switch (stringHttpBody.code) {
          case -401:
            break;
          case 0:
            String data = JsonUtils.toJson(stringHttpBody)
                .replace("\\", "")
                .replace("\"[", "[")
                .replace("]\"", "]");

            callPageFunction("loadCurrentCloudInfo", data);
            break;
          default:
            break;
        }
      }
    };

    disposables.add(subscriber);

    String userId = AesCipher.encryptUrl(String.valueOf(this.userId));
    String deviceId = AesCipher.encryptUrl(String.valueOf(this.deviceId));
    String cloudType = AesCipher.encryptUrl("0");
    CloudApiClient.getInstance()
        .execute(CloudApiClient.getInstance()
                .getApiService()
                .getCurrentCloudInfo(userId, deviceId, cloudType),
            subscriber, 1);
  }

  /**
   * The order map is serialized to JSON, AES-wrapped as a whole and passed through wrapData; the
   * reply data is parsed as a string map for the WeChat SDK.
   */
  private void requestWxPay(long csid) {
    HttpSubscriber<HttpBody<String>> subscriber = new HttpSubscriber<HttpBody<String>>(this,
        true) {
      @Override public void onNext(HttpBody<String> stringHttpBody) {
        super.onNext(stringHttpBody);
        switch (stringHttpBody.code) {
          case -401:
            break;
          case 0:
            Map<String, String> payMap = JsonUtils.fromJsonMap(stringHttpBody.data, String.class);
            // A null or empty map shows a toast instead of starting the payment.
            if (payMap != null && payMap.size() > 0) {
              invokeWxPay(payMap);
            } else {
              ToastHelper2.show(getString(R.string.http_code_other_1));
            }
            break;
          case -4045:
            ToastHelper2.show(getString(R.string.http_code_non_original_sim_card));
            break;
          case -429:
            ToastHelper2.show(getString(R.string.http_code_429));
            break;
          default:
            ToastHelper2.show(getString((R.string.http_code_other_1)));
            break;
        }
      }
    };

    disposables.add(subscriber);

    Map<String, String> stringStringMap = new HashMap<>();
    stringStringMap.put("csid", String.valueOf(csid));
    stringStringMap.put("uid", String.valueOf(userId));
    stringStringMap.put("accessId", String.valueOf(accessId));
    stringStringMap.put("did", String.valueOf(deviceId));
    stringStringMap.put("tid", tencentId);
    // Never sends null for iccid; packageNumber is whatever toPayment last left there.
    stringStringMap.put("iccid", iccid == null ? "" : iccid);
    stringStringMap.put("packageNumber", packageNumber);

    // Order time in seconds, kept in a field because openNeiResult forwards it as EXTRA_TIME.
    time = System.currentTimeMillis() / 1000;
    stringStringMap.put("time", String.valueOf(time));

    Logger.debug(WebPurchActivity.class.getName(), " wxOrder : " + JsonUtils.toJson(stringStringMap));

    String urlAES = AesCipher.encryptUrl(JsonUtils.toJson(stringStringMap));
    CloudApiClient.getInstance()
        .execute(CloudApiClient.getInstance()
                .getApiService()
                .createWxOrder(CloudApiClient.getInstance()
                    .wrapData(urlAES)),
            subscriber, 1);
  }

  /**
   * Copies the server's lower-case keys into PayReq fields, and a missing key leaves its field
   * null.
   */
  private void invokeWxPay(Map<String, String> map) {

    PayReq request = new PayReq();
    request.appId = map.get("appid");
    request.partnerId = map.get("partnerid");
    request.prepayId = map.get("prepayid");
    request.packageValue = map.get("package");
    request.nonceStr = map.get("noncestr");
    request.timeStamp = map.get("timestamp");
    request.sign = map.get("sign");
    PayManager.getInstance().sendPayRequest(request, new PayManager.PayCallback() {

      @Override public void onSuccess() {
        openNeiResult(true);
      }

      @Override public void onError(int errorResponse) {
        Logger.error(WebPurchActivity.class.getName(), "wxpay onError : " + errorResponse);
        // Results 1 and 0 only show their own toasts and stay on this page; any other value opens
        // the failure screen, and cancel only logs.
        switch (errorResponse) {
          case 1:
            ToastHelper2.show(getString(R.string.pay_wx_err_2));
            break;
          case 0:
            ToastHelper2.show(getString(R.string.pay_wx_err_1));
            break;
          default:
            openNeiResult(false);
            break;
        }
      }

      @Override public void onCancel() {
        Logger.debug(WebPurchActivity.class.getName(), "wxpay onCancel");
      }
    });
  }

  /**
   * Builds the same order map as requestWxPay; the reply data is a quoted order string whose outer
   * quotes are removed before it goes to startAlipay.
   */
  private void requestAlipayOrder(long csid) {
    HttpSubscriber<HttpBody<String>> subscriber = new HttpSubscriber<HttpBody<String>>(this,
        true) {
      @Override public void onNext(HttpBody<String> stringHttpBody) {
        super.onNext(stringHttpBody);
        switch (stringHttpBody.code) {
          case -401:
            break;
          case 0:
            Logger.error(WebPurchActivity.class.getName(), String.format(" 1111 alipayOrder ： %s", stringHttpBody.data));
            String urlWithQuotation = stringHttpBody.data;
            // Strips the first and last character, so "abc" with its quotes becomes abc.
            String url = urlWithQuotation.substring(1, urlWithQuotation.length() - 1);
            startAlipay(url);
            break;
          case -4045:
            ToastHelper2.show(getString(R.string.http_code_non_original_sim_card));
            break;
          case -429:
            ToastHelper2.show(getString(R.string.http_code_429));
            break;
          default:
            ToastHelper2.show(getString((R.string.http_code_other_1)));
            break;
        }
      }
    };

    disposables.add(subscriber);

    Map<String, String> stringStringMap = new HashMap<>();
    stringStringMap.put("csid", String.valueOf(csid));
    stringStringMap.put("uid", String.valueOf(userId));
    stringStringMap.put("accessId", String.valueOf(accessId));
    stringStringMap.put("did", String.valueOf(deviceId));
    // String.valueOf turns a null tencentId into the text null here, whereas requestWxPay puts the
    // raw value.
    stringStringMap.put("tid", String.valueOf(tencentId));
    stringStringMap.put("iccid", iccid == null ? "" : iccid);
    stringStringMap.put("packageNumber", packageNumber);

    time = System.currentTimeMillis() / 1000;
    stringStringMap.put("time", String.valueOf(time));

    Logger.debug(WebPurchActivity.class.getName(), " aliOrder : " + JsonUtils.toJson(stringStringMap));

    String urlAES = AesCipher.encryptUrl(JsonUtils.toJson(stringStringMap));
    CloudApiClient.getInstance()
        .execute(CloudApiClient.getInstance()
                .getApiService()
                .createAlipayOrder(CloudApiClient.getInstance()
                    .wrapData(urlAES)),
            subscriber, 1);
  }

  /**
   * Result screen for the WeChat and Alipay flows; it gets the order time but no nonce or ICCID.
   */
  private void openNeiResult(boolean isSuccess) {
    Intent intent = new Intent(this, PayNeiResActivity.class);
    intent.putExtra("EXTRA_RESULT", isSuccess);
    intent.putExtra("EXTRA_USER_ID", userId);
    intent.putExtra("EXTRA_ACCESSID", accessId);
    intent.putExtra("EXTRA_DEVICE_ID", deviceId);
    intent.putExtra("EXTRA_TIME", time);
    intent.putExtra("EXTRA_TENCENT_ID", tencentId);
    intent.putExtra("EXTRA_RESULT_DATA", resultData);
    intent.putExtra("EXTRA_DEVICE_NAME", deviceName);

    intent.putExtra("EXTRA_DEVICE_LIST", deviceList);
    intent.putExtra("EXTRA_DEVICE_IS_4G", deviceIs4g);
    startActivity(intent);
    overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
  }

  /**
   * The only result screen given nid; it receives no success flag.
   */
  private void openFreeResult() {
    Intent intent = new Intent(this, PayFreeResActivity.class);
    intent.putExtra("EXTRA_USER_ID", userId);
    intent.putExtra("EXTRA_ACCESSID", accessId);
    intent.putExtra("EXTRA_DEVICE_ID", deviceId);
    intent.putExtra("EXTRA_NID", nid);
    intent.putExtra("EXTRA_DEVICE_NAME", deviceName);
    intent.putExtra("EXTRA_TENCENT_ID", tencentId);

    intent.putExtra("EXTRA_DEVICE_LIST", deviceList);
    startActivity(intent);
    overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
  }

  /**
   * Result screen for the PayPal flow, carrying the Braintree nonce, device data, ICCID and
   * packageNumber, but no order time.
   */
  private void openWaiResult(boolean isSuccess) {
    Intent intent = new Intent(this, PayWaiResActivity.class);
    intent.putExtra("EXTRA_RESULT", isSuccess);
    intent.putExtra("EXTRA_USER_ID", userId);
    intent.putExtra("EXTRA_ACCESSID", accessId);
    intent.putExtra("EXTRA_DEVICE_ID", deviceId);
    intent.putExtra("EXTRA_RESULT_DATA", resultData);
    intent.putExtra("EXTRA_DEVICE_NAME", deviceName);
    intent.putExtra("EXTRA_NONCE", paymentNonce);
    intent.putExtra("EXTRA_DEVICEDATA", deviceData);
    intent.putExtra("EXTRA_TENCENT_ID", tencentId);

    intent.putExtra("EXTRA_DEVICE_LIST", deviceList);
    intent.putExtra("EXTRA_DEVICE_IS_4G", deviceIs4g);
    intent.putExtra("EXTRA_DEVICE_ICCID", iccid);
    intent.putExtra("EXTRA_DEVICE_ICCID_PACKAGENUMBER", packageNumber);
    startActivity(intent);
    overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
  }

  /**
   * payV2 blocks, so it runs on the bounded pool and its result is delivered on the main thread;
   * the subscription is kept in disposables with the HTTP subscribers.
   */
  private void startAlipay(String alipayUrl) {
    disposables.add(Observable.create((ObservableEmitter<Map<String, String>> emitter) -> payWithAlipay(alipayUrl, emitter))
        .subscribeOn(Schedulers.from(ThreadPools.getBoundedPool()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onAlipayResult));
  }

  /**
   * Emits the single result map from payV2 and then completes.
   */
  private void payWithAlipay(String alipayUrl, ObservableEmitter<Map<String, String>> emitter) throws Exception {
    PayTask alipay = new PayTask(this);
    Map<String, String> result = alipay.payV2(alipayUrl, true);
    emitter.onNext(result);
    emitter.onComplete();
  }

  private void onAlipayResult(Map stringStringMap) throws Exception {
    if (stringStringMap != null) {
      Logger.debug(WebPurchActivity.class.getName(), String.format(" alipay stringStringMap ： %s", stringStringMap.toString()));
      String resultStatus = (String) stringStringMap.get("resultStatus");
      // Statuses 9000 and 8000 open the success screen, 6001 stays on the page without notice, and
      // any other status, a missing one included, opens the failure screen.
      if ((TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000"))) {
        openNeiResult(true);
      } else if (!TextUtils.equals(resultStatus, "6001")) {
        openNeiResult(false);
      }
    } else {
      ToastHelper2.show(getString(R.string.pay_ali_err));
    }
  }

  // start paypal
  private void requestPaypalToken(long csid) {
    HttpSubscriber<HttpBody<String>> subscriber = new HttpSubscriber<HttpBody<String>>(this,
        true) {
      @Override public void onNext(HttpBody<String> stringHttpBody) {
        super.onNext(stringHttpBody);
        switch (stringHttpBody.code) {
          case -401:
            break;
          case 0:
            String urlWithQuotation = stringHttpBody.data;
            // The quoted token loses its first and last character before Braintree setup.
            String tokenString = urlWithQuotation.substring(1, urlWithQuotation.length() - 1);
            initBraintree(tokenString);
            break;
          case -4045:
            ToastHelper2.show(getString(R.string.http_code_non_original_sim_card));
            break;
          case -429:
            ToastHelper2.show(getString(R.string.http_code_429));
            break;
          default:
            // The toast includes the raw code, e.g. "<message> : -500".
            ToastHelper2.show(String.format(Locale.ENGLISH, "%s : %d", getString(R.string.http_code_other_1), stringHttpBody.code));
            break;
        }
      }
    };

    disposables.add(subscriber);

    Map<String, String> stringStringMap = new HashMap<>();
    stringStringMap.put("csid", String.valueOf(csid));
    stringStringMap.put("iccid", iccid == null ? "" : iccid);
    stringStringMap.put("packageNumber", packageNumber);

    Logger.debug(WebPurchActivity.class.getName(), " getPayPalToken : " + JsonUtils.toJson(stringStringMap));

    String urlAES = AesCipher.encryptUrl(JsonUtils.toJson(stringStringMap));
    CloudApiClient.getInstance()
        .execute(CloudApiClient.getInstance()
                .getApiService()
                .getPayPalToken(CloudApiClient.getInstance()
                    .wrapData(urlAES)),
            subscriber, 1);
  }

  /**
   * A later token reuses the existing fragment and ignores the new authString.
   */
  private void initBraintree(String authString) {
    try {
      showLoading();
      if (braintreeFragment == null) {
        braintreeFragment = BraintreeFragment.newInstance(this, authString);
        // Each listener is stored in a field before it is added, so onDestroy removes the exact
        // instance.
        nonceListener = paymentMethodNonce -> onNonceOnUi(paymentMethodNonce);
        braintreeFragment.addListener(nonceListener);
        cancelListener = integer -> onCancelOnUi(integer);
        braintreeFragment.addListener(cancelListener);
        errorListener = e -> onErrorOnUi(e);
        braintreeFragment.addListener(errorListener);
        appSwitchListener = new PayPalAppSwitchHandler(this);
        braintreeFragment.addListener((PayPalAppSwitchHandler) appSwitchListener);
        // Device data arrives later through setDeviceData.
        com.braintreepayments.api.DataCollector.collectDeviceData(braintreeFragment, this::setDeviceData);
      }
      if (!TextUtils.isEmpty(price)) {
        // A one-time sale in USD for the stripped price string.
        PayPalRequest request = new PayPalRequest(price)
            .currencyCode("USD")
            .intent("sale");
        com.braintreepayments.api.PayPal.requestOneTimePayment(braintreeFragment, request);
      }
    } catch (InvalidArgumentException e) {
      dismissLoading();
      e.printStackTrace();
    }
  }

  /**
   * Braintree callbacks are moved onto the UI thread before they touch the dialog or start
   * activities.
   */
  private void onNonceOnUi(PaymentMethodNonce paymentMethodNonce) {
    runOnUiThread(() -> onNonceCreated(paymentMethodNonce));
  }

  /**
   * Cancelling only closes the dialog; no result screen opens, and requestCode is unused.
   */
  private void onCancelOnUi(int requestCode) {
    runOnUiThread(() -> dismissLoading());
  }

  private void onErrorOnUi(Exception e) {
    runOnUiThread(() -> onBraintreeError(e));
  }

  /**
   * Opens the failure screen, passing on whatever nonce and device data the fields hold.
   */
  private void onBraintreeError(Exception e) {
    dismissLoading();
    Logger.error(WebPurchActivity.class.getName(), "Braintree Error : " + e.toString());
    openWaiResult(false);
  }

  /**
   * The nonce is stored before openWaiResult reads it.
   */
  private void onNonceCreated(PaymentMethodNonce paymentMethodNonce) {
    dismissLoading();
    String nonce = paymentMethodNonce.getNonce();
    paymentNonce = nonce;
    openWaiResult(true);
  }

  private void setDeviceData(String deviceData) {
    this.deviceData = deviceData;
  }

  /**
   * Builds one non-cancelable dialog on first use and shows it only when hidden, so repeated calls
   * do not stack dialogs.
   */
  private void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setMessage(getString(R.string.loading))
          .setCancelable(false)
          .create();
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  private void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * JSONObject.quote turns the argument into an escaped JavaScript string literal, and null
   * becomes "", so ("loadDeviceICCID", "12") runs loadDeviceICCID("12"); the script's return value
   * is ignored.
   */
  private void callPageFunction(String function, String argument) {
    String literal = JSONObject.quote(argument == null ? "" : argument);
    binding.webView.evaluateJavascript(function + "(" + literal + ")", null);
  }
}
