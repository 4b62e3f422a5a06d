/*
 * Returns the private SHARE_NAME preferences file, whose name doesn't depend on the context
 * passed.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {

    /**
     * The app's preferences, the same file PrefsHelper reads and writes.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("SHARE_NAME", Context.MODE_PRIVATE);
    }
}
