package androidx.activity;

import android.app.Activity;

import java.util.concurrent.Executor;

/** Runs the fully-drawn report on the activity's UI thread. */
public final class l_2 implements Executor {
    public final Activity a;

    public l_2(Activity activity) {
        a = activity;
    }

    @Override
    public final void execute(Runnable command) {
        a.runOnUiThread(command);
    }
}
