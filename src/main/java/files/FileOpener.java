/*
 * Wraps a file in a view intent with a read grant, and starts a chooser titled by the caller.
 */
package files;

import android.content.Intent;

import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Opens a file in an app the user picks among those that view its type.
 */
public class FileOpener {

    public static void open(File file, String title, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file goes out through the utilcode FileProvider, with read access granted.
        intent.setDataAndType(UriUtils.file2Uri(file), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // Needed because the chooser starts from the application context rather than an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(chooser);
    }
}
