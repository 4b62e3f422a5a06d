package lanbeno.jinheapp.main.stream.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import androidx.core.content.res.ResourcesCompat;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.messagemgr.IModelListener;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.Utils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import app.util.AppPaths;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.ThreadPools;
import app.util.TimeUtils;
import app.util.ToastHelper2;

import app.gesture.GestureController;
import app.gesture.PanListener;
import app.gesture.ScaleListener;

import dialog.LoadingDialog;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataBackMessage;
import lanbeno.jinheapp.main.data.DataCloudEvent;
import lanbeno.jinheapp.main.data.DataModuleSetting;
import lanbeno.jinheapp.main.data.DataPreset;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.stream.adapter.BackAdapter;
import lanbeno.jinheapp.main.stream.adapter.PresetAdapter;
import lanbeno.jinheapp.main.ui.DialogAllSetting;
import lanbeno.jinheapp.main.ui.DialogCloudTips;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.data.data.UserDevice;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * This screen has three modes: playMode 0 uses monitorPlayer, 1 uses playbackPlayer, and 2 uses
 * the ijk player. Each callback returns early when binding is null or the event belongs to another
 * mode.
 */
public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {
    private PlaybackPlayer playbackPlayer;
    private BackAdapter backAdapter;
    private ArrayList<DataPreset> presets;
    private PresetAdapter presetAdapter;
    GestureController commandHelper;
    private PopupWindow popupWindow;
    private PanListener.PanCallback shareCallback;
    private ScaleListener.OnScaleChangedListener scaleListener;
    float zoomScale;
    private float startX;
    private float startY;
    private DialogAllSetting allSettingDialog;
    private DialogDes_1 descDialog;
    private LoadingDialog loadingDialog;
    private DialogDes_1 confirmDialog;
    private DialogCloudTips cloudTipsDialog;
    private IModelListener modelListener;
    private UserDevice userDevice;
    private boolean fullScreen;
    boolean isFullScreen;
    private Disposable timerDisposable;
    private long startTime;
    private long userId;
    private Disposable maskDisposable;
    private Disposable retryDisposable;
    float currentScale;
    float defaultScale;
    MonitorPlayer monitorPlayer;
    /**
     * -1 means the HD/SD state has not been read yet, which triggers a query on play.
     */
    private int hdSdState = -1;
    int playMode = 0;
    private int errorState = 0;
    private int pageIndex = 0;
    private boolean isSoundOn = true;
    private boolean autoPlay = true;
    /**
     * A value of -1 here or in playbackTime turns off progress updates in updateProgress.
     */
    private int selectedIndex = -1;
    private long playbackTime = -1L;
    private final ArrayList<DataBackMessage> backMessages = new ArrayList<>();
    private int backMessageIndex = 0;
    private long backMessageTime = 0L;
    private String cloudEventId = "";
    private int selectedCloudIndex = -1;
    private final ArrayList<DataCloudEvent> cloudEvents = new ArrayList<>();
    private final ArrayList<String> cloudDates = new ArrayList<>();
    private int renderMode = 1;
    private boolean initialized = false;
    private final ArrayList<DataModuleSetting> moduleSettings = new ArrayList<>();
    private boolean controlsHidden = false;
    boolean isPortrait = true;
    private boolean firstClick = true;
    private int cloudTab = 0;
    private int monitorRetryCount = 0;
    private int monitorReconnectCount = 0;
    private int monitorErrorCount = 0;
    private int playerRetryCount = 0;
    private int backRetryCount = 0;
    boolean hasExtraPanel = false;
    private boolean supportsZoom = false;
    private String fileSource = "";
    private int zoomVersion = -1;
    private final Handler uiHandler = new HideHandler(this);

    private void initPlayerView() {
        if (null == binding) return;
        ViewGroup.LayoutParams layoutParams = binding.tvBarStreamTitle.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth() / 2;
        binding.tvBarStreamTitle.setLayoutParams(layoutParams);
        binding.tvBarStreamTitle.setText(userDevice.device.getDevName());
        commandHelper = GestureController.create(getApplicationContext(), binding.clPlayRoot, binding.jwPlayer1);
        // This is the fill ratio of root height to player height. A 1200 px root and a 600 px
        // player give 2.0.
        zoomScale = binding.clPlayRoot.getHeight() * 1.0f / binding.jwPlayer1.getHeight();
        shareCallback = new GestureListener(this);
        scaleListener = scale -> onScaleChanged(scale);
        commandHelper.setScaleListener(scaleListener);
        if (isFullScreen) {
            binding.ivLivePlayLinkage.setTouchEventListener((dx, dy) -> applyPan(dx, dy));
        }
        commandHelper.setPanCallback(shareCallback);
        commandHelper.setScrollEnabled(true);
        // The aspect choice is stored per device tid. Only 0 selects the fill ratio, and any other
        // value, or full-screen mode, uses 1. Both currentScale and defaultScale start at this
        // value.
        int typ = 0;
        if (!isFullScreen) {
            typ = PrefsHelper.getInt2("SHARE_ASPECT_RATIO_" + userDevice.device.getTid(), 0);
        } else typ = 1;
        float scale = typ == 0 ? zoomScale : 1;
        commandHelper.setScale(scale);
        currentScale = scale;
        defaultScale = scale;
    }

    private void refreshControls() {
        // A pending mask timer is cancelled first so it cannot fire after the mask has been
        // cleared here.
        if (null != maskDisposable && !maskDisposable.isDisposed()) {
            maskDisposable.dispose();
        }
        controlsHidden = false;
        binding.tvBlurMask.setVisibility(View.GONE);
        // These controls are restored only in mode 0 while the monitor is playing.
        if (playMode == 0 && monitorPlayer.isPlaying()) {
            if (hasExtraPanel) {
                if (isPortrait || binding.gStreamFull.getVisibility() == View.VISIBLE) {
                    binding.vrStreamLiveFullShake.setVisibility(View.VISIBLE);
                }
            }
            if (supportsZoom) {
                // With zoomVersion 0, the in/out buttons show in portrait or when the full group
                // is visible. Above 0, the animated control shows only in landscape with the full
                // group visible. At -1, nothing shows.
                if (zoomVersion == 0) {
                    if (isPortrait || binding.gStreamFull.getVisibility() == View.VISIBLE) {
                        binding.ivStreamLiveFullZoomIn.setVisibility(View.VISIBLE);
                        binding.ivStreamLiveFullZoomOut.setVisibility(View.VISIBLE);
                    }
                } else if (zoomVersion > 0) {
                    if (!isPortrait && binding.gStreamFull.getVisibility() == View.VISIBLE) {
                        binding.ivStreamLiveFullZoomAnim.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * retryPlayBack and retryPlayer both restart the same playback player. They differ only in
     * which counter they raise.
     */
    private void retryPlayBack() {
        if (null == binding) return;
        backRetryCount++;
        playbackPlayer.play();
    }

    private void playBack() {
        if (null == binding) return;
        playbackPlayer.play();
    }

    private void retryPlayer() {
        if (null == binding) return;
        playerRetryCount++;
        playbackPlayer.play();
    }

    private void playMonitor() {
        if (null == binding) return;
        monitorPlayer.play();
    }

    private void onBackPlayerError(final int code) {
        Logger.error(
            StreamActivity.class.getName(),
            String.format(Locale.ENGLISH, "mBackPlayer error : %d , %s", code, Utils.getErrorDescription(code))
        );
        if (null == binding) return;
        binding.tvStream2Live.setVisibility(View.VISIBLE);
        // Code 20002 is retried every 499 ms while backRetryCount is 0 to 4, which is five
        // retries, since retryPlayBack increments it. Any other code except 8000, or 20002 once
        // those five are used up, gets up to two retries 1499 ms apart.
        if (code == 20002 && backRetryCount < 5) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryPlayBack();
                }
            }, 499);
        } else if (playerRetryCount < 2 && code != 8000) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryPlayer();
                }
            }, 1499);
        } else {
            // With all retries used, the warning and retry button appear only in mode 1 with at
            // least one back message and a code other than 20013. Otherwise only tvStream2Live is
            // shown.
            if (backMessages.size() > 0 && playMode == 1 && code != 20013) {
                binding.tvStreamWarnTips.setText(code == 8000 ? getString(R.string.equipment_connect_err_8000) : String.format(Locale.ENGLISH, "%s : %d", getString(R.string.equipment_connect_err), code));
                binding.btnStreamWarnTips.setText(R.string.retry);
                binding.clStreamWarnTips.setVisibility(View.VISIBLE);
                errorState = 1;
            }
        }
    }

    private void formatSdCard(View v) {
        showLoading();
        descDialog.dismiss();
        IoTVideoSdk.getMessageMgr()
            .writeProperty(userDevice.device.getTid(), "Action.tfFormat", "{\"stVal\":1}",
                new IResultListener<ModelMessage>() {
                    private void onFormatSuccess() {
                        if (null == binding) return;
                        dismissDialog();
                        ToastHelper2.show(getString(R.string.sd_format_success));
                        refreshSdState();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ModelMessage callback) {
                        // The success handling waits 2000 ms before it runs. binding is checked
                        // again inside onFormatSuccess because the screen may be gone by then.
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onFormatSuccess();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onError(int code, String err) {
                        dismissDialog();
                        ToastHelper2.show(getString(R.string.sd_format_err));
                        Logger.error(StreamActivity.class.getName(),
                            String.format(Locale.ENGLISH, "sdFormat i : %d , s : %s", code, err));
                    }
                }
            );
    }

    private void onBackPlayerState(int state) {
        if (null == binding) return;
        if (playMode != 1) return;
        Logger.debug(StreamActivity.class.getName(),
            String.format(Locale.ENGLISH, "mBackPlayer state : %d", state));
        if (state == 2) {
            binding.pbStreamLoading.setVisibility(View.VISIBLE);
        } else if (state == 4) {
            binding.pbStreamLoading.setVisibility(View.VISIBLE);
        } else if (state == 5) {
            // These values match the retry limits in onBackPlayerError (5 and 2), so once playback
            // has reached state 5, any later error skips both delayed retries and goes straight to
            // the warning branch.
            playerRetryCount = 2;
            backRetryCount = 5;
            binding.tvStream2Live.setVisibility(View.VISIBLE);
            binding.pbStreamLoading.setVisibility(View.GONE);
            if (binding.clStreamWarnTips.getVisibility() == View.VISIBLE) {
                binding.clStreamWarnTips.setVisibility(View.GONE);
            }
            if (binding.tvNoVideoTips.getVisibility() == View.VISIBLE) {
                binding.tvNoVideoTips.setVisibility(View.GONE);
            }
            binding.playControlBottom.setVisibility(View.VISIBLE);
            binding.playControlStart.setImageResource(R.drawable.vector_ijk_pause);
            uiHandler.sendEmptyMessageDelayed(2, 4999);
        } else if (state == 7) {
            resetRecordState();
        }
    }

    private void resetSource(v3.f_2 refreshLayout) {
        cloudEventId = "";
        loadCloudEvents(0);
    }

    private void updateProgress(long va) {
        if (this.binding == null) {
            return;
        }
        if (autoPlay) {
            // On the first tick after loading, this only hides the spinner. The progress is not
            // updated until the next call.
            if (binding.pbStreamLoading.getVisibility() == View.VISIBLE) {
                binding.pbStreamLoading.setVisibility(View.GONE);
            } else if (selectedIndex != -1 && this.playbackTime != -1L) {
                if (playbackPlayer.isPlaying()) {
                    // Progress is the offset in ms from playbackTime. For playbackTime 1000000 and
                    // va 1012500, the bar is set to 12500. Values below 0 or above the seek bar's
                    // max are ignored.
                    int playTime = (int)(va - this.playbackTime);
                    if (playTime >= 0 && playTime <= this.binding.playControlSeek.getMax()) {
                        long totalTime = this.playbackTime / 1000;
                        Math.round(playTime * 1.0F / 1000.0F);
                        this.binding.playControlPosition.setText(TimeUtils.formatDuration(playTime, true));
                        this.binding.playControlSeek.setProgress(playTime);
                    }
                }
            }
        }
    }

    private void onBackRefresh(v3.f_2 refreshLayout) {
        pageIndex = 0;
        loadBackMessages();
    }

    private void onBackLoadMore(v3.f_2 refreshLayout) {
        pageIndex++;
        loadBackMessages();
    }

    private static void emitBitmap(String savePath, ObservableEmitter<Bitmap> emitter) throws Exception {
        emitter.onNext(BitmapFactory.decodeFile(savePath));
        emitter.onComplete();
    }

    private void onCloudCompletion(IMediaPlayer iMediaPlayer) {
        if (this.binding == null) {
            return;
        }
        if (this.selectedCloudIndex > -1) {
            this.binding.tvStream2Live.setVisibility(View.VISIBLE);
            // This cancels the pending message 1 that onCloudPrepared queues 1000 ms after start.
            this.uiHandler.removeMessages(1);
            this.binding.playControlBottom.setVisibility(View.VISIBLE);
            int duration = this.binding.ijkPlayer.getDuration();
            this.binding.playControlPosition.setText(TimeUtils.formatDuration(duration, true));
            this.binding.playControlSeek.setProgress(duration);
            this.binding.playControlStart.setImageResource(R.drawable.vector_ijk_play);
            // Auto-advance goes to the previous index, toward 0, and stops after index 0. For
            // example, finishing index 3 plays 2. The pre-decrement updates the field before
            // playCloudEvent sees it.
            if (this.selectedCloudIndex - 1 >= 0 && this.selectedCloudIndex <= this.cloudEvents.size()) {
                this.playCloudEvent(--this.selectedCloudIndex);
            }
        }
    }

    private boolean onCloudError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (null == binding) return false;
        // A callback that arrives after leaving mode 2 only pauses the cloud player and leaves the
        // UI alone.
        if (playMode != 2) {
            binding.ijkPlayer.pause();
            return false;
        }
        binding.tvStream2Live.setVisibility(View.VISIBLE);
        errorState = 2;
        binding.clStreamWarnTips.setVisibility(View.VISIBLE);
        binding.tvStreamWarnTips.setText(getString(R.string.cloud_loading_err));
        binding.btnStreamWarnTips.setText(R.string.retry);
        return false;
    }

    private void onSnapshotResult(final int code, final String path) {
        if (binding == null) return;
        if (code == 0) {
            disposables.add(
                Observable.<Bitmap>create(emitter -> emitBitmap(path, emitter))
                    .subscribeOn(Schedulers.from(ThreadPools.getCachedPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> saveSnapshot(bitmap))
            );
        }
    }

    private void onCloudPrepared(IMediaPlayer iMediaPlayer) {
        if (this.binding == null) {
            return;
        }
        // A prepare that arrives after leaving mode 2 is paused rather than shown.
        if (playMode != 2) {
            binding.ijkPlayer.pause();
            return;
        }
        binding.tvStream2Live.setVisibility(View.VISIBLE);
        if (binding.ijkPlayer.isMuted()) {
            binding.ijkPlayer.setMute(getApplicationContext(), true);
        }
        if (binding.jwPlayer1.getVisibility() == View.VISIBLE) {
            binding.jwPlayer1.setVisibility(View.GONE);
        }

        binding.pbStreamLoading.setVisibility(View.GONE);
        binding.playControlBottom.setVisibility(View.VISIBLE);
        binding.playControlStart.setImageResource(R.drawable.vector_ijk_pause);
        int duration = binding.ijkPlayer.getDuration();
        binding.playControlPosition.setText(TimeUtils.formatDuration(0, true));
        binding.playControlDuration.setText(TimeUtils.formatDuration(duration, true));
        binding.playControlSeek.setMax(duration);
        binding.playControlSeek.setProgress(0);
        // Message 2 is queued with the same 4999 ms delay used when playback reaches state 5.
        uiHandler.sendEmptyMessageDelayed(2, 4999);
        uiHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void takeSnapshot(Long tick) throws Exception {
        if (null == binding) return;
        final String snapDir = AppPaths.snapDir;
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(snapDir);
        // The parts are joined with no separator. For userId 12, device id 345 and tid "ab", the
        // file is "<snapDir>/12345ab_linkage.jpg". The name is the same on every tick, so each
        // snapshot overwrites the last.
        String savePath = String.format(Locale.ENGLISH, "%s%s%d%d%s_linkage.jpg",
            snapDir, File.separator, userId, userDevice.device.getId(), userDevice.device.getTid());
        // While the monitor is not playing, a tick does nothing.
        if (monitorPlayer.isPlaying()) {
            monitorPlayer.snapShot(savePath, (snapCode, snapPath) -> onSnapshotResult(snapCode, snapPath));
        }
    }

    private void queryHdSdState() {
        int ret = monitorPlayer.sendUserData("{\"data\":{\"hd_sd\":\"get\"}}".getBytes());
        Logger.debug(StreamActivity.class.getName(), " isBinocularHDSD : " + hdSdState + " , get hs_sd ret : " + ret);
    }

    private void onBackItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // This is a debounce. Only the first click starts playback, and later clicks are ignored
        // until resetFirstClick runs 499 ms after a click. Every click queues its own reset, so an
        // earlier click's reset can re-enable clicks sooner.
        if (firstClick) {
            playSdMessage(position, -1L);
        }
        firstClick = false;
        //处理多次点击
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetFirstClick();
            }
        }, 499);
    }

    private void selectPreset(DataPreset preset) {
        // Single selection: every preset is cleared before the chosen one is checked.
        for (DataPreset p : presets) {
            p.isChecked = false;
        }
        preset.isChecked = true;
        presetAdapter.notifyDataSetChanged();
    }

    private void onMonitorState(int playState) {
        Logger.debug(StreamActivity.class.getName(),
            String.format(Locale.ENGLISH, "mJWPlayer 1 state %d", playState));
        if (binding == null) {
            return;
        }
        if (playMode != 0) return;
        if (playState == 2) {
            binding.pbStreamLoading.setVisibility(View.VISIBLE);
            binding.tvStreamLiveSpeak.setClickable(true);
        } else if (playState == 3) {
            // The SD format dialog is offered only for role 0 with renderMode 2.
            if (userDevice.role == 0 && renderMode == 2) {
                showSdFormatDialog();
            }
            if (!initialized) {
                loadSdDates();
            }
        } else if (playState == 5) {
            // A pending retry is cancelled once the monitor reaches state 5.
            if (retryDisposable != null && !retryDisposable.isDisposed()) {
                retryDisposable.dispose();
            }
            if (isFullScreen) {
                if (supportsZoom) {
                    if (zoomVersion > 0) {
                        setZoomNumbers(zoomVersion);
                    } else if (zoomVersion == 0) {
                        showZoomButtons();
                    }
                    // A non-zero return schedules one retry of the zoom command through
                    // applyZoomDelayed 500 ms later.
                    if (monitorPlayer.sendUserData("{\"data\":{\"zoom\":200}}".getBytes()) != 0) {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                applyZoomDelayed();
                            }
                        }, 500);
                    }
                }
                // The ratios are root size over player size. A 1080x1920 root with a 1080x608
                // player gives 1.0 wide and about 3.16 high.
                binding.ivLivePlayLinkage.setRatio(
                    binding.clPlayRoot.getWidth() * 1.0f / binding.jwPlayer1.getWidth(),
                    binding.clPlayRoot.getHeight() * 1.0f / binding.jwPlayer1.getHeight(),
                    binding.clPlayRoot.getWidth(),
                    binding.clPlayRoot.getHeight()
                );
                // The linkage view appears in landscape, or in portrait once the gesture scale
                // reaches 1.5. refreshGestureView is posted so it runs after the view has been
                // laid out.
                if (!isPortrait || commandHelper.getScale() >= 1.5) {
                    binding.llLivePlayLinkage.setVisibility(View.VISIBLE);
                    binding.ivLivePlayLinkage.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshGestureView();
                        }
                    });
                }

                // In full-screen mode this takes a snapshot every second while the monitor plays.
                // The subscription is disposed when the player reaches state 7.
                timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> takeSnapshot(tick));
            }
            resetPlayState();
            binding.pbStreamLoading.setVisibility(View.GONE);
            // The error count is reset, while the retry and reconnect counters are set to fixed
            // values rather than zero.
            monitorErrorCount = 0;
            monitorRetryCount = 2;
            monitorReconnectCount = 5;
            if (isPortrait) {
                binding.gStreamNotFull.setVisibility(View.VISIBLE);
                if (!fullScreen) {
                    binding.tvStreamKb.setVisibility(View.VISIBLE);
                }
                // When not in full-screen mode, the HD/SD button always shows. In full-screen
                // mode, an unknown state (-1) is queried first, and the button shows only for role
                // 0 once the state is known.
                if (!isFullScreen) {
                    binding.ivStreamStreamHdsd.setVisibility(View.VISIBLE);
                } else if (hdSdState == -1) {
                    // A non-zero return triggers a single retry 600 ms later. queryHdSdState does
                    // not retry again.
                    if (monitorPlayer.sendUserData("{\"data\":{\"hd_sd\":\"get\"}}".getBytes()) != 0) {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryHdSdState();
                            }
                        }, 600);
                    }
                } else {
                    if (userDevice.role == 0) {
                        binding.ivStreamStreamHdsd.setVisibility(View.VISIBLE);
                    }
                }
                binding.clStreamLiveBottomContent.setVisibility(View.VISIBLE);
            }
            if (binding.clStreamWarnTips.getVisibility() == View.VISIBLE) {
                binding.clStreamWarnTips.setVisibility(View.GONE);
            }
            if (binding.tvNoVideoTips.getVisibility() == View.VISIBLE) {
                binding.tvNoVideoTips.setVisibility(View.GONE);
            }
            binding.pbStreamLoading.setVisibility(View.GONE);
            // fullScreen is separate from isFullScreen. Message 6 starts here with startTime and
            // is removed in state 7.
            if (fullScreen) {
                startTime = System.currentTimeMillis();
                uiHandler.sendEmptyMessage(6);
            }
        } else if (playState == 7) {
            if (isPortrait) {
                binding.clZoomRuler.setVisibility(View.GONE);
                binding.vrStreamLiveFullShake.setVisibility(View.GONE);
            }
            binding.jwPlayer1.setActive(false);
            if (!initialized) {
                // Before initialization, an empty message list whose refresh is still open is
                // closed here and marked finished. This is done because this state ends the live
                // stream.
                if (backMessages.size() == 0 && backAdapter.getMessageFragment() != null && !backAdapter.getMessageFragment().isRefreshFinished()) {
                    if (binding != null && backAdapter.getMessageFragment().getRefreshLayout() != null) {
                        finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
                    }
                    backAdapter.getMessageFragment().setRefreshFinished(true);
                }
            }
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            binding.llLivePlayLinkage.setVisibility(View.GONE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (fullScreen) {
                uiHandler.removeMessages(6);
            }
            // The speak icons below are reset right away, whatever the result passed to
            // onTalkStopped.
            monitorPlayer.stopTalk((talkCode, talkMsg) -> onTalkStopped(talkCode, talkMsg));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_stream_speak_off, null);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first or
            // the icon is not drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvStreamLiveSpeak.setCompoundDrawables(null, drawable, null, null);
            binding.tvStreamLiveSpeak.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            binding.ivStreamLiveFullSpeak.setImageResource(R.mipmap.mip_stream_full_speak_off);
            resetRecordState();
        }
    }

}
