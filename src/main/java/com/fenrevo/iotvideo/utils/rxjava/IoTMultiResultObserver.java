/*
 * Forwards RxJava Observable events to a multi-result listener whose onNext return value decides
 * when the stream is finished. Once it is, the observer reports itself to the MessageMgr
 * singleton.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import com.fenrevo.iotvideo.messagemgr.MessageMgr;
import com.fenrevo.iotvideo.utils.LogUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

public class IoTMultiResultObserver<T> implements Observer<T> {

    private static final String TAG = "IoTMultiResultObserver";
    private IIoTMultiResultListener resultListener;
    /**
     * Set from the listener's onNext result or forced true by onError; this class reads it only
     * for logging.
     */
    private boolean isFinished = false;

    public IoTMultiResultObserver(IIoTMultiResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        resultListener.onStart();
    }

    @Override
    public void onNext(@NonNull T t) {
        if (resultListener != null) {
            // A true return means the listener expects no more results, so the message manager is
            // told that this observer is done.
            isFinished = resultListener.onNext(t);
            if (isFinished) {
                MessageMgr.getInstance().onObserverFinished(this);
            }
        }
        LogUtils.i(TAG, "onNext isFinished:" + isFinished);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        isFinished = true;
        if (e instanceof ResultThrowable) {
            ResultThrowable error = (ResultThrowable) e;
            resultListener.onError(error.errorCode, error.errorMsg);
        } else {
            // Errors other than ResultThrowable lose their detail and reach the listener as code
            // -1 with the text "error".
            resultListener.onError(-1, "error");
        }
    }

    @Override
    public void onComplete() {
        LogUtils.d(TAG, "onComplete");
        if (resultListener != null) {
            resultListener.onComplete();
        }
    }
}
