/*
 * A fragment that shows device events on three ViewPager tabs, filtered by one chosen day and one
 * device or all devices. The query range, the selected device id and the current tab are kept as
 * fields and exposed through getters. Changing tab, device or visibility asks the cloud API for
 * the days that have events and marks them in per-year DateGroup objects, which are handed to the
 * date dialog. Choosing a date or device flags all three pages for refresh and reloads only the
 * visible one. onViewReady must run before any click or visibility change, because it creates
 * typeAdapter and the first date range.
 */
package lanbeno.jinheapp.main.event.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.http.CloudApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.util.StatusBarUtils;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.EventSection;
import lanbeno.jinheapp.main.databinding.MasterFragEventBinding;
import lanbeno.jinheapp.main.device.fragment.DeviceRoleFragment;
import lanbeno.jinheapp.main.event.adapter.EventTypeAdapter;
import lanbeno.jinheapp.main.ui.DialogDate;
import lanbeno.jinheapp.main.ui.DialogEventOfDevice;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.http.HttpBody;

import calendar.DateGroup;

public class EventFragment extends ComBindFragment<MasterFragEventBinding> implements View.OnClickListener {
    /**
     * Stays null until onViewReady; the click, selection and hidden-change paths all dereference
     * it without a check.
     */
    private EventTypeAdapter typeAdapter = null;
    private float indicatorX;//指示器初始x坐标
    private float indicatorDelta;//指示器每页移动的距离
    private int currentTab = 0;//当前页下标
    private long startTime = 0L;//查询起始时间
    private long endTime = 0L;//查询截止时间
    private DialogDate dateDialog;
    private DialogEventOfDevice deviceDialog;
    /**
     * -1 means all devices. It is sent to the API as the string "-1" and shown as the
     * all-equipment label.
     */
    private long deviceId = -1;
    /**
     * Mirrors the last value passed to onHiddenChanged and is read through isFragmentHidden.
     */
    private boolean hidden = false;
    /**
     * Holds one DateGroup per year seen. onViewReady seeds it with the current year and
     * requestEvents appends more. Groups are never removed, and the same list is handed to the
     * date dialog.
     */
    private final ArrayList<DateGroup> years = new ArrayList<>();


