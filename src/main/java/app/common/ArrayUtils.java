package app.common;

/**
 * Helpers for enums kept as plain ints: a value is its ordinal plus one, with 0 for "none".
 */
public final class ArrayUtils {

    private ArrayUtils() {}

    /** The ordinal of an int-kept enum value. */
    public static int ordinal(int value) {
        return value - 1;
    }

    public static int ordinal(Enum value) {
        return value.ordinal();
    }

    public static int ordinalOf(Enum value) {
        return value.ordinal();
    }

    public static int ordinalOf(int value) { return ordinal(value); }
    public static int indexOf(int value) { return ordinal(value); }
    public static int toIndex(int value) { return ordinal(value); }
    public static int fragmentTypeOf(int value) { return ordinal(value); }
    public static int getLayoutType(int value) { return ordinal(value); }
    public static int eventKind(int value) { return ordinal(value); }
    public static int toMode(int value) { return ordinal(value); }
    public static int mode(int value) { return ordinal(value); }
    public static int typeOf(int value) { return ordinal(value); }
    public static int kindOf(int value) { return ordinal(value); }
    public static int size(int value) { return ordinal(value); }
    /**
     * The switch-map of the session states (SessionClient.state, DispatchTimerTask kinds 1 and 2):
     * 2 connecting is case 1 and 3 waiting for the OTP case 3 (the login's timeout), 4 logged in
     * case 4 (a request's timeout); 1 offline and 5 password change required have none (0).
     */
    public static int normalize(int value) { return value == 2 ? 1 : value == 3 || value == 4 ? value : 0; }
    public static int normalizeLevel(int value) { return ordinal(value); }
    public static int normalizeCategory(int value) { return ordinal(value); }

    /** All values of an int-kept enum with the given number of constants: 1..count. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }

    public static int[] getValues(int count) { return values(count); }
    public static int[] range(int count) { return values(count); }

    public static boolean isSame(int a, int b) { return a == b; }
    public static boolean isEqual(int a, int b) { return a == b; }
    public static boolean equalsInt(int a, int b) { return a == b; }
}
