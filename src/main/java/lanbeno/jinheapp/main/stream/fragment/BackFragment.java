/*
 * Shows a device's recorded playback list inside a refreshable RecyclerView: cloud events when the
 * constructor gets a BackCloudAdapter, SD-card records otherwise. onViewReady reads the user,
 * device and tid from the hosting StreamActivity, wires either the cloud edit bar (edit, download,
 * delete, cancel, select-all) or the SD download button, then posts the adapter onto the list.
 * Cloud deletion calls the video service, then the app's cloud API, then trims the adapter's own
 * list. Cloud downloads run one batch at a time, tracked by curDownCount and successDownCount
 * until every chosen event has reported back. The check-all listener is detached around each
 * programmatic setChecked so those changes don't re-select every row.
 */
package lanbeno.jinheapp.main.stream.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.fenrevo.iotvideo.vas.VasMgr;

import app.http.CloudApiClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.ReplaySubject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.AesCipher;
import app.util.MediaScanner;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.ThreadPools;
import app.util.ToastHelper2;

import org.json.JSONArray;
import org.json.JSONObject;

import dialog.LoadingDialog;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataBackMessage;
import lanbeno.jinheapp.main.data.DataCloudEvent;
import lanbeno.jinheapp.main.data.VideoPlayAddress;
import lanbeno.jinheapp.main.databinding.MasterFragBackBinding;
import lanbeno.jinheapp.main.stream.activity.StreamActivity;
import lanbeno.jinheapp.main.stream.adapter.BackCloudAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackSDAdapter;

import dalralia.jinhe.com.ComAdp;
import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.http.HttpBody;
import dalralia.jinhe.ui.ViewTriangle;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.download.DownloadObserver;

import app.playback.PlaybackDownloader;

/**
 * @描述 带有回看页：ViewDataBinding + RecyclerView 统一逻辑
 */
