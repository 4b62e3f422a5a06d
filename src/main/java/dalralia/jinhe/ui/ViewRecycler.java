/*
 * RecyclerView that turns off the overscroll effect and item change animations when built, so
 * updated items redraw in place without a crossfade.
 */
package dalralia.jinhe.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class ViewRecycler extends RecyclerView {

    public ViewRecycler(@NonNull Context context) {
        this(context, null);
    }

    public ViewRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast on the next line relies on the default animator, DefaultItemAnimator, being a
        // SimpleItemAnimator.
        setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false); // 取消 item 改变时的动画

    }
}
