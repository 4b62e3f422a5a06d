package lanbeno.jinheapp.main.stream.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.messagemgr.PlaybackExistDateMessage;
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.TimeUtils;
import app.util.ToastHelper2;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialog;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataBackMessage;
import lanbeno.jinheapp.main.data.DataModuleSetting;
import lanbeno.jinheapp.main.data.DataPreset;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.stream.adapter.BackAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackSDAdapter;
import lanbeno.jinheapp.main.stream.adapter.PresetAdapter;
import lanbeno.jinheapp.main.ui.DialogDate;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.ui.ViewRocker;
import calendar.DateGroup;
import menu.MenuItem2;

public class StreamActivity extends ComBindActivity<MasterActStreamBinding> 
{
    private long timestamp;

    private long userId;

    /**
     * 设备信息
     */
    private UserDevice userDevice;

    private boolean playbackVisible;

    private boolean playbackSelected;

    boolean isFullScreen;

    private boolean hasStarted = false;

    private int deviceIndex = -1;
    /**
     * 当前播放模式：实况流播放，0，录像文件播放，1
     */
    int playMode = 0;

    private boolean isMuted = false;

    private boolean autoPlay = true;

    private int selectedIndex = -1;//当前回放点击的下标
    private final ArrayList<DataBackMessage> backMessages = new ArrayList<>();
    private BackSDAdapter backSdAdapter;
    private int pageIndex = 0;

    private long cloudStartTime = 0, cloudEndTime = 0;
    private String cloudEventId = "";
    private String currentTid;//云端查询当前日期
    private final ArrayList<DateGroup> cloudItems = new ArrayList<>();
    private BackAdapter backAdapter;
    private long dayStartMillis = 0, dayEndMillis = 0;//当前日期开始结束时间
    private String currentUid;//记录当前选中的日期
    private DialogDate dateDialog;
    private boolean initialized = false;
    private final ArrayList<MenuItem2> moduleItems = new ArrayList<>();
    private final ArrayList<DataModuleSetting> moduleSettings = new ArrayList<>();
    private LoadingDialog loadingDialog;

    private PresetAdapter presetAdapter;
    private ArrayList<DataPreset> presets;
    private int guardPosition;
    private ActionCallback callback;

    private PopupWindow popupWindow;
    private io.reactivex.disposables.b disposable;

    private boolean controlsHidden = false;
    private final Handler uiHandler = new StreamHandler(this);

    private DialogDes_1 descDialog;

    boolean isPortrait = true;
    private float startX;
    private boolean firstLoad = true;

    private int pickerMode = 0;//0云端日期，1 sd卡日期
    private int audioMode = 0;
    private int cloudDateRetries = 0;
    private int retryCount2 = 0;//查询 SD 卡录像日期的重试次数
    float volume;
    float zoomScale;

    private boolean isLowPowerMode = false;
    private boolean hasSdPlayback = false;
    MonitorPlayer monitorPlayer;//直播播放器
    private PlaybackPlayer playbackPlayer;

    private byte errorCode = 0;
    private boolean isFirstLoad = true;

