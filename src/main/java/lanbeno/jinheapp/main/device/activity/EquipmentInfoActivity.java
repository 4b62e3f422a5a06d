/*
 * Shows a camera-type device's details and runs two device actions from that screen: formatting
 * its SD card and upgrading its firmware over the air. On create, the device is read from the
 * intent or saved state, and its whole property model is read once to fill the views. Owners (role
 * 0) may also get an upgrade prompt and a timezone fix. Both device actions share one transmission
 * connection: a click stores the wanted action in pendingOperation and calls play(), and the
 * action is written only once the connection reports status 3. A model listener then receives the
 * device's later storage and OTA property changes to update the SD status and upgrade progress.
 */
package lanbeno.jinheapp.main.device.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.player.TransmissionConnection;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.messagemgr.DeviceInfoMgr;
import com.fenrevo.iotvideo.messagemgr.IModelListener;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.netconfig.NetConfigInfo;
import com.fenrevo.iotvideo.utils.Utils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.util.Logger;
import app.util.PrefsHelper;
import app.util.TimeUtils;
import app.util.ToastHelper2;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialog;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterActEquipmentInfoBinding;
import lanbeno.jinheapp.main.ui.DialogDeviceUp;
import lanbeno.jinheapp.main.ui.DialogSd;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.data.data.UserDevice;

import io.reactivex.Observable;

/**
 * Each SDK callback first returns when binding is null, so a result arriving without a view
 * binding touches no views.
 */
public class EquipmentInfoActivity extends ComBindActivity<MasterActEquipmentInfoBinding> {

    private DialogDes_1 desDialog;
    private DialogSd sdDialog;
    /**
     * Device being shown; its getTid() addresses every property read and write, and it is written
     * to the saved state so a recreated activity can restore it.
     */
    private UserDevice userDevice;
    private LoadingDialog loadingDialog;
    private DialogDeviceUp deviceUpDialog;
    /**
     * Counts failed model reads across retries and is never reset here, so at most three retries
     * are scheduled over the activity's life.
     */
    private int retryCount = 0;
    /**
     * Set when a storage update reports state 4, so that a later state 1 can be toasted as a
     * completed format.
     */
    private boolean sdFormatting = false;
    /**
     * Connection that must be playing before the format or upgrade action is written; every
     * success, error and terminal OTA state stops it, and onDestroy also releases it.
     */
    private TransmissionConnection transmissionConnection;
    /**
     * Action waiting for the connection: -1 means none, 1 means SD format (set in
     * onSdFormatConfirm), 2 means upgrade (set in onUpgradeClick); onMonitorStatus and
     * onMonitorError branch on it.
     */
    private int pendingOperation = -1;
    /**
     * Created once and kept so that onDestroy can remove the same instance that was added.
     */
    private IModelListener modelListener;

    @Override
    public int getLayoutId() {
        return R.layout.master_act_equipment_info;
    }

