// Stand-in for the IoT video SDK's player state callback (the SDK's core can't be had): 2
// connecting, 3 connected, 4 loading, 5 playing, 6 paused, 7 stopped.
package com.fenrevo.iotvideo.iotvideoplayer;

public interface IStatusListener {

    void onStatus(int status);
}
