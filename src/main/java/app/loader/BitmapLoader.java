/*
 * Contract for loading a thumbnail bitmap from a URI; an implementation may throw any exception
 * when it fails.
 */
package app.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface BitmapLoader {

    Bitmap loadThumbnail(Context context, Uri uri) throws Exception;
}
