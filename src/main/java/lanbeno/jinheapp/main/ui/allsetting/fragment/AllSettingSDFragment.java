/*
 * Shows and edits a camera device's SD card settings inside the StreamActivity host. On view
 * creation it parses the host's property JSON to show the all-day recording switch and the card
 * usage or status. Tapping the card icon opens a menu, then a confirmation dialog, and then a
 * format request. The request is sent over a player that is already connected, or else over a new
 * TransmissionConnection once it reports status 3. Storage changes pushed by the device arrive
 * through a model listener that updates the text and progress. onDestroy unregisters the listener
 * and closes every dialog and connection.
 */
package lanbeno.jinheapp.main.ui.allsetting.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.TransmissionConnection;
import com.fenrevo.iotvideo.messagemgr.IModelListener;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.Utils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.util.Locale;

import app.util.Logger;
import app.util.PrefsHelper;
import app.util.ToastHelper2;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialog;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MainFragAllSettingSdBinding;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;
import lanbeno.jinheapp.main.ui.DialogSd;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.data.data.UserDevice;

public class AllSettingSDFragment extends ComBindFragment<MainFragAllSettingSdBinding> implements View.OnClickListener {

    private LoadingDialog loadingDialog;
    private String settingJson;
    /**
     * Source of the device TID, which keys every property write, every preference lookup and the
     * filter on incoming storage messages.
     */
    private UserDevice userDevice;
    private DialogSd sdDialog;
    private DialogDes_1 formatTipDialog;
    private IModelListener modelListener;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private MonitorPlayer monitorPlayer;
    private TransmissionConnection transmissionConnection;
    /**
     * Set when a pushed storage state of 4 is seen, so that a later state 1 can be reported as a
     * finished format rather than a plain update.
     */
    private boolean formatting = false;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.main_frag_all_setting_sd;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The host must be a StreamActivity, since the cast would fail otherwise; the property
        // JSON has to be read before loadStorageState parses it.
        StreamActivity streamActivity = (StreamActivity) getActivity();
        settingJson = streamActivity.getPropertiesJson();
        userDevice = streamActivity.getUserDevice();
        loadStorageState();
        binding.layoutTop.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void onClick(View v) {
        // The icon only gets this listener in updateStorageProgress, so the menu opens only after
        // a usable storage state has been shown. The dialog is reused, and its callback is set
        // again on each tap.
        if (v == binding.sdIcon) {
            if (sdDialog == null) {
                sdDialog = new DialogSd(true);
            }
            sdDialog.setViewClickListener(this::showFormatTipDialog);
            if (!sdDialog.isAdded()) {
                sdDialog.show(getChildFragmentManager(), AllSettingSDFragment.class.getName());
            }
        }
    }

    private void showFormatTipDialog(View v) {
        if (formatTipDialog == null) {
            formatTipDialog = new DialogDes_1(getString(R.string.sd_format_des_1), getString(R.string.sd_format_des_2), true);
        }
        // Only the second button has an action, which starts the format flow; the first is given
        // no listener.
        formatTipDialog.setClickListeners(null, this::startMonitor);
        // The SD menu is closed first so the confirmation does not stack on top of it.
        if (sdDialog.isAdded()) {
            sdDialog.dismiss();
        }
        if (!formatTipDialog.isAdded()) {
            formatTipDialog.show(getChildFragmentManager(), AllSettingSDFragment.class.getName());
        }

    }

    /**
     * Picks the channel for the format write. It reuses the monitor or playback player when either
     * is already connected; otherwise it opens a new connection and waits for onMonitorStatus.
     * Loading is shown on both paths and is hidden by the write callbacks or by onMonitorError.
     */
    private void startMonitor(View v) {
        StreamActivity streamActivity = (StreamActivity) getActivity();
        monitorPlayer = streamActivity.getMonitorPlayer();
        PlaybackPlayer playbackPlayer = streamActivity.getPlaybackPlayer();
        // 已有播放器连接设备时直接格式化,否则先建立传输连接
        if ((monitorPlayer != null && monitorPlayer.isConnectedDevice())
                || (playbackPlayer != null && playbackPlayer.isConnectedDevice())) {
            formatSdCard();
        } else {
            transmissionConnection = new TransmissionConnection();
            transmissionConnection.setDataResource(userDevice.device.getTid());
            transmissionConnection.setStatusListener(this::onMonitorStatus);
            transmissionConnection.setErrorListener(this::onMonitorError);
            transmissionConnection.play();
        }
        showLoading();
        formatTipDialog.dismiss();
    }

    private void onMonitorError(int errorCode) {
        // Callbacks can arrive after the view is gone, and binding is null then, so UI work is
        // skipped.
        if (binding == null) {
            return;
        }
        Logger.error(AllSettingSDFragment.class.getName(), String.format(Locale.ENGLISH, "Monitor Error %d , %s", errorCode, Utils.getErrorDescription(errorCode)));
        hideLoading();
        ToastHelper2.show(getString(R.string.sd_format_err));
        // Only stopped here; the release of the connection is left to onDestroy.
        transmissionConnection.stop();
    }

