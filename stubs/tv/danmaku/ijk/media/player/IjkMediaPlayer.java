// Stand-in for ijkplayer's IjkMediaPlayer (native, not served): keeps the source and the play
// state, decodes nothing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (native, not served). It decodes nothing: it keeps the
 * source, reports prepared on the main looper once prepareAsync is called, and counts the play
 * position by the clock while started, up to the duration the source's metadata gives (0 if none).
 */
public final class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri uri;
    private boolean playing;
    private long position;
    private long startedAt;
    private long duration;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;

    /**
     * Empty here, unlike ijkplayer, whose loadLibrariesOnce loads the native player libraries.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        this.uri = uri;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = millis == null ? 0 : Long.parseLong(millis);
            retriever.release();
        } catch (Exception e) {
            duration = 0;
        }
    }

    @Override
    public void prepareAsync() {
        handler.post(() -> {
            if (uri == null) {
                if (errorListener != null) errorListener.onError(this, 1, 0);
            } else if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        });
    }

    @Override
    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void release() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void seekTo(long msec) {
        position = msec;
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public long getCurrentPosition() {
        long current = playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        return duration > 0 ? Math.min(current, duration) : current;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Volume is ignored in this stub, unlike ijkplayer, which applies it to the audio output.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        // Stored but never called here; ijkplayer calls it when playback reaches the end.
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }
}
