package lanbeno.jinheapp.main.stream.activity;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.fenrevo.iotvideo.vas.VasMgr;
import com.fenrevo.iotvideo.vas.VasService;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import app.util.Logger;
import app.util.TimeUtils;
import app.util.ToastHelper2;

import org.json.JSONException;
import org.json.JSONObject;

import reactive.RxFlow;
import schedulers.MainSchedulers;
import lanbeno.jinheapp.main.R$color;
import lanbeno.jinheapp.main.R$drawable;
import lanbeno.jinheapp.main.R$mipmap;
import lanbeno.jinheapp.main.R$string;
import lanbeno.jinheapp.main.data.DataBackMessage;
import lanbeno.jinheapp.main.data.DataCloudEvent;
import lanbeno.jinheapp.main.data.DataModuleSetting;
import lanbeno.jinheapp.main.data.VideoPlayAddress;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.stream.adapter.BackAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackCloudAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackSDAdapter;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.ui.DialogDes;
import dalralia.jinhe.data.data.UserDevice;

/**
 * Plays one device as live video (monitorPlayer), SD card playback (playbackPlayer) or cloud event
 * video (ijkPlayer). Only one source plays at a time; each switch stops or pauses the others.
 */
public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {

    private int deviceIndex = -1;
    /*
     * 0:直播
     * 1:时光回放
     * 2:事件云回放
     */
    int playMode = 0;
    private boolean autoPlay = true;
    private PlaybackPlayer playbackPlayer;
    MonitorPlayer monitorPlayer;

    private BackAdapter backAdapter;

    private int selectedIndex = -1;

    private long playbackTime = -1L;
    private String currentRecordName = "";
    private String infoText;

    private long startTime;
    private long endTime;

    private final ArrayList<DataBackMessage> backMessages = new ArrayList<>();
    private BackSDAdapter backSdAdapter;
    private final ArrayList<String> backFileNames = new ArrayList<>();

    private BackCloudAdapter cloudAdapter;
    private int selectedCloudIndex = -1;
    private final ArrayList<DataCloudEvent> cloudEvents = new ArrayList<>();

    private int renderMode = 1;
    private final ArrayList<DataModuleSetting> moduleSettings = new ArrayList<>();

    private io.reactivex.disposables.Disposable timerDisposable;
    private io.reactivex.disposables.Disposable countdownDisposable;
    boolean isFullScreen;
    private boolean kbHidden;

    private boolean isMuteToggled = false;

    private boolean controlsHidden = false;

    boolean isPortrait = true;
    private boolean firstLoad = true;
    private int pendingCount = 0;
    boolean hasExtraPanel = false;

    private float gestureValue;
    private DialogDes desDialog;
    private UserDevice userDevice;

    private final Handler uiHandler = new HideHandler(this);

    private final Intent resultIntent = new Intent();

    private int portraitSize = 0;
    private int lastSelectedPos = -1;

    float zoomScale;
    float currentScale;
    float volume;

    /**
     * Called before every source switch so that no recording survives it. It stops recording on
     * both device players and resets every record indicator to off.
     */
    private void resetRecordState() {
        if (this.monitorPlayer.isRecording()) {
            this.monitorPlayer.stopRecord();
        }

        if (this.playbackPlayer.isRecording()) {
            this.playbackPlayer.stopRecord();
        }
        Drawable d = ResourcesCompat.getDrawable(getResources(), R$mipmap.mip_stream_record_off, null);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        binding.tvStreamLiveRecord.setCompoundDrawables(null, d, null, null);
        binding.tvStreamLiveRecord.setTextColor(ResourcesCompat.getColor(getResources(), R$color.black, null));
        binding.ivStreamLiveFullRecord.setImageResource(R$mipmap.mip_stream_full_record_off);
        binding.playControlRecord.setImageResource(R$mipmap.mip_record_off_white);
        binding.tvStreamLiveRecordTime.setVisibility(View.GONE);
        binding.ivStreamLiveRecordPoint.setVisibility(View.GONE);
    }

    /**
     * Switches to cloud event playback. pos indexes cloudAdapter's data. Both device players are
     * stopped, and SD selection is cleared so that only one list shows a selection.
     */
    private void playCloudEvent(int pos) {
        resetRecordState();
        resetTalkState(true);
        if (this.monitorPlayer.isConnectingOrConnectedDev()) {
            this.monitorPlayer.stop();
        }
        if (this.playbackPlayer.isConnectingOrConnectedDev()) {
            this.playbackPlayer.stop();
        }
        // playMode is set to 2 before the address request starts, so the callbacks below can drop
        // a late response by checking it.
        playMode=2;
        selectedCloudIndex = pos;
        DataCloudEvent data = cloudAdapter.getData().get(pos);
        binding.ijkPlayer.setVisibility(View.VISIBLE);
        resetPlaybackUi();
        binding.playControlMute.setImageResource(binding.ijkPlayer.isMuted() ? R$mipmap.mip_stream_full_mute_off : R$mipmap.mip_stream_full_mute_on);
        resetViewTransforms();
        setControlsVisible(false);
        selectedIndex = -1;

        for (DataBackMessage s : backMessages) {
            s.checked = false;
        }
        backSdAdapter.notifyItemRangeChanged(0, backSdAdapter.getData().size());

        for (DataCloudEvent event : cloudEvents) {
            event.isClicked = false;
        }

        data.isClicked = true;
        cloudAdapter.notifyItemRangeChanged(0, cloudAdapter.getData().size());

        RecyclerView recyclerViewCloud = backAdapter.getCloudFragment().getRecyclerView();

        recyclerViewCloud.scrollToPosition(pos);

        binding.playControlSnap.setVisibility(View.GONE);
        binding.playControlRecord.setVisibility(View.GONE);
        binding.pbStreamLoading.setVisibility(View.VISIBLE);

        // With no cached URL, the address is fetched for the event's time span first.
        if (TextUtils.isEmpty(data.m3u8Url)) {
            VasService vasService = VasMgr.getVasService();
            vasService.getVideoPlayAddressWithDeviceId(
                    userDevice.device.getTid(),
                    data.entity.startTime,
                    data.entity.endTime,
                    new SubscriberListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(@NonNull JsonObject object) {
                            // A null binding means the views are gone, so the callback does
                            // nothing.
                            if (binding == null) {
                                return;
                            }
                            // Another source was picked while the request was in flight, so this
                            // response is ignored and the other source keeps playing.
                            if (playMode != 2) {
                                return;
                            }
                            Logger.debug(StreamActivity.class.getName(), "getVideoPlayAddress : " + object.toString());
                            VideoPlayAddress address = JSONUtils.JsonToEntity(object.toString(), VideoPlayAddress.class);
                            if (address == null) {
                                ToastHelper2.show(getString(R$string.cloud_loading_err));
                                return;
                            }
                            if (address.data == null || TextUtils.isEmpty(address.data.url)) {
                                ToastHelper2.show(getString(R$string.cloud_loading_err));
                                return;
                            }
                            // The fetched URL is kept on the event, so tapping the same event
                            // again skips the request and plays at once.
                            data.m3u8Url = address.data.url;
                            playCloudVideo(data);
                        }

                        @Override
                        public void onFail(@NonNull Throwable error) {
                            if (binding == null) {
                                return;
                            }
                            if (playMode != 2) {
                                return;
                            }
                            ToastHelper2.show(getString(R$string.cloud_loading_err));
                            Logger.error(StreamActivity.class.getName(), "getVideoPlayAddress error : " + error.toString());
                        }
                    }
            );
        } else {
            playCloudVideo(data);
        }
    }

    /**
     * Drives the zoom ruler panel open or closed. The width scales the base size by progress, and
     * the rotation runs 0 to 45 degrees. For example, a portraitSize of 600 at progress 0.5 gives
     * 300 px and 22.5 degrees.
     */
    private void onPanelAnimationUpdate(final int size, final float targetValue, ValueAnimator valueAnim) {
        if (binding == null) {
            return;
        }
        final float progress = (float) valueAnim.getAnimatedValue();
        final int width = (int) ((isPortrait ? portraitSize : size) * progress);
        final float rotation = 45f * progress;
        binding.ivStreamLiveFullZoomAnim.setRotation(rotation);
        binding.clZoomRuler.setAlpha(progress);
        ViewGroup.LayoutParams params = binding.clZoomRuler.getLayoutParams();
        // In portrait the panel grows vertically and in landscape horizontally.
        if (isPortrait) {
            params.height = width;
        } else {
            params.width = width;
        }
        binding.clZoomRuler.setLayoutParams(params);
        // The auto-hide is scheduled only once the animated value equals targetValue exactly.
        if (progress == targetValue) {
            scheduleControlsHide(binding.vrStreamLiveFullShake.getWidth());
        }
    }

    /**
     * A startTime of -1 means "start of the clip". Any other value only takes effect when the
     * player is already connected; on a fresh connection playback always starts at node.startTime.
     */
    private void playSdMessage(int pos, long startTime) {
        // This must be read before playMode is overwritten; updateTipsLayout runs only when coming
        // from live or cloud mode.
        boolean needUpdate = playMode != 1;
        playMode = 1;
        resetViewTransforms();
        if (needUpdate) {
            updateTipsLayout();
        }
        this.selectedIndex = pos;
        DataBackMessage data = backSdAdapter.getData().get(pos);
        this.playbackTime = data.playback.startTime;
        // autoPlay stays false while the switch is set up and is set back to true at the end.
        this.autoPlay = false;
        RecyclerView recyclerViewSD = backAdapter.getMessageFragment().getRecyclerView();
        recyclerViewSD.scrollToPosition(pos);

        resetRecordState();
        resetTalkState(true);
        if (this.monitorPlayer.isConnectingOrConnectedDev()) {
            this.monitorPlayer.stop();
        }
        // The cloud player is only paused and hidden here, not stopped.
        if (this.binding.ijkPlayer.getVisibility()==View.VISIBLE) {
             this.binding.ijkPlayer.pause();
        }
        binding.jwPlayer1.setVisibility(View.VISIBLE);
        resetPlaybackUi();
        binding.playControlMute.setImageResource(this.playbackPlayer.isMute() ? R$mipmap.mip_stream_full_mute_off : R$mipmap.mip_stream_full_mute_on);
        binding.ijkPlayer.setVisibility(View.GONE);
        binding.playControlSnap.setVisibility(View.VISIBLE);
        binding.playControlRecord.setVisibility(View.VISIBLE);
        binding.pbStreamLoading.setVisibility(View.VISIBLE);
        binding.playControlBottom.setVisibility(View.GONE);
        PlaybackMessage.PlaybackNode node;
        // An existing device connection is reused by seeking instead of reconnecting.
        if (this.playbackPlayer.isConnectedDevice()) {
            node = data.playback;
            this.playbackPlayer.seek(startTime == -1 ? node.startTime : startTime, node);
        } else {
            if (this.playbackPlayer.isConnectingOrConnectedDev()) {
                this.playbackPlayer.stop();
            }
            node = data.playback;
            this.playbackPlayer.setDataResource(userDevice.device.getTid(), node.startTime, node);
            this.playbackPlayer.play();
        }
        binding.playControlStart.setImageResource(R$drawable.vector_ijk_pause);
        // This is the clip length in the node's own time units, and it also serves as the seek bar
        // maximum. For example, a start of 1000 and an end of 1600 give 600.
        int totalTime = (int) (node.endTime - node.startTime);
        binding.playControlPosition.setText(TimeUtils.formatDuration(0L, true));
        binding.playControlDuration.setText(TimeUtils.formatDuration(totalTime, true));
        binding.playControlSeek.setMax(totalTime);
        binding.playControlSeek.setProgress(0);
        setControlsVisible(false);

        // Clears the cloud selection, so only the SD list shows a selected item.
        this.selectedCloudIndex = -1;
        for (DataCloudEvent event : cloudEvents) {
            event.isClicked = false;
        }
        if (cloudAdapter != null) {
            cloudAdapter.notifyItemRangeChanged(0, cloudAdapter.getData().size());
        }

        for (DataBackMessage s : backMessages) {
            s.checked = false;
        }
        data.checked = true;
        backSdAdapter.notifyItemRangeChanged(0, backSdAdapter.getData().size());
        autoPlay=true;
        // Posts message 2 to uiHandler after 4999 ms.
        uiHandler.sendEmptyMessageDelayed(2,4999);
    }

    private void onScaleChanged(float tempScale) {
        if (binding == null) {
            return;
        }
        if (isFullScreen && playMode == 0) {
            if (isPortrait) {
                // The visibility checks avoid redundant updates while the pinch crosses the 1.5x
                // threshold in either direction.
                if (tempScale >= 1.5
                        && binding.llLivePlayLinkage.getVisibility() == View.GONE) {
                    binding.llLivePlayLinkage.setVisibility(View.VISIBLE);
                } else if (tempScale < 1.5
                        && binding.llLivePlayLinkage.getVisibility() == View.VISIBLE) {
                    binding.llLivePlayLinkage.setVisibility(View.GONE);
                }
            }
            binding.ivLivePlayLinkage.setScale(tempScale);
        }
        // Only 1.0 or values at or above zoomScale are recorded, the latter clamped to zoomScale.
        // For example, with zoomScale 4, 5 stores 4 and 2 stores nothing. Cloud mode records into
        // volume, the other modes into currentScale.
        if (isPortrait) {
            if (tempScale == 1.0f) {
                if (playMode == 2) {
                    volume = tempScale;
                } else {
                    currentScale = tempScale;
                }
            } else if (tempScale >= zoomScale) {
                if (playMode == 2) {
                    volume = zoomScale;
                } else {
                    currentScale = zoomScale;
                }
            }
        }
    }

    /**
     * Handles only messages for this device that have non-empty data. Paths are matched ignoring
     * case.
     */
    private void handleDeviceMessage(ModelMessage message) {
        if (binding == null) {
            return;
        }
        if (!TextUtils.isEmpty(message.data) && userDevice.device.getTid().equals(message.device)) {
            try {
                JSONObject object = new JSONObject(message.data);
                if ("ProReadonly.batteryInfo".equalsIgnoreCase(message.path)) {
                    final JSONObject stVal = object.getJSONObject("stVal");
                    final int batteryStat = stVal.getInt("BatteryStat");
                    updateBattery(stVal.getInt("BatteryPercent"), batteryStat);
                    updateProperty("BatteryStat", stVal.getInt("BatteryStat"), "");
                    updateProperty("BatteryPercent", stVal.getInt("BatteryPercent"), "");
                } else if ("ProReadonly.WirelessModInfo".equalsIgnoreCase(message.path)) {
                    final JSONObject stVal = object.getJSONObject("stVal");
                    final String currentAp = stVal.getString("current_ap");
                    final int rssi = stVal.getInt("rssi");
                    updateSignalIcons(rssi, TextUtils.isEmpty(currentAp));
                    updateProperty("rssi", rssi, "");
                } else if ("ProReadonly.storage".equalsIgnoreCase(message.path)) {
                    final JSONObject stVal = object.getJSONObject("stVal");
                    final int state = stVal.getInt("state");
                    // Ends the SD list refresh only when the list shows its empty view and the
                    // state changed to a value other than 0, 2 or 4.
                    if (backSdAdapter.hasEmptyView() && state != 0 && state != 4 && state != 2 && renderMode != state) {
                        finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
                    }
                    // Overwritten only after the comparison above, so that check sees the previous
                    // state.
                    renderMode = state;
                    final long total = stVal.getLong("total");
                    final long remain = stVal.getLong("remain");
                    updateProperty("state", renderMode, "");
                    updateProperty("total", total, "");
                    updateProperty("remain", remain, "");
                } else if ("ProWritable.ledIndicator".equalsIgnoreCase(message.path)
                        || "ProWritable.videoFlip".equalsIgnoreCase(message.path)
                        || "ProWritable.nightFillMode".equalsIgnoreCase(message.path)
                        || "ProWritable.allDayRecord".equalsIgnoreCase(message.path)
                        || "ProWritable.antiFlicker".equalsIgnoreCase(message.path)
                        || "ProWritable.talkVolume".equalsIgnoreCase(message.path)
                        || "ProWritable.pirPostCfg".equalsIgnoreCase(message.path)
                        || "ProWritable.keyPostCfg".equalsIgnoreCase(message.path)
                        || "ProWritable.lowpowerPostCfg".equalsIgnoreCase(message.path)
                        || "ProWritable.pirSensit".equalsIgnoreCase(message.path)
                        || "ProWritable.smdActive".equalsIgnoreCase(message.path)
                        || "ProWritable.humanIndicator".equalsIgnoreCase(message.path)) {
                    // Writable properties carry their value in top-level "setVal", unlike the
                    // read-only ones, which use "stVal".
                    final int setVal = object.getInt("setVal");
                    updateProperty(message.path, setVal, "");
                    updateModuleSetting(message.path, setVal);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Some tips are always hidden here whatever show is. In landscape the method returns early, so
     * the portrait-only controls, the timer disposal and the linkage hide run only in portrait.
     */
    private void setControlsVisible(boolean show) {
        binding.ivFingerTrackClick.setVisibility(View.GONE);
        if (binding.clStreamWarnTips.getVisibility() == View.VISIBLE) {
            binding.clStreamWarnTips.setVisibility(View.GONE);
        }
        if (binding.tvNoVideoTips.getVisibility() == View.VISIBLE) {
            binding.tvNoVideoTips.setVisibility(View.GONE);
        }
        if (show) {
            binding.tvStream2Live.setVisibility(View.GONE);
            binding.playControlBottom.setVisibility(View.GONE);
            binding.clStreamLiveBottomContent.setVisibility(View.VISIBLE);
        } else {
            if (!isFullScreen) {
                binding.clStreamLiveBottomContent.setVisibility(View.GONE);
            }
            binding.vrStreamLiveFullShake.setVisibility(View.GONE);
            binding.ivStreamLiveFullZoomIn.setVisibility(View.GONE);
            binding.ivStreamLiveFullZoomOut.setVisibility(View.GONE);
            binding.clZoomRuler.setVisibility(View.GONE);
            binding.ivStreamStreamHdsd.setVisibility(View.GONE);
        }
        if (!isPortrait) {
            return;
        }
        // The quality toggle is touched outside fullscreen, or in fullscreen only when deviceIndex
        // is set and the user role is 0.
        if (!isFullScreen || isFullScreen && deviceIndex != -1 && userDevice.role == 0) {
            binding.ivStreamStreamHdsd.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        binding.ivStreamLiveMute.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.ivStreamLiveFull.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.tvStreamLives.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!kbHidden) {
            binding.tvStreamKb.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (hasExtraPanel) {
            binding.ivStreamShake.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        binding.llLivePlayLinkage.setVisibility(View.GONE);
    }

    private void onZoomMove(int pos) {
        Logger.debug(StreamActivity.class.getName(), "111 zoomMoveListener pos : " + pos);
        // If both rulers already sit at pos, prePos stays 0. If both differ, the second ruler's
        // old position wins.
        int prePos = 0;
        if (binding.vzrZoomRuler.getCurPos() != pos) {
            prePos = binding.vzrZoomRuler.getCurPos();
            binding.vzrZoomRuler.moveToPos(pos, false);
        }
        if (binding.vzrStreamZoomRuler.getCurPos() != pos) {
            prePos = binding.vzrStreamZoomRuler.getCurPos();
            binding.vzrStreamZoomRuler.moveToPos(pos, false);
        }
        // The value sent is the ruler's mirrored position. For example, getNumber() 5 and pos 12
        // give 5*10-12 = 38.
        final int goPos = binding.vzrZoomRuler.getNumber() * 10 - pos;
        Logger.debug(StreamActivity.class.getName(), "222 zoomMoveListener pos : " + goPos + " , prePos : " + prePos);
        binding.vzrZoomRuler.setPrePos(prePos);
        binding.vzrStreamZoomRuler.setPrePos(prePos);
        // Locale.ENGLISH keeps the digits ASCII so the JSON stays parseable on any device locale.
        String userData = String.format(Locale.ENGLISH, "{\"data\":{\"zoom_go\":%d}}", goPos);
        // A non-zero return from sendUserData is treated as failure, and both rulers roll back to
        // prePos.
        if (monitorPlayer.sendUserData(userData.getBytes()) != 0) {
            binding.vzrZoomRuler.moveToPos(prePos, false);
            binding.vzrStreamZoomRuler.moveToPos(prePos, false);
            ToastHelper2.show(getString(R$string.equipment_other_err));
        }
    }

    /**
     * This only edits the given params. Null params are skipped, and callers must apply them with
     * setLayoutParams for the sizes to show.
     */
    private void setLayoutSize(ConstraintLayout.LayoutParams layoutParams, ConstraintLayout.LayoutParams params2, int width, int height) {
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        if (params2 != null) {
            params2.width = width;
            params2.height = height;
        }
    }

    private void showCountdownTip(final String tip, final int interval) {
        final String prevTip = binding.tvBlurMask.getText().toString();
        // The blurred snapshot is captured only while the mask has no text, so a tip shown over an
        // existing one keeps the first background.
        if (TextUtils.isEmpty(prevTip)) {
            Bitmap bm = ImageUtils.view2Bitmap(binding.clStreamLiveShake);
            bm = ImageUtils.fastBlur(bm, 0.1f, 25);
            binding.tvBlurMask.setBackground(com.blankj.utilcode.util.f_2.a(bm));
        }
        // This is read by updateTipVisibility to keep the shake close icon hidden.
        controlsHidden = true;
        // For example, tip "Wait" with interval 10 gives "Wait", a blank line, then "10 s".
        final String text = String.format(Locale.ENGLISH, "%s\n\n%d s", tip, interval);
        binding.tvBlurMask.setText(text);
        binding.tvBlurMask.setVisibility(View.VISIBLE);
        binding.vrStreamLiveFullShake.setVisibility(View.GONE);
        binding.ivStreamLiveFullShakeClose.setVisibility(View.GONE);
        binding.ivStreamLiveFullZoomAnim.setVisibility(View.GONE);
        binding.clZoomRuler.setVisibility(View.GONE);
        // Ticks once a second on the main thread to update the countdown
        countdownDisposable = RxFlow.interval(1L, TimeUnit.SECONDS)
                .observeOn(MainSchedulers.mainThread())
                .subscribe(time -> updateCountdown(interval, tip, time));
        // Tracked in disposables along with the activity's other subscriptions.
        disposables.add(countdownDisposable);
    }

    /**
     * The close icon's visibility changes only when vrStreamLiveFullShake is wider than
     * SizeUtils.dp2px(36.0f). Otherwise it is left as it was.
     */
    private void updateTipVisibility() {
        final int tipVisibility;
        if (controlsHidden) {
            tipVisibility = View.GONE;

        } else {
            tipVisibility = View.VISIBLE;

        }
        if (binding.vrStreamLiveFullShake.getWidth() > SizeUtils.dp2px(36.0f)) {
            binding.ivStreamLiveFullShakeClose.setVisibility(tipVisibility);
        }
    }
}
