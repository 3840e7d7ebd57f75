package app.watchlist;

import android.view.View;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import app.types.AccountAction;

import java.util.ArrayList;

/**
 * Buttons of the watchlist screen: 0 expand (opens the full watchlist), 1 select or deselect all,
 * 2 delete the selected symbols, any other value the layout selection popup.
 */
public final class ChangePwdTask implements View.OnClickListener {
    public final WatchlistFragment owner;
    public final int action;

    public ChangePwdTask(WatchlistFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        WatchlistFragment owner = this.owner;
        switch (this.action) {
            case 0:
                owner.routeWithDefaults(AccountAction.EquityWL, null);
                break;
            case 1: {
                // Everything selected clears the selection; otherwise every shown symbol is selected.
                ArrayList selected = owner.selectedSymbols;
                synchronized (selected) {
                    boolean selectAll = selected.size() != owner.displayedSymbols.size();
                    selected.clear();
                    if (selectAll) {
                        selected.addAll(owner.displayedSymbols);
                    }
                }
                reload(owner);
                break;
            }
            case 2: {
                // The edit keeps the remaining order; toggleEditMode writes it back to the list.
                ArrayList selected = owner.selectedSymbols;
                synchronized (selected) {
                    synchronized (owner.displayedSymbols) {
                        owner.displayedSymbols.removeAll(selected);
                    }
                    synchronized (owner.symbolList) {
                        owner.symbolList.removeAll(selected);
                    }
                    selected.clear();
                }
                reload(owner);
                break;
            }
            default:
                owner.showSelectionPopup(view, true);
                break;
        }
    }

    private static void reload(WatchlistFragment owner) {
        UITableView tableView = (UITableView) owner.viewHolder.tableView;
        if (tableView != null) {
            tableView.reloadData();
        }
        owner.updateSelectAllButton();
    }
}
