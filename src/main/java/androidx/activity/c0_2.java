package androidx.activity;

import android.window.OnBackInvokedCallback;

/** Hands the system back gesture (API 33+) to the activity's back dispatcher. */
public final class c0_2 implements OnBackInvokedCallback {
    public final OnBackPressedDispatcher a;

    public c0_2(OnBackPressedDispatcher dispatcher) {
        a = dispatcher;
    }

    @Override
    public final void onBackInvoked() {
        a.onBackPressed();
    }
}
