/*
 * Bundles the state for one pending single-result request: message id, timestamp, the Single
 * emitter that delivers the reply, its listener, an optional path and a response flag.
 */
package com.fenrevo.iotvideo.utils.rxjava;

import io.reactivex.SingleEmitter;

public class ResultEmitter<T> {
    public Long messageId;
    public Long timeStamp;
    public SingleEmitter<T> emitter;
    public IResultListener<T> listener;
    /**
     * Defaults to true; only the constructor that takes a boolean can change it.
     */
    public boolean response = true;
    /**
     * Filled only by the path constructor; null otherwise.
     */
    public String path;

    public ResultEmitter(long messageId, long timeStamp, SingleEmitter<T> emitter, IResultListener<T> listener) {
        this.messageId = messageId;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
    }

    public ResultEmitter(long messageId, long timeStamp, boolean response, SingleEmitter<T> emitter, IResultListener<T> listener) {
        this.messageId = messageId;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
        this.response = response;
    }

    public ResultEmitter(long messageId, String path, long timeStamp, SingleEmitter<T> emitter, IResultListener<T> listener) {
        this.messageId = messageId;
        this.path = path;
        this.timeStamp = timeStamp;
        this.emitter = emitter;
        this.listener = listener;
    }
}
