/*
 * Shows the outcome of a payment. When the intent reports success, it waits 500 ms, sends an
 * encrypted query for the payment result built from the intent extras, and fills the title, icon,
 * price, validity and order panel from the reply. When the intent reports failure, it shows the
 * error state at once. queryPayResult runs first and again on each refresh tap, and reuses the
 * fields set once in onCreate. On a confirmed payment it closes the registered stream screen and
 * calls notifyDeviceFragment with the tencentId on the registered main screen.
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

import app.util.ActivityRegistry;
import app.util.AesCipher;
import app.util.JsonUtils;

import org.json.JSONObject;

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

/**
 * 支付结果等待界面
 */
public class PayWaiResActivity extends ComBindActivity<MasterActPayResBinding> {

    /**
     * Result flag from the previous screen; only true leads to a server query, while false shows
     * the error state without any request.
     */
    private boolean isSuccess;
    /**
     * JSON text whose "package" object supplies the service id for the query and the price and
     * package name for the success view.
     */
    private String  mRequestResultData;
    private long    accessId;
    private long    userId;// 用户id
    private long    deviceId;// 设备id
    private String  deviceName;

    private String  nonce;
    private String  deviceData;

    private String  tencentId;
    /**
     * Seconds since the epoch, taken once in onCreate, so every refresh sends the same "time"
     * value.
     */
    private long    timestamp;
    /**
     * Passed on unchanged to the purchase history screen.
     */
    private ArrayList<UserDevice> deviceList;

    /**
     * A value of 1 reads the ICCID extras, hides the validity dates and opens history with type 2;
     * any other value keeps the ICCID fields empty.
     */
    private int     serviceType;
    /**
     * Stays empty unless serviceType is 1, and is sent as-is in the query either way.
     */
    private String  iccid            = "";
    private String  iccidPackageNumber = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras bundle is used without a null check; absent extras take their defaults here,
        // with false for the result flag and null for the device list.
        userId = getIntent().getExtras().getLong("EXTRA_USER_ID", 0);
        accessId = getIntent().getExtras().getLong("EXTRA_ACCESSID", 0);
        deviceId = getIntent().getExtras().getLong("EXTRA_DEVICE_ID", 0);
        isSuccess = getIntent().getExtras().getBoolean("EXTRA_RESULT");
        mRequestResultData = getIntent().getExtras().getString("EXTRA_RESULT_DATA", "");
        deviceName = getIntent().getExtras().getString("EXTRA_DEVICE_NAME", "");

        nonce = getIntent().getExtras().getString("EXTRA_NONCE", "");
        deviceData = getIntent().getExtras().getString("EXTRA_DEVICEDATA", "");

        tencentId = getIntent().getExtras().getString("EXTRA_TENCENT_ID", "");

        timestamp = System.currentTimeMillis() / 1000;

        // Unchecked cast of the serialized list; it stays null when the extra is absent and is
        // forwarded that way.
        deviceList = (ArrayList<UserDevice>) getIntent().getExtras().getSerializable("EXTRA_DEVICE_LIST");

        serviceType = getIntent().getExtras().getInt("EXTRA_DEVICE_IS_4G", 0);

        if(serviceType == 1) {
            iccid = getIntent().getExtras().getString("EXTRA_DEVICE_ICCID", "");
            iccidPackageNumber = getIntent().getExtras().getString("EXTRA_DEVICE_ICCID_PACKAGENUMBER", "");
        }

        setupToolbar(R.id.toolbar, true);

        if (isSuccess) {
            // Defers the first query by 500 ms on the main thread; only the success path ever
            // queries the server.
            binding.tvTitle.postDelayed(this::queryPayResultDelayed, 500);
        } else {
            binding.tvTitle.setText(getString(R.string.pay_err));
            binding.tvResult.setText(getString(R.string.pay_err));
            binding.ivResult.setImageResource(R.drawable.vector_pay_res_err);
            binding.btnClose.setVisibility(View.VISIBLE);
            binding.btnBack.setVisibility(View.VISIBLE);
        }

