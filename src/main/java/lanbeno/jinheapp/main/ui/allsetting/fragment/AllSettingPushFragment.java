/*
 * Shows push-notification switches for a device, one each for motion, call-button and low-power
 * alerts, based on the property JSON held by the host StreamActivity. onViewReady fetches that
 * JSON and the device from the activity. loadSettings then reads the function-flag bits to decide
 * which switches appear, sets each visible one from its stored setVal and only afterwards attaches
 * its listener. A toggle goes through writePushProperty, which sends {"setVal":0} or {"setVal":1}
 * to the device's "ProWritable.<name>" property via the IoTVideo message manager. It reports the
 * value to the host activity on success and flips the switch back on failure.
 */
package lanbeno.jinheapp.main.ui.allsetting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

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
import lanbeno.jinheapp.main.databinding.MainFragAllSettingPushBinding;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.data.data.UserDevice;

public class AllSettingPushFragment extends ComBindFragment<MainFragAllSettingPushBinding> {

    /**
     * Set in onViewReady before loadSettings parses it.
     */
    private String propertyJson;
    /**
     * Its tid addresses every write and the stored-flags fallback key.
     */
    private UserDevice userDevice;

    /**
     * Created lazily by showLoadingDialog and shared by all three switches.
     */
    private LoadingDialog loadingDialog;

    /**
     * Handles both a dialog never created and one already closed, as onDestroy and both write
     * callbacks need.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.main_frag_all_setting_push;
    }

    /**
     * Stored so onError can reattach it after a revert; null unless a motion bit is set.
     */
    private CompoundButton.OnCheckedChangeListener pirListener;
    /**
     * On sends {"setVal":1} and off sends {"setVal":0} to ProWritable.pirPostCfg, with thirdSwitch
     * as the switch to revert.
     */
    private void onPirPostChanged(CompoundButton buttonView, boolean isChecked) {
        String propertyPirPost = "ProWritable.pirPostCfg";
        String propertyValuePirPost = String.format(Locale.ENGLISH, "{\"setVal\":%d}", isChecked ? 1 : 0);
        int finalFlag=isChecked?1:0;
        writePushProperty(propertyPirPost, propertyValuePirPost,finalFlag, isChecked, binding.thirdSwitch);
    }

    /**
     * Set only when the call bit is present.
     */
    private CompoundButton.OnCheckedChangeListener callListener;
    /**
     * Same 0/1 encoding, written to ProWritable.keyPostCfg with firstSwitch as the switch to
     * revert.
     */
    private void onKeyPostChanged(CompoundButton buttonView, boolean isChecked) {
        String propertyGlobal = "ProWritable.keyPostCfg";
        String propertyValueGlobal = String.format(Locale.ENGLISH, "{\"setVal\":%d}", isChecked ? 1 : 0);
        int finalFlag=isChecked?1:0;
        writePushProperty(propertyGlobal, propertyValueGlobal,finalFlag, isChecked, binding.firstSwitch);
    }

    /**
     * Set only when the low-power bit is clear.
     */
    private CompoundButton.OnCheckedChangeListener lowPowerListener;
    /**
     * Same 0/1 encoding, written to ProWritable.lowpowerPostCfg with secondSwitch as the switch to
     * revert.
     */
    private void onLowPowerPostChanged(CompoundButton buttonView, boolean isChecked) {
        String propertyGlobal = "ProWritable.lowpowerPostCfg";
        String propertyValueGlobal = String.format(Locale.ENGLISH, "{\"setVal\":%d}", isChecked ? 1 : 0);
        int finalFlag=isChecked?1:0;
        writePushProperty(propertyGlobal, propertyValueGlobal,finalFlag, isChecked, binding.secondSwitch);
    }

