/*
 * Wraps one playback node from the video message manager with a checked flag, which starts false,
 * for list selection.
 */
package lanbeno.jinheapp.main.data;

import com.fenrevo.iotvideo.messagemgr.PlaybackMessage;

public class DataBackMessage {
    public PlaybackMessage.PlaybackNode playback;
    public boolean checked = false;

    public DataBackMessage(PlaybackMessage.PlaybackNode playback) {
        this.playback = playback;
    }
}
