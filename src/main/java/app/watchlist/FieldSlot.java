package app.watchlist;

import android.view.View;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/**
 * UI steps of the watchlist page: 0 redraws the rows (symbols, selection, shown field); 2 shows
 * or hides the edit bar for the edit mode just set, then redraws the rows.
 */
public final class FieldSlot implements Runnable {
    public final WatchlistFragment owner;
    public final int kind;

    public FieldSlot(WatchlistFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2 && owner.viewHolder.editModeLayout != null) {
            owner.viewHolder.editModeLayout.setVisibility(owner.pendingLoad ? View.VISIBLE : View.GONE);
        }
        UITableView table = (UITableView) owner.viewHolder.tableView;
        if (table != null) {
            table.reloadData();
        }
    }
}
