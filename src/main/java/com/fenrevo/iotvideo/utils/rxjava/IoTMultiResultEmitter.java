/*
 * Holds the state for one sent message whose reply can arrive as several results: its id and
 * timestamp, the Observable emitter that pushes those results, and the observer and listener that
 * consume them.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.ObservableEmitter;

public class IoTMultiResultEmitter<T> {
    public Long messageId;
    public Long timeStamp;
    public final ObservableEmitter<T> emitter;
    public final IIoTMultiResultListener listener;
    /**
     * Stays true unless the first constructor passes false; the other two constructors keep this
     * default.
     */
    public boolean response = true;
    /**
     * Set only by the constructor that takes a path; null otherwise.
     */
    public String path;
    public final IoTMultiResultObserver<T> observer;

    /**
     * The only constructor that can change response; path stays null here.
     */
    public IoTMultiResultEmitter(long messageId, long timeStamp, boolean response, ObservableEmitter<T> emitter, IoTMultiResultObserver<T> observer, IIoTMultiResultListener<T> listener) {
        this.messageId = messageId;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
        this.response = response;
        this.observer = observer;
    }

    public IoTMultiResultEmitter(long messageId, long timeStamp, ObservableEmitter<T> emitter, IoTMultiResultObserver<T> observer, IIoTMultiResultListener<T> listener) {
        this.messageId = messageId;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
        this.observer = observer;
    }

    public IoTMultiResultEmitter(long messageId, String path, long timeStamp, ObservableEmitter<T> emitter, IoTMultiResultObserver<T> observer, IIoTMultiResultListener<T> listener) {
        this.messageId = messageId;
        this.path = path;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
        this.observer = observer;
    }
}
