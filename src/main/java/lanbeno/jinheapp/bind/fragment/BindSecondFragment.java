/*
 * Second bind step, which branches on the BING_IS_4G argument. On the Wi-Fi path, each resume
 * checks that location services are on and the location permission is granted and shows a dialog
 * when not. Next then requests location, checks services and the network state, and moves to the
 * SSID screen only when that state is 3. On the 4G path, Next requests the camera permission and
 * opens the QR scanner. Dialogs are created lazily, kept in fields so they are reused, and
 * dismissed in onDestroy.
 */
package lanbeno.jinheapp.bind.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import app.util.Logger;
import app.util.SystemUiHelper;
import app.util.StatusBarUtils;
import app.util.ToastHelper2;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;

import java.util.List;

import lanbeno.jinheapp.bind.R;
import lanbeno.jinheapp.bind.activity.BindActivity;
import lanbeno.jinheapp.bind.databinding.BindFragSecondBinding;
import lanbeno.jinheapp.bind.ui.DialogBindDes;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.tool.def.DefNetState;

public class BindSecondFragment extends ComBindFragment<BindFragSecondBinding> implements View.OnClickListener {

    private DialogBindDes redLightDialog;
    /**
     * Read once in onViewReady; false sends Next through the location and SSID checks, true
     * through the camera and QR scanner.
     */
    private boolean is4g;

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setTitleBarAlpha(binding.titleBar, 255, true);
        super.onViewReady(savedInstanceState);
        binding.tvTitle.setText(R.string.bind_second);
        binding.tvRedLight.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        // Arguments must be present; a missing key falls back to the Wi-Fi path.
        is4g = getArguments().getBoolean("BING_IS_4G", false);
        binding.ivBack.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * Each dialog is created on first use and kept for reuse.
     */
    private DialogDes_1 locationServiceDialog;
    private DialogDes_1 ssidTipDialog;
    private DialogDes_1 locationPermissionDialog;

    @Override
    public void onClick(View v) {
        if (v == binding.tvRedLight) {
            // Built once; the isAdded check keeps repeated taps from showing the same dialog
            // twice.
            if (redLightDialog == null) {
                redLightDialog = new DialogBindDes(getString(R.string.bind_second_red_light),
                        getString(R.string.bind_second_red_light_des), true);
            }
            if (!redLightDialog.isAdded()) {
                redLightDialog.show(getChildFragmentManager(), BindSecondFragment.class.getName());
            }
        } else if (v == binding.btnNext) {
            if (!is4g) {

                // Wi-Fi path: the location result handler also checks services and the network
                // state before navigating.
                PermissionUtils
                        .permission("LOCATION")
                        .callback((isAllGranted, grantedList, deniedForeverList, deniedList) -> {
                            onSsidLocationPermissionResult(isAllGranted, grantedList, deniedForeverList, deniedList);
                        })
                        .request();

            } else {
                // 4G path: only the camera permission is needed to reach the scanner.
                PermissionUtils
                        .permission("CAMERA")
                        .callback((isAllGranted, grantedList, deniedForeverList, deniedList) -> {
                            onCameraPermissionResult(isAllGranted, grantedList, deniedForeverList, deniedList);
                        })
                        .request();

            }
        }
    }

