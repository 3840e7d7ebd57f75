package table;

import android.view.View;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.base.ScrollHolder;

/**
 * Puts the pinned section header of a TableBaseView back at the top. Mode 0 tolerates a missing
 * header container.
 */
public final class HeaderResetRunnable implements Runnable {
    public final ScrollHolder owner;
    public final int mode;

    public HeaderResetRunnable(ScrollHolder owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        View header = ((TableBaseView) this.owner.container).views.container;
        if (header != null || this.mode != 0) {
            header.setY(0);
        }
    }
}
