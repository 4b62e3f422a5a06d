// Stand-in for the IoT video SDK's result callback (the SDK's core can't be had).
package com.fenrevo.iotvideo.utils.rxjava;

public interface IResultListener<T> {

    void onStart();

    void onSuccess(T t);

    void onError(int errorCode, String errorMsg);
}
