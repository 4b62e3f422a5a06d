package lanbeno.jinheapp.main.stream.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import app.cloud.CloudEvent;
import app.dialog.LoadingDialog;
import app.gesture.GestureController;
import app.menu.MenuItem2;
import app.playback.DateGroup;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.TimeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.messagemgr.IModelListener;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataModuleSetting;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.stream.adapter.BackSDAdapter;
import lanbeno.jinheapp.main.ui.DialogAllSetting;
import lanbeno.jinheapp.main.ui.DialogCloudTips;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.data.data.UserDevice;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {

    int playMode = 0;                          // 播放模式
    /**
     * Wall-clock start of live play in milliseconds; message 6 measures the five-minute limit from
     * it.
     */
    private long startTime;

    //视频控制
    private int errorState = 0;
    private int retryCount = 0;
    MonitorPlayer monitorPlayer; //实时播放控制
    private PlaybackPlayer playbackPlayer; //回看播放控制

    //回放的内容
    private BackSDAdapter backSdAdapter; //回看适配器
    private int selectedIndex = -1; //选择的索引
    private final ArrayList<String> backFileNames = new ArrayList<>();
    private final ArrayList<DateGroup> backItems = new ArrayList<>();
    private final List<Integer> pageNumbers = new ArrayList<>();
    private String currentFileName;

    //云服务
    private PopupWindow popupWindow; //设置云服务的弹窗
    private int selectedCloudIndex = -1; //当前选择云存储索引
    private int cloudPushIndex = 0; //当前推流的索引

    GestureController commandHelper;
    private int renderMode = 1;

    //模块功能项目
    private final ArrayList<MenuItem2> moduleItems = new ArrayList<>();
    private final ArrayList<DataModuleSetting> moduleSettings = new ArrayList<>();

    private boolean controlsHidden = false; //控制栏是否隐藏

    boolean isFullScreen;
    boolean isPortrait = true; //是否处于竖屏
    private boolean firstLoad = true; //第一次加载
    private boolean firstClick = true; //第一次点击抓拍
    /**
     * Used as the retry counter for message 4; reloads stop once it reaches 3.
     */
    private int audioMode = 0;
    private boolean isRecording = false; //是否开始录像
    boolean hasExtraPanel = false; // funcList & 0x800
    private boolean hasSdPlayback = false; // funcList & 0x20000
    boolean isLoading = false; // funcList & 0x4000
    boolean isLandscape = false; // funcList & 0x40000

    float touchStartY;
    float touchDistance;
    private float touchStartX;

    // 基础变量
    private long userId;
    private DialogAllSetting settingDialog;
    private io.reactivex.disposables.b disposable;

    @Override
    public String getPageName() {
        return "StreamAct";
    }

    @Override
    public int getLayoutId() {
        return R.layout.master_act_stream;
    }

    interface Callback2 {
        void onComplete();
    }

    /**
     * Static with a WeakReference so delayed messages queued on the main looper do not keep a
     * finished activity alive. Once the activity is collected, handleMessage drops the message.
     */
    private static class HideHandler extends Handler {
        private final WeakReference<StreamActivity> activityRef;

        private HideHandler(StreamActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        private static void reloadProperties(StreamActivity activity) {
            activity.readAllProperties();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            final StreamActivity activity = activityRef.get();
            if (activity == null)
                return; // Activity已被回收，直接返回

            switch (msg.what) {
                case 5: //隐藏控制栏
                    activity.binding.controlTopBar.setVisibility(View.GONE);
                    activity.binding.controlBottomBar.setVisibility(View.GONE);
                    activity.binding.controlLeftBar.setVisibility(View.GONE);
                    activity.binding.controlRightBar.setVisibility(View.GONE);
                    activity.binding.soundButton.setVisibility(View.GONE);
                    activity.binding.snapshotButton.setVisibility(View.GONE);
                    activity.binding.recordButton.setVisibility(View.GONE);
                    activity.binding.talkButton.setVisibility(View.GONE);
                    activity.binding.qualityButton.setVisibility(View.GONE);
                    activity.binding.fullscreenButton.setVisibility(View.GONE);

                    if (activity.popupWindow != null && activity.popupWindow.isShowing())
                        activity.popupWindow.dismiss();
                    break;
                case 2:
                    activity.binding.talkLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    activity.binding.deviceListLayout.setVisibility(View.GONE);
                    break;
                case 4: { //1秒后重新读取设备属性，最多3次
                    // Message 4 is the retry path after a failed or unparsable property read.
                    // audioMode counts the attempts: values 0, 1 and 2 schedule a reload one
                    // second later, so at most three retries happen. With the 500 ms send delay,
                    // the first reload starts about 1.5 s after the failure. The counter keeps
                    // growing past the limit and is not reset here.
                    if (activity.audioMode < 3) ThreadUtils.runOnUiThreadDelayed(() -> reloadProperties(activity), 1000);
                    ++activity.audioMode;
                    break;
                }
                case 6: {  //默认限制5分钟
                    // Returning here instead of breaking ends the polling. Nothing reschedules
                    // message 6 once live play has stopped or the mode is no longer 0.
                    if (activity.playMode != 0 || !activity.monitorPlayer.isPlaying()) return;
                    final int timePass = (int) (System.currentTimeMillis() - activity.startTime);
                    // 300_000 ms is five minutes of live play measured from startTime. Below that
                    // the check repeats every 5_000 ms, so the stop can come up to five seconds
                    // after the limit.
                    if (timePass >= 300_000) {  //播出5分钟提示
                        activity.resetRecordState();
                        activity.resetTalkState(true);

                        if (activity.monitorPlayer.isConnectingOrConnectedDev()) activity.monitorPlayer.stop();
                        if (!activity.isFullScreen) activity.binding.playerControlLayout.setVisibility(View.GONE);

                        activity.binding.tipLayout.setVisibility(View.VISIBLE);
                        activity.binding.tipText.setText(R.string.equipment_4g_time_tips);
                        activity.binding.tipButton.setText(R.string.play_again);
                        activity.errorState = 0;
                    } else activity.uiHandler.sendEmptyMessageDelayed(6, 5_000);
                    break;
                }
                case 1: {
                    final int position = activity.binding.playbackVideoView.getCurrentPosition();
                    activity.binding.playTimeText.setText(TimeUtils.formatDuration(position, true));
                    activity.binding.playSeekBar.setProgress(position);
                    // Reschedules itself every second, so the progress keeps updating until
                    // message 1 is removed from the handler.
                    activity.uiHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
                }
            }
        }
    }

    /**
     * Message codes: 1 playback progress tick, 2 hide talk layout, 3 hide device list, 4 property
     * read retry, 5 hide controls, 6 live time-limit check.
     */
    private final Handler uiHandler = new HideHandler(this);
    private final Intent resultIntent = new Intent();
    private String errorText = "";
    private UserDevice userDevice;

    private IModelListener modelListener;
    private DialogCloudTips cloudTipsDialog; //云服务的提示框
    private DialogDes_1 desDialog;
    private LoadingDialog loadingDialog;
    private boolean isDemo;

    private void checkPlaying() {
        if (isFullScreen && isPortrait && hasExtraPanel && playMode == 0) {
            monitorPlayer.isPlaying();
        }
    }

    // 读取设备全部属性并据此生成功能项目
    private void readAllProperties() {
        // The empty property path reads all properties at once; onSuccess parses both the
        // ProReadonly and ProWritable groups.
        IoTVideoSdk.getMessageMgr().readProperty(userDevice.device.getTid(), "", new IResultListener<ModelMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ModelMessage message) {
                // The callback can arrive after the views are released; a null binding means the
                // activity is gone, so nothing is touched.
                if (binding == null) return;
                Logger.debug(StreamActivity.class.getName(), "readProperty all : " + message.data);
                try {
                    final JSONObject object = new JSONObject(message.data);
                    final JSONObject readonly = object.getJSONObject("ProReadonly");
                    final JSONObject writable = object.getJSONObject("ProWritable");

                    // 设备时区与手机时区不一致时同步到设备
                    try {
                        String deviceZone = writable.getJSONObject("timezone").getString("setVal").trim();
                        final String phoneZone = TimeUtils.getGmtOffset().trim();
                        // A device may report "UTC"; converting it to "GMT" lets both strings be
                        // split and parsed the same way. Only the owner (role 0) writes the zone
                        // back.
                        if (deviceZone.contains("UTC")) deviceZone = deviceZone.replace("UTC", "GMT");
                        if (deviceZone.contains("GMT") && userDevice.role == 0) {
                            // Both offsets are expected as "GMT±HH:MM". Integer.parseInt accepts a
                            // leading sign, so "GMT+08:00" gives hour 8 and minute 0. Example:
                            // device "UTC+09:00" becomes "GMT+09:00", and since hour 9 differs
                            // from the phone's 8, the phone string is written. A zone without a
                            // colon or with non-numeric parts throws and is caught below, so the
                            // rest of the read goes on.
                            final String[] phoneParts = phoneZone.replace("GMT", "").split(":");
                            final int phoneHour = Integer.parseInt(phoneParts[0]);
                            final int phoneMinute = Integer.parseInt(phoneParts[1]);
                            final String[] deviceParts = deviceZone.replace("GMT", "").split(":");
                            final int deviceHour = Integer.parseInt(deviceParts[0]);
                            final int deviceMinute = Integer.parseInt(deviceParts[1]);
                            if (deviceHour != phoneHour || deviceMinute != phoneMinute) {
                                IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), "ProWritable.timezone",
                                        String.format(Locale.ENGLISH, "{\"setVal\":\"%s\"}", phoneZone), new IResultListener<ModelMessage>() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(ModelMessage response) {
                                                Logger.debug(StreamActivity.class.getName(), "writeProperty tz : " + response.toString());
                                            }

                                            @Override
                                            public void onError(int errorCode, String errorMessage) {
                                                Logger.error(StreamActivity.class.getName(), "writeProperty tz error : " + errorCode + " , content : " + errorMessage);
                                            }
                                        });
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(StreamActivity.class.getName(), e.toString());
                    }

                    // 功能位，设备未返回时使用分享时缓存的值
                    int funcList = readonly.getJSONObject("funcList").getInt("stVal");
                    // A missing funcList key throws instead of reaching this check. Only a zero or
                    // negative value falls back to the value cached under the device tid plus
                    // "_SHARE_FUNC_LIST". With no cache it stays 0 and every capability bit reads
                    // as clear.
                    if (funcList <= 0) {
                        funcList = PrefsHelper.getInt(userDevice.device.getTid() + "_SHARE_FUNC_LIST", 0);
                    }
                    // Each flag is one bit of funcList. Flags named no… are inverted: a set bit
                    // removes that feature, so 0x1000 set hides the battery.
                    final boolean hasKey = (funcList & 1) != 0;
                    final boolean noBattery = (funcList & 0x1000) != 0;
                    final boolean hasPir = (funcList & 0x40) != 0;
                    isLoading = (funcList & 0x4000) != 0;
                    final boolean hasAlarm = (funcList & 0x2000) != 0;
                    final boolean hangUpsideDown = (funcList & 0x8000) != 0;
                    final boolean noAllDayRecord = (funcList & 0x10000) != 0;
                    final boolean noVideoFlip = (funcList & 0x80000) != 0;
                    final boolean noLed = (funcList & 0x100000) != 0;

                    hasExtraPanel = (funcList & 0x800) != 0;
                    if (hasExtraPanel) loadExtraPanel(writable);

                    hasSdPlayback = (funcList & 0x20000) != 0;
                    if (hasSdPlayback) {
                        if (userDevice.role == 0) {
                            binding.zoomButton.setVisibility(View.VISIBLE);
                            binding.zoomLayout.setVisibility(View.VISIBLE);
                        }
                        if (playMode == 0 && monitorPlayer != null && monitorPlayer.isPlaying()) {
                            // Zoom 200 is pushed only while live video is already playing in mode
                            // 0.
                            monitorPlayer.sendUserData("{\"data\":{\"zoom\":200}}".getBytes());
                        }
                    }

                    isLandscape = (funcList & 0x40000) != 0;
                    // The extra panel is shown right away only when already full screen and bits
                    // 0x800, 0x4000 and 0x40000 are all set.
                    if (isFullScreen && isLandscape && isLoading && hasExtraPanel) showExtraPanel();

                    if (!noLed) {
                        final DataModuleSetting setting = new DataModuleSetting(getString(R.string.setting_led));
                        moduleSettings.add(setting);
                        setting.param_1 = writable.getJSONObject("ledIndicator").getInt("setVal");
                    }
                    if (!noVideoFlip) {
                        final DataModuleSetting setting = new DataModuleSetting(getString(hangUpsideDown
                                ? R.string.setting_hang_upsise_down : R.string.setting_video_flip));
                        moduleSettings.add(setting);
                        setting.param_1 = writable.getJSONObject("videoFlip").getInt("setVal");
                    }
                    if (noAllDayRecord) {
                        if (userDevice.role == 0) {
                            boolean exists = false;
                            // moduleItems is checked by title before adding, so a repeated
                            // property read does not add the same menu entry twice; the PIR and
                            // alarm entries below follow the same rule.
                            for (MenuItem2 item : moduleItems) {
                                if (item.title.equals(getString(R.string.setting_consumption))) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                // Inserting at index 3 needs at least three entries already in
                                // moduleItems. Otherwise add throws IndexOutOfBoundsException,
                                // which the JSONException catch does not handle.
                                moduleItems.add(3, new MenuItem2(getString(R.string.setting_consumption),
                                        R.mipmap.mip_all_settings_consumption,
                                        R.mipmap.mip_all_settings_consumption_selected, false));
                            }
                        }
                    } else {
                        final DataModuleSetting setting = new DataModuleSetting(getString(R.string.setting_all_time));
                        moduleSettings.add(setting);
                        setting.param_1 = writable.getJSONObject("allDayRecord").getInt("setVal");
                    }

                    final View batteryView = binding.batteryLayout;
                    // Hidden first so a device with bit 0x1000 set never shows a battery view from
                    // an earlier read.
                    batteryView.setVisibility(View.GONE);
                    if (!noBattery) {
                        binding.batteryLayout.setVisibility(View.VISIBLE);
                        final JSONObject battery = readonly.getJSONObject("batteryInfo").getJSONObject("stVal");
                        final int batteryState = battery.getInt("BatteryStat");
                        final float batteryPercent = battery.getInt("BatteryPercent");
                        updateBattery(batteryPercent, batteryState);
                    }

                    if (isLoading) {
                        final DataModuleSetting setting = new DataModuleSetting(getString(R.string.setting_person_track));
                        moduleSettings.add(setting);
                        setting.param_1 = writable.getJSONObject("smdActive").getInt("setVal");
                        if (writable.has("humanIndicator")) {
                            final DataModuleSetting indicator = new DataModuleSetting(getString(R.string.setting_human_indicator));
                            moduleSettings.add(indicator);
                            indicator.param_1 = writable.getJSONObject("humanIndicator").getInt("setVal");
                        }
                    }

                    final DataModuleSetting antiFlicker = new DataModuleSetting(getString(R.string.setting_anti_flicker));
                    moduleSettings.add(antiFlicker);
                    antiFlicker.param_1 = writable.getJSONObject("antiFlicker").getInt("setVal");

                    if (hasPir || isLoading || hasKey) {
                        final DataModuleSetting push = new DataModuleSetting(getString(R.string.setting_push));
                        moduleSettings.add(push);
                        // -1 marks a part the device lacks: param_1 when neither PIR nor bit
                        // 0x4000 is set, param_2 when there is no key.
                        push.param_1 = !hasPir && !isLoading ? -1
                                : writable.getJSONObject("pirPostCfg").getInt("setVal");
                        push.param_2 = hasKey ? writable.getJSONObject("keyPostCfg").getInt("setVal") : -1;
                    }
                    if (!noBattery) {
                        final DataModuleSetting lowPower = new DataModuleSetting(getString(R.string.setting_push_low_power));
                        moduleSettings.add(lowPower);
                        lowPower.param_1 = writable.getJSONObject("lowpowerPostCfg").getInt("setVal");
                    }

                    final DataModuleSetting volume = new DataModuleSetting(getString(R.string.setting_volume));
                    moduleSettings.add(volume);
                    volume.param_1 = writable.getJSONObject("talkVolume").getInt("setVal");

                    final JSONObject storage = readonly.getJSONObject("storage").getJSONObject("stVal");
                    // renderMode takes the storage state reported by the device.
                    renderMode = storage.getInt("state");

                    if (hasPir || isLoading) {
                        if (userDevice.role == 0) {
                            boolean exists = false;
                            for (MenuItem2 item : moduleItems) {
                                if (item.title.equals(getString(R.string.setting_pir_all))) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                moduleItems.add(new MenuItem2(getString(R.string.setting_pir_all),
                                        R.mipmap.mip_all_settings_pir, R.mipmap.mip_all_settings_pir_selected, false));
                            }
                        }
                        final DataModuleSetting pir = new DataModuleSetting(getString(hasPir
                                ? R.string.setting_pir : R.string.setting_pir_human));
                        moduleSettings.add(pir);
                        pir.param_1 = writable.getJSONObject("pirSensit").getInt("setVal");
                    }

                    binding.alarmButton.setVisibility(hasAlarm ? View.VISIBLE : View.GONE);
                    if (hasAlarm && userDevice.role == 0) {
                        boolean exists = false;
                        for (MenuItem2 item : moduleItems) {
                            if (item.title.equals(getString(R.string.setting_acousto_optic))) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            moduleItems.add(new MenuItem2(getString(R.string.setting_acousto_optic),
                                    R.mipmap.mip_all_settings_alarm, R.mipmap.mip_all_settings_alarm_selected, false));
                        }
                    }

                    // 无线信号
                    try {
                        // Network info is read in its own try so a device without Wi-Fi or
                        // Ethernet data still finishes the read.
                        final JSONObject wireless = readonly.getJSONObject("WirelessModInfo").getJSONObject("stVal");
                        final String currentAp = wireless.getString("current_ap");
                        final int rssi = wireless.getInt("rssi");
                        updateSignal(rssi, TextUtils.isEmpty(currentAp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 有线网络
                    try {
                        final JSONObject ethernet = readonly.getJSONObject("EthInforMation").getJSONObject("stVal");
                        final String mac = ethernet.getString("mac");
                        final String ip = ethernet.getString("ip");
                        if (!TextUtils.isEmpty(mac) || !TextUtils.isEmpty(ip)) {
                            binding.ethernetIcon.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // errorText takes the raw JSON only after every required key parsed.
                    errorText = message.data;
                    if (userDevice.role == 0) {
                        binding.settingsButton.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A missing required key lands here. Settings added before the failing key
                    // stay in moduleSettings, and message 4 schedules a reload 500 ms later.
                    e.printStackTrace();
                    uiHandler.sendEmptyMessageDelayed(4, 500L);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                uiHandler.sendEmptyMessageDelayed(4, 500L);
                Logger.error(StreamActivity.class.getName(),
                        String.format(Locale.ENGLISH, "readProperty all fail : %d , s : %s", errorCode, errorMessage));
            }
        });
    }

    public void closeActivity() {
        super.finish();
    }

    private void markFirstLoad() {
        firstLoad = true;
    }

    private void translateBy(float dx, float dy) {
        commandHelper.translate(dx, dy, true);
    }

    private static void ignoreStatus(int i, String s) {
    }

    private void onCloudCleared(CloudEvent event) {
        loadCloudEvents(0);
    }

    private void sendZoomCommand() {
        monitorPlayer.sendUserData("{\"data\":{\"zoom\":200}}".getBytes());
    }

    private void syncScale() {
        binding.previewImageView.setScale(commandHelper.getScale());
    }

    private void showSnapshot(Bitmap bitmap) throws Exception {
        // A null bitmap keeps the previous preview image.
        if (bitmap != null) {
            binding.previewImageView.setImageBitmap(bitmap);
        }
    }

    private void markFirstClick() {
        firstClick = true;
    }

    private static void ignoreEvent(int i, String s) {
    }

    private void showInput(int type) {
        showInputDialog(type, type, null, false, true);
    }

    private void onResetClick() {
        resetViewTransforms();
    }

    // 复位图
    private void onResetClick(View v) {
        reset();
    }

    public ArrayList<MenuItem2> getModuleItems() {
        return moduleItems;
    }

    public MonitorPlayer getMonitorPlayer() {
        return monitorPlayer;
    }

    public PlaybackPlayer getPlaybackPlayer() {
        return playbackPlayer;
    }

    public Intent getResultIntent() {
        return resultIntent;
    }

    public String getErrorText() {
        return errorText;
    }

    public long getUserId() {
        return userId;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }
}
