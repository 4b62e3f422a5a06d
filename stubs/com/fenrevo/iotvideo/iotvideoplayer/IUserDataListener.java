// Stand-in for the IoT video SDK's callback for a device's user-data replies (the SDK's core can't
// be had).
package com.fenrevo.iotvideo.iotvideoplayer;

public interface IUserDataListener {

    void onReceive(byte[] data);
}
