package app.numbers;

/**
 * Number parsing helpers.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The integer in text, or fallback when text is null or not a number. */
    public static int toInt(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
