package androidx.fragment.app;

import app.derivatives2.MainViews;

/**
 * A fragment lifecycle callback as registered: b tells whether it also hears the fragments of
 * child managers.
 */
public final class d0_2 {
    public final MainViews a;
    public final boolean b;

    public d0_2(MainViews callback, boolean recursive) {
        this.a = callback;
        this.b = recursive;
    }
}
