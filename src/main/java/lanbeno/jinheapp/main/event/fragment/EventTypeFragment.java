/*
 * Shows a paged, pull-to-refresh list of device events of one type inside a parent EventFragment,
 * which supplies the time range and device for each request. Refresh restarts at page 1 and
 * load-more asks for the next page. The response handler replaces, appends or shows an empty or
 * error state, and steps the page back when a load-more fails. Tapping a snapshot opens
 * EventViewAct with a shared-element transition located through the static selectedImgUrl.
 * Deletions made in that activity come back through onActivityResult and are removed from the
 * list.
 */
package lanbeno.jinheapp.main.event.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import app.http.CloudApiClient;
import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.ThreadPools;
import app.util.ToastHelper2;

import dalralia.jinhe.tool.glide.GlideApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterFragEventTypeBinding;
import lanbeno.jinheapp.main.event.activity.EventViewAct;
import lanbeno.jinheapp.main.event.adapter.EventAdapter;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.data.data.DeviceEvent;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.http.HttpBody;

public class EventTypeFragment extends ComBindFragment<MasterFragEventTypeBinding> {
    /**
     * Backing list handed to EventAdapter and mutated in place, so every change must be followed
     * by a notify call. The delete handler, the snapshot click and the shared-element callback all
     * read this same list.
     */
    private final ArrayList<DeviceEvent> deviceEvents = new ArrayList<>();
    private EventAdapter eventAdapter;
    /**
     * One-based page number. Load-more increments it before the request and failure handlers
     * decrement it, so a failed page is asked for again on the next load-more.
     */
    private int pageIndex = 1;
    /**
     * Starts true so the first onResume loads data. loadEvents clears it once a request is sent,
     * and setEventType or setNeedRefresh set it again.
     */
    private boolean needRefresh = true;
    /**
     * Mapped in loadEvents: 1 sends type "100", 2 sends "104", and any other value sends "-1".
     */
    private int eventType;

    private SharedElementCallback sharedCallback;
    /**
     * Static, so it is shared by every instance. A snapshot tap sets it, and the exit
     * shared-element callback reads it and clears it after mapping a view.
     */
    public static String selectedImgUrl;

    public EventTypeFragment() {
    }

    public EventTypeFragment(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Only marks the list stale; the reload happens on the next onResume, and only if the parent
     * fragment is not hidden then.
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
        needRefresh = true;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.master_frag_event_type;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        ComMainActivity comMainActivity = (ComMainActivity) getActivity();
        eventAdapter = new EventAdapter(deviceEvents, comMainActivity);
        binding.recycler.setLayoutManager(new LinearLayoutManager(Utils.getApp().getApplicationContext()));
        binding.recycler.setAdapter(eventAdapter);
        // Only the snapshot view is registered for child clicks, so onEventSnapClick receives no
        // other view ids.
        eventAdapter.addChildClickViewIds(R.id.iv_rv_event_snap);
        eventAdapter.setOnItemChildClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> EventTypeFragment.this.onEventSnapClick(
            comMainActivity, adapter, view, position
        ));

        binding.refreshLayout.setOnRefreshListener(EventTypeFragment.this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(EventTypeFragment.this::onLoadMore);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the startActivityForResult call in onEventSnapClick, and result
        // code 2 is how the viewer reports deletions.
        if (requestCode == 2 && resultCode == 2 && data != null) {
            String deleteJson = data.getStringExtra("EXTRA_DELETE_JSON");
            if (!TextUtils.isEmpty(deleteJson)) {
                try {
                    Logger.debug(EventTypeFragment.class.getName(), " deleteJson : " + deleteJson);
                    // Each entry holds uid, did and createDate, and all three must equal a listed
                    // event's fields. Only the first match per entry is taken, and entries with no
                    // match are ignored. For example, if two entries come back and one matches,
                    // exactly one event is removed.
                    JSONArray eventList = new JSONArray(deleteJson);
                    int length = eventList.length();
                    ArrayList<DeviceEvent> delEvents = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = eventList.getJSONObject(i);
                        long uid = obj.getLong("uid");
                        long did = obj.getLong("did");
                        long createDate = obj.getLong("createDate");
                        for (DeviceEvent deviceEvent : deviceEvents) {
                            if (deviceEvent.uid == uid && deviceEvent.did == did && deviceEvent.createDate == createDate) {
                                delEvents.add(deviceEvent);
                                break;
                            }
                        }
                    }
                    // With nothing matched the list is left as it was and no redraw happens.
                    if (delEvents.size() == 0) {
                        return;
                    }
                    deviceEvents.removeAll(delEvents);
                    Logger.debug(EventTypeFragment.class.getName(), "deviceEvents.size() ：" + deviceEvents.size());
                    eventAdapter.notifyDataSetChanged();
                    // Removing the last remaining event switches the adapter to its empty view.
                    if (deviceEvents.size() == 0) {
                        eventAdapter.showEmptyView(getString(R.string.no_mess), R.drawable.vector_no_data_box);
                    }
                } catch (JSONException e) {
                    // delEvents is only applied after the whole array parses, so a malformed entry
                    // leaves the list unchanged.
                    e.printStackTrace();
                }

            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The parent must be an EventFragment; it is cast without a check here and again in
        // loadEvents.
        EventFragment parentFragment = (EventFragment) getParentFragment();
        if (needRefresh && !parentFragment.isFragmentHidden()) {
            // Triggers the layout's refresh listener, which leads to onRefresh and a page-1 load.
            binding.refreshLayout.autoRefresh();
        }
    }

    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout ref) {
        reload(true);
    }

