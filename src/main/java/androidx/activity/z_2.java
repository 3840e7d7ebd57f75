/*
 * Base type holding an enabled flag a, a copy-on-write list b and a Function0 slot c.
 */
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

import functions.Function0;

public abstract class z_2 {
    public Function0 c;
    public boolean a;
    public final CopyOnWriteArrayList b = new CopyOnWriteArrayList();

    public z_2(boolean isEnabled) {
        this.a = isEnabled;
    }
}
