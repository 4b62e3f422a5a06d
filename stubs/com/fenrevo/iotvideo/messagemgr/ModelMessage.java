// Stand-in for the IoT video SDK's model message (the SDK's core can't be had): a device property
// path and its value as JSON.
package com.fenrevo.iotvideo.messagemgr;

public class ModelMessage extends Message {

    public String device;
    public String path;
    public String data;

    public ModelMessage(String device, long id, int type, int error, String path, String data) {
        super(id, type, error);
        this.device = device;
        this.path = path;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ModelMessage{device=" + device + ", id=" + id + ", type=" + type + ", error=" + error
                + ", path=" + path + ", data=" + data + "}";
    }
}
