// Stand-in for the support design library's AppBarLayout (not served): SmartRefreshLayout listens
// to one inside a CoordinatorLayout; no layout of the app has one.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** The bar never scrolls here, so its offset never changes and no listener is called. */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    /** How far the bar scrolls away: its whole height. */
    public int getTotalScrollRange() {
        return getHeight();
    }
}
