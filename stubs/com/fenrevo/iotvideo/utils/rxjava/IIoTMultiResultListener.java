// Stand-in for the IoT video SDK's multi-packet callback (the SDK's core can't be had).
package com.fenrevo.iotvideo.utils.rxjava;

public interface IIoTMultiResultListener<T> {

    void onStart();

    /**
     * True when this was the last packet.
     */
    boolean onNext(T t);

    void onError(int errorCode, String errorMsg);

    void onComplete();
}