    private void loadSdRecordDates() {
        // The end bound is the current time plus 86400000 ms (24 hours), so the query reaches one
        // full day past the moment it is made.
        PlaybackPlayer.getExistRecordDateList(userDevice.device.getTid(), 0L, 86400000L + System.currentTimeMillis(), 0, 1000,
                new IResultListener<PlaybackExistDateMessage>() {
            @Override
            public void onSuccess(PlaybackExistDateMessage message) {
                // The callback can arrive after the binding is gone, and then nothing is updated.
                if (binding == null) {
                    return;
                }
                Logger.debug(StreamActivity.class.getName(), String.format(" getSDDate :%s", message.toString()));
                ArrayList<PlaybackExistDateMessage.DateListNode> playbackList = message.playbackList;
                if (playbackList != null && playbackList.size() > 0) {
                    // Both formatters use GMT+0, so the year, month and day come from UTC and do
                    // not depend on the device time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    format.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
                    // Every existing group is cleared before marking, so marks from an earlier
                    // query do not survive. Years absent from the new list stay in the list with
                    // no marks.
                    for (DateGroup item : cloudItems) {
                        item.reset();
                    }
                    // 按年、月、日标记存在录像的日期
                    for (PlaybackExistDateMessage.DateListNode node : message.playbackList) {
                        String[] parts = format.format(node.dateTime).split("-");
                        int year = Integer.parseInt(parts[0]);
                        int month = Integer.parseInt(parts[1]);
                        int day = Integer.parseInt(parts[2]);
                        DateGroup group = null;
                        for (DateGroup item : cloudItems) {
                            if (year == item.year) {
                                group = item;
                                break;
                            }
                        }
                        if (group == null) {
                            group = new DateGroup(year);
                            cloudItems.add(group);
                        }
                        // Only months and days already present in the group are marked. A month is
                        // flagged as soon as its month number matches, even when no day entry
                        // matched.
                        for (DateGroup.Month monthItem : group.months) {
                            if (monthItem.month == month) {
                                for (DateGroup.Day dayItem : monthItem.days) {
                                    if (dayItem.day == day) {
                                        dayItem.hasRecord = true;
                                        break;
                                    }
                                }
                                monthItem.hasRecord = true;
                                break;
                            }
                        }
                    }
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
                        ArrayList<PlaybackExistDateMessage.DateListNode> nodes = message.playbackList;
                        // The last node in the returned order becomes the selected date and sets
                        // the day range. If parsing fails, the stack trace is printed and the
                        // earlier currentUid and range stay as they were.
                        String lastDate = dateFormat.format(nodes.get(nodes.size() - 1).dateTime);
                        currentUid = lastDate;
                        if (playbackVisible || playbackSelected) {
                            binding.tvStreamPlaybackDate.setText(lastDate);
                        }
                        ArrayList<Long> range = TimeUtils.parseDayRange(lastDate);
                        dayStartMillis = range.get(0);
                        dayEndMillis = range.get(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The refresh indicator is stopped even when no dates came back.
                if (playbackVisible || playbackSelected) {
                    finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
                    backAdapter.getMessageFragment().setDatesLoaded(true);
                }
                // initialized is set only on a successful query.
                initialized = true;
            }

            @Override
            public void onError(int code, String msg) {
                Logger.error(StreamActivity.class.getName(),
                        String.format(Locale.ENGLISH, "getSDDate error i : %d , s : %s", code, msg));
                // The refresh indicator is stopped only on the first failure, so retries do not
                // repeat it.
                if (retryCount2 == 0 && (playbackVisible || playbackSelected)) {
                    finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
                    backAdapter.getMessageFragment().setDatesLoaded(true);
                }
                // 最多重试 3 次，错误码 8000 时不重试
                if (retryCount2 < 3 && code != 8000) {
                    retryCount2++;
                    loadSdRecordDates();
                }
            }

            @Override
            public void onStart() {}
        });
    }

    /**
     * defPtr is a one-element holder that the caller reads back; 2 means the HD popup item and 1
     * the SD one. Picking the value already set only closes the popup.
     */
    private void selectDefinition(int[] defPtr, View anchor) {
        resetRecordState();


        if (anchor.getId() == R.id.tv_popup_hd) {
            if (defPtr[0] == 2) {
                popupWindow.dismiss();
                return;
            }
            defPtr[0] = 2;
        } else if (anchor.getId() == R.id.tv_popup_sd) {
            if (defPtr[0] == 1) {
                popupWindow.dismiss();
                return;
            }
            defPtr[0] = 1;
        }

        // 存在设备索引则发送自定义指令
        if (deviceIndex != -1) {
            String cmd = defPtr[0] == 2
                    ? "{\"data\":{\"hd_sd\":\"set\",\"val\":\"hd\"}}"
                    : "{\"data\":{\"hd_sd\":\"set\",\"val\":\"sd\"}}";
            showLoading();
            int sendRet = monitorPlayer.sendUserData(cmd.getBytes());
            // A non-zero return from sendUserData is treated as a send failure.
            if (sendRet != 0) {
                ToastHelper2.show(getString(R.string.equipment_other_err));
            }
        } else {
            // The definition is passed as a byte, either 1 or 2 once an HD or SD item was picked.
            monitorPlayer.changeDefinition((byte) defPtr[0], null);
            // 保存当前为超清/高清
            PrefsHelper.putInt("SHARE_DEFINITION_IOT" + userDevice.device.getTid(), defPtr[0]);
            //Todo 全屏时，显示全屏SD
            binding.ivStreamLiveFullHdsd.setImageResource(defPtr[0] == 2 ? R.mipmap.mip_stream_live_fhd_full : R.mipmap.mip_stream_live_hd_full);
            //Todo 半屏时，显示半屏SD
            binding.ivStreamStreamHdsd.setImageResource(defPtr[0] == 2 ? R.mipmap.mip_stream_live_fhd : R.mipmap.mip_stream_live_hd);
            popupWindow.dismiss();
        }

    }

    private static void logTalkResult(int result, String msg) {
        Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH, "mJWPlayer startTalk : %d , s : %s", result, msg));
    }

