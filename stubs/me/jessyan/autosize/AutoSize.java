// Stand-in for AutoSize (me.jessyan:autosize, not served): the density fit the pages call.
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Stand-in for AndroidAutoSize (not served): fits the density so that the screen's width (or
 * height) spans the given number of dp.
 */
public final class AutoSize {

    private AutoSize() {
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int pixels = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        float density = pixels / sizeInDp;
        float scaledDensity = density * (metrics.scaledDensity / metrics.density);
        // Unlike AutoSize, the configuration's screen sizes in dp stay unchanged.
        for (DisplayMetrics target : new DisplayMetrics[]{metrics, activity.getApplication().getResources().getDisplayMetrics()}) {
            target.density = density;
            target.scaledDensity = scaledDensity;
            target.densityDpi = (int) (density * 160);
        }
    }
}
