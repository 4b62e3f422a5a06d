/*
 * Builds the signed-in user's account screen on top of ComMainActivity. It reads the user and
 * device list from that activity, fills the labels, loads a circular avatar and wires up click
 * handlers and a three-entry menu. Clicks open asset web pages, the album, a logout confirmation
 * or a customer-service chat whose queue is looked up per device. The avatar is cached as a PNG
 * under AppPaths.avatarDir, named from the user id and access id. It is filled from the user's URL
 * when missing, and a newly picked image is compressed to that same file and uploaded. A switch
 * sends a push-disturb status to the server and flips itself back on failure, with checkedListener
 * detached whenever code changes it.
 */
package lanbeno.jinheapp.main.my.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import app.http.CloudApiClient;

import dalralia.jinhe.tool.glide.GlideApp;

import app.route.PickerImageEngine;
import router.RouteHelper;

import app.util.AesCipher;
import app.util.AppPaths;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StatusBarUtils;
import app.util.ToastHelper2;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataMyItem;
import lanbeno.jinheapp.main.databinding.MasterFragMyBinding;
import lanbeno.jinheapp.main.device.fragment.DeviceRoleFragment;
import lanbeno.jinheapp.main.my.activity.MySettingActivity;
import lanbeno.jinheapp.main.my.activity.UserPassActivity;
import lanbeno.jinheapp.main.my.activity.webview.WebEquipmentSharesActivity;
import lanbeno.jinheapp.main.my.activity.webview.WebPurchHistoryActivity;
import lanbeno.jinheapp.main.my.activity.webview.WebShareEventsActivity;
import lanbeno.jinheapp.main.my.adapter.MyAdapter;
import lanbeno.jinheapp.main.ui.DialogKefuDeviceInfo;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.http.HttpBody;

