/*
 * Draws a horizontally scrollable time-of-day ruler with a fixed center indicator, lets the user
 * drag, fling and pinch-zoom it, and reports the time under the center. The state is currentTime
 * in seconds, mirrored as scrollOffset in pixels. syncScrollOffset converts time to pixels and
 * updateTimeFromOffset converts back, both through unitPixels / unitSecond, which equals zoomScale
 * × baseScale pixels per second. onDraw paints the TimePart bands, then ticks and labels, then the
 * indicator bitmap, placing each at centerX - scrollOffset plus seconds × pixels per second. A
 * drag changes scrollOffset directly, a fling runs through a Scroller read back in computeScroll,
 * and a pinch picks a new zoom tier through findZoomIndex; the listener fires when a gesture or
 * fling ends.
 */
package dalralia.jinhe.ui.ruler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import model.TimePart;

import dalralia.jinhe.ui.R;

import app.util.TimeUtils;

public class ViewRunTimeRuler extends View {
    private final String tag = ViewRunTimeRuler.class.getSimpleName();

    // ---------------- 配置参数 ----------------
    private final int textMargin = SizeUtils.dp2px(3.0F);          // 文字边距 (px)
    private final float minuteTextSize = SizeUtils.dp2px(6.0F);  // 分钟内秒数文字大小
    private int gradationColor;                 // 刻度颜色
    private float gradationWidth;               // 刻度线宽
    private float secondLen;                    // 秒刻度长度
    private float minuteLen;                    // 分刻度长度
    private float hourLen;                      // 小时刻度长度
    private int gradationTextColor;             // 刻度文字颜色
    private float gradationTextSize;            // 刻度文字大小
    private float gradationTextGap;             // 标尺横线到时分秒文字的距离
    private boolean drawOneDay;                 // 是否只绘制一天的区间

    // ---------------- 尺度参数 ----------------
    private static final int[] unitSeconds  = {1, 5, 10, 10, 20, 30, 60, 120, 180, 360, 600};                  // 每格代表的秒数
    /**
     * labelIntervals, unitSeconds and zoomScales are parallel arrays indexed by zoomIndex; each
     * label interval is a whole multiple of its tick unit (1800 = 10 × 180 at index 8), so labels
     * fall on tick positions.
     */
    private static final int[] labelIntervals = {60, 60, 60, 120, 240, 360, 600, 1200, 1800, 3600, 7200};   // 标签间隔
    /**
     * Must stay in strictly descending order, because findZoomIndex binary-searches it for the
     * tier whose scale is at or below the current one.
     */
    private static final float[] zoomScales = {14f, 6f, 3.6f, 1.8f, 1.5f, 0.8f, 0.4f, 0.25f, 0.125f, 0.07f, 0.04f};     // 缩放比例
    /**
     * Pixels per second at zoom scale 1: 20 dp spread over 60 seconds, so one minute is 20 dp
     * wide.
     */
    private final float baseScale = SizeUtils.dp2px(20.0F) / 60f;   //  基准缩放比例(20dp/60秒)

    /**
     * Starts at tier 8, with 180-second ticks at scale 0.125, giving unitPixels = 0.125 × (20 dp /
     * 60) × 180 = 7.5 dp per tick.
     */
    private int zoomIndex = 8, unitSecond = unitSeconds[zoomIndex];
    private float zoomScale = zoomScales[zoomIndex];
    private float unitPixels = zoomScale * baseScale * unitSeconds[zoomIndex];
    /**
     * Count of ticks drawn on each side of the label base; the initial 60 is replaced by viewWidth
     * / unitPixels + 2 once the view is measured or zoomed.
     */
    private int visibleCount = 60;
    private int visibleSeconds = unitSeconds[zoomIndex] * visibleCount;
    /**
     * Half the width of a time label and of a seconds label, subtracted from a tick's x so the
     * text is centered on the tick.
     */
    private final float hourTextHalfWidth;
    private final float minuteTextHalfWidth;
    private int touchSlop = 0;                  // 有效移动阈值
    private int minFlingVelocity = 0;           // 最小惯性速度
    private int maxFlingVelocity = 0;           // 最大惯性速度

    // ---------------- 状态变量 ----------------
    private int viewWidth, viewHeight, centerX;
    /**
     * Pixel distance from the second timeOffset to the center line, equal to (currentTime -
     * timeOffset) × pixels per second; during a drag or fling this is changed first and
     * currentTime follows it.
     */
    private float scrollOffset;                 // 相对时间轴偏移(px)
    private long timeOffset;
    /**
     * Time under the center indicator, in seconds; setTimeIndex accepts only 0 to 86400.
     */
    private long currentTime;
    private long pendingTime;                   // 惯性动画结束时的值

