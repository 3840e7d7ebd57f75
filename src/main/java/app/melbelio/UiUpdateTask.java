package app.melbelio;

import android.view.View;

/**
 * Updates the workspace amend page on the UI thread. Kind 0 shows the watch-list state (first:
 * the stock can be added, second: it is listed); kind 1 the loading state (first: show the
 * indicator, second: loading).
 */
public final class UiUpdateTask implements Runnable {
    public final MelbeLioFragment owner;
    public final boolean first;
    public final boolean second;
    public final int kind;

    public UiUpdateTask(MelbeLioFragment owner, boolean first, boolean second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        app.quote.ui2.AmendViews v = this.owner.views;
        if (this.kind == 0) {
            if (v.addToMyQuoteButton != null) {
                v.addToMyQuoteButton.setEnabled(this.first && !this.second);
            }
            if (v.myQuoteImage != null) {
                v.myQuoteImage.setVisibility(this.second ? View.VISIBLE : View.GONE);
            }
        } else {
            if (v.loadingView != null) {
                v.loadingView.setVisibility(this.first ? View.VISIBLE : View.GONE);
            }
            if (v.refreshButton != null) {
                v.refreshButton.setEnabled(!this.second);
            }
            if (v.swipeRefresh != null && !this.second) {
                v.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
