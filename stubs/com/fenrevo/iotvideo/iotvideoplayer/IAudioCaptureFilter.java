// Stand-in for the IoT video SDK's talk-audio filter (the SDK's core can't be had).
package com.fenrevo.iotvideo.iotvideoplayer;

public interface IAudioCaptureFilter {

    byte[] audioFilter(byte[] data);
}
