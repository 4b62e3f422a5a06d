package lanbeno.jinheapp.main.stream.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.IRecordListener;
import com.fenrevo.iotvideo.iotvideoplayer.ISnapShotListener;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import core.StreamHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.util.MediaScanner;
import app.util.Logger;
import app.util.TimeUtils;
import app.util.ToastHelper2;

import app.gesture.GestureController;
import app.gesture.ScaleListener;
import app.gesture.PanListener;

import dialog.LoadingDialog;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataBackMessage;
import lanbeno.jinheapp.main.data.DataCloudEvent;
import lanbeno.jinheapp.main.data.DataPreset;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.stream.adapter.BackAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackCloudAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackSDAdapter;
import lanbeno.jinheapp.main.stream.adapter.PresetAdapter;
import lanbeno.jinheapp.main.ui.DialogCloudTips;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.com.ui.DialogInput;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.ui.ViewRocker;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import model.DateGroup;

public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {
    private static final int MSG_SHOW_CONTROL = 5;
    private PlaybackPlayer playbackPlayer;
    private UserDevice userDevice;
    private long userId;
    private ArrayList<DataPreset> presets;
    private PresetAdapter presetAdapter;
    private DialogInput inputDialog;
    private DialogDes_1 desDialog;
    private DialogDes_1 confirmDialog;
    private DialogCloudTips cloudTipsDialog;
    private LoadingDialog loadingDialog;
    /**
     * 0 is live through monitorPlayer, 1 is SD playback through playbackPlayer, and 2 is the
     * ijkPlayer view.
     */
    int playMode = 0;
    private int errorState = 0;

    private int retryCount = 0;
    private BackCloudAdapter cloudAdapter;
    private boolean fullScreen;
    private boolean isSoundOn = true;
    private boolean autoPlay = true;


    /**
     * A value of -1 means no record is selected. resumePlayback also checks it against
     * backMessages.size().
     */
    private int selectedIndex = -1;
    private long playbackTime = -1L;
    private String currentRecordName = "";
    private final ArrayList<DataBackMessage> backMessages = new ArrayList<>();
    private BackAdapter backAdapter;
    private BackSDAdapter backSdAdapter;
    private int pageIndex = 0;
    private long startTime;
    private long cloudStartTime = 0;
    private final ArrayList<DataCloudEvent> cloudEvents = new ArrayList<>();
    private final ArrayList<DateGroup> cloudItems = new ArrayList<>();

    private long dayStartMillis = 0;
    private long dayEndMillis = 0;
    private int renderMode = 1;
    boolean isFullScreen;

    boolean isPortrait = true;
    boolean isLandscape = false;

    private final Intent resultIntent = new Intent();
    private final Handler uiHandler = new StreamHandler(this);
    private final StreamHelper streamHelper;

    MonitorPlayer monitorPlayer;


    GestureController commandHelper;
    private PanListener.PanCallback shareCallback;
    private float startX;
    private float startY;
    private ScaleListener.OnScaleChangedListener scaleListener;

    float currentScale;


    private IRecordListener recordListener;
    private ISnapShotListener snapShotListener;
    float volume;

    private void savePreset(int mPos, boolean isNew, int mSelectedPos) {
        if (binding == null) {
            return;
        }
        // An empty input falls back to the dialog hint, so an untouched dialog saves the suggested
        // name.
        String nickname = TextUtils.isEmpty(inputDialog.getInput()) ? inputDialog.getHint() : inputDialog.getInput();
        // Escape the nickname so it cannot break the JSON payload
        String escapedNickname = nickname == null ? null : nickname.replace("\\", "\\\\").replace("\"", "\\\"");
        // For mPos 3 and nickname Door this produces {"setVal":{"pos3":{"nickname":"Door"}}}.
        String msg = String.format(Locale.ENGLISH,"{\"setVal\":{\"%s\":{\"nickname\":\"%s\"}}}", String.format(Locale.ENGLISH,"pos%d", mPos), escapedNickname);
        IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), "ProWritable.presetPosInfo", msg, new IResultListener<ModelMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final ModelMessage modelMessage) {
                if (binding == null) return;
                if (isNew) {
                    DataPreset preset = new DataPreset();
                    preset.pos = mPos;
                    preset.name = nickname;
                    if (presets.size() > 0) {
                        // A new preset goes to the end unless the last one has a higher pos. In
                        // that case it is inserted at index mPos - 1, which treats positions as
                        // 1-based list slots.
                        if (presets.get((presets.size() - 1)).pos > mPos) {
                            presets.add(mPos - 1, preset);
                        } else {
                            presets.add(preset);
                        }
                    } else {
                        presets.add(preset);
                    }
                } else {
                    presets.get(mSelectedPos).name = nickname;
                }
                // The add button is re-enabled only here and in onError, so every way out of the
                // write must reach one of them or the button stays disabled.
                binding.ivStreamLivePresetAdd.postDelayed(() -> {
                    if (binding == null) return;
                    presetAdapter.notifyDataSetChanged();
                    ToastHelper2.show(getString(R.string.setting_success));
                    dismissDialog();
                    binding.ivStreamLivePresetAdd.setClickable(true);
                    binding.ivStreamLivePresetAdd.setEnabled(true);
                }, 800L);
            }

            @Override
            public void onError(int i, final String s) {
                if (binding == null) return;
                // On failure a new preset is still added under the default name plus its position,
                // so the slot appears in the list anyway. A rename of an existing preset keeps its
                // old name.
                if (isNew) {
                    DataPreset preset = new DataPreset();
                    preset.pos = mPos;
                    preset.name = getString(R.string.equipment_rocker_preset) + mPos;
                    if (presets.size() > 0) {
                        if (presets.get((presets.size() - 1)).pos > mPos) {
                            presets.add(mPos - 1, preset);
                        } else {
                            presets.add(preset);
                        }
                    } else {
                        presets.add(preset);
                    }
                }
                dismissDialog();
                ToastHelper2.show(getString(R.string.setting_failed));
                Logger.error(StreamActivity.class.getName(), String.format(Locale.ENGLISH,"inputPresetName %s , error : %d , content : %s", msg, i, s));
                binding.ivStreamLivePresetAdd.setClickable(true);
                binding.ivStreamLivePresetAdd.setEnabled(true);
            }
        });
    }

    private void resetViewTransforms() {
        binding.ijkPlayer.setScaleX(1.0F);
        binding.ijkPlayer.setScaleY(1.0F);

        binding.ijkPlayer.setTranslationX(0.0F);
        binding.ijkPlayer.setTranslationY(0.0F);

        binding.jwPlayer1.setScaleX(1F);
        binding.jwPlayer1.setScaleY(1F);

        binding.jwPlayer1.setTranslationX(0);
        binding.jwPlayer1.setTranslationY(0);

        // The controller is rebuilt around whichever view is on screen, which is ijkPlayer in mode
        // 2 and jwPlayer1 otherwise. Without this, gestures would move the hidden view.
        commandHelper = GestureController.create(getApplicationContext(), binding.clPlayRoot, playMode == 2 ? binding.ijkPlayer : binding.jwPlayer1);
        commandHelper.setScale(1.0F);
        commandHelper.setPanCallback(shareCallback);
        if (scaleListener != null) {
            commandHelper.setOnScaleChangedListener(scaleListener);
        }
        // In live full screen the overlay is fitted to the ratio of root to player size. A
        // 1920x1080 root over a 960x540 player gives 2.0 on both axes.
        if (isFullScreen && playMode == 0) {
            binding.ivLivePlayLinkage.fitToBounds(binding.clPlayRoot.getWidth() * 1.0F / binding.jwPlayer1.getWidth()
                    , binding.clPlayRoot.getHeight() * 1.0F / binding.jwPlayer1.getHeight(), binding.clPlayRoot.getWidth(), binding.clPlayRoot.getHeight());
        }
        commandHelper.setScrollEnabled(true);
        // In portrait the zoom saved in currentScale is restored after the reset to 1.0.
        if (isPortrait) {
            if (playMode != 2 && commandHelper.getScale() != currentScale) {
                commandHelper.setScale(currentScale);
            } else {
                if (playMode == 2 && commandHelper.getScale() != volume) {
                    binding.ijkPlayer.post(this::applyVolume);
                }
            }
        }
    }

    private void dismissAndSavePreset(int mPos, boolean isNew, int mSelectedPos, View view) {
        if (inputDialog.isAdded()) {
            inputDialog.dismiss();
        }
        showLoading();
        // The write waits 600 ms after the dialog closes. savePreset checks binding again because
        // the activity may be destroyed by then.
        binding.ivStreamLivePresetAdd.postDelayed(() -> savePreset(mPos, isNew, mSelectedPos), 600L);
    }

    private void finishRefreshing(SmartRefreshLayout layout) {
        if (layout != null) {
            layout.m();
            layout.r();
            layout.E(true);
            layout.j();
        }
    }

    private static void logStopTalk(int talkError, String s) {
        Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH," mJWPlayer stopTalk : %d , s : %s", talkError, s));
    }

    private void showNoBackData() {
        backAdapter.getMessageFragment().getRefreshLayout().r();
        backAdapter.getMessageFragment().getRefreshLayout().F(true);
        // Rows are cleared and the adapter notified before the empty view is shown, so no stale
        // rows remain under it.
        backMessages.clear();
        backSdAdapter.notifyDataSetChanged();
        backSdAdapter.showEmptyView(getString(R.string.no_data), R.drawable.vector_no_data_box);
    }

    private void showSdFormatDialog() {
        if (desDialog == null) {
            desDialog = new DialogDes_1(getString(R.string.sd_format), getString(R.string.sd_format_err_2), true);
            desDialog.setPositiveText(getString(R.string.yes));
            desDialog.setNegativeText(getString(R.string.no));
        }
        desDialog.setClickListeners(null, this::formatSdCard);
        if (!desDialog.isAdded()) {
            desDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
        }
    }

    /**
     * The listener is built only once and then cached, so the recordDir and recordPath given on
     * the first call are the ones onResult uses to delete short clips for every later recording.
     */
    private IRecordListener getRecordListener(String recordDir, String recordPath) {
        if (recordListener == null) {
            recordListener = new IRecordListener() {
                @Override
                public void onPositionUpdated(long audioPos, long videoPos) {
                    if (binding == null) return;
                    // The timer shows the larger of the audio and video positions, so it follows
                    // whichever stream is ahead.
                    binding.tvStreamLiveRecordTime.setText(TimeUtils.formatMillisHms(Math.max(audioPos, videoPos)));
                }

                @Override
                public void onResult(int result, String msg) {
                    if (binding == null) return;
                    // The recording length is read back from the timer text written by
                    // onPositionUpdated and is expected to have three colon-separated fields. For
                    // example, "00:00:02" counts as too short and the file is deleted, while
                    // "00:00:03" is kept.
                    String text = binding.tvStreamLiveRecordTime.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        ToastHelper2.show(getString(R.string.equipment_other_err));
                        return;
                    }
                    String[] array = text.split(":");
                    int hours = Integer.parseInt(array[0]);
                    int minutes = Integer.parseInt(array[1]);
                    int seconds = Integer.parseInt(array[2]);
                    // Clips under three seconds are deleted and reported as too short whatever the
                    // result code, so the saved and failed toasts apply only to longer clips.
                    if (hours == 0 && minutes == 0 && seconds < 3) {
                        ToastHelper2.show(getString(R.string.equipment_orecord_too_short));
                        new File(String.format("%s%s%s", recordDir, File.separator, recordPath)).delete();
                    } else {
                        if (result == 0) {
                            MediaScanner.scanFile(msg);
                            ToastHelper2.show(getString(R.string.equipment_record_saved));
                        } else {
                            ToastHelper2.show(getString(R.string.equipment_other_err));
                        }
                    }
                    // Record state is reset only while the timer is still visible, which is the
                    // case only after onStartRecord has run.
                    if (binding.tvStreamLiveRecordTime.getVisibility() == View.VISIBLE) {
                        resetRecordState();
                    }
                }

                @Override
                public void onStartRecord() {
                    if (binding == null) return;
                    binding.ivStreamLiveRecordPoint.setVisibility(View.VISIBLE);
                    binding.tvStreamLiveRecordTime.setVisibility(View.VISIBLE);
                }
            };
        }
        return recordListener;
    }

    private void loadPlaybackList() {
        if (binding == null) return;
        // 0: no SD card, 4: SD card formatting
        if (renderMode == 0 || renderMode == 4) {
            backAdapter.getMessageFragment().getRefreshLayout().r();
            backAdapter.getMessageFragment().getRefreshLayout().F(true);
            backMessages.clear();
            backSdAdapter.notifyDataSetChanged();
            backSdAdapter.showEmptyView(getString(renderMode == 4 ? R.string.sd_formatting : R.string.no_sd), R.drawable.vector_no_data_box);
            return;
        }
        // The day bounds are multiplied by 1000 before the request, and a single page holds up to
        // 10000 records.
        PlaybackPlayer.getPlaybackListV2(userDevice.device.getTid(), dayStartMillis * 1000,
                dayEndMillis * 1000, pageIndex, 10000, currentRecordName, new IResultListener<PlaybackMessage>() {
                    @Override
                    public void onSuccess(PlaybackMessage msg) {
                        Logger.debug(StreamActivity.class.getName(), String.format("loadsddatas : %s , msg : %s", currentRecordName, msg.toString()));
                        runOnUiThread(() -> {
                            if (binding == null) return;
                            // A reply with type, error and id all -1 is handled like an empty
                            // first page.
                            if (msg.type == -1 && msg.error == -1 && msg.id == -1) {
                                // In live mode with the monitor not yet playing, an empty list
                                // triggers delayedStart instead of the empty view.
                                if (playMode == 0 && !monitorPlayer.isPlaying()) {
                                    delayedStart();
                                } else {
                                    showNoBackData();
                                }
                                return;
                            }
                            // Old rows are cleared only when the first page brings new data. If it
                            // comes back empty, the rows are cleared in showNoBackData instead.
                            if (msg.playbackList != null && msg.playbackList.size() > 0 && pageIndex == 0) {
                                backMessages.clear();
                                backAdapter.getMessageFragment().getRefreshLayout().D();
                            }
                            if ((msg.playbackList == null || msg.playbackList.size() == 0) && pageIndex == 0) {
                                if (playMode == 0 && !monitorPlayer.isPlaying()) {
                                    delayedStart();
                                } else {
                                    showNoBackData();
                                }
                                return;
                            }
                            // An empty page after the first one only ends the load-more, and
                            // existing rows stay.
                            if (msg.playbackList == null || msg.playbackList.size() == 0) {
                                backAdapter.getMessageFragment().getRefreshLayout().q();
                                return;
                            }
                            if (pageIndex == 0) {
                                backAdapter.getMessageFragment().getRefreshLayout().r();
                            } else {
                                backAdapter.getMessageFragment().getRefreshLayout().m();
                            }
                            backAdapter.getMessageFragment().getRefreshLayout().E(true);
                            for (PlaybackMessage.PlaybackNode playbackNode : msg.playbackList) {
                                DataBackMessage backMessage = new DataBackMessage(playbackNode);
                                backMessages.add(backMessage);
                            }
                            backSdAdapter.notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                        // The error is logged before the binding check, so it is recorded even
                        // after the view is gone.
                        Logger.error(StreamActivity.class.getName(), String.format(Locale.ENGLISH,"loadsddatas i : %d , s : %s", i, s));

                        if (binding == null) return;
                        dismissDialog();
                        // Code 22001 clears isSoundOn and retries through delayedStart once. A
                        // second 22001 falls through to the error view because isSoundOn is then
                        // false.
                        if (i == 22001 && isSoundOn) {
                            isSoundOn = false;
                            delayedStart();
                            return;
                        }
                        runOnUiThread(() -> {
                            if (binding == null) return;
                            backMessages.clear();
                            backSdAdapter.notifyDataSetChanged();
                            backSdAdapter.showEmptyView(getString(R.string.http_code_other_2), R.drawable.vector_no_data_ufo);
                            if (pageIndex == 0) {
                                backAdapter.getMessageFragment().getRefreshLayout().r();
                            } else {
                                backAdapter.getMessageFragment().getRefreshLayout().m();
                            }
                            backAdapter.getMessageFragment().getRefreshLayout().F(true);
                        });
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * Only works in landscape. A pending hide message is removed first, so at most one 5 s hide
     * timer is queued at a time.
     */
    private void scheduleControlsHide(int codeError) {
        if (!isPortrait) {
            uiHandler.removeMessages(MSG_SHOW_CONTROL);
            if (binding.vzrZoomRuler.getVisibility() == View.GONE || binding.ivStreamLiveFullZoomAnim.getVisibility() == View.GONE) {
                uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CONTROL, 5000L);
            } else {
                // With both zoom views shown, a new timer is queued only when codeError is within
                // the threshold from SizeUtils.dp2px(36.F).
                if (codeError <= SizeUtils.dp2px(36.F)) {
                    if (binding.vzrZoomRuler.getVisibility() == View.VISIBLE) {
                        if (binding.clZoomRuler.getAlpha() == 0.0F
                                || binding.clZoomRuler.getWidth() == 0) {
                            uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CONTROL, 5000L);
                        }
                    } else {
                        uiHandler.sendEmptyMessageDelayed(MSG_SHOW_CONTROL, 5000L);
                    }
                }
            }
        }
    }

    /**
     * Cached like the record listener: snapshotPath from the first call is captured by the lambda
     * and reused for every later snapshot.
     */
    private ISnapShotListener getSnapShotListener(String snapshotPath) {
        if (snapShotListener == null) {
            snapShotListener = (codeError, result) -> onSnapShotResult(snapshotPath, codeError, result);
        }
        return snapShotListener;
    }

    /**
     * Only states 3 and 4 restart playback. In every other state the players are left as they are.
     */
    private void resumePlayback(int state) {
        if (state == 3 || state == 4) {
            switch (playMode) {
                case 0:
                    // A player that is still connecting or connected is stopped first, so play()
                    // always starts a new session.
                    if (monitorPlayer.isConnectingOrConnectedDev()) {
                        monitorPlayer.stop();
                    }
                    monitorPlayer.play();
                    break;
                case 1:
                    if (playbackPlayer.isConnectingOrConnectedDev()) {
                        playbackPlayer.stop();
                    }
                    // The selected SD record is bound again at its start plus the seek bar
                    // progress. For example, startTime 1000 with progress 250 resumes at 1250.
                    if (selectedIndex != -1 && selectedIndex < backMessages.size()) {
                        DataBackMessage backMessage = backSdAdapter.n().get(selectedIndex);
                        playbackPlayer.setDataResource(userDevice.device.getTid(), backMessage.playback.startTime + binding.playControlSeek.getProgress(), backMessage.playback);
                    }
                    playbackPlayer.play();
                    binding.tvStream2Live.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.ijkPlayer.start();
                    binding.tvStream2Live.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void sendRockerDirection(ViewRocker.Direction direction) {
        // Each direction maps to one fixed payload. Any other direction sends an empty string. The
        // payloads are ASCII, so the default charset of getBytes does not change the bytes.
        String json = direction == ViewRocker.Direction.DIRECTION_LEFT ? "{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[1, 2, 2]}}}"
                : direction == ViewRocker.Direction.DIRECTION_RIGHT ? "{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[1, 1, 2]}}}"
                : direction == ViewRocker.Direction.DIRECTION_UP ? "{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[2, 2, 2]}}}"
                : direction == ViewRocker.Direction.DIRECTION_DOWN ? "{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[2, 1, 2]}}}" : "";
        // A nonzero return from sendUserData is treated as failure and shown to the user.
        if (monitorPlayer.sendUserData(json.getBytes()) != 0) {
            ToastHelper2.show(getString(R.string.equipment_other_err));
        }
    }

    private void updateBattery(float chargeLevel,int chargeFormat) {
        // chargeLevel is a percentage scaled to 0..1, so 75 becomes 0.75.
        binding.bvStreamEquipmentPower.setPower(chargeLevel / 100.0f);
        // Only the low eight bits of chargeFormat are passed, so 0x1A3 becomes 0xA3.
        binding.bvStreamEquipmentPower.setBatteryStatus(chargeFormat & 0xFF);
        binding.bvStreamEquipmentPower.refresh();
    }

    private void bindBackAdapterListeners() {
        // The listeners are attached only when the fragment has already created its refresh
        // layout.
        if (backAdapter.getCloudFragment().getRefreshLayout() != null) {
            backAdapter.getCloudFragment().getRefreshLayout().H(this::resetSource);
            backAdapter.getCloudFragment().getRefreshLayout().G(this::onSourceStopped);
        }
    }

    private static void logPause(int code, String s) {
        Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH,"mBackPlayer pause : %d , s : %s", code, s));
    }

    private void bindBackPlayerListeners() {
        // Same rule as for the cloud fragment: nothing is bound until the refresh layout exists.
        if (backAdapter.getMessageFragment().getRefreshLayout() != null) {
            backAdapter.getMessageFragment().getRefreshLayout().H(this::onRetryCleared);
            backAdapter.getMessageFragment().getRefreshLayout().G(this::onRetryIncremented);
        }
    }

    private static void logResume(int code, String s) {
        Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH,"mBackPlayer resume : %d , s : %s", code, s));
    }

    private void initPlayers() {
        // The cloud adapter holds the shared cloudEvents list, so changes to that list show up
        // after the adapter is notified.
        cloudAdapter = new BackCloudAdapter(cloudEvents, userId, userDevice.device.getId(), userDevice.role);
        // The native ijk libraries must be loaded before any ijkPlayer call, and loadLibrariesOnce
        // makes repeated calls harmless.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        binding.ijkPlayer.setOnPreparedListener(this::onBackPlayerPrepared);
        binding.ijkPlayer.setOnCompletionListener(this::onBackPlayerComplete);
        binding.ijkPlayer.setOnErrorListener(this::onMonitorError);
    }
}
