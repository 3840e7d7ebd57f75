package androidx.fragment.app;

import android.view.View;
import android.widget.TextView;

import app.util.StyleType;
import app.util.ViewUtil;

/**
 * UI step a screen posts for one of its views: kinds 1 and 2 put a text (c) into it, kinds 3 and
 * 4 colour it by a style (c) and a value (d), flashing it when animated.
 */
public final class g_2 implements Runnable {
    public final Object a;
    public final View b;
    public final Object c;
    public final Object d;
    public final boolean e;
    public final int f;

    public g_2(Object owner, View view, Object first, Object second, boolean animated, int kind) {
        a = owner;
        b = view;
        c = first;
        d = second;
        e = animated;
        f = kind;
    }

    @Override
    public final void run() {
        if (b == null) {
            return;
        }
        switch (f) {
            case 1:
            case 2:
                ((TextView) b).setText((String) c);
                return;
            default:
                ViewUtil.applyStyle(b, (StyleType) c, d, e);
                return;
        }
    }
}
