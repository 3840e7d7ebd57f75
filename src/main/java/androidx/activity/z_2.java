package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class z_2 {
    public x9.a_2 c;
    public boolean a;
    /**
     * A copy-on-write list lets iteration continue even while entries are added or removed.
     */
    public final CopyOnWriteArrayList b = new CopyOnWriteArrayList();

    public z_2(boolean isEnabled) {
        this.a = isEnabled;
    }
}
