/*
 * Downloads one recorded playback file from a device and reports its head, data chunks,
 * completion, pause and failure to an IPlaybackDownloadListener. downloadPlaybackFile looks up or
 * creates the FileDownloadConnection for the stored device ID in a static map that all downloader
 * instances share, marks that connection busy and attaches this instance's callbacks. It then
 * either resumes a download on an already connected device or starts a file-download data source.
 * The inner data listener moves the state from PREPARING to DOWNLOADING when a head with the
 * matching start time arrives, and to FINISHED when the received byte count equals the head's send
 * size. initDownloader must be called first, because every lookup is keyed by the device ID it
 * stores.
 */
package com.fenrevo.iotvideo.iotvideoplayer.player;

import android.text.TextUtils;

import com.fenrevo.iotvideo.IPlaybackDownloadListener;
import com.fenrevo.iotvideo.iotvideoplayer.IErrorListener;
import com.fenrevo.iotvideo.iotvideoplayer.IPlaybackFileDownloader;
import com.fenrevo.iotvideo.iotvideoplayer.IStatusListener;
import com.fenrevo.iotvideo.messagemgr.DownloadFileHead;
import com.fenrevo.iotvideo.messagemgr.IFileDownloadInnerDataListener;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 回放录像文件下载器
 */
public class PlaybackFileDownloader implements IPlaybackFileDownloader {
    private static final String TAG = "PlaybackFileDownloader";
    /**
     * A request normally goes PREPARING in downloadPlaybackFile, then DOWNLOADING on a matching
     * head, then FINISHED on the last byte. pause, stop and onError set PAUSE, IDL and ERROR, and
     * every change goes through setDownloadState.
     */
    public static final int DOWNLOAD_STATE_IDL = 0;// 空闲、下载停止/结束/出错
    public static final int DOWNLOAD_STATE_PREPARING = 1;// 准备下载音视频文件
    public static final int DOWNLOAD_STATE_DOWNLOADING = 2;// 下载中
    public static final int DOWNLOAD_STATE_PAUSE = 3;// 暂停下载
    public static final int DOWNLOAD_STATE_FINISHED = 4; // 下载完成，全部接收完成且保存
    public static final int DOWNLOAD_STATE_ERROR = 5; // 下载失败
    /**
     * Replaced by each accepted head, and its send size is the byte total that marks the download
     * as finished.
     */
    private DownloadFileHead mFileHeadInfo;// 文件头信息
    private IPlaybackDownloadListener mDownloadListener;
    /**
     * Also used as a filter: heads and errors are acted on only when they carry exactly this start
     * time.
     */
    private long mFileStartTime;// 回放文件起始时间
    private int mOffset;// 当起始时间映射帧位置时，起始时间对应的帧位置
    private int mDownloadState = DOWNLOAD_STATE_IDL;
    /**
     * Reset to 0 on each accepted head and summed over the forwarded chunks.
     */
    private long hadDownloadedSize;// 已下载的文件大小
    private String mDeviceId;
    private byte mSourceId;
    /**
     * Static, so every downloader instance shares one connection per device ID, and the
     * connection's busy flag stops two downloaders from pulling from one device at once. An entry
     * leaves the map only when the status listener sees a disconnect.
     */
    private static Map<String, FileDownloadConnection> mDownloaderPlayerMap = new HashMap<>();// device --
    // downloadConnection

