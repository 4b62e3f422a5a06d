// Stand-in for Braintree's BraintreeFragment (com.braintreepayments.api:braintree 2.x). The served
// client needs Google Play services classes that are not served and reaches Braintree's gateway, so
// this plain stand-in takes its place: it checks the authorization it is made with, keeps the
// listeners added to it and hands them the results of the PayPal and DataCollector stand-ins on the
// main thread.
package com.braintreepayments.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreeListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Not an Android Fragment here; Braintree's BraintreeFragment is one, added to the activity's
 * fragment manager.
 */
public class BraintreeFragment {

    private final List<BraintreeListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** A client token is Base64 of a JSON object naming the configuration URL and the fingerprint. */
    public static BraintreeFragment newInstance(Activity activity, String authorization) throws InvalidArgumentException {
        if (activity == null) {
            throw new InvalidArgumentException("Activity is null");
        }
        // Only client tokens pass: a tokenization key fails to decode as JSON and throws, where
        // Braintree accepts it. The configuration URL is never fetched.
        try {
            JSONObject token = new JSONObject(new String(Base64.decode(authorization, Base64.DEFAULT), StandardCharsets.UTF_8));
            if (TextUtils.isEmpty(token.optString("configUrl")) || TextUtils.isEmpty(token.optString("authorizationFingerprint"))) {
                throw new InvalidArgumentException("Client token was invalid");
            }
        } catch (InvalidArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidArgumentException("Tokenization Key or client token was invalid.");
        }
        return new BraintreeFragment();
    }

    public <T extends BraintreeListener> void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public <T extends BraintreeListener> void removeListener(T listener) {
        listeners.remove(listener);
    }

    void postCallback(PaymentMethodNonce nonce) {
        handler.post(() -> {
            for (BraintreeListener listener : new ArrayList<>(listeners)) {
                if (listener instanceof PaymentMethodNonceCreatedListener) {
                    ((PaymentMethodNonceCreatedListener) listener).onPaymentMethodNonceCreated(nonce);
                }
            }
        });
    }

    void postCallback(Exception error) {
        handler.post(() -> {
            for (BraintreeListener listener : new ArrayList<>(listeners)) {
                if (listener instanceof BraintreeErrorListener) {
                    ((BraintreeErrorListener) listener).onError(error);
                }
            }
        });
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }
}