public class MyFragment extends ComBindFragment<MasterFragMyBinding> implements View.OnClickListener {
    /**
     * Set in onViewReady from the host activity; every later handler dereferences it without a
     * null check, so they rely on onViewReady having run first.
     */
    private User user;//登录用户信息
    /**
     * Created lazily on the first exit click and reused; clearLoginState dismisses it, and
     * onDestroy dismisses it if still added.
     */
    private DialogDes_1 confirmExitDialog;
    /**
     * Built once from the device list seen on the first click and then reused, so later clicks
     * show that first list even if the activity's list has changed since.
     */
    private DialogKefuDeviceInfo deviceInfoDialog;
    /**
     * Kept so code that changes the switch itself can detach the listener and reattach it
     * afterwards, which stops those changes from sending another server request.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.master_frag_my;
    }

    @Override
    public void onViewReady(@Nullable Bundle bundle) {
        super.onViewReady(bundle);
        Activity activity = getActivity();
        StatusBarUtils.setStatusBarColor2(activity, ResourcesCompat.getColor(getResources(), R.color.ffeeeeee, null));

        // The cast assumes the host is a ComMainActivity; any other host throws ClassCastException
        // here.
        ComMainActivity mainActivity = (ComMainActivity)getActivity();
        user = mainActivity.getMainUser();
        // Phone wins over email; when both are empty, s keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(user.getPhone()))
            binding.s.setText(user.getPhone());
        else if (!TextUtils.isEmpty(user.getEmail()))
            binding.s.setText(user.getEmail());

        // Locale.ENGLISH keeps the count in ASCII digits whatever the device locale, e.g. three
        // devices give the equipment string followed by ": 3".
        binding.v.setText(String.format(Locale.ENGLISH, "%s: %d", getString(R.string.equipment), mainActivity.getDeviceList().size()));
        binding.k.setVisibility(mainActivity.getTabPointVisibility());
        binding.r.setVisibility(View.VISIBLE);
        binding.r.setOnClickListener(this);
        loadAvatar(user);

        binding.a.setOnClickListener(this);
        binding.t.setOnClickListener(this);
        binding.x.setOnClickListener(this);
        binding.l.setOnClickListener(this);
        binding.u.setOnClickListener(this);
        binding.j.setOnClickListener(this);

        // With u hidden, r is the only view that reaches the cloud branch of onClick after setup.
        binding.u.setVisibility(View.GONE);
        binding.h.setVisibility(View.GONE);
        binding.i.setVisibility(View.GONE);
        binding.z.setVisibility(View.GONE);

        //去掉底部约束
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.z.getLayoutParams();
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        binding.z.setLayoutParams(layoutParams);

        // Runs after k was set from the activity, so when the chat client has no earlier login it
        // overrides that and hides both j and k.
        updateChatVisibility();

        initMenuList();

        // A delay pattern of -2 makes the fragment wait one second and read it again in
        // syncPushSwitch; any other value is applied now, with 0 meaning checked and everything
        // else unchecked.
        if (mainActivity.getDelayPattern() != -2)
            binding.p.setChecked(mainActivity.getDelayPattern() == 0 ? true : false);
        else
            binding.p.postDelayed(() -> syncPushSwitch(mainActivity), 1000L);

        // The listener is attached only after the initial setChecked above, so setting the start
        // state sends no request.
        checkedListener = (buttonView, isChecked) -> {
            onPushSwitchChanged(buttonView, isChecked);
        };
        binding.p.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Runs from postDelayed, possibly after the view is gone, hence the binding check. The
     * listener is removed around setChecked so a value read from the activity is not sent back to
     * the server; a value still at -2 leaves the switch unchecked.
     */
    private void syncPushSwitch(ComMainActivity mainActivity) {
        if (binding == null)
            return;
        binding.p.setOnCheckedChangeListener(null);
        binding.p.setChecked(mainActivity.getDelayPattern() == 0 ? true : false);
        binding.p.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * 初始化界面列表
     */
    private void initMenuList() {
        // 设置列表
        ArrayList<DataMyItem> myItems = new ArrayList<>();
        // Order matters: onMenuItemClick maps positions 0, 1 and 2 to these entries, so adding or
        // reordering items must change that switch too.
        myItems.add(new DataMyItem(R.mipmap.mip_my_adp_event, getString(R.string.mess_center), true));
        myItems.add(new DataMyItem(R.mipmap.mip_my_adp_update_pass, getString(R.string.change_pass), true));
        myItems.add(new DataMyItem(R.mipmap.mip_my_adp_setting, getString(R.string.about), true));
        // 设置adapter
        MyAdapter mMyAdapter = new MyAdapter(myItems);

        binding.o.setLayoutManager(new LinearLayoutManager(Utils.getApp().getApplicationContext()));
        binding.o.setAdapter(mMyAdapter);
        mMyAdapter.setOnItemClickListener((adapter, view, position) -> onMenuItemClick(adapter, view, position));
    }

    /**
     * Position 0 opens the messages page with the user id, 1 the password page with the whole
     * User, and 2 settings; any other position does nothing. Each screen slides in from the right
     * while the current one stays still.
     */
    private void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(getActivity(), WebShareEventsActivity.class);
                intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.messages));
                intent.putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/message.html");
                intent.putExtra("EXTRA_USER_ID", user.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
                break;

            case 1:
                intent = new Intent(getActivity(), UserPassActivity.class);
                intent.putExtra("EXTRA_USER", user);
                intent.putExtra("USERVERIFYCODEFRAGMENT_JUMP", "UpdateUserPass");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
                break;

            case 2:
                startActivity(new Intent(getActivity(), MySettingActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
                break;
        }
    }

    /**
     * Lets the host toggle the dot. It does nothing while binding is null, and unlike setup it can
     * show k again even after updateChatVisibility hid it.
     */
    public void setDotVisible(boolean visible) {
        if (binding == null)
            return;

        binding.k.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Branches by comparing the clicked view with the bound views; id is only used inside the
     * cloud branch to choose between the cloud and 4G variants.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        ComMainActivity mainActivity = (ComMainActivity)getActivity();
        int id = view.getId();
        if (view == binding.a) {
            // Both storage and camera must be granted before the picker opens, since the picker
            // offers the camera as well as the gallery.
            PermissionUtils.permission("STORAGE", "CAMERA")
                    .callback((isAllGranted, grantedList, deniedList, permanentDeniedList) -> onPermissionResult(isAllGranted, grantedList, deniedList, permanentDeniedList))
                    .request();
        } else if (view == binding.t) {
            RouteHelper.build("/album/AlbumAct", true)
                    .withSerializable("EXTRA_USER_ID", user.getId())
                    .navigation(getActivity());
        } else if (view == binding.u || view == binding.r) {
            intent = new Intent(getActivity(), WebPurchHistoryActivity.class);
            intent.putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/cloud.html");
            intent.putExtra("EXTRA_USER_ID", user.getId());
            // Only the 4G id selects the 4G title and service type 2; every other id, including
            // r's, gets the cloud title and type 0.
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(id == R.id.tv_my_4g ? R.string.my_4g : R.string.my_cloud));
            intent.putExtra("EXTRA_CLOUD_SERVICE_TYPE", id == R.id.tv_my_4g ? 2 : 0);

            // Collects the devices that fit the chosen service; entries whose role is not 0 are
            // skipped.
            ArrayList<UserDevice> filterList = new ArrayList<>();
            for (UserDevice item : mainActivity.getDeviceList()) {
                if (item.role != 0)
                    continue;
                String des = item.device.getDevType();
                // When isCellular is -1 the device type string decides, along with a non-empty
                // ICCID; otherwise only 1 counts as cellular. E.g. isCellular -1 with a type
                // containing J2C4 is cellular, so it goes only into the 4G list.
                boolean cellularDevice = (item.device.isCellular == -1)
                        ? (des.contains("J1C2") || des.contains("J2C4") || des.contains("J3C2") || des.contains("J3C4") || !TextUtils.isEmpty(item.device.getIccid()))
                        : (item.device.isCellular == 1);
                // A view whose id is neither tv_my_cloud nor tv_my_4g adds no device, so the list
                // stays empty.
                if (id == R.id.tv_my_cloud && !cellularDevice)
                    filterList.add(item);
                else if (id == R.id.tv_my_4g && cellularDevice)
                    filterList.add(item);
            }
            intent.putExtra("EXTRA_DEVICE_LIST", filterList);
            intent.putExtra("EXTRA_ACCESSID", user.getTAccessId());

            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        } else if (view == binding.x) {
            intent = new Intent(getActivity(), WebEquipmentSharesActivity.class);
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.share_equipment));
            intent.putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/sharelist.html");
            intent.putExtra("EXTRA_USER_ID", user.getId());
            // Unlike the cloud branch, this passes the full, unfiltered device list.
            intent.putExtra("EXTRA_DEVICE_LIST", mainActivity.getDeviceList());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        } else if (view == binding.l) {
            // The dialog is created once; the isAdded check keeps a second tap from adding it
            // again while it is showing.
            if (confirmExitDialog == null) {
                confirmExitDialog = new DialogDes_1(getString(R.string.confirm_exit), null, true);
                // Only the confirm slot gets a listener; the first slot is left null.
                confirmExitDialog.setClickListeners(null, view1 -> onExitConfirmed(view1));
            }
            if (!confirmExitDialog.isAdded())
                confirmExitDialog.show(getChildFragmentManager(), MyFragment.class.getName());
        } else if (view == binding.j) {
            ArrayList<UserDevice> devices = mainActivity.getDeviceList();
            // With no devices there is nothing to pick, so chat opens directly on the default
            // queue with no device attached.
            if (devices != null && devices.size() != 0) {

                if (deviceInfoDialog == null) {
                    deviceInfoDialog = new DialogKefuDeviceInfo(devices, true);
                    // The listener captures this first list, so the position it gets indexes that
                    // list and not the activity's current one.
                    deviceInfoDialog.setOnItemClickListener((adapter1, view1, position) -> onDeviceSelected(devices, adapter1, view1, position));
                }
                if (!deviceInfoDialog.isAdded()) {
                    deviceInfoDialog.show(getChildFragmentManager(), DeviceRoleFragment.class.getName());
                }
            } else
                openKefu("n_jinhe", null);
        }
    }

    /**
     * Only the all-granted flag is read; a partial grant counts as a refusal and just shows a
     * toast.
     */
    private void onPermissionResult(boolean isAllGranted, List grantedList, List deniedList, List permanentDeniedList) {
        if (isAllGranted)
            pickAvatar();
        else
            ToastHelper2.show(getString(R.string.uploading_avatar_permission));
    }

    private void onDeviceSelected(ArrayList<UserDevice> devices, BaseQuickAdapter adapter1, View view1, int position) {
        // The dialog is dismissed before the seller lookup starts, and position indexes the list
        // the dialog was built with.
        deviceInfoDialog.dismiss();
        UserDevice userDevice = devices.get(position);
        loadSellerAndOpenKefu(userDevice);
    }

    @Override
    public void onDestroy() {
        // Picker cache files are cleared only while both permissions are held; open dialogs are
        // then dismissed before super.onDestroy.
        if (PermissionUtils.isGranted("STORAGE", "CAMERA")) {
            PictureFileUtils.deleteCacheDirFile(Utils.getApp().getApplicationContext(), PictureMimeType.ofImage());
            PictureFileUtils.deleteAllCacheDirFile(Utils.getApp().getApplicationContext());
        }
        if (confirmExitDialog != null && confirmExitDialog.isAdded())
            confirmExitDialog.dismiss();

        if (deviceInfoDialog != null && deviceInfoDialog.isAdded())
            deviceInfoDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible it re-reads the status bar colour, device count, chat visibility and
        // dot. The dot is set after updateChatVisibility, so here the activity's value decides k
        // even when chat hid it.
        if (!hidden) {
            StatusBarUtils.setStatusBarColor2(getActivity(), ResourcesCompat.getColor(getResources(), R.color.ffeeeeee, null));
            ComMainActivity mainActivity = (ComMainActivity)getActivity();
            binding.v.setText(String.format(Locale.ENGLISH, "%s: %d", getString(R.string.equipment), mainActivity.getDeviceList().size()));
            updateChatVisibility();
            binding.k.setVisibility(mainActivity.getTabPointVisibility());
        }
    }

    /**
     * This method only hides j and k and never shows them.
     */
    private void updateChatVisibility() {
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            binding.j.setVisibility(View.GONE);
            binding.k.setVisibility(View.GONE);
        }
    }

    /**
     * A local PNG at avatarDir/<id><accessId>.png takes priority over the URL, e.g. id 12 with
     * access id 3 gives 123.png. Both Glide requests skip the memory and disk caches, so a
     * replaced file with the same name is shown fresh.
     */
    private void loadAvatar(User user) {
        //头像
        File file = new File(String.format(Locale.ENGLISH, "%s%s%d%d.png", AppPaths.avatarDir, File.separator, user.getId(), user.getTAccessId()));
        if (file.exists())
            GlideApp.with(Utils.getApp().getApplicationContext())
                    .load(file)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.g);
        else {
            // Reached only when no local file exists; a bitmap downloaded here is saved to that
            // file, so later loads read it from disk.
            String avatarUrl = user.getAvatarUrl();
            if (!TextUtils.isEmpty(avatarUrl)) {
                try {
                    // Only the part after the last "/" is URL-encoded as UTF-8. A URL
                    // without "/" is encoded whole, and any failure here makes the catch
                    // below show the default avatar.
                    avatarUrl = String.format("%s%s", avatarUrl.substring(0, avatarUrl.lastIndexOf("/") + 1), URLEncoder.encode(avatarUrl.substring(avatarUrl.lastIndexOf("/") + 1), "utf-8"));
                    // The image is loaded as a Bitmap into a CustomTarget, not straight into the
                    // view, so the same bitmap can be shown and also written to disk.
                    GlideApp.with(Utils.getApp().getApplicationContext())
                            .asBitmap()
                            .load(avatarUrl)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The download finishes asynchronously and may arrive after
                                    // the view is gone; a null binding drops the result without
                                    // saving it.
                                    if (binding == null)
                                        return;
                                    GlideApp.with(Utils.getApp().getApplicationContext())
                                            .load(resource)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                            .transition(DrawableTransitionOptions.withCrossFade())
                                            .into(binding.g);
                                    //头像保存到本地
                                    ImageUtils.save(resource, file, Bitmap.CompressFormat.PNG, 80, false);
                                }

                                // Nothing to release here, because the view is filled by the
                                // second Glide request and not by this target.
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                } catch (Exception e) {
                    // Only exceptions thrown while building the request, such as from URLEncoder
                    // or substring, reach this catch; the download's own failures arrive later on
                    // the target.
                    e.printStackTrace();
                    showDefaultAvatar();
                }
            } else
                showDefaultAvatar();
        }
    }

    /**
     * Shows the bundled image with the same circle crop and fade as a real avatar, but with
     * caching left on.
     */
    private void showDefaultAvatar() {
        GlideApp.with(Utils.getApp().getApplicationContext())
                .load(R.mipmap.mip_bg_normal)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.g);
    }

    //确认退出
    private void onExitConfirmed(View view) {
        logout();
    }

    //退出登录
    private void logout() {
        // The chat logout runs on its own; its result is only logged and never changes the server
        // logout below.
        ChatClient.getInstance().logout(true, new Callback() {
            @Override
            public void onSuccess() {
                Logger.debug(MyFragment.class.getName(), "ChatClient logout onSuccess");
            }

            @Override
            public void onError(int i, String s) {
                Logger.error(MyFragment.class.getName(), "ChatClient logout onError : " + i + " , error : " + s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

        // Local state is cleared from shouldShowError, which returns false, and from onNext for
        // any code other than -401. So the user is signed out locally whether the server call
        // succeeds or not.
        HttpSubscriber errorHandler = new HttpSubscriber<String>(getActivity(), true) {
            @Override
            public boolean shouldShowError() {
                clearLoginState();
                return false;
            }

            @Override
            public void onNext(HttpBody<String> sHttpBody) {
                super.onNext(sHttpBody);
                // With -401 the method returns right after super.onNext; any other code, not only
                // 0, clears local state.
                if (sHttpBody.code == -401)
                    return;
                clearLoginState();
            }
        };
        disposables.add(errorHandler);
        String userId = String.valueOf(user.getId());
        // The user id is encrypted with AesCipher.encryptUrl, as are the ids in every request
        // here; the second logout argument is empty.
        String jsonData = AesCipher.encryptUrl(userId);
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().logout(jsonData, ""),
                errorHandler, 1);

    }

    //清空本地数据
    private void clearLoginState() {
        // This relies on confirmExitDialog existing, which holds because logout is reached only
        // through that dialog's confirm button.
        confirmExitDialog.dismiss();
        // The Room deletions return disposables that are tracked like the HTTP subscribers.
        disposables.add(UtilMyRoom.instance().delAllUser());
        disposables.add(UtilMyRoom.instance().delAllDevice());
        // The token and second domain are blanked in prefs and in the shared client, so later
        // requests carry no session.
        PrefsHelper.putString("SHARE_TOKEN_USER", "");
        CloudApiClient.getInstance().setToken("");
        CloudApiClient.getInstance().setSecondDomain("");
        Activity activity = getActivity();
        // getActivity may already be null if the fragment is detached; then only the navigation to
        // the login route runs.
        if (activity != null)
            activity.finish();
        RouteHelper.build("/register/LoginAc", false).navigation();
        // Cancels all of the app's posted notifications, so none from the signed-out account stays
        // on screen.
        NotificationManager manager = (NotificationManager) Utils.getApp().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * The target name matches the file loadAvatar reads. The old avatar is deleted first so that
     * the picker's compressed output takes its place.
     */
    private void pickAvatar() {
        String path = AppPaths.avatarDir;
        FileUtils.createOrExistsDir(path);
        String compressName = String.format(Locale.ENGLISH, "%s%s%d%d.png", path, File.separator, user.getId(), user.getTAccessId());
        File file = new File(compressName);
        if (file.exists())
            file.delete();
        // Single pick with camera, crop and a circle overlay. Compression writes into avatarDir
        // under the same id-based name, which is why uploadAvatar can point the user at that path
        // afterwards.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new PickerImageEngine())
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .isPreviewImage(true)
                .isCamera(true)
                .isEnableCrop(true)
                .isCompress(true)
                .compressSavePath(path + File.separator)
                .renameCompressFile(String.format(Locale.ENGLISH, "%d%d.png", user.getId(), user.getTAccessId()))
                .compressQuality(80)
                .circleDimmedLayer(true)
                .minimumCompressSize(10)
                .filterMaxFileSize(1024 * 5L)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // An empty result only shows a toast; otherwise just the first item is
                        // used, since only one can be picked.
                        if (result.size() == 0)
                            ToastHelper2.show(getString(R.string.img_does_not_exist));
                        else {
                            Logger.debug(MyFragment.class.getName(), " getCompressPath : " + result.get(0).toString());
                            // getCompressPath is read, which relies on isCompress(true) being set
                            // above.
                            uploadAvatar(new File(result.get(0).getCompressPath()));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(File file) {
        // On code 0 with a parseable User, the local user's avatar URL is set to the uploaded
        // file's path and reloaded. Since that file exists, loadAvatar shows it from disk. Code
        // -429 and every other non-zero code, except -401, show an error toast.
        HttpSubscriber subscriber = new HttpSubscriber<String>(getActivity(), true) {
            @Override
            public void onNext(HttpBody<String> sHttpBody) {
                super.onNext(sHttpBody);
                int code = sHttpBody.code;
                if (code == -401)
                    return;
                if (code == 0) {
                    // This local user shadows the field and is only null-checked, which is why the
                    // field is reached through MyFragment.this below.
                    User user = JsonUtils.fromJson(sHttpBody.data, User.class);
                    if (user != null) {
                        ToastHelper2.show(getString(R.string.avatar_uploaded_successfully));
                        MyFragment.this.user.setAvatarUrl(file.getAbsolutePath());
                        loadAvatar(MyFragment.this.user);
                    } else
                        ToastHelper2.show(getString(R.string.http_code_other_1));
                } else if (code == -429)
                    ToastHelper2.show(getString(R.string.http_code_429));
                else
                    ToastHelper2.show(getString(R.string.http_code_other_1));
            }
        };
        disposables.add(subscriber);
        String info = AesCipher.encryptUrl(user.getId() + "");
        CloudApiClient.getInstance().uploadFile(0, subscriber, 1, file, info);
    }

    /**
     * Sends the status. On any non-zero code except -401 it flips the switch back with the
     * listener detached, so the revert sends no new request.
     */
    private void setPushDisturb(int status) {
        ComMainActivity mainActivity = (ComMainActivity)getActivity();
        HttpSubscriber subscriber = new HttpSubscriber<String>(mainActivity, false) {
            @Override
            public void onNext(HttpBody<String> sHttpBody) {
                super.onNext(sHttpBody);
                int code = sHttpBody.code;
                if (code == -401)
                    return;
                if (code == 0) {
                    User user = JsonUtils.fromJson(sHttpBody.data, User.class);
                    // The toast depends on status: 0 gives the accept message and any other value
                    // the reject message. A null parsed user shows nothing.
                    if (user != null)
                        ToastHelper2.show(getString(status != 0 ? R.string.push_disturb_reject : R.string.push_disturb_accept));
                } else {
                    binding.p.setOnCheckedChangeListener(null);
                    binding.p.setChecked(!binding.p.isChecked());
                    binding.p.setOnCheckedChangeListener(checkedListener);

                    if (code == -429)
                        ToastHelper2.show(getString(R.string.http_code_429));
                    else
                        ToastHelper2.show(getString(R.string.equipment_other_err));
                }
            }
        };

        disposables.add(subscriber);
        // The id is read from the activity's user rather than the field, then encrypted along with
        // the status.
        String userId = AesCipher.encryptUrl(mainActivity.getMainUser().getId() + "");
        String pattern = AesCipher.encryptUrl(status + "");
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().updatePushDisturb(userId, pattern),
                subscriber, 1);
    }

    /**
     * Checked maps to 0 and unchecked to -1, the same rule, with 0 meaning checked, that is used
     * when reading getDelayPattern.
     */
    private void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setPushDisturb(isChecked ? 0 : -1);
    }

    /**
     * Asks the server which seller queue serves this device. Every outcome except -401 opens chat,
     * falling back to n_jinhe on an error, empty data, bad JSON or a seller name without "-kefu".
     * E.g. {"seller":"abc-kefu"} opens queue abc-kefu, while {"seller":"abc"} opens n_jinhe.
     */
    private void loadSellerAndOpenKefu(UserDevice userDevice) {
        HttpSubscriber subscriber = new HttpSubscriber<String>(getActivity(), true) {
            @Override
            public boolean shouldShowError() {
                openKefu("n_jinhe", userDevice);
                return false;
            }

            @Override
            public void onNext(HttpBody<String> sHttpBody) {
                super.onNext(sHttpBody);
                int code = sHttpBody.code;
                if (code == -401)
                    return;
                if (TextUtils.isEmpty(sHttpBody.data))
                    openKefu("n_jinhe", userDevice);
                else {
                    try {
                        JSONObject json = new JSONObject(sHttpBody.data);
                        // getString throws JSONException when seller is missing, and the catch
                        // turns that into the default queue.
                        String queueName = json.getString("seller");
                        Logger.debug(MyFragment.class.getName(), "seller : " + queueName);
                        if (!TextUtils.isEmpty(queueName) && queueName.contains("-kefu"))
                            openKefu(queueName, userDevice);
                        else
                            openKefu("n_jinhe", userDevice);
                    } catch (JSONException e) {
                        openKefu("n_jinhe", userDevice);
                        e.printStackTrace();
                    }

                }
            }
        };
        disposables.add(subscriber);
        // The device nid is encrypted the same way as the user ids before the lookup.
        String nid = AesCipher.encryptUrl(String.valueOf(userDevice.device.getNid()));
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().getDeviceSeller(nid),
                subscriber, 1);
    }

    /**
     * The identity extra is always empty, and userDevice is null when the user has no devices.
     * After the chat route starts, the activity is told updateUnreadBadge(false) if the fragment
     * is still attached.
     */
    private void openKefu(String queueName, UserDevice userDevice) {
        RouteHelper.build("/kefu/KefuActivity", true)
                .withSerializable("EXTRA_USER", user)
                .withSerializable("EXTRA_KEFU_QUEUENAME", queueName)
                .withSerializable("EXTRA_KEFU_IDENTITY", "")
                .withSerializable("EXTRA_USER_DEVICE", userDevice)
                .navigation(getContext());
        ComMainActivity mainActivity = (ComMainActivity)getActivity();
        if (mainActivity != null)
            mainActivity.updateUnreadBadge(false);
    }
}
