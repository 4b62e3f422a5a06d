/*
 * Turns one-finger scrolls and flings into translations of a view that are clamped to the view's
 * container, and keeps those limits in step with the zoom. updateBounds reads the limits from the
 * layout once, on the first touch-down or setScale call. After that, scaleTo recomputes minX,
 * maxX, minY and maxY on each scale change and pulls the translation back toward them. pan is the
 * common entry point for scrolls, flings and outside translate calls: it negates the deltas and
 * hands them to moveHorizontal and moveVertical, which clamp the result and report it to the
 * optional callback.
 */
package app.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.dynamicanimation.animation.FlingAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

public class PanListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * The scale from the last scaleTo call, compared with the incoming scale to tell a zoom-in
     * from a zoom-out.
     */
    private float scale = 1.0f;
    /**
     * Mirrors the view's translation; every move updates both together.
     */
    private float translationX = 0.0f;
    private float translationY = 0.0f;

    private float scaledWidth = 0.0f;
    private float scaledHeight = 0.0f;

    /**
     * The scaled size from the previous scaleTo call; half of the change from this size is the
     * amount used to pull the view back.
     */
    private float prevWidth = 0.0f;
    private float prevHeight = 0.0f;

    private boolean initialized = false;

    private int baseWidth = 0;
    private int baseHeight = 0;

    private int containerWidth = 0;
    private int containerHeight = 0;

    /**
     * The translation is kept between -minX and maxX (and -minY and maxY); at 1x these are the
     * view's gaps to the container's edges.
     */
    private float minX = 0.0f;
    private float minY = 0.0f;

    private float maxX = 0.0f;
    private float maxY = 0.0f;

    private boolean locked = false;

    private final View view;
    private final ViewGroup container;

    private PanCallback callback;

    /**
     * Created on the first fling on each axis and reused afterwards.
     */
    private FlingAnimation flingX;
    private FlingAnimation flingY;

    PanListener(View view, ViewGroup container) {
        this.view = view;
        this.container = container;
    }

    /**
     * getValue always returns 0, so the animation starts from 0. Each animated value is passed to
     * pan with its sign flipped, and pan flips it back, so the view moves in the direction of the
     * fling velocity.
     */
    private void flingHorizontal(float velocity) {

        if (flingX == null) {
            flingX = new FlingAnimation(view, new FloatPropertyCompat<View>("translationX") {
                @Override
                public void setValue(View object, float value) {
                    pan(-value, 0, false);
                }

                @Override
                public float getValue(View object) {
                    return 0;
                }
            });
        }

        flingX.setStartVelocity(velocity).setFriction(7f).start();
    }

    private void flingVertical(float velocity) {

        if (flingY == null) {
            flingY = new FlingAnimation(view, new FloatPropertyCompat<View>("translationY") {
                @Override
                public void setValue(View object, float value) {
                    pan(0, -value, false);
                }

                @Override
                public float getValue(View object) {
                    return 0;
                }
            });
        }

        flingY.setStartVelocity(velocity).setFriction(7f).start();
    }

    /**
     * Adds dx when the result stays strictly inside -minX..maxX, and otherwise pins the
     * translation to the edge it would cross; a dx of 0 changes nothing. Example: with minX 20,
     * maxX 30 and translationX 25, a dx of 10 gives 35, which is at least 30, so the translation
     * becomes 30. No callback is made when cancelFling is true.
     */
    private void moveHorizontal(float dx, boolean cancelFling) {

        if ((dx < 0 && translationX + dx > -minX) || (dx > 0 && translationX + dx < maxX)) {
            translationX += dx;
            view.setTranslationX(translationX);
        } else if (dx < 0 && translationX + dx <= -minX) {
            translationX = -minX;
            view.setTranslationX(-minX);
        } else if (dx > 0 && translationX + dx >= maxX) {
            translationX = maxX;
            view.setTranslationX(maxX);
        }

        if (callback != null && !cancelFling) {
            callback.onTranslationXChanged(view.getTranslationX());
        }

    }

    private void moveVertical(float dy, boolean cancelFling) {

        if ((dy < 0 && translationY + dy > -minY) || (dy > 0 && translationY + dy < maxY)) {
            translationY += dy;
            view.setTranslationY(translationY);
        } else if (dy < 0 && translationY + dy <= -minY) {
            translationY = -minY;
            view.setTranslationY(-minY);
        } else if (dy > 0 && translationY + dy >= maxY) {
            translationY = maxY;
            view.setTranslationY(maxY);
        }

        if (callback != null && !cancelFling) {
            callback.onTranslationYChanged(view.getTranslationY());
        }
    }

    /**
     * Reads the layout only once, so the view must already be laid out when this first runs.
     * Example: a 100-wide view at left 20 in a 150-wide container gives minX 20 and maxX
     * 150-120=30.
     */
    public void updateBounds() {

        if (!initialized) {
            initialized = true;
            minX = view.getLeft();
            minY = view.getTop();

            maxX = container.getWidth() - (view.getRight());
            maxY = container.getHeight() - (view.getBottom());

            baseWidth = view.getWidth();
            baseHeight = view.getHeight();

            prevWidth = baseWidth;
            prevHeight = baseHeight;

            scaledWidth = baseWidth;
            scaledHeight = baseHeight;

            containerWidth = container.getWidth();
            containerHeight = container.getHeight();
        }
    }

    /**
     * Deltas come in scroll convention, where a positive distance means the finger moved left or
     * up; they are negated so the view follows the finger.
     */
    public void pan(float dx, float dy, boolean cancelFling) {

        float offsetX = -dx;
        float offsetY = -dy;

        // When unlocked at 1x or below, both axes move within their limits whatever the view's
        // size.
        if (this.locked || this.scale > 1.0f) {

            // Only pan along an axis where the scaled view overflows its container
            if (scaledWidth > containerWidth) {
                moveHorizontal(offsetX, cancelFling);
            }

            if (scaledHeight > containerHeight) {
                moveVertical(offsetY, cancelFling);
            }
        } else {
            moveHorizontal(offsetX, cancelFling);
            moveVertical(offsetY, cancelFling);
        }
    }

    /**
     * Scaling happens about the view's centre. While the scaled view fits the container, the
     * limits are the 1x gaps minus half the growth. Once it overflows, the limits are how far the
     * overhang can slide before an edge shows. Example: base width 100, left 20, container width
     * 150 and scale 2 give scaledWidth 200, so minX is 50-30=20 and maxX is 50-20=30.
     */
    public void scaleTo(float scale) {

        scaledWidth = baseWidth * scale;
        scaledHeight = baseHeight * scale;

        // Recompute the pan limits for the new size and pull the view back inside them
        if (scaledWidth <= containerWidth) {

            minX = view.getLeft() - ((scaledWidth - baseWidth) / 2);
            maxX = (container.getWidth() - view.getRight()) - ((scaledWidth - baseWidth) / 2);

            // When locked, a view that fits on this axis goes back to its layout position.
            if (locked) {
                translationX = 0.0f;
                view.setTranslationX(0.0f);
            }

            // On a zoom-in, a translation already past the new limit is moved back by half the
            // width gained since the last call; for example, going from prevWidth 100 to
            // scaledWidth 120 moves it by 10.
            if (scale > this.scale && translationX < 0.0f && -translationX > minX) {
                float x = ((scaledWidth - prevWidth) / 2);
                view.setTranslationX(view.getTranslationX() + x);
                translationX += x;
            } else if (scale > this.scale && translationX > 0.0f && translationX > maxX) {
                float x = ((scaledWidth - prevWidth) / 2);
                view.setTranslationX(view.getTranslationX() - x);
                translationX -= x;
            }
        } else {

            minX = ((scaledWidth - baseWidth) / 2) - (container.getWidth() - view.getRight());
            maxX = ((scaledWidth - baseWidth) / 2) - view.getLeft();

            // On a zoom-out the overhang shrinks, so a translation past the new limit is moved
            // back by half the width lost.
            if (scale < this.scale && translationX < 0.0f && -translationX > minX) {
                float x = ((prevWidth - scaledWidth) / 2);
                view.setTranslationX(view.getTranslationX() + x);
                translationX += x;
            } else if (scale < this.scale && translationX > 0.0f && translationX > maxX) {
                float x = ((prevWidth - scaledWidth) / 2);
                view.setTranslationX(view.getTranslationX() - x);
                translationX -= x;
            }

        }

        // The vertical axis repeats the horizontal logic, using top and bottom gaps and heights.
        if (scaledHeight <= containerHeight) {

            minY = view.getTop() - ((scaledHeight - baseHeight) / 2);
            maxY = (container.getHeight() - view.getBottom()) - ((scaledHeight - baseHeight) / 2);

            if (locked) {
                translationY = 0.0f;
                view.setTranslationY(0.0f);
            }

            if (scale > this.scale && translationY < 0.0f && -translationY > minY) {
                float y = ((scaledHeight - prevHeight) / 2);
                view.setTranslationY(view.getTranslationY() + y);
                translationY += y;
            } else if (scale > this.scale && translationY > 0.0f && translationY > maxY) {
                float y = ((scaledHeight - prevHeight) / 2);
                view.setTranslationY(view.getTranslationY() - y);
                translationY -= y;
            }

        } else {

            minY = ((scaledHeight - baseHeight) / 2) - (container.getHeight() - view.getBottom());
            maxY = ((scaledHeight - baseHeight) / 2) - view.getTop();

            if (scale < this.scale && translationY < 0.0f && -translationY > minY) {
                float x = ((prevHeight - scaledHeight) / 2);
                view.setTranslationY(view.getTranslationY() + x);
                translationY += x;
            } else if (scale < this.scale && translationY > 0.0f && translationY > maxY) {
                float x = ((prevHeight - scaledHeight) / 2);
                view.setTranslationY(view.getTranslationY() - x);
                translationY -= x;
            }

        }

        // Both translations are reported after every scale step, even when they have not changed.
        if (callback != null) {
            callback.onTranslationXChanged(view.getTranslationX());
            callback.onTranslationYChanged(view.getTranslationY());
        }

        // These are stored last so that the comparisons above still see the previous scale and
        // size.
        prevWidth = scaledWidth;
        prevHeight = scaledHeight;
        this.scale = scale;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {

        if (callback != null) {
            callback.onDoubleTap();
        }

        return super.onDoubleTap(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // An axis with zero velocity starts no animation; the next scroll cancels any fling that
        // is running.
        if (velocityY != 0) {
            flingVertical(velocityY);
        }

        if (velocityX != 0) {
            flingHorizontal(velocityX);
        }

        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        if (flingY != null && flingY.isRunning()) {
            flingY.cancel();
        }

        if (flingX != null && flingX.isRunning()) {
            flingX.cancel();
        }

        pan(distanceX, distanceY, false);

        // The scroll counts as consumed at exactly 1x, or when the view is already pinned at the
        // edge it is moving toward; GestureController uses this result to decide whether the
        // parent may intercept.
        boolean result = (distanceX < 0 && translationX >= maxX) ||
                (distanceX > 0 && translationX <= -minX) || scale == 1.0f;

        return result || super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        view.performClick();
        if (callback != null) {
            callback.onSingleTapConfirmed(event);
        }
        return super.onSingleTapConfirmed(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true makes the down event count as consumed, and this first touch is where the
        // bounds are captured.
        this.updateBounds();
        return true;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setCallback(PanCallback callback) {
        this.callback = callback;
    }

    /**
     * The translation callbacks receive the view's translation after clamping.
     */
    public interface PanCallback {

        void onTranslationXChanged(float value);
        void onTranslationYChanged(float value);
        void onDoubleTap();
        void onSingleTapConfirmed(MotionEvent event);
    }
}