    /**
     * Second half of the SD format flow, reached from onMonitorStatus once the connection is up
     * with pendingOperation 1; writes the format action to the device.
     */
    private void resetSdcard() {

        // Only the start of formatting is confirmed here; its progress and result arrive later as
        // ProReadonly.storage changes in the model listener.
        IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), "Action.tfFormat", "{\"stVal\":1}", new IResultListener<ModelMessage>() {
            @Override
            public void onSuccess(ModelMessage modelMessage) {
                if (binding == null) {
                    return;
                }
                dismissLoading();
                sdDialog.dismiss();
                ToastHelper2.show(getString(R.string.sd_format_start));
                binding.tvSdStatus.setText(R.string.sd_format_start);
                binding.tvSdStatus.setVisibility(View.VISIBLE);
                // Clearing the pending action and stopping the connection on both outcomes means a
                // later status 3 will not write the format action a second time.
                pendingOperation = -1;
                transmissionConnection.stop();
            }

            @Override
            public void onError(int i, String s) {
                if (binding == null) {
                    return;
                }
                pendingOperation = -1;
                dismissLoading();
                ToastHelper2.show(getString(R.string.sd_format_err));
                Logger.error(EquipmentInfoActivity.class.getName(), String.format(Locale.ENGLISH, "resetSdcard error code : %d , content : %s", i, s));
                transmissionConnection.stop();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Click handler of the upgrade dialog; it only records the intent and opens the connection,
     * and the actual writes wait for onMonitorStatus to see status 3.
     */
    private void onUpgradeClick(View view) {
        deviceUpDialog.showProgress();
        pendingOperation = 2;
        showLoading();
        // play() does not upgrade by itself; requestOtaVersion runs only when the status listener
        // reports 3 while pendingOperation is still 2.
        transmissionConnection.play();
    }

    /**
     * Builds the loading dialog lazily on first use and shows it only when it is not already
     * showing, so repeated calls stack nothing.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                    .setMessage(getString(R.string.loading))
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * isAdded() guards both a dialog that was never created and one already dismissed, so OTA
     * error paths can call this freely.
     */
    private void dismissUpDialog() {
        if (deviceUpDialog != null && deviceUpDialog.isAdded()) {
            deviceUpDialog.dismiss();
        }
    }

    /**
     * First OTA step: writes the _otaVersion action; only its success moves on to startOtaUpgrade,
     * so a failure here never starts the upgrade.
     */
    private void requestOtaVersion() {

        // The value is an empty stVal, so the action carries no version of its own; the device's
        // reply is only logged.
        IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), "Action._otaVersion", "{\"stVal\":\"\"}", new IResultListener<ModelMessage>() {
            @Override
            public void onSuccess(ModelMessage modelMessage) {

                if (binding == null) {
                    return;
                }
                Logger.debug(EquipmentInfoActivity.class.getName(), String.format("upEquipmentStep1 onSuccess modelMessage : %s", modelMessage.toString()));
                // Chains the second write only after the first one is acknowledged, keeping the
                // two OTA actions in order.
                startOtaUpgrade();
            }

            @Override
            public void onError(int i, String s) {
                if (binding == null) {
                    return;
                }
                pendingOperation = -1;
                dismissLoading();
                ToastHelper2.show(getString(R.string.ver_up_code_2));
                Logger.error(EquipmentInfoActivity.class.getName(), String.format(Locale.ENGLISH, "upEquipmentStep1 error code : %d , content : %s", i, s));
                dismissUpDialog();
                transmissionConnection.stop();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Second OTA step: writes the upgrade action and, on success, starts a once-a-second timer
     * that fakes progress above 30 while the device reports the real values from 0 to 30 through
     * the model listener.
     */
    private void startOtaUpgrade() {

        // The loading dialog is closed on success, but the connection stays open here, since the
        // model listener still needs the device's progress reports; it is stopped only on a
        // terminal state or timeout.
        IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), "Action._otaUpgrade", "{\"stVal\":1}", new IResultListener<ModelMessage>() {
            @Override
            public void onSuccess(ModelMessage modelMessage) {
                if (binding == null) {
                    return;
                }
                dismissLoading();
                // The timer is created only when the dialog holds none, so a repeated success does
                // not start a second ticker.
                if (deviceUpDialog.getDisposable() == null) {
                    Random random = new Random();
                    // The Disposable is stored on the dialog so that the model listener can later
                    // dispose it and swap in the fast finishing timer.
                    deviceUpDialog.setDisposable(Observable.interval(1L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        if (binding == null) {
                            return;
                        }
                        if (deviceUpDialog.getDisposable() == null || deviceUpDialog.getDisposable().isDisposed()) {
                            return;
                        }
                        // aLong counts ticks from 0, one per second, so reaching 600 means about
                        // ten minutes without completion, which is then reported as a failed
                        // upgrade.
                        if (aLong >= 600) {
                            ToastHelper2.show(getString(R.string.ver_up_code_2));
                            dismissUpDialog();
                            transmissionConnection.stop();
                            return;
                        }

                        // Below 30 the timer leaves progress alone, because those values come from
                        // the device's own OTA reports.
                        if (deviceUpDialog.getProgress() < 30) {
                            return;
                        }

                        // 30 ~ 99
                        int plus = random.nextInt(4);
                        // Adds a random 0 to 3 each second; for example 97 plus 3 gives 100, which
                        // the cap below turns into 99, so only a success report can reach 100.
                        int progress = deviceUpDialog.getProgress() + plus;
                        if (progress >= 99) {
                            deviceUpDialog.setProgress(99);
                            return;
                        }
                        deviceUpDialog.setProgress(progress);
                    }));
                }
                // The pending action is cleared on success too, so any later connection status
                // does not restart the OTA steps.
                pendingOperation = -1;
            }

            @Override
            public void onError(int i, String s) {

                if (binding == null) {
                    return;
                }
                pendingOperation = -1;
                dismissLoading();
                ToastHelper2.show(getString(R.string.ver_up_code_2));
                Logger.error(EquipmentInfoActivity.class.getName(), String.format(Locale.ENGLISH, "upEquipmentStep2 error code : %d , content : %s", i, s));
                dismissUpDialog();
                transmissionConnection.stop();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Reads the whole property model with an empty path and fills the info views from its
     * ProReadonly, ProWritable and ProConst sections; on error it retries itself.
     */
    private void readEquipmentModel() {
        // Every mandatory key below is fetched with a throwing getter, so one missing key ends the
        // whole fill at the outer catch and leaves later views as the layout made them.
        IoTVideoSdk.getMessageMgr().readProperty(userDevice.device.getTid(), "", new IResultListener<ModelMessage>() {
            @Override
            public void onSuccess(ModelMessage modelMessage) {

                if (binding == null) {
                    return;
                }
                Logger.debug(EquipmentInfoActivity.class.getName(), "initEquipmentModel readProperty : " + modelMessage.data);
                // Optional sections (cellular data, Ethernet) have their own try blocks so that
                // their absence does not stop the storage part below.
                try {
                    JSONObject jsonObject = new JSONObject(modelMessage.data);
                    final JSONObject proReadonly = jsonObject.getJSONObject("ProReadonly");

                    JSONObject writable = jsonObject.getJSONObject("ProWritable");
                    JSONObject const_extended = jsonObject.getJSONObject("ProConst");
                    JSONObject swVerObj = const_extended.getJSONObject("_versionInfo");
                    String swVersion = swVerObj.getString("swVer");
                    binding.tvSoftwareVersion.setText(swVersion);
                    // Only role 0 is asked about new firmware, and whether it is online (stVal 1)
                    // decides in checkUpgradeAvailable whether the device itself is asked first.
                    if (userDevice.role == 0) {

                        JSONObject proReadonly_online = proReadonly.getJSONObject("_online");
                        int setVal_online = proReadonly_online.getInt("stVal");
                        queryNewVersion(swVersion, setVal_online == 1); // 1-在线  0-离线
                    }

                    // The timezone is shown exactly as the device holds it, before the UTC-to-GMT
                    // rewrite used only for comparing.
                    String deviceTz = writable.getJSONObject("timezone").getString("setVal").trim();
                    binding.tvEquipmentInfoTz.setText(deviceTz);
                    String hostTz = TimeUtils.getTimeZoneGmtOffset().trim();

                    // Rewriting UTC to GMT lets both spellings be compared with the host offset,
                    // which is parsed in GMT form.
                    if (deviceTz.contains("UTC")) {
                        deviceTz = deviceTz.replace("UTC", "GMT");
                    }
                    // A timezone with neither prefix cannot be parsed, so for role 0 it is flagged
                    // as a mismatch and made clickable to be replaced.
                    if (!deviceTz.contains("GMT")) {
                        if (userDevice.role == 0) {
                            binding.ivTzWarning.setVisibility(View.VISIBLE);
                            binding.tvEquipmentInfoTz.setOnClickListener(EquipmentInfoActivity.this);
                        }
                    } else {
                        try {
                            // Example: device "UTC+08:00" becomes "+08:00", split to "+08" and
                            // "00", parsed as 8 and 0; a host "GMT+09:00" gives 9 and 0, so the
                            // hours differ and the warning shows.
                            String[] split = deviceTz.replace("GMT", "").split(":");
                            int hour = Integer.parseInt(split[0]);
                            int minute = Integer.parseInt(split[1]);

                            String[] split1 = hostTz.replace("GMT", "").split(":");
                            int hour1 = Integer.parseInt(split1[0]);
                            int minute1 = Integer.parseInt(split1[1]);

                            // Any parse failure, such as a missing minute part, falls to the catch
                            // below and shows no warning.
                            if (userDevice.role == 0 && (hour != hour1 || minute != minute1)) {
                                binding.ivTzWarning.setVisibility(View.VISIBLE);
                                binding.tvEquipmentInfoTz.setOnClickListener(EquipmentInfoActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The NID is cached per device under its tid; a non-empty device value
                    // refreshes the cache, otherwise the cached value is shown, and with neither
                    // the NID rows are hidden.
                    String nid = PrefsHelper.getString2(userDevice.device.getTid() + "_SHARE_PRE_NID", "");
                    if (proReadonly.has("NID")) {
                        JSONObject proReadonly_NID = proReadonly.getJSONObject("NID");
                        String nidStr = proReadonly_NID.getString("stVal");
                        if (!TextUtils.isEmpty(nidStr)) {
                            PrefsHelper.putString(userDevice.device.getTid() + "_SHARE_PRE_NID", nidStr);
                            nid = nidStr;
                        }
                    }

                    if (!TextUtils.isEmpty(nid)) {
                        binding.tvNid.setText(nid);
                    } else {
                        binding.tvNid.setVisibility(View.GONE);
                        binding.tvNidLabel.setVisibility(View.GONE);
                        binding.layoutNid.setVisibility(View.GONE);
                    }

                    // Wireless module info is mandatory here; the signal, MAC, IP and module
                    // version all come from its stVal object.
                    JSONObject proReadonly_netModInfo = proReadonly.getJSONObject("WirelessModInfo");
                    JSONObject infoObj = proReadonly_netModInfo.getJSONObject("stVal");

                    int rssi = infoObj.getInt("rssi");
                    // A negative rssi is shifted by 100 to read as a percentage: -45 shows as 55%,
                    // while a non-negative value is shown unchanged.
                    if (rssi < 0) {
                        rssi = 100 + rssi;
                    }
                    binding.tvSignal.setText(String.format(Locale.ENGLISH, "%d%%", rssi));

                    // MAC, IP and module version each hide their rows both when the key is absent
                    // and when it is empty, so no empty label is left on screen.
                    if (infoObj.has("mac")) {
                        String mac = infoObj.getString("mac");
                        if (!TextUtils.isEmpty(mac)) {
                            binding.tvMac.setText(mac);
                        } else {
                            binding.layoutMac.setVisibility(View.GONE);  // mac
                            binding.tvMac.setVisibility(View.GONE);
                            binding.tvMacLabel.setVisibility(View.GONE);
                        }
                    } else {
                        binding.layoutMac.setVisibility(View.GONE);  // mac
                        binding.tvMac.setVisibility(View.GONE);
                        binding.tvMacLabel.setVisibility(View.GONE);
                    }

                    if (infoObj.has("current_ip")) {
                        String ip = infoObj.getString("current_ip");
                        if (!TextUtils.isEmpty(ip)) {
                            binding.tvIp.setText(ip);
                        } else {
                            binding.layoutIp.setVisibility(View.GONE);  // ip
                            binding.tvIp.setVisibility(View.GONE);
                            binding.tvIpLabel.setVisibility(View.GONE);
                        }
                    } else {
                        binding.layoutIp.setVisibility(View.GONE);  // ip
                        binding.tvIp.setVisibility(View.GONE);
                        binding.tvIpLabel.setVisibility(View.GONE);
                    }

                    if (infoObj.has("version")) {
                        String ver = infoObj.getString("version");
                        if (!TextUtils.isEmpty(ver)) {
                            binding.tvModuleVersion.setText(ver);
                        } else {
                            binding.layoutFirmware.setVisibility(View.GONE);  // 固件版本
                            binding.layoutModuleVersion.setVisibility(View.GONE);  // 固件版本
                            binding.tvModuleVersion.setVisibility(View.GONE);
                            binding.tvModuleVersionLabel.setVisibility(View.GONE);
                        }
                    } else {
                        binding.layoutFirmware.setVisibility(View.GONE);  // 固件版本
                        binding.layoutModuleVersion.setVisibility(View.GONE);  // 固件版本
                        binding.tvModuleVersion.setVisibility(View.GONE);
                        binding.tvModuleVersionLabel.setVisibility(View.GONE);
                    }

                    // The MCU version re-shows the shared firmware section even if the module
                    // version hid it just above, so either version alone keeps that section
                    // visible.
                    if (proReadonly.has("mcuVersion")) {
                        JSONObject oObj = proReadonly.getJSONObject("mcuVersion");
                        String stVal = oObj.getString("stVal");
                        if (!TextUtils.isEmpty(stVal)) {
                            binding.tvMcuVersionLabel.setVisibility(View.VISIBLE);
                            binding.tvMcuVersion.setVisibility(View.VISIBLE);
                            binding.layoutFirmware.setVisibility(View.VISIBLE);
                            binding.tvMcuVersion.setText(stVal);
                        }
                    }

                    // A Wi-Fi name and cellular details are shown as alternatives; any missing key
                    // throws into the catch below and leaves the rest of this block unshown.
                    try {

                        // A non-empty access point name means the device is on Wi-Fi, so the IMEI,
                        // ICCID and operator rows are not filled.
                        String wifiSsid = infoObj.getString("current_ap");
                        if (!TextUtils.isEmpty(wifiSsid)) {
                            binding.layoutWifiName.setVisibility(View.VISIBLE);
                            binding.tvWifiName.setVisibility(View.VISIBLE);
                            binding.tvWifiNameLabel.setVisibility(View.VISIBLE);
                            binding.tvWifiName.setText(wifiSsid);
                        } else {
                            // Without an access point the cellular keys are expected; each row
                            // becomes visible only for a non-empty value.
                            String imei = infoObj.getString("imei");
                            if (!TextUtils.isEmpty(imei)) {
                                binding.tvImei.setText(imei);
                                binding.layoutImei.setVisibility(View.VISIBLE); // IMEI
                                binding.tvImei.setVisibility(View.VISIBLE);
                                binding.tvImeiLabel.setVisibility(View.VISIBLE);
                            }

                            // ICCID is chosen in order: the device's fresh value (also cached
                            // under the tid), then the cached one, then the one in the stored
                            // device record.
                            String iccid = PrefsHelper.getString2(userDevice.device.getTid() + "_SHARE_PRE_ICCID", "");
                            String getIccid = infoObj.getString("iccid");
                            Logger.debug(EquipmentInfoActivity.class.getName(), " iccid 222 : " + iccid + " , getIccid : " + getIccid);
                            if (!TextUtils.isEmpty(getIccid)) {
                                PrefsHelper.putString(userDevice.device.getTid() + "_SHARE_PRE_ICCID", getIccid);
                                iccid = getIccid;
                            }
                            // Falls back to the stored device record only when both the device
                            // reply and the cache are empty.
                            if (TextUtils.isEmpty(iccid)) {
                                iccid = userDevice.device.getIccid();
                            }
                            if (!TextUtils.isEmpty(iccid)) {
                                binding.tvIccid.setText(iccid);
                                binding.layoutIccid.setVisibility(View.VISIBLE);  // ICCID
                                binding.tvIccid.setVisibility(View.VISIBLE);
                                binding.tvIccidLabel.setVisibility(View.VISIBLE);

                            }
                            // The operator name is translated only for CHINA MOBILE, and only when
                            // the localized save label equals the Chinese text, which stands in
                            // for a Chinese locale.
                            String operator = infoObj.getString("operator");
                            if (!TextUtils.isEmpty(operator)) {
                                if (operator.equals("CHINA MOBILE")) {
                                    if (getString(R.string.save).equals("保存")) {
                                        operator = "中国移动";
                                    }
                                }
                                binding.tvOperator.setText(operator);
                                binding.layoutOperator.setVisibility(View.VISIBLE);  // 运营商
                                binding.tvOperator.setVisibility(View.VISIBLE);
                                binding.tvOperatorLabel.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Ethernet data is optional; the title and section appear when either the MAC
                    // or IP is non-empty, and each row only for its own non-empty value.
                    try {
                        JSONObject ethObj = proReadonly.getJSONObject("EthInforMation");
                        JSONObject stVal = ethObj.getJSONObject("stVal");
                        String mac = stVal.getString("mac");
                        String ip = stVal.getString("ip");
                        if (!TextUtils.isEmpty(mac) || !TextUtils.isEmpty(ip)) {
                            binding.tvEthTitle.setVisibility(View.VISIBLE);
                            binding.layoutEth.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(ip)) {
                                binding.tvEthIp.setText(ip);
                                binding.tvEthIp.setVisibility(View.VISIBLE);
                                binding.tvEthIpLabel.setVisibility(View.VISIBLE);
                            }

                            if (!TextUtils.isEmpty(mac)) {
                                binding.layoutEthMac.setVisibility(View.VISIBLE);
                                binding.tvEthMac.setText(mac);
                                binding.tvEthMac.setVisibility(View.VISIBLE);
                                binding.tvEthMacLabel.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    // States 4 and 0 show a status text instead of a usage bar; any other state is
                    // treated as having usable totals and goes to showStorageUsage.
                    JSONObject storage = proReadonly.getJSONObject("storage");
                    JSONObject storage_stVal = storage.getJSONObject("stVal");
                    long state = storage_stVal.getInt("state");
                    /*
                     * 1：正常
                     * 0：没有外置卡
                     * 4：格式化中
                     * 5：格式化成功
                     * 6：格式化失败
                     */
                    if (state == 4) {
                        binding.tvSdStatus.setText(R.string.sd_formatting);
                        binding.tvSdStatus.setVisibility(View.VISIBLE);
                    } else if (state == 0) {
                        binding.tvSdStatus.setText(R.string.no_sd);
                        binding.tvSdStatus.setVisibility(View.VISIBLE);
                    } else {
                        long total = storage_stVal.getLong("total");
                        long remain = storage_stVal.getLong("remain");
                        showStorageUsage(total, remain);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {

                if (binding == null) {
                    return;
                }
                // Errors with retryCount 0, 1 and 2 each schedule a new read one second later,
                // giving at most four reads in all; later errors are only logged.
                if (retryCount < 3) {
                    ThreadUtils.runOnUiThreadDelayed(this::retryRead, 1000);
                }
                retryCount++;
                Logger.error(EquipmentInfoActivity.class.getName(), String.format(Locale.ENGLISH, "readProperty Error i : %d , s : %s", i, s));
            }

            // Calls the outer method, which starts a fresh read with a new listener instead of
            // reusing this one.
            private void retryRead() {
                readEquipmentModel();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Asks the server for newer firmware for this device, passing a language code picked by the
     * same save-label check used for the operator name.
     */
    private void queryNewVersion(String swVersion, boolean isOnline) {
        // The Language value is taken from NetConfigInfo and sent as its numeric code in string
        // form.
        int language = (getString(R.string.save).equals("保存") ? NetConfigInfo.Language.Chinese : NetConfigInfo.Language.English).language;
        DeviceInfoMgr.getInstance().getDeviceInfoService().queryDeviceNewVersionInfo(userDevice.device.getTid(), null, String.valueOf(language), swVersion, new SubscriberListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject object) {
                if (binding == null) {
                    return;
                }
                // A failed query (onFail) only prints the error, so no upgrade prompt appears.
                checkUpgradeAvailable(object, swVersion, isOnline);
            }

            @Override
            public void onFail(@NonNull Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Decides whether to show the upgrade prompt: an offline device is prompted at once, while an
     * online one is first asked for its host state.
     */
    private void checkUpgradeAvailable(@NotNull JsonObject object, String swVersion, boolean isOnline) {
        if (!isOnline) {
            handleNewVersion(object, swVersion);
            return;
        }
        // Sends a get_host_state request as raw bytes and waits for the device's reply on the same
        // call.
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(userDevice.device.getTid(), "{\"data\":{\"get_host_state\":\"\"}}".getBytes(), new IResultListener<DataMessage>() {
            @Override
            public void onSuccess(DataMessage modelMsg) {

                try {

                    String state = new String(modelMsg.data);
                    int stVal = new JSONObject(state).getJSONObject("data").getInt("get_host_state");
                    // A reply of 100 or 30 suppresses the prompt; any other value shows it, and an
                    // unparsable reply shows nothing.
                    if (stVal == 100 || stVal == 30) {
                        return;
                    }
                    handleNewVersion(object, swVersion);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                // If the device cannot be asked, the server's answer alone decides, so the prompt
                // may still appear.
                handleNewVersion(object, swVersion);
                Logger.error(EquipmentInfoActivity.class.getName(), String.format(Locale.ENGLISH, " checkEquipmentUp onError : %d , s : %s", i, s));
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Shows the upgrade dialog when the server's data.version is non-empty and differs from the
     * running version; any parse error is swallowed.
     */
    private void handleNewVersion(@NotNull JsonObject object, String swVersion) {
        Logger.debug(EquipmentInfoActivity.class.getName(), "getEquipmentNewVer response : " + object);
        try {
            JsonObject data = object.getAsJsonObject("data");
            String newVer = data.get("version").getAsString();

            // Plain string inequality decides, so any different version string, older or newer,
            // opens the prompt.
            if (!TextUtils.isEmpty(newVer) && !swVersion.equals(newVer)) {
                // The dialog is built once and reused, so its title, progress and timer survive
                // between prompts; finishUpgrade later reads the title back as the new version.
                if (deviceUpDialog == null) {
                    deviceUpDialog = new DialogDeviceUp(this::onUpgradeClick, false);
                }
                deviceUpDialog.setTitle(newVer);
                if (!deviceUpDialog.isAdded()) {
                    deviceUpDialog.show(getSupportFragmentManager(), EquipmentInfoActivity.class.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The connection is bound to the device's tid, and its two listeners drive the pending format
     * or upgrade action.
     */
    private void initTransmission() {
        transmissionConnection = new TransmissionConnection();
        transmissionConnection.setDataResource(userDevice.device.getTid());
        transmissionConnection.setStatusListener(this::onMonitorStatus);
        transmissionConnection.setErrorListener(this::onMonitorError);
    }

    /**
     * Status 3 is the only one that acts: it runs the write selected by pendingOperation; other
     * statuses are only logged.
     */
    private void onMonitorStatus(int status) {
        if (binding == null) {
            return;
        }
        Logger.debug(EquipmentInfoActivity.class.getName(), String.format(Locale.ENGLISH, "Monitor status %d", status));
        // Nothing is written when pendingOperation is -1, so a status 3 after an action finished
        // has no effect.
        if (status == 3) {
            if (pendingOperation == 1) {
                resetSdcard();
            } else if (pendingOperation == 2) {
                requestOtaVersion();
            }
        }
    }

    /**
     * A connection error ends whichever action was pending, shows its error, and resets
     * pendingOperation before stopping the connection.
     */
    private void onMonitorError(int error) {
        if (binding == null) {
            return;
        }
        Logger.error(EquipmentInfoActivity.class.getName(), String.format(Locale.ENGLISH, "Monitor Error %d , %s", error, Utils.getErrorDescription(error)));
        dismissLoading();
        if (pendingOperation == 1) {
            ToastHelper2.show(getString(R.string.sd_format_err));
        } else if (pendingOperation == 2) {
            ToastHelper2.show(getString(R.string.ver_up_err_1));
            dismissUpDialog();
        }
        // Reset before stop(), so any status the stop may trigger finds nothing pending.
        pendingOperation = -1;
        transmissionConnection.stop();
    }

    /**
     * Hides the status text, makes the SD card row open the format dialog, and shows used space as
     * a percentage and a progress bar.
     */
    public void showStorageUsage(long total, long remain) {
        binding.tvSdStatus.setVisibility(View.GONE);
        binding.layoutSdCard.setOnClickListener(this);
        // Used share is (total - remain) / total, cut to an int: total 32000000 with remain
        // 8000000 shows "75 %".
        binding.tvSdUsage.setText((int) (((total - remain) * 1f / total) * 100) + " %");
        // Both max and progress are divided by 1024 so that large byte-sized values fit an int;
        // the example gives max 31250 and progress 23437.
        binding.pbSdUsage.setMax((int) (total / 1024));
        // The animated setProgress overload exists only from API 24 (N), so older versions use the
        // plain one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.pbSdUsage.setProgress((int) ((total - remain) / 1024), true);
        } else {
            binding.pbSdUsage.setProgress((int) ((total - remain) / 1024));
        }
    }

    /**
     * Plays the slide-out animation matching the slide-in used when opening screens from here.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);

    }

    /**
     * Restores the device, adapts the header to its role, starts the model read, then sets up the
     * connection and model listener.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(R.id.toolbar, true);

        // The saved state wins over the intent, so a recreated activity uses the device it saved
        // in onSaveInstanceState.
        if (savedInstanceState != null) {
            userDevice = (UserDevice) savedInstanceState.getSerializable("EXTRA_USER_DEVICE_INFO");
        } else {
            userDevice = (UserDevice) getIntent().getSerializableExtra("EXTRA_USER_DEVICE_INFO");
        }

        binding.tvDeviceName.setText(userDevice.device.getDevName());
        // Role 1 gets no SD card row and no rename: the name's drawable is removed and no click
        // listener is set.
        if (userDevice.role == 1) {
            binding.layoutSdCard.setVisibility(View.GONE);
            binding.tvDeviceName.setCompoundDrawables(null, null, null, null);
        } else {
            binding.tvDeviceName.setOnClickListener(this);
        }

        // Limits the Wi-Fi name to just under half the screen width so a long SSID does not push
        // its label off screen.
        binding.tvWifiName.setMaxWidth((ScreenUtils.getScreenWidth() / 2) - 10);

        // Started before the connection exists; the read's callbacks do not use the connection, so
        // this order is fine.
        readEquipmentModel();

        // The connection must exist before the model listener is added, since its OTA branches
        // call transmissionConnection.stop().
        initTransmission();
        registerModelListener();
        binding.tvNid.setOnLongClickListener(this::copyTextOnLongClick);
    }

    /**
     * Builds the model listener once and adds it to the SDK; it reacts only to non-empty changes
     * for this device's tid.
     */
    private void registerModelListener() {
        // Reusing one instance lets onDestroy remove exactly the listener that was added.
        if (modelListener == null) {
            modelListener = iModelChanged -> {
                try {

                    if (binding == null) {
                        return;
                    }
                    Logger.debug(EquipmentInfoActivity.class.getName(), String.format("onModeChanged path:%s, data:%s", iModelChanged.path, iModelChanged.data));
                    // Changes from other devices and empty data are ignored.
                    if (!TextUtils.isEmpty(iModelChanged.data) && userDevice.device.getTid().equals(iModelChanged.device)) {

                        JSONObject jsonObject = new JSONObject(iModelChanged.data);
                        // Both the version action and the upgrade action report OTA state through
                        // the same stVal field, so both paths are handled alike.
                        if ("ProReadonly._otaVersion".equalsIgnoreCase(iModelChanged.path) || "Action._otaUpgrade".equalsIgnoreCase(iModelChanged.path)) {
                            if (deviceUpDialog != null) {
                                // Each negative code shows its own message, with any other
                                // negative value falling back to a generic one; each one closes
                                // the dialog and stops the connection.
                                int stVal = jsonObject.getInt("stVal");

                                /*
                                 *  0～30        升级进度
                                 *  100          成功
                                 *  -4           OTA文件下载失败
                                 * -32           电量低
                                 */
                                if (stVal == -32) {
                                    ToastHelper2.show(getString(R.string.ver_up_lowpower));
                                    dismissUpDialog();
                                    transmissionConnection.stop();
                                } else if (stVal == -4) {
                                    ToastHelper2.show(getString(R.string.ver_up_ota_err_down));
                                    dismissUpDialog();
                                    transmissionConnection.stop();
                                } else if (stVal == -38) {
                                    ToastHelper2.show(getString(R.string.ver_up_code_38));
                                    dismissUpDialog();
                                    transmissionConnection.stop();
                                } else if (stVal == -39) {
                                    ToastHelper2.show(getString(R.string.ver_up_code_39));
                                    dismissUpDialog();
                                    transmissionConnection.stop();
                                } else if (stVal < 0) {
                                    ToastHelper2.show(getString(R.string.ver_up_code_2));
                                    dismissUpDialog();
                                    transmissionConnection.stop();
                                } else if (stVal == 100) {
                                    // On success (100) a dialog still showing below 100 is
                                    // animated up to 100 first; otherwise the upgrade is finished
                                    // at once.
                                    if (deviceUpDialog != null && deviceUpDialog.getProgress() < 100 && deviceUpDialog.isAdded()) {
                                        if (deviceUpDialog.getDisposable() != null && !deviceUpDialog.getDisposable().isDisposed()) {
                                            deviceUpDialog.getDisposable().dispose();
                                        }
                                        // The slow fake timer is replaced by a 10 ms one adding 1
                                        // per tick, so from 60 it reaches 100 in 40 ticks, about
                                        // 0.4 seconds.
                                        deviceUpDialog.setDisposable(Observable.interval(10L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onProgressTick));
                                    } else {
                                        finishUpgrade();
                                    }
                                } else if (stVal <= 30) {
                                    // Values from 0 to 30 are the device's real progress and
                                    // overwrite what the dialog shows; values between 31 and 99
                                    // change nothing here.
                                    deviceUpDialog.setProgress(stVal);
                                }
                            }
                        } else if ("ProReadonly.storage".equalsIgnoreCase(iModelChanged.path)) {
                            // Storage updates carry state, total and remain together, so every
                            // result state can redraw the usage bar.
                            JSONObject stVal = jsonObject.getJSONObject("stVal");
                            int state = stVal.getInt("state");
                            long total = stVal.getLong("total");
                            long remain = stVal.getLong("remain");
                            if (state == 4) {
                                // Remembering that formatting was seen lets the next state 1 be
                                // announced as a successful format.
                                sdFormatting = true;
                                binding.tvSdStatus.setText(R.string.sd_formatting);
                                binding.tvSdStatus.setVisibility(View.VISIBLE);
                            } else if (state == 0) {
                                binding.tvSdStatus.setText(R.string.no_sd);
                                binding.tvSdStatus.setVisibility(View.VISIBLE);
                            } else if (state == 1) {
                                // State 1 also arrives without any format, so the success toast
                                // needs the sdFormatting flag to have been set first.
                                if (sdFormatting) {
                                    ToastHelper2.show(getString(R.string.sd_format_success));
                                }
                                showStorageUsage(total, remain);
                                sdFormatting = false;
                            } else if (state == 3) {
                                ToastHelper2.show(getString(R.string.sd_format_err));
                                showStorageUsage(total, remain);
                                sdFormatting = false;
                            } else if (state == 5) {
                                ToastHelper2.show(getString(R.string.sd_format_success));
                                showStorageUsage(total, remain);
                                sdFormatting = false;
                            } else if (state == 6) {
                                ToastHelper2.show(getString(R.string.sd_format_err_6));
                                showStorageUsage(total, remain);
                                sdFormatting = false;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            };
        }
        IoTVideoSdk.getMessageMgr().addModelListener(modelListener);
    }

    /**
     * Tick of the fast finishing timer: adds 1 per tick and finishes the upgrade at 100, or at
     * once if the timer is gone.
     */
    private void onProgressTick(Long aLong) throws Exception {
        if (binding == null) {
            return;
        }
        if (deviceUpDialog.getDisposable() == null || deviceUpDialog.getDisposable().isDisposed()) {
            // 处理   限制进度结束 升级完成
            finishUpgrade();
            return;
        }
        // Progress above 100 means there is nothing left to animate, so the tick does nothing.
        if (deviceUpDialog.getProgress() > 100) {
            return;
        }
        // Progress is read back from the dialog on each tick, so the dialog, not this timer, holds
        // the current value.
        int progress = deviceUpDialog.getProgress() + 1;
        deviceUpDialog.setProgress(progress);
        if (progress >= 100) { // 升级完成 结束
            finishUpgrade();
        }
    }

    /**
     * Shows the dialog's title, which handleNewVersion set to the server's new version, as the
     * running software version, then closes the dialog and stops the connection.
     */
    private void finishUpgrade() {
        binding.tvSoftwareVersion.setText(deviceUpDialog.getTitle());
        ToastHelper2.show(getString(R.string.ver_up_complete));
        dismissUpDialog();
        transmissionConnection.stop();
    }

    /**
     * Copies the shown NID to the clipboard on a long press.
     */
    private boolean copyTextOnLongClick(View v) {
        ClipboardUtils.copyText(binding.tvNid.getText());
        ToastHelper2.show(getString(R.string.copied_to_clipboard));
        // Returning false leaves the long click unconsumed, so the view's default long-click
        // handling may still run.
        return false;
    }

    /**
     * Tears down in order: the OTA dialog, the model listener, then the connection (stopped before
     * released), and finally the other dialogs.
     */
    @Override
    public void onDestroy() {
        dismissUpDialog();
        if (modelListener != null) {
            IoTVideoSdk.getMessageMgr().removeModelListener(modelListener);
        }
        // stop() runs before release(), matching the order used for every action in this screen.
        transmissionConnection.stop();
        transmissionConnection.release();
        // dismissAllowingStateLoss is used because the state may already be saved when destroy
        // runs, where a plain dismiss would throw.
        if (desDialog != null && desDialog.isAdded()) {
            desDialog.dismissAllowingStateLoss();
        }
        dismissLoading();
        if (sdDialog != null && sdDialog.isAdded()) {
            sdDialog.dismissAllowingStateLoss();
        }

        super.onDestroy();
    }

    /**
     * Keeps the device so onCreate can restore it instead of relying on the intent.
     */
    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("EXTRA_USER_DEVICE_INFO", userDevice);
    }

    /**
     * Handles the three clickable views that are wired up conditionally: the SD card row, the
     * device name and the timezone text.
     */
    @Override
    public void onClick(View v) {
        // The SD card row is clickable only after showStorageUsage has run, so a format can start
        // only when usage was shown.
        if (v == binding.layoutSdCard) {
            if (sdDialog == null) {
                sdDialog = new DialogSd(true);
            }
            sdDialog.setViewClickListener(this::showSdFormatDialog);
            if (!sdDialog.isAdded()) {
                sdDialog.show(getSupportFragmentManager(), EquipmentInfoActivity.class.getName());
            }
        } else if (v == binding.tvDeviceName) {

            Intent intent = new Intent(getApplicationContext(), DeviceNicknameActivity.class);
            intent.putExtra("EXTRA_ALBUM_DATA", userDevice.device.getId());
            // Request code 1 is matched in onActivityResult to take back the new name.
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        } else if (v == binding.tvEquipmentInfoTz) {
            // Writes the phone's current GMT offset as the device timezone; this click exists only
            // when a mismatch was flagged for role 0.
            showLoading();
            String tz = TimeUtils.getTimeZoneGmtOffset().trim();
            // The value is the host offset string wrapped as setVal, the same form as the timezone
            // read in readEquipmentModel.
            IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), "ProWritable.timezone", String.format(Locale.ENGLISH, "{\"setVal\":\"%s\"}", tz), new IResultListener<ModelMessage>() {
                @Override
                public void onSuccess(ModelMessage modelMessage) {
                    // After a successful write the mismatch is gone, so the click listener and
                    // warning are removed and the new offset is shown.
                    binding.tvEquipmentInfoTz.setOnClickListener(null);
                    binding.ivTzWarning.setVisibility(View.GONE);
                    binding.tvEquipmentInfoTz.setText(tz);
                    dismissLoading();
                    ToastHelper2.show(getString(R.string.setting_success));
                }

                @Override
                public void onError(int i, String s) {
                    dismissLoading();
                    ToastHelper2.show(getString(R.string.setting_failed));
                    Logger.error(EquipmentInfoActivity.class.getName(), String.format(Locale.ENGLISH, "tv_equipment_info_tz error code : %d , content : %s", i, s));

                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    /**
     * Swaps the SD info dialog for the confirmation dialog; only the confirm button gets a
     * handler, which starts the format.
     */
    private void showSdFormatDialog(View v) {
        if (desDialog == null) {
            desDialog = new DialogDes_1(getString(R.string.sd_format_des_1), getString(R.string.sd_format_des_2), true);
        }
        desDialog.setClickListeners(null, this::onSdFormatConfirm);
        // The first dialog is closed before the second opens, so only one dialog is shown at a
        // time.
        if (sdDialog.isAdded()) {
            sdDialog.dismiss();
        }
        if (!desDialog.isAdded()) {
            desDialog.show(getSupportFragmentManager(), EquipmentInfoActivity.class.getName());
        }
    }

    /**
     * Confirmation starts the format flow: mark it pending, show loading, open the connection, and
     * wait for onMonitorStatus.
     */
    private void onSdFormatConfirm(View view) {
        pendingOperation = 1;
        showLoading();
        // The format itself is written later by resetSdcard, once the connection reports status 3.
        transmissionConnection.play();
        desDialog.dismiss();
    }

    /**
     * Safe to call at any time; it does nothing when no loading dialog was built or it is already
     * hidden.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Takes back a rename from the nickname screen and passes it on to this activity's own caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 2 and a non-empty name updates the header; other results
        // leave it unchanged.
        if (requestCode == 1 && resultCode == 2 && data != null) {
            String name = data.getStringExtra("EXTRA_DEVICE_NAME");
            if (!TextUtils.isEmpty(name)) {
                binding.tvDeviceName.setText(name);
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DEVICE_NAME", name);
                // The name is forwarded with the same key and result code 2, so the opener
                // receives the rename just as this activity did.
                setResult(2, intent);
            }
        }
    }
}
