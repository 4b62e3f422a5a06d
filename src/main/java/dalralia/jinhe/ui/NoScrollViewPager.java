/*
 * A ViewPager whose page swiping is switched by a flag. While scrollEnabled is false, which it is
 * until setScroll(true) is called, the pager neither intercepts touches from its children nor lets
 * its own touch handling move pages.
 */
package dalralia.jinhe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean scrollEnabled;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 拦截触摸事件，这里利用scrollEnabled变量控制是否拦截ViewPager的触摸操作
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(e);
        }
        // Returning false leaves each gesture to the child views, so taps on page content still
        // reach them.
        return false;
    }

    /**
     *  不可滚动时直接消费事件，不交给ViewPager处理
     *  这里利用scrollEnabled变量来控制ViewPager可否左右滚动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return true;
    }

    /**
     * 通过改变hasScrollEnabled，外部就可以控制本类是否可以左右滚动
     * @param hasScrollEnabled
     */
    public void setScroll(boolean hasScrollEnabled) {
        // Only changes how later touch events are handled; the current page stays where it is.
        this.scrollEnabled = hasScrollEnabled;
    }
}
