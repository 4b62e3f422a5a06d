// Stand-in for the media-controller interface of ijkplayer's example app (not served).
package mediacontroller;

/**
 * Stand-in for the ijkplayer example's IMediaController: the members AndroidMediaController uses,
 * which android.widget.MediaController gives it.
 */
public interface IMediaController {
    /**
     * Only these three members are here; ijkplayer's interface also has setAnchorView, setEnabled,
     * setMediaPlayer, show(int) and showOnce.
     */
    void hide();

    boolean isShowing();

    void show();
}
