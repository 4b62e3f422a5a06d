/*
 * Draws a battery outline with a nub on the right and a fill bar sized by a power fraction, or a
 * USB icon in place of the fill. Geometry comes from bodyLength and thickness: updateGeometry
 * derives the inner sizes, createPaints builds the paints and outline rectangles, and onMeasure
 * redoes both on each measure pass. setPower, setBatteryStatus and the public batteryStatus field
 * only store values, so refresh must be called for the view to redraw.
 */
package dalralia.jinhe.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 显示电池信息
 */
public class ViewBattery extends View {
    private float halfThickness;
    private Paint strokePaint;
    private Paint fillPaint;
    private float nubWidth;
    private float power;
    private float innerThickness;
    private float innerLength;
    private RectF bodyRect;
    private RectF tipRect;
    private RectF levelRect;

    /**
     * onDraw compares batteryStatus to these two values; any other status shows only the power
     * level.
     */
    public static int STATUS_USB = 5; // usb充电状态
    public static int STATUS_CHARGING = 3; // 充电状态
    public int batteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN; // 电池状态

    private float lowPowerThreshold;
    private float paddingX;
    private float thickness;
    private float bodyLength;

    private int color;
    private float paddingY;
    private int iconRes = R.mipmap.mip_power_usb; // 设置显示图片

    public ViewBattery(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewBattery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // paddingX is both the stroke width and the inset of the fill; paddingY is the outline's
        // offset from the view edge and its corner radius.
        paddingX = 2; // Equal to the line width
        paddingY = 2;
        thickness = SizeUtils.dp2px(10);
        bodyLength = SizeUtils.dp2px(20);
        power = 0.1F;
        this.lowPowerThreshold = 0.2F;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PowerView);
        this.color = ta.getColor(R.styleable.PowerView_power_color, Color.WHITE);
        ta.recycle();
        // updateGeometry has to run first, because createPaints reads nubWidth and halfThickness
        // for the nub rectangle.
        updateGeometry();
        this.createPaints();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec.AT_MOST (wrap_content) falls back to the default.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            bodyLength = SizeUtils.dp2px(20.0F);
        } else {
            // nubWidth here is still the value from the previous geometry pass. At density 2 it is
            // 2, so an exact width of 220 gives bodyLength 214; updateGeometry then sets nubWidth
            // to 10.7 and the measured width becomes 235.
            this.bodyLength = (float) MeasureSpec.getSize(widthMeasureSpec) - this.paddingY * 2.0F - this.nubWidth;
        }

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            thickness = SizeUtils.dp2px(10.0F);
        } else {
            // An exact height of 44 with paddingY 2 gives thickness 40, which is also the measured
            // height.
            this.thickness = (float) MeasureSpec.getSize(heightMeasureSpec) - this.paddingY * 2.0F;
        }

        this.updateGeometry();
        this.createPaints();
        this.setMeasuredDimension((int) (this.bodyLength + this.nubWidth * 2.0F), (int) this.thickness);
    }

    private void updateGeometry() {
        this.halfThickness = this.thickness / 2.0F;
        // A bodyLength of 200 gives a nub of 10 and an inner length of 196.
        this.nubWidth = this.bodyLength / 20.0F;
        this.innerThickness = this.thickness - this.paddingX;
        this.innerLength = this.bodyLength - this.paddingX * 2.0F;
    }

    private void createPaints() {
        this.strokePaint = new Paint();
        this.strokePaint.setColor(this.color);
        this.strokePaint.setStrokeWidth(this.paddingX);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setStrokeWidth(this.paddingX);
        this.fillPaint.setAntiAlias(true);
        // Rebuilt on every measure so the outline follows the new size. The body spans paddingY to
        // bodyLength + paddingY across and paddingY to thickness down.
        this.bodyRect = new RectF(this.paddingY, this.paddingY, this.bodyLength + this.paddingY, this.thickness);
        // The nub is half the thickness tall and centred on (thickness + paddingY) / 2. Thickness
        // 40 and paddingY 2 give a top of 11 and a bottom of 31.
        this.tipRect = new RectF(this.bodyLength + this.paddingY, (this.thickness - this.halfThickness + this.paddingY) / 2.0F, this.nubWidth + this.bodyLength + this.paddingY, (this.thickness + this.halfThickness + this.paddingY) / 2.0F);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Determine whether the battery power is displayed or the charging status
        if (batteryStatus == STATUS_USB) {
            // 显示USB图标
            this.fillPaint.setColor(this.color);
            // 获取图片
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconRes);
            // 放大一定的倍数
            double multiples = 1.4;
            // The icon is scaled by 1.4 and centred: a 20 by 20 bitmap in a 100 by 40 view becomes
            // 28 by 28 at left 36, top 6. No fill bar is drawn for this status.
            int imgWidth = (int) (bitmap.getWidth() * multiples);
            int imgHeight = (int) (bitmap.getHeight() * multiples);
            int left = (getWidth() - imgWidth) / 2;
            int top = (getHeight() - imgHeight) / 2;
            Rect dst = new Rect(); // 目标图标大小
            dst.left = left;
            dst.top = top;
            dst.right = dst.left + imgWidth;
            dst.bottom = dst.top + imgHeight;
            canvas.drawBitmap(bitmap, null, dst, this.fillPaint); // 绘制图标
        } else {
            // Only power strictly above the threshold uses the set colour, so 0.2 itself is drawn
            // red.
            if (power > lowPowerThreshold) {
                fillPaint.setColor(this.color);
            } else {
                fillPaint.setColor(Color.RED);
            }
            // The fill length is power times innerLength, offset by both paddings. Power 0.5 with
            // innerLength 196 puts the right edge at 102.
            this.levelRect = new RectF(this.paddingX + this.paddingY, this.paddingX + this.paddingY, this.power * this.innerLength + this.paddingX + this.paddingY, this.innerThickness);
            canvas.drawRect(this.levelRect, this.fillPaint);

            // 显示充电状态图标
            if (batteryStatus == STATUS_CHARGING) {
                // The charging icon is drawn over the fill bar and centred the same way as the USB
                // icon.
                this.fillPaint.setColor(this.color);
                // 获取图片
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mip_power_charging);
                // 放大一定的倍数
                double multiples = 1.4;
                int imgWidth = (int) (bitmap.getWidth() * multiples);
                int imgHeight = (int) (bitmap.getHeight() * multiples);
                int left = (getWidth() - imgWidth) / 2;
                int top = (getHeight() - imgHeight) / 2;
                Rect dst = new Rect(); // 目标图标大小
                dst.left = left;
                dst.top = top;
                dst.right = dst.left + imgWidth;
                dst.bottom = dst.top + imgHeight;
                canvas.drawBitmap(bitmap, null, dst, this.fillPaint); // 绘制图标
            }
        }
        // The outline and nub come last in both branches, so they are drawn over the fill and
        // icons.
        canvas.drawRoundRect(this.bodyRect, this.paddingY, this.paddingY, this.strokePaint);
        canvas.drawRoundRect(this.tipRect, this.paddingY, this.paddingY, this.strokePaint);
    }

    /**
     * Set the power percentage
     */
    public void setPower(float power) {
        this.power = power;
        // Values are clamped: 1.3 becomes 1 and -0.2 becomes 0. Nothing is redrawn until refresh
        // is called.
        if (this.power < 0.0F) {
            this.power = 0.0F;
        }

        if (this.power > 1.0F) {
            this.power = 1.0F;
        }

    }

    public void refresh() {
        // postInvalidate may be called from any thread and schedules onDraw on the UI thread.
        this.postInvalidate();
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }
}
