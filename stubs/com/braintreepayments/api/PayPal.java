// Stand-in for Braintree's PayPal (see BraintreeFragment). A one-time checkout needs a buyer to
// approve it in the PayPal app or a browser, and this host has neither: the checkout fails unless a
// test has said that the buyer approves the next one. An approved checkout gives a nonce that the
// gateway (the cloud stand-in's PayApi) will let the merchant charge for that amount.
package com.braintreepayments.api;

import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.UUID;

import standin.PayApi;

public class PayPal {

    private static boolean approveNext;

    /** A test's own call: the buyer approves the next checkout. */
    public static synchronized void approveNextCheckout() {
        approveNext = true;
    }

    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        boolean approved;
        synchronized (PayPal.class) {
            approved = approveNext;
            approveNext = false;
        }
        if (!approved) {
            fragment.postCallback(new Exception("No PayPal app or browser can open the checkout"));
            return;
        }
        // The nonce is a random UUID rather than one the gateway issues, and the request's intent
        // is never read.
        String nonce = UUID.randomUUID().toString();
        PayApi.payPalApproved(nonce, request.getAmount(), request.getCurrencyCode());
        fragment.postCallback(new PaymentMethodNonce(nonce));
    }
}
