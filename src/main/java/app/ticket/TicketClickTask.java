package app.ticket;

import android.view.View;

import app.base2.WorkspaceFragment;
import app.config.AlertDialogs;
import app.model2.Quote;
import app.types.Market;
import app.util.MarketHelper;
import app.watchlist.WatchList;

/**
 * Click handler of the workspace ticket page: 0 and 1 the direct buy and sell rows, 2 refresh, 3
 * add the stock to the watch list, 4 back from the confirm panel, 5 switch the side, 6 and 7 the
 * bid and offer rows.
 */
public final class TicketClickTask implements View.OnClickListener {
    public final OrderTicketFragment owner;
    public final int kind;

    public TicketClickTask(OrderTicketFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        OrderTicketFragment f = this.owner;
        switch (this.kind) {
            case 0:
            case 1:
                OrderTicketFragment.onDirectPriceClick(f, view);
                break;
            case 2:
                f.onRefreshRequest();
                break;
            case 3:
                addToWatchList(f, f.watchList, f.stockInfo);
                break;
            case 4:
                f.resetOrderState(false);
                break;
            case 5:
                new FragmentActionTask(f, 0).run();
                break;
            default:
                OrderTicketFragment.onBidAskClick(f, view);
                break;
        }
    }

    /**
     * Adds the quote's stock to the watch list and saves the list. A stock already listed, one
     * that cannot be traded or a full list only shows its message.
     */
    public static void addToWatchList(WorkspaceFragment page, WatchList list, Quote quote) {
        if (list == null || quote == null) {
            return;
        }
        String symbol = MarketHelper.normalizeSymbol(quote.code, Market.None, 2);
        if (list.contains(symbol)) {
            AlertDialogs.showQuoteExists(symbol);
        } else if (!MarketHelper.isTradable(symbol)) {
            AlertDialogs.showInvalidSymbol(symbol);
        } else if (list.isFull()) {
            AlertDialogs.showQuoteFull();
        } else {
            list.add(symbol);
            page.dispatchInfoRequest(list);
            AlertDialogs.showQuoteSaved(symbol);
        }
    }
}
