package lanbeno.jinheapp.main.stream.activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.fenrevo.iotvideo.vas.VasMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.data.DateGroup;
import app.image.ImageLoader;
import app.ui.MenuItem2;
import app.util.AppPaths;
import app.util.Logger;
import app.util.MediaScanner;
import app.util.PrefsHelper;
import app.util.ToastHelper2;

import org.json.JSONException;
import org.json.JSONObject;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataCloudEntity;
import lanbeno.jinheapp.main.data.DataCloudEvent;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.stream.adapter.BackAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackCloudAdapter;
import lanbeno.jinheapp.main.ui.DialogAllSetting;
import lanbeno.jinheapp.main.ui.DialogEvent;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.ui.ruler.ViewZoomRuler;

/**
 * Live view and playback screen for one device. Device replies arrive as JSON bytes in
 * handleUserData, and cloud recordings are paged by the last alarm id.
 */
public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {
    MonitorPlayer monitorPlayer;
    private UserDevice userDevice;
    private DialogAllSetting settingDialog;
    private DialogEvent eventDialog;

    /**
     * Stream level reported by the device: 2 for hd, 1 for sd, and -1 until a hd_sd reply arrives.
     */
    private int deviceIndex = -1;

    //播放状态
    int playMode = 0;

    private int retryCount = 0;

    private float startX;
    private float startY;
    private long startTime;
    float touchScale;

    private boolean isSoundOn = true;
    private boolean autoPlay = true;
    private boolean fullScreen;

    private final ArrayList<DateGroup> backItems = new ArrayList<>();
    private BackAdapter backAdapter;

    //云端录像
    private int pageIndex = 0;
    private long cloudStartTime = 0;
    private long cloudEndTime = 0;
    private final List<Integer> pageNumbers = new ArrayList<>();
    private String cloudEventId = "";
    private final ArrayList<DataCloudEvent> cloudEvents = new ArrayList<>();

    private final ArrayList<String> cloudDates = new ArrayList<>();
    private final ArrayList<DateGroup> cloudItems = new ArrayList<>();

    private BackCloudAdapter cloudAdapter;
    private int renderMode = 1;

    private final ArrayList<MenuItem2> moduleItems = new ArrayList<>();

    private boolean isMuteToggled = false;

    boolean isPortrait = true;
    private PopupWindow popupWindow;
    private int retryCount2 = 0;
    private int cloudState = 0;

    //停止对讲时减1
    private byte errorCode = 0;

    private int portraitSize = 0;

    private Callback2 callback;
    private long userId;
    private String pendingText;
    private String extraText;

    interface Callback2 {
        void onComplete();
    }



    /**
     * -1 until a zoom reply is seen, 0 when the device reports no version, and above 0 when the
     * zoom ruler is in use. It is stored per device tid.
     */
    private int zoomVersion = -1;

    private final Handler uiHandler = new HideHandler(this);



    /**
     * Shows the zoom controls for the zoom ruler and hides the full zoom buttons. Both rulers get
     * the same number count and share one move listener, so they stay in step.
     */
    private void setZoomNumbers(int zoomVersion) {
        binding.ivStreamLiveFullZoomIn.setVisibility(View.GONE);
        binding.ivStreamLiveFullZoomOut.setVisibility(View.GONE);
        binding.vzrZoomRuler.setNumbers(zoomVersion);
        binding.vzrStreamZoomRuler.setNumbers(zoomVersion);
        binding.vzrStreamZoomRuler.setVisibility(View.VISIBLE);
        binding.ivStreamZoomIn.setVisibility(View.VISIBLE);
        binding.ivStreamZoomOut.setVisibility(View.VISIBLE);
        ViewZoomRuler.OnZoomMoveListener listener = position -> onZoomMove(position);
        binding.vzrZoomRuler.setZoomMoveListener(listener);
        binding.vzrStreamZoomRuler.setZoomMoveListener(listener);

        bindTouchListeners();
    }


    private void handleUserData(byte[] bytes) {
        // Replies can arrive after the views are released, so nothing is touched without a
        // binding.
        if (binding == null) return;
        // Every reply ends the waiting state, including replies that match no branch below.
        dismissDialog();
        String str2 = new String(bytes);
        Logger.debug(StreamActivity.class.getName(), " 1 setUserDataListener : " + str2);
        boolean hasError = false;
        try {
            JSONObject jObject1 = new JSONObject(str2);
            String str3 = jObject1.toString();
            // Replies are matched by a text prefix of the serialized JSON, so the "data" keys must
            // keep exactly this order and spacing. A reply that matches no branch leaves hasError
            // false and shows no toast.
            if (str3.contains("{\"data\":{\"ptz_cali\":\"set\",\"px\":")) {
                    // A missing "result" throws JSONException, and the catch below turns it into
                    // the generic error toast.
                    if (jObject1.getInt("result") == 0) {
                        if (binding.jwPlayer1.getPtzCalibrationLayout() != null && binding.jwPlayer1.getPtzCalibrationLayout().getVisibility() == View.VISIBLE) {
                            binding.jwPlayer1.getPtzCalibrationLayout().onCalibrationSet();
                        }
                    }else{
                        hasError = true;
                    }
            } else if (str3.contains("{\"data\":{\"ptz_finger_track\":{\"px\":")) {
                int result3 = jObject1.getInt("result");
                if (result3 == -101) {//设备4G重启中
                    ToastHelper2.show(getString(R.string.device_4g_resetting));
                } else if (result3 == -103) {//云台自动校准中
                    ToastHelper2.show(getString(R.string.ptz_calibrationing));
                } else if (result3 == -2) {//zoom校准中
                    ToastHelper2.show(getString(R.string.zoom_calibration_in_progress));
                } else if (result3 == 1) {//手动指针追踪中
                    ToastHelper2.show(getString(R.string.ptz_fingertracking_Processing));
                } else if (result3 != 0) {
                    hasError = true;
                }
            } else if (str3.contains("{\"data\":{\"ptz_cali_auto\":\"start\"}")) {
                int result = jObject1.getInt("result");
                if (result == 0) {
                    showCountdownTip(getString(R.string.ptz_calibration_tips_1), 300);
                } else if (result == -101) {//设备4G重启中
                    ToastHelper2.show(getString(R.string.device_4g_resetting));
                } else if (result == -103) {//云台自动校准中
                    ToastHelper2.show(getString(R.string.ptz_calibrationing));
                } else if (result == -2) {//zoom校准中
                    ToastHelper2.show(getString(R.string.zoom_calibration_in_progress));
                } else {
                    hasError = true;
                }
            } else if (str3.contains("{\"data\":{\"ptz_cali_auto\":\"inquire\"}")) {
                if (jObject1.getInt("result") == 0) {//云台校准已完成
                    ToastHelper2.show(getString(R.string.ptz_calibration_completed));
                } else {//云台校准失败
                    ToastHelper2.show(getString(R.string.ptz_calibration_failed));
                }
            } else if (str3.contains("{\"data\":{\"zoom\":100}")) {//校准zoom
                int result = jObject1.getInt("result");
                if (result == 0) {
                    showCountdownTip(getString(R.string.zoom_calibration_tips_1), 120);
                } else if (result == -101) {//设备4G重启中
                    ToastHelper2.show(getString(R.string.device_4g_resetting));
                } else if (result == -103) {//云台自动校准中
                    ToastHelper2.show(getString(R.string.ptz_calibrationing));
                } else if (result == -2) {//zoom校准中
                    ToastHelper2.show(getString(R.string.zoom_calibration_in_progress));
                } else {
                    hasError = true;
                }
            } else if (str3.contains("{\"data\":{\"zoom\":200}")) {
                // An absent "version" counts as 0 and takes the reset branch below.
                int version = 0;
                if (jObject1.has("version")) {
                    version = jObject1.getInt("version");
                }
                //version>0且与当前zoomVersion不同时，保存新版本号并显示ruler
                if (version > 0) {
                    // Storing and rebuilding the ruler only on a change avoids rebinding its
                    // listeners on every reply.
                    if (zoomVersion != version) {
                        zoomVersion = version;
                        PrefsHelper.putInt("SHARE_PRE_ZOOM_VERSION_" + userDevice.device.getTid(), zoomVersion);
                        setZoomNumbers(zoomVersion);
                    }
                    // Negative results other than -1 change nothing.
                    double result = jObject1.getDouble("result");
                    if (result>=0) {
                        if (result < 1) {
                            result = 1;//小于1时按1处理
                        }
                        // The ruler position counts down from the top. With version 5 and result
                        // 2.3, p = 50 - 23 = 27. A result of 0.5 is clamped to 1, giving 40.
                        int p = (int) (zoomVersion * 10 - result * 10);
                        Logger.debug(StreamActivity.class.getName(), "  zoom  200 pos : " + p);
                        binding.vzrZoomRuler.setPosition(p, false);
                        binding.vzrStreamZoomRuler.setPosition(p, false);
                    } else if (result == -1) {//返回-1时隐藏指示器
                        binding.vzrZoomRuler.setIndicatorShow(false);
                        binding.vzrStreamZoomRuler.setIndicatorShow(false);
                    }
                } else {
                    //version不大于0时，zoomVersion归0并保存
                    if (zoomVersion != 0) {
                        zoomVersion = 0;
                        PrefsHelper.putInt("SHARE_PRE_ZOOM_VERSION_" + userDevice.device.getTid(), zoomVersion);
                        updateControlsVisibility2();
                    }
                }
            } else if (str3.contains("{\"data\":{\"zoom_go\":")) {//控制zoom
                int result = jObject1.getInt("result");
                if (result != 0) {//没成功时，显示一个旧的zoom位置
                    int p = binding.vzrZoomRuler.getPrePos();
                    binding.vzrZoomRuler.setPosition(p, false);
                    binding.vzrStreamZoomRuler.setPosition(p, false);
                    if (result == -101) {//设备4G重启中
                        ToastHelper2.show(getString(R.string.device_4g_resetting));
                    } else if (result == -103) {//云台自动校准中
                        ToastHelper2.show(getString(R.string.ptz_calibrationing));
                    } else if (result == -2) {//zoom校准中
                        ToastHelper2.show(getString(R.string.zoom_calibration_in_progress));
                    } else {
                        hasError = true;
                    }
                }
            } else if (str3.contains("{\"data\":{\"zoom\":0}")) {//查询zoom值
                double result = jObject1.getDouble("result");
                // Unlike the zoom 200 reply, a result from 0 up to 1 is not clamped here and
                // leaves the ruler unchanged.
                if (result < 0) {//小于0时提示错误
                    hasError = true;
                } else if (result >= 1) {//只有在zoom版本号正常的情况下，才更新ruler
                    if (zoomVersion > 0) {
                        int p = (int) ((zoomVersion * 10) - result * 10);
                        Logger.debug(StreamActivity.class.getName(), "  zoom  0 pos : " + p);
                        binding.vzrZoomRuler.setPosition(p, false);
                        binding.vzrStreamZoomRuler.setPosition(p, false);
                    }
                }
            } else if (str3.contains("{\"data\":{\"hd_sd\":\"get\"}")) {
                String hdSdResult = jObject1.getString("result");
                if (hdSdResult.equals("hd") || hdSdResult.equals("sd")) {
                    // Any result other than "hd" or "sd" is ignored, so deviceIndex keeps its old
                    // value.
                    int hdSdLevel = hdSdResult.equals("hd") ? 2 : 1;
                    deviceIndex = hdSdLevel;
                    binding.ivStreamStreamHdsd.setImageResource(hdSdLevel == 2 ? R.mipmap.mip_stream_live_fhd : R.mipmap.mip_stream_live_hd);
                    binding.ivStreamLiveFullHdsd.setImageResource(deviceIndex == 2 ? R.mipmap.mip_stream_live_fhd_full : R.mipmap.mip_stream_live_hd_full);
                    // The buttons are only ever made visible here, never hidden, and only for role
                    // 0 while live playback (playMode 0) is running.
                    if (userDevice.role == 0) {
                        if (isPortrait) {
                            if (playMode == 0 && monitorPlayer.isPlaying()) {
                                binding.ivStreamStreamHdsd.setVisibility(View.VISIBLE);
                            }
                        }
                        if (!isPortrait) {
                            if (playMode == 0 && monitorPlayer.isPlaying()) {
                                binding.ivStreamLiveFullHdsd.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else if (str3.contains("{\"data\":{\"hd_sd\":\"set\",\"val\":\"hd\"}")) {
                if (jObject1.getInt("result") == 0) {
                    deviceIndex = 2;
                    binding.ivStreamLiveFullHdsd.setImageResource(R.mipmap.mip_stream_live_fhd_full);
                    binding.ivStreamStreamHdsd.setImageResource(R.mipmap.mip_stream_live_fhd);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } else {
                    hasError = true;
                }
            } else if (str3.contains("{\"data\":{\"hd_sd\":\"set\",\"val\":\"sd\"}")) {
                if (jObject1.getInt("result") == 0) {
                    deviceIndex = 1;
                    binding.ivStreamLiveFullHdsd.setImageResource(R.mipmap.mip_stream_live_hd_full);
                    binding.ivStreamStreamHdsd.setImageResource(R.mipmap.mip_stream_live_hd);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } else {
                    hasError = true;
                }
            } else if (str3.contains("mt_data")) {// 写指令返回


                // If data has no mt_data, this throws and the generic error toast is shown.
                int result = new JSONObject(str2).getJSONObject("data").getInt("mt_data");
                if(result == 0){
                    if (callback != null) {
                        callback.onComplete();
                    }
                }else if(result == -200) {//已到达云台最大运动角度
                    ToastHelper2.show(getString(R.string.equipment_rocker_max_angle));
                }else if (result == -201) {
                    hasError = true;
                }else if(result == -202 || result == -101) {//设备4G重启中
                    ToastHelper2.show(getString(R.string.device_4g_resetting));
                }else if(result == -103){
                    ToastHelper2.show(getString(R.string.ptz_calibrationing));
                }else if(result == -2){
                    ToastHelper2.show(getString(R.string.zoom_calibration_in_progress));
                }
                // The callback is cleared and the preset button re-enabled for every mt_data
                // reply, whatever the result.
                callback=null;
                if(binding!=null) {
                    binding.ivStreamLivePresetAdd.setClickable(true);
                    binding.ivStreamLivePresetAdd.setEnabled(true);
                }
            }
            if (hasError) {
                ToastHelper2.show(getString(R.string.http_code_other_1));
            }
        } catch (JSONException e) {
            ToastHelper2.show(getString(R.string.http_code_other_1));
            Logger.error(StreamActivity.class.getName(), "setUserDataListener e : " + e.toString());
        }
    }

    /**
     * seconds is the elapsed count. For totalSeconds 300 and seconds 0 the mask shows 299 s, and
     * the countdown ends when seconds reaches 299.
     */
    private void updateCountdown(int totalSeconds, String rightText, Long seconds) throws Exception {
        if (binding == null) return;
        if (seconds >= (totalSeconds - 1)) {
            // totalSeconds also tells which calibration ran: 120 for zoom and 300 for the PTZ auto
            // run, as passed from handleUserData.
            if (totalSeconds == 120) {
                ToastHelper2.show(getString(R.string.zoom_calibration_complete));//Zoom校准完成
            } else if (totalSeconds == 300) {
                showLoading();
                long result = monitorPlayer.sendUserData("{\"data\":{\"ptz_cali_auto\":\"inquire\"}}".getBytes());
                // A nonzero return means the inquiry was not sent. The retry goes through
                // startPtzCalibration after 500 ms.
                if (result != 0) {
                    uiHandler.postDelayed(() -> startPtzCalibration(), 500);//发送失败时500毫秒后重试
                }
            }
            // Controls are refreshed on both completion paths before returning.
            refreshControls();
            return;
        }
        binding.tvBlurMask.setText(String.format(Locale.ENGLISH, "%s\n\n%d s",
                rightText, ((totalSeconds - 1) - seconds)));
    }

    /**
     * showError resets the speak icons even when no talk is active. stopTalk is called only while
     * talking.
     */
    private void resetTalkState(boolean showError) {
        if (monitorPlayer.isTalking() || showError) {
            if(monitorPlayer.isTalking()) {
                // The speak button is disabled here, and this method never re-enables it.
                binding.tvStreamLiveSpeak.setClickable(false);
                monitorPlayer.stopTalk(StreamActivity::logStopTalk);
                // The counter is lowered once per stopped talk and never goes below 0.
                if (errorCode > 0) errorCode--;
            }
            binding.ivStreamLiveFullSpeak.setImageResource(R.mipmap.mip_stream_full_speak_off);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_stream_speak_off, null);
            // setCompoundDrawables draws nothing without bounds, so they are set from the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvStreamLiveSpeak.setCompoundDrawables(null, drawable, null, null);
            binding.tvStreamLiveSpeak.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
        }
    }

    private void onSnapShotResult(String path, int i, String s) {
        Logger.debug(StreamActivity.class.getName(), "ISnapShotListener i : " + i + " , s : " + s);
        if (binding == null) return;
        if (i == 0) {
            MediaScanner.scanFile(path);
            // The delayed message 3 is queued only when the preview first becomes visible.
            // Snapshots taken while it is showing do not restart the 1000 ms delay.
            if (binding.llStreamSnapPreview.getVisibility() == View.GONE) {
                binding.llStreamSnapPreview.setVisibility(View.VISIBLE);
                uiHandler.removeMessages(3);
                uiHandler.sendEmptyMessageDelayed(3, 1000L);
            }
            ImageLoader.with(getApplicationContext()).load(s)
                    .apply(com.bumptech.glide.request.h_2.l0(new com.bumptech.glide.load.resource.bitmap.w_2(6)))
                    .into(binding.ivStreamSnapPreview);
        } else {
            ToastHelper2.show(getString(R.string.equipment_other_err));
        }

        // Reset whether the snapshot succeeded or failed.
        isMuteToggled = false;
    }

    /**
     * position2 0 is a refresh and 1 loads more. An empty cloudEventId means the first page is
     * requested.
     */
    private void loadCloudEvents(int position2) {
        // For role 0 on a refresh, a free or buy tip replaces the list when AppPaths.enabled is
        // false. If neither tip applies, the request below still runs.
        if (!AppPaths.enabled && userDevice.role == 0 && position2 == 0) {
            if (binding == null) return;
            String str = null;
            // The free offer is shown when freeCloud is 1 and the device either never had cloud
            // service or its expired label is visible.
            if (userDevice.device.freeCloud == 1 && (userDevice.device.getLastCloudEndTime() == 0 || (userDevice.device.getLastCloudEndTime() != 0 && binding.tvStreamCloudExpiredTxt.getVisibility() == View.VISIBLE))) {//提示免费领取
                str = String.format(Locale.ENGLISH, "%s >", getString(R.string.pay_free));
            } else if (userDevice.device.getLastCloudEndTime() == 0) {
                str = String.format(Locale.ENGLISH, "%s >", getString(R.string.cloud_buy_title));
            }
            if (str != null) {
                backAdapter.getCloudFragment().getRefreshLayout().r();
                backAdapter.getCloudFragment().getRefreshLayout().F(true);
                cloudEvents.clear();
                cloudAdapter.notifyDataSetChanged();
                backAdapter.getCloudFragment().showCloudTip(str, view -> onCloudBuyClick(view));
                return;
            }
        }

        // Pages hold 50 events, and cloudEventId is the cursor for the next page.
        VasMgr.getVasService().getEventListWithDeviceId(userDevice.device.getTid(), cloudStartTime, cloudEndTime, pageNumbers, 50, cloudEventId, true, new SubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                // Results are handled on the UI thread, and dropped if the views are already
                // released.
                runOnUiThread(() -> {
                    if (binding == null) return;
                    Logger.debug(StreamActivity.class.getName(), String.format("loadCloudDatas : %s", jsonObject));
                    DataCloudEntity entity = JSONUtils.JsonToEntity(jsonObject.toString(), DataCloudEntity.class);
                    // The old list is cleared only when a first page actually brings items, so it
                    // stays on screen until then.
                    if (entity != null && entity.data != null && entity.data.list != null && entity.data.list.size() > 0 && TextUtils.isEmpty(cloudEventId)) {
                        cloudEvents.clear();
                        backAdapter.getCloudFragment().getRefreshLayout().D();
                    }
                    // && binds tighter than ||, so this reads: no entity, no data, or an empty
                    // list on a first page.
                    if (entity == null || entity.data == null || (entity.data.list == null || entity.data.list.size() == 0) && TextUtils.isEmpty(cloudEventId)) {
                        resetCloudList();
                    } else if (entity.data.list == null || entity.data.list.size() == 0) {//加载更多时没有数据
                        backAdapter.getCloudFragment().getRefreshLayout().q();
                    } else {
                        if (TextUtils.isEmpty(cloudEventId)) {
                            backAdapter.getCloudFragment().getRefreshLayout().r();
                        } else {
                            backAdapter.getCloudFragment().getRefreshLayout().m();
                        }
                        backAdapter.getCloudFragment().getRefreshLayout().E(true);
                        backAdapter.getCloudFragment().setEditMode(false);
                        String prefix = entity.data.imgUrlPrefix;
                        String filterType = binding.tvStreamPlaybackEvent.getText().toString();
                        boolean isEdit2 = backAdapter.getCloudFragment().isEditMode();
                        for (DataCloudEntity.DataEntity.ListEntity item : entity.data.list) {
                            cloudEvents.add(new DataCloudEvent(item, prefix, isEdit2));
                        }
                        //根据类型过滤
                        cloudAdapter.setFilterType(filterType);
                        cloudAdapter.notifyDataSetChanged();
                        // The list is non-empty here, so its last alarm id becomes the cursor for
                        // the next load.
                        cloudEventId = cloudEvents.get(cloudEvents.size() - 1).entity.alarmId;
                        if (position2 == 1) {
                            ToastHelper2.show(getString(R.string.ui_more_loaded));
                        }
                    }
                });
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                runOnUiThread(() -> {
                    if (binding == null) return;
                    // A failed load-more changes nothing on screen and is only logged.
                    if (position2 != 1) {
                        // These two error codes are handled like an empty result, not like a
                        // failure.
                        if (throwable.getMessage().contains(":10010,") || throwable.getMessage().contains(":14003,")) {
                            resetCloudList();
                        } else {
                            cloudEvents.clear();
                            cloudAdapter.notifyDataSetChanged();
                            backAdapter.getCloudFragment().showEmptyView(getString(R.string.http_code_other_2), R.drawable.vector_no_data_ufo);
                            if (TextUtils.isEmpty(cloudEventId)) {
                                backAdapter.getCloudFragment().getRefreshLayout().r();
                            } else {
                                backAdapter.getCloudFragment().getRefreshLayout().m();
                            }
                            backAdapter.getMessageFragment().getRefreshLayout().F(true);
                        }
                    }
                });
                // Logged on the calling thread, outside the UI-thread hop.
                Logger.error(StreamActivity.class.getName(), String.format("loadCloudDatas : %s", throwable.getMessage()));
            }
        });
    }

    private void updateBottomLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clPlayRoot.getLayoutParams();
        // The value from ScreenUtils.getScreenWidth() is scaled by 9/16 and doubled, then SizeUtils.dp2px(2.0f) is added. For d()
        // = 1080 the part before the addition is 1080 / 16 * 9 * 2 = 1215.
        int topHeight = (int) (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 1.0f / 16 * 9 * 2) + SizeUtils.dp2px(2.0f);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The bottom, left and right constraints are cleared so that only the toolbar anchor and
        // the fixed height place the view.
        layoutParams.bottomToBottom = ConstraintSet.UNSET;
        layoutParams.leftToLeft = ConstraintSet.UNSET;
        layoutParams.rightToRight = ConstraintSet.UNSET;

        layoutParams.height = topHeight;
        layoutParams.topToTop = R.id.toolbar;
        binding.clPlayRoot.setLayoutParams(layoutParams);
    }

}
