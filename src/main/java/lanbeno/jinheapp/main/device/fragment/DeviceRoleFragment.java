/*
 * Shows the user's devices in a RecyclerView and routes taps on each row to the stream, settings,
 * share, cloud or 4G purchase screens, or to a confirmed delete. The parent DeviceFragment pushes
 * whole lists through updateDevices and per-row status through updateItemState. The fragment keeps
 * its own copy in devices, which the adapter reads. selectedIndex records the last tapped row so
 * onActivityResult can apply renames and deletions coming back from the settings screen (request
 * 1) and the stream screen (request 2). A main-thread Handler runs the delayed click re-enables,
 * row refresh and delete request, and onDestroy clears all of them.
 */
package lanbeno.jinheapp.main.device.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import app.http.CloudApiClient;

import java.util.ArrayList;
import java.util.List;

import app.util.AesCipher;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.ToastHelper2;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterFragEquipmentPartBinding;
import lanbeno.jinheapp.main.device.activity.Device2ShareActivity;
import lanbeno.jinheapp.main.device.activity.EquipmentInfoActivity;
import lanbeno.jinheapp.main.device.adapter.DeviceAdapter;
import lanbeno.jinheapp.main.pay.activity.Web4GActivity;
import lanbeno.jinheapp.main.pay.activity.WebPurchActivity;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.http.HttpBody;
import dalralia.jinhe.ui.ViewBattery;

/**
 * Must be hosted by a ComMainActivity and nested inside a DeviceFragment, because several paths
 * cast getActivity() and getParentFragment() to those types without checking.
 */
public class DeviceRoleFragment extends ComBindFragment<MasterFragEquipmentPartBinding> {

    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place rather
     * than replaced, and every change is followed by an adapter notify call.
     */
    private final List<UserDevice> devices = new ArrayList<>();
    private DeviceAdapter adapter;
    private DialogDes_1 confirmDialog;
    /**
     * Index of the last tapped row, set on every item or child click; -1 means no row has been
     * tapped, and the result handlers then do nothing.
     */
    private int selectedIndex = -1;

    /**
     * Tap guards: each is set false when its screen opens and set back to true after a delay (1200
     * ms for stream, 1000 ms for share and cloud) or in onResume. This drops repeated taps that
     * would open the same screen twice.
     */
    private boolean streamClickable = true;
    private boolean shareClickable = true;
    private boolean cloudClickable = true;

