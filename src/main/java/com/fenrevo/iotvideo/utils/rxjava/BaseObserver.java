/*
 * Adapts an RxJava DisposableObserver so subclasses receive each item through onSuccess and each
 * error through onFail, with completion left abstract.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseObserver<T> extends DisposableObserver<T> {

    public abstract void onFail(Throwable e);
    public abstract void onSuccess(T t);
    public abstract void onComplete();

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

}
