/*
 * Holds Function0 callbacks in list c and runs them under the lock object a.
 */
package androidx.activity;

import java.util.ArrayList;

import functions.Function0;
import runtime.Intrinsics;

public final class u_2 {
    public boolean b;
    public final Object a;
    public final ArrayList c;

    public u_2(l_2 executor, p_2 callback) {
        Intrinsics.checkNotNullParameter(executor, "executor");
        a = new Object();
        c = new ArrayList<>();
    }

    /**
     * Sets b, runs every queued callback in order while holding a, and then empties c.
     */
    public final void a(){
        synchronized(a){
            b = true;
            for(Function0 function : (ArrayList<Function0>) c){
                function.a();
            }
            c.clear();
        }
    }
}
