// Stand-in for the IoT video SDK's connection parameters (the SDK's core can't be had): what a
// player asks the camera for (live stream, a recording from a time, a file download).
package com.fenrevo.iotvideo.iotvideoplayer.player;

public class PlayerUserData {

    public int avType;
    public short codecId;
    public short sourceId;
    public long playTime;
    public long fileStartTime;
    public int offset;

    public PlayerUserData() {
    }

    public PlayerUserData(int avType) {
        this.avType = avType;
    }

    public PlayerUserData(int avType, short codecId) {
        this.avType = avType;
        this.codecId = codecId;
    }

    /**
     * Playback of the recording starting at fileStartTime, from playTime on.
     */
    public PlayerUserData(int avType, long playTime, long fileStartTime) {
        this.avType = avType;
        this.playTime = playTime;
        this.fileStartTime = fileStartTime;
    }

    public void setSourceId(short sourceId) {
        this.sourceId = sourceId;
    }

    public void setFileStartTime(long fileStartTime) {
        this.fileStartTime = fileStartTime;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        return "PlayerUserData{avType=" + avType + ", codecId=" + codecId + ", sourceId=" + sourceId
                + ", playTime=" + playTime + ", fileStartTime=" + fileStartTime + ", offset=" + offset + "}";
    }
}
