/*
 * Shows a device's details (firmware, timezone, network identifiers and signal) read from the
 * properties JSON that the hosting StreamActivity holds, and offers rename, timezone sync and
 * delete actions. onViewReady reads the JSON and the UserDevice once, and updateInfoViews fills or
 * hides views from them. Clicks are routed through onClick to a rename input dialog, a timezone
 * property write, or a delete confirmation dialog. Rename and delete go to the cloud API with
 * AES-encrypted parameters and report back to StreamActivity through its result intent with result
 * code 3. The loading dialog and both dialogs are created lazily, reused, and dismissed in
 * onDestroy.
 */
package lanbeno.jinheapp.main.ui.allsetting.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import app.http.CloudApiClient;

import app.util.AesCipher;
import app.util.ActivityRegistry;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.TimeUtils;
import app.util.ToastHelper2;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialog;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MainFragAllSettingInfoBinding;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.com.ui.DialogInput;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.http.HttpBody;

/**
 * 描述：设备信息界面
 */
public class AllSettingInfoFragment extends ComBindFragment<MainFragAllSettingInfoBinding> implements View.OnClickListener{

    /**
     * Device record taken from StreamActivity in onViewReady; rename writes the new name into it,
     * and delete sends its tid, id and role.
     */
    private UserDevice userDevice;
    /**
     * Raw properties JSON from StreamActivity; it is parsed only by updateInfoViews and is
     * expected to hold ProReadonly, ProWritable and ProConst objects.
     */
    private String deviceJson;
    /**
     * Rename input dialog, created on the first click and reused afterwards; renameDevice
     * dismisses it when a result arrives.
     */
    private DialogInput inputDialog;
    /**
     * Delete confirmation dialog, created once and then reused; its confirm listener is set again
     * before each show.
     */
    private DialogDes_1 confirmDialog;
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.main_frag_all_setting_info;
    }


    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The cast requires this fragment to be hosted by StreamActivity; any other host throws
        // ClassCastException here.
        StreamActivity activity = (StreamActivity) getActivity();
        deviceJson = activity.getPropertiesJson();
        userDevice = activity.getUserDevice();

        // The view that shows the device name also opens the rename dialog through onClick.
        binding.L.setText(userDevice.device.getDevName());
        binding.L.setOnClickListener(this);
        binding.w.setOnClickListener(this);

        // 限定连接热点名称的最大宽度为屏幕宽度的一半
        binding.X.setMaxWidth(ScreenUtils.getScreenWidth() / 2 - 10);

        // Runs once per view creation, so the views show the JSON as it was at that moment; only a
        // rename or a timezone sync updates them afterwards.
        updateInfoViews();

        // Long press copies the displayed NID text.
        binding.O.setOnLongClickListener(view -> copyIdToClipboard(view));

        binding.a.setOnClickListener(this::navigateBack);
    }


    private void updateInfoViews() {
        // Any missing required key (ProReadonly, ProWritable, ProConst, _versionInfo, swVer,
        // timezone, WirelessModInfo, rssi) ends the whole method in the outer catch, leaving every
        // later view at its layout default.
        try {
            JSONObject readonly;
            //解析device json
            JSONObject root = new JSONObject(deviceJson);
            readonly = root.getJSONObject("ProReadonly");
            JSONObject writable = root.getJSONObject("ProWritable");
            JSONObject proConst = root.getJSONObject("ProConst");
            JSONObject versionInfo = proConst.getJSONObject("_versionInfo");
            String swVer = versionInfo.getString("swVer");
            binding.U.setText(swVer);

            //时区
            String tzStr = writable.getJSONObject("timezone").getString("setVal").trim();
            binding.S.setText(tzStr);
            String phoneTz = TimeUtils.getTimeZoneGmtOffset().trim();
            // 设备时区与手机时区不一致时, 管理员可点击同步
            if(tzStr.contains("UTC")){
                tzStr = tzStr.replace("UTC","GMT");
            }
            // A device timezone with no GMT offset cannot be compared, so for role 0 the sync hint
            // is shown without any comparison.
            if (!tzStr.contains("GMT")) {
                if (userDevice.role == 0) {
                    binding.Z.setVisibility(View.VISIBLE);
                    binding.S.setOnClickListener(this);
                }
            } else {

                // Example: device "GMT+08:00" becomes "+08:00" and splits to ["+08","00"], and
                // Integer.parseInt accepts the sign, giving 8 and 0. Against a phone value of
                // "GMT+09:00" the hours differ, so role 0 gets the sync hint. A value without ":"
                // fails on index 1 and is swallowed by the catch below, which leaves no hint.
                try {
                    String[] strArr = tzStr.replace("GMT", "")
                            .split(":");
                    int hour = Integer.parseInt(strArr[0]);
                    int min = Integer.parseInt(strArr[1]);

                    String[] strArr2 = phoneTz.replace("GMT", "")
                            .split(":");
                    int hour2 = Integer.parseInt(strArr2[0]);
                    int min2 = Integer.parseInt(strArr2[1]);
                    if (userDevice.role == 0 && (hour != hour2 || min != min2)) {
                        binding.Z.setVisibility(View.VISIBLE);
                        binding.S.setOnClickListener(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The NID is cached in preferences under the device tid plus "_SHARE_PRE_NID", so an
            // earlier value still shows when the device JSON has no NID. A non-empty value from
            // the device replaces the cached one and is saved.
            String savedNid = PrefsHelper.getString2(userDevice.device.getTid() + "_SHARE_PRE_NID", "");
            if (readonly.has("NID")) {
                String nid = readonly.getJSONObject("NID").getString("stVal");
                if (!TextUtils.isEmpty(nid)) {
                    savedNid = nid;
                    PrefsHelper.putString(userDevice.device.getTid() + "_SHARE_PRE_NID", savedNid);
                }
            }
            if (!TextUtils.isEmpty(savedNid)) {
                binding.O.setText(savedNid);
            } else {
                binding.O.setVisibility(View.GONE);
                binding.P.setVisibility(View.GONE);
                binding.n.setVisibility(View.GONE);
            }

            // Failing to find WirelessModInfo throws to the outer catch, so every network and
            // ethernet view below keeps its default state.
            JSONObject wifiObj = readonly.getJSONObject("WirelessModInfo").getJSONObject("stVal");
            int rssi = wifiObj.getInt("rssi");
            // Negative readings are turned into a percentage as 100 + rssi; for example, -45 gives
            // 55 and is shown as "55%". Values of zero or more are shown unchanged.
            rssi = rssi < 0 ? (100 + rssi) : rssi;
            binding.Q.setText(String.format(Locale.ENGLISH, "%d%%", rssi));

            // Each Wi-Fi field has its own try, so a missing key hides that group the same way an
            // empty value does, without affecting the other groups.
            try {
                String wifiMac = wifiObj.getString("mac");
                if (!TextUtils.isEmpty(wifiMac)) {
                    binding.F.setText(wifiMac);
                } else {
                    binding.k.setVisibility(View.GONE);
                    binding.F.setVisibility(View.GONE);
                    binding.G.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                binding.k.setVisibility(View.GONE);
                binding.F.setVisibility(View.GONE);
                binding.G.setVisibility(View.GONE);
            }

            try {
                String wifiIp = wifiObj.getString("current_ip");
                if (!TextUtils.isEmpty(wifiIp)) {
                    binding.D.setText(wifiIp);
                } else {
                    binding.j.setVisibility(View.GONE);
                    binding.D.setVisibility(View.GONE);
                    binding.E.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                binding.j.setVisibility(View.GONE);
                binding.D.setVisibility(View.GONE);
                binding.E.setVisibility(View.GONE);
            }

            try {
                String wifiVer = wifiObj.getString("version");
                if (!TextUtils.isEmpty(wifiVer)) {
                    binding.J.setText(wifiVer);
                } else {
                    binding.o.setVisibility(View.GONE);
                    binding.l.setVisibility(View.GONE);
                    binding.J.setVisibility(View.GONE);
                    binding.K.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                binding.o.setVisibility(View.GONE);
                binding.l.setVisibility(View.GONE);
                binding.J.setVisibility(View.GONE);
                binding.K.setVisibility(View.GONE);
            }

            // This block comes after the Wi-Fi version block, so a present MCU version makes o
            // visible again even if that block hid it.
            try {
                String mcuVersion = readonly.getJSONObject("mcuVersion").getString("stVal");
                if (!TextUtils.isEmpty(mcuVersion)) {
                    binding.I.setVisibility(View.VISIBLE);
                    binding.H.setVisibility(View.VISIBLE);
                    binding.o.setVisibility(View.VISIBLE);
                    binding.H.setText(mcuVersion);
                }
            } catch (Exception e) {

            }

            // A non-empty current_ap shows the access point group; otherwise the cellular fields
            // are tried. All of these share one try, so a missing imei, iccid or operator key
            // skips every cellular field after it.
            try {
                String currentAP = wifiObj.getString("current_ap");
                if (!TextUtils.isEmpty(currentAP)) {
                    binding.p.setVisibility(View.VISIBLE);
                    binding.X.setVisibility(View.VISIBLE);
                    binding.Y.setVisibility(View.VISIBLE);
                    binding.X.setText(currentAP);
                } else {
                    String imei = wifiObj.getString("imei");
                    if (!TextUtils.isEmpty(imei)) {
                        binding.u.setText(imei);
                        binding.i.setVisibility(View.VISIBLE);
                        binding.u.setVisibility(View.VISIBLE);
                        binding.v.setVisibility(View.VISIBLE);
                    }

                    // ICCID priority: device JSON value (also cached under tid plus
                    // "_SHARE_PRE_ICCID"), then the cached value, then the ICCID stored on the
                    // device record.
                    String iccid = PrefsHelper.getString2(userDevice.device.getTid() + "_SHARE_PRE_ICCID", "");
                    String iccid2 = wifiObj.getString("iccid");
                    if (!TextUtils.isEmpty(iccid2)) {
                        iccid = iccid2;
                        PrefsHelper.putString(userDevice.device.getTid() + "_SHARE_PRE_ICCID", iccid);
                    }

                    if (TextUtils.isEmpty(iccid)) {
                        iccid = userDevice.device.getIccid();
                    }
                    if (!TextUtils.isEmpty(iccid)) {
                        binding.s.setText(iccid);
                        binding.h.setVisibility(View.VISIBLE);
                        binding.s.setVisibility(View.VISIBLE);
                        binding.t.setVisibility(View.VISIBLE);
                    }

                    String operator = wifiObj.getString("operator");
                    if (!TextUtils.isEmpty(operator)) {
                        // The operator name is replaced with its Chinese form only when the app's
                        // save string resolves to "保存", that is, when Chinese resources are
                        // active.
                        if (operator.equals("CHINA MOBILE") && getString(R.string.save).equals("保存")) {
                            operator = "中国移动";
                        }
                        binding.q.setText(operator);
                        binding.f.setVisibility(View.VISIBLE);
                        binding.q.setVisibility(View.VISIBLE);
                        binding.r.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {

            }

            // Ethernet is handled last, so the early return below skips only the ethernet views.
            // Both mac and ip keys must exist, or the catch skips the group.
            try {
                JSONObject ethObj = readonly.getJSONObject("EthInforMation");
                JSONObject ethObj2 = ethObj.getJSONObject("stVal");
                String ethMac = ethObj2.getString("mac");
                String ethIp = ethObj2.getString("ip");
                if (TextUtils.isEmpty(ethMac) && TextUtils.isEmpty(ethIp)) {
                    return;
                }
                binding.y.setVisibility(View.VISIBLE);
                binding.c.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(ethIp)) {
                    binding.z.setText(ethIp);
                    binding.z.setVisibility(View.VISIBLE);
                    binding.A.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(ethMac)) {
                    binding.g.setVisibility(View.VISIBLE);
                    binding.B.setText(ethMac);
                    binding.B.setVisibility(View.VISIBLE);
                    binding.C.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the loading dialog on first use and does not show it again while it is already
     * showing.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity()).setMessage(
                    getString(R.string.loading)).create();
        }
        if (loadingDialog.isShowing()) return;
        loadingDialog.show();
    }

    /**
     * 重命名设备
     */
    private void renameDevice(String deviceId, String devName) {
        // The subscriber is registered in disposables below, so its lifetime is tied to the
        // fragment.
        HttpSubscriber httpSubscriber = new HttpSubscriber<String>(getActivity(), true) {
            @Override
            public boolean shouldShowError() {
                // 关闭输入框并提示失败
                if (inputDialog.isAdded()) {
                    inputDialog.dismiss();
                }
                ToastHelper2.show(getString(R.string.http_code_other_1));
                return false;
            }

            @Override
            public void onNext(HttpBody<String> stringHttpBody) {
                super.onNext(stringHttpBody);
                // After -401 and -429 the input dialog stays open, so the user can keep the typed
                // name and retry.
                if (stringHttpBody.code == -401) return;
                if (stringHttpBody.code == -429) {
                    ToastHelper2.show(getString(R.string.http_code_429));
                    return;
                }
                if (inputDialog.isAdded()) {
                    inputDialog.dismiss();
                }
                // Any other non-zero code shows the failure text followed by the code, for example
                // "<failure> : 5".
                if (stringHttpBody.code != 0) {
                    ToastHelper2.show(String.format(Locale.ENGLISH,
                            "%s : %d",
                            getString(R.string.http_code_other_1),
                            stringHttpBody.code));
                } else {
                    // On success the new name is put in the result intent as EXTRA_DEVICE_NAME
                    // under result code 3 and applied to the activity title, the device record and
                    // the name view.
                    StreamActivity activity = (StreamActivity) getActivity();
                    activity.getResultIntent().putExtra("EXTRA_DEVICE_NAME", devName);
                    activity.setResult(3, activity.getResultIntent());
                    activity.setDisplayText(devName);
                    userDevice.device.setDevName(devName);
                    binding.L.setText(devName);
                }
            }
        };
        disposables.add(httpSubscriber);
        // The id and the name are both passed through AesCipher.encryptUrl before the
        // updateDeviceName call.
        String encryptedId = AesCipher.encryptUrl(deviceId);
        String encryptedName = AesCipher.encryptUrl(devName);
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().updateDeviceName(
                encryptedId, encryptedName), httpSubscriber, 1);
    }


    private void deleteDevice(UserDevice userDevice) {
        showLoading();
        // Only role 0 also sends a deleteDevice data message directly to the device. Its result is
        // ignored, so the cloud deletion below goes ahead whatever the device answers.
        if (userDevice.role == 0) {
            IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(userDevice.device.getTid(),
                    "{\"data\":{\"deleteDevice\":\"\"}}".getBytes(), new IResultListener<DataMessage>() {
                        @Override
                        public void onSuccess(DataMessage data) {
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(int code, String content) {
                        }
                    });
        }

        HttpSubscriber httpSubscriber = new HttpSubscriber<String>(getActivity(), true) {
            @Override
            public void onNext(HttpBody<String> stringHttpBody) {
                super.onNext(stringHttpBody);
                if (stringHttpBody.code == -401) return;
                // On success the activity returns EXTRA_DELETE=true with result code 3 and
                // finishes, which closes this fragment too.
                if (stringHttpBody.code == 0) {
                    StreamActivity activity = (StreamActivity) getActivity();
                    activity.getResultIntent().putExtra("EXTRA_DELETE", true);
                    activity.setResult(3, activity.getResultIntent());
                    activity.finish();
                } else if (stringHttpBody.code == -429) {
                    ToastHelper2.show(getString(R.string.http_code_429));
                } else {
                    ToastHelper2.show(getString(R.string.http_code_other_1));
                }
            }
        };

        // The cloud request starts 600 ms later on the view's handler, after the device message
        // has been sent.
        binding.L.postDelayed(() -> sendDeleteRequest(userDevice, httpSubscriber), 600);
    }

    /**
     * Safe to call when the loading dialog was never created or is already hidden.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void sendDeleteRequest(UserDevice userDevice, HttpSubscriber httpSubscriber) {
        // The delayed post can run after the view is destroyed; a null binding stops the request.
        if (binding == null) return;
        dismissLoading();
        // The user record comes from the activity registered as "ComMainAct" in ActivityRegistry,
        // which must still exist at this point.
        ComMainActivity activity = (ComMainActivity) ActivityRegistry.getInstance().get("ComMainAct");

        User user = activity.getMainUser();
        String userId = String.valueOf(user.getId());
        userId = AesCipher.encryptUrl(userId);
        String accessId = String.valueOf(user.getTAccessId());
        accessId = AesCipher.encryptUrl(accessId);

        // All five delete parameters are turned into strings and encrypted with
        // AesCipher.encryptUrl before the API call.
        String tid = AesCipher.encryptUrl(userDevice.device.getTid());
        String deviceId = String.valueOf(userDevice.device.getId());
        deviceId = AesCipher.encryptUrl(deviceId);
        String role = String.valueOf(userDevice.role);
        role = AesCipher.encryptUrl(role);

        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().deleteDevice(
                userId, accessId, tid, deviceId, role), httpSubscriber, 1);
    }

    /**
     * A name that is empty after trimming closes the dialog and sends no request.
     */
    private void onInputConfirmed(View view) {
        String devName = inputDialog.getInput().trim();
        if (TextUtils.isEmpty(devName)) {
            inputDialog.dismiss();
        } else {
            renameDevice(String.valueOf(userDevice.device.getId()), devName);
        }
    }

    /**
     * Starts the deletion before closing the confirmation dialog; the loading dialog shown by
     * deleteDevice covers the delay.
     */
    private void onDeleteConfirmed(View view) {
        deleteDevice(userDevice);
        confirmDialog.dismiss();
    }

    /**
     * Returns false, so the long click is reported as not consumed.
     */
    private boolean copyIdToClipboard(View view) {
        ClipboardUtils.copyText(binding.O.getText());
        ToastHelper2.show(getString(R.string.copied_to_clipboard));
        return false;
    }

    @Override
    public void onClick(View v) {
        // The rename dialog is reused; its listener is set again each time, and the isAdded check
        // stops a second show while it is already open.
        if (v == binding.L) {
            if (inputDialog == null) {
                inputDialog = new DialogInput(getString(R.string.bind_equipment_name), "", true);
            }
            inputDialog.setAlwaysEnabled(true);
            inputDialog.setViewClickListener(this::onInputConfirmed);
            if (inputDialog.isAdded()) {
                return;
            }
            inputDialog.show(getChildFragmentManager(), AllSettingInfoFragment.class.getName());
        } else if (v == binding.S) {
            // The timezone view only gets this listener when updateInfoViews showed the sync hint
            // for role 0.
            showLoading();
            String timezoneStr = TimeUtils.getTimeZoneGmtOffset().trim();
            // Writes the phone's GMT offset to the device as {"setVal":"<offset>"} under
            // ProWritable.timezone.
            IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(),
                    "ProWritable.timezone",
                    String.format(Locale.ENGLISH, "{\"setVal\":\"%s\"}", timezoneStr),
                    new IResultListener<ModelMessage>() {
                        @Override
                        public void onSuccess(ModelMessage modelMessage) {
                            // The callback can arrive after the view is destroyed, so view updates
                            // are guarded by a binding check and toasts by isAdded.
                            if (binding != null) {
                                // After a sync the view is no longer clickable and the hint is
                                // hidden, so the same offset is not written twice.
                                binding.S.setOnClickListener(null);
                                binding.Z.setVisibility(View.GONE);
                                binding.S.setText(timezoneStr);
                            }
                            dismissLoading();
                            if (isAdded()) {
                                ToastHelper2.show(getString(R.string.setting_success));
                            }

                            StreamActivity activity =
                                    (StreamActivity) getActivity();
                            // Passes the new value to StreamActivity.updateProperty so that its
                            // copy of the properties is updated too.
                            if (activity != null) {
                                activity.updateProperty("ProWritable.timezone",
                                        0L, timezoneStr);
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(int code, String content) {
                            dismissLoading();
                            if (isAdded()) {
                                ToastHelper2.show(getString(R.string.setting_failed));
                            }
                            Logger.error(AllSettingInfoFragment.class.getName(), String.format(Locale.ENGLISH,
                                    "tv_equipment_info_tz error code : %d , content : %s",
                                    code, content));
                        }
                    });
        } else if (v == binding.w) {
            // The confirmation dialog is built once with confirm text and a countdown enabled,
            // then reused on later clicks.
            if (confirmDialog == null) {
                confirmDialog = new DialogDes_1(getString(R.string
                        .confirm_delete),
                        getString(R.string.equipment_host_delete_des),
                        true);
                confirmDialog.setConfirmText(getString(R.string.ok));
                confirmDialog.setCountdownEnabled(true);
            }
            confirmDialog.setClickListeners(null, this::onDeleteConfirmed);
            if (confirmDialog.isAdded()) {
                return;
            }
            confirmDialog.show(getChildFragmentManager(), AllSettingInfoFragment.class.getName());
        }
    }


    /**
     * Dismisses any open dialog and the loading indicator before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (inputDialog != null) {
            if (inputDialog.isAdded()) {
                inputDialog.dismiss();
            }
        }
        if (confirmDialog != null) {
            if (confirmDialog.isAdded()) {
                confirmDialog.dismiss();
            }
        }
        dismissLoading();
        super.onDestroy();
    }


    /**
     * Returns to the previous destination in the navigation graph.
     */
    private void navigateBack(View view){
        NavHostFragment.findNavController(this)
                .navigateUp();
    }

}
