/*
 * Sends the user to Wi-Fi settings and switches an activity between immersive full screen and
 * normal bars. Both modes set the decor view's system UI flags and also the window's
 * FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class SystemUiHelper {

    /**
     * 设置到 Wifi 设置页
     *
     * @param context context
     */
    public static void openWifiSettings(Context context) {
        // Tries the standard Wi-Fi settings screen first; if no activity can handle it, falls back
        // to the network picker action, and a second failure is only printed.
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent();
                intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                context.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * 进入或退出全屏
     *
     * @param isFullScreen
     */
    public static void setFullScreen(boolean isFullScreen, AppCompatActivity activity) {
        // A null activity makes the call a no-op.
        if (activity == null) {
            return;
        }
        if (!isFullScreen) {//关闭沉浸模式
            showSystemUi(activity);
            // The attributes object is edited and then passed back through setAttributes so that
            // the window applies the change.
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {//全屏
            hideSystemUi(activity);
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 退出全屏时的系统栏设置，23 及以上使用深色状态栏文字
     *
     * @param activity activity
     */
    public static void showSystemUi(AppCompatActivity activity) {
        // LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION stay set, so content keeps drawing behind
        // the now visible bars. Dark status bar icons are added only from API 23.
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(ui);
    }

    /**
     * 设置一些参数，用于全屏
     *
     * @param activity activity
     */
    public static void hideSystemUi(AppCompatActivity activity) {
        // With IMMERSIVE_STICKY set, the bars hidden here come back only briefly after a swipe and
        // then hide themselves again.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }




}
