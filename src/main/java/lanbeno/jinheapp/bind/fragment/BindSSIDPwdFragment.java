/*
 * Wi-Fi credentials step: fills the SSID from the current network and restores a password saved
 * under that SSID in PrefsHelper. A text watcher enables Next only for an empty password or one of
 * at least 8 characters. Next stores SSID and password in BindActivity's params, then requests the
 * camera permission before moving to the connect-AP screen. Each resume re-reads the network and
 * shows a tip dialog when the reported frequency is outside the 2.4 GHz band.
 */
package lanbeno.jinheapp.bind.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.Navigation;

import app.util.PrefsHelper;
import app.util.SystemUiHelper;
import app.util.StatusBarUtils;
import app.util.ToastHelper2;
import util.WifiUtils;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

import lanbeno.jinheapp.bind.R;
import lanbeno.jinheapp.bind.activity.BindActivity;
import lanbeno.jinheapp.bind.databinding.BindFragSsidPwdBinding;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.ui.DialogDes_1;

public class BindSSIDPwdFragment extends ComBindFragment<BindFragSsidPwdBinding> implements View.OnClickListener {

    /**
     * Created the first time onResume sees a non-2.4 GHz frequency, reused after that, and
     * dismissed in onDestroy if still added.
     */
    private DialogDes_1 wifiTipDialog;

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setTitleBarAlpha(binding.titleBar, 255, true);
        super.onViewReady(savedInstanceState);
        binding.tvTitle.setText(R.string.bind_third);

        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Length counts the untrimmed text; for example, 5 characters disables Next, while
                // 0 or 8 enables it.
                int length = s.toString().length();
                if (length == 0 || length >= 8) {
                    binding.btnNext.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_confirm_drak, null));
                    binding.btnNext.setClickable(true);
                    binding.btnNext.setEnabled(true);
                } else {
                    binding.btnNext.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_confirm_light, null));
                    binding.btnNext.setClickable(false);
                    binding.btnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The watcher is already attached, so a password restored by setText here also updates the
        // button.
        refreshSsidAndPassword();

        binding.btnNext.setOnClickListener(this);
        binding.ivEye.setOnClickListener(this);
        binding.tvSwitchWifi.setOnClickListener(this);
        binding.ivBack.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.bind_frag_ssid_pwd;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnNext) {
            String ssid = binding.etSsid.getText().toString().trim();
            // Both values are trimmed before being stored.
            String pwd = binding.etPwd.getText().toString().trim();

            BindActivity bindActivity = (BindActivity) getActivity();
            // The credentials are kept in the host activity's params map, not in navigation
            // arguments, since navigateTo below gets null args; the cast requires the host to be
            // BindActivity.
            bindActivity.getParams().put("BIND_SSID", ssid);
            bindActivity.getParams().put("BIND_PWD", pwd);

            // Moving on needs every permission in the camera group; a denial shows a toast and the
            // user stays here.
            PermissionUtils
                    .permission("CAMERA")
                    .callback((isAllGranted, grantedList, deniedForeverList, deniedList) -> {
                        onPermissionResult(isAllGranted, grantedList, deniedForeverList, deniedList);
                    })
                    .request();

        } else if (v == binding.ivEye) {
            // passwordVisible starts false, so the first tap reveals the password.
            if (passwordVisible) {
                binding.etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                binding.ivEye.setImageResource(R.drawable.vector_eye_hide);
            } else {
                binding.etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                binding.ivEye.setImageResource(R.drawable.vector_eye_show);
            }
            passwordVisible = !passwordVisible;
        } else if (v == binding.tvSwitchWifi) {
            SystemUiHelper.openWifiSettings(getActivity());
        }
    }

    private void onPermissionResult(boolean isAllGranted, List<String> grantedList, List<String> deniedForeverList, List<String> deniedList) {
        if (isAllGranted) {
            navigateTo(R.id.connect_ap_bind_frag, null, getSlideNavOptions());
        } else {
            String toast = getString(R.string.bind_qr_scan_permission);
            ToastHelper2.show(toast);
        }
    }

    private boolean passwordVisible = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiTipDialog != null && wifiTipDialog.isAdded()) {
            wifiTipDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any options item, whatever its id, triggers the activity's back handling.
        BindActivity activity = (BindActivity) getActivity();
        activity.onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume picks up a network change made in Wi-Fi settings.
        refreshSsidAndPassword();

        int frequency = WifiUtils.getFrequency(getActivity().getApplicationContext());
        // && binds tighter than ||, so 0 or anything from 2000 to 2600 MHz counts as 2.4 GHz and
        // shows nothing; 2437 passes, while 5180 opens the tip dialog.
        if (frequency == 0 || frequency >= 2000 && frequency <= 2600) {
            //2.4G
        } else {
            //5G
            if (wifiTipDialog == null) {
                wifiTipDialog = new DialogDes_1(getString(R.string.wifi_5g_tips), "", false);
                wifiTipDialog.setConfirmText(getString(R.string.bind_qr_fourth_wifi_switch));
                wifiTipDialog.setCancelText(getString(R.string.ok));
            }
            // Listeners are set on every resume, including on the reused instance; the first
            // dismisses, the second opens Wi-Fi settings and dismisses.
            wifiTipDialog.setClickListeners(v -> onWifiTipCancel(v), v -> onWifiSettingsConfirm(v));
            // The isAdded check keeps repeated resumes from showing the same dialog twice.
            if (!wifiTipDialog.isAdded()) {
                wifiTipDialog.show(getChildFragmentManager(), BindSSIDPwdFragment.class.getName());
            }
        }
    }

    private void onWifiSettingsConfirm(View view) {
        SystemUiHelper.openWifiSettings(getActivity());
        wifiTipDialog.dismiss();
    }

    private void onWifiTipCancel(View view) {
        wifiTipDialog.dismiss();
    }

    /**
     * Called from onViewReady and onResume; it updates the SSID field, then decides whether to
     * replace the password and finally enables Next when the result is long enough.
     */
    private void refreshSsidAndPassword() {

        Context applicationContext = getActivity().getApplicationContext();

        /*获取当前网络的 SID */
        String ssid = WifiUtils.getSsid(applicationContext);
        // With no SSID reported, both fields keep what they held.
        if (TextUtils.isEmpty(ssid)) {
            return;
        }

        if (binding == null) return;

        /*上次输入的ssid和当前wifi名字*/
        String oldSsid = binding.etSsid.getText().toString().trim();
        String oldPwd = binding.etPwd.getText().toString().trim();

        binding.etSsid.setText(ssid);

        /*获取上次输入密码*/
        String pwd = PrefsHelper.getString2(ssid, "");
        // The saved password replaces the field only when the network changed, or when it is the
        // same network and the field is empty; a password typed on network A survives a resume
        // still on A, while switching to B loads B's saved value or "".
        if (oldSsid.equals(ssid) && TextUtils.isEmpty(oldPwd)) {
            binding.etPwd.setText(pwd);
        } else if (!oldSsid.equals(ssid)) {
            binding.etPwd.setText(pwd);
        }

        pwd = binding.etPwd.getText().toString().trim();
        /*同步button状态*/
        if (!pwd.equals("")) {
            // 1 to 7 characters returns with the button unchanged; only 8 or more reach the
            // enabling code.
            if (pwd.length() != 0 && pwd.length() < 8) return;

            binding.btnNext.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_confirm_drak, null));
            binding.btnNext.setClickable(true);
            binding.btnNext.setEnabled(true);

        }
    }

    private void onBackClick(View view) {
        Navigation.findNavController(getActivity(), R.id.rl_bind_content).navigateUp();
    }
}
