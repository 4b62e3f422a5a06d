/*
 * Shows a device's battery level and charge state, and lets the user pick one of three power modes
 * and toggle low-power protection, writing each change to the device through the IoTVideoSdk
 * message manager. On view ready it takes the property JSON and device from the hosting
 * StreamActivity, paints the UI in loadDeviceStatus, then wires the click listeners. Every write
 * goes through writeProperty, which shows a loading dialog. On success it updates powerMode or
 * lowpowerProtect, repaints and pushes the value back to the activity; on error it reverts the
 * switch. The protection switch's listener is detached around programmatic setChecked calls so
 * those calls never send writes.
 */
package lanbeno.jinheapp.main.ui.allsetting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.fragment.NavHostFragment;

import app.util.Logger;
import app.util.ToastHelper2;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialog;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MainFragAllSettingConsumptionBinding;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.data.data.UserDevice;

/**
 * Must be hosted by StreamActivity, since getActivity() is cast to it both when the view is ready
 * and after a successful write.
 */
public class AllSettingConsumptionFragment extends ComBindFragment<MainFragAllSettingConsumptionBinding> implements View.OnClickListener {

    private UserDevice userDevice;
    /**
     * Device property tree as JSON text, read for ProReadonly.batteryInfo.stVal and for
     * ProWritable.powerMode and ProWritable.lpProtect, each holding a setVal.
     */
    private String propertyJson;
    /**
     * Kept in a field so it can be detached and reattached around programmatic changes; it stays
     * null until loadDeviceStatus finishes parsing.
     */
    private CompoundButton.OnCheckedChangeListener lowpowerListener;
    /**
     * Current mode as used by onClick: 0 performance, 1 balanced, 2 low power.
     */
    private int powerMode;
    /**
     * Last known lpProtect setVal, where 1 means on; it restores the switch after a power-mode
     * change.
     */
    private int lowpowerProtect;

    /**
     * Built lazily by showLoading and reused for every write.
     */
    private LoadingDialog loadingDialog;

    /**
     * Only the low 8 bits of batteryStat count, so 0x0103 reads as 3 (charging). The percent feeds
     * the gauge as a fraction, so 85 gives 0.85 and the label "85%". Statuses 5, 3 and 4 pick
     * their own texts; any other status falls back to the percent, where 20 or below is low power
     * and anything else is normal.
     */
    private void updateBattery(float percent, int batteryStat) {
        int batStatus = batteryStat & 0xFF;
        binding.batteryView.setPower(percent / 100);
        binding.batteryView.setBatteryStatus(batStatus);
        binding.batteryView.refresh();
        binding.batteryPercent.setText(String.format(Locale.ENGLISH, "%d%%", (int) percent));
        if (batStatus == 5) {
            binding.batteryState.setText(R.string.setting_battery_usb);
        } else if (batStatus == 3) {
            binding.batteryState.setText(R.string.setting_battery_charging);
        } else if (batStatus == 4) {
            binding.batteryState.setText(R.string.setting_battery_chargend);
        } else {
            if (percent >= 100) {
                binding.batteryState.setText(R.string.setting_battery_normal);
            } else if (percent <= 20) {
                binding.batteryState.setText(R.string.setting_battery_lowpower);
            } else {
                binding.batteryState.setText(R.string.setting_battery_normal);
            }
        }
    }