    private void onMonitorStatus(int status) {
        if (binding == null) {
            return;
        }
        Logger.debug(AllSettingSDFragment.class.getName(), String.format(Locale.ENGLISH, "Monitor status %d", status));
        // Only status 3 triggers the write, and other statuses are just logged.
        if (status == 3) {
            formatSdCard();
        }
    }

    private void formatSdCard() {
        // The listener is registered before the write so that storage updates pushed during
        // formatting reach onStorageMessage.
        addModelListener();
        IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), "Action.tfFormat", "{\"stVal\":1}", new IResultListener<ModelMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ModelMessage o) {
                if (binding == null) {
                    return;
                }
                hideLoading();
                if (sdDialog.isAdded()) {
                    sdDialog.dismiss();
                }
                ToastHelper2.show(getString(R.string.sd_format_start));
                binding.noSdText.setText(R.string.sd_format_start);
                binding.noSdText.setVisibility(View.VISIBLE);
                if (transmissionConnection != null) {
                    transmissionConnection.stop();
                    transmissionConnection.release();
                }
            }

            @Override
            public void onError(int i, String s) {
                if (binding == null) {
                    return;
                }
                hideLoading();
                ToastHelper2.show(getString(R.string.sd_format_err));
                Logger.error(AllSettingSDFragment.class.getName(), String.format(Locale.ENGLISH, "resetSdcard error code : %d , content : %s", i, s));
                if (transmissionConnection != null) {
                    transmissionConnection.stop();
                    transmissionConnection.release();
                }
            }
        });
    }

    /**
     * A missing key in the outer structure lands in the final catch and leaves the screen in its
     * layout state.
     */
    private void loadStorageState() {
        try {
            JSONObject jsonObject = new JSONObject(settingJson);
            JSONObject proReadonly = jsonObject.getJSONObject("ProReadonly");
            JSONObject proWritable = jsonObject.getJSONObject("ProWritable");

            int funcList = proReadonly.getJSONObject("funcList").getInt("stVal");
            // A funcList of zero or less falls back to the value saved in preferences under the
            // TID plus "_SHARE_FUNC_LIST", which defaults to 0.
            if (funcList <= 0) {
                funcList = PrefsHelper.getInt2(userDevice.device.getTid() + "_SHARE_FUNC_LIST", 0);
            }
            // The switch row is shown only when the 65536 bit is clear.
            boolean noAllDayRecord = (funcList & 65536) != 0;
            if (!noAllDayRecord) {
                // The inner try keeps a missing allDayRecord from skipping the storage section
                // below.
                try {
                    binding.allTimeTitle.setVisibility(View.VISIBLE);
                    binding.allTimeSubtitle.setVisibility(View.VISIBLE);
                    binding.allTimeSwitch.setVisibility(View.VISIBLE);
                    binding.allTimeLine.setVisibility(View.VISIBLE);
                    int allDayRecord = proWritable.getJSONObject("allDayRecord").getInt("setVal");
                    binding.allTimeSwitch.setChecked(allDayRecord == 1);
                    // The listener is attached after setChecked, so applying the stored value does
                    // not send a write back to the device.
                    checkedListener = (buttonView, isChecked) -> setAllDayRecord(buttonView, isChecked);
                    binding.allTimeSwitch.setOnCheckedChangeListener(checkedListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONObject storage = proReadonly.getJSONObject("storage");
            JSONObject stVal = storage.getJSONObject("stVal");
            long state = stVal.getInt("state");
            // State 4 shows the formatting text and state 0 the no-card text. Any other state
            // reads total and remain and shows usage, which also enables the icon.
            if (state == 4) {
                binding.noSdText.setText(R.string.sd_formatting);
                binding.noSdText.setVisibility(View.VISIBLE);
            } else if (state == 0) {
                binding.noSdText.setText(R.string.no_sd);
                binding.noSdText.setVisibility(View.VISIBLE);
            } else {
                long total = stVal.getLong("total");
                long remain = stVal.getLong("remain");
                updateStorageProgress(total, remain);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns total and remain into a percentage label and a progress bar. Both sizes are divided by
     * 1024 so they fit in an int. For example, total 32768 and remain 8192 give used 24576, a
     * label of "75 %", max 32 and progress 24. A total of 0 makes the float division NaN, which
     * the int cast turns into 0.
     */
    public void updateStorageProgress(long total, long remain) {
        binding.noSdText.setVisibility(View.GONE);
        binding.sdIcon.setOnClickListener(this);
        TextView sdUsedText = binding.sdUsedText;
        long used = total - remain;
        sdUsedText.setText((int) (used * 1.0f / total * 100) + " %");
        binding.sdProgress.setMax((int) (total / 1024));
        // The animated setProgress overload exists only from API 24, so older devices use the
        // plain one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.sdProgress.setProgress((int) (used / 1024), true);
        } else {
            binding.sdProgress.setProgress((int) (used / 1024));
        }
    }

    private void addModelListener() {
        // The guard registers at most one listener per fragment instance, and onDestroy removes
        // it.
        if (modelListener == null) {
            modelListener = message -> onStorageMessage(message);
            IoTVideoSdk.getMessageMgr().addModelListener(modelListener);
        }
    }

    private void onStorageMessage(ModelMessage message) {
        if (binding == null) {
            return;
        }
        Logger.debug(AllSettingSDFragment.class.getName(), String.format("onModeChanged path:%s, data:%s", message.path, message.data));
        // Messages with empty data or for another device are ignored, because the listener is
        // shared through the global message manager.
        if (TextUtils.isEmpty(message.data) || !userDevice.device.getTid().equals(message.device)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(message.data);
            if ("ProReadonly.storage".equalsIgnoreCase(message.path)) {
                JSONObject stVal = jsonObject.getJSONObject("stVal");
                // All three fields are read before the state is checked, so a payload missing
                // total or remain is dropped whole by the catch, even for states 0 and 4.
                int state = stVal.getInt("state");
                long total = stVal.getLong("total");
                long remain = stVal.getLong("remain");
                if (state == 4) {
                    formatting = true;
                    binding.noSdText.setText(R.string.sd_formatting);
                    binding.noSdText.setVisibility(View.VISIBLE);
                } else if (state == 0) {
                    binding.noSdText.setText(R.string.no_sd);
                    binding.noSdText.setVisibility(View.VISIBLE);
                } else if (state == 1) {
                    // State 1 shows a success toast only if state 4 was seen first; otherwise it
                    // is a silent refresh.
                    if (formatting) {
                        ToastHelper2.show(getString(R.string.sd_format_success));
                    }
                    updateStorageProgress(total, remain);
                    formatting = false;
                } else if (state == 3) {
                    ToastHelper2.show(getString(R.string.sd_format_err));
                    updateStorageProgress(total, remain);
                    formatting = false;
                } else if (state == 5) {
                    ToastHelper2.show(getString(R.string.sd_format_success));
                    updateStorageProgress(total, remain);
                    formatting = false;
                } else if (state == 6) {
                    ToastHelper2.show(getString(R.string.sd_format_err_6));
                    updateStorageProgress(total, remain);
                    formatting = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the new switch value to the device. On success the host's cached settings and
     * properties are updated so other screens agree; on failure the switch is put back.
     */
    private void setAllDayRecord(CompoundButton buttonView, boolean isChecked) {
        showLoading();
        IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), "ProWritable.allDayRecord", String.format(Locale.ENGLISH, "{\"setVal\":%d}", isChecked ? 1 : 0), new IResultListener<ModelMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ModelMessage o) {
                hideLoading();
                // The toasts need a string resource, so they run only while the fragment is still
                // attached.
                if (isAdded()) {
                    if ("ProWritable.allDayRecord".equals(o.path) && isChecked) {
                        ToastHelper2.show(getString(R.string.setting_all_day_success));
                    } else {
                        ToastHelper2.show(getString(R.string.setting_success));
                    }
                }
                StreamActivity activity = (StreamActivity) getActivity();
                if (activity != null) {
                    activity.updateModuleSetting("ProWritable.allDayRecord", isChecked ? 1 : 0);
                    activity.updateProperty("ProWritable.allDayRecord", isChecked ? 1 : 0, "");
                }
            }

            @Override
            public void onError(int i, String s) {
                if (binding == null) {
                    return;
                }
                // The listener is detached around the revert so that setChecked does not start
                // another write, which could loop on repeated failures.
                binding.allTimeSwitch.setOnCheckedChangeListener(null);
                binding.allTimeSwitch.setChecked(!isChecked);
                binding.allTimeSwitch.setOnCheckedChangeListener(checkedListener);
                hideLoading();
                ToastHelper2.show(getString(R.string.setting_failed));
                Logger.error(AllSettingSDFragment.class.getName(), String.format(Locale.ENGLISH, "writeProperty i : %d , s : %s", i, s));
            }
        });
    }

    private void showLoading() {
        // Built lazily from the activity and reused; the isShowing check stops a second show when
        // the format and switch flows overlap.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                    .setMessage(getString(R.string.loading)).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Stops this destroyed fragment from receiving storage messages and touching a null
        // binding.
        if (modelListener != null) {
            IoTVideoSdk.getMessageMgr().removeModelListener(modelListener);
        }
        if (formatTipDialog != null && formatTipDialog.isAdded()) {
            formatTipDialog.dismiss();
        }
        hideLoading();
        if (sdDialog != null && sdDialog.isAdded()) {
            sdDialog.dismiss();
        }
        // Closes a connection that was opened for formatting, whether it finished, failed or is
        // still waiting for status 3.
        if (transmissionConnection != null) {
            transmissionConnection.stop();
            transmissionConnection.release();
        }
        super.onDestroy();
    }
}
