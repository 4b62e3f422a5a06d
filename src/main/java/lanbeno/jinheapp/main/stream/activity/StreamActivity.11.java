package lanbeno.jinheapp.main.stream.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.messagemgr.IModelListener;

import event.EventDispatcher;
import event.EventListener;
import io.reactivex.disposables.Disposable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import utils.AppConfig;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StatusBarUtils;
import app.util.SystemUiHelper;

import me.jessyan.autosize.AutoSize;

import app.gesture.GestureController;

import dialog.LoadingDialog;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataBackMessage;
import lanbeno.jinheapp.main.data.DataPreset;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.stream.adapter.BackAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackSDAdapter;
import lanbeno.jinheapp.main.stream.adapter.PresetAdapter;
import lanbeno.jinheapp.main.ui.DialogAllSetting;
import lanbeno.jinheapp.main.ui.DialogCloudTips;
import lanbeno.jinheapp.main.ui.DialogDate;
import lanbeno.jinheapp.main.ui.DialogEvent;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.com.ui.DialogInput;
import dalralia.jinhe.data.data.UserDevice;

import record.DateGroup;

public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {
    // --- 消息与事件 ---
    private final Handler uiHandler = new StreamHandler(this);
    private final EventListener clickListener;
    private final Intent resultIntent = new Intent();
    MonitorPlayer monitorPlayer;
    float zoomScale;
    boolean hasExtraPanel = false;
    boolean isPortrait = true;
    boolean isFullScreen;
    boolean isLoading = false;
    float seekZoom;
    float volume;
    int playMode = 0;
    GestureController commandHelper;
    private PlaybackPlayer playbackPlayer;
    // --- 设备与播放核心状态变量 ---
    private UserDevice userDevice;
    private boolean hasStarted = false;
    private boolean fullScreen;
    // --- UI 交互与弹窗控制变量 ---
    private DialogDate dateDialog;
    private DialogEvent eventDialog;
    private DialogDes_1 descDialog;
    private DialogAllSetting settingDialog;
    private DialogInput inputDialog;
    private DialogDes_1 desDialog;
    private DialogCloudTips cloudTipsDialog;
    private LoadingDialog loadingDialog;
    private PopupWindow popupWindow;
    // --- 物联网模型监听 ---
    private IModelListener modelListener;
    // --- 定时器与状态机变量 ---
    private long startTime;
    private long userId;
    private Disposable timerDisposable;
    private Disposable timerDisposable2;
    private boolean isDemo;

    private String currentTid;
    private int retryCount = 0;
    private int playerRetryCount = 0;
    private boolean isSoundOn = true;
    private boolean isMuteToggled = false;
    private boolean firstClick = true;
    private int audioMode = 0;
    private int renderMode = 1;
    private boolean initialized = false;
    private float startX;
    private float startY;
    // --- 回放相关 ---
    private BackAdapter backAdapter;
    private BackSDAdapter backSdAdapter;
    private final ArrayList<DataBackMessage> backMessages = new ArrayList<>();
    private final ArrayList<String> backFileNames = new ArrayList<>();
    private final ArrayList<DateGroup> backItems = new ArrayList<>();
    private int pageIndex = 0;
    private int backRetryCount = 0;
    private long cloudStartTime = 0L;
    private long cloudEndTime = 0L;
    private final List<Integer> pageNumbers = new ArrayList<>();
    private String currentRecordName = "";
    private boolean isRecording = false;
    private final ArrayList<String> cloudDates = new ArrayList<>();
    private int cloudPushIndex = 0;
    private boolean deviceOnline = true;
    private boolean isLowPowerMode = false;
    // --- 预置位 ---
    private ArrayList<DataPreset> presets;
    private PresetAdapter presetAdapter;
    private byte errorCode = 0;
    private boolean isMuted = false;
    private int deviceIndex = -1;
    private boolean firstResume = true;
    private int selectedIndex = -1;
    private int selectedCloudIndex = -1;
    private int cloudState = 0;
    private int cloudTab = 0;
    private String cloudEventId = "";
    private boolean firstPlay = true;
    private int zoomVersion = -1;
    private ActionCallback actionCallback;

    /**
     * Rebuilds the player area on every rotation. Portrait shows the toolbar, presets and the
     * fixed-ratio player under the toolbar. Landscape stretches the root over the whole screen and
     * fits the player inside it. isFullScreen picks 16:18 frames over 16:9 ones.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        SystemUiHelper.setFullScreen(!isPortrait, this);

        int toolbarVisibility = isPortrait ? View.VISIBLE : View.GONE;
        binding.toolbar.setVisibility(toolbarVisibility);
        binding.clStreamLivePreset.setVisibility(toolbarVisibility);
        binding.ivFingerTrackClick.setVisibility(View.GONE);
        if (isFullScreen) {
            seekZoom = 1;
            volume = 1;
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        ConstraintLayout.LayoutParams playRootLayoutParams = (ConstraintLayout.LayoutParams) binding.clPlayRoot.getLayoutParams();
        ConstraintLayout.LayoutParams ijkLayoutParams = (ConstraintLayout.LayoutParams) binding.ijkPlayer.getLayoutParams();
        ConstraintLayout.LayoutParams jwLayoutParams = (ConstraintLayout.LayoutParams) binding.jwPlayer1.getLayoutParams();
        ConstraintLayout.LayoutParams linkageLayoutParams = (ConstraintLayout.LayoutParams) binding.llLivePlayLinkage.getLayoutParams();
        // With zero bias, a root constrained at top and bottom sits against its top constraint.
        playRootLayoutParams.verticalBias = 0.0f;

        if (isPortrait) {
            uiHandler.removeMessages(5);

            // 设置竖屏UI
            playRootLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT is -1, the same value as UNSET, so these three lines clear the bottom,
            // left and right constraints rather than pinning them.
            playRootLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.MATCH_PARENT;
            playRootLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.MATCH_PARENT;
            playRootLayoutParams.rightToRight = ConstraintLayout.LayoutParams.MATCH_PARENT;

            if (isFullScreen) {
                StatusBarUtils.setStatusBarAlpha(StreamActivity.this,0
                        , false);
                // 全面屏时播放器使用16:18比例
                int defaultPlayHeight = (int) (ScreenUtils.getScreenWidth() * 1f / 16 * 18) + SizeUtils.dp2px(1f);
                playRootLayoutParams.height = defaultPlayHeight;
                playRootLayoutParams.topToTop = R.id.toolbar;

                // This is the height of a 16:18 frame at full width, for example 1080 * 18 / 16 =
                // 1215. The branch below picks whichever of this and defaultPlayHeight is smaller,
                // keeping the player inside the root.
                int fillHeight = screenWidth * 18 / 16;
                int fillWidth;
                if (fillHeight >= defaultPlayHeight) {  // 如果填充高度大于等于默认播放器高度
                    fillWidth = defaultPlayHeight * 16 / 18;  // 使用默认高度计算宽度
                    setLayoutSize(jwLayoutParams, ijkLayoutParams, fillWidth, defaultPlayHeight);
                } else {  // 如果填充高度小于默认播放器高度
                    setLayoutSize(jwLayoutParams, ijkLayoutParams, screenWidth, fillHeight);  // 使用填充的宽度和高度
                }
                jwLayoutParams.dimensionRatio = "w,16:18";
                ijkLayoutParams.dimensionRatio = "w,16:18";
            } else {
                StatusBarUtils.setStatusBarColor2(StreamActivity.this, Color.WHITE);
                // 非全面屏时设置标准16:9比例
                setLayoutSize(jwLayoutParams, ijkLayoutParams, ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                jwLayoutParams.dimensionRatio = "h,16:9";
                ijkLayoutParams.dimensionRatio = "h,16:9";
                playRootLayoutParams.dimensionRatio = "h,4:3";
                playRootLayoutParams.height = 0;
                playRootLayoutParams.topToBottom = binding.toolbar.getId();
                playRootLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;

            }

            if (binding.jwPlayer1.getVisibility() == View.VISIBLE && playMode == 0) {
                binding.gStreamNotFull.setVisibility(View.VISIBLE);
                if (!fullScreen)
                    binding.tvStreamKb.setVisibility(View.VISIBLE);
                // role is read only when isFullScreen is true and deviceIndex is not -1. Without
                // full screen the button is always shown.
                if (!isFullScreen || (isFullScreen && deviceIndex != -1 && userDevice.role == 0)) {
                    binding.ivStreamStreamHdsd.setVisibility(View.VISIBLE);
                }
                binding.clStreamLiveBottomContent.setVisibility(View.VISIBLE);
                binding.ivStreamLiveFullShakeClose.setVisibility(View.GONE);
                binding.ivStreamLiveFullZoomAnim.setVisibility(View.GONE);
                binding.vrStreamLiveFullShake.setVisibility(View.GONE);
                binding.ivStreamLiveFullZoomIn.setVisibility(View.GONE);
                binding.ivStreamLiveFullZoomOut.setVisibility(View.GONE);
                binding.clZoomRuler.setVisibility(View.GONE);
            } else if (binding.jwPlayer1.getVisibility() == View.VISIBLE && playMode == 1 ||
                    binding.ijkPlayer.getVisibility() == View.VISIBLE && playMode == 2) {
                binding.tvStream2Live.setVisibility(View.VISIBLE);
                binding.playControlBottom.setVisibility(View.VISIBLE);
                // Removing message 2 first keeps a single pending message, so each call restarts
                // the 4999 ms countdown instead of stacking timers.
                uiHandler.removeMessages(2);
                uiHandler.sendEmptyMessageDelayed(2, 4999L);
            }

            binding.ivStreamFullArrowBack.setVisibility(View.GONE);
            binding.gStreamFull.setVisibility(View.GONE);
            binding.tvStreamLiveFullKb.setVisibility(View.GONE);
            binding.ivStreamLiveFullHdsd.setVisibility(View.GONE);
            binding.ivStreamLiveFullEthernet.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams livesLayoutParams = (ConstraintLayout.LayoutParams) binding.tvStream2Live.getLayoutParams();
            // leftToLeft is UNSET only after the landscape branch moved the label to the right
            // edge, so the label is re-anchored at most once per rotation back to portrait.
            if (livesLayoutParams.leftToLeft == ConstraintLayout.LayoutParams.UNSET) {
                livesLayoutParams.leftToLeft = R.id.cl_play_root;
                livesLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                if (isFullScreen) {
                    livesLayoutParams.topMargin = SizeUtils.dp2px(62);
                } else {
                    livesLayoutParams.topMargin = SizeUtils.dp2px(16);
                }
                binding.tvStream2Live.setLayoutParams(livesLayoutParams);
            }

            linkageLayoutParams.leftMargin = 0;
            // -1 is UNSET here, so this drops the parent top and bottom constraints set by the
            // landscape branch.
            linkageLayoutParams.topToTop = -1;
            linkageLayoutParams.bottomToBottom = -1;
            linkageLayoutParams.topMargin = SizeUtils.dp2px(9);
            // This chained assignment sets both topToBottom and leftToLeft to tv_stream_lives,
            // placing the linkage row under the lives label.
            linkageLayoutParams.topToBottom = linkageLayoutParams.leftToLeft = R.id.tv_stream_lives;
            if (binding.llLivePlayLinkage.getVisibility() == View.VISIBLE) {
                binding.llLivePlayLinkage.setVisibility(View.GONE);
            }
            // Density is re-adapted to a 414 design width only when back in portrait.
            AutoSize.autoConvertDensity(this, 414f, true);
        } else {
            // 设置横屏UI
            if (isFullScreen) {
                // The 16:18 frame keeps the full screen width. Integer division truncates, so 1080
                // gives 1215.
                setLayoutSize(jwLayoutParams, ijkLayoutParams, screenWidth, screenWidth * 18 / 16);
            } else {
                // This is the width a 16:9 frame needs at full screen height. With screenHeight
                // 1080 it is 1920. On a 2400 px screen that fits, so the frame is 1920x1080. On an
                // 1800 px screen it does not fit, so the frame becomes 1800x1012.
                int referenceWidth = screenHeight * 16 / 9;
                if (referenceWidth > screenWidth) {
                    setLayoutSize(jwLayoutParams, ijkLayoutParams, screenWidth, screenWidth * 9 / 16);
                } else {
                    setLayoutSize(jwLayoutParams, ijkLayoutParams, referenceWidth, screenHeight);
                }
            }
            playRootLayoutParams.dimensionRatio = null;
            playRootLayoutParams.height = screenHeight;
            playRootLayoutParams.width = screenWidth + 1;

            playRootLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            playRootLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            playRootLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            playRootLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            playRootLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

            if (playMode != 0) {
                binding.playControlBottom.setVisibility(View.VISIBLE);
                uiHandler.removeMessages(2);
                uiHandler.sendEmptyMessageDelayed(2, 4999L);
            } else {
                applyViewLayout();
            }
            ConstraintLayout.LayoutParams arrowBackLayoutParams = (ConstraintLayout.LayoutParams) binding.ivStreamFullArrowBack.getLayoutParams();
            arrowBackLayoutParams.leftToLeft = (playMode == 0 || playMode == 1) ? binding.jwPlayer1.getId() : binding.ijkPlayer.getId();
            binding.ivStreamFullArrowBack.setLayoutParams(arrowBackLayoutParams);
            binding.ivStreamFullArrowBack.setVisibility(View.VISIBLE);
            binding.gStreamNotFull.setVisibility(View.GONE);
            binding.tvStreamKb.setVisibility(View.GONE);
            binding.ivStreamStreamHdsd.setVisibility(View.GONE);
            if (!isFullScreen) {
                binding.clStreamLiveBottomContent.setVisibility(View.GONE);
            }

            if (binding.tvStream2Live.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams livesLayoutParams = (ConstraintLayout.LayoutParams) binding.tvStream2Live.getLayoutParams();
                livesLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                livesLayoutParams.rightToRight = R.id.cl_play_root;
                // 横屏时，计算 tvStream2Live 的位置
                int screenCenterX = screenWidth / 2; // 屏幕水平中心
                if (playMode != 0) {
                }
                // The end margin puts the label's right edge at the right edge of a horizontally
                // centred player, inset by SizeUtils.dp2px(8). For example, a 2400 px screen and a 1920 px
                // player give 1200 - 960 = 240 px before the inset.
                livesLayoutParams.setMarginEnd(screenCenterX - ijkLayoutParams.width / 2 + SizeUtils.dp2px(8));
                livesLayoutParams.topMargin = SizeUtils.dp2px(16);
                binding.tvStream2Live.setLayoutParams(livesLayoutParams);
            }

            linkageLayoutParams.topMargin = 0;
            linkageLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            linkageLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            linkageLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            linkageLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            linkageLayoutParams.leftMargin = SizeUtils.dp2px(11f);
        }

        // All four params objects were edited in place. They are only pushed back here, once both
        // orientation branches are done.
        binding.clPlayRoot.setLayoutParams(playRootLayoutParams);
        binding.ijkPlayer.setLayoutParams(ijkLayoutParams);
        binding.jwPlayer1.setLayoutParams(jwLayoutParams);
        binding.llLivePlayLinkage.setLayoutParams(linkageLayoutParams);
        updateTipsLayout();
        StreamActivity self = StreamActivity.this;
        // Posting defers refreshPlayerLayout to a later main-thread turn, after the layout params
        // set above have been handed to the views.
        binding.jwPlayer1.post(() -> { self.refreshPlayerLayout(); });

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reads the device from saved state or the intent and derives its network and frame flags. It
     * then builds the UI, shows cloud expiry hints and starts both players and the model listener.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The cutout mode field exists only from API 28, so older versions keep the default layout
        // around cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        if (savedInstanceState != null) {
            userId = savedInstanceState.getLong("EXTRA_USER_ID");
            userDevice = (UserDevice) savedInstanceState.getSerializable("EXTRA_USER_DEVICE");
        } else {
            userId = getIntent().getLongExtra("EXTRA_USER_ID", 0);
            userDevice = (UserDevice) getIntent().getSerializableExtra("EXTRA_USER_DEVICE");
            // hasStarted is read only from a fresh intent, so after recreation it stays false.
            hasStarted = getIntent().getBooleanExtra("STREAMACT_IS_JUMP_FROM_MAIN_DEV", false);
        }


        // userDevice must be present in the saved state or the intent. Both branches dereference
        // it with no null check.
        String devType = userDevice.device.getDevType();
        int isCellular = userDevice.device.isCellular;
        // Any isCellular value other than -1 decides directly, with 1 meaning true. Only -1 falls
        // back to the device type substrings or a non-empty ICCID.
        fullScreen = (isCellular != -1) ? (isCellular == 1) :
                (devType.contains("J1C2")
                        || devType.contains("J2C4")
                        || devType.contains("J3C2")
                        || devType.contains("J3C4")
                        || !TextUtils.isEmpty(userDevice.device.getIccid())
                );

        // J3C2 and J3C4 appear in both lists, so those types set fullScreen and isFullScreen
        // together.
        isFullScreen = devType.contains("J3C1")
                || devType.contains("J3C2")
                || devType.contains("J3C3")
                || devType.contains("J3C4");
        zoomVersion = PrefsHelper.getInt2 ("SHARE_PRE_ZOOM_VERSION_" + userDevice.device.getTid(), -1);
        Logger.debug(StreamActivity.class.getName(), "UtilSharedPre zoomVersion : " + zoomVersion);

        // isDemo is fixed to true before super.onCreate, so every later check that needs !isDemo
        // is false in this class: the cloud expiry block, the ijkPlayer teardown in onDestroy, and
        // the purchase entry when fullScreen is false.
        isDemo = true;

        // The device flags above are worked out before super.onCreate. binding is used only after
        // this call.
        super.onCreate(savedInstanceState);

        setupToolbar(R.id.toolbar, true);
        initDefaultData();
        // 云存储已过期或三天内到期时显示提示
        if (!AppConfig.isHorizontal) {
            if (userDevice.role == 0 && !fullScreen && !isDemo) {
                // An end time of 0 skips the date text and shows the cloud tips dialog directly.
                if (userDevice.device.getLastCloudEndTime() != 0L) {
                    // The cloud end time is in seconds, as the * 1000L conversion below shows, so
                    // the current time is converted to seconds to match.
                    long currentTime = System.currentTimeMillis() / 1000L;
                    if (userDevice.device.getLastCloudEndTime() - currentTime <= 0L) {
                        binding.tvStreamCloudExpiredTxt.setText(getString(R.string.cloud_expire_des));
                        binding.tvStreamCloudExpiredTxt.setVisibility(View.VISIBLE);
                        binding.ivStreamCloudExpired.setVisibility(View.VISIBLE);
                        showCloudTips();
                    } else if (userDevice.device.getLastCloudEndTime() - currentTime < 259200L) {
                        binding.tvStreamCloudExpiredTxt.setText(String.format(getString(R.string.cloud_will_expire_des),
                                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                                        .format(userDevice.device.getLastCloudEndTime() * 1000L)));
                        binding.tvStreamCloudExpiredTxt.setVisibility(View.VISIBLE);
                        binding.ivStreamCloudExpired.setVisibility(View.VISIBLE);
                        showCloudTips();
                    }
                } else {
                    showCloudTips();
                }
            }
        }
        checkUpgradeState();

        // The trailing ID comments record each view's position in this array. Append new views at
        // the end so the existing numbers stay valid.
        View[] i = {
                binding.ivStreamQuickSetting,  // ID: 0
                binding.ivStreamSlalarm,  // ID: 1
                binding.ivStreamLiveFull,  // ID: 2
                binding.ivStreamLiveMute,  // ID: 3
                binding.tvStreamPlaybackEvent,  // ID: 4
                binding.tvStreamPlaybackDate,  // ID: 5
                binding.ivStreamStreamHdsd,  // ID: 6 (Resolution Control)
                binding.ivStreamLiveFullHdsd,  // ID: 7 (Resolution Control)
                binding.ivStreamLiveFullMute,  // ID: 8
                binding.tvStreamLiveSpeak,  // ID: 9
                binding.tvStream2Live,  // ID: 10
                binding.tvStreamLiveRecord,  // ID: 11
                binding.tvStreamLiveSnap,  // ID: 12
                binding.btnStreamWarnTips,  // ID: 13
                binding.ivStreamFullArrowBack,  // ID: 14
                binding.ivStreamLiveFullSnap,  // ID: 15
                binding.ivStreamLiveFullSpeak,  // ID: 16
                binding.ivStreamLiveFullRecord,  // ID: 17
                binding.playControlFull,  // ID: 18
                binding.playControlStart,  // ID: 19
                binding.playControlMute,  // ID: 20
                binding.playControlBottom,  // ID: 21
                binding.tvStreamPlaybackSd,  // ID: 22
                binding.tvStreamCloudExpiredTxt,  // ID: 23
                binding.ivStreamCloudExpired,  // ID: 24
                binding.ijkPlayer,  // ID: 25
                binding.jwPlayer1,  // ID: 26
                binding.ivStreamShake,  // ID: 27
                binding.tvStreamLiveCalibRate,  // ID: 28
                binding.tvStreamLivePreset,  // ID: 29
                binding.tvStreamLiveGuard,  // ID: 30
                binding.vrStreamLiveFullShake,  // ID: 31
                binding.ivStreamLiveFullShakeClose,  // ID: 32
                binding.ivStreamLivePresetAdd,  // ID: 33
                binding.ivStreamLivePresetClose,  // ID: 34
                binding.ivZoomCalibration,  // ID: 35 (Zoom Control)
                binding.tvZoomCalibration,  // ID: 36 (Zoom Control)
                binding.ivStreamLiveFullZoomAnim,  // ID: 37 (Zoom Control)
                binding.playControlSnap,  // ID: 38
                binding.playControlRecord,  // ID: 39
                binding.clStreamEquipmentBuy  // ID: 40
        };
        setClickListeners(i);
        binding.tvStreamLivePreset.setText(String.format(Locale.ENGLISH, "  %s   ", getString(R.string.equipment_rocker_preset)));

        setupSeekBar();
        binding.tvStreamLives.setText(String.format("%s: 1", getString(R.string.lives)));
        binding.tvStreamLiveFullLives.setText(String.format("%s: 1", getString(R.string.lives)));
        applyLayoutMode();
        setupPager();
        StreamActivity self = StreamActivity.this;
        // Player views are set up 200 ms after the root is posted, which lets the first layout
        // pass run first.
        binding.clPlayRoot.postDelayed(() -> { self.initPlayerView(); }, 200);
        setupViews();

        initMonitorPlayer();
        initPlaybackPlayer();
        registerModelListener();
        initSettingItems();

        String text = getString(R.string.copied_to_clipboard);
        // The text sizes shrink only when the clipboard string resolves to this exact translation,
        // which is used to detect that language.
        switch (text) {
            case "Copié dans le presse-papiers":
                binding.tvStreamLiveCalibRate.setTextSize(10f);
                binding.tvStreamLivePreset.setTextSize(11f);
                break;
        }
        // This pairs with unSubscribeListener in onDestroy. The listener must stay the same
        // instance for removal to match.
        EventDispatcher.subscribeListener(clickListener);
        // Keeping the screen on lasts for the activity's life. onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (userDevice.role == 0) {
            binding.clStreamEquipmentBuy.setVisibility(View.VISIBLE);
            binding.ivStreamEquipmentBuy.setImageResource(fullScreen ? R.mipmap.mip_stream_4g : R.mipmap.mip_stream_cloud);

            if (!fullScreen && isDemo) {
                binding.clStreamEquipmentBuy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Releases what onCreate acquired: timers, handler messages, the event subscription, dialogs,
     * the screen-on flag, the model listener and both players.
     */
    @Override
    public void onDestroy() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (!isFullScreen) {
            // 记录用户使用的视频比例
            PrefsHelper.putInt("SHARE_ASPECT_RATIO_" + userDevice.device.getTid(), seekZoom == 1.0f ? 1 : 0);
        }
        // A null token clears every pending message and runnable, including the delayed message 2
        // posted on rotation.
        uiHandler.removeCallbacksAndMessages(null);
        EventDispatcher.unSubscribeListener(clickListener);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        dismissDialog();

        // These dialogs are dismissed only while attached. Dismissing one that was never shown or
        // is already gone is skipped.
        if (desDialog != null && desDialog.isAdded()) {
            desDialog.dismiss();
        }
        if (inputDialog != null && inputDialog.isAdded()) {
            inputDialog.dismiss();
        }

        if (eventDialog != null && eventDialog.isAdded()) {
            eventDialog.dismiss();
        }

        if (dateDialog != null && dateDialog.isAdded()) {
            dateDialog.dismiss();
        }
        if (descDialog != null && descDialog.isAdded()) {
            descDialog.dismiss();
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (modelListener != null) {
            IoTVideoSdk.getMessageMgr().removeModelListener(modelListener);
        }

        if (!fullScreen && !isDemo) {
            binding.ijkPlayer.M();
            binding.ijkPlayer.L(true);
        }
        // Both players are created in onCreate and are released unconditionally, so they must be
        // non-null by the time the activity is destroyed.
        playbackPlayer.release();
        monitorPlayer.release();

        Logger.debug(StreamActivity.class.getName(), "onDestroy !!!");

        super.onDestroy();
    }
}
