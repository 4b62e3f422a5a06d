/*
 * Reads the default locale on every call, so locale changes show.
 */
package utils;

import java.util.Locale;

public class LocaleHelper {

    /**
     * The language of the device's locale, e.g. "zh" or "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
