/*
 * Dispatches a click on one of the ticket's buttons by switching on kind and acting on the owning
 * TicketDerivativesFragment: clearing its quote, routing a search event, changing its watchlist,
 * switching the input mode or moving its pager. All the state read and written lives on the
 * fragment; this object keeps only the fragment and the kind it was built with.
 */
package app.ticket.derivatives;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.event.Event;
import app.text.StringUtils;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.Market;
import app.types.OrderAction;
import app.util.MarketHelper;
import app.watchlist.WatchList;

/**
 * The buttons of the derivatives ticket: 0 back (clears the quote), 1 stock search, 2 adds the
 * quote to the watchlist or takes it out, 3 simple and 4 detailed input, 5 the positions page and
 * 6 the order book page.
 */
public final class OtpUiTask implements View.OnClickListener {
    public final TicketDerivativesFragment owner;
    public final int kind;

    public OtpUiTask(TicketDerivativesFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TicketDerivativesFragment o = this.owner;
        switch (this.kind) {
            case 0:
                // isReady is cleared before the quote is dropped, so the fields count as not drawn
                // until TextUtil kind 2 marks them ready again.
                o.isReady = false;
                o.setQuote(null);
                o.notifyControllerAttached();
                break;
            case 1: {
                Event event = new Event();
                event.action = OrderAction.StockSearch;
                // The search opens in the mode of the ticket's product, stock options or
                // derivatives, and carries the fragment as payload.
                event.chartMode = o.isStockOptions() ? ChartMode.StockOpts : ChartMode.Derivatives;
                event.payload = o;
                o.routeWithDefaults(AccountAction.StockSearch, event);
                break;
            }
            case 2: {
                WatchList watchList = o.watchlist;
                // Without a watchlist, a quote or a quote code there is nothing to add or remove,
                // so the click does nothing.
                if (watchList == null || o.quote == null || StringUtils.isEmpty(o.quote.code)) {
                    return;
                }
                // The code is normalised once, so contains, removeSymbol and addSymbol all work on
                // the same form of it.
                String code = MarketHelper.normalizeSymbol(o.quote.code, Market.None, 4);
                if (watchList.contains(code)) {
                    watchList.removeSymbol(code, false);
                } else {
                    watchList.addSymbol(code);
                }
                // After the change the watchlist is sent on and the watchlist button is refreshed
                // to show the new state.
                o.dispatchInfoRequest(watchList);
                o.refreshWatchlistButton();
                break;
            }
            case 3:
            case 4:
                // Kind 3 gives mode 0 (simple) and kind 4 gives mode 1 (detailed).
                o.setMode(this.kind - 3, false);
                break;
            default: {
                // Kind 5 maps to page 0 (positions) and kind 6 to page 1 (order book); the index
                // is stored on the fragment even when there is no pager to move.
                int page = this.kind - 5;
                o.pageIndex = page;
                if (o.viewHolder.viewPager != null) {
                    ((ViewPager2) o.viewHolder.viewPager).setCurrentItem(page);
                }
                // Only the view of the page just chosen is told of the change.
                if (page == 0 && o.positionView != null) {
                    o.positionView.onSelectionChanged(false);
                } else if (page == 1 && o.orderbookView != null) {
                    o.orderbookView.onSelectionChanged(false);
                }
                break;
            }
        }
    }
}
