// Stand-in for the IoT video SDK's decoder-setup callback (the SDK's core can't be had): 0 when the
// codec works.
package com.fenrevo.iotvideo.iotvideoplayer.mediacodec;

public interface IMediaCodecListener {

    void onInitResult(int code, String msg);
}