    /**
     * Each JSON lookup can throw JSONException, which is only printed and stops the remaining
     * steps; e.g. a missing pirPostCfg leaves the call and low-power switches hidden even when
     * their flags apply.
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
                // With nothing stored the default 0 hides the motion and call switches but shows
                // the low-power one, since that one needs its bit clear.
                flag = PrefsHelper.getInt2(userDevice.device.getTid() + "_SHARE_FUNC_LIST", 0);
            }
            // For example flag 0x1041 is 0x1000 + 0x40 + 0x01: the call and movable-motion bits
            // are set, so the first and third switches show, and the low-power bit is set, so the
            // second stays hidden.
            boolean isDoorCall = (flag & 0x01) != 0;
            boolean isLowPower = (flag & 0x1000) != 0;
            boolean isPirMovable = (flag & 0x40) != 0;
            boolean isPirFixed = (flag & 0x4000) != 0;

            // Either motion bit is enough to show the motion switch.
            if (isPirMovable || isPirFixed) {
                JSONObject pirPostCfg = proWritable.getJSONObject("pirPostCfg");
                int setValPirPost = pirPostCfg.getInt("setVal");
                binding.thirdText.setVisibility(View.VISIBLE);
                binding.thirdSwitch.setVisibility(View.VISIBLE);
                // The stored value is applied before the listener is attached, so loading it does
                // not send a write; the other two switches keep the same order.
                binding.thirdSwitch.setChecked(setValPirPost == 1);
                pirListener = (buttonView, isChecked) -> AllSettingPushFragment.this.onPirPostChanged(buttonView, isChecked);
                binding.thirdSwitch.setOnCheckedChangeListener(pirListener);
            }
            if (isDoorCall) {
                JSONObject keyPostCfg = proWritable.getJSONObject("keyPostCfg");
                int setValKeyPost = keyPostCfg.getInt("setVal");
                binding.firstText.setVisibility(View.VISIBLE);
                binding.firstSwitch.setVisibility(View.VISIBLE);
                binding.firstSwitch.setChecked(setValKeyPost == 1);
                callListener = (buttonView, isChecked) -> AllSettingPushFragment.this.onKeyPostChanged(buttonView, isChecked);
                binding.firstSwitch.setOnCheckedChangeListener(callListener);
            }
            // Shown only when the low-power bit is clear.
            if (!isLowPower) {
                JSONObject lowpowerPostCfg = proWritable.getJSONObject("lowpowerPostCfg");
                int setValLowPowerPost = lowpowerPostCfg.getInt("setVal");
                binding.secondText.setVisibility(View.VISIBLE);
                binding.secondSwitch.setVisibility(View.VISIBLE);
                binding.secondSwitch.setChecked(setValLowPowerPost == 1);
                lowPowerListener = (buttonView, isChecked) -> AllSettingPushFragment.this.onLowPowerPostChanged(buttonView, isChecked);
                binding.secondSwitch.setOnCheckedChangeListener(lowPowerListener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Built once with the builder's default cancel behaviour and shown only if not already
     * visible, so overlapping writes share one dialog.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity()).setMessage(getString(R.string.loading)).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Shared write path for all three switches: finalFlag is the 0/1 value reported on success,
     * isChecked the state the user set, switchCompat the switch to revert. Callbacks may arrive
     * after detachment, so getString is only used behind isAdded.
     */
    private void writePushProperty(String property, String propertyValue, int finalFlag, boolean isChecked, SwitchCompat switchCompat) {
        showLoadingDialog();
        IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), property, propertyValue, new IResultListener<ModelMessage>() {
            @Override
            public void onSuccess(ModelMessage data) {
                dismissLoadingDialog();
                if (isAdded()) {
                    ToastHelper2.show(getString(R.string.setting_success));
                }
                // getActivity is null once detached, and then the activity update is skipped.
                StreamActivity streamActivity= (StreamActivity) getActivity();
                if (streamActivity!=null){
                    streamActivity.updateModuleSetting(property,finalFlag);
                    streamActivity.updateProperty(property,finalFlag,"");
                }
            }

            @Override
            public void onError(int i, String s) {
                // Revert the switch without triggering its listener, then reattach it
                switchCompat.setOnCheckedChangeListener(null);
                switchCompat.setChecked(!isChecked);
                // The view id picks which of the three listeners goes back on, so the reverted
                // switch keeps reacting to later taps.
                if (switchCompat.getId()==R.id.sc_all_setting_push_pir){
                    switchCompat.setOnCheckedChangeListener(pirListener);
                }else if (switchCompat.getId()==R.id.sc_all_setting_push_call){
                    switchCompat.setOnCheckedChangeListener(callListener);
                }else if (switchCompat.getId()==R.id.sc_all_setting_push_low_power){
                    switchCompat.setOnCheckedChangeListener(lowPowerListener);
                }
                dismissLoadingDialog();
                if (isAdded()) {
                    ToastHelper2.show(getString(R.string.setting_failed));
                }
                // Logs the SDK error code and message whether or not the fragment is still
                // attached.
                Logger.error(AllSettingPushFragment.class.getName(), String.format(Locale.ENGLISH, "writeProperty i : %d , s : %s", i, s));
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        // The host must be a StreamActivity or this cast throws, and both values must be fetched
        // before loadSettings reads them.
        StreamActivity activity = (StreamActivity) getActivity();
        propertyJson = activity.getPropertiesJson();
        userDevice = activity.getUserDevice();
        loadSettings();
        // A click on the root layout navigates up.
        binding.rootLayout.setOnClickListener(AllSettingPushFragment.this::onBackClicked);
    }

    @Override
    public void onDestroy() {
        // Closes a dialog still showing when the fragment is destroyed, e.g. while a write is
        // pending.
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Goes up one step in the fragment's navigation graph.
     */
    private void onBackClicked(View view) {
        NavHostFragment.findNavController(AllSettingPushFragment.this).navigateUp();
    }

}
