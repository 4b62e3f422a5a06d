/*
 * Zooms an image by scaling the whole view through scaleX and scaleY, always kept between 1 and 3.
 * A pinch multiplies the current scale by the detector's factor. A double tap animates the scale
 * to 2, or back to 1. Both paths end in setScale, which clamps the value before applying it.
 */
package dalralia.jinhe.ui.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片：双指缩放，双击在原图与两倍之间切换
 */
public class ViewPhoto extends AppCompatImageView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ViewPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at scale 1.5, a factor of 2.5 asks for 3.75, which setScale clamps to
                // 3.
                setScale(getScale() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2 the tap goes to 2, otherwise it goes back to 1. For example, 1.4 goes to
                // 2 and 2.5 goes to 1.
                setScale(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, true);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to both detectors, so pinches and double taps are recognised from the
        // same stream.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时不让列表翻页
        getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || getScale() > MIN_SCALE);
        // Always consuming the event keeps this view receiving the rest of each gesture.
        return true;
    }

    /**
     * X and Y are always set together, so scaleX stands for both.
     */
    public float getScale() {
        return getScaleX();
    }

    /**
     * 1.0f shows the picture at its normal size.
     */
    public void setScale(float scale) {
        setScale(scale, false);
    }

    public void setScale(float scale, boolean animate) {
        // Example: 0.5 becomes 1 and 4 becomes 3.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        if (animate) {
            animate().scaleX(scale).scaleY(scale).start();
        } else {
            setScaleX(scale);
            setScaleY(scale);
        }
    }
}
