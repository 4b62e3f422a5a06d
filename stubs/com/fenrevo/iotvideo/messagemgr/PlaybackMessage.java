// Stand-in for the IoT video SDK's playback-list message (the SDK's core can't be had): the
// recordings a camera has in a time range, times in milliseconds.
package com.fenrevo.iotvideo.messagemgr;

import java.util.ArrayList;

public class PlaybackMessage extends Message {

    public ArrayList<PlaybackNode> playbackList;

    public PlaybackMessage(long id, int type, int error, ArrayList<PlaybackNode> playbackList) {
        super(id, type, error);
        this.playbackList = playbackList;
    }

    @Override
    public String toString() {
        return "PlaybackMessage{id=" + id + ", type=" + type + ", error=" + error + ", playbackList="
                + playbackList + "}";
    }

    public static class PlaybackNode {
        public long startTime;
        public long endTime;
        public String recordType;

        public PlaybackNode(long startTime, long endTime, String recordType) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.recordType = recordType;
        }

        @Override
        public String toString() {
            return "{" + startTime + "-" + endTime + " " + recordType + "}";
        }
    }
}
