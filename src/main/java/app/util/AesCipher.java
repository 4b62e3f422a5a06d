/*
 * Decrypts and encrypts text with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of
 * UtilSSLValue.getKey() as the key. Ciphertext travels as Base64 text, and the URL variants add
 * URL encoding on top. Every method catches all exceptions, prints them and returns an empty
 * string.
 */
package app.util;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import dalralia.jinhe.tool.UtilSSLValue;

public class AesCipher {

    public static String decrypt(String strMi) {
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES accepts only 16, 24 or 32 key bytes, so any other key length throws here and the
            // method returns "".
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec((UtilSSLValue.getKey()).getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] b = Base64.decode(strMi, Base64.DEFAULT);
            byte[] b1 = cipher.doFinal(b);
            // Uses the platform default charset, while encryption uses UTF-8 explicitly.
            return new String(b1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on any failure, so callers cannot tell a failed decryption from an empty
        // plaintext.
        return "";
    }

    public static String decryptUrl(String strMi) {
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec((UtilSSLValue.getKey()).getBytes(StandardCharsets.UTF_8), "AES"));
            // Reverses encryptUrl: URL-decode first, then Base64-decode.
            byte[] b = Base64.decode(URLDecoder.decode(strMi, "utf-8"), Base64.DEFAULT);
            byte[] b1 = cipher.doFinal(b);
            return new String(b1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encryptUrl(String strMing) {
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec((UtilSSLValue.getKey()).getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] b = strMing.getBytes(StandardCharsets.UTF_8);
            byte[] b1 = cipher.doFinal(b);
            // Base64.DEFAULT wraps lines and adds a trailing newline, so the URL encoding below
            // also turns those newlines into escapes, along with '+', '/' and '='.
            String s = Base64.encodeToString(b1, Base64.DEFAULT);
            return URLEncoder.encode(s, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
