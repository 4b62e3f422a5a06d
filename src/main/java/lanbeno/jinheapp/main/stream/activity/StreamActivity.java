package lanbeno.jinheapp.main.stream.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import com.blankj.utilcode.util.SizeUtils;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.IRecordListener;
import com.fenrevo.iotvideo.iotvideoplayer.ISnapShotListener;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.messagemgr.IModelListener;
import com.fenrevo.iotvideo.utils.Utils;

import callback.IntCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import app.util.ActivityRegistry;
import app.util.Logger;
import app.util.ToastHelper2;

import app.gesture.GestureController;
import app.gesture.PanListener;
import app.gesture.ScaleListener;

import dialog.LoadingDialog;
import menu.MenuItem2;
import model.DateGroup;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataBackMessage;
import lanbeno.jinheapp.main.data.DataCloudEvent;
import lanbeno.jinheapp.main.data.DataModuleSetting;
import lanbeno.jinheapp.main.data.DataPreset;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.stream.adapter.BackAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackCloudAdapter;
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

/**
 * Stream screen for one device. It drives live view through monitorPlayer and playback through
 * playbackPlayer, and rearranges its controls between portrait and full-screen layouts.
 */
public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {

    /**
     * One-shot completion hook held in the callback field.
     */
    interface Callback2{
        void onComplete();
    }

    private PlaybackPlayer playbackPlayer;
    private BackAdapter backAdapter;
    private BackSDAdapter backSdAdapter;
    private ArrayList<DataPreset> presetList;
    private PresetAdapter presetAdapter; // 預置點
    private DialogInput inputDialog;
    private String backLabel;
    private int presetIndex;
    private Callback2 callback;
    GestureController commandHelper;
    private BackCloudAdapter cloudAdapter;
    private PopupWindow popupWindow;
    private ScaleListener.OnScaleChangedListener scaleListener;
    private PanListener.PanCallback shareCallback;
    float zoomScale;
    private String cloudLabel;
    private IRecordListener recordListener; // 錄影
    private ISnapShotListener snapShotListener;
    private float startX, startY;
    private DialogAllSetting settingDialog;
    private DialogDes_1 desDialog;
    private LoadingDialog loadingDialog;
    private DialogDes_1 otherDesDialog;
    private DialogCloudTips cloudTipsDialog;
    private IModelListener modelListener;
    private DialogDate dateDialog;
    private UserDevice ud;
    private DialogEvent eventDialog;
    private boolean fullScreen;
    boolean isFullScreen;
    private boolean hasStarted;
    private io.reactivex.disposables.b timerDisposable;
    private long startTime;
    private long endTime;
    private io.reactivex.disposables.b timerDisposable2;
    private io.reactivex.disposables.b retryDisposable;
    float lastX;
    float lastY;
    MonitorPlayer monitorPlayer;
    private boolean initialized = false;
    private int deviceIndex = -1;
    int playMode = 0;
    private int errorState = 0;
    private boolean autoPlay = true;
    private boolean isRecording = false;
    private int portraitSize = 0;
    private boolean isFirstLoad = true;
    private boolean deviceOnline = true;
    private int selectedIndex = -1;
    private long playbackTime = -1L;
    private String currentRecordName = "";
    private final ArrayList<DataBackMessage> backMessages = new ArrayList<>();
    private final ArrayList<String> backFileNames = new ArrayList<>();
    private final ArrayList<DateGroup> backItems = new ArrayList<>();
    private int backPageIndex = 0;
    private long dayStartMillis = 0L;
    private long dayEndMillis = 0L;
    private final List<Integer> pageNumbers = new ArrayList<>();
    private String cloudEventId = "";
    private int selectedCloudIndex = -1;
    private final ArrayList<DataCloudEvent> cloudEvents = new ArrayList<>();
    private final ArrayList<String> cloudDates = new ArrayList<>();
    private final ArrayList<DateGroup> cloudItems = new ArrayList<>();
    private int cloudPushIndex = 0;
    private long cloudStartTime = 0L;
    private long cloudEndTime = 0L;
    private int renderMode = 1;
    private boolean isLandscape = false;
    private final ArrayList<MenuItem2> moduleItems = new ArrayList<>();
    private final ArrayList<DataModuleSetting> moduleSettings = new ArrayList<>();
    private boolean isMuteToggled = false;
    private boolean controlsHidden = false;
    boolean isPortrait = true;
    private boolean isFirstResume = true;
    private boolean firstClick = true;
    private int cloudState = 0;
    private int deviceState = 0;
    private int audioMode = 0;
    private int pickerMode = 0;
    private int backwardCount = 0;
    private int cloudTab = 0;
    private int playerRetryCount = 0;
    private int retryCount = 0;
    private int backRetryCount = 0;
    private boolean isMuted = false;
    private boolean firstLoad = true;
    private boolean isLowPowerMode = false;
    boolean hasExtraPanel = false;
    private boolean hasSdPlayback = false;
    boolean isDemo = false;
    boolean hasAsked = false;
    private byte errorCode = 0;
    private String shareUrl = "";
    private final Intent resultIntent = new Intent();
    private boolean isFirstAudioLoaded = true;
    private int lastTranslationX = 0;
    /**
     * -1 means neither zoom layout in applyViewLayout is applied. 0 selects the reset-button
     * layout and any positive value selects the ruler layout.
     */
    private int zoomVersion = -1;
    private final Handler uiHandler = new StreamHandler(this);
    private final IntCallback clickListener; // 點擊時間軸要執行的內容

    /**
     * clickListener is final, so the method reference must be bound here rather than at the field.
     */
    public StreamActivity() {
        clickListener = this::resumePlayback;
    }

    /**
     * Re-shows the full-screen controls. Each view's visibility respects controlsHidden, so
     * controls the user has hidden stay hidden.
     */
    private void applyViewLayout() {
        binding.gStreamFullControls.setVisibility(View.VISIBLE);
        if(!fullScreen) binding.tvStreamLiveFullKb.setVisibility(View.VISIBLE);

        // In full screen, the right panel appears only when deviceIndex is set and the user's role
        // is 0. Outside full screen it always appears.
        if (!isFullScreen || (isFullScreen && deviceIndex!=-1 && ud.role == 0)){
            binding.lLiveRight.setVisibility(View.VISIBLE);
        }

        if (binding.ivStreamLinkage.getVisibility() == View.VISIBLE) binding.llLivePlayLinkage.setVisibility(View.VISIBLE);

        if (isFullScreen && binding.ivStreamSuper.getVisibility() == View.GONE) {
            binding.ivStreamSuper.setVisibility(View.VISIBLE);
        }

        // The same 36 size is used for the shake view and passed to updateFullIconSize at the end.
        int h = SizeUtils.dp2px(36f);//itemSize

        if (hasExtraPanel) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.vrStreamLiveFullShake.getLayoutParams();
            lp.leftMargin = 0;
            lp.width = h;
            lp.height = h;

            // Both left anchors are cleared. A view anchored on both sides would be centred
            // between them instead of pinned to the mute icon's right edge.
            lp.leftToLeft = ConstraintSet.UNSET;
            lp.leftToRight = ConstraintSet.UNSET;

            lp.rightToRight = R.id.iv_stream_live_full_mute;
            lp.bottomToBottom = ConstraintSet.PARENT_ID;
            lp.topToTop = ConstraintSet.PARENT_ID;
            binding.vrStreamLiveFullShake.setLayoutParams(lp);
            binding.vrStreamLiveFullShake.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);

            binding.llLiveResolution.setVisibility(View.GONE);
        }
        if (hasSdPlayback) {
            // Also undoes adjustFullscreenButtons. It re-pins the reset button to the parent's
            // bottom-right with margins 28 and 36 and makes its height 38.
            if(zoomVersion == 0) {
                int w = SizeUtils.dp2px(38f);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.llZoomReset.getLayoutParams();
                lp.rightMargin = SizeUtils.dp2px(28f);
                lp.bottomMargin = SizeUtils.dp2px(36f);
                lp.height = w;
                lp.leftToLeft = ConstraintSet.UNSET;
                lp.leftToRight = ConstraintSet.UNSET;
                lp.rightToRight = ConstraintSet.PARENT_ID;
                lp.bottomToBottom = ConstraintSet.PARENT_ID;
                binding.llZoomReset.setLayoutParams(lp);
                binding.llZoomReset.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);

                lp = (ConstraintLayout.LayoutParams) binding.ivStreamLiveFullZoomPlus.getLayoutParams();
                lp.height = w;
                binding.ivStreamLiveFullZoomPlus.setLayoutParams(lp);
                binding.ivStreamLiveFullZoomPlus.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
            } else if(zoomVersion > 0) {
                binding.clZoomRuler.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                binding.llZoomButtons.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                if(binding.vzrZoomRuler.isLandscape()) {
                    binding.vzrZoomRuler.setPortrait(false);
                    int w = SizeUtils.dp2px(510f);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.clZoomRuler.getLayoutParams();
                    // The height takes the old width before the width is overwritten, so the
                    // ruler's box turns from vertical to horizontal. For example, a box 40 wide
                    // becomes 510 by 40.
                    lp.height = lp.width;
                    lp.width = w;
                    lp.bottomToBottom = binding.llZoomButtons.getId();
                    lp.topToTop = binding.llZoomButtons.getId();
                    lp.leftToLeft = ConstraintSet.UNSET;
                    lp.rightToRight = ConstraintSet.UNSET;
                    lp.rightToLeft = binding.llZoomButtons.getId();
                    lp.rightMargin = SizeUtils.dp2px(10f);
                    binding.clZoomRuler.setLayoutParams(lp);

                    // 橫向排列：左右內距互換為上下
                    binding.ivStreamRecordZoomIn.setPadding(binding.ivStreamRecordZoomIn.getPaddingTop(), 0, binding.ivStreamRecordZoomIn.getPaddingBottom(), 0);
                    lp = (ConstraintLayout.LayoutParams) binding.ivStreamRecordZoomIn.getLayoutParams();
                    lp.rightToRight = ConstraintSet.UNSET;
                    // 0 is ConstraintSet.PARENT_ID, so this pins the button to the parent's bottom
                    // edge.
                    lp.bottomToBottom = 0;
                    lp.width = lp.height;
                    // A height of 0 means match constraints, so the button stretches between its
                    // top and bottom anchors.
                    lp.height = 0;
                    binding.ivStreamRecordZoomIn.setLayoutParams(lp);

                    binding.ivStreamRecordZoomOut.setPadding(SizeUtils.dp2px(4f),0, binding.ivStreamRecordZoomOut.getPaddingBottom(), 0);
                    lp = (ConstraintLayout.LayoutParams) binding.ivStreamRecordZoomOut.getLayoutParams();
                    lp.leftToLeft = ConstraintSet.UNSET;
                    lp.topToTop = 0;
                    lp.width = lp.height;
                    lp.height = 0;
                    binding.ivStreamRecordZoomOut.setLayoutParams(lp);

                    lp = (ConstraintLayout.LayoutParams) binding.vzrZoomRuler.getLayoutParams();
                    lp.leftToRight = binding.ivStreamRecordZoomIn.getId();
                    lp.rightToLeft = binding.ivStreamRecordZoomOut.getId();
                    lp.bottomToTop = ConstraintSet.UNSET;
                    lp.topToBottom = ConstraintSet.UNSET;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.width = 0;
                    binding.vzrZoomRuler.setLayoutParams(lp);

                }
            }

        }

        updateFullIconSize(h);
    }


    /**
     * Runs from a delayed post and may fire after the views are torn down, hence the binding
     * check. The counter lets handlePlayerError stop after two retries.
     */
    private void retryPlay() {
        if (binding == null) return;
        playerRetryCount += 1;
        monitorPlayer.play();
    }

    /**
     * Press-and-hold zoom: ACTION_DOWN starts a continuous zoom and ACTION_UP or ACTION_CANCEL
     * stops it.
     */
    private boolean handleZoomTouch(View v, MotionEvent event) {
        // Multi-touch events are not consumed, so pinch gestures can be handled elsewhere.
        if (event.getPointerCount() >= 2) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                binding.ivStreamLiveZoomPlus.setImageResource(R.mipmap.mip_zoom_out_press);
                binding.ivStreamLiveFullZoomPlus.setImageResource(R.mipmap.mip_full_zoom_out_press);
                binding.ivStreamRecordZoomOut.setImageResource(R.mipmap.mip_zoom_minus_press);

                // A nonzero result means the command was not sent. The ruler indicator is hidden
                // only when the send succeeds.
                if (monitorPlayer.sendUserData("{\"data\":{\"zoom\":-1}}".getBytes()) != 0) {
                    ToastHelper2.show(getString(R.string.equipment_other_err));
                } else {
                    binding.vzrZoomRuler.setIndicatorShow(false);
                    binding.vzrLiveZoomRuler.setIndicatorShow(false);
                }
                // ACTION_DOWN must return true, or the view never receives the matching UP or
                // CANCEL and the zoom never stops.
                return true;

            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP so that an interrupted gesture still sends the stop
            // command.
            case MotionEvent.ACTION_CANCEL:
                binding.ivStreamLiveZoomPlus.setImageResource(R.mipmap.mip_zoom_out);
                binding.ivStreamLiveFullZoomPlus.setImageResource(R.mipmap.mip_full_zoom_out);
                binding.ivStreamRecordZoomOut.setImageResource(R.mipmap.mip_zoom_minus);

                if (monitorPlayer.sendUserData("{\"data\":{\"zoom\":0}}".getBytes()) != 0) {
                    ToastHelper2.show(getString(R.string.equipment_other_err));
                }
                return true;

            default:
                return false;
        }
    }

    /**
     * Moves the zoom reset button next to the middle guideline, bottom-aligned with the mute icon.
     * The right anchors and margins set by applyViewLayout are cleared first so they do not pull
     * it back.
     */
    private void adjustFullscreenButtons() {
        int h = SizeUtils.dp2px(30f);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.llZoomReset.getLayoutParams();
        lp.rightMargin = 0;
        lp.bottomMargin = 0;
        lp.height = h;

        lp.rightToRight = ConstraintSet.UNSET;
        lp.rightToLeft = ConstraintSet.UNSET;

        lp.leftToRight = R.id.g_stream_live_full_middle;
        lp.bottomToBottom = R.id.iv_stream_live_mute;

        binding.llZoomReset.setLayoutParams(lp);
        binding.llZoomReset.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);

        lp = (ConstraintLayout.LayoutParams) binding.ivStreamLiveFullZoomPlus.getLayoutParams();
        lp.height = h;
        binding.ivStreamLiveFullZoomPlus.setLayoutParams(lp);
        binding.ivStreamLiveFullZoomPlus.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * The branches are tried in order and only the first match acts. The error is logged even when
     * the views are already gone.
     */
    private void handlePlayerError(int code) {
        Logger.error(StreamActivity.class.getName(), String.format(Locale.ENGLISH,"mJWPlayer 1 error %d , %s", code, Utils.getErrorDescription(code)));
        if (binding == null) return;
        if(timerDisposable != null && !timerDisposable.isDisposed()) timerDisposable.dispose();
        binding.ivStreamSuper.setVisibility(View.GONE);
        if(code == 20151) { //  對講已被使用中
            ToastHelper2.show(getString(R.string.equipment_other_intercom));
            monitorPlayer.stopTalk(StreamActivity::logStatus);

            Drawable topDrawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_stream_speak_off, null);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its own size.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            binding.tvStreamLiveSpeak.setCompoundDrawables(null, topDrawable, null, null);
            binding.tvStreamLiveSpeak.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            binding.ivStreamLiveFullSpeak.setImageResource(R.mipmap.mip_stream_full_speak_off);
        } else if (code == 20002 && cloudTab < 5) {
            // Skips forward after 500 ms, but only while cloudTab is below 5.
            uiHandler.postDelayed(this::skipForward, 500);
        } else if (backwardCount < 2 && code != 8000) {
            if(code == 20015) {
                AppCompatActivity currentActivity = ActivityRegistry.getInstance().get("ComMainAct"); //重登入
                if (currentActivity != null) {
                    ComMainActivity mainActivity = (ComMainActivity) currentActivity;
                    // Re-registers with the main screen's stored credentials before stepping back,
                    // and only when the main screen is still registered.
                    IoTVideoSdk.register(mainActivity.getUser().getTAccessId(), mainActivity.getUser().getTAccessToken());
                }
            }
            // Waits 1.5 s, giving the re-registration time before the step back.
            uiHandler.postDelayed(this::skipBackward, 1500);
        } else if(playerRetryCount < 2 && (code == 20004 || code == 20005 || code == 20008)) {
            binding.pbStreamLoading.setVisibility(View.VISIBLE);
            uiHandler.postDelayed(this::retryPlay, 500);
        } else if(playMode == 0 && code != 20013) { //顯示重連
            binding.gStreamNotFull.setVisibility(View.GONE);
            binding.tvStreamKb.setVisibility(View.GONE);
            binding.ivStreamStreamHdsd.setVisibility(View.GONE);
            if (!isFullScreen)  binding.clStreamLiveBottomContent.setVisibility(View.GONE);

            binding.clStreamWarnTips.setVisibility(View.VISIBLE);
            if(code == 8000) {
                binding.tvStreamWarnTips.setText(getString(R.string.equipment_connect_err_8000));
            } else {
                binding.tvStreamWarnTips.setText(String.format(Locale.ENGLISH,"%s : %d",getString(R.string.equipment_connect_err), code));
            }
            binding.btnStreamWarnTips.setText(R.string.retry);
            // Resets the state used by the retry button after the banner is shown.
            errorState = 0;
        }

    }

    private void onCloudTipsConfirm(View v)
    {
        jumpToWebPurchase();
        cloudTipsDialog.dismiss();
    }

    /**
     * Places the snapshot preview and the recording timer for the current orientation. Old anchors
     * and margins are cleared first so anchors from the other orientation do not linger.
     */
    private void updateTipsLayout(){
        ConstraintLayout.LayoutParams rightParam = (ConstraintLayout.LayoutParams) binding.llStreamSnapPreview.getLayoutParams();
        ConstraintLayout.LayoutParams leftParam = (ConstraintLayout.LayoutParams) binding.tvStreamLiveRecordTime.getLayoutParams();
        rightParam.topToBottom = ConstraintSet.UNSET;
        rightParam.bottomToTop = ConstraintSet.UNSET;
        rightParam.rightToRight = ConstraintSet.UNSET;
        rightParam.topMargin = 0;
        rightParam.bottomMargin = 0;

        leftParam.bottomToBottom = ConstraintSet.UNSET;
        leftParam.topToTop = ConstraintSet.UNSET;
        leftParam.bottomToTop = ConstraintSet.UNSET;
        leftParam.leftToLeft = ConstraintSet.UNSET;
        leftParam.rightMargin = 0;
        leftParam.bottomMargin = 0;

        // Only play modes 0 and 1 get anchors here. Other modes keep just the margins set below.
        if (isPortrait) {
            if(playMode == 0) {
                rightParam.topToBottom = R.id.tv_stream_lives;
                rightParam.leftToLeft = R.id.tv_stream_lives;
                leftParam.bottomToBottom = R.id.tv_stream_lives;
                leftParam.topToTop = R.id.tv_stream_lives;
            } else if(playMode == 1) {
                rightParam.topToBottom = R.id.tv_stream_2_live;
                rightParam.leftToLeft = R.id.tv_stream_2_live;
                leftParam.bottomToBottom = R.id.tv_stream_2_live;
                leftParam.topToTop = R.id.tv_stream_2_live;
            }
            rightParam.topMargin = SizeUtils.dp2px(9f);
            leftParam.rightToRight = ConstraintSet.PARENT_ID;
            leftParam.rightMargin = SizeUtils.dp2px(13f);
        } else {
            rightParam.bottomToTop = binding.ivStreamLiveFullSnap.getId();
            rightParam.leftToLeft = binding.ivStreamLiveFullSnap.getId();
            rightParam.rightToRight = binding.ivStreamLiveFullSnap.getId();

            int margin = 0;
            if(playMode == 0) {
                margin = SizeUtils.dp2px(16f);
                leftParam.bottomToTop = binding.ivStreamLiveFullRecord.getId();
                leftParam.leftToLeft = binding.ivStreamLiveFullRecord.getId();
                leftParam.rightToRight = binding.ivStreamLiveFullRecord.getId();
            } else if(playMode == 1) {
                margin = SizeUtils.dp2px(40f);
                leftParam.bottomToBottom = ConstraintSet.PARENT_ID;
                leftParam.rightMargin = SizeUtils.dp2px((leftParam.width - 32)/2 + 60);
            }
            rightParam.bottomMargin = margin;
            leftParam.bottomMargin = margin;
        }
        binding.llStreamSnapPreview.setLayoutParams(rightParam);
        binding.tvStreamLiveRecordTime.setLayoutParams(leftParam);
    }


    /**
     * Refresh tick for the speed label. It may arrive after teardown, hence the binding check.
     */
    private void onBitrateUpdate(Long tick) throws Exception {
        if (binding == null) return;
        // 1.0f forces float division. For example, 51200 bytes per second shows as "50.00 KB/s".
        String speed = String.format(Locale.ENGLISH,"%.2f KB/s", (1.0f * monitorPlayer.getAvBytesPerSec() / 1024));
        binding.tvStreamKb.setText(speed);
        binding.tvStreamLiveFullKb.setText(speed);
    }

    /**
     * Asks the device to report auto calibration. A nonzero send result is reported to the user
     * and closes the open dialog.
     */
    private void startPtzCalibration() {
        if (monitorPlayer.sendUserData("{\"data\":{\"ptz_cali_auto\":\"inquire\"}}".getBytes()) != 0) {
            ToastHelper2.show(getString(R.string.equipment_other_err));
            dismissDialog();
        }
    }
}
