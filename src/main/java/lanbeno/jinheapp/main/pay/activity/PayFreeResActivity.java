/*
 * Shows the result of a free-service request that this screen sends itself as soon as it opens.
 * The request's fields come from the launching intent and are sent as one encrypted JSON blob. The
 * response paints the shared result layout with either a success or an error state. On success it
 * marks the matching device in the passed-in device list and asks the main activity, if
 * registered, to refresh that device. The close, finish and purchase-record buttons either leave
 * this screen, along with a registered web purchase screen, or open the purchase history.
 */
package lanbeno.jinheapp.main.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.http.CloudApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util.ActivityRegistry;
import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.ToastHelper2;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterActPayResBinding;
import lanbeno.jinheapp.main.my.activity.webview.WebPurchHistoryActivity;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.data.data.Order;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.http.HttpBody;

public class PayFreeResActivity extends ComBindActivity<MasterActPayResBinding> {
    /**
     * Request inputs, all read once from the intent extras in onCreate; deviceList is also
     * forwarded to the purchase history screen.
     */
    private long userId;
    private long accessId;
    private long deviceId;
    private long nid;
    private long time;
    private String deviceName;
    private String tencentId;
    private ArrayList<UserDevice> deviceList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must be non-null, so this screen must be started with extras. Missing
        // numeric keys fall back to 0 and missing strings to "".
        userId = getIntent().getExtras().getLong("EXTRA_USER_ID", 0);
        accessId = getIntent().getExtras().getLong("EXTRA_ACCESSID", 0);
        deviceId = getIntent().getExtras().getLong("EXTRA_DEVICE_ID", 0);
        nid = getIntent().getExtras().getLong("EXTRA_NID", 0);
        deviceName = getIntent().getExtras().getString("EXTRA_DEVICE_NAME", "");
        tencentId = getIntent().getExtras().getString("EXTRA_TENCENT_ID", "");
        deviceList = (ArrayList<UserDevice>)getIntent().getExtras().getSerializable("EXTRA_DEVICE_LIST");
        // Unix time in seconds, fixed at creation, so the request below always carries the moment
        // the screen opened.
        time = System.currentTimeMillis() / 1000;
        setupToolbar(R.id.toolbar, true);

        // The request runs before the click listeners are set. The buttons it reveals only act
        // once setup finishes, since callbacks run later on the main thread.
        requestFreePay();

