/*
 * Routes taps from the main screen's buttons to its MainFragment by the index fixed at
 * construction. Indexes 0 and 1 both open the stock search for the selected market. Any other
 * index reloads the quote-search view with the current watchlist profile and shows it as an
 * overlay.
 */
package app.main;

import android.view.View;

public final class MainClickListener implements View.OnClickListener {
    public final int index;
    public final MainFragment owner;

    public MainClickListener(MainFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        MainFragment owner = this.owner;
        switch (index) {
            case 0: {
                int defaultTab = MainFragment.DEFAULT_TAB;
                owner.openStockSearch();
                return;
            }
            case 1: {
                int defaultTab = MainFragment.DEFAULT_TAB;
                owner.openStockSearch();
                return;
            }
            default: {
                WatchlistEditView quoteSearch = owner.quoteSearch;
                // Null until MainFragment's view setup creates it; until then the tap is ignored.
                if (quoteSearch != null) {
                    quoteSearch.onDataChanged(owner.currentProfile, false);
                    owner.showOverlay(owner.quoteSearch);
                }
                return;
            }
        }
    }
}
