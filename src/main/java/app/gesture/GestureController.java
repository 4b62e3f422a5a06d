/*
 * Adds pinch-zoom and one-finger panning to a child view inside a container. Touches on the
 * container go to a gesture detector for pans or to a scale detector for pinches. ScaleListener
 * holds the current zoom and scales the view. PanListener holds the translation and its limits,
 * and is given the new scale after every pinch event so it can recompute those limits. Instances
 * come only from create, and the only state kept here is the scrollEnabled flag.
 */
package app.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class GestureController {

    private final ScaleListener scaleListener;
    private final PanListener panListener;
    private final PanDetector panDetector;
    private final ScaleDetector scaleDetector;

    private boolean scrollEnabled = true;

    @SuppressLint("ClickableViewAccessibility")
    private GestureController(Context context, ViewGroup container, View view) {

        this.scaleListener = new ScaleListener(view);
        this.panListener = new PanListener(view, container);
        this.scaleDetector = new ScaleDetector(context, this.scaleListener);
        this.panDetector = new PanDetector(context, this.panListener);

        view.setClickable(false);
        // The listener is set on the container, but the lambda captures the child view, so onTouch
        // can reach the child's parent to control interception.
        container.setOnTouchListener((view1, motionEvent) -> onTouch(view, view1, motionEvent));
    }

    private boolean onTouch(View view, View viewx, MotionEvent motionEvent) {

        // A single finger pans only while no pinch is in progress; after a pinch starts,
        // scrollEnabled stays false, so later one-finger events still reach the scale branch until
        // ACTION_UP.
        if (motionEvent.getPointerCount() == 1 && scrollEnabled) {
            boolean result = panDetector.onTouchEvent(motionEvent);
            // A consumed pan stops the parent from intercepting the rest of the gesture, and an
            // unconsumed one lets the parent take it.
            view.getParent().requestDisallowInterceptTouchEvent(!result);
            return result;
        } else if (motionEvent.getPointerCount() == 2 || !scrollEnabled) {
            // Single-finger panning resumes only once the pinch gesture has ended
            scrollEnabled = motionEvent.getAction() == MotionEvent.ACTION_UP;
            boolean result = scaleDetector.onTouchEvent(motionEvent);
            panListener.scaleTo(scaleListener.getScale());
            // The parent may not intercept while the view is zoomed above 1x or while a pinch is
            // still under way.
            view.getParent().requestDisallowInterceptTouchEvent(scaleListener.getScale() > 1.0f || (!scrollEnabled));
            return result;
        }

        // Reached with three or more pointers while panning is enabled; the event is left to the
        // parent.
        view.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

    /**
     * updateBounds runs first so that base sizes and limits exist before scaleTo uses them; it
     * does nothing after its first call.
     */
    public void setScale(float scale) {
        scaleListener.setScale(scale);
        panListener.updateBounds();
        panListener.scaleTo(scale);
    }

    public static GestureController create(Context context, ViewGroup container, View view) {
        return new GestureController(context, container, view);
    }

    public float getScale() {
        return scaleListener.getScale();
    }

    public void setPanLocked(boolean locked) {
        // scrollEnabled is driven only by touch events.
        panListener.setLocked(locked);
    }

    public void translate(float dx, float dy, boolean cancelFling) {
        panListener.pan(dx, dy, cancelFling);
    }

    public void setScaleChangedListener(ScaleListener.OnScaleChangedListener listener) {
        scaleListener.setListener(listener);
    }

    public void setPanCallback(PanListener.PanCallback callback) {
        panListener.setCallback(callback);
    }
}
