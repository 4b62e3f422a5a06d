/*
 * GestureDetector subclass that feeds touch events to a PanListener and passes each event
 * unchanged to the platform detector.
 */
package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class PanDetector extends GestureDetector {

    PanDetector(Context context, PanListener listener) {
        super(context, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
