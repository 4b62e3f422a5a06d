// Stand-in for Braintree's BraintreeListener (the Braintree client is not usable as served; see
// BraintreeFragment): the type of every listener a BraintreeFragment takes.
package com.braintreepayments.api.interfaces;

public interface BraintreeListener {
}
