package app.text;

/**
 * Emptiness tests for strings: null counts as empty.
 */
public final class TextHelper {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }
}
