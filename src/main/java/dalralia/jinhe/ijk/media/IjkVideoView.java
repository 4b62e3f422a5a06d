/*
 * Wraps one IjkMediaPlayer at a time in a frame view. setVideoURI stores the source, and openVideo
 * releases any old player, builds a new one with the stored listeners, volume and source, and
 * starts preparing it. The playback calls act only while a player exists; otherwise they do
 * nothing or return -1 or 0. Listeners are copied into a player only when it is built, so one set
 * after setVideoURI reaches only the next player. Mute applies at once and carries over to later
 * players.
 */
package dalralia.jinhe.ijk.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The view that plays a video file or stream through ijkplayer. Each source gets a new player,
 * which is prepared at once and starts when start() is called.
 */
public class IjkVideoView extends FrameLayout {
    private Uri uri;
    private IMediaPlayer mediaPlayer;
    private boolean muted;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    /**
     * Plays another source in place of the current one.
     */
    public void switchVideoUri(Uri uri) {
        release(false);
        setVideoURI(uri);
    }

    private void openVideo() {
        // With no source the old player is left untouched.
        if (uri == null) {
            return;
        }
        // Drops the previous player but keeps the uri just stored.
        release(false);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setDataSource(getContext(), uri);
        // Full volume is 1 and muted is 0 on both channels, so a new player starts silent if mute
        // was set earlier.
        mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        // Prepares in the background, and the stored prepared listener fires when the player is
        // ready.
        mediaPlayer.prepareAsync();
    }

    public Uri getUri() {
        return uri;
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int getDuration() {
        // -1 marks that there is no player. ViewIjkVideo clamps it to 0 and shows 00:00.
        return mediaPlayer == null ? -1 : (int) mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getCurrentPosition();
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(Context context, boolean muted) {
        this.muted = muted;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }

    public void stopPlayback() {
        // Stops before releasing, unlike release. Both keep the uri, so setVideoURI(getUri()) can
        // reopen the same source.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * clearUri also forgets the source, so start() has nothing to play until a new one is set.
     */
    public void release(boolean clearUri) {
        // With either flag, start() then does nothing until setVideoURI opens a new player.
        // clearUri only changes what getUri returns.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (clearUri) {
            uri = null;
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        // Only stored; the current player keeps the listener it was built with until openVideo
        // runs again.
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }
}
