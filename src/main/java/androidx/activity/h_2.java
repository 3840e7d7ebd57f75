package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Once the activity is created, routes the system back gesture to its back dispatcher. */
public final class h_2 implements LifecycleEventObserver {
    public final ComponentActivity a;
    public final OnBackPressedDispatcher b;

    public h_2(ComponentActivity activity, OnBackPressedDispatcher dispatcher) {
        a = activity;
        b = dispatcher;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            s_2.i(a.getOnBackInvokedDispatcher(), new c0_2(b));
        }
    }
}
