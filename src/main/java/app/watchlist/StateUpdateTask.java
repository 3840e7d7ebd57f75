package app.watchlist;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/**
 * Applies a watchlist state flag on the UI thread. Kind 0: the snapshot flag, which allows the
 * pull to refresh; any other kind: the loading overlay, shown as the table's refresh spinner.
 */
public final class StateUpdateTask implements Runnable {
    public final WatchlistFragment fragment;
    public final boolean flag;
    public final int kind;

    public StateUpdateTask(WatchlistFragment fragment, boolean flag, int kind) {
        this.fragment = fragment;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            fragment.setRefreshEnabled(flag);
            return;
        }
        UITableView table = (UITableView) fragment.viewHolder.tableView;
        if (table != null) {
            table.setRefreshing(flag);
        }
    }
}
