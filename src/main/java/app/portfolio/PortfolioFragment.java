/*
 * Shows a client's equity portfolio: a cash panel above a frame container that swaps between
 * position, order book and trade book pages through tab buttons, while the history tab routes to
 * another screen. onCreateView finds the views, and onViewCreated builds the pages, wires the tabs
 * and shows positions. onResume calls restoreSession, which binds the cash panel and every page to
 * the connection's current client and sends the account requests. It then subscribes to client
 * changes, which onEvent answers by rebinding. Holding and order picks from the pages come back
 * through onPositionSelected and showOrder and are routed to tickets or detail screens.
 */
package app.portfolio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.alderel.OrderScreen;
import app.alderel.PositionListener;
import app.banner.BaseAdLayout;
import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.event.AccountInfo;
import app.event.EquityEvent;
import app.event.Event;
import app.log.Log2;
import app.api.ApiRequest;
import app.model2.Account;
import app.model2.Order2;
import app.model2.Position;
import app.model2.StockHolding;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.store.TradeState;
import app.text.StringUtils;
import app.types.AccountAction;
import app.types.AccountType;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.ui.summary.UiTask;
import app.util.MarketHelper;
import app.util.RequestBuilder;

import com.taltelin.mobilecore.mxuicomponent.UCMilaVanView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.OrderbookView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.PositionView;
import com.taltelin.mobilecore.tcworkspace.trade.derivativesportfolio.TradebookView;

/**
 * MobileX equity portfolio of the current client: the cash panel of the first currency above
 * three list pages (positions, today's orders, trade book) picked by tabs; the history tab opens
 * the order history screen. The shown page is currentView.
 */
public class PortfolioFragment extends WorkspaceFragment implements PositionListener, OrderScreen {
    public static final int ZERO_MODE = 0;

    /**
     * Filled in onCreateView and onViewCreated; showPage and restoreSession depend on it being
     * filled first.
     */
    public final PortfolioViews views = new PortfolioViews();
    /**
     * Page now in the container; only showPage sets it.
     */
    public View currentView = null;
    /** Page of the history tab; that tab opens the history screen instead, so none is kept. */
    public View historyView = null;
    /**
     * Position in the first watch-list currency of the client's equity account, or null when there
     * is none.
     */
    public Position cashData = null;

