package lanbeno.jinheapp.main.stream.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import app.util.PrefsHelper;
import app.util.TimeUtils;
import app.util.ToastHelper2;

import app.gesture.GestureController;
import app.gesture.ScaleListener;
import app.gesture.PanListener;

import dialog.LoadingDialog;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.stream.adapter.BackAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackCloudAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackSDAdapter;
import lanbeno.jinheapp.main.stream.fragment.BackFragment;
import lanbeno.jinheapp.main.ui.DialogCloudTips;
import lanbeno.jinheapp.main.ui.DialogEvent;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.com.ui.DialogInput;
import calendar.DateGroup;

public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {
    private BackAdapter backAdapter;
    private BackSDAdapter backSdAdapter;
    private DialogInput inputDialog;
    private String currentTid;
    private int guardPosition;
    private ActionCallback callback;
    GestureController commandHelper;
    private BackCloudAdapter cloudAdapter;
    private PanListener.PanCallback shareCallback;
    private ScaleListener.OnScaleChangedListener scaleListener;
    private String currentUid;
    private float startX;
    private float startY;
    private LoadingDialog loadingDialog;
    private DialogDes_1 descDialog;
    private DialogCloudTips cloudTipsDialog;
    private DialogEvent eventDialog;
    private boolean fullScreen;
    boolean isFullScreen;
    private boolean isDemo;
    float currentScale;
    MonitorPlayer monitorPlayer;
    private String currentRecordName = "";
    private final ArrayList<String> cloudEventTypes = new ArrayList<>();
    private final ArrayList<DateGroup> backItems = new ArrayList<>();
    private int pageIndex = 0;
    private long cloudStartTime = 0L, cloudEndTime = 0L;
    private final List<Integer> pageNumbers = new ArrayList<>();
    private final ArrayList<String> cloudDates = new ArrayList<>();
    private final ArrayList<DateGroup> cloudItems = new ArrayList<>();
    private int cloudPushIndex = 0;
    private long dayStartMillis = 0L, dayEndMillis = 0L;
    private int pickerMode = 0;
    private byte errorCode = 0;

    /**
     * pickerMode follows the pager page: 0 refreshes the cloud fragment, 1 the SD fragment. The
     * index must match the order of the strings the dialog lists.
     */
    private void applyPushTypeChoice(View v) {
        int index = eventDialog.getSelectedIndex();
        if (pickerMode == 0) {
            // An index outside 0–2 leaves pageNumbers empty, yet pageIndex still takes that index.
            pageNumbers.clear();
            if (index == 0) {
                // The list always holds two entries and the second is always 32768. Index 0
                // matches the default that initDefaultData seeds.
                pageNumbers.add(32768);
                pageNumbers.add(32768);
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_all));
            } else if (index == 1) {
                pageNumbers.add(1);
                pageNumbers.add(32768);
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_mobile_sensor));
            } else if (index == 2) {
                pageNumbers.add(131072);
                pageNumbers.add(32768);
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_button_detect));
            }
            pageIndex = index;
            finishRefreshing(backAdapter.getCloudFragment().getRefreshLayout());
        } else if (pickerMode == 1) {
            // Indexes 0–4 follow the order of cloudDates. Any other index keeps the previous
            // currentRecordName.
            if (index == 0) {
                currentRecordName = "";
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_all));
            } else if (index == 1) {
                currentRecordName = "pir";
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_mobile_sensor));
            } else if (index == 2) {
                currentRecordName = "key";
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_button_detect));
            } else if (index == 3) {
                currentRecordName = "live";
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_equipment_up));
            } else if (index == 4) {
                currentRecordName = "alltime";
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_all_time));
            }
            cloudPushIndex = index;
            finishRefreshing(backAdapter.getSdFragment().getRefreshLayout());
        }
        eventDialog.dismiss();


    }
    @SuppressLint("ClickableViewAccessibility")
    private void bindTouchListeners() {
        // All three zoom-in controls share one listener and all three zoom-out controls share
        // another, so the same gesture handling applies in both layouts and on the ruler.
        View.OnTouchListener onTouchListener1 = (v, event) -> onZoomTouch(v, event);
        binding.ivStreamZoomIn.setOnTouchListener(onTouchListener1);
        binding.ivStreamLiveFullZoomIn.setOnTouchListener(onTouchListener1);
        binding.ivZoomRulerPlus.setOnTouchListener(onTouchListener1);

        View.OnTouchListener onTouchListener2 =(v, event) -> handleZoomTouch(v, event);

        binding.ivStreamZoomOut.setOnTouchListener(onTouchListener2);
        binding.ivStreamLiveFullZoomOut.setOnTouchListener(onTouchListener2);
        binding.ivZoomRulerMinus.setOnTouchListener(onTouchListener2);
    }

    private void setupPager() {
        // Full screen and demo get a single SD page with no cloud tab. pickerMode is fixed at 1
        // because onPageSelected never fires to change it.
        if (fullScreen || isDemo) {
            pickerMode = 1;
            binding.tvStreamPlaybackCloud.setVisibility(View.GONE);

            binding.tvStreamPlaybackDate.setText(currentUid);
            // This needs initDefaultData to have filled cloudDates first, or the get throws
            // IndexOutOfBoundsException.
            binding.tvStreamPlaybackEvent.setText(cloudDates.get(cloudPushIndex));

            Drawable ivBack = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_stream_sd_selected, null);
            ivBack.setBounds(0, 0, ivBack.getMinimumWidth(), ivBack.getMinimumHeight());
            binding.tvStreamPlaybackSd.setCompoundDrawables(ivBack, null, null, null);
            binding.tvStreamPlaybackSd.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));

            // Constraining all four sides to the SD tab places the highlight background exactly
            // behind it.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.vStreamPlaybackBg.getLayoutParams();
            lp.topToTop = binding.tvStreamPlaybackSd.getId();
            lp.leftToLeft = binding.tvStreamPlaybackSd.getId();
            lp.rightToRight = binding.tvStreamPlaybackSd.getId();
            lp.bottomToBottom = binding.tvStreamPlaybackSd.getId();
            binding.vStreamPlaybackBg.setLayoutParams(lp);

            initBackSdAdapter();
            backAdapter = new BackAdapter(getSupportFragmentManager(), new BackFragment<>(backSdAdapter));
            binding.vpStreamPlayback.setAdapter(backAdapter);

            // Posting defers the work until the tab has been laid out and has real size and
            // position.
            binding.tvStreamPlaybackSd.post(this::refreshLayoutIfBound);
        } else {
            cloudEventTypes.add(getString(R.string.push_type_all));
            cloudEventTypes.add(getString(R.string.push_type_mobile_sensor));
            cloudEventTypes.add(getString(R.string.push_type_button_detect));

            binding.tvStreamPlaybackCloud.setOnClickListener(this);
            binding.vpStreamPlayback.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // An offset of 0 means the page is at rest, so the highlight keeps its current
                    // place.
                    if (positionOffset == 0) {
                        return;
                    }
                    // The highlight slides linearly from startY. For example, startX 200, startY
                    // 40 and offset 0.5 give x = 140.
                    float pixels = startX * positionOffset;
                    binding.vStreamPlaybackBg.setX(startY + pixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // pickerMode tracks the page so applyPushTypeChoice knows which fragment to
                    // refresh.
                    pickerMode = position;

                    Drawable ivCloudBack;
                    Drawable ivBack;
                    if (position == 1) {
                        ivCloudBack = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_stream_cloud_selected, null);
                        ivBack = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_stream_sdcard_unselect, null);
                    } else {
                        ivCloudBack = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_stream_cloud_unselect, null);
                        ivBack = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_stream_sd_selected, null);
                    }
                    binding.tvStreamPlaybackCloud.setTextColor(ResourcesCompat.getColor(getResources(), position == 1 ? R.color.black : R.color.colorPrimaryDark, null));
                    ivCloudBack.setBounds(0, 0, ivCloudBack.getMinimumWidth(), ivCloudBack.getMinimumHeight());
                    binding.tvStreamPlaybackCloud.setCompoundDrawables(ivCloudBack, null, null, null);

                    binding.tvStreamPlaybackSd.setTextColor(ResourcesCompat.getColor(getResources(), position == 1 ? R.color.colorPrimaryDark : R.color.black, null));
                    ivBack.setBounds(0, 0, ivBack.getMinimumWidth(), ivBack.getMinimumHeight());
                    binding.tvStreamPlaybackSd.setCompoundDrawables(ivBack, null, null, null);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            initPlayers();
            initBackSdAdapter();

            // Page order is cloud then SD, so position 0 is the cloud fragment and position 1 the
            // SD fragment.
            backAdapter = new BackAdapter(getSupportFragmentManager(),
                    new BackFragment<>(cloudAdapter),
                    new BackFragment<>(backSdAdapter));
            binding.vpStreamPlayback.setAdapter(backAdapter);

            binding.tvStreamPlaybackCloud.post(this::adjustVideoLayout);
        }
    }

    private void toggleGuard() {
        // guardPosition only toggles between 0 and 1, and the icon is chosen from the value after
        // the flip.
        if (guardPosition == 0) {
            guardPosition = 1;
            ToastHelper2.show(getString(R.string.equipment_rocker_guard_on));
        } else {
            guardPosition = 0;
            ToastHelper2.show(getString(R.string.equipment_rocker_guard_off));
        }
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), guardPosition == 0 ? R.mipmap.mip_guard_off : R.mipmap.mip_guard_on, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvStreamLiveGuard.setCompoundDrawables(drawable, null, null, null);
    }

    private void showCloudTips() {
        if (cloudTipsDialog == null) {
            cloudTipsDialog = new DialogCloudTips(true);
            cloudTipsDialog.setViewClickListener(this::onCloudTipsConfirm);
        }
        // The stored value is compared in seconds. With no stored value it defaults to 0, so the
        // tips show.
        long tipsTime = PrefsHelper.getLong2("SHARE_PRE_CLOUD_TIPS_", 0L);
        // isAdded stops the same fragment instance from being shown twice while it is already
        // attached.
        if (!cloudTipsDialog.isAdded() && System.currentTimeMillis() / 1000 - tipsTime > 0) {
            cloudTipsDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
        }
    }

    private void hideOverlay() {
        binding.ivFingerTrackClick.setVisibility(View.INVISIBLE);
        binding.ivFingerTrackClick.post(this::centerTrackImage);
    }

    private void onSizeAnimationUpdate(int num, View v, ValueAnimator animation) {
        // Animator ticks can still arrive after the binding is released.
        if (binding == null) {
            return;
        }
        ViewGroup.LayoutParams lp = binding.vrStreamLiveFullShake.getLayoutParams();
        int value = (int) animation.getAnimatedValue();
        lp.width = value;
        lp.height = value;
        binding.vrStreamLiveFullShake.setLayoutParams(lp);
        // This fires only when the animated value equals num exactly, normally on the last frame.
        if (num == value) {
            if (v == binding.vrStreamLiveFullShake) {
                binding.ivStreamLiveFullShakeClose.setVisibility(View.VISIBLE);
            } else {
                scheduleControlsHide(num);
            }
        }
    }

    private void showLoading() {
        // The dialog is built once and reused. The isShowing check keeps repeated calls from
        // stacking it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void initDefaultData() {
        // These defaults match the "all" choice (index 0) in applyPushTypeChoice.
        pageNumbers.add(32768);
        pageNumbers.add(32768);

        // The order here fixes the index meaning used by applyPushTypeChoice when pickerMode is 1
        // (all, pir, key, live, alltime).
        cloudDates.add(getString(R.string.push_type_all));
        cloudDates.add(getString(R.string.push_type_mobile_sensor));
        cloudDates.add(getString(R.string.push_type_button_detect));
        cloudDates.add(getString(R.string.push_type_equipment_up));
        cloudDates.add(getString(R.string.push_type_all_time));

        try {
            // An English locale keeps ASCII digits, so the first four characters always parse as
            // the year.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
            currentUid = sdf.format(System.currentTimeMillis());
            binding.tvStreamPlaybackDate.setText(currentUid);

            ArrayList<Long> dayRange = TimeUtils.parseDayRange(currentUid);
            dayStartMillis = dayRange.get(0);
            dayEndMillis = dayRange.get(1);

            int year = Integer.parseInt(currentUid.substring(0, 4));
            cloudItems.add(new DateGroup(year));

            // Full-screen and demo stop here, so the cloud range stays 0 and backItems stays
            // empty.
            if (fullScreen || isDemo) {
                return;
            }
            currentTid = currentUid;
            cloudStartTime = dayRange.get(0);
            cloudEndTime = dayRange.get(1);
            backItems.add(new DateGroup(year));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateSignalIcons(int signal, boolean battery) {
        // Negative readings map to bars as: at or below -90 is 1, -89 to -71 is 2, -70 to -51 is
        // 3, and -50 or above is 4.
        if (signal < 0) {
            if (signal <= -90) {
                binding.ivStreamEquipmentSignal.setImageResource(battery ? R.mipmap.mip_signal_4g_1 : R.drawable.vector_signal_wifi_1);
                binding.ivStreamLiveFullSignal.setImageResource(battery ? R.mipmap.mip_signal_full_4g_1 : R.drawable.vector_signal_wifi_1);
            } else if (signal >= -50) {
                binding.ivStreamEquipmentSignal.setImageResource(battery ? R.mipmap.mip_signal_4g_4 : R.drawable.vector_signal_wifi_4);
                binding.ivStreamLiveFullSignal.setImageResource(battery ? R.mipmap.mip_signal_full_4g_4 : R.drawable.vector_signal_wifi_4);
            } else {
                binding.ivStreamEquipmentSignal.setImageResource(signal >= -70 ? battery ? R.mipmap.mip_signal_4g_3 : R.drawable.vector_signal_wifi_3 :
                        battery ? R.mipmap.mip_signal_4g_2 : R.drawable.vector_signal_wifi_2);
                binding.ivStreamLiveFullSignal.setImageResource(signal >= -70 ? battery ? R.mipmap.mip_signal_full_4g_3 : R.drawable.vector_signal_wifi_3 :
                        battery ? R.mipmap.mip_signal_full_4g_2 : R.drawable.vector_signal_wifi_2);
            }
        } else {
            // Non-negative readings map as: at or below 25 is 1, 26 to 49 is 2, 50 to 74 is 3, and
            // 75 or above is 4. battery chooses the 4G icon set over the wifi set.
            if (signal <= 25) {
                binding.ivStreamEquipmentSignal.setImageResource(battery ? R.mipmap.mip_signal_4g_1 : R.drawable.vector_signal_wifi_1);
                binding.ivStreamLiveFullSignal.setImageResource(battery ? R.mipmap.mip_signal_full_4g_1 : R.drawable.vector_signal_wifi_1);
            } else if (signal >= 75) {
                binding.ivStreamEquipmentSignal.setImageResource(battery ? R.mipmap.mip_signal_4g_4 : R.drawable.vector_signal_wifi_4);
                binding.ivStreamLiveFullSignal.setImageResource(battery ? R.mipmap.mip_signal_full_4g_4 : R.drawable.vector_signal_wifi_4);
            } else {
                binding.ivStreamEquipmentSignal.setImageResource(signal >= 50 ? battery ? R.mipmap.mip_signal_4g_3 : R.drawable.vector_signal_wifi_3 :
                        battery ? R.mipmap.mip_signal_4g_2 : R.drawable.vector_signal_wifi_2);
                binding.ivStreamLiveFullSignal.setImageResource(signal >= 50 ? battery ? R.mipmap.mip_signal_full_4g_3 : R.drawable.vector_signal_wifi_3 :
                        battery ? R.mipmap.mip_signal_full_4g_2 : R.drawable.vector_signal_wifi_2);
            }
        }
        // Only the inline icon's visibility is set here. The full-screen icon gets its image but
        // not its visibility.
        binding.ivStreamEquipmentSignal.setVisibility(View.VISIBLE);
    }

    private void showInputDialog(int num, int value, String txt, boolean show, boolean hide) {
        // Constructor arguments apply only on the first call. Later calls change only the settings
        // applied below.
        if (inputDialog == null) {
            inputDialog = new DialogInput(getString(R.string.setting_success), txt != null ? txt : getString(R.string.equipment_rocker_preset), show);
        }
        // Input is capped at 31 bytes, not characters, so multi-byte text allows fewer characters.
        inputDialog.setMaxBytes(31);
        // Without explicit text, the hint is the preset label followed by its number.
        inputDialog.setHint(txt == null ? getString(R.string.equipment_rocker_preset) + num : txt);
        inputDialog.setAlwaysEnabled(true);
        inputDialog.setCancelEnabled(show);
        inputDialog.setCancelable(show);
        // The listener is replaced on every call so it uses this call's num, value and hide.
        inputDialog.setViewClickListener(v -> dismissAndSavePreset(num, hide, value, v));
        if (!inputDialog.isAdded()) {
            inputDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
        }
    }

    private void sendZoomCommand(View v) {
        descDialog.dismiss();
        showLoading();
        // A non-zero return counts as failure. On success the loading dialog stays up, since
        // nothing here dismisses it.
        int i = monitorPlayer.sendUserData("{\"data\":{\"zoom\":100}}".getBytes());
        if (i != 0) {
            ToastHelper2.show(getString(R.string.equipment_other_err));
            dismissDialog();
        }
    }



}
