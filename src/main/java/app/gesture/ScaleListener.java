/*
 * Tracks the zoom factor during pinches, applies it to the view's scaleX and scaleY, and tells an
 * optional listener about each change. lastScale keeps the scale from the end of the previous
 * pinch, and each onScale multiplies it by the detector's factor for the current gesture.
 */
package app.gesture;

import android.view.ScaleGestureDetector;
import android.view.View;

public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    private float scale = 1.0f;
    private float lastScale = 1.0f;

    private OnScaleChangedListener listener;

    private final View view;

    ScaleListener(View view) {
        this.view = view;
    }

    /**
     * Sets both fields so the next pinch starts from this scale; the value is not clamped here.
     */
    public void setScale(float scale) {
        this.scale = scale;
        this.lastScale = scale;

        view.setScaleX(scale);
        view.setScaleY(scale);

        if (listener != null) {
            listener.onScaleChanged(scale);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {

        // Example: a lastScale of 2 with a factor of 1.5 gives 3, while a factor of 2.5 would give
        // 5, which is clamped to 4.
        scale = lastScale * scaleDetector.getScaleFactor();

        // Keep the zoom between 1x and 4x
        if (scale <= 1.0f) {
            scale = 1.0f;
        } else if (scale >= 4.0f) {
            scale = 4.0f;
        }

        view.setScaleX(scale);
        view.setScaleY(scale);

        if (listener != null) {
            listener.onScaleChanged(scale);
        }

        // Returning false stops the detector from resetting its factor, so the factor stays
        // relative to the start of the gesture, which matches multiplying by lastScale.
        return false;
    }

    public float getScale() {
        return scale;
    }

    public void setListener(OnScaleChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        lastScale = scale;
    }

    public interface OnScaleChangedListener {
        void onScaleChanged(float scale);
    }
}
