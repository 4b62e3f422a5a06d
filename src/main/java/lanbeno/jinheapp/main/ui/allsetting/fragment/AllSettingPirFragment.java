/*
 * Shows and edits a device's motion-sensing settings: two on/off switches and a four-level
 * sensitivity bar, all filled from the property JSON held by the host StreamActivity. onViewReady
 * takes that JSON and the device from the activity. loadSettings then reads the function-flag bits
 * to decide which controls appear and which labels the bar uses, sets their starting state and
 * only afterwards attaches the switch listeners. Each user change is written to the device through
 * the IoTVideo message manager under a "ProWritable.<name>" path with a {"setVal":n} body, with
 * one shared loading dialog shown while the write is pending. On success the host activity gets
 * the new value; on failure the control is put back to its previous state.
 */
package lanbeno.jinheapp.main.ui.allsetting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.util.Locale;

import app.util.Logger;
import app.util.PrefsHelper;
import app.util.ToastHelper2;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialog;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MainFragAllSettingPirBinding;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.data.data.UserDevice;

public class AllSettingPirFragment extends ComBindFragment<MainFragAllSettingPirBinding> {

    /**
     * Raw property JSON taken from the host activity; only loadSettings parses it, so it must be
     * set before that runs.
     */
    private String propertyJson;
    /**
     * The device whose tid addresses every property write and the stored-flags fallback key.
     */
    private UserDevice userDevice;
    /**
     * Created lazily on first use and reused by both switches and the sensitivity bar.
     */
    private LoadingDialog loadingDialog;
    /**
     * Builds the dialog once as non-cancelable, so the user cannot close it while a write is
     * outstanding, and shows it only if it is not already visible, so repeated writes do not stack
     * dialogs.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                    .setMessage(getString(R.string.loading))
                    .setCancelable(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Handles both a dialog that was never created and one already closed, which both write
     * callbacks and onDestroy rely on.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.main_frag_all_setting_pir;
    }

    /**
     * Write path shared by both switches. finalFlag is the 0/1 value passed to the host activity
     * after success, isChecked is the state the user just set, and switchCompat is the switch to
     * flip back if the write fails. The callbacks can arrive after the fragment is detached, so
     * getString is only called behind isAdded, since it needs an attached context.
     */
    private void writePirProperty(String propertyName, String propertyValue, int finalFlag, boolean isChecked, SwitchCompat switchCompat) {
        showLoadingDialog();
        IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), propertyName, propertyValue, new IResultListener<ModelMessage>() {
            @Override
            public void onSuccess(ModelMessage data) {
                dismissLoadingDialog();
                if (isAdded()) {
                    ToastHelper2.show(getString(R.string.setting_success));
                }
                // getActivity is null once detached, and then the activity update is skipped;
                // otherwise it receives the property path, e.g. "ProWritable.smdActive", and the
                // same 0/1 value.
                StreamActivity streamActivity= (StreamActivity) getActivity();
                if (streamActivity!=null){
                    streamActivity.updateModuleSetting(propertyName,finalFlag);
                    streamActivity.updateProperty(propertyName,finalFlag,"");
                }
            }

            @Override
            public void onError(int i, String s) {
                // Revert the switch without triggering its listener, then reattach it
                switchCompat.setOnCheckedChangeListener(null);
                switchCompat.setChecked(!isChecked);
                // The view id picks which of the two listeners goes back on, so the reverted
                // switch still reacts to later taps.
                if (switchCompat.getId()==R.id.sc_all_setting_person_track){
                    switchCompat.setOnCheckedChangeListener(smdActiveListener);
                }else if (switchCompat.getId()==R.id.sc_all_setting_pir_human_indicator){
                    switchCompat.setOnCheckedChangeListener(humanIndicatorListener);
                }
                dismissLoadingDialog();
                if (isAdded()) {
                    ToastHelper2.show(getString(R.string.setting_failed));
                }
                // Logs the SDK error code and message; unlike the toast, this runs even when the
                // fragment is detached.
                Logger.error(AllSettingPirFragment.class.getName(), String.format(Locale.ENGLISH, "writeProperty i : %d , s : %s", i, s));
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Kept as fields so onError can reattach the same instance after clearing it for a revert;
     * both stay null unless loadSettings sees the human-sensor bit.
     */
    private CompoundButton.OnCheckedChangeListener smdActiveListener,humanIndicatorListener;

    /**
     * Person-track on sends {"setVal":1} to ProWritable.smdActive, off sends {"setVal":0}, with
     * the person-track switch as the one to revert on failure.
     */
    private void onSmdActiveChanged(CompoundButton buttonView, boolean isChecked) {
        String pro = "ProWritable.smdActive";
        String propertyValueSmd = String.format(Locale.ENGLISH, "{\"setVal\":%d}", isChecked ? 1 : 0);
        int finalFlag=isChecked?1:0;
        writePirProperty(pro, propertyValueSmd,finalFlag, isChecked, binding.scAllSettingPersonTrack);
    }

    /**
     * Same 0/1 encoding as onSmdActiveChanged, written to ProWritable.humanIndicator, with the
     * indicator switch as the one to revert.
     */
    private void onHumanIndicatorChanged(CompoundButton buttonView, boolean isChecked) {
        String proHumanSensor = "ProWritable.humanIndicator";
        String propertyValueHumanSensor = String.format(Locale.ENGLISH, "{\"setVal\":%d}", isChecked ? 1 : 0);
        int finalFlag=isChecked?1:0;
        writePirProperty(proHumanSensor, propertyValueHumanSensor,finalFlag, isChecked, binding.scAllSettingPirHumanIndicator);
    }
    /**
     * Kept as a field so the bar's onError can reattach it after clearing it.
     */
    private SeekBar.OnSeekBarChangeListener sensitivityListener;
    /**
     * Expects ProReadonly.funcList.stVal plus ProWritable entries that each hold a setVal. A
     * missing key or non-numeric value throws JSONException, which is only printed, so every step
     * after the failing one is skipped; for example a missing humanIndicator entry leaves the bar
     * at its layout default.
     */
    private void loadSettings() {
        try {
            JSONObject jsonObject = new JSONObject(propertyJson);
            JSONObject proReadonly = jsonObject.getJSONObject("ProReadonly");
            JSONObject proWritable = jsonObject.getJSONObject("ProWritable");
            JSONObject funcList = proReadonly.getJSONObject("funcList");
            int flag = funcList.getInt("stVal");
            // Fall back to the stored function flags when the device reports none
            if (flag <= 0) {
                // The stored value is keyed by the device tid; if none is stored the default 0
                // clears every bit, so both switches stay hidden and the bar keeps its layout
                // labels.
                flag = PrefsHelper.getInt2(userDevice.device.getTid() + "_SHARE_FUNC_LIST", 0);
            }
            // Each feature is one bit of flag: 0x40 for isNearFar and 0x4000 for isHumanSensor.
            // For example flag 0x4040 sets both, so the switches appear and, because isNearFar is
            // tested first below, the bar gets the near/far labels.
            boolean isNearFar = (flag & 0x40) != 0;
            boolean isHumanSensor = (flag & 0x4000) != 0;
            if (isHumanSensor) {
                binding.personTrackLabel.setVisibility(View.VISIBLE);
                binding.scAllSettingPersonTrack.setVisibility(View.VISIBLE);
                binding.humanIndicatorLabel.setVisibility(View.VISIBLE);
                binding.scAllSettingPirHumanIndicator.setVisibility(View.VISIBLE);
                JSONObject smdActive = proWritable.getJSONObject("smdActive");
                int value = smdActive.getInt("setVal");
                // The starting state is set before the listener is attached, so loading the device
                // value does not send a write back; the indicator switch below keeps the same
                // order.
                binding.scAllSettingPersonTrack.setChecked(value == 1);
                smdActiveListener = (buttonView, isChecked) -> AllSettingPirFragment.this.onSmdActiveChanged(buttonView, isChecked);
                binding.scAllSettingPersonTrack.setOnCheckedChangeListener(smdActiveListener);

                JSONObject humanIndicator = proWritable.getJSONObject("humanIndicator");
                int indicatorValue = humanIndicator.getInt("setVal");
                binding.scAllSettingPirHumanIndicator.setChecked(indicatorValue == 1);
                humanIndicatorListener = (buttonView, isChecked) -> AllSettingPirFragment.this.onHumanIndicatorChanged(buttonView, isChecked);
                binding.scAllSettingPirHumanIndicator.setOnCheckedChangeListener(humanIndicatorListener);
            }
            // The two label sets never mix and near/far wins; with neither bit set the title and
            // end labels keep their layout text.
            if (isNearFar) {
                binding.sensitivityTitle.setText(R.string.setting_pir);
                binding.levelOneText.setText(R.string.near);
                binding.levelThreeText.setText(R.string.far);
            } else if (isHumanSensor) {
                binding.sensitivityTitle.setText(R.string.setting_pir_human);
                binding.levelOneText.setText(R.string.low);
                binding.levelThreeText.setText(R.string.high);
            }
            // Sensitivity is read whatever the flags are, and its setVal becomes the bar position
            // directly.
            JSONObject pirSensit = proWritable.getJSONObject("pirSensit");
            int setVal = pirSensit.getInt("setVal");
            binding.sensitivitySeekBar.setProgress(setVal);
            updateSensitivityColors(setVal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Highlights the label of the current sensitivity level
    private void updateSensitivityColors(int value) {
        // Only values 0 to 3 have a label; e.g. 2 colors levelTwoText with colorPrimaryDark and
        // greys the rest, while any other value greys all four.
        binding.levelThreeText.setTextColor(ResourcesCompat.getColor(getResources(), value == 3 ? R.color.colorPrimaryDark : R.color.color99, null));
        binding.levelTwoText.setTextColor(ResourcesCompat.getColor(getResources(), value == 2 ? R.color.colorPrimaryDark : R.color.color99, null));
        binding.levelOneText.setTextColor(ResourcesCompat.getColor(getResources(), value == 1 ? R.color.colorPrimaryDark : R.color.color99, null));
        binding.levelZeroText.setTextColor(ResourcesCompat.getColor(getResources(), value == 0 ? R.color.colorPrimaryDark : R.color.color99, null));
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        // The host must be a StreamActivity or this cast throws, and the JSON and device must be
        // fetched before loadSettings, which reads both.
        StreamActivity activity = (StreamActivity) getActivity();
        propertyJson = activity.getPropertiesJson();
        userDevice = activity.getUserDevice();
        loadSettings();

        // The bar writes only when a drag ends on a different level than where it began; positions
        // passed during the drag send nothing.
        sensitivityListener = new SeekBar.OnSeekBarChangeListener() {
            // -1 until the first touch; then it holds the level where the current drag began,
            // which onError restores.
            private int lastProgress = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // For example a drag from 1 to 3 and back to 1 ends equal, so no write is sent and
                // no dialog appears.
                if (lastProgress != seekBar.getProgress()) {
                    showLoadingDialog();
                    String property = "ProWritable.pirSensit";
                    // Captured here so the value reported to the host activity is the one that was
                    // sent.
                    int finalProgress = seekBar.getProgress();
                    String propertyValue = String.format(Locale.ENGLISH, "{\"setVal\":%d}", finalProgress);
                    IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), property, propertyValue, new IResultListener<ModelMessage>() {
                        @Override
                        public void onSuccess(ModelMessage data) {
                            // binding is checked because the result can arrive after the view is
                            // gone; the colors follow the bar's position when the callback runs.
                            if (binding != null) {
                                updateSensitivityColors(seekBar.getProgress());
                            }
                            dismissLoadingDialog();
                            if (isAdded()) {
                                ToastHelper2.show(getString(R.string.setting_success));
                            }
                            StreamActivity streamActivity= (StreamActivity) getActivity();
                            if (streamActivity!=null){
                                streamActivity.updateModuleSetting(property,finalProgress);
                                streamActivity.updateProperty(property,finalProgress,"");
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            // With no view left this returns before dismissing the dialog or
                            // showing the toast; onDestroy closes the dialog instead.
                            if (binding == null) {
                                return;
                            }
                            // Restore the previous level without triggering the listener
                            binding.sensitivitySeekBar.setOnSeekBarChangeListener(null);
                            binding.sensitivitySeekBar.setProgress(lastProgress);
                            binding.sensitivitySeekBar.setOnSeekBarChangeListener(sensitivityListener);
                            dismissLoadingDialog();
                            ToastHelper2.show(getString(R.string.setting_failed));
                            Logger.error(AllSettingPirFragment.class.getName(), String.format(Locale.ENGLISH, "writeProperty i : %d , s : %s", i, s));
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }
            }
        };
        // Attached after loadSettings has set the starting progress.
        binding.sensitivitySeekBar.setOnSeekBarChangeListener(sensitivityListener);
        binding.backView.setOnClickListener(AllSettingPirFragment.this::onBackClicked);
    }

    @Override
    public void onDestroy() {
        // Closes a dialog still showing when the fragment is destroyed, e.g. while a write is
        // pending.
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Goes up one step in the fragment's navigation graph; bound to the back view.
     */
    private void onBackClicked(View view) {
        NavHostFragment.findNavController(AllSettingPirFragment.this).navigateUp();
    }
}
