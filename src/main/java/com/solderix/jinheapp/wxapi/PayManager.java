/*
 * Sends WeChat Pay requests through one lazily created singleton that holds a single IWXAPI handle
 * and the most recent PayCallback. sendPayRequest stores the callback, checks that WeChat is
 * installed and supports a high enough API level, then sends the request on a bounded background
 * pool. The outcome arrives later through handleResult, which the payment entry activity calls,
 * and is mapped onto the stored callback. Only one callback is kept, so a new request replaces the
 * listener of any earlier one.
 */
package com.solderix.jinheapp.wxapi;

import com.blankj.utilcode.util.Utils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.ThreadPools;

import io.reactivex.Emitter;
import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class PayManager {

    /**
     * Creates the instance on first call under the class lock, so this never returns null.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    private static PayManager instance;

    /**
     * Built once per singleton from the application context, so every request and every
     * handleIntent call use the same handle.
     */
    private final IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp().getApplicationContext(), "YOUR_WECHAT_APP_ID", true);

    private PayCallback callback;

    /**
     * Codes given to the callback here are 0 when WeChat is not installed and 1 when its API level
     * is too low. A null callback ends the call before anything is sent.
     */
    public void sendPayRequest(PayReq request, PayCallback callback) {
        this.callback = callback;
        if (this.callback == null) {
            return;
        }

        if (!api.isWXAppInstalled()) {
            callback.onError(0);
            return;
        }

        // minimum supported WeChat API version
        if (api.getWXAppSupportAPI() < 570425345) {
            callback.onError(1);
            return;
        }

        // The payment result is not delivered through this Observable; it comes back later through
        // handleResult.
        Observable.create(emitter -> sendRequest(request, emitter))
                //在后台线程池中发送请求
                .subscribeOn(Schedulers.from(ThreadPools.getBoundedPool()))
                //指定观察者在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Maps the SDK errCode: 0 goes to onSuccess, -1 to onError(3) and -2 to onCancel. Any other
     * code, such as -3, is dropped and the callback hears nothing.
     */
    public void handleResult(int errorCode) {
        if (callback == null)
            return;

        switch (errorCode) {
            case 0:
                callback.onSuccess();
                break;
            case -1:
                callback.onError(3);
                break;
            case -2:
                callback.onCancel();
                break;
            default:
                break;
        }
    }

    private void sendRequest(PayReq request, Emitter emitter) throws Exception {
        api.sendReq(request);
    }

    public IWXAPI getApi() {
        return api;
    }

    public interface PayCallback {
        void onSuccess();

        void onError(int code);

        void onCancel();
    }

}
