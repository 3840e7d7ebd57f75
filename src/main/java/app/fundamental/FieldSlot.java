/*
 * Routes a click on the fundamentals page to one action of the owning FundamentalView, picked by
 * the action code given at construction. Each branch works only through the owner, which holds the
 * selected quote, the watchlist, the statement popup and the trade state.
 */
package app.fundamental;

import android.view.View;

import app.config.AlertDialogs;
import app.event.Event;
import app.model2.Quote;
import app.types.AccountAction;
import app.types.Market;
import app.util.MarketHelper;
import app.watchlist.WatchList;

/**
 * Click actions of the fundamentals page: 0 adds the shown stock to, or removes it from, the
 * watchlist; 1 shows its underlying stock; 2 opens the statement picker; 3 opens the disclaimer
 * page.
 */
public final class FieldSlot implements View.OnClickListener {
	public final FundamentalView owner;
	public final int action;

	public FieldSlot(FundamentalView owner, int action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		// Read before the switch. It may be null, and only cases 0 and 1 use it.
		Quote quote = owner.selectedUnderlying;
		switch (action) {
			case 0: {
				WatchList list = owner.dataListener;
				if (list == null || quote == null) {
					break;
				}
				// The symbol is normalized once, so the contains, remove and add calls all see the
				// same code.
				String code = MarketHelper.normalizeSymbol(quote.symbol, Market.None, 4);
				// Removal is checked first, so a stock already listed can be removed even when the
				// list is full or its code is not tradable.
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
				// Runs after each of the four outcomes, the refused ones included.
				owner.refreshWatchlistState();
				break;
			}
			case 1:
				if (quote != null && MarketHelper.isValidCode(quote.underlyingCode)) {
					owner.loadSymbol(quote.underlyingCode, false);
				}
				break;
			case 2:
				if (owner.viewHolder.popupDialog != null) {
					owner.rebuildOptionList();
					owner.viewHolder.popupDialog.show();
				}
				break;
			// Catches action 3 and any other code not handled above.
			default: {
				Event event = new Event();
				event.url = owner.tradeState.disclaimerUrl();
				event.payload = event.url;
				owner.routeWithDefaults(AccountAction.BrowserURL, event);
				break;
			}
		}
	}
}
