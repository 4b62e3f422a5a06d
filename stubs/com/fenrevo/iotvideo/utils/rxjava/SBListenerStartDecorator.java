// Stand-in for the IoT video SDK's start decorator (the SDK's core can't be had): one listener
// serving several requests hears onStart only the given number of times.
package com.fenrevo.iotvideo.utils.rxjava;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class SBListenerStartDecorator implements SubscriberListener {

    private final SubscriberListener listener;
    private int starts;

    public SBListenerStartDecorator(SubscriberListener listener, int starts) {
        this.listener = listener;
        this.starts = starts;
    }

    @Override
    public void onStart() {
        if (starts > 0) {
            starts--;
            listener.onStart();
        }
    }

    @Override
    public void onSuccess(@NonNull JsonObject response) {
        listener.onSuccess(response);
    }

    @Override
    public void onFail(@NonNull Throwable e) {
        listener.onFail(e);
    }
}
