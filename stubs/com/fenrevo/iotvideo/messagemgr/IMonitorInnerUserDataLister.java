// Stand-in for the IoT video SDK's live-view listener (the SDK's core can't be had).
package com.fenrevo.iotvideo.messagemgr;

public interface IMonitorInnerUserDataLister {

    void onViewerNumberChanged(byte number);

    void onTalkerNumberChanged(byte number);
}
