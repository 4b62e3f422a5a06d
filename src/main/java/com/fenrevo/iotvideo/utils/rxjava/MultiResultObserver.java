/*
 * Relays each Observable item to the listener's onSuccess, so one subscription can deliver several
 * results. Errors are reduced to a code and a message.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

public class MultiResultObserver<T> implements Observer<T> {

    private IMultiResultListener resultListener;

    public MultiResultObserver(IMultiResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        resultListener.onStart();
    }

    @Override
    public void onNext(@NonNull T t) {
        resultListener.onSuccess(t);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // A ResultThrowable keeps its own code and message; any other error becomes code -1 with
        // the text "error".
        if (e instanceof ResultThrowable) {
            ResultThrowable error = (ResultThrowable) e;
            resultListener.onError(error.errorCode, error.errorMsg);
        } else {
            resultListener.onError(-1, "error");
        }
    }

    /**
     * Completion is not forwarded, so the listener hears nothing when the stream ends.
     */
    @Override
    public void onComplete() {

    }
}
