package app.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * Text codecs for building request URLs.
 */
public final class CodecUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CodecUtils() {
    }

    /** URL-encodes text as UTF-8; null gives "". */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The UTF-8 bytes of the text; null gives null. */
    public static byte[] toBytes(String text) {
        return text == null ? null : text.getBytes(UTF8);
    }
}
