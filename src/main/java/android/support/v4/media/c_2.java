package android.support.v4.media;

/**
 * Holder of up to eight views of a screen part; each owner decides what goes in which slot and
 * casts on reading.
 */
public final class c_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;

    public c_2() {
    }

    /** Same empty holder; the argument is not kept. */
    public c_2(int unused) {
    }
}
