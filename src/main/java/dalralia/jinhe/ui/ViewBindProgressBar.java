/*
 * Draws an integer progress value in one of three styles chosen by orientation: 0 is a rounded
 * horizontal bar with a centred percentage, 1 is a ring with the percentage inside, and any other
 * value is a filled pie sector. All styles share one Paint, and each draw method resets its
 * colour, style and stroke. Sizes come from the view width at draw time. Percentages and angles
 * use integer division by max, so they truncate.
 */
package dalralia.jinhe.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 绑定进度条
 */
public class ViewBindProgressBar  extends View {
    private static final int DEFAULT_RADIUS = 30;
    private static final int DEFAULT_MAX = 100;

    /**
     * Defaults; each is replaced by the matching cbprogressbar attribute when that attribute is
     * set.
     */
    private int progressBarBgColor = 0xFFF4F4F4;           //进度条背景颜色
    private int percentTextColor = 0xFF009ACD;              //进度文字颜色
    private int progressColor = 0xFF2CAFDD;                //进度条颜色
    private int sectorColor = 0xAAFFFFFF;                  //扇形颜色
    private int unSweepColor = 0xAA5E5E5E;                 //未扇形背景

    private int centerX;
    private int centerY;
    /**
     * Recomputed from the width on every onDraw before any drawing, so the initial 30 is never
     * used.
     */
    private int radius = DEFAULT_RADIUS;   //半径

    private int percentTextSize = 20;
    private int strokeWidth = 22;
    private int max = DEFAULT_MAX;
    private int orientation = 0;
    private int progress = 0;
    private boolean isHorizonStroke;

    private int roundRadius = 5;

    private final Paint paint;

    public ViewBindProgressBar(Context context) {
        this(context, null);
    }

