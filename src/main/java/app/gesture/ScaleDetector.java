/*
 * ScaleGestureDetector subclass that feeds pinch events to a ScaleListener and passes each event
 * unchanged to the platform detector.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ScaleDetector extends ScaleGestureDetector {

    ScaleDetector(Context context, ScaleListener listener) {
        super(context, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
