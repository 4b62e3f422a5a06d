/*
 * Shows the outcome of a payment whose result the caller passes in. A failed result shows an error
 * state at once. Otherwise, after a 1.5-second loading delay, it reads the order number, price and
 * package name from the result JSON and asks the server to confirm the payment. Depending on the
 * answer it shows success, refund, or "unconfirmed" with automatic retries one second apart. A
 * shared main-thread handler runs the delayed first query and the retries, and all of its pending
 * posts are dropped in onDestroy. Success also finishes a registered stream activity and asks the
 * main activity to refresh the device.
 */
package lanbeno.jinheapp.main.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import app.http.CloudApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.util.ActivityRegistry;
import app.util.AesCipher;
import app.util.JsonUtils;

import org.json.JSONObject;

import dialog.LoadingDialog;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterActPayResBinding;
import lanbeno.jinheapp.main.my.activity.webview.WebPurchHistoryActivity;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.data.data.Order;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.http.HttpBody;

public class PayNeiResActivity extends ComBindActivity<MasterActPayResBinding> {
    private long userId;
    private long accessId;
    private long deviceId;
    private long time;
    private String resultData;
    private String deviceName;
    private String tencentId;
    private ArrayList<UserDevice> deviceList;
    /**
     * Created lazily on first showLoading and reused afterwards.
     */
    private LoadingDialog loadingDialog;
    /**
     * 1 selects the 4G title and service type 2 for the history screen and hides validity dates.
     * Any other value shows the cloud title, type 0, and the dates.
     */
    private int is4G;

