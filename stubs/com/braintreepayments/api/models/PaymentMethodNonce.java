// Stand-in for Braintree's PaymentMethodNonce (see BraintreeFragment): the one-time reference to an
// approved payment method, which the merchant's server charges.
package com.braintreepayments.api.models;

public class PaymentMethodNonce {
    private final String nonce;

    /**
     * Concrete with a public constructor; Braintree's PaymentMethodNonce is abstract and built
     * from gateway JSON.
     */
    public PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