        // One handler, onClick, serves all five buttons and tells them apart by identity.
        setClickListeners(
                binding.btnBack,
                binding.btnRefresh,
                binding.btnClose,
                binding.btnPurchaseRecord,
                binding.btnFinish
        );
    }

    private void queryPayResultDelayed() {
        queryPayResult();
    }

    @Override
    public int getLayoutId() {
        return R.layout.master_act_pay_res;
    }

    /**
     * Builds the query from the result JSON and the stored fields, encrypts it and sends it
     * through CloudApiClient with a subscriber that updates the views. A JSON failure, such as a
     * missing "package", "newPrice" or "packageName", is caught below, so no request is sent and
     * the screen is left unchanged.
     */
    private void queryPayResult() {
        String newPrice;
        String packageName;
        try {
            JSONObject jsonObject = new JSONObject(mRequestResultData);
            JSONObject packageObject = jsonObject.getJSONObject("package");
            // A missing "id" gives 0, which is still sent as "csid".
            long sysClouServiceId = packageObject.has("id") ? packageObject.getLong("id") : 0;
            newPrice = packageObject.getString("newPrice");
            packageName = packageObject.getString("packageName");

            HttpSubscriber<HttpBody<String>> subscriber = new HttpSubscriber<HttpBody<String>>(this, true) {

                // Draws the network-warning state with a visible refresh button, so the user can
                // run queryPayResult again, then returns false.
                @Override
                public boolean shouldShowError() {
                    binding.ivResult.setImageResource(R.drawable.vector_pay_res_warn);
                    binding.btnRefresh.setVisibility(View.VISIBLE);
                    binding.tvTitle.setText(getString(R.string.pay_warn));
                    binding.tvResult.setText(getString(R.string.pay_net_err));
                    binding.tvResultDes.setText(getString(R.string.pay_warn_des_1));
                    return false;
                }

                @Override
                public void onNext(HttpBody<String> result) {
                    super.onNext(result);
                    // A -401 code stops here, after the base handling, with no view change.
                    if (result.code == -401) {
                        return;
                    }

                    // The data may parse to null; the success branch then leaves the validity line
                    // untouched, and the other branch shows the generic warning.
                    Order order = JsonUtils.fromJson(result.data, Order.class);
                    if (result.code == 0) {

                        binding.tvTitle.setText(getString(R.string.pay_success));
                        binding.tvResult.setText(getString(R.string.pay_success));
                        binding.tvResultDes.setText(getString(R.string.pay_success_des_1));
                        binding.ivResult.setImageResource(R.drawable.vector_pay_res_success);
                        // The first character becomes the symbol and the rest the amount, for
                        // example "¥19.9" gives "¥" and "19.9".
                        String priceStart = newPrice.substring(0, 1);
                        String priceEnd = newPrice.substring(1);
                        binding.tvPriceSymbol.setText(priceStart);
                        binding.tvPrice.setText(priceEnd);
                        if (null != order) {
                            if (serviceType == 0) {
                                // Order times are in seconds, so they are multiplied by 1000
                                // before being formatted as year.month.day and joined with a dash.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                                String startTime = simpleDateFormat.format(order.tStartTime * 1000L);
                                String endTime = simpleDateFormat.format(order.tEndTime * 1000L);
                                binding.tvValidity.setText(String.format(Locale.ENGLISH, "%s-%s", startTime, endTime));
                            } else {
                                binding.tvValidity.setVisibility(View.GONE);
                            }
                        }
                        binding.tvDeviceName.setText(deviceName);
                        binding.tvPackageName.setText(packageName);
                        binding.layoutOrderInfo.setVisibility(View.VISIBLE);
                        binding.btnFinish.setVisibility(View.VISIBLE);
                        binding.btnPurchaseRecord.setVisibility(View.VISIBLE);

                        // Closes the stream screen only if one is registered under this key.
                        StreamActivity activity = (StreamActivity) ActivityRegistry.getInstance().get("StreamAct");
                        if (null != activity) {
                            activity.finish();
                        }

                        ComMainActivity mainActivity = (ComMainActivity) ActivityRegistry.getInstance().get("ComMainAct");
                        if (null != mainActivity) {
                            mainActivity.notifyDeviceFragment(tencentId);
                        }
                    } else {
                        binding.tvTitle.setText(getString(R.string.pay_warn));
                        // Status 3 shows the refund message with a close button; any other status,
                        // or no order, shows the generic warning and hides refresh.
                        if (null != order && order.status == 3) {
                            binding.ivResult.setImageResource(R.drawable.vector_pay_res_warn);
                            binding.btnClose.setVisibility(View.VISIBLE);
                            binding.tvResult.setText(getString(R.string.pay_refund));
                            binding.tvResultDes.setText(getString(R.string.pay_refund_des_1));
                        } else {
                            binding.ivResult.setImageResource(R.drawable.vector_pay_res_warn);
                            binding.btnRefresh.setVisibility(View.GONE);
                            binding.tvResult.setText(getString(R.string.pay_warn));
                            binding.tvResultDes.setText(getString(R.string.pay_warn_des_1));

                        }
                    }
                }
            };
            disposables.add(subscriber);

            // Every value is a string; absent extras arrive as empty strings or 0.
            HashMap<String, String> map = new HashMap<>();
            map.put("csid", String.valueOf(sysClouServiceId));
            map.put("uid", String.valueOf(userId));
            map.put("accessId", String.valueOf(accessId));
            map.put("did", String.valueOf(deviceId));
            map.put("tid", tencentId);
            map.put("nonce", nonce);
            map.put("deviceData", deviceData);
            map.put("time", String.valueOf(timestamp));
            map.put("iccid", iccid);
            map.put("packageNumber", iccidPackageNumber);
            // The map is serialized to JSON, encrypted with AesCipher.encryptUrl and wrapped by
            // the client before the call.
            String data = AesCipher.encryptUrl(JsonUtils.toJson(map));
            CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().queryPayResult(CloudApiClient.getInstance().wrapData(data)), subscriber, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Back closes only this screen, while close and finish also close the purchase web screen.
        if (view == binding.btnBack) {
            finish();
        } else if (view == binding.btnRefresh) {
            queryPayResult();
        } else if (view == binding.btnClose || view == binding.btnFinish) {
            closeWebPurchase();
        } else if (view == binding.btnPurchaseRecord) {
            Intent intent = new Intent(this, WebPurchHistoryActivity.class);
            intent.putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/cloud.html");
            intent.putExtra("EXTRA_USER_ID", userId);
            intent.putExtra("EXTRA_ACCESSID", accessId);
            intent.putExtra("EXTRA_DEVICE_LIST", deviceList);
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.cloud_buy_record));
            // History type is 0 by default and 2 when serviceType is 1.
            int type = 0;
            if(serviceType == 1){
                type = 2;
            }
            intent.putExtra("EXTRA_CLOUD_SERVICE_TYPE", type);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        }
    }

    /**
     * Finishes this screen first, then the screen registered under "ComWebAct", but only if it is
     * a WebPurchActivity, and gives it the same slide-out animation.
     */
    private void closeWebPurchase() {
        finish();
        Activity activity = ActivityRegistry.getInstance().get("ComWebAct");
        if (activity instanceof WebPurchActivity) {
            activity.finish();
            activity.overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);
        }
    }

    /**
     * Each finish call, including those from the buttons, adds the slide-out-right animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);
    }
}
