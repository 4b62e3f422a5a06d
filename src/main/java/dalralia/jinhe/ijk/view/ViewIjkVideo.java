/*
 * Lays play, time, seek and full-screen controls over an IjkVideoView and keeps them in step with
 * it. A main-thread Runnable reads the player's duration and position every 500 ms and redraws the
 * seek bar and the time text. The seek bar moves the player only when the user drags it. init sets
 * the completion icon and starts the polling through reset. The full-screen click and the video
 * source are left to the page that holds the view.
 */
package dalralia.jinhe.ijk.view;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import dalralia.jinhe.ijk.R;
import dalralia.jinhe.ijk.media.IjkVideoView;

/**
 * 带播放控制条的视频：播放/暂停、进度拖动、全屏按钮（点击由页面处理）
 */
public class ViewIjkVideo extends FrameLayout {

    /**
     * Bound to the main looper, so progressTask changes views on the UI thread. getHander also
     * hands it out, so callers can post to it or clear it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IjkVideoView ijkVideoView;
    private final ImageView playControlPlay;
    private final TextView playControlTime;
    private final SeekBar playControlSeek;
    private final ImageView playControlFull;

    /**
     * Moves the bar and the time on with the player twice a second.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int duration = ijkVideoView.getDuration();
            int position = ijkVideoView.getCurrentPosition();
            // With no player the duration is -1, so it is clamped to 0 to keep the bar's max
            // valid.
            playControlSeek.setMax(Math.max(duration, 0));
            playControlSeek.setProgress(position);
            playControlTime.setText(String.format("%s / %s", formatTime(position), formatTime(duration)));
            // Reposts itself with no end. Only clearing this handler's queue, as reset does, stops
            // the loop.
            handler.postDelayed(this, 500);
        }
    };

    public ViewIjkVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ijk_view_video, this, true);
        ijkVideoView = findViewById(R.id.ijk_video_view);
        playControlPlay = findViewById(R.id.play_control_play);
        playControlTime = findViewById(R.id.play_control_time);
        playControlSeek = findViewById(R.id.play_control_seek);
        playControlFull = findViewById(R.id.play_control_full);
        // The icon follows the player's real state at click time, not the icon that is showing.
        playControlPlay.setOnClickListener(v -> {
            if (ijkVideoView.isPlaying()) {
                pause();
            } else {
                resume();
            }
        });
        playControlSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set by progressTask arrives with fromUser false, so the polling never
                // seeks the player back.
                if (fromUser) {
                    // Progress is in milliseconds, because the bar's max is the duration in
                    // milliseconds.
                    ijkVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Readies the view for a new video.
     */
    public void init() {
        // Must run before the source is set, because IjkVideoView copies listeners into a player
        // only when it opens one.
        ijkVideoView.setOnCompletionListener(mp -> playControlPlay.setImageResource(R.drawable.vector_ijk_play));
        reset();
    }

    /**
     * Puts the controls back at the start and follows the player from there.
     */
    public void reset() {
        // Removes any earlier loop first, so calling reset twice never leaves two loops running.
        handler.removeCallbacksAndMessages(null);
        playControlSeek.setProgress(0);
        playControlTime.setText(String.format("%s / %s", formatTime(0), formatTime(0)));
        // Shows the pause icon, which treats the video as playing from here on.
        playControlPlay.setImageResource(R.drawable.vector_ijk_pause);
        handler.post(progressTask);
    }

    /**
     * 圆角
     */
    public void setRound(boolean round) {
        setClipToOutline(round);
        // Turning rounding off restores the background outline and stops clipping.
        setOutlineProvider(!round ? ViewOutlineProvider.BACKGROUND : new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius of 16 is in pixels, not dp.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16);
            }
        });
    }

    public void pause() {
        ijkVideoView.pause();
        playControlPlay.setImageResource(R.drawable.vector_ijk_play);
    }

    public void resume() {
        ijkVideoView.start();
        playControlPlay.setImageResource(R.drawable.vector_ijk_pause);
    }

    public View getPlayControlFull() {
        return playControlFull;
    }

    public Handler getHander() {
        return handler;
    }

    public IjkVideoView getIjkVideoView() {
        return ijkVideoView;
    }

    private static String formatTime(int millis) {
        // Negative input, such as -1 for no duration, becomes 0. Example: 125000 ms gives 125 s,
        // shown as 02:05. Minutes do not wrap, so 3700 s gives 61:40. Locale.ENGLISH keeps the
        // digits ASCII.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
