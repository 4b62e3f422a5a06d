// Stand-in for the IoT video SDK's talk capture interface (the SDK's core can't be had).
package com.fenrevo.iotvideo.iotvideoplayer.capture;

public interface IAudioCapture {

    boolean isRecording();

    void start();

    void release();

    void addAVSender(IAVSender sender);

    void removeAVSender(IAVSender sender);
}
