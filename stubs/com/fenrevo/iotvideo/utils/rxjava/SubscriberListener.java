// Stand-in for the IoT video SDK's HTTP-via-P2P callback (the SDK's core can't be had).
package com.fenrevo.iotvideo.utils.rxjava;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public interface SubscriberListener {

    void onStart();

    void onSuccess(@NonNull JsonObject response);

    void onFail(@NonNull Throwable e);
}
