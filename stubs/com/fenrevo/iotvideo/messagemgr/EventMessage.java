// Stand-in for the IoT video SDK's event message (the SDK's core can't be had).
package com.fenrevo.iotvideo.messagemgr;

public class EventMessage extends Message {

    public String topic;
    public String data;

    public EventMessage(long id, String topic, String data) {
        super(id, 0, 0);
        this.topic = topic;
        this.data = data;
    }
}
