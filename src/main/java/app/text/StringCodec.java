/*
 * Converts between strings and byte arrays in a named charset; a null input always passes through
 * as null, and an unknown charset name turns the checked encoding exception into an unchecked
 * IllegalStateException.
 */
package app.text;

import java.io.UnsupportedEncodingException;

public class StringCodec {

    public static byte[] encodeUtf8(String s) {
        return encode(s, "UTF-8");
    }

    public static String decodeUtf8(byte[] bytes) {
        return decode(bytes, "UTF-8");
    }

    public static byte[] encode(String s, String charsetName) {
        if (s == null) {
            return null;
        }
        try {
            return s.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            throw charsetError(charsetName, e);
        }
    }

    public static String decode(byte[] bytes, String charsetName) {
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw charsetError(charsetName, e);
        }
    }

    /**
     * Only the charset name and the exception's text go into the message; the original exception
     * is not attached as the cause.
     */
    private static IllegalStateException charsetError(String charsetName, UnsupportedEncodingException e) {
        return new IllegalStateException(charsetName + ": " + e);
    }

}
