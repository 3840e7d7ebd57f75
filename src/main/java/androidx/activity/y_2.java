package androidx.activity;

import java.lang.reflect.Field;

/** The opened fields mH, mServedView and mNextServedView of the input method manager. */
public final class y_2 extends v_2 {
    public final Field a;
    public final Field b;
    public final Field c;

    public y_2(Field handler, Field servedView, Field nextServedView) {
        a = handler;
        b = servedView;
        c = nextServedView;
    }
}
