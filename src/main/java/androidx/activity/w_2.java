/*
 * Supplies, as a no-argument function, a v_2 built from reflective access to three private
 * InputMethodManager fields, with the shared instance f as the usual entry point.
 */
package androidx.activity;

import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

import app.reflect.LambdaBase;
import functions.Function0;

public final class w_2 extends LambdaBase implements Function0 {
    public static final w_2 f = new w_2(0);

    // Opens up InputMethodManager's hidden served-view fields; falls back to x_2.a when any of them is missing.
    @Override
    public final Object a() {
        v_2 r;
        try {
            // getDeclaredField throws NoSuchFieldException when this platform build lacks a field,
            // so the catch replaces the whole result and no partly built y_2 is returned.
            Field mServedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            mServedViewField.setAccessible(true);
            Field mNextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
            mNextServedViewField.setAccessible(true);
            Field mHField = InputMethodManager.class.getDeclaredField("mH");
            mHField.setAccessible(true);
            r = new y_2(mHField, mServedViewField, mNextServedViewField);
        } catch (NoSuchFieldException e) {
            r = x_2.a;
        }
        return r;
    }

    public w_2(int i) {
        super(i);
    }
}
