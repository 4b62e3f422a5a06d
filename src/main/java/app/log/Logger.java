/*
 * Static logging facade: each of the four level methods forwards to the configured LogSink when
 * one is set and otherwise writes to android.util.Log at the matching level.
 */
package app.log;

import android.util.Log;

public class Logger {

    /**
     * Shared by all four methods; null selects the android.util.Log fallback.
     */
    private static LogSink sink;

    public static void debug(String tag, String message) {

        if (sink == null) {
            Log.d(tag, message);
        } else {
            sink.debug(tag, message);
        }
    }

    public static void info(String tag, String message) {

        if (sink == null) {
            Log.i(tag, message);
        } else {
            sink.info(tag, message);
        }
    }

    public static void warn(String tag, String message) {

        if (sink == null) {
            Log.w(tag, message);
        } else {
            sink.warn(tag, message);
        }
    }


    public static void error(String tag, String message) {

        if (sink == null) {
            Log.e(tag, message);
        } else {
            sink.error(tag, message);
        }
    }
}
