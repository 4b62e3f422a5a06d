// Stand-in for the IoT video SDK's media-header helper (the SDK's core can't be had).
package com.fenrevo.iotvideo.utils;

import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;

public final class AVUtils {

    private AVUtils() {
    }

    public static int getSampleRate(AVHeader header) {
        return header.getInteger("audio-sample-rate", 8000);
    }

    /**
     * audio-mode 0 is mono, any other value stereo.
     */
    public static int getChannelCounts(AVHeader header) {
        return header.getInteger("audio-mode", 0) == 0 ? 1 : 2;
    }

    /**
     * Bits per sample: audio-bit-width 0 is 8 bits, any other value 16.
     */
    public static int getSampleSize(AVHeader header) {
        return header.getInteger("audio-bit-width", 1) == 0 ? 8 : 16;
    }
}
