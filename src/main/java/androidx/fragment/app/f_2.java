package androidx.fragment.app;

/**
 * Holder of up to five parts of a screen or row (views, adapters, dialogs, callbacks); each
 * owner decides what goes in which slot and casts on reading.
 */
public final class f_2 {
    public Object f;
    public Object g;
    public Object h;
    public Object i;
    public Object j;
}
