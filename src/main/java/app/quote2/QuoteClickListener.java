/*
 * Handles the buttons of a quote screen, one listener per button, with action choosing what a
 * click does on the owning QuoteFragment. Search sends an event carrying the fragment itself, back
 * and trade call straight through, the watch-list button adds the current code unless the list is
 * full, and share hands the window's root view to the application.
 */
package app.quote2;

import android.view.View;

import app.model2.Quote;
import app.sync.ModuleRegistry;
import app.config.AlertDialogs;
import app.resources.StringIds;
import app.text.StringUtils;
import app.event.Event;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.types.Market;
import app.util.MarketHelper;
import app.watchlist.WatchList;

import java.util.ArrayList;

/**
 * Buttons of the MobileX quote screen: 0 search, 1 back, 2 trade, 3 add to the watch list, 4 share
 * the screen, 5 open the market list.
 */
public final class QuoteClickListener implements View.OnClickListener {
    public final QuoteFragment owner;
    public final int action;

    public QuoteClickListener(QuoteFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        QuoteFragment owner = this.owner;
        // Any action outside 0 to 4 reaches the default branch and opens the market list.
        switch (this.action) {
            case 0: {
                // As the TC quote's search button (app.quote.ClickHandler kind 1): the quote is the
                // payload, so the picked symbol comes back to it.
                Event event = new Event();
                event.action = OrderAction.StockSearch;
                event.chartMode = ChartMode.Equity;
                event.payload = owner;
                owner.routeWithDefaults(AccountAction.StockSearch, event);
                break;
            }
            case 1:
                owner.notifyControllerAttached();
                break;
            case 2:
                owner.openEquityTicket();
                break;
            case 3: {
                WatchList watchList = owner.symbolList;
                Quote quote = owner.quote;
                // Without a list, a quote or a code nothing happens, and the button is not
                // refreshed either.
                if (watchList == null || quote == null || StringUtils.isEmpty(quote.code)) {
                    return;
                }
                // A full list shows a message and stays unchanged.
                if (watchList.symbols.size() >= ModuleRegistry.getRowLimit()) {
                    AlertDialogs.showMessage(null, MarketHelper.getString(StringIds.MSG_WL_EQUITY_FULL));
                } else {
                    // The code is normalised with Market.None and 4 before adding, and the owner
                    // then requests info for the changed list.
                    watchList.addSymbol(MarketHelper.normalizeSymbol(quote.code, Market.None, 4));
                    owner.dispatchInfoRequest(watchList);
                }
                // Runs after both the full and the added case, so the button reflects the list
                // either way.
                owner.refreshWatchListButton();
                break;
            }
            case 4: {
                View root = owner.getView();
                // Nothing is shared when the fragment has no view yet or no application.
                if (root != null && owner.application != null) {
                    ArrayList<View> views = new ArrayList<>();
                    views.add(root.getRootView());
                    owner.application.shareViews(views);
                }
                break;
            }
            default:
                owner.toggleMarketList(view, true);
                break;
        }
    }
}
