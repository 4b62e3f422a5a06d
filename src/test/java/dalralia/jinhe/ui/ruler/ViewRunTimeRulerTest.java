/*
 * Exercises ViewRunTimeRuler, sized 1000 x 100 px and set to 3600 s in setUp, by feeding it
 * synthetic MotionEvents built by touch. One test drags a finger and checks the time passed to the
 * listener on ACTION_UP or ACTION_CANCEL. It also checks the clamp at 0 and that an index past the
 * day is refused. The other pinches with two pointers and checks that the tick unit follows the
 * scale and stays at the coarsest one without moving the time.
 */
package dalralia.jinhe.ui.ruler;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewRunTimeRulerTest {

    private ViewRunTimeRuler ruler;

    @Before
    public void setUp() {
        ruler = new ViewRunTimeRuler(RuntimeEnvironment.getApplication());
        ruler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        ruler.layout(0, 0, 1000, 100);
        ruler.setTimeIndex(3600);
    }

    @Test
    public void aDragMovesTheTimeWithinTheDayAndReportsItOnRelease() {
        long[] reported = {-1};
        ruler.setOnChangedListener(time -> reported[0] = time);
        // 90 000 s lies beyond the 86 400 s of a day, so the ruler keeps 3600.
        ruler.setTimeIndex(90_000);
        assertEquals(3600, ruler.getCurrentTime());

        // At the start zoom a tick is 180 s wide and 7.5 px apart: 24 s a pixel.
        touch(MotionEvent.ACTION_DOWN, 0, 500);
        touch(MotionEvent.ACTION_MOVE, 1000, 400);
        touch(MotionEvent.ACTION_UP, 2000, 400);
        // Moving 100 px left at 24 s a pixel adds 2400 s: 3600 + 2400 = 6000, allowed to be off by
        // 1 s.
        assertEquals(6000, reported[0], 1);

        touch(MotionEvent.ACTION_DOWN, 3000, 100);
        touch(MotionEvent.ACTION_MOVE, 4000, 900);
        touch(MotionEvent.ACTION_UP, 5000, 900);
        // Moving 800 px right would take 19 200 s off 6000, so the reported time stops at 0.
        assertEquals(0, reported[0]);

        // A parent that takes the gesture over mid-drag: the time reached is still reported.
        touch(MotionEvent.ACTION_DOWN, 6000, 500);
        touch(MotionEvent.ACTION_MOVE, 7000, 400);
        touch(MotionEvent.ACTION_CANCEL, 8000, 400);
        // This drag starts from 0: 0 + 100 px × 24 s = 2400 s.
        assertEquals(2400, reported[0], 1);
    }

    @Test
    public void aPinchZoomsTheTicksWithinTheScales() {
        assertEquals(180, ruler.getUnitSecond());
        touch(MotionEvent.ACTION_DOWN, 0, 400);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 400, 600);
        // The scale starts at the first move past the slop; the fingers then spread 1000 / 600
        // and 1400 / 1000 apart: 0.125 grows to 0.29, in the band of 120 s ticks.
        touch(MotionEvent.ACTION_MOVE, 20, 200, 800);
        touch(MotionEvent.ACTION_MOVE, 30, 0, 1000);
        touch(MotionEvent.ACTION_MOVE, 40, -200, 1200);
        // Tick widths grow with the scale, so a wider spread gives finer ticks: 180 s becomes 120
        // s.
        assertEquals(120, ruler.getUnitSecond());

        // Pinching far in stops at the smallest scale.
        touch(MotionEvent.ACTION_MOVE, 50, 450, 550);
        assertEquals(600, ruler.getUnitSecond());
        // Zooming changes only the tick unit; the current time stays 3600 s.
        assertEquals(3600, ruler.getCurrentTime());
    }

    private void touch(int action, long time, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 50;
        }
        // Each pointer's id equals its index and y is 50, inside the 100 px height; every event
        // shares downTime 0, and for ACTION_POINTER_DOWN the action value carries the pointer
        // index.
        ruler.onTouchEvent(MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
