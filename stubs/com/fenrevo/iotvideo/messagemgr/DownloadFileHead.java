// Stand-in for the IoT video SDK's download file head (the SDK's core can't be had): which
// recording comes, how big it is and how many of its bytes are sent.
package com.fenrevo.iotvideo.messagemgr;

public class DownloadFileHead {

    private final long fileStartTime;
    private final long fileTotalSize;
    private final long sendDataSize;

    public DownloadFileHead(long fileStartTime, long fileTotalSize, long sendDataSize) {
        this.fileStartTime = fileStartTime;
        this.fileTotalSize = fileTotalSize;
        this.sendDataSize = sendDataSize;
    }

    public long getFileStartTime() {
        return fileStartTime;
    }

    public long getFileTotalSize() {
        return fileTotalSize;
    }

    public long getSendDataSize() {
        return sendDataSize;
    }

    @Override
    public String toString() {
        return "DownloadFileHead{fileStartTime=" + fileStartTime + ", fileTotalSize=" + fileTotalSize
                + ", sendDataSize=" + sendDataSize + "}";
    }
}
