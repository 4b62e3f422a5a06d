package lanbeno.jinheapp.main.stream.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.gesture.GestureController;
import app.util.Logger;
import app.util.StatusBarUtils;
import app.util.TimeUtils;
import app.util.ToastHelper2;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import java.util.ArrayList;
import java.util.Locale;

import me.jessyan.autosize.AutoSize;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialog;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataBackMessage;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.stream.adapter.BackSDAdapter;
import lanbeno.jinheapp.main.ui.DialogAllSetting;
import lanbeno.jinheapp.main.ui.DialogCloudTips;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.data.data.UserDevice;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a device stream in one of three modes chosen by playMode: 0 runs the live monitor, 1 runs
 * SD playback through playbackPlayer, 2 plays in binding.ijkPlayer.
 */
public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {

    private static final int MSG_UPDATE_PLAY_TIME = 1;
    private final Handler uiHandler = new HideHandler(this);
    boolean isFullScreen; //判断全屏
    float volume;
    MonitorPlayer monitorPlayer;


    int playMode = 0; //播放模式
    private boolean firstResume = true; //判断 onResume 方法第一次执行
    private boolean isMuted = false;
    private int selectedIndex = -1; //当前选中的回放索引，-1 表示未选中
    private LoadingDialog loadingDialog;
    private String errorText = ""; //缓存的设备属性 JSON
    private final ArrayList<DataBackMessage> backMessages = new ArrayList<>(); //获取设备回放数据 list
    private BackSDAdapter backSdAdapter; //回访数据 Adapter 绑定数据
    private boolean controlsHidden = false;
    boolean isPortrait = true;
    GestureController commandHelper;
    private DialogAllSetting settingDialog; //Dialog 全局设置
    private DialogCloudTips cloudTipsDialog; //Dialog 云提示
    private boolean firstLoad = true;
    private boolean isRecording = false; //判断 当前正在播放
    private boolean isDemo; //判断 是否为 DEMO演示
    private boolean skipProfiling;
    private PlaybackPlayer playbackPlayer;
    private UserDevice userDevice;
    private long userId;
    private io.reactivex.disposables.b timerDisposable;
    private io.reactivex.disposables.b timerDisposable2;

    @Override
    protected void onResume() {
        super.onResume();
        if (isPortrait) {
            // Density is recomputed on every resume because orientation may have changed: portrait
            // uses 414 as the design width, landscape 736.
            AutoSize.autoConvertDensity(this, 414f, true);
        } else {
            AutoSize.autoConvertDensity(this, 736f, true);
        }

        // The first onResume follows onCreate, so nothing is resumed then; later calls restore
        // whatever onStop interrupted.
        if (!firstResume) {
            if (!skipProfiling && !isDemo) {
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            }
            if (!isMuted) {
                if (playMode == 2) {
                    // isRecording is set by onStop only when a player was playing, so only a
                    // stream that was running is restarted.
                    if (isRecording) {
                        binding.ijkPlayer.start();
                        binding.playControlStart.setImageResource(R.drawable.vector_ijk_pause);
                        int ss = binding.ijkPlayer.getCurrentPosition();
                        binding.playControlPosition.setText(TimeUtils.formatDuration(ss, true));
                        // The seek bar shares units with the player position, so the same value
                        // feeds the label and the progress.
                        binding.playControlSeek.setProgress((int) (ss));
                        // Starts the periodic play-time refresh one second after resuming.
                        uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_PLAY_TIME, 1000);
                    }
                } else if (playMode == 1) {
                    // The playback source is re-set at the segment start time plus the seek
                    // progress, so playback resumes near where it stopped; with no valid selection
                    // only playBack() runs.
                    if (selectedIndex != -1 && selectedIndex < backMessages.size()) {
                        DataBackMessage selectItem = backSdAdapter.getData().get(selectedIndex);
                        playbackPlayer.setDataResource(userDevice.device.getTid(), selectItem.playback.startTime + binding.playControlSeek.getProgress(), selectItem.playback);
                    }
                    // The 500 ms delay lets the resumed activity settle before the stream
                    // reconnects.
                    uiHandler.postDelayed(() -> playBack(), 500);
                } else if (playMode == 0) {
                    uiHandler.postDelayed(() -> playMonitor2(), 500);
                }
            }
        }
        // These flags are cleared after use so a later resume only acts on what the next onStop
        // records.
        firstResume = false;
        isMuted = false;
        isRecording = false;
    }


    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存用户 ID 与设备信息
        outState.putLong("EXTRA_USER_ID", userId);
        outState.putSerializable("EXTRA_USER_DEVICE", userDevice);
    }

    // 停止播放，隐藏按钮和进度条
    @Override
    protected void onStop() {
        super.onStop();
        isMuted = false;
        if (settingDialog != null && settingDialog.isAdded()) {
            settingDialog.dismiss();
        }
        if (cloudTipsDialog != null && cloudTipsDialog.isAdded()) {
            cloudTipsDialog.dismiss();
        }
        resetRecordState();
        resetTalkState(true);
        // This must run after the record and talk resets and before the players are paused or
        // stopped below, or the playing state is lost.
        if (binding.ijkPlayer.isPlaying() || playbackPlayer.isPlaying()) {
            isRecording = true;
        }
        // When ijkPlayer is hidden a device stream was showing, so the loading indicator is shown
        // ready for reconnecting; otherwise the local player is paused and its button reset to
        // play.
        if (binding.ijkPlayer.getVisibility() != View.VISIBLE) {
            binding.pbStreamLoading.setVisibility(View.VISIBLE);
        } else {
            binding.ijkPlayer.pause();
            binding.playControlStart.setImageResource(R.drawable.vector_ijk_play);
        }
        if (!skipProfiling && !isDemo) {
            IjkMediaPlayer.native_profileEnd();
        }
        binding.gStreamNotFull.setVisibility(View.GONE);
        binding.tvStreamKb.setVisibility(View.GONE);
        binding.ivStreamStreamHdsd.setVisibility(View.GONE);
        if (!isFullScreen) {
            binding.clStreamLiveBottomContent.setVisibility(View.GONE);
        }
        // Each player is stopped only while it is connecting or connected to the device.
        if (playbackPlayer.isConnectingOrConnectedDev())
            playbackPlayer.stop();
        if (monitorPlayer.isConnectingOrConnectedDev())
            monitorPlayer.stop();
    }

    // 管理通知栏与系统UI颜色一致
    @Override
    public void initStatusBar() {
        if (isFullScreen) {
            StatusBarUtils.setStatusBarAlpha(this, 0, false);
        } else {
            StatusBarUtils.setStatusBarColor2(this, Color.WHITE);
        }
    }


    // 更新缓存的设备属性 JSON 中的单个字段
    public void updateProperty(String key, long value, String value2) {
        try {
            // errorText must hold JSON with both ProReadonly and ProWritable objects; if parsing
            // or any lookup fails, the exception is caught and the cache stays unchanged.
            JSONObject erroerJson = new JSONObject(errorText);
            JSONObject ProReadonly = erroerJson.getJSONObject("ProReadonly");
            JSONObject ProWritable = erroerJson.getJSONObject("ProWritable");

            // Writable keys carry a "ProWritable." prefix and set setVal; only timezone takes the
            // string value2, all others the long value.
            if (key.equals("ProWritable.videoFlip"))
                ProWritable.getJSONObject("videoFlip").put("setVal", value);
            if (key.equals("ProWritable.antiFlicker"))
                ProWritable.getJSONObject("antiFlicker").put("setVal", value);
            if (key.equals("ProWritable.nightFillMode"))
                ProWritable.getJSONObject("nightFillMode").put("setVal", value);
            if (key.equals("ProWritable.ledIndicator"))
                ProWritable.getJSONObject("ledIndicator").put("setVal", value);
            if (key.equals("ProWritable.talkVolume"))
                ProWritable.getJSONObject("talkVolume").put("setVal", value);
            if (key.equals("ProWritable.allDayRecord"))
                ProWritable.getJSONObject("allDayRecord").put("setVal", value);
            if (key.equals("ProWritable.pirPostCfg"))
                ProWritable.getJSONObject("pirPostCfg").put("setVal", value);
            if (key.equals("ProWritable.keyPostCfg"))
                ProWritable.getJSONObject("keyPostCfg").put("setVal", value);
            if (key.equals("ProWritable.lowpowerPostCfg"))
                ProWritable.getJSONObject("lowpowerPostCfg").put("setVal", value);
            if (key.equals("ProWritable.smdActive"))
                ProWritable.getJSONObject("smdActive").put("setVal", value);
            if (key.equals("ProWritable.humanIndicator"))
                ProWritable.getJSONObject("humanIndicator").put("setVal", value);
            if (key.equals("ProWritable.pirSensit"))
                ProWritable.getJSONObject("pirSensit").put("setVal", value);
            if (key.equals("ProWritable.lpProtect"))
                ProWritable.getJSONObject("lpProtect").put("setVal", value);
            if (key.equals("ProWritable.powerMode"))
                ProWritable.getJSONObject("powerMode").put("setVal", value);
            if (key.equals("ProWritable.slMode"))
                ProWritable.getJSONObject("slMode").put("setVal", value);
            if (key.equals("ProWritable.timezone"))
                ProWritable.getJSONObject("timezone").put("setVal", value2);

            // Read-only keys have no prefix and write into the stVal object of their section.
            if (key.equals("rssi"))
                ProReadonly.getJSONObject("WirelessModInfo").getJSONObject("stVal").put("rssi", value);
            if (key.equals("state"))
                ProReadonly.getJSONObject("storage").getJSONObject("stVal").put("state", value);
            if (key.equals("total"))
                ProReadonly.getJSONObject("storage").getJSONObject("stVal").put("total", value);
            if (key.equals("remain"))
                ProReadonly.getJSONObject("storage").getJSONObject("stVal").put("remain", value);
            if (key.equals("BatteryStat"))
                ProReadonly.getJSONObject("batteryInfo").getJSONObject("stVal").put("BatteryStat", value);
            if (key.equals("BatteryPercent"))
                ProReadonly.getJSONObject("batteryInfo").getJSONObject("stVal").put("BatteryPercent", value);

            erroerJson.put("ProReadonly", ProReadonly);
            erroerJson.put("ProWritable", ProWritable);
            // The cache is rewritten even when the key matches nothing, so an unknown key leaves
            // the content unchanged.
            errorText = erroerJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查询设备升级状态，升级中则退出
    private void checkUpgradeState() {
        byte[] sendData = "{\"data\":{\"get_host_state\":\"\"}}".getBytes();
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(userDevice.device.getTid(), sendData, new IResultListener<DataMessage>() {
            @Override
            public void onSuccess(DataMessage dataMessage) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(dataMessage.data));
                    int status = jsonObject.getJSONObject("data").getInt("get_host_state");
                    // Either of these states shows the upgrading toast and closes the screen; any
                    // other state leaves it open.
                    if (status == 100 || status == 30) {
                        ToastHelper2.show(getString(R.string.ver_uping));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.error(StreamActivity.class.getName(), String.format(Locale.ENGLISH, " checkEquipmentUp onError : %d , s : %s", errorCode, errorMsg));
            }

            @Override
            public void onStart() {
            }
        });
    }

    private void applyVolume() {
        commandHelper.setScale(volume);
    }

    // 延迟加载回放列表
    private void delayedStart() {
        // The list load is deferred 500 ms through uiHandler so it runs on the main thread after
        // the current work.
        uiHandler.postDelayed(() -> loadPlaybackList(), 500);
    }


}
