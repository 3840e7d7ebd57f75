package androidx.activity;

/**
 * Shared small helpers. l is the linear step (a - b) * c + d; r stands for a cast that can never
 * succeed and always throws.
 */
public final class o_2 {

    public static float l(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static void r(Object value) {
        throw new ClassCastException(String.valueOf(value));
    }
}