        setClickListeners(new View[]{binding.btnClose, binding.btnPurchaseRecord, binding.btnFinish});
    }

    private void requestFreePay() {
        HttpSubscriber<String> subscriber = new HttpSubscriber<String>(this, true) {
            @Override
            public boolean shouldShowError() {
                binding.tvTitle.setText(getString(R.string.pay_free_err));
                binding.tvResult.setText(getString(R.string.pay_free_err));
                binding.ivResult.setImageResource(R.drawable.vector_pay_res_err);
                binding.btnClose.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public void onNext(HttpBody<String> httpBody) {
                super.onNext(httpBody);
                // A -401 code stops here after the base handler has run, leaving the layout
                // untouched.
                if (httpBody.code == -401) {
                    return;
                }
                // Parsed before the code check. It may be null, so it is only used inside the null
                // guard below.
                Order order = JsonUtils.fromJson(httpBody.data, Order.class);
                if (httpBody.code == 0) {
                    binding.tvTitle.setText(getString(R.string.pay_free_success));
                    binding.tvResult.setText(getString(R.string.pay_free_success));
                    binding.tvResultDes.setText(getString(R.string.pay_success_des_1));
                    binding.ivResult.setImageResource(R.drawable.vector_pay_res_success);
                    if (order != null) {
                        // payPrice is split into its first character and the rest, e.g. "$12"
                        // becomes "$" and "12". An empty string cannot be split this way.
                        String priceSymbol = order.payPrice.substring(0, 1);
                        String priceAmount = order.payPrice.substring(1);
                        binding.tvPriceSymbol.setText(priceSymbol);
                        binding.tvPrice.setText(priceAmount);
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                        // tStartTime and tEndTime are in seconds. Multiplying by 1000L converts
                        // them to milliseconds in long arithmetic, and the pattern renders each as
                        // year.month.day, joined by a hyphen.
                        String startDate = sf.format(order.tStartTime * 1000L);
                        String endDate = sf.format(order.tEndTime * 1000L);
                        binding.tvValidity.setText(String.format(Locale.ENGLISH, "%s-%s", startDate, endDate));
                    }
                    binding.tvDeviceName.setText(deviceName);
                    binding.tvPackageName.setText(getString(R.string.pay_free));
                    binding.layoutOrderInfo.setVisibility(View.VISIBLE);
                    binding.btnFinish.setVisibility(View.VISIBLE);
                    binding.btnPurchaseRecord.setVisibility(View.VISIBLE);

                    // Changes the first device whose tid equals tencentId, in place in this
                    // activity's list. Later launches of the purchase history screen receive the
                    // updated objects.
                    for (UserDevice device: deviceList) {
                        if (device.device.getTid().equals(tencentId)) {
                            // 30 × 86,400,000 ms = 2,592,000,000 ms, measured from the current
                            // clock rather than from the order's tEndTime.
                            device.device.setLastCloudEndTime(System.currentTimeMillis() + 2592000000L); // 时间延后30天
                            device.device.freeCloud = 2;
                            break;
                        }
                    }
                    // The registry returns null when no activity is stored under this key, in
                    // which case no refresh is sent.
                    ComMainActivity mainActivity = (ComMainActivity)ActivityRegistry.getInstance().get("ComMainAct");
                    if (mainActivity != null) {
                        mainActivity.notifyDeviceFragment(tencentId);
                    }
                }else {
                    // -429 adds a toast on top of the ordinary failure state below.
                    if (httpBody.code == -429) {
                        ToastHelper2.show(getString(R.string.http_code_429));
                    }
                    binding.tvTitle.setText(getString(R.string.pay_free_err));
                    binding.tvResult.setText(getString(R.string.pay_free_err));
                    binding.ivResult.setImageResource(R.drawable.vector_pay_res_err);
                    binding.btnClose.setVisibility(View.VISIBLE);
                }
            }
        };
        disposables.add(subscriber);
        // The numeric ids are turned into strings, serialized to JSON, encrypted as a single value
        // and wrapped before being passed to the service call.
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(userId));
        params.put("accessId", String.valueOf(accessId));
        params.put("did", String.valueOf(deviceId));
        params.put("tid", tencentId);
        params.put("nid", String.valueOf(nid));
        params.put("time", String.valueOf(time));
        String paramString = JsonUtils.toJson(params);
        String paramEnc = AesCipher.encryptUrl(paramString);
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().getFreeCloud(CloudApiClient.getInstance().wrapData(paramEnc)), subscriber, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.master_act_pay_res;
    }

    @Override
    public void onClick(View v) {
        // Close and finish both leave this screen and the registered web purchase screen.
        if (v == binding.btnClose || v == binding.btnFinish) {
            closeWebPurchase();
        }else if (v == binding.btnPurchaseRecord) {
            // Opens the bundled HTML history page with service type 0. It passes the same user,
            // access and device list the screen was started with.
            Intent intent = new Intent(this, WebPurchHistoryActivity.class);
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.cloud_buy_record));
            intent.putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/cloud.html");
            intent.putExtra("EXTRA_USER_ID", userId);
            intent.putExtra("EXTRA_ACCESSID", accessId);
            intent.putExtra("EXTRA_DEVICE_LIST", deviceList);
            intent.putExtra("EXTRA_CLOUD_SERVICE_TYPE", 0);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        }
    }

    /**
     * This screen finishes first. The activity registered as "ComWebAct" is finished only when it
     * is a WebPurchActivity, and it gets the same slide-out animation.
     */
    private void closeWebPurchase() {
        finish();
        Activity activity = ActivityRegistry.getInstance().get("ComWebAct");
        if (activity != null && activity instanceof WebPurchActivity) {
            activity.finish();
            activity.overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);
    }
}
