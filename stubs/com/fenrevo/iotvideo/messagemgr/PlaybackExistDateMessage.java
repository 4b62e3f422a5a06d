// Stand-in for the IoT video SDK's recording-dates message (the SDK's core can't be had): the days
// (UTC midnight, milliseconds) on which a camera has recordings.
package com.fenrevo.iotvideo.messagemgr;

import java.util.ArrayList;

public class PlaybackExistDateMessage extends Message {

    public ArrayList<DateListNode> playbackList;

    public PlaybackExistDateMessage(long id, int type, int error, ArrayList<DateListNode> playbackList) {
        super(id, type, error);
        this.playbackList = playbackList;
    }

    @Override
    public String toString() {
        return "PlaybackExistDateMessage{playbackList=" + playbackList + "}";
    }

    public static class DateListNode {
        public long dateTime;

        public DateListNode(long dateTime) {
            this.dateTime = dateTime;
        }

        @Override
        public String toString() {
            return String.valueOf(dateTime);
        }
    }
}
