// Stand-in for the IoT video SDK's recording-downloader interface (the SDK's core can't be had).
package com.fenrevo.iotvideo.iotvideoplayer;

public interface IPlaybackFileDownloader {

    void initDownloader(String deviceId);

    void initDownloader(String deviceId, byte sourceId);

    void downloadPlaybackFile(long startTime, int offset);

    void stop();

    void pause();
}
