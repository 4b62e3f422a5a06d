// Stand-in for the IoT video SDK's message base (the SDK's core can't be had).
package com.fenrevo.iotvideo.messagemgr;

public class Message {

    public long id;
    public int type;
    public int error;

    public Message(long id, int type, int error) {
        this.id = id;
        this.type = type;
        this.error = error;
    }
}
