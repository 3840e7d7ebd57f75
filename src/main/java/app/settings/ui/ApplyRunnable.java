package app.settings.ui;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/**
 * Refresh steps of the profile screen, by kind: 0 reloads the table on the UI thread; 7, posted
 * for later, rebuilds the rows and reloads.
 */
public final class ApplyRunnable implements Runnable {
    public final ProfileFragment owner;
    public final int kind;

    public ApplyRunnable(ProfileFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final ProfileFragment owner = this.owner;
        switch (this.kind) {
            case 0:
                final UITableView table = (UITableView) owner.views.table;
                if (table != null) {
                    table.reloadData();
                }
                return;
            default:
                owner.refresh();
        }
    }
}
