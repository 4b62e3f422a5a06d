/*
 * Shows an image under a semi-transparent mask that leaves one rectangular window clear, outlined
 * by a one-pixel white border, and lets the user drag that window when it is smaller than the
 * view. setImageArea and the three setters store the zoom state and call updateRects, which turns
 * scale, area values and scroll into four mask rectangles and requests a redraw; onDraw only
 * paints those rectangles. A drag in onTouchEvent moves the window, clamps it inside the view,
 * reports the movement converted to image pixels through OnTouchMoveListener, and rebuilds the
 * rectangles the same way.
 */
package dalralia.jinhe.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ViewLinkageImage extends AppCompatImageView {

    /**
     * Zoom factor; the window shrinks on an axis only when scale exceeds that axis's area value,
     * e.g. scale 2 with areaWidth 1 gives a window half the view's width.
     */
    private float scale;
    /**
     * Offsets from the centred window in view pixels; updateRects subtracts them from the mask
     * edges, so a positive value moves the window left or up.
     */
    private float scrollX;
    private float scrollY;
    private float lastTouchX;
    private float lastTouchY;

    private float areaWidth;
    private float areaHeight;

    // 画面的宽
    private int imageWidth;
    // 画面的高
    private int imageHeight;

    private Rect leftRect = new Rect();
    private Rect rightRect = new Rect();
    private Rect topRect = new Rect();
    private Rect bottomRect = new Rect();

    private boolean dragging = false;

    private Paint maskPaint;
    private Paint linePaint;

    private OnTouchMoveListener touchListener;

    public ViewLinkageImage(@NonNull Context context) {
        this(context, null);
    }

    public ViewLinkageImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLinkageImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.parseColor("#B0000000"));

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.WHITE);
    }

    /**
     * Example: width 1000, areaWidth 1 and scale 2 give a 500-pixel window and 500 pixels of mask,
     * so with scrollX 0 the left mask ends at 250 and the window spans 250 to 750. Sizes come from
     * the current getWidth and getHeight, and the rects change only when this runs again.
     */
    private void updateRects() {
        boolean toLandscape = scale > areaWidth;
        boolean toPortrait = scale > areaHeight;

        // 计算可见区域的大小
        int visibleAreaWidth = (int) (toLandscape ? (getWidth() * areaWidth / scale) : getWidth());
        // Integer halving in the rects keeps the window centred at zero scroll; an odd blackWidth
        // puts the extra pixel in the right mask.
        int blackWidth = getWidth() - visibleAreaWidth;
        int visibleAreaHeight = (int) (toPortrait ? (getHeight() * areaHeight / scale) : getHeight());
        int blackHeight = getHeight() - visibleAreaHeight;

        topRect.set(0, 0, getWidth(), (int) (blackHeight / 2 - scrollY));
        leftRect.set(0, topRect.bottom, (int) (blackWidth / 2 - scrollX), topRect.bottom + visibleAreaHeight);
        rightRect.set(leftRect.right + visibleAreaWidth, topRect.bottom, getWidth(), leftRect.bottom);
        bottomRect.set(0, leftRect.bottom, getWidth(), getHeight());
        invalidate();
    }

    /**
     * Resets scale to 1 and scroll to 0, so with area values of at least 1 the window covers the
     * whole view.
     */
    public void setImageArea(float areaWidth, float areaHeight, int imageWidth, int imageHeight) {
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        scale = 1.0f;
        scrollX = 0.0f;
        scrollY = 0.0f;
        updateRects();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 可见区域四周画半透明遮罩
        canvas.drawRect(topRect, maskPaint);
        canvas.drawRect(leftRect, maskPaint);
        canvas.drawRect(rightRect, maskPaint);
        canvas.drawRect(bottomRect, maskPaint);

        // 画边线
        canvas.drawRect(leftRect.right - 1, topRect.bottom, leftRect.right, bottomRect.top, linePaint);
        canvas.drawRect(leftRect.right, topRect.bottom - 1, rightRect.left, topRect.bottom, linePaint);
        canvas.drawRect(rightRect.left, topRect.bottom, rightRect.left + 1, bottomRect.top, linePaint);
        canvas.drawRect(leftRect.right, bottomRect.top, rightRect.left, bottomRect.top + 1, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // A press on the mask is still consumed but starts no drag, so the later moves of
                // that gesture are ignored.
                if (leftRect.contains(x, y) || rightRect.contains(x, y)
                        || topRect.contains(x, y) || bottomRect.contains(x, y)) {
                    // 点在遮罩区域内，不响应拖动
                    break;
                }

                // 只有放大后可见区域小于控件时才可拖动
                if (scale > areaWidth || scale > areaHeight) {
                    dragging = true;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                lastTouchX = 0;
                lastTouchY = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    // 线性放大 > areaWidth 时，才计算可显示区域的宽度
                    boolean toLandscape = scale > areaWidth;

                    float distanceX = event.getX() - lastTouchX;
                    // Subtracting makes the window follow the finger: a 20-pixel drag to the right
                    // lowers scrollX by 20 and shifts the mask edges right.
                    scrollX -= distanceX;
                    lastTouchX = event.getX();

                    int visibleAreaWidth = (int) (toLandscape ? (getWidth() * areaWidth / scale) : getWidth());

                    // Half the masked width, so the window can reach either edge but not pass it;
                    // a 500-pixel window in a 1000-pixel view allows plus or minus 250.
                    float maxScrollX = ((getWidth() - visibleAreaWidth) * 1f / 2f);
                    if (scrollX > maxScrollX) {
                        scrollX = maxScrollX;
                    }

                    if (scrollX < -maxScrollX) {
                        scrollX = -maxScrollX;
                    }

                    // 线性放大 > areaHeight 时，才计算可显示区域的高度
                    boolean toPortrait = scale > areaHeight;

                    float distanceY = event.getY() - lastTouchY;
                    scrollY -= distanceY;
                    lastTouchY = event.getY();

                    int visibleAreaHeight = (int) (toPortrait ? (getHeight() * areaHeight / scale) : getHeight());

                    float maxScrollY = ((getHeight() - visibleAreaHeight) * 1f / 2f);
                    if (scrollY > maxScrollY) {
                        scrollY = maxScrollY;
                    }

                    if (scrollY < -maxScrollY) {
                        scrollY = -maxScrollY;
                    }

                    if (touchListener != null) {
                        // Finger delta scaled to image pixels, then by zoom over area: 10 pixels
                        // with image width 1920, view width 960, scale 2 and areaWidth 1 gives 10
                        // × 2 × 2 = 40.
                        float offsetX = (distanceX * imageWidth / getWidth()) * scale / areaWidth;
                        float offsetY = (distanceY * imageHeight / getHeight()) * scale / areaHeight;
                        touchListener.onOffsetChanged(offsetX, offsetY);
                    }

                    updateRects();
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    public void setScale(float scale) {
        this.scale = scale;
        updateRects();
    }

    public void setScrollX(float scrollX) {
        // Stored as the value times areaWidth over scale, e.g. 100 with areaWidth 1 and scale 2
        // becomes 50; no clamp is applied here, unlike during a drag.
        this.scrollX = scrollX * areaWidth / scale;
        updateRects();
    }

    public void setScrollY(float scrollY) {
        this.scrollY = scrollY * areaHeight / scale;
        updateRects();
    }

    public void setTouchEventListener(OnTouchMoveListener listener) {
        touchListener = listener;
    }

    public interface OnTouchMoveListener {
        void onOffsetChanged(float offsetX, float offsetY);
    }
}
