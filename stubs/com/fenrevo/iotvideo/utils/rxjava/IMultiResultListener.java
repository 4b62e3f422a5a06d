// Stand-in for the IoT video SDK's multi-result callback (the SDK's core can't be had).
package com.fenrevo.iotvideo.utils.rxjava;

public interface IMultiResultListener<T> extends IResultListener<T> {
}
