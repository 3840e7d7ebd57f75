package app.stocksearch;

import android.view.View;

/**
 * The buttons of the stock search screen: 0 closes the search (the popover of the screen that
 * opened it), 1 to 3 pick the All, Index and Futures tab and filter the list again.
 */
public final class OtpUiTask implements View.OnClickListener {
    public final StockSearchFragment owner;
    public final int kind;

    public OtpUiTask(StockSearchFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        StockSearchFragment o = this.owner;
        if (this.kind == 0) {
            if (o.listener3 != null) {
                o.listener3.dismissPopover();
            }
            o.notifyControllerAttached();
            return;
        }
        // Tab filter types: 0 All, 2 Index, 1 Futures.
        o.filterType = this.kind == 1 ? 0 : this.kind == 2 ? 2 : 1;
        o.updateHeaderColors();
        o.filterItems(o.searchText != null ? o.searchText : "");
    }
}
