/*
 * Shows the user's devices on two swipeable pages split by role, with a tab indicator that slides
 * between the two tab labels as the pager scrolls. On view setup it registers a model listener,
 * loads the device list from the cloud API, and reloads it on pull-to-refresh. A successful
 * response replaces the held list and the local cache, while an error with nothing held falls back
 * to the cached devices. Each loaded device gets a delayed property write enabling image upload,
 * and online and battery model messages update the matching row in place. The held userDevices
 * list is shared by the listener, renewCloud and getUserDevices.
 */
package lanbeno.jinheapp.main.device.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ThreadUtils;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.IModelListener;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import router.RouteHelper;

import app.http.CloudApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.ToastHelper2;
import app.util.StatusBarUtils;

import org.json.JSONException;
import org.json.JSONObject;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterFragEquipmentBinding;
import lanbeno.jinheapp.main.device.adapter.DeviceRoleAdapter;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.Device;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.http.HttpBody;

public class DeviceFragment extends ComBindFragment<MasterFragEquipmentBinding> implements View.OnClickListener {
    /**
     * Horizontal distance in pixels the indicator moves for a full page change; it is measured in
     * initIndicator and stays zero until that posted call runs, so scrolls before then move
     * nothing.
     */
    private float indicatorTravel;
    private float indicatorStartX;
    private DeviceRoleAdapter roleAdapter;
    /**
     * Devices from the latest load; each load path clears it before dispatchDevices appends, and
     * onModelChanged and renewCloud search it by device tid.
     */
    private final ArrayList<UserDevice> userDevices = new ArrayList<>();
    /**
     * Kept in a field so onDestroy removes the same listener instance that was added.
     */
    private IModelListener modelListener;
    private int state = -100;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.master_frag_equipment;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        StatusBarUtils.setStatusBarColor2(getActivity(), ResourcesCompat.getColor(getResources(), R.color.white,null));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // At a resting position the offset is 0, so the indicator keeps its current X
                // instead of being reset.
                if (positionOffset == 0) {
                    return;
                }
                // Moves the indicator in proportion to the swipe: with a travel of 200 px and an
                // offset of 0.25, it sits 50 px right of its start.
                float travel = indicatorTravel * positionOffset;
                binding.indicator.setX(indicatorStartX + travel);
            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets 20 sp bold text and the other gets 15 sp normal text,
                // matching the initial styling in initIndicator.
                binding.firstTab.setTextSize(position == 0 ? 20 : 15);
                binding.firstTab.setTypeface(Typeface.defaultFromStyle(position == 0 ? Typeface.BOLD : Typeface.NORMAL));
                binding.secondTab.setTextSize(position == 0 ? 15 : 20);
                binding.secondTab.setTypeface(Typeface.defaultFromStyle(position == 0 ? Typeface.NORMAL : Typeface.BOLD));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        roleAdapter = new DeviceRoleAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(roleAdapter);
        // Posted so the indicator and tabs are laid out and report real X and width values.
        binding.indicator.post(this::initIndicator);
        binding.addDevice.setOnClickListener(this);
        binding.firstTab.setOnClickListener(this);
        binding.secondTab.setOnClickListener(this);
        registerModelListener();
        // Auto-play extras: when set, the device whose tid equals the given id is opened in
        // StreamActivity once the list loads.
        final boolean isAutoPlay = getActivity().getIntent().getBooleanExtra("EXTRA_START_ACT_PLAY", false);
        final String tencentId = getActivity().getIntent().getStringExtra("EXTRA_TENCENT_ID");
        // Shows the refresh animation; the load itself is started by the explicit call below.
        binding.refreshLayout.autoRefreshAnimationOnly();
        loadDevices(isAutoPlay, tencentId);
        binding.refreshLayout.setOnRefreshListener(layout -> {
            // Pull-to-refresh reloads without auto-play, so a refresh never reopens the stream
            // screen.
            loadDevices(false, "");
        });
    }

    /**
     * 初始化indicator，在indicator上post调用
     */
    private void initIndicator() {
        indicatorStartX = binding.indicator.getX();
        // Travel is secondTab's center plus 1, minus the indicator's center. For example, a tab at
        // X 300 with width 100 gives 351, and an indicator at X 90 with width 20 gives 100, so
        // travel is 251 px.
        indicatorTravel = ((binding.secondTab.getWidth() * 1.0f) / 2 + binding.secondTab.getX() + 1) - ((binding.indicator.getWidth() * 1.0f / 2) + binding.indicator.getX());
        binding.firstTab.setTextSize(20);
        binding.firstTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.secondTab.setTextSize(15);
        binding.secondTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * 按角色分类设备
     */
    private void dispatchDevices(List<UserDevice> masterDeviceList, List<UserDevice> assistDeviceList,
                                 List<UserDevice> userDevices, boolean isAutoPlay, String tencentId, ComMainActivity activity, boolean shouldUpdateCache) {
        UserDevice autoPlayDevice = null;
        // Null or empty input changes nothing: no cache clear, no appends, no auto-play, and the
        // caller's role lists stay empty.
        if (userDevices != null && userDevices.size() > 0) {
            // Appends rather than replaces, so callers clear this.userDevices first.
            this.userDevices.addAll(userDevices);
            if (shouldUpdateCache) {
                // The cache is wiped only for cloud results and only when they are non-empty, so
                // an empty cloud list keeps the previous cache.
                UtilMyRoom.instance().delAllDevice();
            }
            List<Device> localDeviceList = new ArrayList<>();
            for (UserDevice device : userDevices) {
                // Role 0 goes to the first page and role 1 to the second; other roles are held and
                // cached but shown on neither page.
                if (device.role == 0) {
                    masterDeviceList.add(device);
                } else if (device.role == 1) {
                    assistDeviceList.add(device);
                }
                // Copies the role into the Device so the cached row carries it, letting
                // handleDevices rebuild the role lists offline.
                device.device.setRole(device.role);
                localDeviceList.add(device.device);
                // If several devices match, the last one wins.
                if (isAutoPlay && device.device.getTid().equals(tencentId)) {
                    autoPlayDevice = device;
                }
                // Each device gets its own write enabling image upload, run 1.5 s after the load.
                ThreadUtils.runOnUiThreadDelayed(() -> enableUploadImage(device), 1500L);
            }
            if (shouldUpdateCache) {
                // Tracked in disposables alongside the HTTP subscriber.
                disposables.add(UtilMyRoom.instance().insertDevices(localDeviceList));
            }
            if (autoPlayDevice != null) {
                // Opens the stream screen for the matched device with the main user's id and a
                // flag marking the jump as coming from this list.
                Intent intent = new Intent(activity, StreamActivity.class);
                intent.putExtra("EXTRA_USER_ID", activity.getMainUser().getId());
                intent.putExtra("EXTRA_USER_DEVICE", autoPlayDevice);
                intent.putExtra("STREAMACT_IS_JUMP_FROM_MAIN_DEV", true);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
            }
        }
    }

    private void enableUploadImage(final UserDevice device) {
        // Sets uploadImgEna to 1 on the device model. On error it schedules one retry through
        // retryUploadImage, and that retry does not retry again, giving at most two attempts per
        // scheduled write.
        IoTVideoSdk.getMessageMgr().writeProperty(device.device.getTid(),
                "ProWritable._almEvtSetting.setVal.uploadImgEna", "1", new IResultListener<ModelMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.error(DeviceFragment.class.getName(), String.format(Locale.ENGLISH, "%s writeProperty i: %d , s : %s", device.device.getDevName(), i, s));
                        retryUploadImage(device);
                    }

                    @Override
                    public void onSuccess(ModelMessage modelMessage) {
                        Logger.debug(DeviceFragment.class.getName(), "writeProperty onSuccess : " + modelMessage.toString());
                    }

                    @Override
                    public void onStart() {
                        Logger.debug(DeviceFragment.class.getName(), "writeProperty onStart");
                    }
                });
    }

    private void rewriteUploadImage(final UserDevice device) {
        // Same write as enableUploadImage, but its error only logs, which ends the retry chain.
        IoTVideoSdk.getMessageMgr().writeProperty(device.device.getTid(),
                "ProWritable._almEvtSetting.setVal.uploadImgEna", "1", new IResultListener<ModelMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.error(DeviceFragment.class.getName(), String.format(Locale.ENGLISH, "%s reWriteUploadImgEna i: %d , s : %s", device.device.getDevName(), i, s));
                    }

                    @Override
                    public void onSuccess(ModelMessage modelMessage) {
                        Logger.debug(DeviceFragment.class.getName(), "reWriteUploadImgEna onSuccess : " + modelMessage.toString());
                    }

                    @Override
                    public void onStart() {
                        Logger.debug(DeviceFragment.class.getName(), "reWriteUploadImgEna onStart");
                    }
                });
    }

    /**
     * 1.5s后重试设置主动上报
     */
    private void retryUploadImage(final UserDevice device) {
        ThreadUtils.runOnUiThreadDelayed(() -> rewriteUploadImage(device), 1500L);
    }

    /**
     * 注册在线状态、电池信息的监听器
     */
    private void registerModelListener() {
        if (modelListener == null) {
            // Created once, so repeated registration passes the same instance and onDestroy can
            // remove it.
            modelListener = this::onModelChanged;
        }
        IoTVideoSdk.getMessageMgr().addModelListener(modelListener);
    }

    private void onModelChanged(ModelMessage modelMessage) {
        Logger.debug(DeviceFragment.class.getName(), "onModeChanged deviceId:" + modelMessage.device + ", path:" + modelMessage.path + ", data:" + modelMessage.data);
        // Messages without data are ignored before any path check.
        if (TextUtils.isEmpty(modelMessage.data)) {
            return;
        }
        if ("ProReadonly._online".equalsIgnoreCase(modelMessage.path) || "ProReadonly.BatteryInfo".equalsIgnoreCase(modelMessage.path)) {
            for (UserDevice device : userDevices) {
                // Matches by tid and stops after the first match; messages for devices not in the
                // held list are dropped.
                if (device.device.getTid().equals(modelMessage.device)) {
                    try {
                        JSONObject object = new JSONObject(modelMessage.data);
                        if ("ProReadonly._online".equalsIgnoreCase(modelMessage.path)) {
                            // Online state is the integer stVal of the message JSON, so
                            // {"stVal":1} sets online to 1.
                            device.online = object.getInt("stVal");
                            // The row is updated on the page for the device's role: role 1 on the
                            // second page, anything else on the first. Each message kind sets a
                            // different flag: online changes the first, battery the second, cloud
                            // renewal the third.
                            if (device.role == 1) {
                                roleAdapter.getSecondFragment().updateItemState(device, true, false, false);
                            } else {
                                roleAdapter.getFirstFragment().updateItemState(device, true, false, false);
                            }
                        } else if ("ProReadonly.BatteryInfo".equalsIgnoreCase(modelMessage.path)) {
                            // Battery data is an object under stVal holding BatteryStat and
                            // BatteryPercent; a missing key throws before either field is
                            // assigned, leaving the device unchanged.
                            JSONObject stVal = object.getJSONObject("stVal");
                            int stats = stVal.getInt("BatteryStat");
                            int percent = stVal.getInt("BatteryPercent");
                            device.power = percent;
                            device.batteryStatus = stats;
                            if (device.role == 1) {
                                roleAdapter.getSecondFragment().updateItemState(device, false, true, false);
                            } else {
                                roleAdapter.getFirstFragment().updateItemState(device, false, true, false);
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, and the row is not refreshed.
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 加载云上设备
     */
    public void loadDevices(boolean isAutoPlay, String tencentId) {
        ComMainActivity activity = (ComMainActivity) getActivity();
        HttpSubscriber<String> httpSubscriber = new HttpSubscriber<String>(activity, false) {

            @Override
            public void onNext(HttpBody<String> result) {
                super.onNext(result);
                // A -401 response is skipped entirely, including finishing the refresh.
                if (result.code != -401) {
                    if (result.code == 0) {
                        // Clears the held list before dispatchDevices appends the new result.
                        userDevices.clear();
                        List<UserDevice> masterDeviceList = new ArrayList<>();
                        List<UserDevice> assistDeviceList = new ArrayList<>();
                        // Empty data skips dispatch, so both pages receive empty lists below.
                        if (!TextUtils.isEmpty(result.data)) {
                            List<UserDevice> userDevices = JsonUtils.fromJsonList(result.data, UserDevice.class);
                            dispatchDevices(masterDeviceList, assistDeviceList, userDevices, isAutoPlay, tencentId, activity, true);
                        }
                        roleAdapter.getSecondFragment().updateDevices(assistDeviceList);
                        roleAdapter.getFirstFragment().updateDevices(masterDeviceList);
                        // When there are no first-page devices but some second-page ones, switches
                        // to the second page after the pager's pending work.
                        if (masterDeviceList.size() == 0 && assistDeviceList.size() > 0) {
                            binding.viewPager.post(this::scrollToSecondPage);
                        }
                    } else if (result.code == -429) {
                        ToastHelper2.show(getString(R.string.http_code_429));
                    } else {
                        // Any other code shows the empty state on both pages and leaves the held
                        // list as it was.
                        resetAdapterData();
                    }
                    binding.refreshLayout.finishRefresh();
                }
            }

            private void scrollToSecondPage() {
                binding.viewPager.setCurrentItem(1, true);
            }

            @Override
            public boolean shouldShowError() {
                // Ends the refresh, then falls back to the local cache only when no devices are
                // held; it returns false in that case and true otherwise.
                binding.refreshLayout.finishRefresh();
                if (userDevices.size() == 0) {
                    disposables.add(UtilMyRoom.instance().queryDeviceList(this::handleDevices, this::handleQueryError));
                    return false;
                }
                return true;
            }

            private void handleDevices(List<Device> deviceList) throws Exception {
                // Rebuilds UserDevice wrappers from cached Device rows using the role saved by
                // dispatchDevices, then dispatches without touching the cache.
                userDevices.clear();
                List<UserDevice> masterDeviceList = new ArrayList<>();
                List<UserDevice> assistDeviceList = new ArrayList<>();
                List<UserDevice> userDevices = new ArrayList<>();
                for (Device localDevice : deviceList) {
                    UserDevice ud = new UserDevice();
                    ud.role = localDevice.getRole();
                    ud.device = localDevice;
                    userDevices.add(ud);
                }
                dispatchDevices(masterDeviceList, assistDeviceList, userDevices, isAutoPlay, tencentId, activity, false);
                roleAdapter.getSecondFragment().updateDevices(assistDeviceList);
                roleAdapter.getFirstFragment().updateDevices(masterDeviceList);
                if (masterDeviceList.size() == 0 && assistDeviceList.size() > 0) {
                    binding.viewPager.post(this::scrollToSecondPageAfterLoad);
                }
            }

            private void scrollToSecondPageAfterLoad() {
                binding.viewPager.setCurrentItem(1, true);
            }

            private void handleQueryError(Throwable throwable) throws Exception {
                // A failed cache query leaves both pages showing their empty state.
                resetAdapterData();
            }
        };
        disposables.add(httpSubscriber);
        // Requests the device list for the main user, whose id is turned into a string and passed
        // through AesCipher.encryptUrl.
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().queryUserDeviceList(AesCipher.encryptUrl(activity.getMainUser().getId() + "")), httpSubscriber, 1);
    }

    /**
     * 请求设备列表失败后通知两个列表页
     */
    private void resetAdapterData() {
        roleAdapter.getFirstFragment().showEmptyState();
        roleAdapter.getSecondFragment().showEmptyState();
    }

    /**
     * 根据tencentId将云存储到期时间延长30天
     */
    public void renewCloud(String tencentId) {
        for (UserDevice device : userDevices) {
            if (device.device.getTid().equals(tencentId)) {
                // 30 * 24 * 3600 is 2,592,000 in int arithmetic; the 1000l widens the product to
                // long, giving 2,592,000,000 ms (30 days) from now, a value that would overflow
                // int.
                device.device.setLastCloudEndTime(System.currentTimeMillis() + 30 * 24 * 3600 * 1000l);
                device.device.freeCloud = 2;
                // The third flag marks the cloud change.
                roleAdapter.getFirstFragment().updateItemState(device, false, false, true);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.addDevice) {
            ComMainActivity activity =  (ComMainActivity)  getActivity();
            // Opens the add-device route with the main user, using request code 1.
            RouteHelper.build("/bind/AddAct",true).withSerializable("EXTRA_USER", activity.getMainUser()).navigation( getActivity(),1);
        } else if (v == binding.firstTab) {
            binding.viewPager.setCurrentItem(0, true);
        } else if (v == binding.secondTab) {
            binding.viewPager.setCurrentItem(1, true);
        }
    }

    /**
     * 跳转到指定页，需要时先刷新
     */
    public void showPage(boolean isAutoPlay, int index) {
        if (isAutoPlay) {
            // When isAutoPlay is true, a refresh is triggered first; the page switch happens
            // either way.
            binding.refreshLayout.autoRefresh();
        }
        binding.viewPager.setCurrentItem(index, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (modelListener != null) {
            // Unregisters the listener added in registerModelListener so the SDK no longer calls
            // into this fragment.
            IoTVideoSdk.getMessageMgr().removeModelListener(modelListener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reapplies the white status bar set in onViewReady each time the fragment is shown
            // again.
            StatusBarUtils.setStatusBarColor2(getActivity(), ResourcesCompat.getColor(getResources(), R.color.white,null));
        }
    }

    public ArrayList<UserDevice> getUserDevices() {
        // Returns the live held list rather than a copy, so callers see later loads and in-place
        // changes.
        return userDevices;
    }
}
