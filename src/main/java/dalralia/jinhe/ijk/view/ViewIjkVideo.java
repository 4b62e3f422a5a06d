package dalralia.jinhe.ijk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dalralia.jinhe.ijk.R;
import dalralia.jinhe.ijk.media.IjkVideoView;

/**
 * 带控制按钮的视频播放控件：播放画面加一个全屏按钮
 */
public class ViewIjkVideo extends FrameLayout {
    private final IjkVideoView ijkVideoView;
    private final ImageView playControlFull;
    /**
     * Runs the control updates; callers clear it before they release the player.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ViewIjkVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        ijkVideoView = new IjkVideoView(context, null);
        addView(ijkVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playControlFull = new ImageView(context);
        playControlFull.setId(R.id.play_control_full);
        playControlFull.setImageResource(R.mipmap.mip_full_zoom_in);
        addView(playControlFull, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    /**
     * Drops the control updates still queued from an earlier video.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * true clips the picture to the view's rounded outline.
     */
    public void setRound(boolean round) {
        setClipToOutline(round);
    }

    public ImageView getPlayControlFull() {
        return playControlFull;
    }

    public Handler getHander() {
        return handler;
    }

    public void resume() {
        ijkVideoView.start();
    }

    public void pause() {
        ijkVideoView.pause();
    }

    public IjkVideoView getIjkVideoView() {
        return ijkVideoView;
    }
}
