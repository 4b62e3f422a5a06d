// Stand-in for the IoT video SDK's log helper (the SDK's core can't be had): writes to the Android
// log.
package com.fenrevo.iotvideo.utils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Joins the parts into one line, e.g. ("a:", 1) gives "a:1".
     */
    public static String composeLogInfo(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