    /**
     * Reads the device list from the host activity, so the host must be a ComMainActivity. A null
     * or empty list only shows the empty layout and leaves deviceId as it was.
     */
    private void updateDeviceView() {
        List<UserDevice> devices = ((ComMainActivity) getActivity()).getDeviceList();
        if (devices == null || devices.size() == 0) {
            binding.layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.layoutEmpty.setVisibility(View.GONE);
            // With exactly one device it is selected automatically, overwriting any earlier
            // deviceId. The picker is disabled and loses its arrow.
            if (devices.size() == 1) {//1台
                UserDevice userDevice = devices.get(0);
                deviceId = userDevice.device.getId();
                binding.tvDevice.setText(userDevice.device.getDevName());
                binding.tvDevice.setClickable(false);
                binding.tvDevice.setEnabled(false);
                binding.tvDevice.setCompoundDrawables(null, null, null, null);
            } else {//多台
                // If the saved id is not in the list, the label keeps its previous text while
                // deviceId is left unchanged.
                if (deviceId != -1) {
                    for (UserDevice d : devices) {
                        if (d.device.getId() == deviceId) {
                            binding.tvDevice.setText(d.device.getDevName());
                            break;
                        }
                    }
                }
                binding.tvDevice.setClickable(true);
                binding.tvDevice.setEnabled(true);
                Drawable rightDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_arrow_right_green, null);
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the arrow would have no size.
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                binding.tvDevice.setCompoundDrawables(null, null, rightDrawable, null);
            }
        }
    }

    /**
     * Fetches the days that have events for the current user, device and tab, then marks them in
     * years. All three query values are encrypted with AesCipher.encryptUrl before the call.
     */
    private void requestEvents() {
        HttpSubscriber<HttpBody<String>> subscriber = new HttpSubscriber<HttpBody<String>>(getActivity(), false) {
            @Override
            public void onNext(HttpBody<String> body) {
                super.onNext(body);
                // A -401 code ends handling without touching years. Any other non-zero code also
                // leaves years unchanged.
                if (body.code == -401) return;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                if (body.code == 0) {
                    // Marks are reset only when data is non-empty. An empty data string therefore
                    // keeps the previous marks.
                    if (!TextUtils.isEmpty(body.data)) {
                        List<Long> list = JsonUtils.fromJsonList(body.data, Long.class);
                        for (DateGroup dateGroup : years) {
                            dateGroup.reset();
                        }
                        for (Long aLong : list) {
                            // Values are seconds and are multiplied by 1000 for milliseconds, then
                            // formatted in the formatter's time zone. parseInt drops leading
                            // zeros, so month text 05 becomes 5 and matches monthItem.month.
                            String[] dateArray = format.format(aLong * 1000).split("-");
                            int year = Integer.parseInt(dateArray[0]);
                            int month = Integer.parseInt(dateArray[1]);
                            int day = Integer.parseInt(dateArray[2]);
                            DateGroup dateGroup = null;
                            // Finds the year's group or appends a new one, so years is in
                            // insertion order, not sorted.
                            for (DateGroup g : years) {
                                if (year == g.year) {
                                    dateGroup = g;
                                    break;
                                }
                            }
                            if (dateGroup == null) {
                                dateGroup = new DateGroup(year);
                                years.add(dateGroup);
                            }
                            // Sets hasRecord on the matching month and day. If the group has no
                            // such month or day, nothing is marked for that timestamp.
                            for (DateGroup.Month monthItem : dateGroup.months) {
                                if (monthItem.month == month) {
                                    monthItem.hasRecord = true;
                                    for (DateGroup.Day dayItem : monthItem.days) {
                                        if (dayItem.day == day) {
                                            dayItem.hasRecord = true;
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public boolean shouldShowError() {
                return false;
            }
        };
        disposables.add(subscriber);
        String enUid = AesCipher.encryptUrl(String.valueOf(((ComMainActivity) getActivity()).getMainUser().getId()));
        // The nested ternary maps tabs to types: tab 1 gives "100", tab 2 gives "104", and every
        // other tab (tab 0) gives "-1".
        String enType = AesCipher.encryptUrl(currentTab != 1 ? currentTab != 2 ? "-1" : "104" : "100");
        String enDeviceId = AesCipher.encryptUrl(String.valueOf(deviceId));
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().getEventDates(enUid, enDeviceId, enType), subscriber, 3);
    }

    /**
     * Called from the date dialog's click. The day string is turned into a start/end pair by
     * TimeUtils.parseDayRange, index 0 being the start and index 1 the end.
     */
    private void onDateSelected(View view) {
        String currentTime = dateDialog.getDateString();
        try {
            // The label is set before parsing, so if parsing throws, the label changes while
            // startTime and endTime keep their old values.
            binding.tvDate.setText(currentTime);
            ArrayList<Long> times = TimeUtils.parseDayRange(currentTime);
            startTime = times.get(0);
            endTime = times.get(1);
            // All three pages are flagged, but only the current one reloads now; the others rely
            // on the flag.
            typeAdapter.getFirstFragment().setNeedRefresh(true);
            typeAdapter.getSecondFragment().setNeedRefresh(true);
            typeAdapter.getThirdFragment().setNeedRefresh(true);
            typeAdapter.getFragment(currentTab).autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateDialog.dismiss();
    }

    /**
     * Only clicks on the switch icon act. An item with a null dataBean selects all devices (-1).
     */
    private void onDeviceSelected(ArrayList<EventSection> sections, BaseQuickAdapter adapter, View view, int position) {
        EventSection eventSection = sections.get(position);
        if (view.getId() == R.id.iv_event_qeuipment_switch) {
            if (eventSection.dataBean != null) {
                deviceId = eventSection.dataBean.device.getId();
                binding.tvDevice.setText(eventSection.dataBean.device.getDevName());
            } else {
                deviceId = -1;
                binding.tvDevice.setText(getString(R.string.all_equipment));
            }
            typeAdapter.getFirstFragment().setNeedRefresh(true);
            typeAdapter.getSecondFragment().setNeedRefresh(true);
            typeAdapter.getThirdFragment().setNeedRefresh(true);
            typeAdapter.getFragment(currentTab).autoRefresh();
            // Event dates depend on the device, so the marks are fetched again after the switch.
            requestEvents();
            deviceDialog.dismiss();
        }
    }

    /**
     * Used as a delayed fallback after unhiding. It recomputes the indicator geometry and jumps to
     * page 0 without animation.
     */
    private void selectFirstTab() {
        indicatorX = binding.indicator.getX();
        // The delta is the distance from the indicator's centre to the second tab's centre, plus
        // 1. Example: a tab at x=200 with width 100 and an indicator at x=40 with width 20 give
        // 250 + 1 - 50 = 201. The same delta is applied per page, which assumes evenly spaced
        // tabs.
        indicatorDelta = binding.tvTabSecond.getWidth() * 1f / 2 + binding.tvTabSecond.getX() + 1f - (binding.indicator.getWidth() * 1f / 2 + binding.indicator.getX());
        binding.tvTabFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.tvTabSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.tvTabThird.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        binding.viewPager.setCurrentItem(0, false);
        // Set directly because setCurrentItem does not call onPageSelected when page 0 is already
        // current.
        currentTab = 0;
        typeAdapter.getFragment(0).autoRefresh();
    }

    /**
     * Widths and positions read 0 before layout, so this is posted from onViewReady rather than
     * called directly.
     */
    private void updateIndicatorPosition() {
        indicatorX = binding.indicator.getX();
        indicatorDelta = binding.tvTabSecond.getWidth() * 1f / 2 + binding.tvTabSecond.getX() + 1f - (binding.indicator.getWidth() * 1f / 2 + binding.indicator.getX());
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        StatusBarUtils.setStatusBarColor2(getActivity(), ResourcesCompat.getColor(getResources(), R.color.white, null));

        //初始化startTime、endTime并同时初始化查询日期
        try {
            // The first range is today's date in "yyyy.MM.dd" form. The year is read from its
            // first four characters to seed years.
            String currentTime = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(System.currentTimeMillis());
            binding.tvDate.setText(currentTime);
            ArrayList<Long> times = TimeUtils.parseDayRange(currentTime);
            startTime = times.get(0);
            endTime = times.get(1);
            int year = Integer.parseInt(currentTime.substring(0, 4));
            DateGroup dateGroup = new DateGroup(year);
            years.add(dateGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Caps the device label at half the screen width minus 12 pixels.
        binding.tvDevice.setMaxWidth(ScreenUtils.getScreenWidth() / 2 - 12);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the page has settled, and the indicator is left where it
                // is. Otherwise x = indicatorX + delta × (position + offset); with delta 201,
                // halfway from page 0 to 1 gives indicatorX + 100.5.
                if (positionOffset == 0) return;
                float newX = indicatorX + indicatorDelta * position + indicatorDelta * positionOffset;
                binding.indicator.setX(newX);
            }

            @Override
            public void onPageSelected(int position) {
                // Bolds only the selected tab, then re-requests dates because the event type
                // depends on currentTab.
                currentTab = position;
                switch (currentTab) {
                    case 0:
                        binding.tvTabFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        binding.tvTabSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        binding.tvTabThird.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        binding.tvTabSecond.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        binding.tvTabFirst.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        binding.tvTabThird.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 2:
                        binding.tvTabThird.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        binding.tvTabFirst.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        binding.tvTabSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                }
                requestEvents();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        typeAdapter = new EventTypeAdapter(getChildFragmentManager());
        // With three pages, a limit of 2 keeps every page alive.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(typeAdapter);
        // The device is resolved before the first request, so a single-device user's id is already
        // in the query.
        updateDeviceView();
        requestEvents();
        binding.indicator.post(() -> updateIndicatorPosition());
        binding.tvTabFirst.setOnClickListener(this);
        binding.tvTabSecond.setOnClickListener(this);
        binding.tvTabThird.setOnClickListener(this);
        binding.tvDate.setOnClickListener(this);
        binding.tvDevice.setOnClickListener(this);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.master_frag_event;
    }

    @Override
    public void onClick(View v) {
        // Tab taps only change the page; onPageSelected then updates the fonts and the dates.
        if (v == binding.tvTabFirst) {
            binding.viewPager.setCurrentItem(0, true);
        } else if (v == binding.tvTabSecond) {
            binding.viewPager.setCurrentItem(1, true);
        } else if (v == binding.tvTabThird) {
            binding.viewPager.setCurrentItem(2, true);
        } else if (v == binding.tvDate) {
            // The dialog is built once and reused. Its data is reloaded on each open with years
            // and the current startTime. The isAdded check prevents showing the same dialog
            // fragment twice.
            if (dateDialog == null) dateDialog = new DialogDate(true);
            dateDialog.setData(years, startTime);
            dateDialog.setViewClick(v1 -> onDateSelected(v1));
            if (!dateDialog.isAdded())
                dateDialog.show(getChildFragmentManager(), DeviceRoleFragment.class.getName());
        } else if (v == binding.tvDevice) {
            // Builds the picker list as four parts: an "all" header, a single all-devices row, a
            // "mine" header with role 0 devices, and a "shared" header with role 1 devices. A row
            // is checked when its id equals deviceId, and devices with other roles are left out.
            List<UserDevice> devices = ((ComMainActivity) getActivity()).getDeviceList();
            ArrayList<EventSection> sections = new ArrayList<>();
            sections.add(new EventSection(true, getString(R.string.all), false, null));
            sections.add(new EventSection(false, "", deviceId == -1, null));
            sections.add(new EventSection(true, getString(R.string.mine), false, null));
            for (UserDevice d : devices) {
                if (d.role == 0)
                    sections.add(new EventSection(false, "", deviceId == d.device.getId(), d));
            }
            sections.add(new EventSection(true, getString(R.string.share_from_others), false, null));
            for (UserDevice d : devices) {
                if (d.role == 1)
                    sections.add(new EventSection(false, "", deviceId == d.device.getId(), d));
            }
            // The click lambda captures this call's sections list, so positions match the list the
            // dialog shows.
            if (deviceDialog == null) deviceDialog = new DialogEventOfDevice(sections, true);
            else deviceDialog.setSections(sections);
            deviceDialog.setViewClick((adapter, view, position) -> onDeviceSelected(sections, adapter, view, position));
            if (!deviceDialog.isAdded())
                deviceDialog.show(getChildFragmentManager(), DeviceRoleFragment.class.getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs that are still added are dismissed when the fragment is destroyed.
        if (deviceDialog != null && deviceDialog.isAdded()) deviceDialog.dismiss();
        if (dateDialog != null && dateDialog.isAdded()) dateDialog.dismiss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            typeAdapter.getFirstFragment().setNeedRefresh(true);
            typeAdapter.getSecondFragment().setNeedRefresh(true);
            typeAdapter.getThirdFragment().setNeedRefresh(true);
        } else {
            requestEvents();
            StatusBarUtils.setStatusBarColor2(getActivity(), ResourcesCompat.getColor(getResources(), R.color.white, null));
            updateDeviceView();
            // If the current page's binding does not exist yet, the fragment waits 500 ms and then
            // falls back to the first tab.
            if (typeAdapter.getFragment(currentTab).getBinding() != null) {
                typeAdapter.getFragment(currentTab).autoRefresh();
            } else {
                ThreadUtils.runOnUiThreadDelayed(() -> selectFirstTab(), 500);
            }
        }
    }

    /**
     * startTime and endTime come from parseDayRange for the chosen day. They stay 0 if parsing
     * failed in onViewReady.
     */
    public long getEndTime() {
        return endTime;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isFragmentHidden() {
        return hidden;
    }
}
