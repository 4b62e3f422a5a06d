// Stand-in for androidx.exifinterface (not served): the orientation read Glide makes, done by the
// framework's own ExifInterface.
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Only this constructor and getAttributeInt exist, unlike androidx's full class.
 */
public class ExifInterface {

    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream inputStream) throws IOException {
        exif = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
