package app.market;

import android.view.View;
import android.widget.TextView;

import app.watchlist2.WatchlistFragment;

/**
 * Shows the market of the typed symbol beside the watchlist's symbol input, or hides the label.
 * Kind 9 is the only kind.
 */
public final class MarketLabelTask implements Runnable {
    public final WatchlistFragment owner;
    public final String label;
    public final boolean shown;
    public final int kind;

    public MarketLabelTask(WatchlistFragment owner, String label, boolean shown, int kind) {
        this.owner = owner;
        this.label = label;
        this.shown = shown;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View view = owner.viewHolder.marketLabel;
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(label == null ? "" : label);
        }
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
