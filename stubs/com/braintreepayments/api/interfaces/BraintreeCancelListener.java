// Stand-in for Braintree's BraintreeCancelListener (see BraintreeFragment).
package com.braintreepayments.api.interfaces;

public interface BraintreeCancelListener extends BraintreeListener {
    void onCancel(int requestCode);
}
