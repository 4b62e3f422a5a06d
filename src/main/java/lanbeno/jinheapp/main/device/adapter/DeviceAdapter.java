/*
 * Binds each UserDevice to a device-list row. The row shows the device name, the share and
 * cellular labels, the cached online and battery state, and a snapshot image that is split across
 * two views for the J3C1–J3C4 types. Each bind tags the row with its device and starts an
 * asynchronous property read through the IoTVideoSdk message manager. The reply updates the device
 * object and cached preferences, and changes the row's views only while isBoundTo confirms the row
 * still shows that device. A failed or malformed first read is retried once after a second through
 * scheduleRefresh and refreshEquipmentModel. After a successful read, role-0 devices go on to a
 * server version query, then a host-state request if the device is online, then
 * checkVersionUpdate, which can show the setting dot and the forced-update mask.
 */
package lanbeno.jinheapp.main.device.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.messagemgr.DeviceInfoMgr;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.netconfig.NetConfigInfo;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import router.RouteHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.schedulers.Schedulers;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;

import dalralia.jinhe.com.ComAdp;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.ui.ViewBattery;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.AppPaths;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.ThreadPools;

/**
 * Row adapter for the device list; the holder tag under the key R.id.tv_rv_equipment_stat ties
 * each recycled row to the UserDevice it currently shows.
 */
public class DeviceAdapter extends ComAdp<UserDevice,BaseViewHolder> {

    /**
     * Gives convert the signed-in user for the phone check.
     */
    private ComMainActivity activity;
    /**
     * Forms the first part of each snapshot file name, so snapshots are looked up per user.
     */
    private final long userId;

