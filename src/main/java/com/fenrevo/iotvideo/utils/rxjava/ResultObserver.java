/*
 * Connects a Single to a result listener: subscribing triggers onStart, the single value goes to
 * onSuccess, and errors are reduced to a code and a message.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.disposables.Disposable;

import io.reactivex.SingleObserver;

public class ResultObserver<T> implements SingleObserver<T> {

    private IResultListener resultListener;

    public ResultObserver(IResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        resultListener.onStart();
    }

    @Override
    public void onSuccess(T t) {
        resultListener.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Errors that are not ResultThrowable are reported as code -1 with the message "error", so
        // the original cause is lost.
        if (e instanceof ResultThrowable) {
            ResultThrowable error = (ResultThrowable) e;
            resultListener.onError(error.errorCode, error.errorMsg);
        } else {
            resultListener.onError(-1, "error");
        }
    }
}
