/*
 * Changes the status bar's color, transparency and icon shade, and can draw a fake status bar. The
 * fake bar is a view the size of the status bar, tagged "TALPHA", whose translucent black sits
 * under a transparent system bar. setStatusBarAlphaAll runs the steps in order: hide any "TCOLOR"
 * view, make the bar transparent with content laid out beneath it, then add or reuse the overlay.
 * Several calls replace the decor view's whole system UI flag set, not just one flag.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.Utils;

public class StatusBarUtils {

    /**
     * Looks up the platform dimen "status_bar_height" by name, in pixels.
     */
    public static int getStatusBarHeight() {
        Resources res = Utils.getApp().getResources();
        int statusBarHeightId = res.getIdentifier("status_bar_height", "dimen", "android");
        //系统状态栏高度
        return res.getDimensionPixelSize(statusBarHeightId);
    }

    /**
     * 隐藏状态栏颜色面板，不是清除状态栏颜色
     *
     * @param activity 目标Activity
     */
    private static void hideColorView(Activity activity) {
        // Looks only for a view tagged "TCOLOR" directly in the decor view tree; if none exists,
        // the method does nothing.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View colorView = decorView.findViewWithTag("TCOLOR");
        if (colorView == null) return;
        colorView.setVisibility(View.GONE);
    }

    /**
     * 隐藏导航栏（粘性沉浸模式）
     *
     * @param activity 需要设置的activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBar(Activity activity) {
        // Sticky immersive mode hides the navigation bar; a swipe shows it for a moment, then it
        // hides again.
        final View decorView = activity.getWindow().getDecorView();
        //去掉 FLAG_LAYOUT_NO_LIMITS
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //4610 = 0x1202
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Below API 23 the method only adds FLAG_TRANSLUCENT_STATUS to the window attributes, ignoring
     * color. From API 23 on it paints the bar in color and picks dark icons for light colors:
     * opaque white has luminance 1.0, so it gets dark icons, while opaque black has 0.0, so it
     * gets the default light icons.
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // sdk 版本小于23 时设置半透明状态栏
            WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 指定statusbar颜色
            activity.getWindow().setStatusBarColor(color);

            //SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 0x2000 状态栏上面的文字的颜色是黑色,否则默认是白色
            int visibility = isLightColor(color) ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
            // Replaces every other system UI flag, so earlier layout or immersive flags are
            // cleared here.
            activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
    }

    /**
     * 创造假的动态 statusbar
     *
     * @param activity       需要设置的activity
     * @param statusBarAlpha 透明度
     * @param coverTitleBar  是否添加到 DecorView 上覆盖标题栏
     */
    private static void applyAlphaView(Activity activity, int statusBarAlpha, boolean coverTitleBar) {
        // coverTitleBar chooses the decor view, so the overlay spans the title bar too, rather
        // than the content frame.
        ViewGroup contentView;
        if (coverTitleBar) {
            contentView = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            contentView = activity.findViewById(android.R.id.content);
        }
        // Reuses the tagged overlay, so repeated calls update one view instead of stacking new
        // ones.
        View alphaView = contentView.findViewWithTag("TALPHA");
        if (alphaView == null) {
            contentView.addView(createAlphaView(contentView.getContext(), statusBarAlpha));
        } else {
            if (alphaView.getVisibility() == View.GONE) {
                alphaView.setVisibility(View.VISIBLE);
            }
            // Only the alpha changes; the color stays black. For example, 128 gives about
            // half-opaque black.
            alphaView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        }
    }

    /**
     * 创建一个渐变色的fake statusBar view
     */
    private static View createAlphaView(Context context, int statusBarAlpha) {
        View alphaView = new View(context);
        // Height comes from getStatusBarHeight, so the view covers exactly the system bar area.
        alphaView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        alphaView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        alphaView.setTag("TALPHA");
        return alphaView;
    }

    public static void setStatusBarAlpha(@NonNull Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha, boolean isDarkFont) {
        // Draws the overlay inside the content frame, not over the title bar.
        setStatusBarAlphaAll(activity, statusBarAlpha, false, isDarkFont);
    }

    /**
     * 设置状态栏颜色透明度
     */
    public static void setStatusBarAlphaAll(@NonNull Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha, boolean coverTitleBar, boolean isDarkFont) {
        //隐藏颜色块View
        hideColorView(activity);
        setStatusBarLightMode(activity, isDarkFont);
        //创造假的动态 statusbar
        applyAlphaView(activity, statusBarAlpha, coverTitleBar);
    }

    /**
     * Content is laid out under the status bar, and the bar itself is made transparent, so an
     * overlay or title view shows through. Dark icons are set only on API 23 and above when
     * lightMode is true.
     */
    private static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        Window window = activity.getWindow();
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && lightMode) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(ui);
        window.setStatusBarColor(Color.TRANSPARENT);//状态栏透明
    }

    /**
     * Luminance runs from 0.0 to 1.0, and the cutoff is 0.5.
     */
    private static boolean isLightColor(@ColorInt int color) {//颜色是否浅色，来改变状态栏和标题栏前景色
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    public static void setTitleBarAlpha(@NonNull View titleView, @IntRange(from = 0, to = 255) int toolbarAlpha, boolean isDarkFont) {
        // The view's context must be an Activity, or this cast throws.
        Activity activity = (Activity) titleView.getContext();
        titleView.setVisibility(View.VISIBLE);
        setStatusBarLightMode(activity, isDarkFont);
        // Edits the existing LayoutParams object in place, resizing the view to full width and
        // status bar height.
        ViewGroup.LayoutParams lp = titleView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = BarUtils.getStatusBarHeight();
        // White, with toolbarAlpha as its opacity.
        titleView.setBackgroundColor(Color.argb(toolbarAlpha, 0xFF, 0xFF, 0xFF));
    }


}
