/*
 * Draws a corner badge as a filled right triangle whose corners are the view's top-left, top-right
 * and bottom-right points, with an optional bitmap on top. setColor and setBitmap only store their
 * value and call invalidate. onDraw rebuilds the path from the current width and height on every
 * pass, so a size change needs no extra handling.
 */
package dalralia.jinhe.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A corner badge: a right triangle in the top-right corner filled with one colour, with an icon
 * drawn in it.
 */
public class ViewTriangle extends View {
    /**
     * Anti-aliased so the diagonal edge stays smooth; its colour is the triangle's fill.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;

    public ViewTriangle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
        if (bitmap != null) {
            // The icon sits in the upper right half of the badge, a third of its size.
            int size = Math.min(w, h) / 3;
            // The margin from the top and right edges is a third of the icon size. Example: w=90
            // and h=60 give size 20 and margin 6, so dst is left 64, top 6, right 84, bottom 26. A
            // null source rect draws the whole bitmap scaled into dst.
            Rect dst = new Rect(w - size - size / 3, size / 3, w - size / 3, size + size / 3);
            canvas.drawBitmap(bitmap, null, dst, null);
        }
    }
}