public class BackFragment<T, V extends BaseViewHolder>
        extends ComBindFragment<MasterFragBackBinding> {
    
    // ----------------------------------------------------------------
    //                             变量
    // ----------------------------------------------------------------
    private ComAdp<T, V> adapter;
    /**
     * Only stored and returned through setEditMode and isEditMode; the layout toggling below does
     * not read it.
     */
    private boolean isEditMode = false;
    private boolean loaded = false;
    /**
     * Kept in a field so every programmatic setChecked on the check-all box can detach it first
     * and reattach it afterwards.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;   //选中监听
    /**
     * -1 means no cloud download batch is running, which is what the download buttons test. During
     * a batch it counts events that have finished, whether they succeeded or failed, from 0 up to
     * the batch size.
     */
    private int curDownCount = -1;                              //当前下载计数
    /**
     * Events in the running batch that ended with a file on disk. It is shown in the final toast
     * and reset to -1 with curDownCount.
     */
    private int successDownCount = -1;                          //当前下载计数，成功下载的
    /**
     * Copied from the hosting activity in onViewReady. Both go into download file names and into
     * the uid/did fields of the delete payload.
     */
    private long userId, deviceId;                                   //账号ID，设备ID
    /**
     * Device identifier passed to the video service for deleting, address lookup and SD playback
     * downloads.
     */
    private String deviceTid;                                       //设备Tid
    /**
     * Built on first use by showLoading and reused afterwards.
     */
    private LoadingDialog loadingDialog;                       //加载对话框
    
    /**
     * Leaves adapter null, so onViewReady returns before wiring anything.
     */
    public BackFragment() {
    }
    
    // ----------------------------------------------------------------
    //                          && 各项业务实现
    // ----------------------------------------------------------------
    
    //(1) 隐藏或恢复编辑入口
    public void switchEditMode(boolean hideEditEntry) {
        // Only acts for a cloud adapter. Hiding removes the edit entry, ends select mode and
        // clears the check-all box. Showing restores the entry only while the adapter has no empty
        // view, so an empty-list prompt keeps editing unavailable.
        if (hideEditEntry) {
            if (adapter instanceof BackCloudAdapter) {
                binding.tvRvBackEdit.setVisibility(View.GONE);
                BackCloudAdapter cloudAdapter = (BackCloudAdapter) adapter;
                ConstraintLayout.LayoutParams lytEdit =
                        (ConstraintLayout.LayoutParams) binding.clRvBackEdit.getLayoutParams();
                ConstraintLayout.LayoutParams lytSRL =
                        (ConstraintLayout.LayoutParams) binding.srlBack.getLayoutParams();
                // With topToTop unset, tying the bar's bottom to the parent's top moves the edit
                // bar above the visible area. The refresh layout is then hung under the edit entry
                // text instead.
                lytEdit.topToTop = ConstraintLayout.LayoutParams.UNSET;
                lytEdit.bottomToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                binding.clRvBackEdit.setLayoutParams(lytEdit);
                lytSRL.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                lytSRL.topToBottom = R.id.tv_rv_back_edit;
                binding.srlBack.setLayoutParams(lytSRL);
                // Leaving select mode here keeps the adapter in step with the parked bar, so rows
                // no longer show their check icons.
                cloudAdapter.setSelectMode(false);
                binding.cbBackAll.setOnCheckedChangeListener(null);
                binding.cbBackAll.setChecked(false);
                binding.cbBackAll.setOnCheckedChangeListener(checkedChangeListener);
            }
        } else {
            if (adapter instanceof BackCloudAdapter) {
                // With no rows left, a stale checked state on the select-all box is cleared. The
                // listener is detached first so onCheckAllChanged does not run.
                if (adapter.getData().size() == 0) {
                    binding.cbBackAll.setOnCheckedChangeListener(null);
                    binding.cbBackAll.setChecked(false);
                    binding.cbBackAll.setOnCheckedChangeListener(checkedChangeListener);
                }
                if (!adapter.hasEmptyView()) {
                    binding.tvRvBackEdit.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams lytEdit =
                            (ConstraintLayout.LayoutParams) binding.clRvBackEdit.getLayoutParams();
                    ConstraintLayout.LayoutParams lytSRL =
                            (ConstraintLayout.LayoutParams) binding.srlBack.getLayoutParams();
                    lytEdit.topToTop = ConstraintLayout.LayoutParams.UNSET;
                    lytEdit.bottomToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    binding.clRvBackEdit.setLayoutParams(lytEdit);
                    lytSRL.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                    lytSRL.topToBottom = R.id.tv_rv_back_edit;
                    binding.srlBack.setLayoutParams(lytSRL);
                }
            }
        }
    }
    
    //(2) 显示空提示
    public void showEmptyView(String tip, View.OnClickListener retry) {
        // Editing is collapsed first, so an empty prompt never appears with the edit bar still
        // open.
        switchEditMode(true);
        // Inflated from the application context with no parent. Both the text and the image run
        // the same retry listener.
        View emptyView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.master_layout_no_cloud, null);
        TextView tvNoCloud = emptyView.findViewById(R.id.tv_no_cloud);
        tvNoCloud.setText(tip);                     //文字提示
        tvNoCloud.setOnClickListener(retry);
        emptyView.findViewById(R.id.iv_no_cloud).setOnClickListener(retry);
        // Once set, hasEmptyView turns true, and switchEditMode(false) then keeps the edit entry
        // hidden.
        adapter.setEmptyView(emptyView);
    }
    
    //(3) 显示提示
    public void showTip(String tip, final int rvMargin) {
        switchEditMode(true);
        // Posted to the list view so the tip is applied on a later main-loop pass.
        // refreshAdapterText checks binding again at that point.
        binding.rvBack.post(() -> refreshAdapterText(tip, rvMargin));
    }
    
    //(4) 各项信息初始化
    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The fragment must be hosted by StreamActivity; any other activity type fails this cast.
        StreamActivity parent = (StreamActivity) getActivity();
        if (parent == null) {
            return;
        }
        // Both the view binding and a constructor-supplied adapter are required; without either
        // nothing is wired.
        if (binding == null || adapter == null) {
            return;
        }
        userId = parent.getUserID();
        deviceId = parent.getUserDevice().device.getId();
        deviceTid = parent.getUserDevice().device.getTid();
        // The cloud branch shows the edit entry and bar, and registers the four item child views
        // the adapter reports clicks for.
        if (adapter instanceof BackCloudAdapter) {      //都是云回看：添加编辑栏、逻辑被动态配置
            BackCloudAdapter cloudAdapter = (BackCloudAdapter) adapter;
            binding.tvRvBackEdit.setVisibility(View.VISIBLE);
            binding.clRvBackEdit.setVisibility(View.VISIBLE);
            // The delete button appears only when the device role is 0. Otherwise it keeps
            // whatever visibility the layout gives it.
            if (parent.getUserDevice().role == 0) {                //角色为0时显示删除
                binding.tvRvBackDelete.setVisibility(View.VISIBLE);
            }
            // Cloned once from the current layout and captured by the edit-bar listener. Edit and
            // cancel both modify and re-apply this same set on each click.
            ConstraintSet csEditMode = new ConstraintSet();
            csEditMode.clone(binding.clBack);
            //全选
            checkedChangeListener = (button, isChecked) -> onCheckAllChanged(cloudAdapter, button, isChecked);
            // Toggling the box runs onCheckAllChanged, which sets every event's isChecked to the
            // box's state.
            binding.cbBackAll.setOnCheckedChangeListener(checkedChangeListener);
            // One listener serves all four edit-bar buttons; onEditBarClick tells them apart by
            // view id.
            View.OnClickListener editClick = v -> onEditBarClick(csEditMode, cloudAdapter, v);
            binding.tvRvBackEdit.setOnClickListener(editClick);
            binding.tvRvBackDownload.setOnClickListener(editClick);
            binding.tvRvBackDelete.setOnClickListener(editClick);
            binding.tvRvBackCancel.setOnClickListener(editClick);
            //设置事件
            cloudAdapter.addChildClickViewIds(R.id.iv_rv_cloud_check,
                    R.id.cl_rv_cloud, R.id.v_rv_cloud_download, R.id.v_rv_cloud_delete);
            // Clicks on the check icon, the row body, download and delete are routed to
            // onCloudItemChildClick with the row position.
            cloudAdapter.setOnItemChildClickListener((a, v, i) -> onCloudItemChildClick(cloudAdapter, parent, a, v, i));
            // Both branches use a plain vertical LinearLayoutManager built on the application
            // context.
            binding.rvBack.setLayoutManager(new LinearLayoutManager(Utils.getApp().getApplicationContext()));
        } else {                                            //SD卡回看
            // The SD branch hides the whole edit bar. Any adapter that is not a BackCloudAdapter
            // is cast to BackSDAdapter here.
            binding.tvRvBackEdit.setVisibility(View.GONE);
            binding.clRvBackEdit.setVisibility(View.GONE);
            binding.rvBack.setLayoutManager(new LinearLayoutManager(Utils.getApp().getApplicationContext()));
            BackSDAdapter sdAdapter = (BackSDAdapter) adapter;
            // Only the triangle download view is registered, so that is the only SD child click
            // handled.
            sdAdapter.addChildClickViewIds(R.id.vt_rv_sd_download);
            sdAdapter.setOnItemChildClickListener((a, v, i) -> onSdItemChildClick(sdAdapter, a, v, i));
        }
        // Setting the adapter is posted to run after the layout manager is in place.
        // bindRecyclerAdapter checks binding again when it runs.
        binding.rvBack.post(this::bindRecyclerAdapter);
    }
    
    private void onEditBarClick(ConstraintSet constraintSet, BackCloudAdapter cloudAdapter, View v) {
        // Entering edit mode clears both vertical anchors of the bar and pins its top to the
        // parent's top. It then hangs the refresh layout under the bar and animates the change.
        if (v.getId() == R.id.tv_rv_back_edit) {
            //编辑RecyclerView
            constraintSet.setVisibility(R.id.tv_rv_back_edit, View.GONE);
            constraintSet.clear(R.id.cl_rv_back_edit, ConstraintSet.TOP);
            constraintSet.clear(R.id.cl_rv_back_edit, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.cl_rv_back_edit, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.clear(R.id.srl_back, ConstraintSet.TOP);
            constraintSet.clear(R.id.srl_back, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.srl_back, ConstraintSet.TOP, R.id.cl_rv_back_edit, ConstraintSet.BOTTOM);
            // beginDelayedTransition must come before applyTo so the constraint change is animated
            // rather than applied at once.
            TransitionManager.beginDelayedTransition(binding.clBack);
            constraintSet.applyTo(binding.clBack);
            cloudAdapter.setSelectMode(true);
            // Every row is rebound so each row reflects the adapter's select mode.
            cloudAdapter.notifyItemRangeChanged(0, cloudAdapter.getData().size());
        } else if (v.getId() == R.id.tv_rv_back_download) {
            //下载
            List<DataCloudEvent> chosenEvents = new ArrayList<>();
            // Collects rows whose isChecked flag is set, in list order, and passes the whole list
            // along so indexes can be looked up.
            List<DataCloudEvent> mEvents = cloudAdapter.getData();
            for (DataCloudEvent event : mEvents) {
                if (event.isChecked) {
                    chosenEvents.add(event);
                }
            }
            // Nothing chosen shows a hint. A running batch (curDownCount not -1) shows a busy
            // toast and starts nothing.
            if (chosenEvents.size() == 0) {
                ToastHelper2.show(getString(R.string.no_chosen));
            } else if (curDownCount != -1) {
                ToastHelper2.show(getString(R.string.downloading));
            } else {
                downloadCloudEvents(mEvents, chosenEvents);
            }
        } else if (v.getId() == R.id.tv_rv_back_delete) {
            //删除实现
            List<DataCloudEvent> chosenEvents = new ArrayList<>();
            // Deletion gathers the checked rows the same way, but has no busy guard.
            List<DataCloudEvent> mEvents = cloudAdapter.getData();
            for (DataCloudEvent event : mEvents) {
                if (event.isChecked) {
                    chosenEvents.add(event);
                }
            }
            if (chosenEvents.size() == 0) {
                ToastHelper2.show(getString(R.string.no_chosen));
            } else {
                // Passes the adapter's own list, which deleteEvents trims after the server
                // confirms.
                deleteEvents(mEvents, chosenEvents);
            }
        } else if (v.getId() == R.id.tv_rv_back_cancel) {
            //取消RecyclerView
            constraintSet.setVisibility(R.id.tv_rv_back_edit, View.VISIBLE);
            // Cancel reverses the edit layout: the bar's bottom is tied to the parent's top again,
            // moving it out of view, and the list goes back under the edit entry text.
            constraintSet.clear(R.id.cl_rv_back_edit, ConstraintSet.TOP);
            constraintSet.clear(R.id.cl_rv_back_edit, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.cl_rv_back_edit, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.clear(R.id.srl_back, ConstraintSet.TOP);
            constraintSet.clear(R.id.srl_back, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.srl_back, ConstraintSet.TOP, R.id.tv_rv_back_edit, ConstraintSet.BOTTOM);
            TransitionManager.beginDelayedTransition(binding.clBack);
            constraintSet.applyTo(binding.clBack);
            cloudAdapter.setSelectMode(false);
            binding.cbBackAll.setOnCheckedChangeListener(null);
            binding.cbBackAll.setChecked(false);
            binding.cbBackAll.setOnCheckedChangeListener(checkedChangeListener);
            // Clearing every row's flag keeps a later download or delete from picking up rows
            // chosen in the cancelled session.
            List<DataCloudEvent> mEvents = cloudAdapter.getData();
            for (DataCloudEvent event : mEvents) {
                event.isChecked = false;
            }
            cloudAdapter.notifyItemRangeChanged(0, mEvents.size());
        }
    }
    
    //(4-1) 全选事件
    private static void onCheckAllChanged(BackCloudAdapter mAdapter, CompoundButton compoundButton,
                                          boolean isChecked) {
        // Static, so it touches only the adapter it is given. An empty list returns without
        // changing anything.
        List<DataCloudEvent> mEvents = mAdapter.getData();
        if (mEvents.size() == 0) {          //设备没有录像列表时
            return;
        }
        // Every row gets the box's state, then all rows are rebound so the icons follow.
        for (DataCloudEvent event : mEvents) {
            event.isChecked = isChecked;
        }
        mAdapter.notifyItemRangeChanged(0, mEvents.size());
    }
    
    //(4-2) 云回看事件
    private void onCloudItemChildClick(BackCloudAdapter mAdapter, StreamActivity parent,
                                       BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Clicks arriving after the list shrank are dropped by the empty check and the bounds
        // check on position.
        List<DataCloudEvent> mEvents = mAdapter.getData();
        if (mEvents.size() == 0) {
            return;
        }
        if (position >= mEvents.size()) {
            return;
        }
        DataCloudEvent event = mEvents.get(position);
        int viewId = view.getId();
        if (viewId == R.id.iv_rv_cloud_check) {                         //事件选择
            boolean isAllChosen = true;
            // Flips the row flag and swaps the icon on the clicked view directly, without
            // rebinding the row.
            event.isChecked = !event.isChecked;
            ((ImageView) view).setImageResource(event.isChecked ?
                    R.drawable.vector_item_select :
                    R.drawable.vector_item_select_normal);
            // The box ends checked only if every row is checked, and the scan stops at the first
            // unchecked row. For example, 3 rows with 2 checked leaves the box unchecked.
            for (DataCloudEvent dataCloudEvent : mEvents) {
                if (!dataCloudEvent.isChecked) {
                    isAllChosen = false;
                    break;
                }
            }
            binding.cbBackAll.setOnCheckedChangeListener(null);
            binding.cbBackAll.setChecked(isAllChosen);
            binding.cbBackAll.setOnCheckedChangeListener(checkedChangeListener);
        } else if (viewId == R.id.cl_rv_cloud) {                        //直接播放
            // Playback is handed to the activity by list position.
            parent.onVideoReady(position);
        } else if (viewId == R.id.v_rv_cloud_download) {                //下载
            // A single-row download obeys the same one-batch rule as the bar button and runs as a
            // batch of size 1.
            if (curDownCount != -1) {
                ToastHelper2.show(getString(R.string.downloading));
            } else {
                List<DataCloudEvent> clouds = new ArrayList<>();
                clouds.add(event);
                downloadCloudEvents(mEvents, clouds);
            }
        } else if (viewId == R.id.v_rv_cloud_delete) {
            // A single-row delete goes through the same path as a multi-row delete.
            List<DataCloudEvent> clouds = new ArrayList<>();
            clouds.add(event);
            deleteEvents(mEvents, clouds);
        }
    }
    
    //(4-3) SD卡回看事件
    private void onSdItemChildClick(BackSDAdapter mAdapter,
                                    BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Same empty and bounds guards as the cloud handler, against the SD adapter's list.
        List<DataBackMessage> mEvents = mAdapter.getData();
        if (mEvents.size() == 0) {
            return;
        }
        if (position >= mEvents.size()) {
            return;
        }
        DataBackMessage event = mEvents.get(position);
        int viewId = view.getId();
        if (viewId == R.id.vt_rv_sd_download) {               //SD卡下载
            downloadSdVideo(mAdapter, event, position);
        }
    }
    
    //(5) 数据绑定事件
    private void bindRecyclerAdapter() {
        // Runs from a post, so it checks binding again in case it is null by the time it runs.
        if (binding == null) {
            return;
        }
        binding.rvBack.setAdapter(adapter);
    }
    
    //for (3)：显示提示
    private void refreshAdapterText(String tip, int rvMargin) {
        if (binding == null) {
            return;
        }
        // The adapter decides how tip and rvMargin are shown.
        adapter.showEmptyTip(tip, rvMargin);
    }
    
    //for (4-2)：删除事件
    private void deleteEvents(List<DataCloudEvent> allEvents, List<DataCloudEvent> chosenEvents) {
        // The dialog stays up until the service answers. Each chosen event's startTime, cast to
        // long, identifies it to the service.
        showLoading();
        List<Long> createTimeLists = new ArrayList<>();
        for (DataCloudEvent event : chosenEvents) {
            createTimeLists.add((long) event.entity.startTime);
        }
        VasMgr.getVasService().deleteEventsWithStartTime(deviceTid, createTimeLists, new SubscriberListener() {
            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                Logger.debug(BackFragment.class.getName(), " deleteEventsWithStartTime jsonObject : " +
                        jsonObject.toString());
                // A non-zero code counts as failure: the dialog is closed, a toast is shown, and
                // the local list is left untouched.
                if (jsonObject.get("code").getAsInt() != 0) {           //删除失败
                    dismissLoading();
                    ToastHelper2.show(getString(R.string.delete_faled));
                    return;
                }

                // The second request only clears the matching message records on the app's server.
                // Any exception building it is printed and does not stop the local removal below.
                try {
                    // 通知后台删除对应的消息记录
                    HttpSubscriber<String> subscriber = new HttpSubscriber<String>(getActivity(), false) {
                        @Override
                        public void onNext(HttpBody<String> httpBody) {
                            super.onNext(httpBody);
                            if (httpBody.code == -401) {
                                return;
                            }
                            Logger.debug(BackFragment.class.getName(),
                                    " http deleteDevMesss : " + httpBody.code);
                        }
                    };
                    // Registered with the fragment's disposables like the other subscriptions.
                    disposables.add(subscriber);
                    // One entry per deleted event with uid, did and createDate. For userId 12,
                    // deviceId 34 and startTime 1600 it reads
                    // {"uid":12,"did":34,"createDate":1600}.
                    JSONArray array = new JSONArray();
                    for (DataCloudEvent event : chosenEvents) {
                        JSONObject object = new JSONObject();
                        object.put("uid", userId);
                        object.put("did", deviceId);
                        object.put("createDate", event.entity.startTime);
                        array.put(object);
                    }

                    // The array is wrapped under deleteStr, serialized, encrypted with
                    // AesCipher.encryptUrl and wrapped again before CloudApiClient sends it.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("deleteStr", array.toString());
                    String content = AesCipher.encryptUrl(JsonUtils.toJson(map));
                    CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().deleteDevMessages(CloudApiClient.getInstance().wrapData(content)),
                            subscriber, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checked only after the server calls have been started, so they go out even when
                // binding is null.
                if (binding == null) {
                    return;
                }
                StreamActivity parent = (StreamActivity) getActivity();
                // Comparing sizes before anything is removed detects that every row was deleted,
                // which makes the activity reload its date list.
                if (allEvents.size() == chosenEvents.size()) {
                    parent.loadCloudDates();
                }
                dismissLoading();
                ToastHelper2.show(getString(R.string.delete_success));
                // The index is taken before removal because indexOf returns -1 afterwards. For
                // rows [a, b, c] with b deleted, itemIndex is 1.
                int itemIndex = 0;
                if (chosenEvents.size() == 1) {
                    itemIndex = allEvents.indexOf(chosenEvents.get(0));
                }
                // allEvents is the adapter's own data list, so removing from it changes what the
                // adapter shows.
                for (DataCloudEvent event : chosenEvents) {
                    // Removal uses equals, so each chosen event drops the first matching entry.
                    allEvents.remove(event);
                }
                // An emptied list is handed back to the activity to reset. A single removal
                // animates one row. Several removals rebind the whole list.
                if (allEvents.size() == 0) {
                    parent.resetCloudList();
                } else if (chosenEvents.size() == 1) {
                    adapter.notifyItemRemoved(itemIndex);
                } else {
                    adapter.notifyDataSetChanged();
                }
                binding.cbBackAll.setOnCheckedChangeListener(null);
                binding.cbBackAll.setChecked(false);
                binding.cbBackAll.setOnCheckedChangeListener(checkedChangeListener);
            }
            
            @Override
            public void onStart() {
            
            }
            
            @Override
            public void onFail(@NonNull Throwable throwable) {
                // A failed call closes the dialog and leaves the list as it was.
                if (binding == null) {
                    return;
                }
                dismissLoading();
                ToastHelper2.show(getString(R.string.delete_faled));
                Logger.error(BackFragment.class.getName(), " deleteEventsWithStartTime throwable : " +
                        throwable.toString());
            }
        });
    }
    
    //(5) 显示加载
    private void showLoading() {
        // Built non-cancelable, so the user cannot dismiss it while a delete is pending. The
        // isShowing check prevents repeat calls from stacking it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                    .setMessage(getString(R.string.loading)).setCancelable(false).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    
    //for (5)：关闭加载
    private void dismissLoading() {
        // Safe to call before showLoading has ever run, because of the null check.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    
    //for (4-2)：下载事件
    private void downloadCloudEvents(List<DataCloudEvent> allEvents, List<DataCloudEvent> chosenEvents) {
        // Starting a batch moves both counters off -1. Every event in chosenEvents must reach
        // downloadVideo exactly once, because the batch only ends when curDownCount equals
        // chosenEvents.size().
        curDownCount = 0;
        // The success count starts at 0 too, because files that already exist are counted
        // immediately below.
        successDownCount = 0;
        ToastHelper2.show(getString(R.string.download_start));
        // Each event goes one of four ways: file already saved, temp folder present, address to
        // fetch, or address known. Every way ends in one downloadVideo call.
        for (DataCloudEvent event : chosenEvents) {
            // Used only to find the row's views for the downloading icon. indexOf returns the
            // first equal entry.
            int index = allEvents.indexOf(event);
            // The finished file is named user_device_start. For userId 12, deviceId 34 and
            // startTime 1600 it is <mediaDir>/12_34_1600.ts.mp4.
            String tsPath = String.format(java.util.Locale.ENGLISH, "%s%s%d_%d_%d%s",
                    MediaScanner.getMediaDir(), File.separator, userId, deviceId, event.entity.startTime, ".ts.mp4");
            File tsFile = new File(tsPath);
            // An existing file counts as a success right away. The empty URL makes downloadVideo
            // only advance curDownCount.
            if (tsFile.exists()) {
                successDownCount++;
                downloadVideo(index, "", event.entity.startTime, chosenEvents.size());
            } else {
                // For the same values the temp path is <mediaDir>/m3u8_temp/12_34_1600_0.
                String tempPath = String.format(java.util.Locale.ENGLISH, "%s%sm3u8_temp%s%d_%d_%d_%d",
                        MediaScanner.getMediaDir(), File.separator, File.separator, userId, deviceId,
                        event.entity.startTime, 0);
                File fileM3u8Temp = new File(tempPath);
                // A temp path that already exists is counted as finished but not as a success, and
                // no new download starts.
                if (fileM3u8Temp.exists()) {
                    downloadVideo(index, "", event.entity.startTime, chosenEvents.size());
                } else if (TextUtils.isEmpty(event.m3u8Url)) {
                    VasMgr.getVasService().getVideoPlayAddressWithDeviceId(deviceTid, event.entity.startTime, event.entity.endTime, new SubscriberListener() {
                        @Override
                        public void onSuccess(@NonNull JsonObject jsonObject) {
                            if (binding == null) {
                                return;
                            }
                            Logger.debug(BackFragment.class.getName(), "getVideoPlayAddress : " + jsonObject.toString());
                            VideoPlayAddress mVideoInfo = JSONUtils.JsonToEntity(jsonObject.toString(), VideoPlayAddress.class);
                            // The URL is stored only when it is present. Otherwise event.m3u8Url
                            // stays empty and downloadVideo counts the event as failed.
                            if (mVideoInfo != null && mVideoInfo.data != null && !TextUtils.isEmpty(mVideoInfo.data.url)) {
                                event.m3u8Url = mVideoInfo.data.url;
                            }
                            downloadVideo(index, event.m3u8Url, event.entity.startTime, chosenEvents.size());
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFail(@NonNull Throwable throwable) {
                            if (binding == null) {
                                return;
                            }
                            downloadVideo(index, event.m3u8Url, event.entity.startTime, chosenEvents.size());
                            Logger.error(BackFragment.class.getName(), "getVideoPlayAddress error : " + throwable.toString());
                        }
                    });
                } else {
                    downloadVideo(index, event.m3u8Url, event.entity.startTime, chosenEvents.size());
                }
            }
        }
    }
    
    //for (5)：下载事件
    private void downloadVideo(int index, String m3u8Url, long time, int count) {
        // Returns before counting when binding is null.
        if (binding == null) {
            return;
        }
        // An empty URL finishes the event without a download. The batch ends when this call brings
        // curDownCount to count.
        if (TextUtils.isEmpty(m3u8Url)) {
            curDownCount++;
            // For example, a batch of 2 whose first event already exists reaches curDownCount 1.
            // When the second also has no URL, the count becomes 2, so the toast reports
            // successDownCount and both counters return to -1.
            if (curDownCount == count) {
                ToastHelper2.show(String.format(java.util.Locale.ENGLISH, getString(R.string.download_clouds_success), successDownCount));
                curDownCount = -1;
                successDownCount = -1;
                if (adapter instanceof BackCloudAdapter) {
                    List<DataCloudEvent> mEvents = ((BackCloudAdapter) adapter).getData();
                    for (DataCloudEvent event : mEvents) {
                        event.isChecked = false;
                    }
                }
                // After a batch every flag is cleared and every row is rebound, together with the
                // check-all box.
                adapter.notifyItemRangeChanged(0, adapter.getData().size());
                binding.cbBackAll.setOnCheckedChangeListener(null);
                binding.cbBackAll.setChecked(false);
                binding.cbBackAll.setOnCheckedChangeListener(checkedChangeListener);
            }
            return;
        }
        // The download runs on the cached pool and the result is observed on the main thread. Any
        // error becomes an empty string, so a failure still reports back once and is counted
        // without success.
        Observable<String> rxFlow = Observable.<String>create(emitter -> downM3U8Video(index, m3u8Url, time, emitter))
                .onErrorReturnItem("")
                .doOnSubscribe(disposable -> markDownloadingAsync(index, disposable))
                .subscribeOn(Schedulers.from(ThreadPools.getCachedPool()))
                .observeOn(AndroidSchedulers.mainThread());
        // A ReplaySubject keeps items emitted before the consumer subscribes, so a fast result is
        // not lost. The consumer is added to disposables.
        ReplaySubject<String> subject = ReplaySubject.create();
        rxFlow.subscribe(subject);
        disposables.add(subject.subscribe((Consumer<String>) last -> onDownloadProgress(count, last)));
    }
    
    private void markDownloadingAsync(int index, Disposable disposable) throws Exception {
        // doOnSubscribe sits upstream of subscribeOn and so runs on a pool thread. The icon change
        // is therefore posted to the UI thread. The disposable is not used.
        ThreadUtils.runOnUiThread(() -> setDownloadingIcon(index));
    }
    
    private void setDownloadingIcon(int index) {
        if (binding == null) {
            return;
        }
        // getViewByPosition can return null when the row has no bound view, so each view is
        // null-checked before changing it.
        ImageView ivDownload = (ImageView) adapter.getViewByPosition(index, R.id.iv_rv_cloud_download);
        if (ivDownload != null) {
            ivDownload.setImageResource(R.mipmap.mip_cloud_downloading);
        }
        View vDownload = adapter.getViewByPosition(index, R.id.v_rv_cloud_download);
        if (vDownload != null) {
            // Disabling the row's download view stops repeat clicks on that row while it
            // downloads.
            vDownload.setEnabled(false);
        }
    }
    
    private void downM3U8Video(int index, String m3u8Url, long time, ObservableEmitter<String> emitter) throws Exception {
        Logger.debug(BackFragment.class.getName(), " downM3U8Video position : " + index);
        // Blocks the pool thread until downloadM3u8 returns a path, then emits it. A thrown
        // exception reaches onErrorReturnItem and becomes an empty string.
        emitter.onNext(PlaybackDownloader.getInstance().downloadM3u8(m3u8Url, userId, deviceId, time));
        emitter.onComplete();
    }
    
    private void onDownloadProgress(int count, String path) throws Exception {
        // Returns without counting when binding is null.
        if (binding == null) {
            return;
        }
        // A non-empty path is treated as a saved file and counts as a success.
        if (!TextUtils.isEmpty(path)) {
            successDownCount++;
        }
        curDownCount++;
        Logger.debug(BackFragment.class.getName(), " downM3U8Video curDownCount : " + curDownCount + " , totalCount : " + count
                + " , successDownCount : " + successDownCount);
        // For 3 events where one existed, one downloaded and one failed, the third call reaches 3
        // == count. The toast shows 2, and the counters and row flags are reset.
        if (curDownCount == count) {
            ToastHelper2.show(
                    String.format(java.util.Locale.ENGLISH, getString(R.string.download_clouds_success),
                            successDownCount));
            curDownCount = -1;
            successDownCount = -1;
            if (adapter instanceof BackCloudAdapter) {
                List<DataCloudEvent> mEvents = ((BackCloudAdapter) adapter).getData();
                for (DataCloudEvent event : mEvents) {
                    event.isChecked = false;
                }
            }
            adapter.notifyItemRangeChanged(0, adapter.getData().size());
            binding.cbBackAll.setOnCheckedChangeListener(null);
            binding.cbBackAll.setChecked(false);
            binding.cbBackAll.setOnCheckedChangeListener(checkedChangeListener);
        }
    }
    
    //for (4-3)：SD卡下载
    private void downloadSdVideo(BackSDAdapter mAdapter, DataBackMessage event, int position) {
        // For userId 12, deviceId 34 and startTime 1600 the finished file is
        // <mediaDir>/12_34_1600.sd.mp4 and the temp is <mediaDir>/sd_temp/12_34_1600_0.
        String sdPath = String.format(java.util.Locale.ENGLISH, "%s%s%d_%d_%d%s",
                MediaScanner.getMediaDir(), File.separator, userId, deviceId, event.playback.startTime, ".sd.mp4");
        File sdFile = new File(sdPath);
        // Nothing happens when the finished file already exists.
        if (!sdFile.exists()) {
            String tempPath = String.format(java.util.Locale.ENGLISH, "%s%ssd_temp%s%d_%d_%d_%d",
                    MediaScanner.getMediaDir(), File.separator, File.separator, userId, deviceId,
                    event.playback.startTime, 0);
            File fileMp4Temp = new File(tempPath);
            // The temp file is created before the download starts. A click while it exists does
            // nothing, so each record downloads only once at a time.
            if (!fileMp4Temp.exists()) {
                com.blankj.utilcode.util.FileUtils.createOrExistsFile(fileMp4Temp);
                // The triangle is disabled, recoloured and given the adapter's downloading bitmap,
                // if the row has a bound view.
                ViewTriangle vT = (ViewTriangle) mAdapter.getViewByPosition(position, R.id.vt_rv_sd_download);
                // 更改颜色
                if (vT != null) {
                    vT.setEnabled(false);
                    vT.setColor(ResourcesCompat.getColor(getResources(), R.color.ffffd000, null));
                    vT.setBitmap(mAdapter.getDownloadingBitmap());
                }
                long startTime = event.playback.startTime;
                // 开始下载
                DownloadObserver downloadObserver = new DownloadObserver(sdFile, fileMp4Temp, startTime) {
                    @Override
                    public void onComplete() {
                    }
                    
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        // Each progress item rebinds the row so the adapter can redraw its
                        // download state.
                        if (binding == null) {
                            return;
                        }
                        mAdapter.notifyItemChanged(position);
                    }
                    
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors also rebind the row. Unlike onNext, this path does not check
                        // binding.
                        mAdapter.notifyItemChanged(position);
                    }
                };
                // Added to disposables with the other subscriptions.
                disposables.add(downloadObserver);
                PlaybackDownloader.getInstance()
                        .downloadPlaybackFile(deviceTid, startTime, downloadObserver);
            }
        }
    }
    
    // ----------------------------------------------------------------
    //                          &j& 逻辑代码实现区
    // ----------------------------------------------------------------
    
    //(1) 销毁事件
    @Override
    public void onDestroy() {
        // Closes the loading dialog so it does not stay on screen once the fragment is destroyed.
        dismissLoading();
        Logger.debug(BackFragment.class.getName(), "onDestroy !!!");
        super.onDestroy();
    }
    
    public BackFragment(ComAdp<T, V> sAdapter) {
        // The adapter's concrete type chooses between the cloud and SD set-up in onViewReady.
        adapter = sAdapter;
    }
    
    public RecyclerView getRecyclerView() {
        // Reads binding directly, so callers must only use it while the view exists.
        return binding.rvBack;
    }
    
    public SmartRefreshLayout getRefreshLayout() {
        // Returns null when binding is null.
        return binding == null ? null : binding.srlBack;
    }
    
    public boolean isAllChecked() {
        // Reads binding without a null check.
        return binding.cbBackAll.isChecked();
    }
    
    /**
     * Whether the list's first load has ended, with or without rows.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        // Set by callers; nothing in this class reads it.
        this.loaded = loaded;
    }

    public boolean isEditMode() {
        return isEditMode;
    }
    
    public void setEditMode(boolean editMode) {
        // Only stores the flag; the layout is driven by onEditBarClick and switchEditMode.
        isEditMode = editMode;
    }
    
    //(6) 绑定布局文件
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        // The binding type MasterFragBackBinding is generated from this layout.
        return R.layout.master_frag_back;
    }
}
