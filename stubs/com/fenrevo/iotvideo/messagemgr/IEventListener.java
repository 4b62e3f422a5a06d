// Stand-in for the IoT video SDK's Event listener (the SDK's core can't be had).
package com.fenrevo.iotvideo.messagemgr;

public interface IEventListener {

    void onNotify(EventMessage message);
}
