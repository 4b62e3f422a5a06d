/*
 * Shows nine calibration point images over a background, and tracks which point is selected and
 * which are confirmed. The constructor inflates the layout, collects the images in order,
 * highlights the first and posts a sizing pass. Clicks select a point and report its confirmed
 * state to the listener. onCalibrationSet confirms the selected point and moves the highlight to
 * the first open one, and hiding with GONE resets both selection and confirmations.
 */
package dalralia.jinhe.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;

/**
 * 云台校准视图
 */
public class PtzCalibrationLayout extends ConstraintLayout implements View.OnClickListener {

    private int selectedIndex = 0;
    /**
     * Order matters: indices 0 to 8 match iv_calibration_1 to iv_calibration_9, and
     * refreshSelection picks the lowest unconfirmed index.
     */
    private final ArrayList<ViewPtzCalibrationImage> images = new ArrayList<>();
    private CalibrationListener listener;

    public interface CalibrationListener {
        void onCalibrationChanged(boolean isConfirmed);
    }

    public PtzCalibrationLayout(Context context) {
        this(context, null);
    }

    public PtzCalibrationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtzCalibrationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View rootView = View.inflate(context, R.layout.ui_ptz_calibration_layout, this);
        ViewPtzCalibrationImage calibrationImage1 = rootView.findViewById(R.id.iv_calibration_1);
        ViewPtzCalibrationImage calibrationImage2 = rootView.findViewById(R.id.iv_calibration_2);
        ViewPtzCalibrationImage calibrationImage3 = rootView.findViewById(R.id.iv_calibration_3);
        ViewPtzCalibrationImage calibrationImage4 = rootView.findViewById(R.id.iv_calibration_4);
        ViewPtzCalibrationImage calibrationImage5 = rootView.findViewById(R.id.iv_calibration_5);
        ViewPtzCalibrationImage calibrationImage6 = rootView.findViewById(R.id.iv_calibration_6);
        ViewPtzCalibrationImage calibrationImage7 = rootView.findViewById(R.id.iv_calibration_7);
        ViewPtzCalibrationImage calibrationImage8 = rootView.findViewById(R.id.iv_calibration_8);
        ViewPtzCalibrationImage calibrationImage9 = rootView.findViewById(R.id.iv_calibration_9);
        View calibrationBg = rootView.findViewById(R.id.v_calibration_bg);

        selectedIndex = 0;

        calibrationImage1.setBackgroundColor(Color.parseColor("#663A99C8"));
        images.add(calibrationImage1);
        images.add(calibrationImage2);
        images.add(calibrationImage3);
        images.add(calibrationImage4);
        images.add(calibrationImage5);
        images.add(calibrationImage6);
        images.add(calibrationImage7);
        images.add(calibrationImage8);
        images.add(calibrationImage9);
        for (ViewPtzCalibrationImage viewPtzCalibrationImage : images) {
            viewPtzCalibrationImage.setOnClickListener(this);
        }

        // Posted because getWidth and getHeight are zero until the view has been laid out.
        post(() -> layoutCalibrationView(calibrationBg, calibrationImage8));
    }

    private void layoutCalibrationView(View calibrationBg, ViewPtzCalibrationImage calibrationImage) {
        try {
            final int playerWidth = getWidth();
            // Only half the view height is used. With a 1280 by 1440 view the bounds are left 214,
            // right 1066, top 200 and bottom 560.
            final int playerHeight = getHeight() / 2;
            final float topB = 0.2777778f * playerHeight;
            final float bottomB = 0.7777778f * playerHeight;
            final float leftB = 0.1671875f * playerWidth;
            final float rightB = 0.8328125f * playerWidth;
            if (calibrationBg == null) {
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) calibrationBg.getLayoutParams();
            // The background is 1.5 times the span between the bounds, which gives 1278 by 541 in
            // that example, with one pixel added to the height.
            layoutParams.width = (int) ((rightB - leftB) / 2 * 3);
            layoutParams.height = (int) ((bottomB - topB) / 2 * 3) + 1;
            calibrationBg.setLayoutParams(layoutParams);

            // Deferred to a later pass so getY is read after the size change has been requested.
            calibrationBg.post(() -> alignViewToImage(calibrationImage, calibrationBg, topB));
        } catch (Exception e) {
            // A failure such as layout params that are not ConstraintLayout params is only logged,
            // and the background keeps its size.
            e.printStackTrace();
        }
    }

    private static void alignViewToImage(ViewPtzCalibrationImage img, View view, float topB) {
        if (img == null) {
            return;
        }
        ViewGroup.MarginLayoutParams viewParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        float viewY = view.getY();
        // Halves the gap between topB and the current Y and adds 4dp: topB 200 and Y 100 give 50
        // plus 4dp in pixels. The img argument is only checked for null.
        viewParams.topMargin = (int) ((topB - viewY) / 2) + SizeUtils.dp2px(4.0f);
        view.setLayoutParams(viewParams);
    }

    /**
     * 刷新屏幕上的点位选择状态
     */
    public void refreshSelection() {
        // 找出第一个未校准的点位
        for (int i = 0; i < images.size(); i++) {
            // If every point is confirmed nothing matches, and selectedIndex keeps its previous
            // value.
            if (!images.get(i).isConfirmed()) {
                selectedIndex = i;
                break;
            }
        }
        // 刷新UI状态
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setBackgroundColor(Color.parseColor(selectedIndex == i ? "#663A99C8" : "#00000000"));
        }
    }

    /**
     * The device took the selected point: it is marked done and the next open point selected.
     */
    public void onCalibrationSet() {
        // Marks the point through the image's invalidating setter, then refreshSelection moves on:
        // with 0 and 1 confirmed and 2 selected, the highlight moves to 3.
        images.get(selectedIndex).setPtzCalibrationComfirmInvalidate(true);
        refreshSelection();
    }

    public void setOnPtzCalibrationListener(CalibrationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // 1. 刷新UI状态
        for (int i = 0; i < images.size(); i++) {
            ViewPtzCalibrationImage image = images.get(i);
            if (v == image) {
                selectedIndex = i;
                image.setBackgroundColor(Color.parseColor("#663A99C8"));
                // 2. 回调切换事件
                if (listener != null) {
                    // The listener receives the clicked point's confirmed flag once per click on
                    // one of the nine images.
                    listener.onCalibrationChanged(image.isConfirmed());
                }
            } else {
                image.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.GONE) {
            // Only GONE resets; other visibilities keep the selection and confirmations.
            // Confirmations are cleared through setPtzCalibrationComfirm, not the invalidating
            // setter used in onCalibrationSet.
            selectedIndex = 0;
            for (int i = 0; i < images.size(); i++) {
                ViewPtzCalibrationImage image = images.get(i);
                image.setBackgroundColor(Color.parseColor(i == 0 ? "#663A99C8" : "#00000000"));
                image.setPtzCalibrationComfirm(false);
            }
        }
        super.setVisibility(visibility);
    }
}