    private void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout ref) {
        reload(false);
    }

    /**
     * On refresh the page becomes 1; on load-more it grows by one, so a load-more after page 3
     * requests page 4.
     */
    private void reload(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        loadEvents();
    }

    private void onEventSnapClick(ComMainActivity comMainActivity, BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.iv_rv_event_snap) {
            // The position indexes deviceEvents directly, because the adapter was built on that
            // same list.
            DeviceEvent deviceEvent = deviceEvents.get(position);
            // Events whose URL is empty are skipped; this includes URLs cleared by the preload in
            // loadEvents after a failed image load.
            if (TextUtils.isEmpty(deviceEvent.imgUrl)) {
                return;
            }
            selectedImgUrl = deviceEvent.imgUrl;
            ArrayList<UserDevice> userDevices = comMainActivity.getDeviceList();
            ArrayList<DeviceEvent> events = new ArrayList<>();
            for (DeviceEvent event : deviceEvents) {
                // Only URLs containing a picture extension go to the viewer, so the viewer's index
                // can differ from the adapter position. For example, if the tapped row is at
                // position 3 and one earlier row has no picture extension, pos becomes 2.
                if (!TextUtils.isEmpty(event.imgUrl) && (event.imgUrl.contains(".jpg") || event.imgUrl.contains(".jpeg") || event.imgUrl.contains(".png"))) {
                    events.add(event);
                }
            }
            if (events.size() == 0) {
                return;
            }
            // Stays 0 when the tapped URL has no picture extension, so the viewer then opens at
            // the first picture.
            int pos = 0;
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).imgUrl.equals(selectedImgUrl)) {
                    pos = i;
                    break;
                }
            }
            View iv = view.findViewById(R.id.iv_rv_event_snap);
            // The viewer's shared element must use the same transition name, "tran_img_pre", for
            // the animation to pair the views.
            androidx.core.util.Pair<View, String> twoPairs = Pair.create(iv, "tran_img_pre");
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(getActivity(), twoPairs);
            Intent intent = new Intent(getActivity(), EventViewAct.class);
            intent.putExtra("EXTRA_ALBUM_DATA", events);
            intent.putExtra("EXTRA_USER_DEVICE", userDevices);
            intent.putExtra("EXTRA_ALBUM_POS", pos);
            startActivityForResult(intent, 2, optionsCompat.toBundle());
            // Registered on each launch so that the return transition finds the row for the image
            // selected now.
            setSharedElementCallback();

        }
    }

    /**
     * Creates the callback once and reuses it; each call installs it again as the host activity's
     * exit callback.
     */
    private void setSharedElementCallback() {
        if (sharedCallback == null) {
            sharedCallback = new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    super.onMapSharedElements(names, sharedElements);
                    if (binding == null) {
                        return;
                    }
                    if (selectedImgUrl == null) {
                        return;
                    }
                    int position = 0;
                    for (int i = 0; i < deviceEvents.size(); i++) {
                        if (deviceEvents.get(i).imgUrl.equals(selectedImgUrl)) {
                            position = i;
                            break;
                        }
                    }
                    // Returns null when that row is not currently laid out. Nothing is then
                    // mapped, and selectedImgUrl is kept.
                    RecyclerView.ViewHolder selectedViewHolder = binding.recycler.findViewHolderForLayoutPosition(position);
                    if (selectedViewHolder == null) {
                        return;
                    }
                    View view = selectedViewHolder.itemView.findViewById(R.id.iv_rv_event_snap);
                    if (view != null) {
                        sharedElements.put(names.get(0), view);
                    }
                    selectedImgUrl = null;
                }
            };
        }
        getActivity().setExitSharedElementCallback(sharedCallback);

    }

    private void loadEvents() {
        HttpSubscriber<String> subscriber = new HttpSubscriber<String>(getActivity(), false) {

            // On a refresh this draws its own error state in the list and ends the refresh. On a
            // load-more it steps the page back and ends the load-more.
            @Override
            public boolean shouldShowError() {
                // Page 1 shows the error inside the list. A later page rolls pageIndex back so the
                // same page is retried. Returning false stops the subscriber from showing its own
                // error.
                if (pageIndex == 1) {
                    binding.refreshLayout.finishRefresh();
                    eventAdapter.notifyDataSetChanged();
                    eventAdapter.showEmptyView(EventTypeFragment.this.getString(R.string.http_code_other_2), R.drawable.vector_no_data_ufo);
                } else {
                    pageIndex--;
                    binding.refreshLayout.finishLoadMore();
                }
                return false;
            }

            @Override
            public void onNext(HttpBody<String> body) {
                super.onNext(body);
                if (body.code == -401) {
                   
                } else if (body.code == 0) {
                    // Empty response data is treated the same as an empty list.
                    List<DeviceEvent> eventList = body.data.equals("") ? null : JsonUtils.fromJsonList(body.data, DeviceEvent.class);
                    // Old rows are dropped only when the first page brings data, and the
                    // no-more-data flag is reset so load-more can run again.
                    if (eventList != null && eventList.size() > 0 && pageIndex == 1) {
                        deviceEvents.clear();
                        binding.refreshLayout.resetNoMoreData();
                    }
                    // An empty first page clears the list and shows the empty view. An empty later
                    // page ends load-more with no more data, and pageIndex keeps the empty page's
                    // number.
                    if (eventList == null || eventList.size() == 0) {
                        if (pageIndex == 1) {
                            binding.refreshLayout.finishRefresh();
                            binding.refreshLayout.setNoMoreData(true);
                            deviceEvents.clear();
                            eventAdapter.notifyDataSetChanged();
                            eventAdapter.showEmptyView(getString(R.string.no_mess), R.drawable.vector_no_data_box);
                            return;
                        }
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // Preload the snapshots; an image that fails to load gets its URL cleared
                        ThreadPools.getBoundedPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Runs off the UI thread and doesn't block the append below. A
                                // failed load clears the event's URL, so later snapshot taps on
                                // that event are ignored.
                                for (DeviceEvent deviceEvent : eventList) {
                                    GlideApp.with(Utils.getApp().getApplicationContext())
                                        .asBitmap()
                                        .load(deviceEvent.imgUrl)
                                        .into(new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                deviceEvent.imgUrl = "";
                                            }

                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                            }
                                        });
                                }
                            }
                        });
                        // Appends at once, without waiting for the preload.
                        deviceEvents.addAll(eventList);
                        eventAdapter.notifyDataSetChanged();
                        if (pageIndex == 1) {
                            
                            binding.refreshLayout.finishRefresh();
                        } else {
                            binding.refreshLayout.finishLoadMore();
                        }
                        
                        // Load-more is enabled again after any page that brought data.
                        binding.refreshLayout.setEnableLoadMore(true);
                    }

                } else {
                    // Any other non-zero code is treated as a failure. Code -429 also shows a
                    // toast. A failed load-more rolls the page back as in shouldShowError.
                    if (body.code == -429) {
                        ToastHelper2.show(getString(R.string.http_code_429));
                    }
                    if (pageIndex == 1) {
                        binding.refreshLayout.finishRefresh();
                    } else {
                        pageIndex--;
                        binding.refreshLayout.finishLoadMore();
                    }
                    binding.refreshLayout.setEnableLoadMore(true);
                }
            }
        };
        disposables.add(subscriber);
        User user = ((ComMainActivity) getActivity()).getMainUser();
        // Captures the page number when the request is built, so the value sent is the one set by
        // reload.
        int loadPage = pageIndex;

        EventFragment eventFragment = (EventFragment) getParentFragment();
        long beginTime = eventFragment.getStartTime();
        long endTime = eventFragment.getEndTime();
        long selectedDeviceId = eventFragment.getDeviceId();
        String eventTypeStr;
        if (eventType == 1) {
            eventTypeStr = "100";
        } else if (eventType == 2) {
            eventTypeStr = "104";
        } else {
            eventTypeStr = "-1";
        }
        // Each value is formatted with Locale.ENGLISH so the digits stay ASCII in any device
        // locale, then encrypted separately before it goes into the request.
        String userIdStr = AesCipher.encryptUrl(String.format(Locale.ENGLISH, "%d", user.getId()));
        eventTypeStr = AesCipher.encryptUrl(eventTypeStr);
        String beginTimeStr = AesCipher.encryptUrl(String.format(Locale.ENGLISH, "%d", beginTime));
        String endTimeStr = AesCipher.encryptUrl(String.format(Locale.ENGLISH, "%d", endTime));
        String selectedDeviceIdStr = AesCipher.encryptUrl(String.format(Locale.ENGLISH, "%d", selectedDeviceId));

        String pageIndexStr = AesCipher.encryptUrl(String.format(Locale.ENGLISH, "%d", loadPage));
        // Page size is fixed at 20 events per request.
        String countPerPageStr = AesCipher.encryptUrl("20");

        CloudApiClient.getInstance().execute(
            CloudApiClient.getInstance().getApiService().getDeviceEvents(
                userIdStr, selectedDeviceIdStr, eventTypeStr, beginTimeStr, endTimeStr, pageIndexStr, countPerPageStr
            ), subscriber, 1
        );
        // Cleared as soon as the request is issued, whatever its outcome, so only a new
        // setEventType or setNeedRefresh makes onResume reload again.
        needRefresh = false;
    }

    /**
     * Lets the parent start a refresh directly; this goes through the same listener as
     * pull-to-refresh.
     */
    public void autoRefresh() {
        binding.refreshLayout.autoRefresh();
    }

    /**
     * Lets the parent mark the list stale so the next onResume reloads it.
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
