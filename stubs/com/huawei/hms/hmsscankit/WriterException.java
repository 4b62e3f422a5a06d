// Stand-in for the HMS scan kit's WriterException (not served): a QR code could not be built.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {

    public WriterException(String message) {
        super(message);
    }
}
