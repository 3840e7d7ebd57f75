package androidx.activity;

/** Back step of an activity when no callback takes the back key: kind 1 finishes it. */
public final class d_2 implements Runnable {
    public final ComponentActivity a;
    public final int b;

    public d_2(ComponentActivity activity, int kind) {
        a = activity;
        b = kind;
    }

    @Override
    public final void run() {
        if (b == 1) {
            a.finishAfterTransition();
        }
    }
}
