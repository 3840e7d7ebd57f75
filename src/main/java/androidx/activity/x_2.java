package androidx.activity;

/** The fields could not be opened. */
public final class x_2 extends v_2 {
    public static final x_2 a = new x_2();
}
