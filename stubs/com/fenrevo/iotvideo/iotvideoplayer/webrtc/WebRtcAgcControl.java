// Stand-in for the IoT video SDK's talk gain control (an audio engine, not to be had): the settings
// the talk capture would apply.
package com.fenrevo.iotvideo.iotvideoplayer.webrtc;

public final class WebRtcAgcControl {

    public static boolean isOpenAgc;
    public static int audioGainDB;

    private WebRtcAgcControl() {
    }
}
