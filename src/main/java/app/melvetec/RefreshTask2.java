/*
 * Posted by MelveTecFragment through MarketHelper.runOnUi: onSubscribed sends kind 0 when a
 * refresh reply arrives, and updateItems sends kind 1 after rebuilding the rows.
 */
package app.melvetec;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/**
 * Runs on the UI thread: kind 0 stops the table's refresh indicator, any other kind reloads the table.
 */
public final class RefreshTask2 implements Runnable {

    public final int kind;
    public final MelveTecFragment owner;

    public RefreshTask2(MelveTecFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The table is read from the owner when the task runs, and a null table makes the
                // task do nothing.
                UITableView table = (UITableView) owner.viewRefs.table;
                if (table != null) {
                    table.setRefreshing(false);
                }
                break;
            }
            default: {
                UITableView table = (UITableView) owner.viewRefs.table;
                if (table != null) {
                    table.reloadData();
                }
                break;
            }
        }
    }
}
