/*
 * Reads and writes primitive values in the private SharedPreferences file "SHARE_NAME" through the
 * application context. Each call fetches the preferences again, so no state is held in this class.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class PrefsHelper {

    /**
     * Returns defValue when the key is absent; the other typed getters behave the same way.
     */
    public static String getString2(String name, String defValue) {
        return Utils.getApp().getApplicationContext()
                .getSharedPreferences("SHARE_NAME", Context.MODE_PRIVATE)
                .getString(name, defValue);
    }

    public static int getInt2(String name, int defValue) {
        return Utils.getApp().getApplicationContext()
                .getSharedPreferences("SHARE_NAME", Context.MODE_PRIVATE)
                .getInt(name, defValue);
    }

    public static long getLong2(String name, long defValue) {
        return Utils.getApp().getApplicationContext()
                .getSharedPreferences("SHARE_NAME", Context.MODE_PRIVATE)
                .getLong(name, defValue);
    }

    public static boolean getBoolean2(String name, boolean defValue) {
        return Utils.getApp().getApplicationContext()
                .getSharedPreferences("SHARE_NAME", Context.MODE_PRIVATE)
                .getBoolean(name, defValue);
    }

    public static void putString(String name, String value) {
        SharedPreferences sp = Utils.getApp().getApplicationContext()
                .getSharedPreferences("SHARE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // commit writes synchronously and reports success; if it returns false, the same value is
        // queued again with the asynchronous apply.
        if (!editor.putString(name, value).commit()) {//提交失败
            editor.putString(name, value).apply();
        }
    }

    /**
     * Same commit-then-apply fallback as putString.
     */
    public static void putInt(String name, int value) {
        SharedPreferences sp = Utils.getApp().getApplicationContext()
                .getSharedPreferences("SHARE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (!editor.putInt(name, value).commit()) {//提交失败
            editor.putInt(name, value).apply();
        }
    }

    /**
     * Same commit-then-apply fallback as putString.
     */
    public static void putLong(String name, long value) {
        SharedPreferences sp = Utils.getApp().getApplicationContext()
                .getSharedPreferences("SHARE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (!editor.putLong(name, value).commit()) {//提交失败
            editor.putLong(name, value).apply();
        }
    }

    /**
     * Same commit-then-apply fallback as putString.
     */
    public static void putBoolean(String name, boolean value) {
        SharedPreferences sp = Utils.getApp().getApplicationContext()
                .getSharedPreferences("SHARE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (!editor.putBoolean(name, value).commit()) {//提交失败
            editor.putBoolean(name, value).apply();
        }
    }

    /**
     * Uses the same fallback, but returns the result of the first commit; false can therefore mean
     * the removal is only pending through apply.
     */
    public static boolean remove(String name) {
        SharedPreferences sp = Utils.getApp().getApplicationContext()
                .getSharedPreferences("SHARE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        boolean res = editor.remove(name).commit();
        if (!res) {
            editor.remove(name).apply();
        }
        return res;
    }

}