    /**
     * Does nothing if the dialog was never built or is already hidden, so both callbacks and
     * onDestroy can call it freely.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void onLowpowerProtectChanged(CompoundButton buttonView, boolean isChecked) {
        // In low-power mode (2) the protection switch cannot be turned off
        if (powerMode == 2 && !isChecked) {
            // Detaching first matters: with the listener still attached, setChecked(true) would
            // re-enter this method with isChecked true and send a write.
            ToastHelper2.show(getString(R.string.setting_lowpower_protect_tips));
            binding.scAllSettingLowpowerProtect.setOnCheckedChangeListener(null);
            binding.scAllSettingLowpowerProtect.setChecked(true);
            binding.scAllSettingLowpowerProtect.setOnCheckedChangeListener(lowpowerListener);
        } else {
            // Sends {"setVal":1} or {"setVal":0}. The switch is passed so onError can flip it
            // back, and false routes onSuccess to record lowpowerProtect.
            String msg = String.format(Locale.ENGLISH, "{\"setVal\":%d}", isChecked ? 1 : 0);
            writeProperty("ProWritable.lpProtect", msg, isChecked ? 1 : 0, isChecked,
                    binding.scAllSettingLowpowerProtect, false);
        }
    }

    /**
     * A missing key anywhere throws JSONException, which is only printed, so later steps are
     * skipped and the listener is never attached.
     */
    private void loadDeviceStatus() {
        try {
            JSONObject jsonObject = new JSONObject(propertyJson);
            JSONObject proReadonly = jsonObject.getJSONObject("ProReadonly");
            JSONObject proWritable = jsonObject.getJSONObject("ProWritable");
            JSONObject batteryInfo = proReadonly.getJSONObject("batteryInfo")
                    .getJSONObject("stVal");
            int batteryStat = batteryInfo.getInt("BatteryStat");
            updateBattery(batteryInfo.getInt("BatteryPercent"), batteryStat);
            JSONObject powerModeInfo = proWritable.getJSONObject("powerMode");
            powerMode = powerModeInfo.getInt("setVal");
            // Only the active mode's button gets the pressed background; a value outside 0 to 2
            // leaves the layout's backgrounds untouched.
            if (powerMode == 0) {
                binding.performanceMode.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_lowpower_mode_press,
                        null));
                binding.balancedMode.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_lowpower_mode_normal
                        , null));
                binding.lowpowerMode.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_lowpower_mode_normal
                        , null));
            } else if (powerMode == 1) {
                binding.performanceMode.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_lowpower_mode_normal,
                        null));
                binding.balancedMode.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_lowpower_mode_press
                        , null));
                binding.lowpowerMode.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_lowpower_mode_normal
                        , null));
            } else if (powerMode == 2) {
                binding.performanceMode.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_lowpower_mode_normal,
                        null));
                binding.balancedMode.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_lowpower_mode_normal
                        , null));
                binding.lowpowerMode.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_lowpower_mode_press
                        , null));
            }
            JSONObject jsonLowpowerProtect = proWritable.getJSONObject("lpProtect");
            lowpowerProtect = jsonLowpowerProtect.getInt("setVal");
            // In low-power mode the switch shows on whatever lpProtect holds, matching the rule
            // kept in onLowpowerProtectChanged.
            if (powerMode == 2) {
                binding.scAllSettingLowpowerProtect.setChecked(true);
            } else {
                binding.scAllSettingLowpowerProtect.setChecked(lowpowerProtect == 1);
            }
            // The listener is attached only after the initial setChecked, so loading the state
            // does not send a write.
            lowpowerListener = (buttonView, isChecked) -> onLowpowerProtectChanged(buttonView,
                    isChecked);
            binding.scAllSettingLowpowerProtect.setOnCheckedChangeListener(lowpowerListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog once, and the isShowing check keeps repeated writes from showing it twice.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                    .setMessage(getString(R.string.loading))
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * value is the integer sent, reused for local state and the activity update. isChecked and
     * buttonView serve only to revert on error. isNeedChangePowerMode picks which field success
     * updates.
     */
    private void writeProperty(String propertyName, String msg, int value, boolean isChecked,
                                SwitchCompat buttonView, boolean isNeedChangePowerMode) {
        showLoading();
        IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), propertyName, msg,
                new IResultListener<ModelMessage>() {
                    @Override
                    public void onSuccess(ModelMessage modelMessage) {
                        // The reply can arrive after the view is gone, so UI work is skipped when
                        // binding is null.
                        if (binding == null) {
                            return;
                        }
                        // The switch is reset to the stored protection value without firing the
                        // listener. Leaving mode 2 for mode 1 with lowpowerProtect 0, for example,
                        // unchecks it again.
                        if (isNeedChangePowerMode) {
                            binding.scAllSettingLowpowerProtect.setOnCheckedChangeListener(null);
                            binding.scAllSettingLowpowerProtect.setChecked(lowpowerProtect == 1);
                            powerMode = value;
                            if (powerMode == 0) {
                                binding.performanceMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                                        R.drawable.shape_bg_lowpower_mode_press, null));
                                binding.balancedMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                                        R.drawable.shape_bg_lowpower_mode_normal, null));
                                binding.lowpowerMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                                        R.drawable.shape_bg_lowpower_mode_normal, null));
                            } else if (powerMode == 1) {
                                binding.performanceMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                                        R.drawable.shape_bg_lowpower_mode_normal, null));
                                binding.balancedMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                                        R.drawable.shape_bg_lowpower_mode_press, null));
                                binding.lowpowerMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                                        R.drawable.shape_bg_lowpower_mode_normal, null));
                            } else if (powerMode == 2) {
                                binding.performanceMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                                        R.drawable.shape_bg_lowpower_mode_normal, null));
                                binding.balancedMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                                        R.drawable.shape_bg_lowpower_mode_normal, null));
                                binding.lowpowerMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                                        R.drawable.shape_bg_lowpower_mode_press, null));
                                // Entering mode 2 forces protection on, but lowpowerProtect keeps
                                // its old value for a later mode change.
                                binding.scAllSettingLowpowerProtect.setChecked(true);
                            }
                            binding.scAllSettingLowpowerProtect.setOnCheckedChangeListener(lowpowerListener);
                        } else {
                            // Records the protection value written, so later power-mode changes
                            // restore it.
                            lowpowerProtect = value;
                        }
                        dismissLoading();
                        ToastHelper2.show(getString(R.string.setting_success));
                        // Keeps the activity's cached property in step with the device;
                        // propertyName is the dotted path, such as ProWritable.powerMode.
                        StreamActivity activity = (StreamActivity) getActivity();
                        if (activity != null) {
                            activity.updateProperty(propertyName, value, "");
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        // Revert the switch to its previous state
                        if (buttonView != null) {
                            buttonView.setOnCheckedChangeListener(null);
                            buttonView.setChecked(!isChecked);
                            // Power-mode writes pass null, so there is nothing to revert. Only the
                            // protection switch has a stored listener to put back.
                            if (buttonView.getId() == R.id.sc_all_setting_lowpower_protect) {
                                buttonView.setOnCheckedChangeListener(lowpowerListener);
                            }
                        }
                        dismissLoading();
                        // getString needs an attached fragment, and the reply may come after
                        // detaching.
                        if (isAdded()) {
                            ToastHelper2.show(getString(R.string.setting_failed));
                        }
                        Logger.error(AllSettingConsumptionFragment.class.getName(),
                                String.format(Locale.ENGLISH, "writeProperty i : %d , s : %s", i, s));
                    }

                    // No work is needed when the request starts, since showLoading already ran
                    // before the call.
                    @Override
                    public void onStart() {

                    }

                });
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.main_frag_all_setting_consumption;
    }

    /**
     * Order matters: propertyJson and userDevice must be set before loadDeviceStatus parses them
     * and before any write reads userDevice.device.getTid().
     */
    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        StreamActivity streamActivity = (StreamActivity) getActivity();
        propertyJson = streamActivity.getPropertiesJson();
        userDevice = streamActivity.getUserDevice();
        loadDeviceStatus();

        binding.performanceMode.setOnClickListener(this);
        binding.balancedMode.setOnClickListener(this);
        binding.lowpowerMode.setOnClickListener(this);
        binding.back.setOnClickListener(view -> navigateBack(view));
    }

    /**
     * Maps each mode button to its value 0, 1 or 2. There is no switch to revert, so buttonView is
     * null and isChecked is unused.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.performanceMode) {
            String msg = String.format(Locale.ENGLISH, "{\"setVal\":%d}",
                    0);
            writeProperty("ProWritable.powerMode", msg, 0,
                    false, null, true);
        } else if (v == binding.balancedMode) {
            String msg = String.format(Locale.ENGLISH, "{\"setVal\":%d}",
                    1);
            writeProperty("ProWritable.powerMode", msg, 1,
                    false, null, true);
        } else if (v == binding.lowpowerMode) {
            String msg = String.format(Locale.ENGLISH, "{\"setVal\":%d}",
                    2);
            writeProperty("ProWritable.powerMode", msg, 2,
                    false, null, true);
        }
    }

    /**
     * Closes the dialog so it does not outlive the fragment when a write is still pending.
     */
    @Override
    public void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    /**
     * Pops this screen off the navigation back stack of the enclosing NavHostFragment.
     */
    private void navigateBack(View view) {
        NavHostFragment.findNavController(this).navigateUp();
    }

}
