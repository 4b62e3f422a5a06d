// Stand-in for the IoT video SDK's playback-position callback (the SDK's core can't be had)
// (milliseconds).
package com.fenrevo.iotvideo.iotvideoplayer;

public interface ITimeListener {

    void onTime(long time);
}
