package lanbeno.jinheapp.main.stream.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.messagemgr.IModelListener;
import com.fenrevo.iotvideo.messagemgr.IMonitorInnerUserDataLister;
import com.fenrevo.iotvideo.messagemgr.IPlaybackInnerUserDataLister;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import app.util.ActivityRegistry;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.TimeUtils;

import app.gesture.GestureController;
import app.gesture.PanListener;

import app.dialog.LoadingDialog;
import app.model.DateGroup;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataBackMessage;
import lanbeno.jinheapp.main.data.DataCloudEvent;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.pay.activity.Web4GActivity;
import lanbeno.jinheapp.main.pay.activity.WebPurchActivity;
import lanbeno.jinheapp.main.stream.adapter.BackSDAdapter;
import lanbeno.jinheapp.main.stream.adapter.PresetAdapter;
import lanbeno.jinheapp.main.ui.DialogAllSetting;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.ui.DialogInput;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.data.data.UserDevice;

public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {
    /**
     * STREAM_HD is the definition key passed to setDataResource. MSG_HIDE_CONTROL_BOTTOM shares
     * the value 2 but is a separate handler message id.
     */
    private static final int STREAM_HD = 2;
    private static final int MSG_HIDE_CONTROL_BOTTOM = 2;
    private static final int MODE_LIVE = 0;
    private static final int DEFAULT_DEVICE_ID = -1;

    private final Handler uiHandler = new StreamHandler(this);
    MonitorPlayer monitorPlayer;
    private PlaybackPlayer playbackPlayer;

    /**
     * -1 means no device is selected.
     */
    private int deviceIndex = DEFAULT_DEVICE_ID;
    private UserDevice userDevice;
    private long userId;
    private long lastTime;

    int playMode = MODE_LIVE;
    private int retryCount = 0;
    private boolean fullScreen;
    private boolean isDemo;
    boolean isFullScreen;
    boolean hasExtraPanel = false;
    private boolean hasSdPlayback = false;
    private int zoomVersion = -1;
    private byte errorCode = 0;

    private final ArrayList<String> cloudDates = new ArrayList<>();
    private int selectedCloudIndex = -1;

    private String cloudEventId = "";
    private String currentName;

    private DialogInput  dialog;
    private boolean isSoundOn = true;

    private final ArrayList<DataBackMessage> files = new ArrayList<>();
    private final ArrayList<String> filesName = new ArrayList<>();
    private PresetAdapter presetAdapter;

    private int pageIndex = 0;
    private final ArrayList<DateGroup> groups = new ArrayList<>();
    private BackSDAdapter adapter;

    /**
     * selectedIndex is -1 when no SD file is selected, and playbackTime is -1 when no start time
     * is set.
     */
    private int selectedIndex = -1;
    private long playbackTime = -1L;

    GestureController commandHelper;
    private PanListener.PanCallback shareCallback;

    private int renderMode = 1;

    private int guardPosition;

    private boolean controlsHidden = false;
    private io.reactivex.disposables.b disposable, disposable2;
    private float startX, startY;
    float zoomScale;
    boolean isPortrait = true;

    private IModelListener modelListener;
    private DialogAllSetting deviceSetting;
    private LoadingDialog loadingDialog;
    private boolean firstLoad = true;
    private int playerRetryCount = 0;
    private boolean isRecording = false;
    private boolean deviceOnline = true;

    /**
     * Reuses the existing player through switchVideoUri only when it already has both a URI and a
     * media player; otherwise the URI is set from scratch. Playback starts in both cases.
     */
    private void playCloudVideo(DataCloudEvent data) {
        Uri uri = Uri.parse(data.m3u8Url);
        if (binding.ijkPlayer.getUri() != null && binding.ijkPlayer.getMediaPlayer() != null) {
            binding.ijkPlayer.switchVideoUri(uri);
        } else {
            binding.ijkPlayer.setVideoURI(uri);
        }
        binding.ijkPlayer.start();
    }

    /**
     * A tap toggles the controls for the current mode. Live mode reacts only in landscape, and
     * playback mode toggles the bottom bar.
     */
    private void updateControlsVisibility() {
        if (playMode == MODE_LIVE) {
            if (!isPortrait) {
                boolean isVisible = binding.gStreamFull.getVisibility() == View.VISIBLE;
                binding.gStreamFull.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                if (isVisible) {
                    binding.tvStreamLiveFullKb.setVisibility(View.GONE);
                    binding.ivStreamLiveFullHdsd.setVisibility(View.GONE);
                    binding.ivStreamLiveFullEthernet.setVisibility(View.GONE);
                    binding.vrStreamLiveFullShake.setVisibility(View.GONE);
                    binding.ivStreamLiveFullShakeClose.setVisibility(View.GONE);
                    binding.ivStreamLiveFullZoomIn.setVisibility(View.GONE);
                    binding.ivStreamLiveFullZoomOut.setVisibility(View.GONE);
                    binding.clZoomRuler.setVisibility(View.GONE);
                    binding.ivStreamLiveFullSpeak.setVisibility(View.GONE);
                } else {
                    if (!fullScreen) {
                        binding.tvStreamLiveFullKb.setVisibility(View.VISIBLE);
                    }
                    // The HD/SD toggle always shows outside isFullScreen. Inside it, the toggle
                    // shows only when a device is selected and its role is 0; userDevice is read
                    // only once deviceIndex is set.
                    if (!isFullScreen || (isFullScreen && deviceIndex != DEFAULT_DEVICE_ID && userDevice.role == 0)) {
                        binding.ivStreamLiveFullHdsd.setVisibility(View.VISIBLE);
                    }
                    if (binding.clStreamEquipmentEthernet.getVisibility() == View.VISIBLE) {
                        binding.ivStreamLiveFullEthernet.setVisibility(View.VISIBLE);
                    }
                    if (hasExtraPanel) {
                        binding.vrStreamLiveFullShake.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                        // Posted so updateTipVisibility runs after the panel has been laid out
                        // with its new visibility.
                        binding.vrStreamLiveFullShake.post(this::updateTipVisibility);
                    }
                    if (hasSdPlayback) {
                        if (zoomVersion == 0) {
                            binding.ivStreamLiveFullZoomIn.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                            binding.ivStreamLiveFullZoomOut.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                        } else if (zoomVersion > 0) {
                            binding.clZoomRuler.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                            binding.ivStreamLiveFullSpeak.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                        }
                    }
                    scheduleControlsHide(binding.vrStreamLiveFullShake.getWidth());
                }
            }
        } else {
            boolean isVisible = binding.playControlBottom.getVisibility() == View.VISIBLE;
            binding.playControlBottom.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            // Each time the bar is shown, any pending hide is removed first, so only one hide is
            // queued, about 5 s (4999 ms) later.
            if (!isVisible) {
                uiHandler.removeMessages(MSG_HIDE_CONTROL_BOTTOM);
                uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_BOTTOM, 4999);
            }
        }
    }

    private void refreshLayoutIfBound() {
        if (binding == null) {
            return;
        }
        bindBackPlayerListeners();
    }

    private void initPlaybackPlayer() {
        playbackPlayer = new PlaybackPlayer();
        playbackPlayer.setErrorListener(this::onBackPlayerError);

        playbackPlayer.setStatusListener(this::onBackPlayerState);

        playbackPlayer.setPlaybackInnerUserDataLister(new IPlaybackInnerUserDataLister() {
            @Override
            public void onPlayFileStart(long param) {

            }

            @Override
            public void onPlayFileFinished(long param) {
                // Callbacks can arrive after the view binding is released; each such handler
                // returns early when binding is null.
                if (binding == null) {
                    return;
                }
                if (selectedIndex > -1) {
                    Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH, "mBackPlayer FileFinish : %d , mCurSDStartIndex : %d ", param, playbackTime));
                    // Ignores finish events for any file other than the one last started. A late
                    // event from a previous file must not advance the list.
                    if (playbackTime != param) {
                        return;
                    }
                    binding.playControlBottom.setVisibility(View.VISIBLE);
                    int max = binding.playControlSeek.getMax();
                    binding.playControlPosition.setText(TimeUtils.formatDuration(max, true));
                    binding.playControlSeek.setProgress(max);
                    binding.playControlStart.setImageResource(R.drawable.vector_ijk_play);

                    // Moves to index - 1 while that stays in range, playing from its start (-1L).
                    // The cloud index steps with it so both selections stay in line.
                    if (selectedIndex - 1 >= 0 && selectedIndex <= files.size()) {
                        selectedCloudIndex--;
                        selectedIndex--;
                        playSdMessage(selectedIndex, -1L);
                    } else {
                        // At the end of the list, the stop check runs 60 s later; it does nothing
                        // if playback has resumed by then.
                        uiHandler.postDelayed(this::stopIfIdle, 60000);

                        resetRecordState();

                        playbackPlayer.pause((state, text) ->
                                Logger.debug(StreamActivity.class.getName(),
                                        String.format(Locale.ENGLISH, " mBackPlayer pause : %d , s : %s", state, text)));
                    }
                }
            }

            private void stopIfIdle() {
                if (binding == null) {
                    return;
                }
                // Uses the same end-of-list test as the caller. It stops only when both players
                // are idle and the playback player is still connecting or connected.
                if (!playbackPlayer.isPlaying() && !monitorPlayer.isPlaying() && (selectedIndex - 1 < 0 || selectedIndex > files.size())) {
                    if (!playbackPlayer.isConnectingOrConnectedDev()) {
                        return;
                    }
                    playbackPlayer.stop();
                }
            }

            @Override
            public void onSeekRet(boolean p0, long time) {

            }

            @Override
            public void onViewerNumberChanged(byte p0) {
            }
        });
        playbackPlayer.setTimeListener(this::updateProgress);
        playbackPlayer.setVideoRenderView(binding.jwPlayer1);
    }

    private void updateLayoutAnchors() {
        if (binding == null) {
            return;
        }
        // 播放时间轴起始位置
        startY = binding.vStreamPlaybackBg.getX();
        // Horizontal offset from the background centre to the SD label centre, plus 1. Example: a
        // label 100 wide at x 20 has its centre at 70, and a background 400 wide at x 0 has its
        // centre at 200, giving 70 + 1 - 200 = -129.
        startX = binding.tvStreamPlaybackSd.getWidth() * 1.0f / 2 + binding.tvStreamPlaybackSd.getX() + 1 - (binding.vStreamPlaybackBg.getWidth() * 1.0f / 2 + binding.vStreamPlaybackBg.getX());

        bindBackPlayerListeners();
        bindBackAdapterListeners();

        loadCloudDates();
    }

    private void jumpToWebPurchase() {
        // Returns silently when the main activity is not registered, since the user data comes
        // from it.
        ComMainActivity activity = (ComMainActivity) ActivityRegistry.getInstance().get("ComMainAct");
        if (activity == null){
            return;
        }

        User user = activity.getUser();
        // When fullScreen is false, the cloud purchase page opens; otherwise the 4G page opens.
        if (!fullScreen) {
            Intent intent = new Intent(this, WebPurchActivity.class);
            intent.putExtra("EXTRA_DEVICE_NAME", userDevice.device.getDevName());
            intent.putExtra("EXTRA_DEVICE_ID", userDevice.device.getId());
            intent.putExtra("EXTRA_USER_ID", user.getId());
            intent.putExtra("EXTRA_ACCESSID", user.getTAccessId());
            intent.putExtra("EXTRA_TENCENT_ID", userDevice.device.getTid());
            intent.putExtra("EXTRA_ATC_WEB_CLOUD_FREE", userDevice.device.freeCloud);
            intent.putExtra("EXTRA_NID", userDevice.device.getNid());
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.cloud_buy_title));
            intent.putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/buycloud.html");
            intent.putExtra("EXTRA_DEVICE_IS_4G", 0);
            intent.putExtra("EXTRA_DEVICE_ICCID", userDevice.device.getIccid());
            ArrayList<UserDevice> userDevices = new ArrayList<>();
            // Passes on only devices with role 0 that are not cellular.
            for (UserDevice item : activity.getDeviceList()) {
                if (item.role != 0) {
                    continue;
                }
                String devType = item.device.getDevType();
                boolean isCellular = false;
                // -1 means unknown, so the type is inferred from the model substrings or from a
                // non-empty ICCID. 1 forces cellular; 0 and any other value leave it false.
                switch (item.device.isCellular) {
                    case -1: // 根据机型判断
                        if (devType.contains("J1C2") || devType.contains("J2C4") || devType.contains("J3C2") || devType.contains("J3C4")) {
                            isCellular = true;
                        }
                        if (!TextUtils.isEmpty(item.device.getIccid())) {
                            isCellular = true;
                        }
                        break;
                    case 0:// 非4g
                        break;
                    case 1: // 4g
                        isCellular = true;
                        break;
                }
                if (!isCellular) {
                    userDevices.add(item);
                }
            }
            intent.putExtra("EXTRA_DEVICE_LIST", userDevices);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        } else {
            Logger.debug(StreamActivity.class.getName(), "jump2WebPurchAct nid : " + userDevice.device.getNid() + " , iccid : " + userDevice.device.getIccid());
            Intent intent = new Intent(this, Web4GActivity.class);
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.my_4g));
            intent.putExtra("EXTRA_DEVICE_ICCID", userDevice.device.getIccid());
            intent.putExtra("EXTRA_TENCENT_ID", userDevice.device.getTid());
            intent.putExtra("4G_PLATFORM_NUMBER", 3);
            // The %s placeholder is left unfilled here. When the user has no phone, eleven zeros
            // are appended in its place.
            intent.putExtra("EXTRA_ATC_WEB_URL", "https://openh5.szlaina.com/Index/index/company_uuid/YOUR_COMPANY_UUID/iccid/%s/contact_phone/" + (TextUtils.isEmpty(user.getPhone()) ? "00000000000" : user.getPhone()));
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        }
    }

    private void initMonitorPlayer() {
        AVHeader header = new AVHeader();
        //音频
        header.setInteger("audio-type", 4);
        header.setInteger("audio-mode", 0);
        header.setInteger("audio-bit-width", 1);
        header.setInteger("audio-sample-rate", 8000);
        header.setInteger("audio-sample-num-perframe", 1024);
        header.setInteger("audio-codec-option", 2);
        header.setInteger("audio-encoder-lib-id", 2);
        //视频
        header.setInteger("video-type", 0);
        header.setInteger("width", 240);
        header.setInteger("height", 320);
        header.setInteger("frame-rate", 15);
        monitorPlayer = new MonitorPlayer(header);

        int key;
        // The stored definition is per device Tid. It defaults to 1 when fullScreen is set and to
        // STREAM_HD otherwise.
        if (fullScreen) {
            key = PrefsHelper.getInt("SHARE_DEFINITION_IOT" + userDevice.device.getTid(), 1);
        } else {
            key = PrefsHelper.getInt("SHARE_DEFINITION_IOT" + userDevice.device.getTid(), STREAM_HD);
        }
        // isFullScreen forces HD and hides both toggle buttons, so the stored choice is ignored.
        if (isFullScreen) {
            binding.ivStreamStreamHdsd.setVisibility(View.GONE);
            binding.ivStreamLiveFullHdsd.setVisibility(View.GONE);
            key = STREAM_HD;
        }
        // Any key other than STREAM_HD shows the HD icon.
        binding.ivStreamStreamHdsd.setImageResource(key == STREAM_HD ? R.mipmap.mip_stream_live_fhd : R.mipmap.mip_stream_live_hd);
        binding.ivStreamLiveFullHdsd.setImageResource(key == STREAM_HD ? R.mipmap.mip_stream_live_fhd_full : R.mipmap.mip_stream_live_hd_full);

        monitorPlayer.setDataResource(userDevice.device.getTid(), key);

        if (com.blankj.utilcode.util.s_2.l()) {
            monitorPlayer.setTalkAgcSwitch(true, 40);
        }
        monitorPlayer.setAecSwitch(true, getApplicationContext());
        monitorPlayer.setAudioSource(7);
        // The stream starts muted. The icons below are read from isMute() after this call so they
        // match the player state.
        monitorPlayer.mute(true);

        binding.ivStreamLiveMute.setImageResource(monitorPlayer.isMute() ? R.mipmap.mip_stream_mute_on : R.mipmap.mip_stream_mute_off);
        binding.ivStreamLiveFullMute.setImageResource(monitorPlayer.isMute() ? R.mipmap.mip_stream_live_full_mute_off : R.mipmap.mip_stream_live_full_mute_on);
        monitorPlayer.setStatusListener(this::onMonitorState);
        monitorPlayer.setErrorListener(this::handlePlayerError);
        monitorPlayer.setMonitorInnerUserDataLister(new IMonitorInnerUserDataLister() {
            @Override
            public void onViewerNumberChanged(byte number) {
                if (binding == null) {
                    return;
                }
                Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH, "mJWPlayer 1 viewers : %s", number));
                binding.tvStreamLives.setText(String.format(Locale.ENGLISH, "%s: %s", getString(R.string.lives), number));
                binding.tvStreamLiveFullLives.setText(String.format(Locale.ENGLISH, "%s: %s", getString(R.string.lives), number));
            }

            @Override
            public void onTalkerNumberChanged(byte p0) {
                if (binding == null) {
                    return;
                }
                Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH, "mJWPlayer 1 talkers : %s", p0));
                binding.tvStreamLiveSpeak.setClickable(true);
                // Keeps the talker count as received, in errorCode.
                errorCode = p0;
            }
        });

        // The bitrate update is scheduled only for a normal, non-demo session. The subscription
        // goes into disposables; otherwise both kb labels are hidden.
        if (!fullScreen && !isDemo) {
            disposables.add(io.reactivex.Observable.interval(2L, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onBitrateUpdate));
        } else {
            binding.tvStreamKb.setVisibility(View.GONE);
            binding.tvStreamLiveFullKb.setVisibility(View.GONE);
        }

        monitorPlayer.setUserDataListener(this::handleUserData);
        // Render mode and view are set before play().
        binding.jwPlayer1.setRenderView(2);
        monitorPlayer.setVideoRenderView(binding.jwPlayer1);
        monitorPlayer.play();
    }

    private void adjustVideoLayout() {// 云存标签与SD卡标签同宽高
        // Copies the SD label's current size to the cloud label. The SD label must already be
        // measured, or both end up 0.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.tvStreamPlaybackCloud.getLayoutParams();
        layoutParams.width = binding.tvStreamPlaybackSd.getWidth();
        layoutParams.height = binding.tvStreamPlaybackSd.getHeight();
        binding.tvStreamPlaybackCloud.setLayoutParams(layoutParams);

        // 布局完成后计算偏移
        binding.vStreamPlaybackBg.post(this::updateLayoutAnchors);
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void centerTrackImage() {
        if (binding == null) {
            return;
        }
        // The pivot is centred so scaling or rotation happens around the image centre. The image
        // stays hidden until used.
        binding.ivFingerTrackClick.setPivotX(binding.ivFingerTrackClick.getWidth() * 1.0f / 2);
        binding.ivFingerTrackClick.setPivotY(binding.ivFingerTrackClick.getHeight() * 1.0f / 2);
        binding.ivFingerTrackClick.setVisibility(View.GONE);
        binding.ivFingerTrackClick.setImageResource(R.mipmap.mip_finger_track_click);
    }
}
