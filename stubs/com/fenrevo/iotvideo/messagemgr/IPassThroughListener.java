// Stand-in for the IoT video SDK's pass-through listener (the SDK's core can't be had).
package com.fenrevo.iotvideo.messagemgr;

public interface IPassThroughListener {

    void onReceivePassThroughMsg(DataMessage message);
}
