/*
 * Shows and edits a camera device's system settings: video flip, anti-flicker, LED indicator and
 * talk volume. When the view is ready, the fragment takes the property JSON and the device from
 * the hosting StreamActivity. loadSettings then sets each control from that JSON and attaches each
 * control's listener only afterwards, so filling in the controls sends nothing to the device. A
 * user change goes to the matching on...Changed method and on to writeSetting; the volume bar uses
 * its own listener instead. Either path writes the property through the IoTVideo message manager
 * while a loading dialog is shown. Success reports the new value back to the activity, and failure
 * restores the control with its listener detached.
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
import lanbeno.jinheapp.main.databinding.MainFragAllSettingSystemBinding;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.data.data.UserDevice;

public class AllSettingSystemFragment extends ComBindFragment<MainFragAllSettingSystemBinding> {
    /**
     * Set in onViewReady from the activity. Its device tid addresses every property write and also
     * forms the key of the cached function list.
     */
    private UserDevice device;
    /**
     * Raw property document holding ProReadonly and ProWritable objects. Only loadSettings reads
     * it, so it reflects the values at view creation and not any later writes.
     */
    private String propertiesJson;

    /**
     * Listeners are kept in fields so the error paths can detach one, restore its control and put
     * the same instance back. Each stays null until the code that installs it runs.
     */
    private CompoundButton.OnCheckedChangeListener videoFlipListener;
    private CompoundButton.OnCheckedChangeListener antiFlickerListener;
    private CompoundButton.OnCheckedChangeListener ledListener;
    private SeekBar.OnSeekBarChangeListener talkVolumeListener;

    /**
     * Built on the first showLoading and reused for every later write.
     */
    private LoadingDialog loadingDialog;

    /**
     * Reads ProReadonly.funcList.stVal as a bit mask and ProWritable.<name>.setVal for each
     * control. A missing key or wrong type throws JSONException, which is printed and ends the
     * method, so the controls after the failing key keep their layout defaults and get no
     * listener.
     */
    private void loadSettings() {
        try {
            JSONObject jo = new JSONObject(propertiesJson);
            JSONObject readonlyJo = jo.getJSONObject("ProReadonly");
            JSONObject writeJo = jo.getJSONObject("ProWritable");

            int funcList = readonlyJo.getJSONObject("funcList").getInt("stVal");
            // Fall back to the cached function list when the device reports none
            if (funcList <= 0) {
                funcList = PrefsHelper.getInt2(device.device.getTid()+ "_SHARE_FUNC_LIST", 0);
            }
            // Example: funcList 0x108000 has bits 0x8000 and 0x100000 set, so videoReversed and
            // noLed are true and noTightener is false. The flip row is then shown with the
            // upside-down title, and the LED block is skipped.
            boolean videoReversed = (funcList & 0x8000) != 0;
            boolean noLed = (funcList & 0x100000) != 0;
            boolean noTightener = (funcList & 0x80000) != 0;

            if (!noTightener) {
                binding.tvFlipTitle.setVisibility(View.VISIBLE);
                binding.viewFlipLine.setVisibility(View.VISIBLE);
                binding.scAllSettingFilp.setVisibility(View.VISIBLE);
                binding.tvFlipTitle.setText(videoReversed ? R.string.setting_hang_upsise_down : R.string.setting_video_flip);
                JSONObject videoFlip = writeJo.getJSONObject("videoFlip");
                int value = videoFlip.getInt("setVal");
                binding.scAllSettingFilp.setChecked(value == 1);
                // The listener is attached only after setChecked above, so restoring the stored
                // state does not send a write back to the device.
                videoFlipListener = (buttonView, isChecked) -> {
                    onVideoFlipChanged(buttonView, isChecked);
                };
                binding.scAllSettingFilp.setOnCheckedChangeListener(videoFlipListener);
            }

            JSONObject antiFlicker = writeJo.getJSONObject("antiFlicker");
            int value = antiFlicker.getInt("setVal");
            // Only 60 turns the switch on; 50 or any other stored value shows it off. Toggling it
            // writes 60 or 50 through onAntiFlickerChanged.
            binding.scAllSettingFlicker.setChecked(value == 60 ? true : false);
            antiFlickerListener = (buttonView, isChecked) -> {
                onAntiFlickerChanged(buttonView, isChecked);
            };
            binding.scAllSettingFlicker.setOnCheckedChangeListener(antiFlickerListener);

            if (!noLed) {
                binding.tvLedTitle.setVisibility(View.VISIBLE);
                binding.viewLedLine.setVisibility(View.VISIBLE);
                binding.scAllSettingLed.setVisibility(View.VISIBLE);
                JSONObject ledIndicator = writeJo.getJSONObject("ledIndicator");
                int swStatus = ledIndicator.getInt("setVal");
                // Only setVal 0 and 1 are recognised; any other value leaves the switch off.
                boolean isLedOpen = false;
                if (swStatus == 0) {
                    isLedOpen = false;
                } else if (swStatus == 1) {
                    isLedOpen = true;
                }
                binding.scAllSettingLed.setChecked(isLedOpen);

                ledListener = (buttonView, isChecked) -> {
                    onLedChanged(buttonView, isChecked);
                };
                binding.scAllSettingLed.setOnCheckedChangeListener(ledListener);
            }

            JSONObject talkVolume = writeJo.getJSONObject("talkVolume");
            int talkVolumeVal = talkVolume.getInt("setVal");
            // No seek bar listener exists yet here, because onViewReady installs it after
            // loadSettings returns, so this progress change writes nothing.
            binding.sbTalkVolume.setProgress(talkVolumeVal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog once, with the activity as context, and shows it only if it is not already
     * visible, so back-to-back writes share one dialog.
     */
    private void showLoading() {
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                    .setMessage(getString(R.string.loading))
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never built or is already dismissed, so every callback and
     * onDestroy can call it.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog and writes key with the JSON string value to the device. On success
     * it reports intValue, the numeric form of value, to the activity under the same key. On error
     * it sets button back to !isChecked with its listener removed, so the revert does not start
     * another write. It then picks the field listener to reattach by view id; a button with any
     * other id is left without a listener.
     */
    private void writeSetting(String key, String value, int intValue,  boolean isChecked, SwitchCompat button) {
        showLoading();
        IoTVideoSdk.getMessageMgr().writeProperty(device.device.getTid(), key, value, new IResultListener<ModelMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ModelMessage message) {
                hideLoading();

                // getActivity returns null once the fragment is detached, and then the toast and
                // activity updates are skipped; the dialog is hidden first either way.
                StreamActivity activity = (StreamActivity) getActivity();
                if(activity != null) {
                    ToastHelper2.show(activity.getString(R.string.setting_success));
                    activity.updateModuleSetting(key, intValue);
                    activity.updateProperty(key, intValue, "");
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Revert the switch without triggering its listener again
                if (button != null) {
                    button.setOnCheckedChangeListener(null);
                    button.setChecked(!isChecked);
                    if (button.getId() == R.id.sc_all_setting_filp) {
                        button.setOnCheckedChangeListener(videoFlipListener);
                    } else if (button.getId() == R.id.sc_all_setting_flicker) {
                        button.setOnCheckedChangeListener(antiFlickerListener);
                    } else if (button.getId() == R.id.sc_all_setting_led) {
                        button.setOnCheckedChangeListener(ledListener);
                    }
                }
                hideLoading();
                // getString needs an attached fragment, hence this check; the switch revert above
                // runs regardless.
                if (isAdded()) {
                    ToastHelper2.show(getString(R.string.setting_failed));
                }
                Logger.error(AllSettingSystemFragment.class.getName(), String.format(Locale.ENGLISH, "writeProperty i : %d , s : %s", errorCode, msg));
            }
        });
    }
    /**
     * Checked writes {"setVal":1} and unchecked writes {"setVal":0}. The bound flip switch is
     * passed so that a failed write can revert it.
     */
    private void onVideoFlipChanged(CompoundButton buttonView, boolean isChecked) {
        String key = "ProWritable.videoFlip";
        String value = String.format(Locale.ENGLISH, "{\"setVal\":%d}", isChecked ? 1 : 0);
        writeSetting(key, value, isChecked ? 1 : 0, isChecked, binding.scAllSettingFilp);
    }
    /**
     * Checked maps to 60 and unchecked to 50. For example, turning the switch on sends
     * {"setVal":60} and, on success, reports 60 to the activity.
     */
    private void onAntiFlickerChanged(CompoundButton buttonView, boolean isChecked) {
        String key = "ProWritable.antiFlicker";
        int val = (isChecked ? 60 : 50);
        String value = String.format(Locale.ENGLISH, "{\"setVal\":%d}", val);
        writeSetting(key, value, val, isChecked, binding.scAllSettingFlicker);
    }
    /**
     * On writes setVal 1 and off writes 0, matching the 0/1 reading in loadSettings.
     */
    private void onLedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = "ProWritable.ledIndicator";
        int val = (isChecked ? 1 : 0);
        String value = String.format(Locale.ENGLISH, "{\"setVal\":%d}", val);
        writeSetting(key, value, val, isChecked, binding.scAllSettingLed);
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        StreamActivity activity = (StreamActivity) getActivity();
        propertiesJson = activity.getPropertiesJson();
        device = activity.getUserDevice();

        Logger.debug(AllSettingSystemFragment.class.getName(), " viewCreated : " + propertiesJson);
        loadSettings();

        talkVolumeListener = new SeekBar.OnSeekBarChangeListener() {

            // Progress at the start of the current drag. It is used to skip a write when the drag
            // ends where it began, and as the value to restore on failure.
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
                // A tap or drag that ends on its starting value sends nothing.
                if (lastProgress == seekBar.getProgress()) {
                    return;
                }

                showLoading();
                // Captured once here so the success callback reports exactly the value that was
                // written, even if the bar moves again in the meantime.
                int progress = seekBar.getProgress();
                IoTVideoSdk.getMessageMgr().writeProperty(device.device.getTid(), "ProWritable.talkVolume",
                        String.format(Locale.ENGLISH, "{\"setVal\":%d}", progress), new IResultListener<ModelMessage>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ModelMessage message) {
                        hideLoading();

                        StreamActivity activity = (StreamActivity) getActivity();
                        if (activity != null) {
                            ToastHelper2.show(activity.getString(R.string.setting_success));
                            activity.updateModuleSetting("ProWritable.talkVolume", progress);
                            activity.updateProperty("ProWritable.talkVolume", progress, "");
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        // With no binding there is no bar to restore, so the method returns before
                        // touching the dialog or showing a toast.
                        if (binding == null) {
                            return;
                        }
                        // Restore the previous volume without re-triggering the listener
                        binding.sbTalkVolume.setOnSeekBarChangeListener(null);
                        binding.sbTalkVolume.setProgress(lastProgress);
                        binding.sbTalkVolume.setOnSeekBarChangeListener(talkVolumeListener);
                        hideLoading();
                        ToastHelper2.show(getString(R.string.setting_failed));
                        Logger.error(AllSettingSystemFragment.class.getName(), String.format(Locale.ENGLISH, "writeProperty i : %d , s : %s", i, s));
                    }
                });
            }
        };
        binding.sbTalkVolume.setOnSeekBarChangeListener(talkVolumeListener);
        binding.btnBack.setOnClickListener(this::onBackClick);
    }

    @Override
    public void onDestroy() {
        // Dismisses any dialog still open so it does not stay on screen after the fragment is
        // destroyed.
        hideLoading();
        super.onDestroy();
    }

    private void onBackClick(View view) {
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.main_frag_all_setting_system;
    }
}
