/*
 * Static null and equality checks. areEqual compares with equals, with null equal only to null.
 * Each check method throws NullPointerException with a message built from its string argument.
 */
package runtime;

/** Argument and equality checks shared by the lambda classes. */
public final class Intrinsics {

    public static boolean areEqual(Object first, Object second) {
        // Example: areEqual(null, null) is true and areEqual(null, "a") is false, and equals is
        // never called on null.
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
