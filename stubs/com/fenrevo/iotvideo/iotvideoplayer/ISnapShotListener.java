// Stand-in for the IoT video SDK's snapshot callback (the SDK's core can't be had): 0 and the
// file's path on success.
package com.fenrevo.iotvideo.iotvideoplayer;

public interface ISnapShotListener {

    void onResult(int code, String path);
}
