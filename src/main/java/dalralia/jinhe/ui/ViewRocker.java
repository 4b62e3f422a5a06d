/*
 * Draws an on-screen joystick: a background disc and a smaller knob that follows the finger within
 * the disc and springs back to the centre on release. onMeasure derives the centre and both radii
 * from the view size; each press and move goes through clampToRadius, which limits the knob
 * position and calls notifyDirection, then moveRockerTo stores the position and redraws.
 * OnRockerListener receives onStart on press, onFinish on release, and onDirectionChanged when a
 * far enough drag enters a new 45-degree sector. A press and release moving under 5 pixels also
 * counts as a click.
 */
package dalralia.jinhe.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Class that animates a joystick inside of a bigger circle
 */
public class ViewRocker extends View {

    private int rockerRadius;      // 摇杆的半径
    private int areaRadius;        // 活动区域的半径
    private Point centerPoint;     // 中心点
    private Point rockerPosition;  // 摇杆位置
    private Paint areaPaint;       // 活动区域画笔
    private Paint rockerPaint;     // 摇杆画笔
    private Rect areaDstRect;      // 活动区域坐标

    /**
     * Screen coordinates of a one-finger press, compared with the release point for the click
     * test.
     */
    private float downRawX;
    private float downRawY;

    private Bitmap areaBitmap;     // 活动区域背景图片
    private Bitmap rockerBitmap;   // 摇杆背景图片

    private Rect areaSrcRect;      // 活动区域图片区域坐标
    private Rect rockerSrcRect;    // 摇杆图片区域坐标

    /**
     * Last sector reported; reset to DIRECTION_CENTER on each press and release so the first
     * sector of every drag is reported, but not when the knob drifts back near the centre
     * mid-drag.
     */
    private Direction direction = Direction.DIRECTION_CENTER;

    private OnRockerListener listener;

