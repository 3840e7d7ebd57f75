package androidx.emoji2.text;

import app.config.AlertDialogs;

/**
 * UI step without a target. Kind 1 closes the message dialog that is still open when the main
 * activity stops.
 */
public final class p_2 implements Runnable {
    public final int a;

    public p_2(int kind) {
        a = kind;
    }

    @Override
    public final void run() {
        if (a == 1 && AlertDialogs.container != null) {
            if (AlertDialogs.container.isShowing()) {
                AlertDialogs.container.dismiss();
            }
            AlertDialogs.container = null;
        }
    }
}
