/*
 * Sends messages through LogUtils: errors are always logged, and debug messages only when
 * debugEnabled is set.
 */
package app.util;

import com.blankj.utilcode.util.LogUtils;

public class Logger {

    public static boolean debugEnabled = false;

    public static void error(String tag, String msg) {
        LogUtils.log(LogUtils.E, tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            // Debug output is written at info level.
            LogUtils.log(LogUtils.I, tag, msg);
        }
    }
}
