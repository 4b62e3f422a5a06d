/*
 * Adds a downloading flag to the transmission connection and forwards play state, pause, resume
 * and inner-data listener calls to the inherited player object. The flag is only stored and logged
 * here; none of the pause or resume methods changes it, so callers must set it themselves.
 */
package com.fenrevo.iotvideo.iotvideoplayer.player;

import com.fenrevo.iotvideo.messagemgr.IFileDownloadInnerDataListener;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

class FileDownloadConnection extends TransmissionConnection {
    private static final String TAG = "FileDownloadConnection";
    // 是否正在下文件
    private boolean isDownloadingFile;

    protected boolean isDownloadingFile() {
        LogUtils.i(TAG, "isDownloadingFile, isDownloadingFile:" + isDownloadingFile);
        return isDownloadingFile;
    }

    protected void setDownloadState(boolean isDownloadingFile) {
        LogUtils.i(TAG, "setDownloadState, isDownloadingFile:" + isDownloadingFile);
        this.isDownloadingFile = isDownloadingFile;
    }

    @Override
    public int getPlayState() {
        return mIoTVideoPlayer.getPlayState();
    }

    /**
     * 暂停下载
     */
    protected void pauseFileDownload() {
        mIoTVideoPlayer.pauseFileDownload();
    }

    /**
     * 恢复下载
     */
    protected void resumeFileDownload(long accessId, int locType, IResultListener listener) {
        // The listener is passed through unchanged, so when and how the resume result is reported
        // is up to the player.
        mIoTVideoPlayer.resumeFileDownload(accessId, locType, listener);
    }

    /**
     * 设置文件下载 - 内部数据监听器
     */
    protected void setFileDownloadInnerDataListener(IFileDownloadInnerDataListener listener) {
        mIoTVideoPlayer.setFileDownloadInnerDataListener(listener);
    }
}
