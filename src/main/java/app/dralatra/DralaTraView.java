/*
 * Holds the state of one symbol's quote page in public fields that other classes read and set. The
 * page's views live in Views and its entitlement registry in DataContext. The quote field drives
 * placeOrderFromTag, which turns a bid or ask button into a ticket request. loadSymbol stores the
 * symbol as pending text before dispatching it. updateDisplayState queues two LayoutRunnable
 * passes, 1 then 2, on the UI thread.
 */
package app.dralatra;

import android.view.View;
import android.widget.ScrollView;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.base.AnchoredDialog;
import app.base2.WorkspaceFragment;
import app.event.TicketParams;
import app.model2.Quote;
import app.stocksearch.StockSearchFragment;
import app.store.AppSettings;
import app.sync.ModuleRegistry;
import app.text.StringUtils;
import app.types.OrderAction;
import app.util.MarketHelper;
import app.watchlist.WatchList;

/**
 * Workspace quote page of one symbol: header, chart, price table, details and order queue, laid
 * out by LayoutRunnable for the kind of security shown; buttons go through ClickDispatcher.
 */
public class DralaTraView extends WorkspaceFragment {
    /**
     * Static, so one value is shared by every page instance.
     */
    public static int defaultMode = 0;
    public final Views viewHolder = new Views();
    public final DataContext dataContext = new DataContext();
    public final AppSettings appSettings = AppSettings.getInstance();
    public Quote quote;
    public String selectedSymbol;
    public StockSearchFragment quoteListener;
    public WatchList symbolList;
    public int displayState;
    public int layoutMode;
    public int containerWidth;
    public boolean compactLayout;
    public boolean isIndex;
    public boolean isDerivative;
    public boolean isEtfOrWarrant;

    /**
     * Ticket from a bid ("B") or ask button of the page, at that side's price.
     */
    public static void placeOrderFromTag(DralaTraView owner, View view) {
        Quote quote = owner.quote;
        // Without a quote, or with an empty code, no ticket is sent.
        if (quote == null || StringUtils.isEmpty(quote.code)) {
            return;
        }
        TicketParams params = new TicketParams(owner.connection.currClientId);
        params.code = quote.code;
        // Tag "B" gives a sell at the bid price, and any other tag, null included, gives a buy at
        // the ask. For example, a null tag fails "B".equals, so isBuy is true and the price is
        // askPrice.
        params.isBuy = !"B".equals(view.getTag());
        params.price = params.isBuy ? quote.askPrice : quote.bidPrice;
        params.quantity = 0L;
        owner.dispatchViewRequest(view, OrderAction.Ticket, quote.code, params.key, params);
    }

    public final void loadSymbol(String symbol, int mode) {
        if (StringUtils.isEmpty(symbol)) {
            return;
        }
        // The pending text is set before the dispatch, so it already holds the symbol when the
        // dispatch runs. An empty or null symbol changes nothing.
        this.pendingText = symbol;
        dispatchSymbolTextRaw(symbol, mode);
    }

    public final void saveSymbolList(WatchList list) {
        dispatchInfoRequest(list);
    }

    /**
     * Lays the page out again for the chosen display state.
     */
    public final void updateDisplayState() {
        // Both passes go through runOnUi in this order, pass 1 before pass 2.
        MarketHelper.runOnUi(new LayoutRunnable(this, 1));
        MarketHelper.runOnUi(new LayoutRunnable(this, 2));
    }

    /** Entitlements the page follows. */
    public static final class DataContext {
        public final ModuleRegistry permissions = ModuleRegistry.getInstance();
    }

    /** Views of the page. */
    public static final class Views {
        public AnchoredDialog inputPanel;
        public View statusView;
        public View headerView;
        public View loadingView;
        public View infoPanel;
        public View sidePanel;
        public View chartView;
        public TableBaseView tableView;
        public View titleView;
        public View detailPanel;
        public View mainPanel;
        public View bottomPanel;
        public View bidPriceView;
        public View tradePriceView;
        public View matchQtyView;
        public View askQtyView;
        public View depthView;
        public ScrollView scrollView;
    }
}
