/*
 * Deletes what the app holds in its internal and external cache directories; each get call wraps
 * the given context in a new instance.
 */
package cache;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

/**
 * 清除缓存数据：内部和外部缓存目录。
 */
public class DataCleaner {
    private final Context context;

    private DataCleaner(Context context) {
        this.context = context;
    }

    public static DataCleaner get(Context context) {
        return new DataCleaner(context);
    }

    public void clearAll() {
        // deleteAllInDir empties the directory but leaves the directory itself in place.
        FileUtils.deleteAllInDir(context.getCacheDir());
        FileUtils.deleteAllInDir(context.getExternalCacheDir());
    }
}
