// Stand-in for the IoT video SDK's coded failure (the SDK's core can't be had).
package com.fenrevo.iotvideo.utils.rxjava;

public class ResultThrowable extends Throwable {

    public final int errorCode;
    public final String errorMsg;

    public ResultThrowable(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
