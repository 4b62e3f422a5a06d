/*
 * Carries an Observable emitter and a multi-result listener alongside the inherited fields. The
 * inherited Single emitter is passed as null, so results go out through multiEmitter.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.ObservableEmitter;

public class MultiResultEmitter<T> extends ResultEmitter<T> {
    public final ObservableEmitter<T> multiEmitter;
    public final IMultiResultListener multiListener;

    public MultiResultEmitter(long messageId, long timeStamp, boolean response, ObservableEmitter<T> emitter, IMultiResultListener<T> listener) {
        super(messageId, timeStamp, response, null, listener);
        multiEmitter = emitter;
        multiListener = listener;
    }
}
