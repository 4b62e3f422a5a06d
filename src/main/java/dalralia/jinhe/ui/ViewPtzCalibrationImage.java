/*
 * Image view that, while its confirmed flag is set, draws a confirmation bitmap in a small square
 * at its top-right corner. onMeasure places that square, onDraw paints the bitmap only while
 * confirmed, and the two setters differ only in whether they request a redraw.
 */
package dalralia.jinhe.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SizeUtils;

public class ViewPtzCalibrationImage extends AppCompatImageView {

    private Rect buttonRect;
    private boolean confirmed;
    private Paint buttonPaint;
    private final Bitmap confirmBitmap;

    public ViewPtzCalibrationImage(Context context) {
        this(context, null);
    }

    public ViewPtzCalibrationImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPtzCalibrationImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Decoded once here and reused on every draw.
        confirmBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mip_ptz_calibration_comfirm);
        initPaint();
    }

    private void initPaint() {
        buttonPaint = new Paint();
        buttonPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (confirmed) {
            canvas.drawBitmap(confirmBitmap, null, buttonRect, buttonPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the width from the spec rather than the measured width; at density 2 and width 400
        // the rect is 348,8 to 392,52, a 22dp square 4dp in from the top and right edges.
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int size = SizeUtils.dp2px(22.0f);
        int margin = SizeUtils.dp2px(4.0f);
        buttonRect = new Rect(widthSize - size - margin, margin, widthSize - margin, size + margin);
    }


    public boolean isConfirmed() {
        return confirmed;
    }

    public void setPtzCalibrationComfirmInvalidate(boolean comfirm) {
        confirmed = comfirm;
        invalidate();
    }

    /**
     * Sets the flag without invalidate, so the change appears only at the next redraw triggered
     * elsewhere.
     */
    public void setPtzCalibrationComfirm(boolean comfirm) {
        confirmed = comfirm;
    }

}
