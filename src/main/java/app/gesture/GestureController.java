package app.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class GestureController {

    private final ScaleListener scaleDetector;
    private final PanListener panDetector;
    private final PanDetector tapDetector;
    private final ScaleDetector scaleGestureDetector;

    private boolean scrollEnabled = true;

    @SuppressLint("ClickableViewAccessibility")
    private GestureController(Context context, ViewGroup container, View view) {

        this.scaleDetector = new ScaleListener(view);
        this.panDetector = new PanListener(view, container);
        this.scaleGestureDetector = new ScaleDetector(context, this.scaleDetector);
        this.tapDetector = new PanDetector(context, this.panDetector);

        view.setClickable(false);
        // The view is non-clickable, so its unconsumed touches reach this container listener,
        // which drives both detectors.
        container.setOnTouchListener((view1, motionEvent) -> onTouch(view, view1, motionEvent));
    }

    private boolean onTouch(View view, View viewx, MotionEvent motionEvent) {

        if (motionEvent.getPointerCount() == 1 && scrollEnabled) {
            boolean result = tapDetector.onTouchEvent(motionEvent);
            // For one-finger scrolls, a true result means the view is at an edge or unzoomed, so
            // the parent may take over.
            view.getParent().requestDisallowInterceptTouchEvent(!result);
            return result;
        } else if (motionEvent.getPointerCount() == 2 || !scrollEnabled) {
            // Single-finger panning resumes only once the pinch gesture has ended
            scrollEnabled = motionEvent.getAction() == MotionEvent.ACTION_UP;
            boolean result = scaleGestureDetector.onTouchEvent(motionEvent);
            // Pan limits follow every pinch step, not only its end.
            panDetector.scaleTo(scaleDetector.getScale());
            // The parent is kept out while zoomed in or mid-pinch.
            view.getParent().requestDisallowInterceptTouchEvent(scaleDetector.getScale() > 1.0f || (!scrollEnabled));
            return result;
        }

        view.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

    public void setScale(float scale) {
        scaleDetector.setScale(scale);
        // Layout is captured before scaleTo, which needs base and container sizes.
        panDetector.updateBounds();
        panDetector.scaleTo(scale);
    }

    public static GestureController create(Context context, ViewGroup container, View view) {
        return new GestureController(context, container, view);
    }

    public float getScale() {
        return scaleDetector.getScale();
    }

    public void setScrollEnabled(boolean locked) {
        // This sets the pan lock; scrollEnabled is driven only by touch events.
        panDetector.setLocked(locked);
    }

    public void translate(float dx, float dy, boolean cancelFling) {
        panDetector.pan(dx, dy, cancelFling);
    }

    public void setScaleChangedListener(ScaleListener.OnScaleChangedListener listener) {
        scaleDetector.setListener(listener);
    }

    public void setPanCallback(PanListener.PanCallback callback) {
        panDetector.setCallback(callback);
    }
}
