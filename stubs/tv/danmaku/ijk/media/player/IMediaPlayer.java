// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk:ijkplayer, native, not served).
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for ijkplayer's IMediaPlayer (the native player is not served): the calls the app's
 * video view makes and the listeners the app sets.
 */
public interface IMediaPlayer {
    void setDataSource(Context context, Uri uri);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setVolume(float leftVolume, float rightVolume);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
