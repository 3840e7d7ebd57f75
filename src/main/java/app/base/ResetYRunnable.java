/*
 * Puts a table's view container back at Y 0; the owner's container must be a CustTableBaseView or
 * the cast fails.
 */
package app.base;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustTableBaseView;

/**
 * Runnable to reset Y
 */
public final class ResetYRunnable implements Runnable {
    /** Mode: 0 checks for a missing container */
    public final int mode;
    /** Reference to the owner */
    public final ScrollHolder owner;

    public ResetYRunnable(ScrollHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        View x;
        CustTableBaseView table;

        switch (mode) {
        // Mode 0 skips a missing container; any other mode calls setY directly and needs the
        // container to exist.
        case 0:
            table = (CustTableBaseView)owner.container;
            x = table.views.container;
            if (x != null) {
                x.setY(0);
            }
            break;
        default :
            table = (CustTableBaseView)owner.container;
            x = table.views.container;
            x.setY(0);
        }
    }
}
