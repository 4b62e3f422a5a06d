/*
 * Holds absolute paths under the app's internal files directory, worked out once when the class is
 * first loaded; the app returned by Utils.getApp() must already be set up by then, and the
 * directories are not created here.
 */
package app.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class AppPaths {

    /**
     * 程序内部存储路径
     */
    public static final String filesDir = Utils.getApp().getFilesDir().getAbsolutePath();

    /**
     * 快照路径
     */
    public static final String snapDir = String.format("%s%ssnap", filesDir, File.separator);
    /**
     * 头像路径
     */
    public static final String avatarDir = String.format("%s%savatar", filesDir, File.separator);
    /**
     * 日志路径
     */
    public static final String logDir = String.format("%s%slogs", filesDir, File.separator);

    public static boolean enabled = false;

}
