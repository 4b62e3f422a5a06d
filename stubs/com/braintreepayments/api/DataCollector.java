// Stand-in for Braintree's DataCollector (see BraintreeFragment): the device data sent with a
// payment for fraud checks, a JSON object holding this session's correlation id.
package com.braintreepayments.api;

import com.braintreepayments.api.interfaces.BraintreeResponseListener;

import java.util.UUID;

public class DataCollector {

    public static void collectDeviceData(BraintreeFragment fragment, BraintreeResponseListener<String> listener) {
        // Holds only a random correlation id, with no device session from Braintree's fraud
        // service.
        String deviceData = "{\"correlation_id\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}";
        fragment.post(() -> listener.onResponse(deviceData));
    }
}
