/*
 * Contract for a region decoder: it reports an image's dimensions from a URI, says whether it is
 * ready, decodes a source rectangle at a sample size, and releases its resources.
 */
package app.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface TileDecoder {

    Point getDimensions(Context context, Uri uri) throws Exception;

    boolean isReady();

    Bitmap decodeRegion(Rect sRect, int sampleSize);

    void recycle();
}
