/*
 * A Runnable that redraws one part of an HkEquityFragment: mode 0 reloads the table view's data,
 * and any other mode refreshes the composite control. The target view is read from owner.views
 * when run executes, not when the Runnable is built, and a null target is skipped.
 */
package app.equity.hk;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

 /** Refreshes the table view or the composite control of a {@link HkEquityFragment}. */
 public final class RefreshRunnable implements Runnable {
    public final HkEquityFragment owner;
    public final int mode;

    public RefreshRunnable(final HkEquityFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: { //REFRESH_TABLE
                final UITableView tableView = owner.views.tableView;

                if (tableView != null) {
                    tableView.reloadData();
                }
                break;
            }
            default: { //REFRESH_CONTAINER
                final CompositeCtrl container = owner.views.container;

                if (container != null) {
                    container.refresh(true);
                }
                break;
            }
        }
    }
}
