/*
 * Dispatches clicks on the trade-log page by the action number fixed at construction, reading and
 * changing state on the owning TLogFragment. Actions 2 and 3 share TLogFragment.onTicketClick and
 * pass it the clicked view.
 */
package app.quote.tlog;

import android.view.View;

import app.config.AlertDialogs;
import app.types.Market;
import app.util.MarketHelper;
import app.watchlist.WatchList;

/**
 * Click actions of the trade-log page: 0 adds the shown stock to, or removes it from, the
 * watchlist; 1 opens the underlying (alternate) code; 2 and 3 open a quick ticket at the bid or
 * ask; 4 opens the day picker.
 */
public final class MetricKind implements View.OnClickListener {
    public final TLogFragment owner;
    public final int action;

    public MetricKind(TLogFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                WatchList list = owner.quoteList;
                if (list == null || owner.stock == null) {
                    break;
                }
                // The code is normalized once, so the contains, remove and add calls all use the
                // same form.
                String code = MarketHelper.normalizeSymbol(owner.stock.code, Market.None, 4);
                // An existing entry is removed without further checks; only a new code must be
                // tradable and fit in a list that is not full.
                if (list.contains(code)) {
                    list.removeSymbol(code, false);
                } else if (!MarketHelper.isTradable(code)) {
                    AlertDialogs.showInvalidSymbol(code);
                } else if (list.isFull()) {
                    AlertDialogs.showQuoteFull();
                } else {
                    list.addSymbol(code);
                    AlertDialogs.showQuoteSaved(code);
                }
                // Runs whatever branch ran above, including when a dialog turned the add down.
                owner.refreshWatchState();
                break;
            }
            case 1:
                if (owner.stock != null && MarketHelper.isValidCode(owner.stock.altCode)) {
                    owner.openStockCode(owner.stock.altCode, true);
                }
                break;
            case 2:
            case 3:
                TLogFragment.onTicketClick(owner, v);
                break;
            // Catches action 4 and any other number.
            default:
                if (owner.dayPicker != null) {
                    owner.dayPicker.show();
                }
                break;
        }
    }
}
