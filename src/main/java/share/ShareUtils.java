/*
 * Builds a send intent that carries the file as a URI, lets the receiver read it, wraps it in a
 * chooser and starts that from the application context.
 */
package share;

import android.content.Intent;

import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 分享文件到其他应用
 */
public class ShareUtils {

    /**
     * Opens the system chooser for one file; title is the chooser's title and mimeType the file's
     * type (for example "image/*").
     */
    public static void shareFile(File file, String title, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(file));
        // Without this grant the receiving app could not open the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // Needed because the chooser is started from the application context, not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(chooser);
    }
}
