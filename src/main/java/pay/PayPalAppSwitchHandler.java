/*
 * Keeps the activity passed at construction in a final field and implements BraintreeListener
 * without declaring any method of its own.
 */
package pay;

import android.app.Activity;

import com.braintreepayments.api.interfaces.BraintreeListener;

/**
 * Listener for the switch to PayPal and back, added to the Braintree fragment of the activity that
 * starts the checkout.
 */
public class PayPalAppSwitchHandler implements BraintreeListener {

    private final Activity activity;

    public PayPalAppSwitchHandler(Activity activity) {
        this.activity = activity;
    }
}
