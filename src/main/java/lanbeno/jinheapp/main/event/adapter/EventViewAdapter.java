/*
 * Drives a RecyclerView list of device events, where each row shows either a snapshot image or a
 * playable cloud recording. convert loads the snapshot for image-only events.
 * onViewAttachedToWindow picks the row's mode and, for video rows, asks the VAS service for a play
 * address when the event has none. bindEventVideo then starts playback and sets the download
 * button from files in the media directory. The single playingView field belongs to the most
 * recently attached video row, and releasePlayer, pausePlayer and resumePlayer act only on it.
 */
package lanbeno.jinheapp.main.event.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.fenrevo.iotvideo.vas.VasMgr;
import com.fenrevo.iotvideo.vas.VasService;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.MediaScanner;
import app.util.Logger;
import app.util.ToastHelper2;

import dalralia.jinhe.tool.glide.GlideApp;

import org.jetbrains.annotations.NotNull;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.VideoPlayAddress;

import dalralia.jinhe.com.ComAdp;
import dalralia.jinhe.data.data.DeviceEvent;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.ijk.view.ViewIjkVideo;
import dalralia.jinhe.ui.photoview.ViewPhoto;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class EventViewAdapter extends ComAdp<DeviceEvent, BaseViewHolder> {

    private final Activity activity;
    /**
     * Searched by device id on each video-row attach to get the tid that the play-address request
     * needs.
     */
    private final ArrayList<UserDevice> devices;
    /**
     * Set to the latest attached video row's view, or to null when a snapshot row attaches or
     * releasePlayer runs; async callbacks compare against it to detect stale results.
     */
    private ViewIjkVideo playingView;
    private View.OnClickListener actClickListener;
    /**
     * Defaults to true; when false, the share, download, loading and delete controls stay hidden
     * for rows attached afterwards.
     */
    private boolean editable = true;

    public EventViewAdapter(int layoutResId, @Nullable List<DeviceEvent> data, ArrayList<UserDevice> devices, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public void onViewAttachedToWindow(@NotNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The position is -1 when the holder is not bound, and it can lag behind a shrunken list,
        // so both cases are skipped.
        int position = holder.getBindingAdapterPosition();
        if (position == -1 || position >= getData().size()) {
            return;
        }
        DeviceEvent event = getData().get(position);
        // Snapshot-only rows are those with record type 0, zero record length or message type 105;
        // convert uses the same test, so the two must stay in sync.
        if (event.recordType == 0 || event.recordLength == 0 || event.messType == 105) {
            // Clearing this here means pause, resume and release do nothing until a video row
            // attaches again, even if an earlier video row is still on screen.
            playingView = null;
            holder.setVisible(R.id.vui_rv_event_view, false);
            holder.setGone(R.id.iv_rv_event_share, false);
            holder.setGone(R.id.iv_rv_event_download, false);
            holder.setGone(R.id.pb_rv_event_download_loading, true);
            holder.setGone(R.id.iv_rv_event_delete, false);
            holder.setGone(R.id.iv_rv_event_view, false);
            ImageView imageDownload = holder.getView(R.id.iv_rv_event_download);

            // 检查本地
            String fileName = String.format(Locale.ENGLISH, "%s%s%d_%d_%d_event%s",
                    MediaScanner.getMediaDir(), File.separator,
                    event.uid, event.did, event.createDate, ".snap.png");
            // With media dir "/m", uid 7, did 12 and createDate 1600, the path is
            // "/m/7_12_1600_event.snap.png"; if that file exists, the download icon shows the
            // success image.
            File file = new File(fileName);
            if (file.exists()) {
                // 已下载
                holder.setImageResource(R.id.iv_rv_event_download, R.mipmap.mip_event_download_success);
            } else {
                holder.setImageResource(R.id.iv_rv_event_download, R.mipmap.mip_event_download);
            }
        } else {
            holder.setGone(R.id.iv_rv_event_share, true);
            holder.setGone(R.id.iv_rv_event_download, true);
            holder.setGone(R.id.iv_rv_event_delete, true);
            holder.setGone(R.id.iv_rv_event_view, true);
            holder.setVisible(R.id.vui_rv_event_view, true);
            ViewIjkVideo temp = holder.getView(R.id.vui_rv_event_view);
            // The view is reset because holders are recycled and may still carry another event's
            // playback state.
            temp.reset();
            temp.setRound(false);
            temp.getPlayControlFull().setOnClickListener(actClickListener);
            // 从设备列表中找到事件对应的设备
            UserDevice findDev = null;
            // Linear match on device id; the first match wins, and findDev stays null if no device
            // matches.
            for (UserDevice device : this.devices) {
                if (device.device.getId() == event.did) {
                    findDev = device;
                    break;
                }
            }
            // Assigned before the async request so the callbacks below can tell whether this row
            // still owns playback.
            playingView = temp;
            if (TextUtils.isEmpty(event.m3u8Url) && findDev != null) {
                // Only an empty URL with a known device triggers a request; the window runs from
                // createDate to createDate plus recordLength, e.g. 1000 to 1030 for a 30-length
                // record.
                VasService vasService = VasMgr.getVasService();
                /*
                 * 调用 vas 的后台获取
                 */
                vasService.getVideoPlayAddressWithDeviceId(
                        findDev.device.getTid(),
                        event.createDate,
                        event.createDate + event.recordLength,
                        new SubscriberListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(@NonNull JsonObject jsonObject) {
                                // This callback can arrive after releasePlayer() has cleared
                                // playingView or after another row has taken it over; in that case
                                // the result is dropped and nothing is played.
                                if (playingView != temp) {
                                    return;
                                }
                                Logger.debug(EventViewAdapter.class.getName(),
                                        String.format("---------- getVideoPlayAddress : %s", jsonObject.toString()));
                                // A null mapping result and a response without a URL both end in
                                // the same error toast, with no playback.
                                VideoPlayAddress address = JSONUtils.JsonToEntity(jsonObject.toString(), VideoPlayAddress.class);
                                if (address == null) {
                                    ToastHelper2.show(getContext().getString(R.string.cloud_loading_err));
                                    return;
                                }
                                if (address.data != null && !TextUtils.isEmpty(address.data.url)) {
                                    // The URL is cached on the event, so a later attach of this
                                    // row plays directly without another request.
                                    event.m3u8Url = address.data.url;
                                    // 开始播放
                                    bindEventVideo(event, holder);
                                } else {
                                    ToastHelper2.show(getContext().getString(R.string.cloud_loading_err));
                                }
                            }

                            @Override
                            public void onFail(@NonNull Throwable throwable) {
                                // Failures for a row that no longer owns playback are dropped
                                // silently, without a toast.
                                if (playingView != temp) {
                                    return;
                                }
                                Logger.error(EventViewAdapter.class.getName(),
                                        String.format("getVideoPlayAddress onFail : %s", throwable.toString()));
                                ToastHelper2.show(getContext().getString(R.string.cloud_loading_err));
                            }
                        });
            } else {
                bindEventVideo(event, holder);
            }
        }

        // 列表设置为不可编辑
        if (!editable) {
            holder.setGone(R.id.iv_rv_event_share, true);
            holder.setGone(R.id.iv_rv_event_download, true);
            holder.setGone(R.id.pb_rv_event_download_loading, true);
            holder.setGone(R.id.iv_rv_event_delete, true);
        }
    }

    /*
     * 播放事件的回放视频，并根据本地文件刷新下载按钮状态
     */
    private void bindEventVideo(DeviceEvent event, @NonNull BaseViewHolder holder) {
        Uri uri = Uri.parse(event.m3u8Url);
        // If the view already has a URI and a live media player, the stream is switched in place;
        // otherwise a fresh URI is set before start.
        if (playingView.getIjkVideoView().getUri() != null && playingView.getIjkVideoView().getMediaPlayer() != null) {
            // 已经播放过
            playingView.getIjkVideoView().switchVideoUri(uri);
        } else {
            playingView.getIjkVideoView().setVideoURI(uri);
        }
        playingView.getIjkVideoView().start();
        // The download button has three states: a finished file shows the success icon, a temp
        // file shows the spinner, and neither shows the plain download icon.
        if (editable) {
            holder.setGone(R.id.iv_rv_event_share, false);
            holder.setGone(R.id.iv_rv_event_download, false);
            holder.setGone(R.id.iv_rv_event_delete, false);
            ImageView imageDownload = holder.getView(R.id.iv_rv_event_download);
            String fileFinal = String.format(Locale.ENGLISH, "%s%s%d_%d_%d%s",
                    MediaScanner.getMediaDir(), File.separator,
                    event.uid, event.did, event.createDate, ".ts.mp4");
            File file = new File(fileFinal);
            if (file.exists()) {
                // 已下载
                holder.setGone(R.id.pb_rv_event_download_loading, true);
                // The icon is restored to visible because an earlier spinner state may have left
                // it invisible on this recycled holder.
                imageDownload.setVisibility(View.VISIBLE);
                GlideApp.with(Utils.getApp().getApplicationContext()).load(R.mipmap.mip_event_download_success).into(imageDownload);
            } else {
                // With media dir "/m", uid 7, did 12 and createDate 1600, this checks
                // "/m/m3u8_temp/7_12_1600_0".
                String fileTemp = String.format(Locale.ENGLISH, "%s%sm3u8_temp%s%d_%d_%d_%d",
                        MediaScanner.getMediaDir(), File.separator, File.separator,
                        event.uid, event.did, event.createDate, 0);
                file = new File(fileTemp);
                if (file.exists()) {
                    // 未下载完成
                    holder.setGone(R.id.pb_rv_event_download_loading, false);
                    // INVISIBLE rather than GONE keeps the icon's layout space while the spinner
                    // shows in its place.
                    imageDownload.setVisibility(View.INVISIBLE);
                } else {
                    holder.setGone(R.id.pb_rv_event_download_loading, true);
                    imageDownload.setVisibility(View.VISIBLE);
                    GlideApp.with(Utils.getApp().getApplicationContext()).load(R.mipmap.mip_event_download).into(imageDownload);
                }
            }
        }
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, DeviceEvent item) {
        super.convert(holder, item);
        // Only snapshot rows load their image here, without transformation; video rows are filled
        // in at attach time.
        if (item.recordType == 0 || item.recordLength == 0 || item.messType == 105) {
            ViewPhoto img = holder.getView(R.id.iv_rv_event_view);
            GlideApp.with(Utils.getApp().getApplicationContext()).load(item.imgUrl)
                    .apply(RequestOptions.noTransformation()).into(img);
        }
    }

    public void releasePlayer() {
        if (playingView != null) {
            // Pending handler messages are removed before stopping so that none run against a
            // released player; clearing playingView afterwards makes any late address callbacks
            // return early.
            playingView.getHander().removeCallbacksAndMessages(null);
            playingView.getIjkVideoView().stopPlayback();
            playingView.getIjkVideoView().release(true);
            playingView = null;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getBindingAdapterPosition();
        if (position == -1 || position >= getData().size()) {
            return;
        }
        // Each detached row's player is stopped and released, whether or not it is the one held in
        // playingView.
        ViewIjkVideo temp = holder.getView(R.id.vui_rv_event_view);
        temp.getHander().removeCallbacksAndMessages(null);
        temp.getIjkVideoView().stopPlayback();
        temp.getIjkVideoView().release(true);
        ViewPhoto imgEvent = holder.getView(R.id.iv_rv_event_view);
        // The photo zoom is reset so a recycled holder does not show the previous event's scale.
        imgEvent.setScale(1.0f);
    }

    public void resumePlayer() {
        if (playingView != null) {
            // Native profiling begins here and ends in pausePlayer, so these calls are expected to
            // come in pairs.
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playingView.resume();
        }
    }

    public void pausePlayer() {
        if (playingView != null) {
            playingView.pause();
            IjkMediaPlayer.native_profileEnd();
        }
    }

    /**
     * Read when a row attaches or binds video, so a change affects only rows attached afterwards.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setActClickListener(View.OnClickListener actClickListener) {
        // Wired to each video row's full-screen control at attach time; rows already attached keep
        // the listener they were given then.
        this.actClickListener = actClickListener;
    }
}
