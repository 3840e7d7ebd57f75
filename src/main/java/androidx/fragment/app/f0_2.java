package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import app.base2.ScreenActions;

/**
 * Back key handler of an activity. Kind 1 (the main activities) hands the back key to the
 * activity's own navigation; kind 2 (the splash) holds it back while the app boots.
 */
public final class f0_2 extends OnBackPressedCallback {
    public final int f;
    public final Object g;

    public f0_2(Object owner, boolean enabled, int kind) {
        super(enabled);
        f = kind;
        g = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (f) {
            case 1:
                if (g instanceof ScreenActions) {
                    ((ScreenActions) g).onNavigateBack();
                }
                return;
            default:
                // The splash stays until it hands over to the main activity.
                return;
        }
    }
}