    /**
     * Counts unconfirmed, non-refund answers. Values 0 to 2 schedule another query, and 3 or more
     * shows the manual refresh state.
     */
    private int retryCount = 0;
    /**
     * Bound to the main looper, so the delayed queries run on the UI thread and can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getExtras().getLong("EXTRA_USER_ID", 0);
        accessId = getIntent().getExtras().getLong("EXTRA_ACCESSID", 0);
        deviceId = getIntent().getExtras().getLong("EXTRA_DEVICE_ID", 0);
        // Unlike the free-service screen, the query time comes from the caller rather than the
        // current clock.
        time = getIntent().getExtras().getLong("EXTRA_TIME", 0);
        // getBoolean defaults to false, so a missing extra shows the failure state.
        boolean result = getIntent().getExtras().getBoolean("EXTRA_RESULT");
        resultData = getIntent().getExtras().getString("EXTRA_RESULT_DATA", "");
        deviceName = getIntent().getExtras().getString("EXTRA_DEVICE_NAME", "");
        tencentId = getIntent().getExtras().getString("EXTRA_TENCENT_ID", "");
        deviceList = (ArrayList<UserDevice>)getIntent().getExtras().getSerializable("EXTRA_DEVICE_LIST");
        is4G = getIntent().getExtras().getInt("EXTRA_DEVICE_IS_4G", 0);

        setupToolbar(R.id.toolbar, true);
        if (result) {
            showLoading();
            // The loading dialog stays up during the 1.5 s delay and is dismissed at the start of
            // requestPayResult.
            handler.postDelayed(this::requestPayResult, 1500);
        }else {
            binding.tvTitle.setText(getString(R.string.pay_err));
            binding.tvResult.setText(getString(R.string.pay_err));
            binding.ivResult.setImageResource(R.drawable.vector_pay_res_err);
            binding.btnClose.setVisibility(View.VISIBLE);
            binding.btnBack.setVisibility(View.VISIBLE);
        }
        setClickListeners(new View[]{binding.btnBack, binding.btnRefresh, binding.btnClose, binding.btnPurchaseRecord, binding.btnFinish});
    }

    /**
     * Runs for the first query, each automatic retry and each manual refresh, and re-parses
     * resultData every time.
     */
    private void requestPayResult() {
        try {
            dismissLoading();
            // resultData must be JSON with a "package" object. A parse error or a missing newPrice
            // or packageName is caught below, and then no request is sent.
            JSONObject jsonObject = new JSONObject(resultData).getJSONObject("package");
            // sContent wins over packageNumber. When neither key exists, an empty order number is
            // encrypted and sent.
            String orderNo = "";
            if (jsonObject.has("sContent")) {
                orderNo = jsonObject.getString("sContent");
            }else if (jsonObject.has("packageNumber")) {
                orderNo = jsonObject.getString("packageNumber");
            }
            String newPrice = jsonObject.getString("newPrice");
            String packageName = jsonObject.getString("packageName");

            // A new subscriber is built and added to disposables on every call, including retries.
            HttpSubscriber<String> subscriber = new HttpSubscriber<String>(this, true) {
                @Override
                public boolean shouldShowError() {
                    // On a request error the screen offers the refresh button instead of retrying
                    // automatically.
                    binding.ivResult.setImageResource(R.drawable.vector_pay_res_warn);
                    binding.btnRefresh.setVisibility(View.VISIBLE);
                    binding.tvTitle.setText(getString(R.string.pay_warn));
                    binding.tvResult.setText(getString(R.string.pay_net_err));
                    binding.tvResultDes.setText(getString(R.string.pay_warn_des_1));
                    return false;
                }

                @Override
                public void onNext(HttpBody<String> httpBody) {
                    super.onNext(httpBody);
                    // A -401 code returns after the base handler, leaving the layout as it was.
                    if (httpBody.code == -401) {
                        return;
                    }
                    Order order = JsonUtils.fromJson(httpBody.data, Order.class);
                    if (httpBody.code == 0) {
                        binding.tvTitle.setText(getString(R.string.pay_success));
                        binding.tvResult.setText(getString(R.string.pay_success));
                        binding.tvResultDes.setText(getString(R.string.pay_success_des_1));
                        binding.ivResult.setImageResource(R.drawable.vector_pay_res_success);
                        // newPrice is split into its first character and the rest, e.g. "$12"
                        // becomes "$" and "12".
                        String priceSymbol = newPrice.substring(0, 1);
                        String priceAmount = newPrice.substring(1);
                        binding.tvPriceSymbol.setText(priceSymbol);
                        binding.tvPrice.setText(priceAmount);
                        if (order != null) {
                            // Validity dates are only formatted when is4G is 0. When order is
                            // null, the view keeps its layout default.
                            if (is4G == 0) {
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                                String startDate = sf.format(order.tStartTime * 1000L);
                                String endDate = sf.format(order.tEndTime * 1000L);
                                binding.tvValidity.setText(String.format(Locale.ENGLISH, "%s-%s", startDate, endDate));
                            }else {
                                binding.tvValidity.setVisibility(View.GONE);
                            }
                        }
                        binding.tvDeviceName.setText(deviceName);
                        binding.tvPackageName.setText(packageName);
                        binding.layoutOrderInfo.setVisibility(View.VISIBLE);
                        binding.btnFinish.setVisibility(View.VISIBLE);
                        binding.btnPurchaseRecord.setVisibility(View.VISIBLE);
                        // Finishes the stream activity if it is registered, before notifying the
                        // main activity.
                        StreamActivity streamActivity = (StreamActivity) ActivityRegistry.getInstance().get("StreamAct");
                        if (streamActivity != null) {
                            streamActivity.finish();
                        }
                        ComMainActivity mainActivity = (ComMainActivity) ActivityRegistry.getInstance().get("ComMainAct");
                        if (mainActivity != null) {
                            mainActivity.notifyDeviceFragment(tencentId);
                        }
                    }else {
                        binding.tvTitle.setText(getString(R.string.pay_warn));
                        // Status 3 shows the refund state and ends the flow without any retry.
                        if (order != null && order.status == 3) {
                            binding.ivResult.setImageResource(R.drawable.vector_pay_res_warn);
                            binding.btnClose.setVisibility(View.VISIBLE);
                            binding.tvResult.setText(getString(R.string.pay_refund));
                            binding.tvResultDes.setText(getString(R.string.pay_refund_des_1));
                        }else {
                            // 结果未确认时每秒自动重查，最多3次
                            if (retryCount < 3) {
                                // Inside the anonymous subscriber, this means the subscriber, so
                                // the method reference targets its own retryPayResult. Trace:
                                // answers seen at counts 0, 1 and 2 each schedule a query, so at
                                // most four queries run, and the fourth unconfirmed answer (count
                                // 3) shows the warning.
                                handler.postDelayed(this::retryPayResult, 1000);
                            }else {
                                binding.ivResult.setImageResource(R.drawable.vector_pay_res_warn);
                                binding.btnRefresh.setVisibility(View.VISIBLE);
                                binding.tvResult.setText(getString(R.string.pay_warn));
                                binding.tvResultDes.setText(getString(R.string.pay_warn_des_1));
                            }
                            retryCount++;
                        }
                    }
                }

                // The subscriber has no requestPayResult of its own, so this call reaches the
                // activity's method, which builds a fresh subscriber.
                private void retryPayResult() {
                    requestPayResult();
                }
            };
            disposables.add(subscriber);
            // Unlike the free-service request, each field is encrypted separately and passed as
            // its own argument.
            String orderNoEnc = AesCipher.encryptUrl(orderNo);
            String userIdEnc = AesCipher.encryptUrl(String.valueOf(userId));
            String deviceIdEnc = AesCipher.encryptUrl(String.valueOf(deviceId));
            String timeEnc = AesCipher.encryptUrl(String.valueOf(time));
            CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().checkPayResult(userIdEnc, deviceIdEnc, orderNoEnc, timeEnc), subscriber, 0);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissLoading() {
        // The guard makes repeated calls harmless, including the call in onDestroy after the
        // dialog is already gone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            // Not cancelable, so the user cannot dismiss the dialog during the initial delay.
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                    .setMessage(getString(R.string.loading))
                    .setCancelable(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing all callbacks stops a pending first query or retry from running against a
        // destroyed screen.
        super.onDestroy();
        dismissLoading();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.master_act_pay_res;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnBack) {
            // Back only finishes this screen and leaves any web purchase screen open.
            finish();
        }else if (v == binding.btnRefresh) {
            // 手动刷新只查询一次，不再自动重查
            retryCount = 3;
            requestPayResult();
        }else if (v == binding.btnClose || v == binding.btnFinish) {
            closeWebPurchase();
        }else if (v == binding.btnPurchaseRecord) {
            Intent intent = new Intent(this, WebPurchHistoryActivity.class);
            intent.putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/cloud.html");
            intent.putExtra("EXTRA_USER_ID", userId);
            intent.putExtra("EXTRA_ACCESSID", accessId);
            intent.putExtra("EXTRA_DEVICE_LIST", deviceList);
            // is4G == 1 selects the 4G title and service type 2. Every other value uses the cloud
            // title and type 0.
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(is4G == 1 ? R.string.my_4g: R.string.my_cloud));
            intent.putExtra("EXTRA_CLOUD_SERVICE_TYPE", is4G == 1 ? 2 : 0);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        }
    }

    private void closeWebPurchase() {
        // Finishes itself, then any registered WebPurchActivity under "ComWebAct", with the
        // slide-out animation.
        finish();
        Activity activity = ActivityRegistry.getInstance().get("ComWebAct");
        if (activity != null && activity instanceof WebPurchActivity) {
            activity.finish();
            activity.overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);
        }
    }

    @Override
    public void finish() {
        // Every finish, including from the back button, plays the slide-out-right transition.
        super.finish();
        overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);
    }
}