    /**
     * Every row inflates R.layout.master_recycle_equipment; the list goes to the base adapter,
     * which supplies the items to convert.
     */
    public DeviceAdapter(List<UserDevice> data, long userId, ComMainActivity act) {
        super(R.layout.master_recycle_equipment, data);
        this.userId = userId;
        activity = act;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDevice listBean) {
        // The tag must be set before any asynchronous work starts. Callbacks compare it by
        // identity with their device, and a later bind of this holder replaces it, so stale
        // replies cannot write into a row that now shows another device.
        helper.itemView.setTag(R.id.tv_rv_equipment_stat, listBean);
        helper.setText(R.id.tv_rv_equipment_name,listBean.device.getDevName());

        String devType = listBean.device.getDevType();

        Logger.debug(DeviceAdapter.class.getName(),
                String.format("%s : %s",listBean.device.getDevName(),devType));

        // The update dot starts hidden on every bind; only checkVersionUpdate shows it, once the
        // server reports a differing version.
        helper.setGone(R.id.v_rv_equipment_setting_point,true);
        // Role 1 hides the share label; any other role shows it.
        helper.setGone(R.id.tv_rv_equipment_share,listBean.role == 1);

        int cloudId = R.id.tv_rv_equipment_cloud;

        TextView tvUsePack = helper.findView(cloudId);

        // These four type codes get the cellular label with a 4G icon; every other type hides the
        // label and resets the mask.
        if (devType.contains("J1C2") || devType.contains("J2C4")
                || devType.contains("J3C2") || devType.contains("J3C4")) {
            Drawable top = ResourcesCompat.getDrawable(
                    getContext().getResources(),
                    R.mipmap.mip_equipment_4g,null);

            // setCompoundDrawables draws nothing for a drawable without bounds, so the drawable's
            // minimum size is applied first.
            top.setBounds(0, 0, top.getMinimumWidth(),
                    top.getMinimumHeight());
            tvUsePack.setCompoundDrawables(null, top, null, null);
            tvUsePack.setText(R.string.mobile);
            helper.setGone(R.id.v_rv_equipment_cloud_point,true);
            // For these cellular types the label shows unless the role is 1.
            helper.setGone(cloudId,listBean.role == 1);
        } else {
            helper.setGone(R.id.v_rv_equipment_cloud_point,true);
            helper.setGone(cloudId,true);

            // Hides the mask view, its text and its button and makes the mask non-clickable,
            // clearing a forced-update mask left from an earlier bind of this holder.
            setMaskState(helper,true,true,
                    "","",false);
        }

        User userMe = activity.getMainUser();

        // this account does not get these features
        if(null != userMe && !TextUtils.isEmpty(userMe.getPhone()) &&
                userMe.getPhone().equals("15500000000")) {
            // For this one account, non-cellular rows keep the cloud label and its dot hidden;
            // cellular rows stay as set above.
            if (!devType.contains("J1C2") && !devType.contains("J2C4")
                    && !devType.contains("J3C2") && !devType.contains("J3C4")) {
                helper.setGone(cloudId,true);
                helper.setGone(R.id.v_rv_equipment_cloud_point,true);
            }
        }

        TextView tvOnlineState = helper.findView(R.id.tv_rv_equipment_stat);

        // -1 marks a device with no reading yet; any other value is one cached by an earlier read
        // and is shown at once, before the new read answers.
        if(listBean.online != -1) {
            showOnlineState(listBean.online, tvOnlineState);
        }

        ViewBattery bvPower = helper.getView(R.id.bv_rv_equipment_power);

        // Drawn only when both the percentage and the status have been cached by an earlier read.
        if(listBean.power != -1.0f &&  listBean.batteryStatus != -1) {
            showBattery(helper, bvPower, listBean.power, listBean.batteryStatus);
        }


        // The reply arrives later, possibly after this holder has been rebound. The UserDevice
        // fields are updated regardless, but each view change below is guarded by isBoundTo.
        IoTVideoSdk.getMessageMgr().readProperty(
                listBean.device.getTid(),"",
                new IResultListener<ModelMessage>() {
                    @Override
                    public void onSuccess(ModelMessage modelMessage) {
                        try {
                            Logger.debug(DeviceAdapter.class.getName(),
                                    String.format("%s readProperty all : %s",listBean.device.getDevName(),modelMessage.toString()));
                            // A missing key in ProReadonly._online, funcList, batteryInfo (when it
                            // is read) or ProConst._versionInfo throws JSONException. That ends
                            // the parse and schedules one retry, and fields already set keep their
                            // new values.
                            JSONObject jsonObject = new JSONObject(modelMessage.data);
                            JSONObject Pro_Readonly = jsonObject.getJSONObject("ProReadonly");
                            JSONObject Pro_Readonly_online = Pro_Readonly.getJSONObject("_online");
                            int online = Pro_Readonly_online.getInt("stVal");
                            listBean.online = online;

                            if (isBoundTo(helper, listBean)) showOnlineState(listBean.online, tvOnlineState);

                            // The function bits come from a per-device preference. A positive
                            // funcList from the device replaces and re-saves them; zero or less
                            // leaves the cached value in use.
                            int curFuncList = PrefsHelper.getInt2(listBean.device.getTid()+
                                    "_SHARE_FUNC_LIST",0);

                            JSONObject funcList = Pro_Readonly.getJSONObject("funcList");
                            int funcListInt = funcList.getInt("stVal");
                            if(funcListInt > 0) {
                                PrefsHelper.putInt(listBean.device.getTid()+
                                        "_SHARE_FUNC_LIST",funcListInt);
                                curFuncList = funcListInt;
                            }

                            // Bit 0x200 sets the cellular flag and bit 0x1000 the no-battery flag.
                            // For example, 0x1200 sets both and hides the battery, while 0x200
                            // gives a cellular device with the battery shown.
                            boolean isCellular = (curFuncList & 0x200) != 0;
                            boolean noBattery = (curFuncList & 0x1000) != 0;

                            // -1 means no function bits are known, because both the stored and the
                            // reported value were 0; otherwise the value is 1 or 0 from the
                            // cellular bit.
                            listBean.device.isCellular = curFuncList == 0 ? -1 : (isCellular ? 1: 0);
                            if (isBoundTo(helper, listBean)) helper.setGone(R.id.cl_rv_equipment_power,noBattery);

                            // Battery data is read only when the no-battery bit is clear; if
                            // batteryInfo is then missing, the JSONException leads to the retry.
                            if(!noBattery) {
                                JSONObject batteryInfoJ = Pro_Readonly.getJSONObject("batteryInfo");
                                JSONObject batteryInfo = batteryInfoJ.getJSONObject("stVal");
                                int batteryStat = batteryInfo.getInt("BatteryStat");
                                int BatteryPercent = batteryInfo.getInt("BatteryPercent");

                                listBean.power = BatteryPercent;
                                listBean.batteryStatus = batteryStat;

                                if (isBoundTo(helper, listBean)) showBattery(helper,bvPower, BatteryPercent, batteryStat);
                            }

                            // A separate try lets a missing or malformed wireless block be skipped
                            // without ending the parse. The ICCID is looked at only when
                            // current_ap is empty.
                            try {
                                JSONObject WirelessModInfo = Pro_Readonly.getJSONObject("WirelessModInfo");
                                JSONObject WirelessModInfo_stVal = WirelessModInfo.getJSONObject("stVal");
                                String current_ap = WirelessModInfo_stVal.getString("current_ap");

                                if(TextUtils.isEmpty(current_ap)) {
                                    // A non-empty ICCID from the device replaces the cached one;
                                    // otherwise the cached value is used, and nothing is set when
                                    // both are empty.
                                    String iccid = PrefsHelper.getString2(listBean.device.getTid() +
                                            "_SHARE_PRE_ICCID", "");
                                    String getIccid = WirelessModInfo_stVal.getString("iccid");

                                    Logger.debug(DeviceAdapter.class.getName()," iccid 222 : "+iccid
                                    + " , getIccid : "+getIccid);

                                    if (!TextUtils.isEmpty(getIccid)) {
                                        iccid = getIccid;
                                        PrefsHelper.putString(listBean.device.getTid() +
                                                "_SHARE_PRE_ICCID", iccid);
                                    }

                                    if(!TextUtils.isEmpty(iccid)){
                                        listBean.device.setIccid(iccid);
                                    }
                                }
                            } catch (Exception ex){
                                ex.printStackTrace();
                            }

                            // noNet ends true when the Ethernet block is missing or malformed, or
                            // when both its mac and its ip are empty.
                            boolean noNet = false;

                            try{
                                JSONObject EthInforMation = Pro_Readonly.getJSONObject("EthInforMation");
                                JSONObject EthInforMation_stVal = EthInforMation.getJSONObject("stVal");

                                String mac = EthInforMation_stVal.getString("mac");
                                String ip = EthInforMation_stVal.getString("ip");

                                if(TextUtils.isEmpty(mac) && TextUtils.isEmpty(ip)) {
                                    noNet = true;
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                                noNet = true;
                            }

                            JSONObject Pro_Const = jsonObject.getJSONObject("ProConst");
                            JSONObject versionInfo = Pro_Const.getJSONObject("_versionInfo");
                            String swVer = versionInfo.getString("swVer");

                            // online == 1 marks the device as online, which decides whether the
                            // host state is asked before the version check.
                            if (isBoundTo(helper, listBean)) queryNewVersion(swVer,listBean, helper,online == 1,noNet);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply gets one delayed retry; failures of that retry are
                            // not retried again.
                            scheduleRefresh(listBean,bvPower,tvOnlineState, helper);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.error(DeviceAdapter.class.getName(),
                                String.format(Locale.ENGLISH,
                                        "%s readProperty all error: %d , msg : %s"
                                ,listBean.device.getDevName()
                                        ,code,msg));

                        // A failed read is also retried once, after one second.
                        scheduleRefresh(listBean,bvPower,tvOnlineState, helper);
                    }

                    @Override
                    public void onStart() {

                    }
                });

        // These types get a second snapshot view; one stored image is split between the two.
        boolean isDoubleEqu = devType.contains("J3C1")
                || devType.contains("J3C2")
                || devType.contains("J3C3")
                || devType.contains("J3C4");

        AppCompatImageView snap1 = (AppCompatImageView)helper.getView(R.id.iv_rv_equipment_snap_1);
        AppCompatImageView snap2 = (AppCompatImageView)helper.getView(R.id.iv_rv_equipment_snap_2);

        snap2.setVisibility(isDoubleEqu ? View.VISIBLE : View.GONE);

        // The name joins the snapshot directory, userId, device id, TID and type with no
        // separators. For example, userId 7, id 12, TID "T1" and type "J3C2" give
        // snapDir/712T1J3C2.jpg.
        String path = String.format(Locale.ENGLISH,
                "%s%s%d%d%s%s.jpg",AppPaths.snapDir,
                File.separator,userId,
                listBean.device.getId(),listBean.device.getTid(),devType);

        File file = new File(path);

        Logger.debug(DeviceAdapter.class.getName(),"file.exists() : "+file.exists()+" , isBinocular : "+isDoubleEqu);

        // An existing file is decoded off the main thread. Otherwise the check runs once more
        // after 200 ms, and the default snapshot image is used if the file still does not exist.
        if(file.exists()) {
            loadSnapshot(file, isDoubleEqu, snap1, snap2);
        }else {
            // check again after a short delay, otherwise show the default snapshot
            snap1.postDelayed(() -> {
                if(new File(path).exists()) {
                    loadSnapshot(file, isDoubleEqu, snap1, snap2);
                } else {
                    // The second view gets the default image only for the split types, since it is
                    // hidden for the others.
                    snap1.setImageResource(R.mipmap.mip_equipment_normal_snap);
                    if (isDoubleEqu) {
                        snap2.setImageResource(R.mipmap.mip_equipment_normal_snap);
                    }
                }
            },200);
        }
    }

    /**
     * With noDataBlankId -1 and flag 0, the no-equipment layout with an add button is used. Any
     * other combination uses noDataBlankId, or com_layout_no_data when it is -1. Both layouts show
     * reason in their text view.
     */
    public void showEmptyView(String reason, int flag, int noDataBlankId, ComMainActivity activity) {
        View mEmptyView = null;

        if(noDataBlankId == -1 && flag == 0) {
            mEmptyView = LayoutInflater.from(
                    Utils.getApp().getApplicationContext())
                    .inflate(R.layout.master_layout_no_equipment,null);

            TextView tvNoEqu = mEmptyView.findViewById(R.id.tv_no_equipment);

            tvNoEqu.setText(reason);

            ImageView ivAddEquipment = mEmptyView.findViewById(R.id.iv_add_no_equipment);

            // The click opens the add-device screen through the activity passed to this method,
            // not the adapter's field.
            ivAddEquipment.setOnClickListener(v->{
                openAddDevice(activity, v);
            });

        } else {
            mEmptyView = LayoutInflater.from(
                    Utils.getApp().getApplicationContext())
                    .inflate(noDataBlankId == -1 ? R.layout.com_layout_no_data : noDataBlankId,null);

            TextView tvData = mEmptyView.findViewById(R.id.tv_layout_no_data);

            tvData.setText(reason);
        }

        // Hands the inflated view to the base adapter as its empty view.
        setEmptyView(mEmptyView);
    }

    /**
     * Routes to /bind/AddAct with the signed-in user under EXTRA_USER, started from the activity
     * with request code 1.
     */
    private static void openAddDevice(ComMainActivity activity, View v) {
        RouteHelper.build("/bind/AddAct",true)
                .withSerializable("EXTRA_USER", activity.getMainUser())
                .navigation(activity, 1);
    }

    /**
     * Decoding runs on the shared cached pool, and the bitmap is delivered on the main thread,
     * where the image views can be set.
     */
    private void loadSnapshot(File snapFile, boolean isDoubleEqu, ImageView snap1, ImageView snap2) {

        Observable.create((ObservableEmitter<Bitmap> g) -> {
            decodeSnapshot(snapFile, g);
        }).subscribeOn(Schedulers.from(ThreadPools.getCachedPool())
        ).observeOn(AndroidSchedulers.mainThread(
        )).subscribe(
                (bm) -> setSnapshotBitmap(isDoubleEqu, snap1, snap2, bm)
        );
    }

    private static void decodeSnapshot(File snapFile, ObservableEmitter<Bitmap> g1) throws Exception {
        // decodeFile yields null for a missing or undecodable file. Nothing is emitted then, so
        // the current images stay as they are.
        Bitmap snapImg = BitmapFactory.decodeFile(snapFile.getPath());
        if (snapImg != null) g1.onNext(snapImg);
        g1.onComplete();
    }

    /**
     * For the split types, the top half goes to snap1 and the bottom half to snap2. For example, a
     * 1280x720 image gives two 1280x360 bitmaps starting at rows 0 and 360; other types show the
     * whole image in snap1.
     */
    private static void setSnapshotBitmap(boolean isDoubleEqu,
                                          ImageView snap1, ImageView snap2, Bitmap bm) throws Exception {
        if (null != bm) {
            if (isDoubleEqu) {
                Bitmap bmTop = Bitmap.createBitmap(bm, 0, 0,
                        bm.getWidth(), bm.getHeight() / 2);
                Bitmap bmBottom = Bitmap.createBitmap(bm, 0, bm.getHeight() / 2,
                        bm.getWidth(), bm.getHeight() / 2);

                snap1.setImageBitmap(bmTop);
                snap2.setImageBitmap(bmBottom);
            } else {
                snap1.setImageBitmap(bm);
            }
        }
    }

    /**
     * States 0, 1 and 2 each set their own background and text. Any other value leaves both
     * unchanged, but the label is still made visible.
     */
    private void showOnlineState(int state, TextView tvOnlineState) {
        if(state == 0){
            tvOnlineState.setBackground(ResourcesCompat.getDrawable(
                    Utils.getApp().getResources(),
                    R.drawable.shape_bg_state_unline, null));

            tvOnlineState.setText(Utils.getApp().getString(R.string.offline));
        }else if(state == 1){
            tvOnlineState.setBackground(ResourcesCompat.getDrawable(
                    Utils.getApp().getResources(),
                    R.drawable.shape_bg_play_back_panel_pressed, null));

            tvOnlineState.setText(Utils.getApp().getString(R.string.online));
        }else if(state == 2){
            tvOnlineState.setBackground(ResourcesCompat.getDrawable(
                    Utils.getApp().getResources(),
                    R.drawable.shape_bg_state_offline, null));

            tvOnlineState.setText(Utils.getApp().getString(R.string.unline));
        }

        tvOnlineState.setVisibility(View.VISIBLE);
    }

    /**
     * maskGone hides both the mask view and its text, and btnGone hides the button. willClick
     * makes the mask clickable and focusable so it takes touches.
     */
    public void setMaskState(BaseViewHolder helper, boolean maskGone,
                             boolean btnGone, String maskDes, String btnName,boolean willClick){
        helper.setGone(R.id.v_rv_equipment_mask,maskGone);
        helper.setGone(R.id.tv_rv_equipment_mask, maskGone);
        helper.setText(R.id.tv_rv_equipment_mask, maskDes);
        helper.setText(R.id.btn_rv_equipment_mask, btnName);
        helper.setGone(R.id.btn_rv_equipment_mask, btnGone);
        helper.getView(R.id.v_rv_equipment_mask).setClickable(willClick);
        helper.getView(R.id.v_rv_equipment_mask).setFocusable(willClick);
    }

    /**
     *
     * set the bettery and the status; if the status is -1, never call
     */
    private void showBattery(BaseViewHolder helper, ViewBattery bvPower, float power, int status) {
        // The percentage is scaled to a fraction for the view; for example, 85 becomes 0.85.
        bvPower.setPower(power / 100f);

        // Only the low 8 bits of the status are passed on; for example, 0x0102 becomes 0x02.
        bvPower.setBatteryStatus(status & 0xff);
        bvPower.refresh();
    }

    /**
     * do nothing.
     */
    private void noUpdateNeeded(BaseViewHolder helper, UserDevice item, boolean networkEmpty) {
    }

    /**
     * Repeats the property read and parsing from convert once. A failure here ends without another
     * retry.
     */
    private void refreshEquipmentModel(BaseViewHolder helper, UserDevice listBean,
                                       TextView tvOnlineState, ViewBattery bvPower) {

        // A null holder, or one now bound to another device, means there is no row to update, so
        // the read is skipped.
        if(null == helper || !isBoundTo(helper, listBean))return;

        IoTVideoSdk.getMessageMgr().readProperty(
                listBean.device.getTid(),"",
                new IResultListener<ModelMessage>() {
                    @Override
                    public void onSuccess(ModelMessage modelMessage) {
                        try {
                            Logger.debug(DeviceAdapter.class.getName(),
                                    String.format("%s reqEquipmentModel : %s",
                                    listBean.device.getDevName(),modelMessage.toString()));
                            JSONObject jsonObject = new JSONObject(modelMessage.data);
                            JSONObject Pro_Readonly = jsonObject.getJSONObject("ProReadonly");
                            JSONObject Pro_Readonly_online = Pro_Readonly.getJSONObject("_online");
                            int online = Pro_Readonly_online.getInt("stVal");
                            listBean.online = online;

                            // Same guards as in convert: if the holder has been rebound, only the
                            // UserDevice fields are updated.
                            if (isBoundTo(helper, listBean)) showOnlineState(listBean.online, tvOnlineState);

                            int curFuncList = PrefsHelper.getInt2(listBean.device.getTid()+
                                    "_SHARE_FUNC_LIST",0);

                            JSONObject funcList = Pro_Readonly.getJSONObject("funcList");
                            int funcListInt = funcList.getInt("stVal");
                            if(funcListInt > 0) {
                                PrefsHelper.putInt(listBean.device.getTid()+
                                        "_SHARE_FUNC_LIST",funcListInt);
                                curFuncList = funcListInt;
                            }

                            boolean isCellular = (curFuncList & 0x200) != 0;
                            boolean noBattery = (curFuncList & 0x1000) != 0;

                            listBean.device.isCellular = curFuncList == 0 ? -1 : (isCellular ? 1: 0);
                            if (isBoundTo(helper, listBean)) helper.setGone(R.id.cl_rv_equipment_power,noBattery);

                            if(!noBattery) {
                                JSONObject batteryInfoJ = Pro_Readonly.getJSONObject("batteryInfo");
                                JSONObject batteryInfo = batteryInfoJ.getJSONObject("stVal");
                                int batteryStat = batteryInfo.getInt("BatteryStat");
                                int BatteryPercent = batteryInfo.getInt("BatteryPercent");

                                listBean.power = BatteryPercent;
                                listBean.batteryStatus = batteryStat;

                                if (isBoundTo(helper, listBean)) showBattery(helper,bvPower, BatteryPercent, batteryStat);
                            }

                            try {
                                JSONObject WirelessModInfo = Pro_Readonly.getJSONObject("WirelessModInfo");
                                JSONObject WirelessModInfo_stVal = WirelessModInfo.getJSONObject("stVal");
                                String current_ap = WirelessModInfo_stVal.getString("current_ap");

                                if(TextUtils.isEmpty(current_ap)) {
                                    String iccid = PrefsHelper.getString2(listBean.device.getTid() +
                                            "_SHARE_PRE_ICCID", "");
                                    String getIccid = WirelessModInfo_stVal.getString("iccid");

                                    if (!TextUtils.isEmpty(getIccid)) {
                                        iccid = getIccid;
                                        PrefsHelper.putString(listBean.device.getTid() +
                                                "_SHARE_PRE_ICCID", iccid);
                                    }

                                    if(!TextUtils.isEmpty(iccid)){
                                        listBean.device.setIccid(iccid);
                                    }
                                }
                            } catch (Exception ex){
                                ex.printStackTrace();
                            }

                            boolean noNet = false;

                            try{
                                JSONObject EthInforMation = Pro_Readonly.getJSONObject("EthInforMation");
                                JSONObject EthInforMation_stVal = EthInforMation.getJSONObject("stVal");

                                String mac = EthInforMation_stVal.getString("mac");
                                String ip = EthInforMation_stVal.getString("ip");

                                if(TextUtils.isEmpty(mac) && TextUtils.isEmpty(ip)) {
                                    noNet = true;
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                                noNet = true;
                            }

                            JSONObject Pro_Const = jsonObject.getJSONObject("ProConst");
                            JSONObject versionInfo = Pro_Const.getJSONObject("_versionInfo");
                            String swVer = versionInfo.getString("swVer");

                            // A successful retry goes on to the same version query as a successful
                            // first read.
                            if (isBoundTo(helper, listBean)) queryNewVersion(swVer,listBean, helper,online == 1, noNet);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.error(DeviceAdapter.class.getName(),
                                String.format(Locale.ENGLISH,
                                        "%s reqEquipmentModel error code : %d , msg : %s",
                                        listBean.device.getDevName(),code,msg));
                        // A failed retry does nothing further, so the row keeps what it showed
                        // before.
                        noUpdateNeeded(helper,listBean,false);
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Identity comparison: true only while the latest tag set by convert on this holder is this
     * exact object, so an equal but different UserDevice does not match.
     */
    private static boolean isBoundTo(BaseViewHolder helper, UserDevice listBean) {
        return helper.itemView.getTag(R.id.tv_rv_equipment_stat) == listBean;
    }

    /**
     * Posts to the UI thread after 1000 ms, where refreshEquipmentModel checks the binding again
     * before reading.
     */
    private void scheduleRefresh(UserDevice listBean, ViewBattery bvPower, TextView tvOnlineState, BaseViewHolder helper){
        ThreadUtils.runOnUiThreadDelayed(()->{
            refreshEquipmentModel(helper, listBean,tvOnlineState,bvPower);
        },1000);
    }

    private void queryNewVersion(String swVerLocal, UserDevice listBean, BaseViewHolder helper, boolean online, boolean networkEmpty) {
        // Only role 0 asks the server for a new version; other roles end at once.
        if(listBean.role == 0){
            String tipStr = Utils.getApp().getString(R.string.save);

            int language;

            // The language is picked by whether the localized save string is the Chinese text; any
            // other locale sends English.
            if(tipStr.equals("保存")){
                language = NetConfigInfo.Language.Chinese.language;
            }else{
                language = NetConfigInfo.Language.English.language;
            }

            // The device TID, the language code and the local version go to the device info
            // service; the reply is handled in the listener below.
            DeviceInfoMgr.getInstance().getDeviceInfoService().queryDeviceNewVersionInfo(listBean.device.getTid(),
                    null, String.valueOf(language), swVerLocal,new SubscriberListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(@NonNull @NotNull JsonObject jsonObject) {
                            if(null == helper){
                                return;
                            }

                            checkHostStateThenUpdate(jsonObject, swVerLocal,
                                    listBean, helper, online, networkEmpty);
                        }

                        @Override
                        public void onFail(@NonNull @NotNull Throwable e) {
                            e.printStackTrace();

                            noUpdateNeeded(helper,listBean,networkEmpty);
                        }
                    });
        }else {
            noUpdateNeeded(helper,listBean,networkEmpty);
        }
    }

    /**
     *  for an online device, check the host state before checking the version
     */
    private void checkHostStateThenUpdate(@NotNull JsonObject jsonObject1, String swVerLocal, UserDevice listBean, BaseViewHolder helper, boolean online, boolean networkEmpty) {
        // Offline devices go straight to the version check; online ones first ask the device for
        // its host state.
        if (!online) {
            checkVersionUpdate(jsonObject1, swVerLocal, helper, listBean, networkEmpty);
        } else {
            IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(
                    listBean.device.getTid(),
                    "{\"data\":{\"get_host_state\":\"\"}}".getBytes(), new IResultListener<DataMessage>() {
                        @Override
                        public void onSuccess(DataMessage dataMessage) {
                            try {
                                JSONObject jsonObjectA = new JSONObject(new String(dataMessage.data));
                                JSONObject jsonData = jsonObjectA.getJSONObject("data");
                                int state = jsonData.getInt("get_host_state");

                                // States 100 and 30 skip the version check. Any other state, or a
                                // failed request, goes on to it, while an unparseable reply ends
                                // with nothing done.
                                if (state != 100 && state != 30) {
                                    checkVersionUpdate(jsonObject1,swVerLocal,helper,listBean,networkEmpty);
                                } else {
                                    noUpdateNeeded(helper,listBean,networkEmpty);
                                }
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            checkVersionUpdate(jsonObject1,swVerLocal,helper,listBean,networkEmpty);

                            Logger.error(DeviceAdapter.class.getName(),
                                    String.format(Locale.ENGLISH
                                            ," checkEquipmentUp onError : %d , s : %s",i,s));
                        }

                        @Override
                        public void onStart() {

                        }
                    });
        }
    }

    /**
     * Reached only from checkHostStateThenUpdate, after a role-0 version query succeeds.
     */
    private void checkVersionUpdate(@NotNull JsonObject jsonObject2, String swVerLocal, BaseViewHolder helper, UserDevice listBean, boolean networkEmpty) {
        try {
            JsonObject data = jsonObject2.getAsJsonObject("data");
            // Reads data.version from the server reply; a missing field throws and ends in the
            // catch, which changes nothing.
            String reqVer = data.get("version").getAsString();

            // Any non-empty server version that differs from swVerLocal counts as an update. The
            // strings are compared whole, not by number, so "1.2" and "1.2.0" differ.
            if(!TextUtils.isEmpty(reqVer) && !swVerLocal.equals(reqVer)){

                if(listBean.role == 0) {
                    helper.setGone(R.id.v_rv_equipment_setting_point, false);
                }

                // Only a version containing .99999 shows the mask with the forced-update text and
                // the update button, clickable. The button stays hidden for non-zero roles.
                if(reqVer.contains(".99999")){
                    setMaskState(helper,false,listBean.role != 0,
                            getContext().getString(R.string.equipment_force_ota),
                            getContext().getString(R.string.ver_up_now),
                            true);
                }else {
                    noUpdateNeeded(helper,listBean,networkEmpty);
                }
            }else {
                noUpdateNeeded(helper,listBean,networkEmpty);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            noUpdateNeeded(helper,listBean,networkEmpty);
        }
    }
}