    public ViewBindProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewBindProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.cbprogressbar);
        percentTextColor = ta.getColor(R.styleable.cbprogressbar_percent_text_color, percentTextColor);
        progressBarBgColor = ta.getColor(R.styleable.cbprogressbar_progressBarBgColor, progressBarBgColor);
        progressColor = ta.getColor(R.styleable.cbprogressbar_progressColor, progressColor);
        sectorColor = ta.getColor(R.styleable.cbprogressbar_sectorColor, sectorColor);
        unSweepColor = ta.getColor(R.styleable.cbprogressbar_unSweepColor, unSweepColor);
        // Dimensions are read in pixels and truncated to int; the defaults are pixel values too.
        percentTextSize = (int) ta.getDimension(R.styleable.cbprogressbar_percent_text_size, percentTextSize);
        strokeWidth = (int) ta.getDimension(R.styleable.cbprogressbar_stroke_width, strokeWidth);
        roundRadius = (int) ta.getDimension(R.styleable.cbprogressbar_rect_round, roundRadius);
        orientation = ta.getInteger(R.styleable.cbprogressbar_orientation,0);
        isHorizonStroke = ta.getBoolean(R.styleable.cbprogressbar_isHorizonStroke, false);
        ta.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // Only the width sets the radius, so the ring's stroke just touches the left and right
        // edges: width 200 and stroke 22 give centre 100 and radius 89.
        radius = centerX - strokeWidth / 2; //半径=控件宽度的一半-空心宽度的一半

        switch (orientation){
            case 0:
                //绘制横向进度条
                drawHorizontalBar(canvas, paint);
                break;
            case 1:
                //绘制环形进度条
                drawRingProgress(canvas, paint);
                break;
            default:
                //绘制扇形进度
                drawSectorProgress(canvas, paint);
                break;
        }
    }

    private void drawSectorProgress(Canvas canvas, Paint paint) {
        //绘制扇形背景
        paint.setColor(sectorColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawCircle(centerX, centerY, radius, paint);                               //画外圆
        paint.setColor(unSweepColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius - 2, paint);                              //画里圆
        //绘制扇形进度
        paint.setColor(sectorColor);
        // The pie starts at -90 degrees, the top, and sweeps clockwise: progress 33 of 100 gives
        // 11880 / 100 = 118 degrees. Insetting by 2 keeps the pie inside the 2-pixel outer ring.
        canvas.drawArc(new RectF(centerX - radius + 2, centerY - radius + 2,              //扇形所在的范围
                centerX + radius - 2, centerY + radius - 2), -90, progress * 360 / max, true, paint);
    }

    private void drawHorizontalBar(Canvas canvas, Paint paint) {
        //绘制背景矩形
        paint.setColor(progressBarBgColor);
        if(!isHorizonStroke){
            paint.setStyle(Paint.Style.FILL);
        }else{
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
        }

        // Covers the whole view: with an even width the left edge is 0 and the right edge is the
        // width.
        RectF rectF1 = new RectF(centerX - getWidth()/2, centerY-getHeight()/2, centerX + getWidth()/2, centerY + getHeight()/2);
        canvas.drawRoundRect(rectF1, roundRadius, roundRadius, paint);

        //绘制进度矩形
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);

        if(!isHorizonStroke) {
            // SRC_IN keeps source pixels only where the destination already has coverage, which
            // limits the fill to what is already drawn beneath it. The mode is cleared right after
            // because the text drawing shares the same Paint.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The right edge truncates the percentage before scaling: progress 1 of 3 in a
            // 300-pixel view gives 100 / 3 = 33, then 33 * 300 / 100 = 99.
            RectF rectF2 = new RectF(centerX - getWidth() / 2, centerY - getHeight() / 2, progress * 100 / max * getWidth() / 100, centerY + getHeight() / 2);
            canvas.drawRoundRect(rectF2, roundRadius, roundRadius, paint);
            paint.setXfermode(null);
        }else{
            // In stroke mode the fill is drawn plainly over the 1-pixel outline.
            RectF rectF2 = new RectF(centerX - getWidth() / 2, centerY - getHeight() / 2, progress * 100 / max * getWidth() / 100, centerY + getHeight() / 2);
            canvas.drawRoundRect(rectF2, roundRadius, roundRadius, paint);
        }

        //绘制进度文字
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(percentTextColor);
        paint.setTextSize(percentTextSize);
        String percentText = String.format(Locale.ENGLISH,"%d%%", progress * 100 / max);
        Rect bounds = new Rect();
        paint.getTextBounds(percentText, 0, percentText.length(), bounds);
        //改善屏幕分辨率过小，圆形进度过小时，文字显示溢出问题
        float textWidth = bounds.width();
        // This limits only the centring offset; the text itself is still drawn at full size.
        if (textWidth >= getWidth()) {
            textWidth = getWidth();
        }
        // 文字基线在y轴方向的位置 (即文字中央所在的y坐标）
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centres the text box vertically: height 40 with top -20 and bottom 5 gives (40 - 5 - 20)
        // / 2 + 20 = 27.5.
        float baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        canvas.drawText(percentText, centerX - textWidth / 2, baseline, paint);
    }

    private void drawRingProgress(Canvas canvas, Paint paint) {
        //绘制背景圆弧
        paint.setColor(progressBarBgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, radius, paint);
        //绘制进度圆弧
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Same start and sweep as the sector, but useCenter false draws only the arc, on top of
        // the full background circle.
        canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), -90, progress * 360 / max, false, paint);  //根据进度画圆弧

        //绘制进度文字
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(percentTextColor);
        paint.setTextSize(percentTextSize);
        String percentText = String.format(Locale.ENGLISH,"%d%%", progress * 100 / max);
        Rect bounds = new Rect();
        paint.getTextBounds(percentText, 0, percentText.length(), bounds);
        //改善屏幕分辨率过小，圆形进度过小时，文字显示溢出问题
        float textWidth = bounds.width();
        // Text is centred within the ring's diameter instead of the view width.
        if (textWidth >= radius * 2) {
            textWidth = radius * 2;
        }
        // 文字基线在y轴方向的位置 (即文字中央所在的y坐标）
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        canvas.drawText(percentText, centerX - textWidth / 2, baseline, paint);
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // Values above max are ignored and the old progress stays. Values at or below max,
        // negatives included, are stored and redrawn.
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Neither setOrientation nor setMax requests a redraw, so the new value shows on the next
     * draw.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 获取进度百分比
     */
    public int getPercent() {
        // Integer division truncates: progress 2 of 3 gives 66.
        return progress * 100 / max;
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