    private IFileDownloadInnerDataListener mFileDownloadInnerDataListener = new IFileDownloadInnerDataListener() {
        @Override
        public void onDownloadError(long fileStartTime, int errorCode) {
            LogUtils.e(TAG, LogUtils.composeLogInfo("onDownloadError, mFileStartTime:",
                    mFileStartTime, "; receive fileStartTime:", fileStartTime, "; receive errorCode:",
                    errorCode));
            // The busy flag is cleared before the start-time check, so even an error for an older
            // request frees the connection. Only an error that matches the current, positive start
            // time reaches onError.
            FileDownloadConnection downloadConnection = getConnection(mDeviceId);
            if (downloadConnection != null) {
                downloadConnection.setDownloadState(false);
            }
            if (getDownloadFileStartTime() != fileStartTime || fileStartTime <= 0) {
                return;
            }
            onError(errorCode, "");
        }

        @Override
        public void onReceiveAVFileData(byte[] data) {
            // Chunks that arrive while preparing, paused, stopped, failed or finished are dropped
            // and not counted.
            if (DOWNLOAD_STATE_DOWNLOADING != getDownloadState()) {
                LogUtils.i(TAG, "current downloader state exception, state:" + getDownloadState());
                return;
            }
            if (null != mDownloadListener) {
                mDownloadListener.onReceiveFileData(data);
            }
            // Example: with a send size of 3000 and chunks of 1000 bytes, the totals run 1000,
            // 2000, 3000. The third chunk is forwarded, then it frees the connection, sets
            // FINISHED and calls onSuccess, because completion needs exact equality.
            hadDownloadedSize += data.length;
            if (mFileHeadInfo != null && mFileHeadInfo.getSendDataSize() == hadDownloadedSize) {
                FileDownloadConnection downloadConnection = getConnection(mDeviceId);
                if (downloadConnection != null) {
                    downloadConnection.setDownloadState(false);
                }
                setDownloadState(DOWNLOAD_STATE_FINISHED);
                if (null != mDownloadListener) {
                    mDownloadListener.onSuccess();
                }
            }
        }

        @Override
        public void onReceiveAvFileHead(DownloadFileHead fileHeadInfo) {
            LogUtils.d(TAG, "onReceiveAvFileHead fileStartTime:" + fileHeadInfo.getFileStartTime());
            // A head with another start time belongs to an earlier request on this connection, so
            // it is ignored and the state stays PREPARING.
            if (mFileStartTime != fileHeadInfo.getFileStartTime()) {
                LogUtils.e(TAG, "the time of downloader not equals the time of FileHead");
                return;
            }
            // Counting restarts at each accepted head, so bytes counted against an earlier head do
            // not carry over.
            hadDownloadedSize = 0;
            mFileHeadInfo = fileHeadInfo;
            if (DOWNLOAD_STATE_DOWNLOADING != mDownloadState) {
                setDownloadState(DOWNLOAD_STATE_DOWNLOADING);
            }
            if (null != mDownloadListener) {
                mDownloadListener.onPrepared(fileHeadInfo);
            }
        }
    };

    /**
     * 下载连接出现错误时的回调方法
     */
    private IErrorListener mErrorListener = new IErrorListener() {
        @Override
        public void onError(int errorCode) {
            // Only logs, so connection failures reach the download listener through the status
            // listener, the data listener or the resume listener instead.
            LogUtils.i(TAG, "player onError:" + errorCode);
        }
    };

    /**
     * 下载连接状态变化时的回调方法
     */
    private IStatusListener mStatusListener = new IStatusListener() {
        @Override
        public void onStatus(int status) {
            LogUtils.i(TAG, "player onStatus:" + status);
            // Looks up by this instance's device ID, and the connection calls whichever listener
            // was attached last.
            FileDownloadConnection fileDownloadConnection = getConnection(mDeviceId);
            if (null == fileDownloadConnection) {
                LogUtils.e(TAG, "null == fileDownloadConnection");
                return;
            }
            // 7: 与设备的连接已断开
            if (7 == status) {
                // Frees the busy flag and reports a failure only if a request is in flight. It
                // then drops the connection from the shared map so the next downloadPlaybackFile
                // builds a fresh one.
                fileDownloadConnection.setDownloadState(false);
                if (DOWNLOAD_STATE_PREPARING == getDownloadState() || DOWNLOAD_STATE_DOWNLOADING == getDownloadState()) {
                    LogUtils.e(TAG, "player disconnected when downloading file");
                    onError(22072, "");
                }
                mDownloaderPlayerMap.remove(mDeviceId);
                LogUtils.i(TAG, "remove player from map, current map size:" + mDownloaderPlayerMap.size()
                        + "; deviceId:" + mDeviceId);
            }
        }
    };

