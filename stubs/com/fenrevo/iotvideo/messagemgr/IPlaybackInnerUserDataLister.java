// Stand-in for the IoT video SDK's playback listener (the SDK's core can't be had).
package com.fenrevo.iotvideo.messagemgr;

public interface IPlaybackInnerUserDataLister {

    void onPlayFileStart(long fileStartTime);

    void onPlayFileFinished(long fileStartTime);

    void onSeekRet(boolean success, long time);

    void onViewerNumberChanged(byte number);
}
