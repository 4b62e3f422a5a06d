// Stand-in for the IoT video SDK's player error callback (the SDK's core can't be had).
package com.fenrevo.iotvideo.iotvideoplayer;

public interface IErrorListener {

    void onError(int errorCode);
}