    private OnTimeChangedListener listener;
    /**
     * While true, setTimeIndex stores the time but leaves scrollOffset alone, so an ongoing drag
     * is not pulled back; set by the drag threshold or setMoving, cleared on down, cancel and a
     * second finger.
     */
    private boolean moving = false;            // 拖动滚动
    /**
     * True from pinch start or a second finger down until the pinch ends or a finger lifts; while
     * set, drag and fling handling are skipped.
     */
    private boolean scaling = false;           // 缩放

    // ---------------- 事件相关 ---------------
    private int lastX, lastY, downX;
    private ScaleGestureDetector scaleDetector;
    private VelocityTracker velocityTracker;

    // ---------------- 画笔 ----------------
    private Paint paint;
    private TextPaint hourTextPaint, minuteTextPaint;
    private Scroller scroller;

    // ---------------- 数据 ----------------
    private final List<TimePart> timeParts = new ArrayList<>();

    // ---------------- 图片 ----------------
    private final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mip_time_rule_line);
    /**
     * Built in onMeasure as a 2 dp wide strip centered on centerX, spanning the full height.
     */
    private Rect bitmapRect;

    public ViewRunTimeRuler(Context context) {
        this(context, null);
    }

    public ViewRunTimeRuler(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewRunTimeRuler(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes must be read before initPaints, which uses gradationTextSize and
        // gradationTextColor, and the paints must exist before the label widths are measured.
        initAttributes(context, attrs);
        initPaints(context);
        initScaleDetector(context);
        hourTextHalfWidth = hourTextPaint.measureText("00:00") * 0.5f;
        minuteTextHalfWidth = minuteTextPaint.measureText("00") * 0.5f;

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        syncScrollOffset();
    }

    /**
     * 同步 scrollOffset（时间 -> 像素偏移）
     */
    private void syncScrollOffset() {
        // Example at tier 8: currentTime 3600 gives 3600 / 180 = 20 ticks × 7.5 dp = 150 dp.
        scrollOffset = (float) (currentTime - timeOffset) / unitSeconds[zoomIndex] * unitPixels;
    }

    private void drawRulerImage(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, bitmapRect, paint);
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Values outside 0..86400 seconds, inclusive at both ends, are ignored without notice.
     */
    public void setTimeIndex(long appTime) {
        if (appTime < 0 || appTime > 24 * 60 * 60) return;
        currentTime = appTime;
        // postInvalidate lets this be called from a non-UI thread.
        if (!moving) {
            syncScrollOffset();
            postInvalidate();
        }
    }

    /**
     * Returns the live list that drawTimeParts reads, so callers fill it directly; changing it
     * does not redraw the view by itself.
     */
    public List<TimePart> getTimePartList() {
        return timeParts;
    }

    public int getUnitSecond() {
        return unitSeconds[zoomIndex];
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    // ---------------- 初始化 ----------------
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeRulerView);
        gradationColor = ta.getColor(R.styleable.TimeRulerView_gradationColor, Color.GRAY);
        gradationWidth = ta.getDimension(R.styleable.TimeRulerView_gradationWidth, SizeUtils.dp2px(1.0F));
        secondLen = ta.getDimension(R.styleable.TimeRulerView_secondLen, SizeUtils.dp2px(6.0F));
        minuteLen = ta.getDimension(R.styleable.TimeRulerView_minuteLen, SizeUtils.dp2px(12.0F));
        hourLen = ta.getDimension(R.styleable.TimeRulerView_hourLen, SizeUtils.dp2px(16.0F));
        gradationTextColor = ta.getColor(R.styleable.TimeRulerView_gradationTextColor, Color.parseColor("#333333"));
        gradationTextSize = ta.getDimension(R.styleable.TimeRulerView_gradationTextSize, SizeUtils.dp2px(10.0F));
        gradationTextGap = ta.getDimension(R.styleable.TimeRulerView_gradationTextGap, SizeUtils.dp2px(4.0F));
        drawOneDay = ta.getBoolean(R.styleable.TimeRulerView_isDrawOneDay, true);
        ta.recycle();
    }

    private void initPaints(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        hourTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        hourTextPaint.setTextSize(gradationTextSize);
        hourTextPaint.setColor(gradationTextColor);

        minuteTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        minuteTextPaint.setTextSize(minuteTextSize);
        minuteTextPaint.setColor(Color.GRAY);

        scroller = new Scroller(context);
    }

    private void initScaleDetector(Context context) {
        // 缩放手势
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();

                float maxZoom = zoomScales[0];
                float minZoom = zoomScales[zoomScales.length - 1];
                // Ignores the step when already at a limit in the requested direction; otherwise
                // the scale is multiplied and clamped to [0.04, 14].
                if ((factor > 1 && zoomScale >= maxZoom) ||
                    (factor < 1 && zoomScale <= minZoom)) {
                    return true; // 已经到最大/最小缩放，不再处理
                }
                zoomScale *= factor;
                zoomScale = Math.max(minZoom, Math.min(maxZoom, zoomScale));

                // The tier switches as the scale crosses a zoomScales entry, so the tick unit
                // jumps while pixels per second change smoothly: scale 0.3 lies in [0.25, 0.4),
                // giving tier 7 with 120-second ticks.
                zoomIndex = findZoomIndex(zoomScale);
                unitSecond = unitSeconds[zoomIndex];

                unitPixels = zoomScale * baseScale * unitSecond;
                // Enough ticks to cover the width plus two: a 1080 px view with 20 px ticks gives
                // 54 + 2 = 56.
                visibleCount = (int) (viewWidth / unitPixels + 2);
                visibleSeconds = visibleCount * unitSecond;

                // 根据 currentTime 同步像素偏移
                scrollOffset = ((currentTime - timeOffset) / (float) unitSecond) * unitPixels;

                invalidate(); return true;
            }

            @Override public void onScaleEnd(ScaleGestureDetector detector) {
                scaling = false;
            }
        });

        // Sets the detector's private minimum finger span to the touch slop by reflection, so
        // pinches with fingers close together are recognised; if the field cannot be found or
        // written, the exception is printed and the default span stays.
        int minSpan = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            Field field = ScaleGestureDetector.class.getDeclaredField("mMinSpan");
            field.setAccessible(true);
            field.set(scaleDetector, minSpan);
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------- 绘制 ----------------
    @Override
    protected void onDraw(Canvas canvas) {
        // The call order sets the layering: bands first, ticks over them, indicator on top.
        drawTimeParts(canvas);
        drawGradations(canvas);
        drawRulerImage(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = widthSize;
        viewHeight = heightSize;

        // An AT_MOST height gives a fixed 58 dp; other modes use the spec size as is, and the
        // width always does.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            viewHeight = SizeUtils.dp2px(58.0F);
        }

        centerX = widthSize >> 1;
        // The number of ticks needed depends on the width, so visibleCount and visibleSeconds are
        // refreshed on every measure.
        visibleCount = (int) (viewWidth / unitPixels + 2);
        visibleSeconds = unitSecond * visibleCount;

        setMeasuredDimension(viewWidth, viewHeight);
        int bitmapLeft = centerX - SizeUtils.dp2px(1.0F);
        bitmapRect = new Rect(bitmapLeft, 0, SizeUtils.dp2px(2.0F) + bitmapLeft, viewHeight);
    }

    private void drawGradations(Canvas canvas) {
        canvas.save();
        paint.setColor(gradationColor);
        paint.setStrokeWidth(gradationWidth);

        // 每秒对应的像素数
        float pixelsPerSecond = unitPixels / unitSecond;
        int labelInterval = labelIntervals[zoomIndex];
        // Screen x of the second timeOffset; adding seconds × pixelsPerSecond (zoomScale ×
        // baseScale, whatever the tier) positions any time.
        float x = centerX - scrollOffset;
        // Rounds the center time down to a label boundary so the tick run starts on labels: with
        // labelInterval 1800 and currentTime 5000, 5000 - 1400 = 3600.
        long baseSecond = currentTime - (currentTime % labelInterval) - timeOffset;

        // Starts visibleSeconds before the base; when only one day is drawn this is clamped to 0,
        // so no negative times appear.
        long startSecond = baseSecond - visibleSeconds;
        if (startSecond < 0 && drawOneDay) {
            startSecond = 0;
        }

        x += startSecond * pixelsPerSecond;

        // Entry check only; inside the loop the one-day bound becomes inclusive so the tick at
        // 86400 is also drawn.
        boolean rangeOne = drawOneDay && startSecond < 24 * 60 * 60 && startSecond < visibleSeconds + baseSecond;
        boolean rangeAll = !drawOneDay && startSecond < visibleSeconds + baseSecond;

        // Bottom of the label row; top ticks hang down from here and bottom ticks rise from
        // viewHeight.
        float textY = textMargin + gradationTextGap + gradationTextSize;
        while (rangeAll || rangeOne) {
            // 当前绘制的 app 时间
            long appTime = startSecond + timeOffset;

            // 刻度线长度
            if (appTime % 3600 == 0) {
                // Whole hours get the longest ticks and whole minutes the medium ones, mirrored at
                // the top and bottom edges.
                canvas.drawLine(x, textY, x, textY + hourLen, paint);
                canvas.drawLine(x, viewHeight - hourLen, x, viewHeight, paint);
            } else if (appTime % 60 == 0) {
                canvas.drawLine(x, textY, x, textY + minuteLen, paint);
                canvas.drawLine(x, viewHeight - minuteLen, x, viewHeight, paint);
            } else {
                canvas.drawLine(x, textY, x, textY + secondLen, paint);
                canvas.drawLine(x, viewHeight - secondLen, x, viewHeight, paint);
            }

            // Seconds past the last multiple of labelInterval.
            long secondsPastLabel = appTime % labelInterval;
            // 绘制文字标签
            if (secondsPastLabel == 0) {
                // Full time label at each label boundary, centered on the tick and drawn above the
                // ticks.
                canvas.drawText(TimeUtils.formatSecondsHms(appTime), x - hourTextHalfWidth, textMargin + gradationTextSize, hourTextPaint);
            } else if ((zoomIndex == 0 || zoomIndex == 1) && (appTime % 10 == 0)) {
                // At tiers 0 and 1, every 10 s between labels gets a small seconds-past-label
                // text; at tier 2 this happens every 30 s.
                canvas.drawText(TimeUtils.getSecondsText(secondsPastLabel), x - minuteTextHalfWidth, textY - textMargin, minuteTextPaint);
            } else if (zoomIndex == 2 && (appTime % 30 == 0)) {
                canvas.drawText(TimeUtils.getSecondsText(secondsPastLabel), x - minuteTextHalfWidth, textY - textMargin, minuteTextPaint);
            }
            // 更新起始秒和位置
            startSecond += unitSecond;
            x += unitPixels;
            // Runs to base + visibleSeconds + one labelInterval; the extra interval covers the up
            // to one interval by which currentTime exceeds baseSecond.
            long endSecond = visibleSeconds + baseSecond + labelInterval;
            if (zoomIndex == 0) {
                endSecond = (long) (baseSecond + visibleSeconds * 1.4);   // 多绘制一些，防止偏移时补充不足
            }
            rangeAll = !drawOneDay && startSecond < endSecond;
            // Uses <= so the tick at 86400 is drawn, unlike the entry check.
            rangeOne = drawOneDay && startSecond <= 24 * 60 * 60 && startSecond < endSecond;

        }
        canvas.restore();
    }

    private void drawTimeParts(Canvas canvas) {
        if (timeParts != null && timeParts.size() != 0) {
            // The stroke is centered on the bottom edge, so only its upper half shows, as a band
            // from textY, where the top ticks start, down to the bottom.
            paint.setStrokeWidth((viewHeight - gradationTextSize - gradationTextGap - textMargin) * 2);
            float pixelsPerSecond = unitPixels / unitSecond;
            for (int index = 0, count = timeParts.size(); index < count; ++index) {
                TimePart timePart = timeParts.get(index);
                // An empty color falls back to translucent white; a string Color.parseColor cannot
                // read throws IllegalArgumentException.
                paint.setColor(Color.parseColor(!TextUtils.isEmpty(timePart.color) ? timePart.color : "#88FFFFFF"));
                // Both ends are clamped to currentTime ± visibleSeconds to keep coordinates near
                // the screen; a part wholly outside that window collapses to zero length at the
                // clamp edge.
                long startSecond = Math.min(Math.max(timePart.startTime, currentTime - visibleSeconds), currentTime + visibleSeconds);
                long endSecond = Math.min(Math.max(timePart.endTime, currentTime - visibleSeconds), currentTime + visibleSeconds);

                canvas.drawLine(centerX - scrollOffset + (startSecond - timeOffset) * pixelsPerSecond, viewHeight,
                     centerX - scrollOffset + (endSecond - timeOffset) * pixelsPerSecond, viewHeight, paint
                );
            }
        }
    }

    /**
     * Binary search of the descending zoomScales for i with zoomScales[i] <= scale <
     * zoomScales[i-1]. For 0.125: middle 5 (0.8) is too large, so start = 6, then middle 8 matches
     * and 8 is returned. A scale of 14 narrows to middle 0 and returns 0; 0.04 ends at start = end
     * = 10.
     */
    private int findZoomIndex(float scale) {
        int start = 0, end = zoomScales.length - 1, middle = (start + end) >> 1;
        while (start < end && middle != 0) {
            if (scale >= zoomScales[middle] && scale < zoomScales[middle - 1]) {
                return middle;
            } else if (scale >= zoomScales[middle - 1]){
                end = middle;
            } else {
                start = middle + 1;
            }
            middle = (start + end) >> 1;
        }
        return middle;
    }

    @Override
    public void computeScroll() {
        // The invalidate in updateTimeFromOffset brings another draw and so another computeScroll,
        // repeating until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
            updateTimeFromOffset();
            // On the frame where the scroller reaches its end, a nonzero pendingTime replaces the
            // current time before it is reported.
            if (scroller.isFinished() && listener != null) {
                if (pendingTime != 0) {
                    currentTime = pendingTime;
                    pendingTime = 0;
                }
                listener.onTimeChanged(currentTime);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int index = event.getActionIndex();
        final int action = event.getActionMasked();

        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // The scale detector sees every event first, so its onScaleBegin can set scaling before
        // the drag logic below runs.
        scaleDetector.onTouchEvent(event);

        // Created on the first event and fed every event afterwards.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!scaling) {
                    // Dragging left gives a negative deltaX, which increases scrollOffset and
                    // moves to a later time.
                    final int deltaX = x - lastX;
                    if (!moving) {
                        // 移动方向为水平，且移动距离超过系统的滑动值
                        final int deltaY = y - lastY;
                        // 移动距离超过设定值
                        if ((Math.abs(x - downX) > touchSlop) &&
                            // 移动是横向移动
                            (Math.abs(deltaX) > Math.abs(deltaY))
                        ) {
                            // The drag starts only after the finger is more than touchSlop from
                            // downX and this step is more horizontal than vertical.
                            moving = true;
                            scrollOffset -= deltaX;
                            updateTimeFromOffset();
                        }
                    } else {
                        scrollOffset -= deltaX;
                        updateTimeFromOffset();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!scaling && moving) {
                    // Velocity in pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    // A slow release reports the time at once; a fast one starts a fling, which
                    // reports when computeScroll sees it end.
                    if (Math.abs(velocityX) < minFlingVelocity) {
                        if (listener != null && moving) {
                            listener.onTimeChanged(currentTime);
                        }
                    } else {
                        int current = (int) scrollOffset;
                        // The fling may travel one day's worth of pixels beyond the current offset
                        // and the same amount before it, or only down to 0 when one day is drawn;
                        // updateTimeFromOffset still clamps each frame.
                        int max = (int) (24 * 60 * 60f / unitSecond * unitPixels + scrollOffset);
                        int min = drawOneDay ? 0 : (int) (-24 * 60 * 60f / unitSecond * unitPixels + scrollOffset);
                        // The velocity is negated because a swipe to the right must decrease the
                        // offset, moving to an earlier time.
                        scroller.fling(current, 0, -velocityX, 0,min, max, 0, 0);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (moving && listener != null) {
                    listener.onTimeChanged(currentTime);
                }
                moving = false;
                break;
            case MotionEvent.ACTION_DOWN:
                // moving stays true after ACTION_UP and is reset only here, on cancel, or by a
                // second finger.
                moving = false;
                downX = x;
                // A fling stopped here reports its end here, not through computeScroll.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    if (listener != null) {
                        listener.onTimeChanged(currentTime);
                    }
                }
                break;
            // A second finger cancels any drag.
            case MotionEvent.ACTION_POINTER_DOWN:
                // 多指按下
                scaling = true;
                moving = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 多指下抬
                scaling = false;
                // After one of two fingers lifts, the drag threshold is measured from the finger
                // that remains: pointer 1 if pointer 0 lifted, else pointer 0.
                downX = (int) event.getX((index == 0) ? 1 : 0);
                break;
        }
        // getX reads pointer 0, so the next move delta is measured from pointer 0's position in
        // this event.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Converts the offset back to time, truncating to whole seconds: 150 dp at 7.5 dp per
     * 180-second tick gives 20 × 180 = 3600.
     */
    private void updateTimeFromOffset() {
        if (drawOneDay) {
            // 确保偏移量在 [0, 86400秒对应的像素] 之间
            float maxOffset = 86400 / unitSecond * unitPixels;
            scrollOffset = Math.min(maxOffset, Math.max(0, scrollOffset));
        }

        // scrollOffset 是像素偏移，换算成秒
        int seconds = (int) ((scrollOffset / unitPixels) * unitSecond);
        // 同步到 appTime
        currentTime = timeOffset + seconds;
        invalidate();
    }

    public interface OnTimeChangedListener {
        /**
         * Receives the time under the center, in seconds.
         */
        void onTimeChanged(long appTime);
    }

    public void setOnChangedListener(OnTimeChangedListener changedListener) {
        this.listener = changedListener;
    }
}
