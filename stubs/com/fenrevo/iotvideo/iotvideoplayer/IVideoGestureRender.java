// Stand-in for the IoT video SDK's video renderer interface (the SDK's core can't be had).
package com.fenrevo.iotvideo.iotvideoplayer;

public interface IVideoGestureRender {

    void onPause();

    void onResume();
}
