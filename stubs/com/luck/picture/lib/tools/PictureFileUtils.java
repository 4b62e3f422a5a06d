// Stand-in for PictureSelector 2.x (not served): clears the folders the library keeps its
// pictures in.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /**
     * type is ignored; the library picks Pictures or Movies by it.
     */
    public static void deleteCacheDirFile(Context context, int type) {
        FileUtils.deleteAllInDir(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    public static void deleteAllCacheDirFile(Context context) {
        deleteCacheDirFile(context, 0);
        FileUtils.deleteAllInDir(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES));
    }
}
