// Stand-in for the IoT video SDK's data connection (the SDK's core can't be had): a player that
// only connects to the camera, carrying no stream.
package com.fenrevo.iotvideo.iotvideoplayer.player;

import com.fenrevo.iotvideo.iotvideoplayer.IErrorListener;
import com.fenrevo.iotvideo.iotvideoplayer.IStatusListener;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoPlayer;

public class TransmissionConnection {

    /**
     * The resource type of a connection without a stream.
     */
    static final int TYPE_TRANSMISSION = 0;

    protected IoTVideoPlayer mIoTVideoPlayer = new IoTVideoPlayer();

    public void setDataResource(String deviceId) {
        setDataResource(deviceId, TYPE_TRANSMISSION, new PlayerUserData());
    }

    public void setDataResource(String deviceId, int resourceType, PlayerUserData userData) {
        mIoTVideoPlayer.setDataResource(deviceId, resourceType, userData);
    }

    public void play() {
        mIoTVideoPlayer.play();
    }

    public void stop() {
        mIoTVideoPlayer.stop();
    }

    public void release() {
        mIoTVideoPlayer.release();
    }

    public int getPlayState() {
        return mIoTVideoPlayer.getPlayState();
    }

    public boolean isConnectedDevice() {
        return mIoTVideoPlayer.isConnectedDevice();
    }

    public void setErrorListener(IErrorListener listener) {
        mIoTVideoPlayer.setErrorListener(listener);
    }

    public void setStatusListener(IStatusListener listener) {
        mIoTVideoPlayer.setStatusListener(listener);
    }
}
