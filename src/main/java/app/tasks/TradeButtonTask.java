package app.tasks;

import android.view.View;

import app.watchlist2.WatchlistFragment;

/**
 * Applies the actions the current watchlist allows, on the UI thread: the edit button is enabled
 * only for an editable list. The buy and sell flags have no button on this screen. Kind 2 is the
 * only kind.
 */
public final class TradeButtonTask implements Runnable {
    public final WatchlistFragment owner;
    public final boolean buyEnabled;
    public final boolean sellEnabled;
    public final boolean editEnabled;
    public final int kind;

    public TradeButtonTask(WatchlistFragment owner, boolean buyEnabled, boolean sellEnabled, boolean editEnabled, int kind) {
        this.owner = owner;
        this.buyEnabled = buyEnabled;
        this.sellEnabled = sellEnabled;
        this.editEnabled = editEnabled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View edit = owner.viewHolder.editButton;
        if (edit != null) {
            edit.setEnabled(editEnabled);
        }
    }
}