    /**
     * Halved where used, giving a 5-pixel tolerance on each axis.
     */
    private final int moveThreshold = 10;

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT, DIRECTION_CENTER,
    }

    public ViewRocker(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadBitmaps(context, attrs);

        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);

        rockerPaint = new Paint();
        rockerPaint.setAntiAlias(true);

        centerPoint = new Point();
        rockerPosition = new Point();

        areaSrcRect = new Rect(0, 0, areaBitmap.getWidth(), areaBitmap.getHeight());
        rockerSrcRect = new Rect(0, 0, rockerBitmap.getWidth(), rockerBitmap.getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode != MeasureSpec.EXACTLY) {
            width = 400;
        }

        if (heightSpecMode != MeasureSpec.EXACTLY) {
            height = 400;
        }

        centerPoint.set(width / 2, height / 2);
        // Example: a 400 by 300 view gives centre 200,150, areaRadius 150 and rockerRadius 45.
        areaRadius = Math.min(width / 2, height / 2);
        rockerRadius = (int) (areaRadius * 0.3);

        areaDstRect = new Rect(centerPoint.x - areaRadius, centerPoint.y - areaRadius,
                centerPoint.x + areaRadius, centerPoint.y + areaRadius);

        // Resetting to 0,0 marks the knob as unplaced; onDraw then moves it to the new centre.
        rockerPosition.set(0, 0);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Clamped positions keep at least rockerRadius plus 6 pixels from the disc's edge, so a
        // zero coordinate here comes from the onMeasure reset.
        if (rockerPosition.x == 0 || rockerPosition.y == 0) {
            rockerPosition.set(centerPoint.x, centerPoint.y);
        }

        canvas.drawBitmap(areaBitmap, areaSrcRect, areaDstRect, areaPaint);
        // The knob is a square of side 2 × rockerRadius around its position, painted after the
        // disc so it sits on top.
        canvas.drawBitmap(rockerBitmap, rockerSrcRect,
                new Rect(rockerPosition.x - rockerRadius, rockerPosition.y - rockerRadius,
                        rockerPosition.x + rockerRadius, rockerPosition.y + rockerRadius), rockerPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                onRockerPressed();
                float x = event.getX();
                float y = event.getY();
                // Subtracting 6 keeps the knob 6 pixels inside the disc's edge.
                rockerPosition = clampToRadius(centerPoint, new Point((int) x, (int) y), areaRadius - 6, rockerRadius);
                moveRockerTo(rockerPosition.x, rockerPosition.y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                rockerPosition = clampToRadius(centerPoint, new Point((int) x, (int) y), areaRadius - 6, rockerRadius);
                moveRockerTo(rockerPosition.x, rockerPosition.y);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            // onFinish is delivered before the knob returns to centre; no direction is sent for
            // the release.
            case MotionEvent.ACTION_UP: {
                onRockerReleased();
                moveRockerTo(centerPoint.x, centerPoint.y);
                break;
            }
        }

        // Records where a one-finger press began; on release, movement under 5 pixels on both axes
        // calls performClick, which runs any click listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 1) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 1) {
            if (Math.abs(event.getRawX() - downRawX) < moveThreshold / 2.0f && Math.abs(event.getRawY() - downRawY) < moveThreshold / 2.0f) {
                performClick();
            }
        }
        return true;
    }

    private void moveRockerTo(float x, float y) {
        rockerPosition.set((int) x, (int) y);
        invalidate();
    }

    private void loadBitmaps(Context context, AttributeSet attrs) {
        // Only bitmap drawables from the areaBackground and rockerBackground attributes are used;
        // any other drawable type or a missing attribute falls back to the bundled mipmap.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RockerView);
        Drawable areaBg = typedArray.getDrawable(R.styleable.RockerView_areaBackground);
        if (areaBg instanceof BitmapDrawable) {
            areaBitmap = ((BitmapDrawable) areaBg).getBitmap();
        }
        if (areaBitmap == null) {
            areaBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mip_rocker_bg);
        }

        Drawable rockerBg = typedArray.getDrawable(R.styleable.RockerView_rockerBackground);
        if (rockerBg instanceof BitmapDrawable) {
            rockerBitmap = ((BitmapDrawable) rockerBg).getBitmap();
        }
        if (rockerBitmap == null) {
            rockerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mip_rocker_point);
        }
        typedArray.recycle();
    }

    /**
     * Converts radians in -π to π into whole degrees 0 to 359: -π/2 becomes -90 and then 270, and
     * 3π/4 becomes 135.
     */
    private double normalizeAngle(double angle) {
        double halfTurns = angle / Math.PI;
        double degrees = Math.round(halfTurns * 180);
        return degrees >= 0 ? degrees : 360 + degrees;
    }

    private void notifyDirection(double angle, float distance) {
        if (listener == null) {
            return;
        }

        // Distance in tenths of areaRadius - rockerRadius; below 7 nothing is reported. With
        // areaRadius 200 and rockerRadius 60 the unit is 14, so the knob must be at least 98
        // pixels out, while the clamp allows 134.
        int distanceTenths = (int) (distance / (((areaRadius - rockerRadius) * 1.0f) / 10));
        if (distanceTenths < 7) {
            return;
        }

        // Angles grow clockwise because screen y points down: 0 is right, 90 down, 180 left, 270
        // up. Each sector spans 45 degrees around its direction, and a callback fires only when
        // the sector differs from the last reported one.
        if ((0 <= angle && 22.5 > angle) || (337.5 <= angle && 360 > angle)) {
            if (direction != Direction.DIRECTION_RIGHT) {
                direction = Direction.DIRECTION_RIGHT;
                listener.onDirectionChanged(direction, angle);
            }
            return;
        }
        if (22.5 <= angle && 67.5 > angle) {
            if (direction != Direction.DIRECTION_DOWN_RIGHT) {
                direction = Direction.DIRECTION_DOWN_RIGHT;
                listener.onDirectionChanged(direction, angle);
            }
            return;
        }
        if (67.5 <= angle && 112.5 > angle) {
            if (direction != Direction.DIRECTION_DOWN) {
                direction = Direction.DIRECTION_DOWN;
                listener.onDirectionChanged(direction, angle);
            }
            return;
        }
        if (112.5 <= angle && 157.5 > angle) {
            if (direction != Direction.DIRECTION_DOWN_LEFT) {
                direction = Direction.DIRECTION_DOWN_LEFT;
                listener.onDirectionChanged(direction, angle);
            }
            return;
        }
        if (157.5 <= angle && 202.5 > angle) {
            if (direction != Direction.DIRECTION_LEFT) {
                direction = Direction.DIRECTION_LEFT;
                listener.onDirectionChanged(direction, angle);
            }
            return;
        }
        if (202.5 <= angle && 247.5 > angle) {
            if (direction != Direction.DIRECTION_UP_LEFT) {
                direction = Direction.DIRECTION_UP_LEFT;
                listener.onDirectionChanged(direction, angle);
            }
            return;
        }
        if (247.5 <= angle && 292.5 > angle) {
            if (direction != Direction.DIRECTION_UP) {
                direction = Direction.DIRECTION_UP;
                listener.onDirectionChanged(direction, angle);
            }
            return;
        }
        if (292.5 <= angle && 337.5 > angle) {
            if (direction != Direction.DIRECTION_UP_RIGHT) {
                direction = Direction.DIRECTION_UP_RIGHT;
                listener.onDirectionChanged(direction, angle);
            }
        }
    }

    private Point clampToRadius(Point centerPoint, Point position, float radius, float offsetRadius) {
        float dx = position.x - centerPoint.x;
        float dy = position.y - centerPoint.y;
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        // acos gives 0 to π from the x component, negated when the point is above centre to give a
        // signed screen angle. A touch exactly at centre makes dist 0 and the angle NaN, which
        // Math.round turns into 0, but that zero distance falls below the reporting threshold.
        double rotation = Math.acos(dx / dist) * (position.y < centerPoint.y ? -1 : 1);
        double angle = normalizeAngle(rotation);
        // Inside, the touch point is used as is; outside, it is pulled along the same angle to
        // radius - offsetRadius. Example: areaRadius 200 and rockerRadius 60 give radius 194, so a
        // touch 200 pixels right of centre places the knob 134 pixels right.
        if (dist + offsetRadius <= radius) {
            notifyDirection(angle, (int) dist);
            return position;
        } else {
            int x = (int) (centerPoint.x + (radius - offsetRadius) * Math.cos(rotation));
            int y = (int) (centerPoint.y + (radius - offsetRadius) * Math.sin(rotation));
            // The distance reported is measured from the clamped point, not from the touch.
            notifyDirection(angle, (int) Math.sqrt((x - centerPoint.x) * (x - centerPoint.x) + (y - centerPoint.y) * (y - centerPoint.y)));
            return new Point(x, y);
        }
    }

    private void onRockerReleased() {
        direction = Direction.DIRECTION_CENTER;
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Runs before the press is clamped, so onStart precedes any onDirectionChanged from the same
     * gesture.
     */
    private void onRockerPressed() {
        direction = Direction.DIRECTION_CENTER;
        if (listener != null) {
            listener.onStart();
        }
    }

    public void setOnRockerListener(OnRockerListener listener) {
        this.listener = listener;
    }

    /**
     * Interface providing callback for a Rocker event
     */
    public interface OnRockerListener {
        void onStart();

        void onFinish();

        void onDirectionChanged(Direction direction, double angle);
    }
}
