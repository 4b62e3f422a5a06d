// Stand-in for the support design library's CoordinatorLayout (not served): SmartRefreshLayout
// checks whether its content sits in one; no layout of the app has one.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
