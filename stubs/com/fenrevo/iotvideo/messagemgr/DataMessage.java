// Stand-in for the IoT video SDK's data message (the SDK's core can't be had): bytes to or from a
// device or the server.
package com.fenrevo.iotvideo.messagemgr;

import java.util.Arrays;

public class DataMessage extends Message {

    public byte[] data;

    public DataMessage(long id, int type, int error, byte[] data) {
        super(id, type, error);
        this.data = data;
    }

    @Override
    public String toString() {
        return "DataMessage{id=" + id + ", type=" + type + ", error=" + error + ", data="
                + Arrays.toString(data) + "}";
    }
}