    /**
     * Drawable resource shown in the empty view; it stays 0 when the no-argument constructor is
     * used and setEmptyImage is not called.
     */
    private int emptyImage;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Public no-argument constructor that Android needs to re-create the fragment; the image must
     * then be supplied through setEmptyImage.
     */
    public DeviceRoleFragment(){}
    public DeviceRoleFragment(int image) {
        emptyImage = image;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.master_frag_equipment_part;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        ComMainActivity activity = (ComMainActivity) getActivity();
        User user = activity.getMainUser();
        adapter = new DeviceAdapter(devices, user.getId(), activity);
        binding.recycler.setLayoutManager(new LinearLayoutManager(Utils.getApp().getApplicationContext()));
        binding.recycler.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_rv_equipment_setting, R.id.tv_rv_equipment_cloud, R.id.btn_rv_equipment_mask, R.id.tv_rv_equipment_share, R.id.tv_rv_equipment_delete);
        adapter.setOnItemClickListener((adapter, view, position) -> DeviceRoleFragment.this.onItemClick(activity, user, adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> DeviceRoleFragment.this.onChildClick(activity, user, adapter, view, position));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2 && data != null) {
            String devName = data.getStringExtra("EXTRA_DEVICE_NAME");
            if (!TextUtils.isEmpty(devName) && selectedIndex != -1) {
                devices.get(selectedIndex).device.setDevName(devName);
                adapter.notifyItemChanged(selectedIndex);
            }
        } else if (requestCode == 2 && resultCode == 3) {
            if (selectedIndex != -1) {
                if (data != null) {
                    UserDevice device = this.devices.get(this.selectedIndex);
                    boolean isDelete = data.getBooleanExtra("EXTRA_DELETE", false);
                    if (isDelete) {
                        ((DeviceFragment) this.getParentFragment()).getUserDevices().remove(device);
                        this.devices.remove(device);
                        this.adapter.notifyItemRemoved(this.selectedIndex);
                        if (this.devices.size() == 0) {
                            this.adapter.showEmptyView(getString(R.string.no_equipment), this.emptyImage, -1, (ComMainActivity) this.getActivity());
                        }
                        // Returning here skips the delayed refresh below, because the row no
                        // longer exists.
                        return;
                    }
                    String devName = data.getStringExtra("EXTRA_DEVICE_NAME");
                    if (!TextUtils.isEmpty(devName)) {
                        device.device.setDevName(devName);
                        this.adapter.notifyItemChanged(this.selectedIndex);
                    }
                }
                // Re-binds the selected row 360 ms later whether or not any data came back;
                // refreshItem reads selectedIndex when it runs, not now.
                this.handler.postDelayed(this::refreshItem, 360);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending re-enables, row refreshes and delete requests, so none of them touch the
        // adapter after the fragment is gone; a delete still waiting out its 600 ms delay is
        // dropped as well.
        this.handler.removeCallbacksAndMessages(null);
        if (this.confirmDialog != null && this.confirmDialog.isAdded()) this.confirmDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets all guards so that coming back before their delays expire still allows taps
        // straight away.
        this.streamClickable = true;
        this.shareClickable = true;
        this.cloudClickable = true;
    }

    /**
     * 更改item_child条目的状态 ： 离线、在线和未联网
     *
     * @param userDevice
     * @param isUpdateOnline 是否更改在线状态
     * @param isUpdatePower  是否改变电量
     * @param isUpdateFreeCloud 是否改变云存储UI
     */
    public void updateItemState(UserDevice userDevice, boolean isUpdateOnline, boolean isUpdatePower, boolean isUpdateFreeCloud) {
        // A null or unknown device refreshes every row. Otherwise only the asked-for views of that
        // row are edited in place. If the row is not currently bound, getViewByPosition yields
        // nothing and the cast or call throws; the catch then falls back to notifyItemChanged for
        // that position.
        if (!this.isAdded()) return;
        int position = (userDevice == null ? -1 : this.devices.indexOf(userDevice));

        Logger.debug(DeviceRoleFragment.class.getName(), this.selectedIndex + " notifyItemChanged isUpdateOnline : " + isUpdateOnline + " , isUpdatePower : " + isUpdatePower + " , isUpdateFreeCloud : " + isUpdateFreeCloud + " , position : " + position);

        if (position == -1) {
            this.adapter.notifyItemRangeChanged(0, this.adapter.getData().size());
            return;
        }
        try {
            if (isUpdateOnline) {
                TextView appCompatTextView = (TextView) this.adapter.getViewByPosition(position, R.id.tv_rv_equipment_stat);
                int onLineStat = userDevice.online;
                // online 0, 1 and 2 pick the offline, online and unline looks. Any other value
                // leaves the text and background as they were, but the view is still made visible.
                if (onLineStat == 0) {
                    appCompatTextView.setBackground(ResourcesCompat.getDrawable(Utils.getApp().getResources(), R.drawable.shape_bg_state_unline, null));
                    appCompatTextView.setText(Utils.getApp().getString(R.string.offline));
                } else if (onLineStat == 1) {
                    appCompatTextView.setBackground(ResourcesCompat.getDrawable(Utils.getApp().getResources(), R.drawable.shape_bg_play_back_panel_pressed, null));
                    appCompatTextView.setText(Utils.getApp().getString(R.string.online));
                } else if (onLineStat == 2) {
                    appCompatTextView.setBackground(ResourcesCompat.getDrawable(Utils.getApp().getResources(), R.drawable.shape_bg_state_offline, null));
                    appCompatTextView.setText(Utils.getApp().getString(R.string.unline));
                }
                appCompatTextView.setVisibility(View.VISIBLE);
            }
            if (isUpdatePower) {
                // Keeps only the low 8 bits, so a byte value of -1 becomes 255.
                int statBetter = userDevice.batteryStatus & 0xFF;
                ViewBattery itemBattery = (ViewBattery) this.adapter.getViewByPosition(position, R.id.bv_rv_equipment_power);
                // power is a percentage scaled to 0..1; for example 75 becomes 0.75f.
                itemBattery.setPower(userDevice.power / 100.0f);
                itemBattery.setBatteryStatus(statBetter);
                itemBattery.refresh();
                itemBattery.setVisibility(View.VISIBLE);
            }
            if (isUpdateFreeCloud) {
                View v_point = this.adapter.getViewByPosition(position, R.id.v_rv_equipment_cloud_point);
                // The cloud dot shows only when freeCloud is 1 and role is not 1; a device with
                // role 1 never shows it.
                v_point.setVisibility((userDevice.device.freeCloud != 1 || userDevice.role == 1) ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.error(DeviceRoleFragment.class.getName(), " getViewByPosition e : " + e.toString());
            this.adapter.notifyItemChanged(position);
        }
    }

    /**
     * 更新列表
     *
     * @param userDevices
     */
    public void updateDevices(List<UserDevice> userDevices) {
        // A null binding means the view does not exist yet, so the list is applied once more after
        // 300 ms on the UI thread, where populateDevices returns early if the fragment is still
        // not added.
        if (binding != null) {
            populateDevices(userDevices);
        } else {
            ThreadUtils.runOnUiThreadDelayed(() -> populateDevicesDeferred(userDevices), 300);
        }
    }

    private void populateDevicesDeferred(List<UserDevice> userDevices) { populateDevices(userDevices); }

    /**
     * A null or empty input clears the list and shows the no-equipment empty view with layout -1.
     * Otherwise the rows are replaced with the new ones.
     */
    private void populateDevices(List<UserDevice> userDevices) {
        if (!this.isAdded()) return;
        this.devices.clear();
        if (userDevices != null && userDevices.size() > 0) this.devices.addAll(userDevices);
        this.adapter.notifyDataSetChanged();
        if (this.devices.size() == 0) {
            this.adapter.showEmptyView(getString(R.string.no_equipment), emptyImage, -1, (ComMainActivity) this.getActivity());
        }
    }

    /**
     * 刷新列表并显示错误空视图
     */
    public void showEmptyState() {
        // Leaves the current rows as they are and shows the error empty view using the
        // com_layout_no_data layout.
        if (!this.isAdded()) return;
        this.adapter.notifyDataSetChanged();
        this.adapter.showEmptyView(getString(R.string.http_code_other_2), this.emptyImage, R.layout.com_layout_no_data, (ComMainActivity) this.getActivity());
    }

    private void enableStreamClick() {
        this.streamClickable = true;
    }

    private void enableShareClick() {
        this.shareClickable = true;
    }

    private void enableCloudClick() {
        this.cloudClickable = true;
    }

    /**
     * Uses selectedIndex at the moment the delayed call runs.
     */
    private void refreshItem() {
        this.adapter.notifyItemChanged(this.selectedIndex);
    }

    private void onItemClick(ComMainActivity activity, User user, BaseQuickAdapter adapter, View view, int position) {
        // selectedIndex is updated before the guard check, so even a tap that the guard drops
        // still moves the selection.
        this.selectedIndex = position;
        UserDevice userDevice = this.devices.get(position);
        if(!streamClickable) return;
        streamClickable = false;
        handler.postDelayed(this::enableStreamClick, 1200);
        Intent intent = new Intent(activity, StreamActivity.class);
        intent.putExtra("EXTRA_USER_ID", user.getId());
        intent.putExtra("EXTRA_USER_DEVICE", userDevice);
        intent.putExtra("STREAMACT_IS_JUMP_FROM_MAIN_DEV", true);
        // Request code 2 routes the stream screen's result to the delete and rename branch of
        // onActivityResult.
        this.startActivityForResult(intent, 2);
        activity.overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
    }

    /**
     * Each branch records the row first. Settings opens with request code 1 so a rename comes
     * back. The mask button acts on its current label: an upgrade label opens settings, a recharge
     * label opens the purchase flow, and any other label does nothing.
     */
    private void onChildClick(ComMainActivity activity, User user, BaseQuickAdapter adapter, View view, int position) {
        this.selectedIndex = position;
        UserDevice userDevice = this.devices.get(position);
        int id = view.getId();
        if (id == R.id.tv_rv_equipment_setting) {
            Intent intent = new Intent(activity, EquipmentInfoActivity.class);
            intent.putExtra("EXTRA_USER_DEVICE_INFO", userDevice);
            this.startActivityForResult(intent, 1);
            activity.overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        } else if (id == R.id.btn_rv_equipment_mask) {
            Button button = (Button) view;
            if (button.getText().equals(getString(R.string.ver_up_now))) {
                Intent intent = new Intent(activity, EquipmentInfoActivity.class);
                intent.putExtra("EXTRA_USER_DEVICE_INFO", userDevice);
                this.startActivityForResult(intent, 1);
                activity.overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
            }  else if(button.getText().equals(getString(R.string.sim_recharge))){
                openPurchase(activity, user, userDevice);
            }
        }
        else if (id == R.id.tv_rv_equipment_cloud) {
            // Cloud taps go through the same purchase routing as the recharge button, with their
            // own one-second guard.
            if(!cloudClickable) return;
            cloudClickable = false;
            this.handler.postDelayed(this::enableCloudClick, 1000);
            openPurchase(activity, user, userDevice);
        } else if (id == R.id.tv_rv_equipment_share) {
            if(!shareClickable) return;
            shareClickable = false;
            this.handler.postDelayed(this::enableShareClick, 1000);
            Intent intent = new Intent(activity, Device2ShareActivity.class);
            intent.putExtra("EXTRA_DEVICE_NAME", userDevice.device.getDevName());
            intent.putExtra("EXTRA_USER_ID", user.getId());
            intent.putExtra("EXTRA_DEVICE_ID", userDevice.device.getId());
            // Started from the activity without a request code, so sharing returns no result to
            // this fragment.
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        } else if (id == R.id.tv_rv_equipment_delete) {
            // The dialog is built once and reused. Its title and confirm listener are reset on
            // every tap so they refer to the device and position of the row just tapped.
            if (this.confirmDialog == null) {
                this.confirmDialog = new DialogDes_1(getString(R.string.confirm_delete) , "", true);
                this.confirmDialog.setConfirmText(getString(R.string.ok));
            }
            this.confirmDialog.setCountdownEnabled(true);
            this.confirmDialog.setTitle(userDevice.role == 0 ? getString(R.string.equipment_host_delete_des) : getString(R.string.equipment_share_delete_des));
            // The first listener is left null; only the confirm action is wired.
            this.confirmDialog.setClickListeners(null, view1 -> confirmDelete(userDevice, position, view1));
            // Checking isAdded stops a double tap from showing the same dialog instance twice.
            if (!this.confirmDialog.isAdded())
                this.confirmDialog.show(this.getChildFragmentManager(), DeviceRoleFragment.class.getName());
        }
    }

    /**
     * The dialog closes right away while the deletion finishes later, after its 600 ms delay and
     * the network response.
     */
    private void confirmDelete(UserDevice userDevice, int position, View v) {
        deleteDevice(userDevice, position);
        this.confirmDialog.dismiss();
    }

    /**
     * Decides whether the device counts as cellular and opens either the cloud purchase page or
     * the 4G page. When isCellular is -1 the device counts as cellular if its type contains any of
     * the four listed codes or it has a non-empty ICCID. Otherwise only isCellular == 1 counts.
     * Example: isCellular -1, a type with none of the codes and an empty ICCID gives is4g 0, so
     * the cloud page opens.
     */
    private void openPurchase(ComMainActivity activity, User user, UserDevice userDevice) {
        // devType must not be null when isCellular is -1, since contains is called on it.
        String devType = userDevice.device.getDevType();
        // isCellular 未知(-1)时按型号和ICCID判断是否为4G设备
        int is4g = userDevice.device.isCellular == -1 ? (devType.contains("J1C2") || devType.contains("J2C4") || devType.contains("J3C2") || devType.contains("J3C4") || !TextUtils.isEmpty(userDevice.device.getIccid()) ? 1 : 0) : (userDevice.device.isCellular == 1 ? 1 : 0);
        if (is4g == 0) {
            Intent intent = new Intent(activity, WebPurchActivity.class);
            intent.putExtra("EXTRA_DEVICE_NAME", userDevice.device.getDevName());
            intent.putExtra("EXTRA_DEVICE_ID", userDevice.device.getId());
            intent.putExtra("EXTRA_USER_ID", user.getId());
            intent.putExtra("EXTRA_ACCESSID", user.getTAccessId());
            intent.putExtra("EXTRA_TENCENT_ID", userDevice.device.getTid());
            intent.putExtra("EXTRA_ATC_WEB_CLOUD_FREE", userDevice.device.freeCloud);
            intent.putExtra("EXTRA_NID", userDevice.device.getNid());
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.cloud_buy_title));
            intent.putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/buycloud.html");
            intent.putExtra("EXTRA_DEVICE_IS_4G", is4g);

            intent.putExtra("EXTRA_DEVICE_ICCID", userDevice.device.getIccid());
            // 收集自己名下的非4G设备
            ArrayList<UserDevice> devices = new ArrayList<>();
            for (UserDevice device : activity.getDeviceList()) {
                if (device.role == 0) {
                    devType = device.device.getDevType();
                    int isGCellular = device.device.isCellular == -1 ? (devType.contains("J1C2") || devType.contains("J2C4") || devType.contains("J3C2") || devType.contains("J3C4") || !TextUtils.isEmpty(device.device.getIccid()) ? 1 : 0) : (device.device.isCellular == 1 ? 1 : 0);
                    if (isGCellular == 0)
                        devices.add(device);
                }
            }
            intent.putExtra("EXTRA_DEVICE_LIST", devices);
            this.startActivity(intent);
            activity.overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        } else {
            Logger.debug(DeviceRoleFragment.class.getName(), "jump2WebPurchAct nid : " + userDevice.device.getNid() + " , iccid : " + userDevice.device.getIccid());
            Intent intent = new Intent(activity, Web4GActivity.class);
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.my_4g));
            intent.putExtra("EXTRA_DEVICE_ICCID", userDevice.device.getIccid());
            intent.putExtra("EXTRA_TENCENT_ID", userDevice.device.getTid());
            intent.putExtra("4G_PLATFORM_NUMBER", 3);
            // Builds the page URL with the user's phone appended, or a fixed number when no phone
            // is set; the %s in the URL is not filled in here.
            intent.putExtra("EXTRA_ATC_WEB_URL", "https://openh5.szlaina.com/Index/index/company_uuid/YOUR_COMPANY_UUID/iccid/%s/contact_phone/" + (TextUtils.isEmpty(user.getPhone()) ? "10000000000" : user.getPhone()));
            this.startActivity(intent);
            activity.overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);

        }
    }

    /**
     * An owned device (role 0) is first sent a deleteDevice command over the IoT message channel.
     * Its outcome is only logged and does not gate the cloud call. The row is removed only when
     * the cloud reply has code 0; -401 does nothing further, and -429 and any other code each show
     * their own toast.
     */
    private void deleteDevice(UserDevice userDevice, int position) {
        if (userDevice.role == 0) {
            IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(userDevice.device.getTid(), "{\"data\":{\"deleteDevice\":\"\"}}".getBytes(), new IResultListener<DataMessage>() {
                @Override
                public void onSuccess(DataMessage dataMessage) {
                    Logger.debug(DeviceRoleFragment.class.getName(), " deleteDevice msg : " + dataMessage.toString());
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    Logger.error(DeviceRoleFragment.class.getName(), " deleteDevice errorCode : " + errCode + " , errorMsg : " + errMsg);
                }

                @Override
                public void onStart() {
                    Logger.debug(DeviceRoleFragment.class.getName(), " deleteDevice start ");
                }
            });

        }
        HttpSubscriber<String> httpSubscriber = new HttpSubscriber<String>(getActivity(), true) {
            @Override
            public void onNext(HttpBody<String> httpBody) {
                super.onNext(httpBody);
                if (httpBody.code == -401) return;
                if (httpBody.code == 0) {
                    // Drops the stored zoom-version preference for this device id so a later
                    // device with the same id does not inherit it.
                    PrefsHelper.remove("SHARE_PRE_ZOOM_VERSION_" + userDevice.device.getTid());
                    ((DeviceFragment) DeviceRoleFragment.this.getParentFragment()).getUserDevices().remove(userDevice);
                    DeviceRoleFragment.this.devices.remove(userDevice);
                    // position is the one captured when the delete dialog was shown.
                    DeviceRoleFragment.this.adapter.notifyItemRemoved(position);
                    if (DeviceRoleFragment.this.devices.size() == 0)
                        DeviceRoleFragment.this.adapter.showEmptyView(DeviceRoleFragment.this.getString(R.string.no_equipment), emptyImage, -1, (ComMainActivity) DeviceRoleFragment.this.getActivity());
                } else if (httpBody.code == -429) {
                    ToastHelper2.show(DeviceRoleFragment.this.getString(R.string.http_code_429));
                } else {
                    ToastHelper2.show(DeviceRoleFragment.this.getString(R.string.http_code_other_1));
                }
            }
        };
        // The subscriber is registered in the fragment's disposables before the request is made.
        this.disposables.add(httpSubscriber);
        // The cloud request is posted 600 ms later through the handler, so onDestroy can cancel it
        // before it is sent.
        this.handler.postDelayed(() -> DeviceRoleFragment.this.requestDevice(userDevice, httpSubscriber), 600);
    }

    /**
     * Each of the five parameters (user id, access id, device tid, device id, role) is encrypted
     * separately with AesCipher.encryptUrl before the deleteDevice API call; the reply goes to the
     * given subscriber.
     */
    private void requestDevice(UserDevice userDevice, HttpSubscriber<String> httpSubscriber) {
        User user = ((ComMainActivity) getActivity()).getMainUser();
        String userId = String.valueOf(user.getId());
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().deleteDevice(
                AesCipher.encryptUrl(userId),
                AesCipher.encryptUrl(String.valueOf(user.getTAccessId())),
                AesCipher.encryptUrl(userDevice.device.getTid()),
                AesCipher.encryptUrl(String.valueOf(userDevice.device.getId())),
                AesCipher.encryptUrl(String.valueOf(userDevice.role))), httpSubscriber, 1);
    }

    /**
     * Applies to the next empty view shown; an empty view already on screen is not redrawn.
     */
    public void setEmptyImage(int emptyImage) {
        this.emptyImage = emptyImage;
    }
}
