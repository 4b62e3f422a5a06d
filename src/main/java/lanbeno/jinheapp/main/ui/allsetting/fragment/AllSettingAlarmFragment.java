/*
 * Edits a device's writable slMode property, which packs a mode from 0 to 3 in its high nibble and
 * that mode's sub-setting in its low nibble. onViewReady takes the property JSON and the device
 * from the host StreamActivity, lets loadSettings fill the controls, and only then attaches the
 * listeners. A toggle, a switch or a changed seek-bar release works out a full setVal and passes
 * it to writeSlMode, which writes it through the IoTVideoSdk message manager behind a loading
 * dialog. On success the control's id decides whether to switch the visible controls with
 * applyMode or to store the sub-setting in PrefsHelper under the device id plus "_slMode_low_N".
 * On failure the control is put back without firing its listener again.
 */
package lanbeno.jinheapp.main.ui.allsetting.fragment;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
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
import lanbeno.jinheapp.main.databinding.MainFragAllSettingAlarmBinding;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.data.data.UserDevice;

public class AllSettingAlarmFragment extends ComBindFragment<MainFragAllSettingAlarmBinding> {
    /**
     * Cloned from clAllSettingSl in onViewReady after loadSettings has set the starting
     * visibilities, so applyMode needs onViewReady to have run first.
     */
    private ConstraintSet constraintSet;
    private UserDevice userDevice;
    private LoadingDialog loadingDialog;
    /**
     * JSON from the host activity, read by loadSettings at the path ProWritable.slMode.setVal.
     */
    private String propertyJson;
    /**
     * The listeners are kept in fields so code can detach one, change the checked state, and
     * reattach the same instance without sending a write.
     */
    private CompoundButton.OnCheckedChangeListener irListener;
    private CompoundButton.OnCheckedChangeListener colorListener;
    private CompoundButton.OnCheckedChangeListener nightListener;
    private CompoundButton.OnCheckedChangeListener allDayListener;
    private CompoundButton.OnCheckedChangeListener smartColorListener;
    private CompoundButton.OnCheckedChangeListener nightColorListener;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    private CompoundButton.OnCheckedChangeListener nightSoundListener;
    private CompoundButton.OnCheckedChangeListener allDaySwitchListener;
    public AllSettingAlarmFragment() {
        constraintSet = null;
    }
    /**
     * Shows only the sub-controls of mode set: 0 the seek bar and its three labels, 1 the two
     * colour options, 2 the night sound switch, 3 the all-day switch. The chosen mode's checkbox
     * becomes unclickable and the other three are unchecked, while the chosen mode's sub-controls
     * are refilled from PrefsHelper. For example, set 2 shows only the night sound switch, checked
     * when the stored value is 0.
     */
    private void applyMode(int set) {
        // This runs from the async write callback, which can arrive after the view is gone.
        if (binding == null) {
            return;
        }
        constraintSet.setVisibility(R.id.sb_all_setting_sl_ir, set == 0 ? View.VISIBLE : View.GONE);
        constraintSet.setVisibility(R.id.tv_all_setting_sl_ir_open_txt, set == 0 ? View.VISIBLE : View.GONE);
        constraintSet.setVisibility(R.id.tv_all_setting_sl_ir_auto_txt, set == 0 ? View.VISIBLE : View.GONE);
        constraintSet.setVisibility(R.id.tv_all_setting_sl_ir_off_txt, set == 0 ? View.VISIBLE : View.GONE);
        constraintSet.setVisibility(R.id.cb_all_setting_sl_color_smart, set == 1 ? View.VISIBLE : View.GONE);
        constraintSet.setVisibility(R.id.tv_all_setting_sl_color_smart, set == 1 ? View.VISIBLE : View.GONE);
        constraintSet.setVisibility(R.id.tv_all_setting_sl_color_smart_sub, set == 1 ? View.VISIBLE : View.GONE);
        constraintSet.setVisibility(R.id.cb_all_setting_sl_color_night, set == 1 ? View.VISIBLE : View.GONE);
        constraintSet.setVisibility(R.id.tv_all_setting_sl_color_night, set == 1 ? View.VISIBLE : View.GONE);
        constraintSet.setVisibility(R.id.tv_all_setting_sl_color_night_sub, set == 1 ? View.VISIBLE : View.GONE);
        constraintSet.setVisibility(R.id.sc_all_setting_sl_night_sound, set == 2 ? View.VISIBLE : View.GONE);
        constraintSet.setVisibility(R.id.sc_all_setting_sl_allday, set == 3 ? View.VISIBLE : View.GONE);

        // The transition must begin before applyTo so the visibility changes are animated.
        TransitionManager.beginDelayedTransition(binding.clAllSettingSl);
        constraintSet.applyTo(binding.clAllSettingSl);

        binding.cbAllSettingSlIr.setClickable(set != 0);
        binding.cbAllSettingSlColor.setClickable(set != 1);
        binding.cbAllSettingSlNight.setClickable(set != 2);
        binding.cbAllSettingSlAllday.setClickable(set != 3);
        if(set != 0){
            // With the listener detached, setChecked(false) does not call onIrChecked and send
            // another write.
            binding.cbAllSettingSlIr.setOnCheckedChangeListener(null);
            binding.cbAllSettingSlIr.setChecked(false);
            binding.cbAllSettingSlIr.setOnCheckedChangeListener(irListener);
        }else{
            int irSet = PrefsHelper.getInt2(userDevice.device.getTid() + "_slMode_low_0", 0);
            // stored values 0 and 1 are shown swapped on the seek bar
            if (irSet == 0) {
                binding.sbAllSettingSlIr.setProgress(1);
            } else if (irSet == 1) {
                binding.sbAllSettingSlIr.setProgress(0);
            } else {
                // Any other stored value, such as 2, is shown at the same progress.
                binding.sbAllSettingSlIr.setProgress(irSet);
            }
        }
        if(set !=1){
            binding.cbAllSettingSlColor.setOnCheckedChangeListener(null);
            binding.cbAllSettingSlColor.setChecked(false);
            binding.cbAllSettingSlColor.setOnCheckedChangeListener(colorListener);
        }else{
            int colorSet = PrefsHelper.getInt2(userDevice.device.getTid() + "_slMode_low_1", 0);
            // For a stored 0 or 1 exactly one colour option is checked; any other value leaves
            // both unchecked.
            binding.cbAllSettingSlColorSmart.setChecked(colorSet == 0);
            binding.cbAllSettingSlColorNight.setChecked(colorSet == 1);
        }

        if(set != 2){
            binding.cbAllSettingSlNight.setOnCheckedChangeListener(null);
            binding.cbAllSettingSlNight.setChecked(false);
            binding.cbAllSettingSlNight.setOnCheckedChangeListener(nightListener);
        }else{
            int nightSet = PrefsHelper.getInt2(userDevice.device.getTid() + "_slMode_low_2", 0);
            // A stored 0 means the switch is on, matching the 32 + 0 that onNightSoundChecked
            // writes when it is checked.
            binding.scAllSettingSlNightSound.setChecked(nightSet == 0);
        }
        if(set != 3){
            binding.cbAllSettingSlAllday.setOnCheckedChangeListener(null);
            binding.cbAllSettingSlAllday.setChecked(false);
            binding.cbAllSettingSlAllday.setOnCheckedChangeListener(allDayListener);
        }else{
            int alldaySet = PrefsHelper.getInt2(userDevice.device.getTid() + "_slMode_low_3", 0);
            binding.scAllSettingSlAllday.setChecked(alldaySet == 0);
        }
    }
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * The value written is the mode times 16 plus that mode's stored low value, whatever isChecked
     * is; isChecked is used only to undo the checkbox if the write fails.
     */
    private void onIrChecked(CompoundButton v, boolean isChecked) {
        writeSlMode(PrefsHelper.getInt2(userDevice.device.getTid() + "_slMode_low_0", 0), isChecked, binding.cbAllSettingSlIr,0);
    }
    private void onColorChecked(CompoundButton v, boolean isChecked) {
        // Colour mode with a stored low value of 1 writes 16 + 1 = 17.
        writeSlMode(16 + PrefsHelper.getInt2(userDevice.device.getTid() + "_slMode_low_1", 0), isChecked, binding.cbAllSettingSlColor,0);
    }
    private void onNightChecked(CompoundButton v, boolean isChecked) {
        writeSlMode(32 + PrefsHelper.getInt2(userDevice.device.getTid() + "_slMode_low_2", 0), isChecked, binding.cbAllSettingSlNight,0);
    }
    private void onAllDayChecked(CompoundButton v, boolean isChecked) {
        writeSlMode(48 + PrefsHelper.getInt2(userDevice.device.getTid() + "_slMode_low_3", 0), isChecked, binding.cbAllSettingSlAllday,0);
    }
    /**
     * Fills every sub-control from PrefsHelper first, then lets the device's setVal override the
     * active mode's controls and show them. It runs before any listener is attached, so none of
     * these setChecked calls sends a write. If the JSON cannot be parsed, the trace is printed and
     * the values from PrefsHelper remain.
     */
    private void loadSettings() {
        try {
            int irSet = PrefsHelper.getInt2(userDevice.device.getTid() + "_slMode_low_0", 0);
            if (irSet == 0) {
                binding.sbAllSettingSlIr.setProgress(1);
            } else if (irSet == 1) {
                binding.sbAllSettingSlIr.setProgress(0);
            } else {
                binding.sbAllSettingSlIr.setProgress(irSet);
            }
            int colorSet = PrefsHelper.getInt2(userDevice.device.getTid() + "_slMode_low_1", 0);
            binding.cbAllSettingSlColorSmart.setChecked(colorSet == 0);
            binding.cbAllSettingSlColorNight.setChecked(colorSet == 1);
            int nightSet = PrefsHelper.getInt2(userDevice.device.getTid() + "_slMode_low_2", 0);
            binding.scAllSettingSlNightSound.setChecked(nightSet == 0);
            int alldaySet = PrefsHelper.getInt2(userDevice.device.getTid() + "_slMode_low_3", 0);
            binding.scAllSettingSlAllday.setChecked(alldaySet == 0);

            JSONObject jsonObject = new JSONObject(propertyJson);
            // getJSONObject and getInt throw JSONException when a key is missing, which the catch
            // below handles.
            int setVal = jsonObject.getJSONObject("ProWritable").getJSONObject("slMode").getInt("setVal");
            // high nibble selects the mode, low nibble holds the mode's value
            int set = setVal >> 4;
            // For example, setVal 33 gives set 33 >> 4 = 2 (night) and count 33 & 15 = 1, so the
            // night sound switch is shown off.
            int count = setVal & 15;
            // Only the active mode's sub-controls are made visible here; the others keep the
            // visibility the layout gives them.
            if (set == 0) {
                binding.sbAllSettingSlIr.setVisibility(View.VISIBLE);
                binding.tvAllSettingSlIrOpenTxt.setVisibility(View.VISIBLE);
                binding.tvAllSettingSlIrAutoTxt.setVisibility(View.VISIBLE);
                binding.tvAllSettingSlIrOffTxt.setVisibility(View.VISIBLE);

                binding.cbAllSettingSlIr.setChecked(true);
                if (count == 0) {
                    binding.sbAllSettingSlIr.setProgress(1);
                } else if (count == 1) {
                    binding.sbAllSettingSlIr.setProgress(0);
                } else {
                    binding.sbAllSettingSlIr.setProgress(count);
                }
            } else if (set == 1) {
                binding.cbAllSettingSlColorSmart.setVisibility(View.VISIBLE);
                binding.tvAllSettingSlColorSmart.setVisibility(View.VISIBLE);
                binding.tvAllSettingSlColorSmartSub.setVisibility(View.VISIBLE);
                binding.cbAllSettingSlColorNight.setVisibility(View.VISIBLE);
                binding.tvAllSettingSlColorNight.setVisibility(View.VISIBLE);
                binding.tvAllSettingSlColorNightSub.setVisibility(View.VISIBLE);

                binding.cbAllSettingSlColor.setChecked(true);
                binding.cbAllSettingSlColorSmart.setChecked(count == 0);
                binding.cbAllSettingSlColorNight.setChecked(count == 1);
            } else if (set == 2) {
                binding.scAllSettingSlNightSound.setVisibility(View.VISIBLE);
                binding.cbAllSettingSlNight.setChecked(true);
                binding.scAllSettingSlNightSound.setChecked(count == 0);
            } else if (set == 3) {
                binding.scAllSettingSlAllday.setVisibility(View.VISIBLE);
                binding.cbAllSettingSlAllday.setChecked(true);
                binding.scAllSettingSlAllday.setChecked(count == 0);
            }
            // The device's mode and colour choice can't be unchecked, as a change keeps them.
            binding.cbAllSettingSlIr.setClickable(set != 0);
            binding.cbAllSettingSlColor.setClickable(set != 1);
            binding.cbAllSettingSlNight.setClickable(set != 2);
            binding.cbAllSettingSlAllday.setClickable(set != 3);
            // Only the unchecked colour option can be tapped, so the user can switch between the
            // two but not clear both.
            binding.cbAllSettingSlColorSmart.setClickable(!binding.cbAllSettingSlColorSmart.isChecked());
            binding.cbAllSettingSlColorNight.setClickable(!binding.cbAllSettingSlColorNight.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the dialog on first use and reuses it afterwards, and skips show when it is already
     * on screen.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                    .setMessage(getString(R.string.loading)).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    /**
     * Sends {"setVal":data} to ProWritable.slMode for the device's tid. v is the control that
     * started the write, or null for the seek bar; isChecked is that control's new state and
     * lastProgress the seek bar's position before the drag, each used to undo the change on error.
     */
    private void writeSlMode(int data, boolean isChecked, CompoundButton v,int lastProgress) {
        Logger.debug(AllSettingAlarmFragment.class.getName(), " writeDevProperty : " + String.format(Locale.ENGLISH, "{\"setVal\":%s}", data));
        showLoading();
        IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), "ProWritable.slMode",
                String.format(Locale.ENGLISH, "{\"setVal\":%s}", data), new IResultListener<ModelMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ModelMessage modelMessage) {
                // The control's id decides what a success means; the four mode checkboxes only
                // switch the visible controls.
                if (v != null) {
                    if( v.getId() == R.id.cb_all_setting_sl_ir){
                        applyMode(0);
                    }else if (v.getId() == R.id.cb_all_setting_sl_color) {
                        applyMode(1);
                    } else if (v.getId() == R.id.cb_all_setting_sl_night) {
                        applyMode(2);
                    } else if (v.getId() == R.id.cb_all_setting_sl_allday) {
                        applyMode(3);
                    } else if (v.getId() == R.id.cb_all_setting_sl_color_smart) {
                        // Storing the colour choice lets onColorChecked resend it later, e.g. 16 +
                        // 1 for the night colour option.
                        PrefsHelper.putInt(userDevice.device.getTid() + "_slMode_low_1", 0);
                        // The stored value is written even when the view is gone; only the widget
                        // updates need the binding.
                        if (binding != null) {
                            binding.cbAllSettingSlColorSmart.setClickable(false);
                            binding.cbAllSettingSlColorNight.setClickable(true);

                            // The other colour option is unchecked with its listener detached so
                            // that no second write is sent.
                            binding.cbAllSettingSlColorNight.setOnCheckedChangeListener(null);
                            binding.cbAllSettingSlColorNight.setChecked(false);
                            binding.cbAllSettingSlColorNight.setOnCheckedChangeListener(nightColorListener);
                        }
                    } else if (v.getId() == R.id.cb_all_setting_sl_color_night) {
                        PrefsHelper.putInt(userDevice.device.getTid() + "_slMode_low_1", 1);
                        if (binding != null) {
                            binding.cbAllSettingSlColorSmart.setClickable(true);
                            binding.cbAllSettingSlColorNight.setClickable(false);

                            binding.cbAllSettingSlColorSmart.setOnCheckedChangeListener(null);
                            binding.cbAllSettingSlColorSmart.setChecked(false);
                            binding.cbAllSettingSlColorSmart.setOnCheckedChangeListener(smartColorListener);
                        }
                    } else if (v.getId() == R.id.sc_all_setting_sl_night_sound) {
                        // Switch on stores 0 and off stores 1, the same low value that
                        // onNightSoundChecked added to 32.
                        PrefsHelper.putInt(userDevice.device.getTid() + "_slMode_low_2", v.isChecked() ? 0 : 1);
                    } else if (v.getId() == R.id.sc_all_setting_sl_allday) {
                        PrefsHelper.putInt(userDevice.device.getTid() + "_slMode_low_3", v.isChecked() ? 0 : 1);
                    }
                } else {
                    // A null v means the seek bar, whose data is already the stored IR value with
                    // 0 and 1 swapped; e.g. progress 0 writes and stores 1. Because IR is mode 0,
                    // data equals its low value.
                    PrefsHelper.putInt(userDevice.device.getTid() + "_slMode_low_0", data);
                }
                dismissLoading();
                // getString needs the fragment to be attached, so the toast is skipped once it is
                // detached.
                if (isAdded()) {
                    ToastHelper2.show(getString(R.string.setting_success));
                }
                // Passes the new value to the host activity so that its copy of the property
                // matches the device.
                StreamActivity activity = (StreamActivity) getActivity();
                if (activity != null) {
                    activity.updateProperty("ProWritable.slMode", data, "");
                }
            }

            @Override
            public void onError(int i, String s) {
                // With no binding there are no controls left to restore.
                if (binding == null) {
                    return;
                }
                if (v != null) {
                    // The control is set back to its state before the tap with its listener
                    // detached, then the field listener matching its id is reattached so the undo
                    // sends no write.
                    v.setOnCheckedChangeListener(null);
                    v.setChecked(!isChecked);
                    if( v.getId() == R.id.cb_all_setting_sl_ir){
                        v.setOnCheckedChangeListener(irListener);
                    }else if (v.getId() == R.id.cb_all_setting_sl_color) {
                        v.setOnCheckedChangeListener(colorListener);
                    } else if(v.getId() == R.id.cb_all_setting_sl_color_smart) {
                        v.setOnCheckedChangeListener(smartColorListener);
                    } else if (v.getId() == R.id.cb_all_setting_sl_color_night) {
                        v.setOnCheckedChangeListener(nightColorListener);
                    } else if (v.getId() == R.id.cb_all_setting_sl_night) {
                        v.setOnCheckedChangeListener(nightListener);
                    } else if (v.getId() == R.id.sc_all_setting_sl_night_sound) {
                        v.setOnCheckedChangeListener(nightSoundListener);
                    } else if (v.getId() == R.id.cb_all_setting_sl_allday) {
                        v.setOnCheckedChangeListener(allDayListener);
                    } else if (v.getId() == R.id.sc_all_setting_sl_allday) {
                        v.setOnCheckedChangeListener(allDaySwitchListener);
                    }
                } else {
                    // The seek bar goes back to the position captured when the drag started, again
                    // without firing its listener.
                    binding.sbAllSettingSlIr.setOnSeekBarChangeListener(null);
                    binding.sbAllSettingSlIr.setProgress(lastProgress);
                    binding.sbAllSettingSlIr.setOnSeekBarChangeListener(seekBarListener);
                }
                dismissLoading();
                ToastHelper2.show(getString(R.string.setting_failed));
                Logger.error(AllSettingAlarmFragment.class.getName(),
                        String.format(Locale.ENGLISH, "writeProperty i : %d , s : %s", i, s));
            }
        });
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.main_frag_all_setting_alarm;
    }

    /**
     * The order matters: the activity's data must be read before loadSettings, loadSettings must
     * run before the listeners are attached, and the ConstraintSet is cloned after loadSettings so
     * applyMode starts from those visibilities.
     */
    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The cast requires the host activity to be a StreamActivity.
        StreamActivity activity = (StreamActivity) getActivity();
        propertyJson = activity.getPropertiesJson();
        userDevice = activity.getUserDevice();
        loadSettings();
        constraintSet = new ConstraintSet();
        constraintSet.clone(binding.clAllSettingSl);
        irListener = this::onIrChecked;
        binding.cbAllSettingSlIr.setOnCheckedChangeListener(irListener);
        colorListener = this::onColorChecked;
        binding.cbAllSettingSlColor.setOnCheckedChangeListener(colorListener);
        nightListener = this::onNightChecked;
        binding.cbAllSettingSlNight.setOnCheckedChangeListener(nightListener);
        allDayListener = this::onAllDayChecked;
        binding.cbAllSettingSlAllday.setOnCheckedChangeListener(allDayListener);
        smartColorListener = this::onSmartColorChecked;
        binding.cbAllSettingSlColorSmart.setOnCheckedChangeListener(smartColorListener);
        nightColorListener = this::onNightColorChecked;
        binding.cbAllSettingSlColorNight.setOnCheckedChangeListener(nightColorListener);
        nightSoundListener = this::onNightSoundChecked;
        binding.scAllSettingSlNightSound.setOnCheckedChangeListener(nightSoundListener);
        allDaySwitchListener = this::onAllDaySwitchChecked;
        binding.scAllSettingSlAllday.setOnCheckedChangeListener(allDaySwitchListener);
        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            // Holds the progress at the start of the current drag; it is -1 until the first touch.
            private int lastProgress = -1;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Nothing is written while dragging, and nothing is written on release if the drag
                // ended where it started.
                if (lastProgress != seekBar.getProgress()) {
                    int progress = seekBar.getProgress();
                    // progress 0 and 1 map to the swapped stored values
                    if (seekBar.getProgress() == 0) {
                        progress = 1;
                    } else if (seekBar.getProgress() == 1) {
                        progress = 0;
                    }
                    // A null control routes writeSlMode to the seek-bar branches; isChecked is not
                    // used on that path.
                    writeSlMode(progress, false, null,lastProgress);
                }
            }
        };
        binding.sbAllSettingSlIr.setOnSeekBarChangeListener(seekBarListener);
        binding.allSettingBack.setOnClickListener(this::onBackClicked);
    }

    @Override
    public void onDestroy() {
        // Closes the loading dialog so it is not left showing after the fragment is destroyed.
        dismissLoading();
        super.onDestroy();
    }

    /**
     * 16 selects colour mode with low value 0; onNightColorChecked sends 17 for low value 1.
     */
    private void onSmartColorChecked(CompoundButton v, boolean isChecked) {
        writeSlMode(16, isChecked, binding.cbAllSettingSlColorSmart,0);
    }

    private void onNightColorChecked(CompoundButton v, boolean isChecked) {
        writeSlMode(17, isChecked, binding.cbAllSettingSlColorNight,0);
    }

    private void onNightSoundChecked(CompoundButton v, boolean isChecked) {
        // Switching on sends 32 and switching off sends 33, both in night mode.
        writeSlMode(32 + (isChecked ? 0 : 1), isChecked, binding.scAllSettingSlNightSound,0);
    }

    private void onAllDaySwitchChecked(CompoundButton v, boolean isChecked) {
        // Switching on sends 48 and switching off sends 49, both in all-day mode.
        writeSlMode(48 + (isChecked ? 0 : 1), isChecked, binding.scAllSettingSlAllday,0);
    }

    private void onBackClicked(View v) {
        // Returns to the previous destination in the navigation graph.
        NavHostFragment.findNavController(this).navigateUp();
    }
}
