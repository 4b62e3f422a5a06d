// Stand-in for the IoT video SDK's file-download listener (the SDK's core can't be had).
package com.fenrevo.iotvideo.messagemgr;

public interface IFileDownloadInnerDataListener {

    void onDownloadError(long fileStartTime, int errorCode);

    void onReceiveAVFileData(byte[] data);

    void onReceiveAvFileHead(DownloadFileHead fileHeadInfo);
}
