/*
 * Brings Chinese text to traditional script through one ICU Hans-Hant transliterator, created
 * lazily under the class lock, and wraps UTF-8 URL escaping; caught failures return the input
 * unchanged.
 */
package app.text;

import android.icu.text.Transliterator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * Text from the servers: Chinese names brought to traditional script, and URL escaping.
 */
public final class TextConverter {
    /**
     * Shared by every caller and touched only inside synchronized toTraditional; it stays null
     * until a non-empty text arrives.
     */
    private static Transliterator traditional;

    private TextConverter() {
    }

    /** Simplified to Traditional Chinese; other text is returned as it is. */
    public static synchronized String toTraditional(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        try {
            if (traditional == null) {
                traditional = Transliterator.getInstance("Hans-Hant");
            }
            return traditional.transliterate(text);
        } catch (RuntimeException e) {
            return text;
        }
    }

    public static String normalize(String text) {
        return toTraditional(text);
    }

    /** The text in traditional script, as UTF-8. */
    public static byte[] convert(String text) {
        String converted = toTraditional(text);
        return converted == null ? null : converted.getBytes(Charset.forName("UTF-8"));
    }

    public static String encode(String text) {
        try {
            // Null becomes an empty string here, while unescape keeps null.
            return text == null ? "" : URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String unescape(String text) {
        try {
            return text == null ? null : URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }
}
