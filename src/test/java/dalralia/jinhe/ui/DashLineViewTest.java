/*
 * Renders DashLineView into a 40 x 40 px bitmap and samples single pixels to see where dashes
 * fall. draw measures and lays the view out at exactly 40 px square and draws it onto a fresh
 * ARGB_8888 bitmap, so any pixel the view leaves alone reads 0.
 */
package dalralia.jinhe.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashLineViewTest {

    @Test
    public void drawsDashesAlongTheTopOrDownTheLeftAndNothingWithoutAttributes() {
        // With 4 px dashes, 4 px gaps and a 2 px thickness along the top, x = 1, 5 and 9 land in
        // the first dash, the first gap and the second dash, while (1, 5) lies below the 2 px
        // line.
        Bitmap across = draw(new DashLineView(context(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.line_color, String.valueOf(Color.RED)).addAttribute(R.attr.line_space, "4px")
                .addAttribute(R.attr.blank_space, "4px").addAttribute(R.attr.width_space, "2px").build()));
        assertEquals(Color.RED, across.getPixel(1, 0));
        assertEquals(0, across.getPixel(5, 0));
        assertEquals(Color.RED, across.getPixel(9, 0));
        assertEquals(0, across.getPixel(1, 5));

        // line_orientation 1 draws down the left edge; only colour and thickness are given, and
        // (5, 1) lies right of the 2 px wide line.
        Bitmap down = draw(new DashLineView(context(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.line_orientation, "1").addAttribute(R.attr.line_color, String.valueOf(Color.RED))
                .addAttribute(R.attr.width_space, "2px").build()));
        assertEquals(Color.RED, down.getPixel(0, 1));
        assertEquals(0, down.getPixel(5, 1));

        // Without attributes the view must leave the top-left pixels transparent.
        Bitmap none = draw(new DashLineView(context()));
        assertEquals(0, none.getPixel(1, 0));
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 40);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