    /**
     * Used only when resuming on an already connected device, and a failed resume frees the
     * connection before reporting through the outer onError.
     */
    private IResultListener resumeDownloadListener = new IResultListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Object ret) {
            LogUtils.i(TAG, "resumeFileDownload successful");
        }

        @Override
        public void onError(int errorCode, String reason) {
            FileDownloadConnection downloadConnection = getConnection(mDeviceId);
            if (downloadConnection != null) {
                downloadConnection.setDownloadState(false);
            }
            PlaybackFileDownloader.this.onError(errorCode, reason);
        }
    };

    /**
     * 初始化下载器
     *
     * @param deviceId 设备id
     */
    @Override
    public void initDownloader(String deviceId) {
        // The source ID defaults to 0.
        initDownloader(deviceId, (byte) 0);
    }

    @Override
    public void initDownloader(String deviceId, byte sourceId) {
        // Only stores the values, and no connection exists until downloadPlaybackFile runs.
        this.mDeviceId = deviceId;
        this.mSourceId = sourceId;
    }

    private FileDownloadConnection createFileDownloadConnection(String deviceId) {
        // A null or empty ID gives null, which downloadPlaybackFile reports as an uninitialised
        // downloader, while any other ID registers the new connection in the shared map.
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        FileDownloadConnection downloadConnection = new FileDownloadConnection();
        mDownloaderPlayerMap.put(deviceId, downloadConnection);
        return downloadConnection;
    }

    private FileDownloadConnection getConnection(String deviceId) {
        return mDownloaderPlayerMap.get(deviceId);
    }


    /**
     * 下载文件
     *
     * @param startTime 文件起始时间
     * @param offset    文件偏移量
     */
    @Override
    public void downloadPlaybackFile(long startTime, int offset) {
        FileDownloadConnection downloadConnection = getConnection(mDeviceId);
        if (downloadConnection == null) {
            downloadConnection = createFileDownloadConnection(mDeviceId);
        }
        if (downloadConnection == null) {
            LogUtils.e(TAG, "downloadPlaybackFile failure:not init downloader");
            onError(22059, "");
            return;
        }
        LogUtils.i(TAG, LogUtils.composeLogInfo("fileStartTime:", startTime, "; offset:", offset,
                "; playerState:", downloadConnection.getPlayState(), "; playerAddress:", downloadConnection));
        // A repeat call while this instance is preparing or downloading on a connected device is
        // ignored without any listener callback. From IDL, PAUSE, FINISHED or ERROR the request
        // goes on, which is how a paused download resumes.
        if (downloadConnection.isConnectedDevice()
                && (isDownloadingWithSameDev() || DOWNLOAD_STATE_PREPARING == mDownloadState)) {
            LogUtils.e(TAG, "downloadPlaybackFile failure:current downloader is downloading");
            return;
        }
        // These are stored before the busy check, so the getters report the requested time and
        // offset even when the request is then refused.
        mFileStartTime = startTime;
        mOffset = offset;
        // The flag lives on the shared connection, so it can be held by another downloader
        // instance for the same device.
        if (downloadConnection.isDownloadingFile()) {
            LogUtils.e(TAG,
                    "downloadPlaybackFile failure:current device is busy, other downloader is downloading with this device");
            onError(22060, "");
            return;
        }
        downloadConnection.setDownloadState(true);
        // The listeners are replaced on the shared connection, so its callbacks now reach this
        // instance.
        downloadConnection.setFileDownloadInnerDataListener(mFileDownloadInnerDataListener);
        downloadConnection.setErrorListener(mErrorListener);
        downloadConnection.setStatusListener(mStatusListener);
        setDownloadState(DOWNLOAD_STATE_PREPARING);
        // A connected device only needs the new start time and offset. Otherwise the connection
        // gets a data source carrying the source ID, start time and offset, and play opens it.
        if (downloadConnection.isConnectedDevice()) {
            downloadConnection.resumeFileDownload(mFileStartTime, mOffset, resumeDownloadListener);
        } else {
            PlayerUserData playerUserData = new PlayerUserData();
            playerUserData.setSourceId((short) mSourceId);
            playerUserData.setFileStartTime(mFileStartTime);
            playerUserData.setOffset(mOffset);
            // 6: 文件下载类型的数据源
            downloadConnection.setDataResource(mDeviceId, 6,
                    playerUserData);
            downloadConnection.play();
        }
    }

    private void onError(int errorCode, String errorReason) {
        LogUtils.e(TAG, "onError, errorCode:" + errorCode + "; errorReason:" + errorReason);
        // Logged as a device hangup and then ignored, leaving the state and the listener
        // untouched.
        if (20136 == errorCode) {
            LogUtils.i(TAG, "device hangup");
            return;
        }
        setDownloadState(DOWNLOAD_STATE_ERROR);
        if (null != mDownloadListener) {
            mDownloadListener.onFailure(errorCode, errorReason);
        }
    }

    /**
     * 停止下载
     */
    @Override
    public void stop() {
        FileDownloadConnection downloadConnection = getConnection(mDeviceId);
        if (null == downloadConnection) {
            LogUtils.e(TAG, "stop failure:null == downloadConnection");
            return;
        }
        // The stop is sent only over a live connection, but the local state becomes IDL either
        // way, so later chunks are dropped.
        if (downloadConnection.isConnectedDevice()) {
            downloadConnection.stop();
        }
        setDownloadState(DOWNLOAD_STATE_IDL);
    }

    /**
     * 暂停下载
     */
    @Override
    public void pause() {
        FileDownloadConnection downloadConnection = getConnection(mDeviceId);
        if (downloadConnection == null) {
            LogUtils.e(TAG, "pause failure:player is null");
            return;
        }
        // The state changes before the connection pauses, so chunks that arrive in between are
        // dropped. Clearing the busy flag afterwards lets another downloader use the device, and
        // calling downloadPlaybackFile again resumes.
        setDownloadState(DOWNLOAD_STATE_PAUSE);
        if (null != mDownloadListener) {
            mDownloadListener.onPause();
        }
        if (downloadConnection.isConnectedDevice()) {
            downloadConnection.pauseFileDownload();
        }
        downloadConnection.setDownloadState(false);
        LogUtils.i(TAG, "pause file download, player state:" + downloadConnection.getPlayState());
    }

    private boolean isDownloadingWithSameDev() {
        // Checks only this instance's state and compares no device.
        return DOWNLOAD_STATE_DOWNLOADING == mDownloadState;
    }

    private void setDownloadState(int downloadState) {
        mDownloadState = downloadState;
    }

    /**
     * 得到当前下载器的状态
     *
     * @return 如{@link #DOWNLOAD_STATE_IDL}...
     */
    public int getDownloadState() {
        return mDownloadState;
    }

    /**
     * 得到文件头信息
     *
     * @return 文件头信息
     */
    public DownloadFileHead getFileHeadInfo() {
        return mFileHeadInfo;
    }

    /**
     * 设置其他监听
     *
     * @param downloadListener 下载监听
     */
    public void setDownloadListener(IPlaybackDownloadListener downloadListener) {
        mDownloadListener = downloadListener;
    }

    /**
     * 得到下载文件的开始时间
     *
     * @return 下载文件开始时间
     */
    public long getDownloadFileStartTime() {
        return mFileStartTime;
    }

    /**
     * 得到下载文件的偏移量
     *
     * @return 下载文件的偏移量
     */
    public int getDownloadFileOffset() {
        return mOffset;
    }

    /**
     * 得到设备id
     *
     * @return 设备id
     */
    public String getDeviceId() {
        return mDeviceId;
    }
}