    private void initBackSdAdapter() {
        backSdAdapter = new BackSDAdapter(backMessages, userId, userDevice.device.getId());
        backSdAdapter.setOnItemClickListener((adapter, view, position) -> onBackItemClick(adapter, view, position));
    }

    private void onTalkPermissionResult(boolean isGranted, List permissions, List grantedPermissions, List deniedPermissions) {
        if (binding == null) {
            return;
        }
        // isMuted is cleared before the permission result is checked, whether or not it was
        // granted.
        isMuted = false;
        if (!isGranted) {
            ToastHelper2.show(getString(R.string.speak_permission_denied));
        } else {
            // 对讲被占用时
            if (1 <= errorCode) {
                ToastHelper2.show(getString(R.string.equipment_other_intercom));
                return;
            }
            // 开始通话
            this.monitorPlayer.startTalk((i, s) -> {
                logTalkResult(i, s);
            });
            binding.ivStreamFullSpeak.setImageResource(R.mipmap.mip_stream_full_speak_on);
            // The speak button stays unclickable while a talk session runs.
            binding.tvStreamLiveSpeak.setClickable(false);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_stream_speak_on, null);
            // setCompoundDrawables uses the drawable's bounds as given, so they must be set first
            // or the icon does not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvStreamLiveSpeak.setCompoundDrawables(null, drawable, null, null);
            binding.tvStreamLiveSpeak.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
        }
    }

    private void setupSeekBar() {
        final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the thumb is dragged, auto play is off and any pending message 1 is
                // removed. The ijk path posts it again one second after release.
                autoPlay = false;
                uiHandler.removeMessages(1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (binding.ijkPlayer.getVisibility() == View.VISIBLE) {
                    binding.ijkPlayer.seekTo(seekBar.getProgress());
                    uiHandler.sendEmptyMessageDelayed(1, 1_000);
                } else {
                    // 当前无回放数据，仅拖动进度条
                    if (selectedIndex == -1 || backMessages.size() == 0) {
                        return;
                    }

                    // Seeking is refused while the SD playback is both playing and recording, and
                    // auto play is switched back on at once.
                    if (playbackPlayer.isPlaying() && playbackPlayer.isRecording()) {
                        ToastHelper2.show(getString(R.string.sd_record_seek_tips));
                        autoPlay = true;
                        return;
                    }

                    PlaybackMessage.PlaybackNode node = backMessages.get(selectedIndex).playback;
                    // Seek progress is an offset in milliseconds from the start of the selected
                    // node. For example, startTime 1000000 and progress 30000 seek to 1030000.
                    long millisecond = node.startTime + seekBar.getProgress();
                    playbackPlayer.seek(millisecond, node);
                    //Todo 更新loading状态、时间
                    binding.pbStreamLoading.setVisibility(View.VISIBLE);
                    // Auto play comes back 800 ms after the seek instead of right away.
                    uiHandler.postDelayed(() -> {
                        enableAutoPlay();
                    }, 800);
                }
            }

            private void enableAutoPlay() {
                autoPlay = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.playControlPosition.setText(TimeUtils.formatDuration(seekBar.getProgress(), true));
            }
        };
        binding.playControlSeek.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    private void playMonitor() {
        if (binding == null) {
            return;
        }
        monitorPlayer.play();
    }

    /**
     * Throws JSONException when presetPosInfo, setVal, guardPos or any of pos1 to pos9 or their
     * fields is missing. This can happen after the rocker listeners are already attached.
     */
    private void applyDeviceInfo(JSONObject data) throws JSONException {

        //Todo 遥感的显示与隐藏
        if (playMode == 0) {
            binding.ivStreamShake.setVisibility(View.VISIBLE);
            if (binding.vrStreamLiveFullShake.getVisibility() == View.GONE) {
                showRockerLayout();
            }
        }

        binding.vrStreamLiveShake.setOnRockerListener(new ViewRocker.OnRockerListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDirectionChanged(ViewRocker.Direction direction, double angle) {
                sendRockerDirection(direction);
            }

            @Override
            public void onFinish() {
                // Releasing the rocker sends this fixed payload. Both rockers send the same one.
                String data = "{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[0]}}}";
                monitorPlayer.sendUserData(data.getBytes());
            }
        });

        binding.vrStreamLiveFullShake.setOnRockerListener(new ViewRocker.OnRockerListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDirectionChanged(ViewRocker.Direction direction, double angle) {
                Logger.debug(StreamActivity.class.getName(), "111 vrStreamLiveFullShake direction : " + direction + " , angle : " + angle);
                // The full-screen rocker sends directions only in portrait or when its width is
                // above SizeUtils.dp2px(36.0F).
                if (binding.vrStreamLiveFullShake.getWidth() > SizeUtils.dp2px(36.0F) || isPortrait) {
                    Logger.debug(StreamActivity.class.getName(), "222 vrStreamLiveFullShake direction : " + direction + " , angle : " + angle);
                    sendRockerDirection(direction);
                }
            }

            @Override
            public void onFinish() {
                String data = "{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[0]}}}";
                monitorPlayer.sendUserData(data.getBytes());
            }
        });

        // Only role 0 gets the preset list and guard state. Any other role has the shake control
        // hidden and skips preset parsing.
        if (userDevice.role != 0) {
            binding.clStreamLiveShakeControl.setVisibility(View.GONE);
        } else {
            // The list is created once and appended to on each call; it is not cleared here.
            if (presets == null) {
                presets = new ArrayList<>();
            }

            JSONObject presetPosInfo = data.getJSONObject("presetPosInfo");
            JSONObject presetPosInfo_setVal = presetPosInfo.getJSONObject("setVal");
            guardPosition = presetPosInfo_setVal.getInt("guardPos");
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), guardPosition == 0 ? R.mipmap.mip_guard_off : R.mipmap.mip_guard_on, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvStreamLiveGuard.setCompoundDrawables(drawable, null, null, null);
            // Slots pos1 to pos9 are read, and only those with enable equal to 1 are kept.
            for (int i = 1; i < 10; i++) {
                JSONObject posData = presetPosInfo_setVal.getJSONObject("pos" + i);
                if (posData.getInt("enable") == 1) {
                    DataPreset preset = new DataPreset();
                    String name = posData.getString("nickname");
                    if (TextUtils.isEmpty(name)) {
                        // An empty nickname becomes the localized preset label plus the slot
                        // number. For example, slot 3 becomes the label followed by 3.
                        name = String.format(Locale.ENGLISH, "%s%d", getString(R.string.equipment_rocker_preset), i);
                    }
                    preset.name = name;
                    preset.levlat = posData.getInt("levlat");
                    preset.verlat = posData.getInt("verlat");
                    preset.pos = i;
                    presets.add(preset);
                }
            }
            // The adapter is created once and keeps wrapping the same presets list.
            if (presetAdapter == null) {
                presetAdapter = new PresetAdapter(presets);
            }
            if (presets.size() == 0) {
                presetAdapter.showEmptyView(getString(R.string.no_data), R.drawable.vector_no_data_box);
            }
            presetAdapter.setDeviceId(userDevice.device.getTid());
            presetAdapter.addChildClickViewIds(R.id.cl_rv_preset, R.id.iv_rv_preset_edit, R.id.btn_rv_preset_del);
            presetAdapter.setOnItemChildClickListener(((adapter, view, position) -> onPresetChildClick(adapter, view, position)));
            binding.srlStreamLivePreset.q();
            binding.rvStreamLivePreset.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            binding.rvStreamLivePreset.setAdapter(presetAdapter);
        }

        // A height of 0 means the preset panel has not been laid out. The shake panel is shown,
        // and the height is adjusted in a post, after layout gives measured sizes.
        if (binding.clStreamLivePreset.getHeight() == 0) {
            binding.clStreamLiveShake.setVisibility(View.VISIBLE);
            // Posting defers the adjustment until the shake panel has been measured.
            binding.clStreamLiveShake.post(() -> adjustVideoHeight());
        }
    }

    private void initSettingItems() {
        // Only role 0 gets setting items, and each call adds them again to the same list.
        if (userDevice.role == 0) {
            moduleItems.add(new MenuItem2(getString(R.string.equipment_info), R.mipmap.mip_all_settings_info, R.mipmap.mip_all_settings_info_selected, true));
            moduleItems.add(new MenuItem2(getString(R.string.setting_system), R.mipmap.mip_all_settings_system, R.mipmap.mip_all_settings_system_selected, false));
            moduleItems.add(new MenuItem2(getString(R.string.equipment_info_sdcard), R.mipmap.mip_all_settings_sd, R.mipmap.mip_all_settings_sd_selected, false));
            moduleItems.add(new MenuItem2(getString(R.string.setting_push_all), R.mipmap.mip_all_settings_push, R.mipmap.mip_all_settings_push_selected, false));
        }
    }

    private void onDatePicked(View v) {
        try {
            String dateStr = dateDialog.getDateString();
            binding.tvStreamPlaybackDate.setText(dateStr);
            ArrayList<Long> result = TimeUtils.parseDayRange(dateStr);
            // pickerMode 0 updates the cloud date and range, and 1 updates the SD card date and
            // range. The shown text changes before parsing, and the dialog closes even if parsing
            // fails.
            switch (pickerMode) {
                case 0:
                    currentTid = dateStr;
                    cloudStartTime = result.get(0);
                    cloudEndTime = result.get(1);
                    finishRefreshing(backAdapter.getCloudFragment().getRefreshLayout());
                    break;
                case 1:
                    currentUid = dateStr;
                    dayStartMillis = result.get(0);
                    dayEndMillis = result.get(1);
                    finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dateDialog.dismiss();
    }

    private void updateControlsVisibility2() {
        binding.clZoomRuler.setVisibility(View.GONE);
        binding.vzrStreamZoomRuler.setVisibility(View.GONE);
        binding.ivStreamZoomIn.setVisibility(View.VISIBLE);
        binding.ivStreamZoomOut.setVisibility(View.VISIBLE);

        // The full-screen buttons are adjusted only when all these conditions hold together.
        if (binding.ivStreamLiveFullZoomIn.getVisibility() == View.GONE && monitorPlayer.isPlaying() && isFullScreen && isPortrait && hasSdPlayback && playMode == 0){
            adjustFullscreenButtons();
        }

        bindTouchListeners();
    }

    private void applyLayoutMode() {
        if (isFullScreen) {
            binding.toolbar.setPadding(0, SizeUtils.dp2px(20.0F), 0, 0);
            binding.toolbar.setNavigationIcon(R.drawable.vector_arrow_left_white);
            binding.toolbar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
            binding.tvBarStreamTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            // Posted so the bottom layout update runs after the root has been laid out in the new
            // mode.
            binding.clRoot.post(() -> updateBottomLayout());

            ConstraintSet set = new ConstraintSet();
            set.clone(binding.clPlayRoot);
            set.setMargin(R.id.tv_stream_lives, ConstraintSet.TOP, SizeUtils.dp2px(62.0F));//Todo 越大，顶部间距越大
            set.setMargin(R.id.tv_stream_2_live, ConstraintSet.TOP, SizeUtils.dp2px(62.0F));//Todo 越大，顶部间距越大
            set.setDimensionRatio(R.id.ll_stream_snap_preview, "h,16:18");
            set.constrainWidth(R.id.jw_player_1, ScreenUtils.getScreenWidth());
            // The height is the width times 18/16 in integer arithmetic. For example, a width of
            // 1080 gives 1215.
            set.constrainHeight(R.id.jw_player_1, (ScreenUtils.getScreenWidth() * 18 / 16));
            set.setDimensionRatio(R.id.jw_player_1, "w,16:18");
            // A width of 0 with a "w" ratio lets ConstraintLayout derive the width from the height
            // at 16:18.
            set.constrainWidth(R.id.ijk_player, 0);
            set.setDimensionRatio(R.id.ijk_player, "w,16:18");
            set.applyTo(binding.clPlayRoot);

            //Todo 全屏
            ConstraintSet set2 = new ConstraintSet();
            set2.clone(binding.clStreamLiveShake);
            set2.constrainWidth(R.id.vr_stream_live_shake, SizeUtils.dp2px(120.0F));
            set2.constrainHeight(R.id.vr_stream_live_shake, SizeUtils.dp2px(120.0F));
            set2.setVerticalBias(R.id.vr_stream_live_shake, 0.16f);
            set2.applyTo(binding.clStreamLiveShake);
        } else {
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.clPlayRoot);
            set.constrainWidth(R.id.ll_stream_snap_preview, SizeUtils.dp2px(110.0F));
            set.applyTo(binding.clPlayRoot);

            ConstraintSet set2 = new ConstraintSet();
            set2.clone(binding.clRoot);
            set2.connect(R.id.cl_detailed_mode_controller, ConstraintSet.BOTTOM, R.id.cl_stream_live_bottom_content, ConstraintSet.TOP);
            // A height of 0 makes the controller fill the space up to the top of the bottom
            // content it is connected to.
            set2.constrainHeight(R.id.cl_detailed_mode_controller, 0);
            set2.applyTo(binding.clRoot);
        }
    }
}
