// Stand-in for the IoT video SDK's recording-download callback (the SDK's core can't be had).
package com.fenrevo.iotvideo;

import com.fenrevo.iotvideo.messagemgr.DownloadFileHead;

public interface IPlaybackDownloadListener {

    void onPrepared(DownloadFileHead fileHead);

    void onReceiveFileData(byte[] data);

    void onSuccess();

    void onFailure(int errorCode, String errorMsg);

    void onPause();
}
