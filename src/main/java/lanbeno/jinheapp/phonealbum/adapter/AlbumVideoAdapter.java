/*
 * Plays each string as a video URI in the item's ViewIjkVideo. Attaching a view initializes the
 * player, sets the URI, starts playback and records that view as currentVideoView. Detaching stops
 * and releases that view's player and clears its handler messages. pauseCurrentVideo,
 * resumeCurrentVideo and releaseCurrentVideo act only on currentVideoView, which is the most
 * recently attached view.
 */
package lanbeno.jinheapp.phonealbum.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import lanbeno.jinheapp.phonealbum.R;

import dalralia.jinhe.com.ComAdp;
import dalralia.jinhe.ijk.view.ViewIjkVideo;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AlbumVideoAdapter extends ComAdp<String, BaseViewHolder> {

    private ViewIjkVideo currentVideoView;
    /**
     * Read at attach time, so setActClickListener affects only views attached after it is called.
     */
    private View.OnClickListener playClickListener;
    private final Activity activity;

    public AlbumVideoAdapter(int layoutResId, @Nullable List<String> data, Activity act) {
        super(layoutResId, data);
        activity = act;
    }

    @Override
    public void onViewAttachedToWindow(@NotNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int adapterPosition = holder.getBindingAdapterPosition();
        // -1 means the holder has no adapter position, so nothing is set up and currentVideoView
        // is unchanged.
        if (adapterPosition == -1) {
            return;
        }
        ViewIjkVideo ijkVideoView = holder.getView(R.id.vui_ijk_video);
        ijkVideoView.init();
        ijkVideoView.setRound(false);
        ijkVideoView.getIjkVideoView().setVideoURI(Uri.parse(getData().get(adapterPosition)));// 设置播放地址
        ijkVideoView.getIjkVideoView().start();
        ijkVideoView.getPlayControlFull().setOnClickListener(playClickListener);
        currentVideoView = ijkVideoView;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ViewIjkVideo ijkVideoView = holder.getView(R.id.vui_ijk_video);
        ijkVideoView.getHander().removeCallbacksAndMessages(null);
        ijkVideoView.getIjkVideoView().stopPlayback();
        ijkVideoView.getIjkVideoView().release(true);
    }

    public void setActClickListener(View.OnClickListener onClickListener) {
        playClickListener = onClickListener;
    }

    public void pauseCurrentVideo() {
        if (currentVideoView != null) {
            currentVideoView.pause();
            // The native profiler is ended on pause and begun again in resumeCurrentVideo, around
            // the player's own pause and resume.
            IjkMediaPlayer.native_profileEnd();
        }
    }

    public void resumeCurrentVideo() {
        if (currentVideoView != null) {
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            currentVideoView.resume();
        }
    }

    public void releaseCurrentVideo() {
        if (currentVideoView != null) {
            currentVideoView.getHander().removeCallbacksAndMessages(null);
            currentVideoView.getIjkVideoView().stopPlayback();
            currentVideoView.getIjkVideoView().release(true);
            // Cleared so later pause, resume or release calls do nothing until another view
            // attaches.
            currentVideoView = null;
        }
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, String s) {
        super.convert(baseViewHolder, s);
    }
}
