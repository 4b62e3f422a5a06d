/*
 * Touch handling takes the gesture from the children once it moves sideways far enough. On
 * finger-up the row expands or collapses by the sign of the total movement. Expanding only shifts
 * the first child left by the menu's width, with no animation. The listener hears every setExpand
 * call.
 */
package dalralia.jinhe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A row whose first child is the content and whose second child is a menu on the right. A swipe
 * to the left slides the content over and shows the menu; a swipe to the right hides it.
 */
public class ViewSwipeMenuLayout extends FrameLayout {

    public interface OnExpandListener {
        void onExpand(boolean isExpand, ViewSwipeMenuLayout view);
    }

    private OnExpandListener expandListener;
    private boolean expanded;
    /**
     * X of the last ACTION_DOWN, in this view's coordinates. Both the intercept test and the
     * finger-up decision measure from it.
     */
    private float downX;

    public ViewSwipeMenuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void collapse() {
        setExpand(false);
    }

    /**
     * Shows or hides the menu at once and tells the listener.
     */
    public void setExpand(boolean expand) {
        expanded = expand;
        // With fewer than two children only the flag and the listener change.
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            getChildAt(0).setTranslationX(expand ? -menu.getWidth() : 0);
            // The menu is hidden as INVISIBLE rather than GONE, so it keeps the measured width
            // that sets the slide distance.
            menu.setVisibility(expand ? VISIBLE : INVISIBLE);
        }
        if (expandListener != null) {
            // Also called when the state does not change, for example collapse() on a row that is
            // already closed.
            expandListener.onExpand(expand, this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 10f) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // Only the sign of dx matters here, so any leftward finish expands a closed row.
            if (dx < 0 && !expanded) {
                setExpand(true);
            } else if (dx > 0 && expanded) {
                setExpand(false);
            }
        }
        // Always returns true, so this view keeps the rest of any gesture it receives.
        return true;
    }
}
