package lanbeno.jinheapp.main.stream.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.ISnapShotListener;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.MediaScanner;
import app.util.PrefsHelper;
import app.util.TimeUtils;
import app.util.ToastHelper2;

import app.gesture.GestureController;
import app.gesture.ScaleListener;
import org.json.JSONException;
import org.json.JSONObject;

import q8.LoadingDialog;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataBackMessage;
import lanbeno.jinheapp.main.data.DataCloudEvent;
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
import x8.DateGroup;

/**
 * Device stream screen that combines live view (monitorPlayer), SD card playback (playbackPlayer)
 * and cloud playback (ijkPlayer), with their controls, dialogs and PTZ commands.
 */
public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {

    private UserDevice userDevice;
    private long userId;
    MonitorPlayer monitorPlayer;                                    //实时视频播放器
    private PlaybackPlayer playbackPlayer;                          //视频回放播放器
    private ISnapShotListener snapShotListener;                     //视频快照回调
    private DialogAllSetting settingDialog;                         //更多参数设置弹框
    private DialogDate dateDialog;                                  //日期段选择器弹框
    private DialogEvent eventDialog;                                //事件列表选择弹框
    private DialogCloudTips cloudTipsDialog;
    private DialogDes_1 descDialog;
    private DialogInput inputDialog;                                //输入框弹框
    private LoadingDialog loadingDialog;                            //加载弹框
    private PopupWindow popupWindow;                                //分辨率切换弹框
    private String currentTid;
    private String currentUid;
    private io.reactivex.disposables.b timerDisposable;
    private io.reactivex.disposables.b taskDisposable;
    boolean isDemo;
    private boolean hasStarted = false;
    boolean hasExtraPanel = false;
    boolean isLoading = false;
    boolean isSwitching = false;
    private int deviceIndex = -1;
    /**
     * Player in use: 0 is live, 1 is SD playback, 2 is cloud playback (binding.ijkPlayer). This
     * matches the retry switch in onClick.
     */
    int playMode = 0;
    private int errorState = 0;
    private boolean hasPlay;
    private boolean firstResume = true;
    private boolean isFullScreen;
    private boolean isMuted = false;
    private int retryCount = 0;
    private boolean isSoundOn = true;
    float volume;
    private float startY;
    private boolean autoPlay = true;
    private int selectedIndex = -1;
    private String currentRecordName = "";
    private final ArrayList<DataBackMessage> backMessages = new ArrayList<>();
    private final ArrayList<String> backFileNames = new ArrayList<>();
    private final ArrayList<DateGroup> backItems = new ArrayList<>();
    private int pageIndex = 0;
    private long cloudStartTime = 0;
    private long cloudEndTime = 0;
    private final List<Integer> pageNumbers = new ArrayList<>();
    private String cloudEventId = "";
    private int selectedCloudIndex = -1;
    private final ArrayList<DataCloudEvent> cloudEvents = new ArrayList<>();
    private final ArrayList<String> cloudDates = new ArrayList<>();
    private final ArrayList<DateGroup> cloudItems = new ArrayList<>();
    private int cloudPushIndex = 0;
    private long dayStartMillis = 0;
    private int currentPage = 1;
    boolean isPortrait = true;
    private boolean isMuteToggled = false;
    private boolean controlsHidden = false;
    private boolean firstLoad = true;
    private boolean loadMoreEnabled = true;
    private int pickerMode = 0;
    private int cloudTab = 0;
    private int cloudState = 0;
    private int backRetryCount = 0;
    private boolean isLowPowerMode = false;

    private BackAdapter backAdapter;
    private BackSDAdapter backSdAdapter;
    private BackCloudAdapter cloudAdapter;
    private ArrayList<DataPreset> presets;
    private PresetAdapter presetAdapter;
    private int guardPosition;
    GestureController commandHelper;
    private ActionCallback callback;
    private ScaleListener.Callback sizeListener;
    float zoomScale;

    private byte errorCode = 0;
    private final Intent resultIntent = new Intent();
    private boolean isFirstLoad = true;

    /**
     * Delayed UI work for this screen, such as message 1 and playMonitor, goes through this
     * handler.
     */
    private final Handler uiHandler = new StreamPlayerHandler(this);

    @Override
    public void onClick(View v) {
        // Clicks that arrive when binding is null are ignored, since every branch reads views from
        // it.
        if (binding == null) {
            return;
        }
        if (v == binding.ivStreamQuickSetting) {
            int[] location = new int[2];
            binding.clStreamStatBar.getLocationOnScreen(location);
            if (settingDialog == null) {
                // The dialog height is created once from ScreenUtils.getAppScreenHeight() minus the on-screen y of
                // clStreamStatBar. Later layout changes do not update it.
                settingDialog = new DialogAllSetting(ScreenUtils.getAppScreenHeight() - location[1], true);
            }
            // isAdded prevents showing the same fragment twice on repeated taps. The date, event
            // and description dialogs use the same check.
            if (!settingDialog.isAdded()) {
                settingDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
            }
        } else if (v == binding.ivStreamSlalarm) {
            // Only a do_s_l_alarm code of -100 in the reply produces a message. A malformed reply
            // is logged and onError is ignored.
            IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(userDevice.device.getTid(), "{\"data\":{\"do_s_l_alarm\":\"\"}}".getBytes(), new IResultListener<DataMessage>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(DataMessage result) {
                    try {
                        JSONObject jb = new JSONObject(new String(result.data));
                        int code = jb.getJSONObject("data").getInt("do_s_l_alarm");
                        if (code == -100) {
                            ToastHelper2.show(getString(R.string.ver_up_lowpower));
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        } else if (v == binding.btnStreamWarnTips) {//异常提示重试
            // Retry resumes whichever player last failed. An errorState other than 0 to 2 only
            // hides the tips.
            playMode = errorState;
            resetViewTransforms();
            switch (errorState) {
                case 0:
                    monitorPlayer.play();
                    break;
                case 1:
                    playbackPlayer.play();
                    break;
                case 2:
                    binding.ijkPlayer.start();
                    break;
            }
            binding.clStreamWarnTips.setVisibility(View.GONE);
        } else if (v == binding.ivStreamFullArrowBack) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (v == binding.ivStreamLiveFull || v == binding.playControlFull) {//横竖屏切换
            setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (v == binding.playControlStart) {//暂停 开始
            if (binding.ijkPlayer.getVisibility() == View.VISIBLE) {//云存
                // Message 1 is removed first so only one delayed message 1 is pending after this
                // branch.
                uiHandler.removeMessages(1);
                if (binding.ijkPlayer.isPlaying()) {
                    binding.ijkPlayer.pause();
                    binding.playControlStart.setImageResource(R.drawable.vector_ijk_play);
                } else {
                    // Equal position and duration texts mean the clip ended. In that case the
                    // selected cloud event is replayed from the start. The index bounds check
                    // prevents a stale selection from being used.
                    if (binding.playControlPosition.getText().equals(binding.playControlDuration.getText()) && selectedCloudIndex >= 0 && selectedCloudIndex < cloudEvents.size()) {//播放结束，重新播放
                        playCloudEvent(selectedCloudIndex);
                    } else {
                        binding.playControlPosition.setText(TimeUtils.formatDuration(binding.ijkPlayer.getCurrentPosition(), true));
                        binding.playControlSeek.setProgress(binding.ijkPlayer.getCurrentPosition());
                        binding.playControlStart.setImageResource(R.drawable.vector_ijk_pause);
                        binding.ijkPlayer.start();
                    }
                    // Message 1 is queued again 1000 ms later, whether playback was restarted or
                    // resumed.
                    uiHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else {//SD卡
                if (playbackPlayer.isPlaying()) {
                    playbackPlayer.pause((code, msg) -> logPause(code, msg));
                    binding.playControlStart.setImageResource(R.drawable.vector_ijk_play);
                } else {
                    binding.playControlStart.setImageResource(R.drawable.vector_ijk_pause);
                    // Same end-of-clip test for SD playback. Here the selected SD message is
                    // replayed with -1 instead of resuming.
                    if (binding.playControlPosition.getText().equals(binding.playControlDuration.getText()) && selectedIndex >= 0 && selectedIndex < backMessages.size()) {
                        playSdMessage(selectedIndex, -1);
                    } else {
                        playbackPlayer.resume((code, msg) -> logResume(code, msg));
                    }
                }
            }
        } else if (v == binding.playControlMute) {//静音按钮点击
            if (binding.ijkPlayer.getVisibility() == View.VISIBLE) {
                binding.ijkPlayer.setMuted(getApplicationContext(), !binding.ijkPlayer.isMuted());
            } else {
                playbackPlayer.mute(!playbackPlayer.isMute());
            }
            // The icon is read after the toggle, so it shows the new mute state of whichever
            // player is visible.
            binding.playControlMute.setImageResource(binding.ijkPlayer.getVisibility() == View.VISIBLE ? (binding.ijkPlayer.isMuted() ? R.mipmap.mip_stream_full_mute_off : R.mipmap.mip_stream_full_mute_on) : (playbackPlayer.isMute() ? R.mipmap.mip_stream_full_mute_off : R.mipmap.mip_stream_full_mute_on));
        } else if (v == binding.ivStreamLiveMute || v == binding.ivStreamLiveFullMute) {//静音按钮点击
            monitorPlayer.mute(!monitorPlayer.isMute());
            binding.ivStreamLiveMute.setImageResource(monitorPlayer.isMute() ? R.mipmap.mip_stream_mute_on : R.mipmap.mip_stream_mute_off);
            binding.ivStreamLiveFullMute.setImageResource(monitorPlayer.isMute() ? R.mipmap.mip_stream_live_full_mute_off : R.mipmap.mip_stream_live_full_mute_on);
        } else if (v == binding.ivStreamStreamHdsd || v == binding.ivStreamLiveFullHdsd) {//切换码流
            // A second tap on the button while the popup is showing only closes it.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return;
            }
            // One-element array so the click lambda and selectDefinition get the same holder.
            int[] definition = new int[1];
            if (deviceIndex != -1) {
                definition[0] = deviceIndex;
            } else {
                // With no deviceIndex set, the saved per-tid value is used. If nothing is saved,
                // the default is 1 in full screen and 2 otherwise.
                definition[0] = isFullScreen ? PrefsHelper.getInt2("SHARE_DEFINITION_IOT" + userDevice.device.getTid(), 1) : PrefsHelper.getInt2("SHARE_DEFINITION_IOT" + userDevice.device.getTid(), 2);
            }

            View viewContent = LayoutInflater.from(getApplicationContext()).inflate(R.layout.main_popup_hdsd, null);
            // Measuring with UNSPECIFIED gives valid getMeasuredWidth/Height before the popup is
            // shown. Both are needed to place it.
            viewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            TextView tvHd = viewContent.findViewById(R.id.tv_popup_hd);
            TextView tvSd = viewContent.findViewById(R.id.tv_popup_sd);
            // A value of 2 highlights the first row (fhd text) and 1 highlights the second (hd
            // text).
            tvHd.setTextColor(ResourcesCompat.getColor(getResources(), definition[0] == 2 ? R.color.colorPrimaryDark : R.color.white, null));
            tvSd.setTextColor(ResourcesCompat.getColor(getResources(), definition[0] == 1 ? R.color.colorPrimaryDark : R.color.white, null));
            tvHd.setText(R.string.setting_definition_fhd);
            tvSd.setText(R.string.setting_definition_hd);
            View.OnClickListener onClickListener = view -> selectDefinition(definition, view);
            tvHd.setOnClickListener(onClickListener);
            tvSd.setOnClickListener(onClickListener);

            popupWindow = new PopupWindow(viewContent, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setOutsideTouchable(true);

            int width = viewContent.getMeasuredWidth();
            int height = viewContent.getMeasuredHeight();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            if (v == binding.ivStreamStreamHdsd) {
                // This centres the popup on the button: x = left - (popupWidth - buttonWidth) / 2.
                // For example, a button at 100 with width 40 and a popup width of 120 gives 60, so
                // both centres are at 120. In portrait the popup opens above the button.
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - (width - v.getWidth()) / 2, location[1] - height - SizeUtils.dp2px(6f));
            } else if (v == binding.ivStreamLiveFullHdsd) {
                // In full screen the popup opens below the button instead, with the same offset.
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - (width - v.getWidth()) / 2, location[1] + v.getHeight() + SizeUtils.dp2px(6f));
            }
        } else if (v == binding.tvStreamLives) {//实时
            playMode = 0;
            resetViewTransforms();
            updateTipsLayout();
            // Both SDK players are stopped before returning to live view. The SD and cloud
            // selections are also cleared so no list item stays marked.
            if (monitorPlayer.isConnectingOrConnectedDev()) {
                monitorPlayer.stop();
            }
            if (playbackPlayer.isConnectingOrConnectedDev()) {
                playbackPlayer.stop();
            }
            for (DataCloudEvent cloudEvent : cloudEvents) {
                cloudEvent.isClicked = false;
            }
            if (cloudAdapter != null) {
                cloudAdapter.notifyItemRangeChanged(0, cloudAdapter.getData().size());
            }
            for (DataBackMessage backMessage : backMessages) {
                backMessage.checked = false;
            }
            backSdAdapter.notifyItemRangeChanged(0, backSdAdapter.getData().size());
            if (binding.ijkPlayer.getVisibility() == View.VISIBLE) {
                binding.ijkPlayer.pause();
            }
            binding.jwPlayer1.setVisibility(View.VISIBLE);
            binding.ijkPlayer.setVisibility(View.GONE);
            // -1 means no SD item is selected, and the end-of-clip replay check depends on that.
            selectedIndex = -1;
            setControlsVisible(true);

            if (!isPortrait) {
                applyViewLayout();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivStreamFullArrowBack.getLayoutParams();
                layoutParams.leftToLeft = (playMode == 0 || playMode == 1) ? binding.jwPlayer1.getId() : binding.ijkPlayer.getId();
                binding.ivStreamFullArrowBack.setLayoutParams(layoutParams);
            }
            // playMonitor starts 500 ms later, after the stops and view changes above.
            uiHandler.postDelayed(this::playMonitor, 500);
        } else if (v == binding.tvStreamPlaybackCloud) {//云存回放
            // Switching to the cloud page requires pageIndex to be a valid index into
            // backFileNames. If the page is already shown, the tap only runs finishRefreshing, and
            // only when z() on the refresh layout is false.
            if (pickerMode != 0) {
                binding.tvStreamPlaybackDate.setText(currentTid);
                binding.tvStreamPlaybackEvent.setText(backFileNames.get(pageIndex));
                binding.vpStreamPlayback.setCurrentItem(0, true);
            } else if (!backAdapter.getCloudFragment().getRefreshLayout().z()) {
                finishRefreshing(backAdapter.getCloudFragment().getRefreshLayout());
            }
        } else if (v == binding.tvStreamPlaybackSd) {//SD回放
            if (pickerMode != 1) {//不是SD
                // The SD list is loaded on first entry only: when it is empty and not yet marked
                // loaded.
                if (backMessages.size() == 0 && !backAdapter.getSdFragment().isLoaded()) {
                    finishRefreshing(backAdapter.getSdFragment().getRefreshLayout());
                    backAdapter.getSdFragment().setLoaded(true);
                }
                binding.tvStreamPlaybackDate.setText(currentUid);
                // Requires cloudPushIndex to be a valid index into cloudDates.
                binding.tvStreamPlaybackEvent.setText(cloudDates.get(cloudPushIndex));
                binding.vpStreamPlayback.setCurrentItem(1, true);
            } else if (!backAdapter.getSdFragment().getRefreshLayout().z()) {
                finishRefreshing(backAdapter.getSdFragment().getRefreshLayout());
            }
        } else if (v == binding.tvStreamLiveRecord || v == binding.ivStreamLiveFullRecord) {//录像
            // Recording from live view is only possible while playing. A second tap while
            // recording stops it through resetRecordState.
            if (monitorPlayer.isPlaying()) {
                if (monitorPlayer.isRecording()) {
                    resetRecordState();
                } else {
                    // Recording file name is userId_deviceId_millis.record.mp4, for example
                    // 12_34_1000.record.mp4, stored in MediaScanner.getMediaDir().
                    String path = MediaScanner.getMediaDir();
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(userId);
                    stringBuffer.append("_");
                    stringBuffer.append(userDevice.device.getId());
                    stringBuffer.append("_");
                    stringBuffer.append(System.currentTimeMillis());
                    stringBuffer.append(".record.mp4");
                    if (monitorPlayer.startRecord(path, stringBuffer.toString(), getRecordListener(path, stringBuffer.toString()))) {
                        // The timer and icons switch to recording only if startRecord returned
                        // true.
                        binding.tvStreamLiveRecordTime.setText("00:00:00");
                        Drawable drawableTalk = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_stream_record_on, null);
                        drawableTalk.setBounds(0, 0, drawableTalk.getMinimumWidth(), drawableTalk.getMinimumHeight());
                        binding.tvStreamLiveRecord.setCompoundDrawables(null, drawableTalk, null, null);
                        binding.tvStreamLiveRecord.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
                        binding.ivStreamLiveFullRecord.setImageResource(R.mipmap.mip_stream_full_record_on);
                    }
                }
            }
        } else if (v == binding.tvStreamLiveSnap || v == binding.ivStreamLiveFullSnap) {//快照
            if (monitorPlayer.isPlaying()) {
                // isMuteToggled blocks a second snapshot while it is set. The flag is set before
                // snapShot is called.
                if (!isMuteToggled) {
                    isMuteToggled = true;
                    // Snapshot path is dir/userId_deviceId_millis.snap.png. Locale.ENGLISH keeps
                    // the digits ASCII.
                    String targetPath = String.format(Locale.ENGLISH, "%s%s%d_%d_%d%s", MediaScanner.getMediaDir(), File.separator, userId, userDevice.device.getId(), System.currentTimeMillis(), ".snap.png");
                    monitorPlayer.snapShot(targetPath, getSnapShotListener(targetPath));
                }
            }
        } else if (v == binding.tvStreamLiveSpeak || v == binding.ivStreamLiveFullSpeak) {//对讲
            if (monitorPlayer.isPlaying()) {
                if (monitorPlayer.isTalking()) {
                    resetTalkState(false);
                } else {
                    // isMuted is set before the microphone permission request. Talking starts in
                    // onTalkPermissionResult.
                    isMuted = true;
                    PermissionUtils.y("MICROPHONE").n(this::onTalkPermissionResult).A();
                }
            }
        } else if (v == binding.ijkPlayer || v == binding.jwPlayer1) {//控制面板
            updateControlsVisibility();
        } else if (v == binding.tvStreamPlaybackDate) {//日期段选择
            if (dateDialog == null) {
                dateDialog = new DialogDate(true);
            }
            // pickerMode 0 gives the dialog backItems with cloudStartTime, and any other value
            // gives cloudItems with dayStartMillis.
            dateDialog.setData((pickerMode == 0 ? backItems : cloudItems), pickerMode == 0 ? cloudStartTime : dayStartMillis);
            dateDialog.setViewClick(this::onDatePicked);
            if (!dateDialog.isAdded()) {
                dateDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
            }
        } else if (v == binding.tvStreamPlaybackEvent) {//事件选择
            if (eventDialog == null) {
                eventDialog = new DialogEvent(true);
            }
            // pickerMode 0 gives the dialog backFileNames with pageIndex, and any other value
            // gives cloudDates with cloudPushIndex.
            eventDialog.setData((pickerMode == 0 ? backFileNames : cloudDates), pickerMode == 0 ? pageIndex : cloudPushIndex);
            eventDialog.setViewClickListener(this::applyPushTypeChoice);
            if (!eventDialog.isAdded()) {
                eventDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
            }
        } else if (v == binding.tvStreamCloudBuy) {//立即购买
            jumpToWebPurchase();
        } else if (v == binding.ivStreamCloudBuyClose) {
            binding.tvStreamCloudBuy.setVisibility(View.GONE);
            binding.ivStreamCloudBuyClose.setVisibility(View.GONE);
        } else if (v == binding.ivStreamShake) {//摇控
            // The shake panel is shown when the flag is false and hidden when it is true. The flag
            // then flips, so taps alternate.
            binding.clStreamLiveShake.setVisibility(isLowPowerMode ? View.GONE : View.VISIBLE);
            isLowPowerMode = !isLowPowerMode;
        } else if (v == binding.tvStreamLiveCalibRate) {//校准
            // Calibration clears callback, so no follow-up action runs after the device answers.
            // The loading dialog is shown only when sending succeeded.
            if (monitorPlayer.sendUserData("{\"data\":{\"mt_data\":{\"msg_type\":\"3\",\"action\":\"2\",\"data\":[]}}}".getBytes()) != 0) {
                ToastHelper2.show(getString(R.string.equipment_other_err));
            } else {
                showLoading();
                callback = null;
            }
        } else if (v == binding.tvStreamLivePreset) {//预置点
            // The preset panel slides up by its own height. The close button slides it back to 0
            // and clears every preset check.
            ObjectAnimator.ofFloat(binding.clStreamLivePreset, "translationY", 0, -binding.clStreamLivePreset.getHeight()).setDuration(249).start();
        } else if (v == binding.tvStreamLiveGuard) {//守护
            // guardPosition 0 sends the first payload and any other value sends the second.
            // toggleGuard runs once the device answers.
            if (monitorPlayer.sendUserData(guardPosition == 0 ? "{\"data\":{\"mt_data\":{\"msg_type\":\"2\",\"action\":\"1\",\"data\":[1]}}}".getBytes() : "{\"data\":{\"mt_data\":{\"msg_type\":\"2\",\"action\":\"3\",\"data\":[0]}}}".getBytes()) != 0) {
                ToastHelper2.show(getString(R.string.equipment_other_err));
            } else {
                showLoading();
                callback = this::toggleGuard;
            }
        } else if (v == binding.ivStreamZoomIn || v == binding.ivStreamZoomOut) {
            int value;
            if (v == binding.ivStreamZoomIn) {
                // The width of ivStreamZoomIn is the expanded/collapsed state. Above SizeUtils.dp2px(36f) it
                // counts as expanded, so zoom-in only acts when collapsed and zoom-out only when
                // expanded.
                if (binding.ivStreamZoomIn.getWidth() > SizeUtils.dp2px(36f)) {
                    return;
                }
                value = SizeUtils.dp2px(130f);
                uiHandler.removeMessages(5);
            } else {
                if (binding.ivStreamZoomIn.getWidth() <= SizeUtils.dp2px(36f)) {
                    return;
                }
                value = SizeUtils.dp2px(36f);
                binding.ivStreamZoomOut.setVisibility(View.GONE);
            }
            // The animation starts from the current width, so a tap during a running animation
            // continues from where it is.
            ValueAnimator animator = ValueAnimator.ofInt(binding.ivStreamZoomIn.getWidth(), value);
            animator.addUpdateListener(animation -> onSizeAnimationUpdate(value, v, animation));
            animator.setDuration(250);
            animator.start();
        } else if (v == binding.ivStreamLivePresetAdd) {
            // At most 9 presets can exist. The check runs before any command is sent.
            if (presets.size() >= 9) {
                ToastHelper2.show(getString(R.string.equipment_rocker_max_preset));
                return;
            }
            if (inputDialog != null && inputDialog.isAdded()) {
                return;
            }
            // The add button stays disabled while the command is pending. It is re-enabled here
            // only if sending fails.
            binding.ivStreamLivePresetAdd.setEnabled(false);
            binding.ivStreamLivePresetAdd.setClickable(false);
            showLoading();
            // The new preset slot is the first gap in 1..n, otherwise the last pos + 1. For
            // example, pos [1,2,4] gives 3 and [1,2,3] gives 4. This assumes presets is sorted by
            // pos in ascending order.
            int position = 1;//新增的位数
            if (presets.size() > 0) {
                position = presets.get(presets.size() - 1).pos + 1;
                for (int i = 1; i <= presets.size(); i++) {
                    if (presets.get(i - 1).pos != i) {//存储不连续
                        position = i;
                        break;
                    }
                }
            }
            // sendUserData returning non-zero means the command was not sent. In that case the
            // loading dialog is dismissed and the button restored.
            if (monitorPlayer.sendUserData(String.format(Locale.ENGLISH, "{\"data\":{\"mt_data\":{\"msg_type\":\"1\",\"action\":\"1\",\"data\":[%d]}}}", position).getBytes()) != 0) {
                dismissDialog();
                ToastHelper2.show(getString(R.string.equipment_other_err));
                binding.ivStreamLivePresetAdd.setClickable(true);
                binding.ivStreamLivePresetAdd.setEnabled(true);
            } else {
                int finalPosition = position;
                // The slot is copied into a final local so the lambda can capture it.
                // finishPresetAdd runs later through callback, once the device answers.
                callback = () -> finishPresetAdd(finalPosition);
            }
        } else if (v == binding.ivStreamLivePresetClose) {
            ObjectAnimator.ofFloat(binding.clStreamLivePreset, "translationY", -binding.clStreamLivePreset.getHeight(), 0).setDuration(249).start();
            for (DataPreset preset : presets) {
                preset.isChecked = false;
            }
            presetAdapter.notifyItemRangeChanged(0, presetAdapter.getData().size());
        } else if (v == binding.ivZoomCalibration || v == binding.tvZoomCalibration) {
            // Zoom calibration is only offered while live video plays. sendZoomCommand runs on
            // confirm, and cancel has no action.
            if (!monitorPlayer.isPlaying()) {
                return;
            }
            if (descDialog == null) {
                descDialog = new DialogDes_1(getString(R.string.prompt), getString(R.string.zoom_calibration_tips), true);
                descDialog.setConfirmText(getString(R.string.ok));
            }
            descDialog.setShowCancel(true);
            descDialog.setClickListeners(null, this::sendZoomCommand);
            if (!descDialog.isAdded()) {
                descDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
            }
        } else if (v == binding.ivStreamLiveFullZoomAnim) {
            // isFirstLoad picks the direction. When true the panel animates 1 to 0, otherwise 0 to
            // 1. The flag flips after start, so each tap reverses the previous one.
            int width = SizeUtils.dp2px(510f);
            boolean flag = isFirstLoad;
            float endStep = flag ? 0f : 1f;
            ValueAnimator animator = ValueAnimator.ofFloat(flag ? 1f : 0f, endStep);
            animator.addUpdateListener(anim -> this.onPanelAnimationUpdate(width, endStep, anim));
            animator.setDuration(250);
            animator.start();
            isFirstLoad = !isFirstLoad;
        } else if (v == binding.playControlRecord) {  //回放录像
            // Recording during playback requires playbackPlayer to be playing. Otherwise the user
            // gets a hint and nothing is recorded.
            if (!playbackPlayer.isPlaying()) {
                ToastHelper2.show(getString(R.string.sd_record_play_tips));
                return;//播放sd卡的时候才可以录像
            }
            if (playbackPlayer.isRecording()) {
                resetRecordState();//按下停止录像
            } else {
                String path = MediaScanner.getMediaDir();
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(userId);
                stringBuffer.append("_");
                stringBuffer.append(userDevice.device.getId());
                stringBuffer.append("_");
                stringBuffer.append(System.currentTimeMillis());
                stringBuffer.append(".record.mp4");
                if (playbackPlayer.startRecord(path, stringBuffer.toString(), getRecordListener(path, stringBuffer.toString()))) {
                    binding.tvStreamLiveRecordTime.setText("00:00:00");   //开始录像
                    binding.playControlRecord.setImageResource(R.mipmap.mip_stream_record_on);

                }
            }
        } else if (v == binding.playControlSnap) {//回放快照
            // Playback snapshots need the SD player to be playing and use the same isMuteToggled
            // guard as live snapshots.
            if (!playbackPlayer.isPlaying()) {
                ToastHelper2.show(getString(R.string.sd_record_play_tips));
                return; //播放sd卡的时候才能截图
            }
            if (!isMuteToggled) {
                isMuteToggled = true;
                String targetPath = String.format(Locale.ENGLISH, "%s%s%d_%d_%d%s", MediaScanner.getMediaDir(), File.separator, userId, userDevice.device.getId(), System.currentTimeMillis(), ".snap.png");
                playbackPlayer.snapShot(targetPath, getSnapShotListener(targetPath));
            }
        } else if (v == binding.tvStreamPlaybackBuy) {//立即购买
            jumpToWebPurchase();
        }
    }
}