    public PortfolioFragment() {
        this.mainType = OrderAction.PortfolioEquity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.mx_portfolio_view_ctrl, container, false);
        this.headerViews.c = (ViewGroup) view;
        views.cashView = (UCMilaVanView) view.findViewById(ViewIds.viewCashPanel);
        views.container = (FrameLayout) view.findViewById(ViewIds.frame_container);
        // Each tab is a button that carries its own label and icon.
        views.btnPosition = view.findViewById(ViewIds.btnPosition);
        views.btnOrderBook = view.findViewById(ViewIds.btnOrderbook);
        views.btnHistory = view.findViewById(ViewIds.btnHistOrder);
        views.btnTradeBook = view.findViewById(ViewIds.btnTradebook);
        // The labels are the tab buttons themselves, so each button must be a TextView or this
        // cast throws.
        views.lblPosition = (TextView) views.btnPosition;
        views.lblOrderBook = (TextView) views.btnOrderBook;
        views.lblHistory = (TextView) views.btnHistory;
        views.lblTradeBook = (TextView) views.btnTradeBook;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners route picks on the pages back to onPositionSelected and showOrder.
        PositionView positions = new PositionView(this.activity);
        positions.listener = this;
        OrderbookView orders = new OrderbookView(this.activity);
        orders.listener = this;
        views.positionView = positions;
        views.orderBookView = orders;
        views.tradeBookView = new TradebookView(this.activity);
        if (views.cashView != null) {
            views.cashView.dataListener = this;
        }
        // The array order gives each tab its index (0 positions, 1 order book, 2 history, 3 trade
        // book), which must match the switch in TabClick.
        View[] buttons = {views.btnPosition, views.btnOrderBook, views.btnHistory, views.btnTradeBook};
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != null) {
                buttons[i].setOnClickListener(new TabClick(this, i));
            }
        }
        showPage(views.positionView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on every resume, since the client may have changed while the screen was paused.
        restoreSession();
        // Subscribes after rebinding, so later client changes reach onEvent.
        this.connection.subscribe(this, QuoteField.CurrClientID);
    }

    @Override
    public void onPause() {
        this.connection.unsubscribe(this, QuoteField.CurrClientID);
        super.onPause();
    }

    /** Binds the page to the current client again, as after a new login or a resume. */
    public final void restoreSession() {
        String clientId = this.connection.currClientId;
        // Records which client the pages are bound to; onEvent compares new client ids against it.
        this.pendingSymbol = clientId;
        Account account = this.marketData.getPortfolio(AccountType.Equity, clientId, true);
        // A missing account or an empty watch list gives a null currency, and so a null cashData.
        String currency = account != null && account.watchList.size() > 0 ? (String) account.watchList.get(0) : null;
        this.cashData = StringUtils.isEmpty(currency) ? null
                : this.marketData.getPosition(clientId, currency, AccountType.Equity, true);
        if (views.cashView != null) {
            views.cashView.showExtendedFields = true;
            views.cashView.setDataContext(this.cashData);
        }
        ((PositionView) views.positionView).setDataContext(clientId);
        ((OrderbookView) views.orderBookView).setDataContext(clientId);
        ((TradebookView) views.tradeBookView).setDataContext(clientId);
        Object request = RequestBuilder.milaVanRequest(clientId, this.settings.currentAccount);
        // The summary request is built from the client and the current account and is skipped when
        // the builder returns null.
        if (request != null) {
            dispatchAccountData(request, new AccountInfo(clientId));
        }
        // The fund list first, where the fund ticket looks a FUND holding's code up (as AldeRelFragment).
        dispatchAccountData(RequestBuilder.fundInfoRequest(this.settings.region), new AccountInfo(clientId));
        dispatchAccountData(RequestBuilder.stockHoldingRequest(clientId, this.settings.currentAccount, null, Market.None, null),
                new AccountInfo(clientId));
    }

    /**
     * Follows the quotes of the codes listed now: codes that are new are subscribed and codes no
     * longer listed are unsubscribed.
     */
    public final void resubscribe(ArrayList codes) {
        // A null list is treated as empty, so every code selected before gets unsubscribed.
        if (codes == null) {
            codes = new ArrayList();
        }
        // Both differences are taken before the selection is cleared. For example, with A and B
        // selected and codes B and C, added is C and dropped is A.
        ArrayList added = filterNotSelected(codes);
        ArrayList dropped = filterUnmatchedSelected(codes);
        // Clearing and then adding the codes leaves the selection exactly equal to codes.
        clearSelectedCodes();
        if (added.size() != 0) {
            ApiRequest request = Log2.buildSubscribeRequest(added);
            if (request != null) {
                sendUpdate(request, new AccountInfo(this.pendingSymbol));
            }
        }
        addSelectedCodes(codes, true);
        if (dropped.size() != 0) {
            ApiRequest request = Log2.buildUnsubscribeRequest(dropped);
            if (request != null) {
                sendUpdate(request, new AccountInfo(this.pendingSymbol));
            }
        }
    }

    /** Puts a list page into the container and marks its tab. */
    public final void showPage(View page) {
        FrameLayout container = views.container;
        // Without a container or page nothing changes, and currentView keeps its old page.
        if (container == null || page == null) {
            return;
        }
        // Removing every child first keeps only one page in the container.
        container.removeAllViews();
        container.addView(page, new FrameLayout.LayoutParams(-1, -1));
        this.currentView = page;
        ((BaseAdLayout) page).refresh();
        // The 24 dp icon size is converted to pixels before the task runs on the UI thread.
        int icon = MarketHelper.appSettings.dpToPx(24);
        MarketHelper.runOnUi(new UiTask(this, icon, icon, 1), this.activity);
    }

    @Override
    public void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        // Rebinds only when the client differs from pendingSymbol, so repeated events for the same
        // client send no new requests.
        if (source instanceof TradeState && field == QuoteField.CurrClientID
                && !MarketHelper.sameSymbol(this.pendingSymbol, ((TradeState) source).currClientId)) {
            restoreSession();
        }
    }

    /** A holding opens the equity ticket for its stock, a FUND holding the fund ticket (as AldeRelFragment). */
    @Override
    public void onPositionSelected(StockHolding position) {
        // FUND holdings open the fund ticket keyed by their market code; a FUND holding with no
        // code opens nothing.
        if ("FUND".equals(position.secondaryCode)) {
            if (!StringUtils.isEmpty(position.marketCode)) {
                Event args = new Event();
                args.payload = position.marketCode;
                routeWithDefaults(AccountAction.FundTicket, args);
            }
            // Returning here keeps a FUND holding from reaching the equity ticket.
            return;
        }
        String code = MarketHelper.normalizeSymbol(position.marketCode, position.market, 2);
        if (!StringUtils.isEmpty(code)) {
            EquityEvent equity = new EquityEvent();
            equity.symbol = code;
            // The price is left as NaN, not zero.
            equity.price = Double.NaN;
            Event args = new Event();
            args.payload = equity;
            routeWithDefaults(AccountAction.EquityTicket, args);
        }
    }

    /** An order opens its details. */
    @Override
    public void showOrder(Order2 order) {
        Event args = new Event();
        args.payload = order.orderId;
        routeWithDefaults(AccountAction.EquityOrderDetail, args);
    }

    /**
     * One listener per tab, holding the index from the button array in onViewCreated.
     */
    static final class TabClick implements View.OnClickListener {
        final PortfolioFragment owner;
        final int tab;

        TabClick(PortfolioFragment owner, int tab) {
            this.owner = owner;
            this.tab = tab;
        }

        @Override
        public void onClick(View view) {
            PortfolioViews views = owner.views;
            switch (tab) {
                case 0:
                    owner.showPage(views.positionView);
                    break;
                case 1:
                    owner.showPage(views.orderBookView);
                    break;
                case 2:
                    // The history tab only routes away; it leaves the container and currentView
                    // unchanged.
                    owner.routeWithDefaults(AccountAction.EquityTradeHist, new Event());
                    break;
                // The default branch handles tab 3, the trade book.
                default:
                    owner.showPage(views.tradeBookView);
                    break;
            }
        }
    }
}
