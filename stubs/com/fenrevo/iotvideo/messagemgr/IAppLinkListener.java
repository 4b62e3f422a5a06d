// Stand-in for the IoT video SDK's app-link listener (the SDK's core can't be had).
package com.fenrevo.iotvideo.messagemgr;

public interface IAppLinkListener {

    void onAppLinkStateChanged(int state);
}