    @Override
    public void onDestroy() {
        // Each dialog is dismissed only if it exists and is still added.
        if (redLightDialog != null && redLightDialog.isAdded()) {
            redLightDialog.dismiss();
        }
        if (locationServiceDialog != null && locationServiceDialog.isAdded()) {
            locationServiceDialog.dismiss();
        }
        if (ssidTipDialog != null && ssidTipDialog.isAdded()) {
            ssidTipDialog.dismiss();
        }
        if (locationPermissionDialog != null && locationPermissionDialog.isAdded()) {
            locationPermissionDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from settings, so the prompts come back
        // until services are on and the permission is granted; the 4G path skips all of it.
        if (!is4g) {
            if (isLocationDisabled()) {
                showLocationServiceDialog();
                // Returning here keeps the permission dialog from showing on top of the service
                // dialog.
                return;
            }

            // True only when both coarse and fine location are granted.
            boolean granted = PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

            if (!granted) {
                showLocationPermissionDialog();
            }
        }
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.bind_frag_second;
    }

    private boolean isLocationDisabled() {
        LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Disabled only when both the GPS and network providers are off; either one on is enough.
        return !gpsEnabled && !networkEnabled;
    }

    private void onCameraPermissionResult(boolean isAllGranted, List<String> grantedList, List<String> deniedForeverList, List<String> deniedList) {
        if (isAllGranted) {
            navigateTo(R.id.qr_scan_bind_frag, null, getSlideNavOptions());
        } else {
            String toast = getString(R.string.bind_qr_scan_permission);

            ToastHelper2.show(toast);
        }
    }

    private void onSsidLocationPermissionResult(boolean isAllGranted, List<String> grantedList, List<String> deniedForeverList, List<String> deniedList) {
        // A denial shows nothing from this handler.
        if (isAllGranted) {
            if (isLocationDisabled()) {
                showLocationServiceDialog();
                return;
            }
            // Any net state other than 3 shows the Wi-Fi tip dialog.
            int type = DefNetState.getNetState(Utils.getApp().getApplicationContext());

            // The return stops navigation while the tip is showing; its confirm button opens Wi-Fi
            // settings.
            if (type != 3) {

                if (ssidTipDialog == null) {
                    ssidTipDialog = new DialogDes_1(getString(R.string.bind_second_ssid_des), null, false);
                    ssidTipDialog.setClickListeners(v -> onSsidTipCancel(v), v -> onSsidTipConfirm(v));
                }
                if (!ssidTipDialog.isAdded()) {
                    ssidTipDialog.show(getChildFragmentManager(), BindActivity.class.getName());
                }
                return;
            }
            navigateTo(R.id.ssid_pwd_bind_frag, null, getSlideNavOptions());
        }
    }

    private void showLocationPermissionDialog() {
        if (locationPermissionDialog == null) {
            locationPermissionDialog = new DialogDes_1(getString(R.string.bind_request_location_permission), null, false);
            // Cancel leaves this step; confirm requests the location permission again.
            locationPermissionDialog.setClickListeners(v -> onLocationPermissionCancel(v), v -> onLocationPermissionRequest(v));
        }
        if (!locationPermissionDialog.isAdded()) {
            locationPermissionDialog.show(getChildFragmentManager(), BindActivity.class.getName());
        }
    }

    private void onSsidTipCancel(View view) {
        ssidTipDialog.dismiss();
    }

    private void onSsidTipConfirm(View view) {
        ssidTipDialog.dismiss();
        SystemUiHelper.openWifiSettings(getActivity());
    }

    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            // Errors such as having no activity for the settings intent are logged, and the user
            // stays on this screen.
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(BindSecondFragment.class.getName(), " OpenLocation e : " + e.toString());
        }
    }

    private void onLocationServiceCancel(View view) {
        locationServiceDialog.dismiss();
        // Declining to turn on location services also leaves this step.
        Navigation.findNavController(getActivity(), R.id.rl_bind_content).navigateUp();
    }

    private void onLocationServiceConfirm(View view) {
        locationServiceDialog.dismiss();
        openLocationSettings();
    }

    private void onBackClick(View view) {
        Navigation.findNavController(getActivity(), R.id.rl_bind_content).navigateUp();
    }

    private void showLocationServiceDialog() {
        if (locationServiceDialog == null) {
            locationServiceDialog = new DialogDes_1(getString(R.string.bind_open_location), null, false);
            locationServiceDialog.setClickListeners(v -> onLocationServiceCancel(v), v -> onLocationServiceConfirm(v));
        }
        if (!locationServiceDialog.isAdded()) {
            locationServiceDialog.show(getChildFragmentManager(), BindActivity.class.getName());
        }
    }

    private void onLocationPermissionRequest(View view) {
        PermissionUtils
                .permission("LOCATION")
                .callback((isAllGranted, grantedList, deniedForeverList, deniedList) -> {
                    onLocationPermissionResult(isAllGranted, grantedList, deniedForeverList, deniedList);
                })
                .request();
    }

    private void onLocationPermissionCancel(View view) {
        locationPermissionDialog.dismiss();
        // Declining the permission prompt leaves this step the same way.
        Navigation.findNavController(getActivity(), R.id.rl_bind_content).navigateUp();
    }

    private void onLocationPermissionResult(boolean isAllGranted, List<String> grantedList, List<String> deniedForeverList, List<String> deniedList) {
        // The dialog closes either way; on denial the app's details settings screen opens so the
        // permission can be granted there, and onResume checks again on return.
        locationPermissionDialog.dismiss();
        if (!isAllGranted) {
            startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(Utils.getApp().getPackageName()));
        }
    }
}
