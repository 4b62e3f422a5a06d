// Stand-in for Braintree's BraintreeResponseListener (see BraintreeFragment).
package com.braintreepayments.api.interfaces;

public interface BraintreeResponseListener<T> {
    void onResponse(T response);
}
