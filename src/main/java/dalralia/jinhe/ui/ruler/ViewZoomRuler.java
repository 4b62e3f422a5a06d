/*
 * Draws a zoom ruler, vertical by default, with (number - 1) × 10 steps, labels from number× at
 * the start down to 1× at the end, and a bitmap indicator at the selected step. computeLayout
 * turns the view size and the measured label text into paddings, step spacing and tick lengths. It
 * runs from onMeasure, or from onDraw if no layout exists yet, and needs number to be set first.
 * Touch moves the indicator through updateIndicator, which snaps to a step, and the step is
 * reported on release; setPosition sets a step from code and reports it only when byUser is true.
 */
package dalralia.jinhe.ui.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

import dalralia.jinhe.ui.R;

/**
 * 变焦标尺
 */
public class ViewZoomRuler extends View {
    /**
     * Bounds of a one-digit and a two-digit label at 12 sp and of the unit mark at 8 sp, measured
     * once in initPaints; computeLayout sizes the end paddings from them and onDraw offsets the
     * text by them.
     */
    private final Rect numberBounds = new Rect();
    private final Rect twoDigitBounds = new Rect();
    private final Rect unitBounds = new Rect();

    private Paint paint;
    private TextPaint textPaint;
    /**
     * Created by computeLayout; onDraw repositions it from curPos on every draw, 2 × lineWidth
     * thick around the step.
     */
    private RectF indicatorRect;
    private final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mip_time_rule_line);

    private int number;                 // 标尺显示的数字个数
    private float stepSize;             // 每个刻度的间距(px)
    private float startPos, endPos;     // 起始，终点位置
    private float center;
    private float halfTickLength;       // x.5 的刻度线长度
    private float mediumTickLength;     // 其余小刻度线长度
    private float longTickLength;       // x.0 的刻度线长度

    /**
     * Step index from 0 to (number - 1) × 10; each labelled number spans 10 steps.
     */
    private int curPos;                 // 当前位置 (整数)
    /**
     * Takes the old curPos whenever the position changes, so callers can compare the previous and
     * new steps.
     */
    private int prePos;                 // 上一次的位置 (整数)
    private boolean portrait = true;    // 标尺方向，true(垂直)
    private int lineColor;              // 文字和线条颜色
    private int lineWidth = SizeUtils.dp2px(0.8F);   // 刻度线宽度
    private int indicatorWidth = SizeUtils.dp2px(2.0F); // 指示器宽度
    private boolean indicatorShow = false;
    private boolean showEndLine;

    private OnZoomMoveListener zoomMoveListener;

    public void setIndicatorShow(boolean indicatorShow) {
        this.indicatorShow = indicatorShow;
        invalidate();
    }

    public interface OnZoomMoveListener {
        void onPositionChanged(int position);
    }

    public ViewZoomRuler(Context context) {
        this(context, null);
    }

    public ViewZoomRuler(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewZoomRuler(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the ViewRunTimeRuler styleable; the defaults are white lines and end lines shown.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewRunTimeRuler);
        lineColor = ta.getColor(R.styleable.ViewRunTimeRuler_ruler_line_color, Color.WHITE);
        showEndLine = ta.getBoolean(R.styleable.ViewRunTimeRuler_ruler_end_line, true);
        ta.recycle();

        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lineColor);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(SizeUtils.sp2px(12));
        textPaint.setColor(lineColor);

        // The size changes from 12 sp to 8 sp between measurements, matching the sizes onDraw uses
        // for numbers and the unit mark.
        textPaint.getTextBounds("4", 0, 1, numberBounds);
        textPaint.getTextBounds("40", 0, 2, twoDigitBounds);

        textPaint.setTextSize(SizeUtils.sp2px(8));
        textPaint.getTextBounds("x", 0, 1, unitBounds);
    }

    public boolean isPortrait() {
        return portrait;
    }

    public int getCurPos() {
        return curPos;
    }

    public int getNumber() {
        return number;
    }

    public int getPrePos() {
        return prePos;
    }

    /**
     * Only stores the count; the step spacing is recomputed on the next measure, or at the first
     * draw, so a change made after layout needs a new measure to take effect.
     */
    public void setNumbers(int number) {
        this.number = number;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setPrePos(int prePos) {
        this.prePos = prePos;
    }

    private void computeLayout(int viewW, int viewH) {
        // Example: number 5 gives 40 steps.
        int steps = (number - 1) * 10;

        if (portrait) {
            // 垂直变焦标尺
            int topPadding = (int) ((twoDigitBounds.height() / 2) * 2.5);
            int bottomPadding = (int) (((numberBounds.height() / 2) + unitBounds.height()) * 1.8);
            // Spreads the remaining length evenly: 400 px minus 37 px and 50 px paddings over 40
            // steps gives 313 / 40 ≈ 7.8 px.
            stepSize = (viewH - topPadding - bottomPadding) * 1.0f / steps;
            startPos = topPadding;
            endPos = viewH - bottomPadding;
            indicatorRect = new RectF(0, startPos, viewW, indicatorWidth + startPos);
            // Long ticks are a third of the cross dimension and center is its middle; every tick
            // runs from center - length to center.
            longTickLength = viewW * 1.0f / 3;
            center = viewW * 1.0f / 2;
        } else {
            // 水平变焦标尺
            int leftPadding = (int) ((twoDigitBounds.height() / 2) * 3);
            int rightPadding = (int) (((numberBounds.height() / 2) + unitBounds.height()) * 1.2);
            stepSize = (viewW - leftPadding - rightPadding) * 1.0f / steps;
            startPos = leftPadding;
            endPos = viewW - rightPadding;
            indicatorRect = new RectF(startPos, 0, indicatorWidth + startPos, viewH);
            longTickLength = viewH * 1.0f / 3;
            center = viewH * 1.0f / 2;
        }
        // Medium ticks are half the long ones; the ticks at x.5 are five sevenths of them.
        mediumTickLength = longTickLength / 2;
        halfTickLength = longTickLength / 7 * 5;
    }

    private void updateIndicator(float pos) {
        // Clamps the touch to the ruler ends, so dragging past them pins the first or last step.
        pos = pos < startPos ? startPos : pos;
        pos = pos > endPos ? endPos : pos;

        float offset = pos - startPos;
        // Rounds up to the next step: with stepSize 8, an offset of 17 gives ceil(2.125) = 3.
        int index = (int) Math.ceil(offset / stepSize);
        // Only a changed step updates prePos and redraws, so moves within one step do nothing.
        if (curPos != index) {
            float current = index * stepSize + startPos;
            prePos = curPos;
            curPos = index;
            if (portrait) {
                indicatorRect.top = current - lineWidth;
                indicatorRect.bottom = current + lineWidth;
            } else {
                indicatorRect.left = current - lineWidth;
                indicatorRect.right = current + lineWidth;
            }
            invalidate();
        }
    }

    public void setPosition(int position, boolean byUser) {
        // Out-of-range steps are ignored; a valid one shows the indicator even when the position
        // is unchanged.
        if (position < 0 || position > (number - 1) * 10) {
            return;
        }
        indicatorShow = true;
        prePos = curPos;
        curPos = position;
        invalidate();
        // byUser false lets code move the indicator without a callback.
        if (zoomMoveListener != null && byUser) {
            zoomMoveListener.onPositionChanged(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 未设置数字个数则不进行绘画操作
        if (number == 0) {
            return ;
        }

        // 指示器坐标为空
        if (indicatorRect == null) {
            computeLayout(getWidth(), getHeight());
        }

        // 绘画标尺刻度
        int steps = (number - 1) * 10;
        for (int index = 0; index <= steps; index++) {
            float stepPos = index * stepSize + startPos;
            // Every fifth step gets a longer tick and every tenth also a label; the rest get
            // medium ticks.
            if (index % 5 == 0) {
                // 每小步的长度
                int mod = index % 10;
                float stepLength = mod == 0 ? longTickLength : halfTickLength;
                if (portrait) {
                    canvas.drawRect(center - stepLength, stepPos, center, stepPos + lineWidth, paint);
                } else {
                    canvas.drawRect(stepPos, center - stepLength, stepPos + lineWidth, center, paint);
                }

                // 绘画数字
                if (mod == 0) {
                    // Labels count down from the start, so with 5 numbers, indices 0, 10 … 40 show
                    // 5x down to 1x.
                    int labelIndex = ViewZoomRuler.this.number - (index / 10) - 1;

                    // Labels from 10 up use the two-digit bounds.
                    int textHeight = labelIndex >= 9 ? twoDigitBounds.height() : numberBounds.height();
                    int textWidth = labelIndex >= 9 ? twoDigitBounds.width() : numberBounds.width();
                    // Horizontal labels are centered on the tick below the center line; portrait
                    // labels sit right of it, centered along the step by the text width.
                    float textPosX = portrait ? center + textHeight : stepPos - textWidth * 1f / 2;
                    textPosX += portrait ? SizeUtils.dp2px(3.0F) : lineWidth;
                    float textPosY = portrait ? stepPos + textWidth * 1f / 2 : center + textHeight;
                    textPosY += portrait ? lineWidth : SizeUtils.dp2px(3.0F);

                    // Reset for each label because the unit mark below leaves the paint at 8 sp.
                    textPaint.setTextSize(SizeUtils.sp2px(12));
                    if (portrait) {
                        // Portrait text is rotated -90° around its anchor, then the canvas is
                        // rotated back so later drawing is unaffected.
                        canvas.rotate(-90, textPosX, textPosY);
                    }
                    canvas.drawText(String.valueOf(labelIndex + 1), textPosX, textPosY, textPaint);
                    if (portrait) {
                        canvas.rotate(90, textPosX, textPosY);
                    }

                    // 绘画单位
                    textPaint.setTextSize(SizeUtils.sp2px(8));
                    if (!portrait) {
                        textPosX -= unitBounds.width();
                    }
                    if (portrait) {
                        textPosY = textPosY + unitBounds.width() - 1f;
                    }
                    if (portrait) {
                        canvas.rotate(-90, textPosX, textPosY);
                    }
                    canvas.drawText("x", textPosX, textPosY, textPaint);
                    if (portrait) {
                        canvas.rotate(90, textPosX, textPosY);
                    }
                }
            } else {
                if (portrait) {
                    canvas.drawRect(center - mediumTickLength, stepPos, center, stepPos + lineWidth, paint);
                } else {
                    canvas.drawRect(stepPos, center - mediumTickLength, stepPos + lineWidth, center, paint);
                }
            }
        }

        // 绘画指示器
        float indicatorPos = curPos * stepSize + startPos;
        if (portrait) {
            // End lines run across the ruler at both ends, inset by lineWidth.
            if (showEndLine) {
                canvas.drawRect(lineWidth, 0, getWidth() - lineWidth, lineWidth, paint);
                canvas.drawRect(lineWidth, getHeight() - lineWidth, getWidth() - lineWidth, getHeight(), paint);
            }
            indicatorRect.top = indicatorPos - lineWidth;
            indicatorRect.bottom = indicatorPos + lineWidth;
        } else {
            if (showEndLine) {
                canvas.drawRect(0, lineWidth, lineWidth, getHeight() - lineWidth, paint);
                canvas.drawRect(getWidth() - lineWidth, lineWidth, getWidth(), getHeight() - lineWidth, paint);
            }
            indicatorRect.left = indicatorPos - lineWidth;
            indicatorRect.right = indicatorPos + lineWidth;
        }
        if (indicatorShow) {
            canvas.drawBitmap(bitmap, null, indicatorRect, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 未设置数字个数则不进行布局计算
        if (number == 0) {
            return ;
        }
        // Lays out with the spec sizes, not the measured dimensions.
        computeLayout(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // getAction is unmasked, so multi-touch pointer actions fall to default and are not
        // handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                indicatorShow = true;
                updateIndicator(portrait ? event.getY() : event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateIndicator(portrait ? event.getY() : event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both report curPos, even when the step did not change.
                if (zoomMoveListener != null) {
                    zoomMoveListener.onPositionChanged(curPos);
                }
                return true;
            default:
                return false;
        }
    }

    public void setZoomMoveListener(OnZoomMoveListener zoomMoveListener) {
        this.zoomMoveListener = zoomMoveListener;
    }
}
