// Stand-in for the IoT video SDK's network config (the SDK's core can't be had): subscribing to a
// newly bound camera brings its stand-in up.
package com.fenrevo.iotvideo.netconfig;

import com.fenrevo.iotvideo.camera.Camera;

public final class NetConfig {

    private static final NetConfig INSTANCE = new NetConfig();

    private NetConfig() {
    }

    public static NetConfig getInstance() {
        return INSTANCE;
    }

    public void subscribeDevice(String devToken, String deviceId) {
        Camera.of(deviceId);
    }
}
