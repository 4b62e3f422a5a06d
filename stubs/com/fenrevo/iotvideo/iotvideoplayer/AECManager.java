// Stand-in for the IoT video SDK's echo canceller (a native audio engine, not to be had): keeps
// whether it was set up; no audio is processed.
package com.fenrevo.iotvideo.iotvideoplayer;

import android.content.Context;

public final class AECManager {

    private static final AECManager INSTANCE = new AECManager();
    private volatile boolean initialized;

    private AECManager() {
    }

    public static AECManager getInstance() {
        return INSTANCE;
    }

    public void setAecSwitch(boolean open, Context context) {
    }

    public boolean hasInitAEC() {
        return initialized;
    }

    /**
     * 0 once set up for this sample rate, channel count and sample size.
     */
    public int initAEC(int sampleRate, int channels, int sampleSize) {
        initialized = true;
        return 0;
    }
}
