// Stand-in for the Alipay SDK's PayTask (not served). payV2 takes the signed order string the
// merchant's server made and returns Alipay's result map. This host has no Alipay app or account,
// so the payment fails (resultStatus 4000) unless a test has said that the buyer pays the next
// order; then Alipay tells the merchant's server (the cloud stand-in's PayApi) that the trade named
// by out_trade_no is paid, and answers 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import standin.PayApi;

public class PayTask {

    private static boolean payNext;

    /**
     * The activity is ignored; Alipay's PayTask uses it to open its payment screens.
     */
    public PayTask(Activity activity) {
    }

    /** A test's own call: the buyer pays the next order. */
    public static synchronized void payNextOrder() {
        payNext = true;
    }

    /**
     * showPayLoading is ignored and no screen opens, where Alipay's payV2 shows its own UI and
     * blocks until the buyer finishes.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean pays;
        synchronized (PayTask.class) {
            pays = payNext;
            payNext = false;
        }
        Map<String, String> result = new HashMap<>();
        String tradeNo = tradeNo(orderInfo);
        if (pays && tradeNo != null && PayApi.alipayPaid(tradeNo)) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"out_trade_no\":\"" + tradeNo + "\"}}");
        } else {
            result.put("resultStatus", "4000");
            result.put("memo", "Alipay is not installed");
            result.put("result", "");
        }
        return result;
    }

    private static String tradeNo(String orderInfo) {
        try {
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("biz_content=")) {
                    return new JSONObject(URLDecoder.decode(pair.substring(12), "utf-8")).getString("out_trade_no");
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
