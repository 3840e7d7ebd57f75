/*
 * Lifecycle drives the page. Start (v1) listens for the current client id, binds that client's
 * equity account and asks for its cash. Stop (w1) removes the listener and unbinds. While bound, a
 * client change rebinds and asks again, and a currency-list change on the account picks the
 * currency again. selectCurrency is the one path that sets tableList, currencyIndex and the cash
 * adapter's position. Row building is separate: it only sets labels and fields, so it runs at view
 * creation and on each language change.
 */
package app.milavan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.caldalio.SectionedListAdapter;
import app.event.AccountInfo;
import app.index.UiUpdateRunnable;
import app.lang.Language;
import app.model2.Account;
import app.quote.ShapeModelBuilder;
import app.quote.ui2.ActionRunnable;
import app.quote.ui2.TextOrListUpdater;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.rightsub.RowItem;
import app.store.TradeState;
import app.types.AccountType;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.RequestBuilder;

import java.util.ArrayList;

/**
 * Cash holding page of the current client's equity account. The main table shows the cash
 * figures of one currency (its Position), the detail table the account figures; the header names
 * the currency and steps to the next one when the account holds several (tableList). The toggle
 * button folds the detail table.
 */
public class TableFragment extends WorkspaceFragment {
    /**
     * Header views: topRightCorner is the tappable currency view, topLeftCorner the down arrow,
     * bottomRightSize the currency caption.
     */
    public final ShapeModelBuilder headerViews = new ShapeModelBuilder();
    public final Views viewHolder = new Views();
    /**
     * Copy of the account's watchList (the currency codes), rebuilt under its own monitor on every
     * selectCurrency call.
     */
    public final ArrayList tableList = new ArrayList();
    public TableBaseView mainTable;
    public TableBaseView detailTable;
    public SectionedListAdapter cashAdapter;
    public SectionedListAdapter accountAdapter;
    public Account account;
    /**
     * Kept between 0 and tableList.size() - 1, or 0 when the list is empty.
     */
    public int currencyIndex;

    public TableFragment() {
        mainType = OrderAction.CashHolding;
    }

    @Override
    public final View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.milavan_view_ctrl, container, false);
        headerViews.topRightCorner = view.findViewById(ViewIds.viewCurrency);
        headerViews.topLeftCorner = view.findViewById(ViewIds.imgDownArrow);
        headerViews.bottomRightSize = view.findViewById(ViewIds.lblCap_Currency);
        viewHolder.toggleButton = view.findViewById(ViewIds.btn_Drawer);
        // Either table may be missing from the layout, so every later use checks for null first.
        mainTable = (TableBaseView) view.findViewById(ViewIds.view_TableContent_CH);
        detailTable = (TableBaseView) view.findViewById(ViewIds.view_TableContent_CHGroup);
        return view;
    }

    @Override
    public final void x1(View view, Bundle savedInstanceState) {
        super.x1(view, savedInstanceState);
        if (mainTable != null) {
            // An adapter exists only when its table does; buildRows, selectCurrency and setClient
            // skip a null adapter.
            cashAdapter = new SectionedListAdapter(activity, mainTable.views.listView, 1);
            mainTable.setAdapter(cashAdapter);
        }
        if (detailTable != null) {
            accountAdapter = new SectionedListAdapter(activity, detailTable.views.listView, 1);
            detailTable.setAdapter(accountAdapter);
        }
        if (headerViews.topRightCorner != null) {
            ((View) headerViews.topRightCorner).setOnClickListener(new ClickListener(this, 0));
        }
        if (viewHolder.toggleButton != null) {
            // The tag holds whether the detail table is shown: TRUE at the start, then flipped on
            // each tap by ClickListener.
            viewHolder.toggleButton.setTag(Boolean.TRUE);
            viewHolder.toggleButton.setOnClickListener(new ClickListener(this, 1));
        }
        buildRows();
    }

    @Override
    public final void v1() {
        super.v1();
        markPendingRefresh();
    }

    @Override
    public final void w1() {
        super.w1();
        onPendingRefreshDone(true);
    }

    @Override
    public final void markPendingRefresh() {
        isPendingRefresh = true;
        // The listener is added before the client is read, so an id change that arrives after this
        // point still reaches onEvent.
        connection.addListener(this, QuoteField.CurrClientID);
        setClient(connection.currClientId);
        onRefreshRequest();
    }

    @Override
    public final void onPendingRefreshDone(boolean done) {
        // The argument is ignored and true is always passed on.
        super.onPendingRefreshDone(true);
        connection.removeListener(this, QuoteField.CurrClientID);
        // Null unbinds the account and resets the selection, so the cash position becomes null and
        // the header caption empty.
        setClient(null);
    }

    /** Asks the trade server for the client's cash holding; the replies fill the models. */
    @Override
    public final void onRefreshRequest() {
        // pendingSymbol is the client id stored by setClient; when the builder returns null, no
        // request is sent.
        Object request = RequestBuilder.milaVanRequest(pendingSymbol, settings.currentAccount);
        if (request != null) {
            dispatchAccountData(request, new AccountInfo(pendingSymbol));
        }
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        if (source instanceof TradeState && field == QuoteField.CurrClientID) {
            setClient(((TradeState) source).currClientId);
            onRefreshRequest();
        } else if (source instanceof Account && field == QuoteField.CurrencyList) {
            // Keeps the current index; if the new list is shorter, selectCurrency falls back to
            // the first currency.
            selectCurrency(currencyIndex);
        }
    }

    @Override
    public final void onLayoutChanged(Language language) {
        super.onLayoutChanged(language);
        // Labels come from getString2 at build time, so a language change needs a fresh set of
        // rows.
        buildRows();
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        if (mainTable != null) {
            mainTable.updateChildrenState(theme);
        }
        if (detailTable != null) {
            detailTable.updateChildrenState(theme);
        }
    }

    /** Binds the equity account of a client (null unbinds) and shows its first currency. */
    public final void setClient(String clientId) {
        if (account != null) {
            // Detaching first stops the old account's CurrencyList events from reaching this page
            // after it is replaced.
            account.removeListener(this);
            account = null;
        }
        pendingSymbol = clientId;
        if (clientId != null) {
            account = marketData.getPortfolio(AccountType.Equity, clientId, true);
        }
        if (account != null) {
            account.addListener(this, QuoteField.CurrencyList);
        }
        if (accountAdapter != null) {
            accountAdapter.source = account;
        }
        // Every rebind, including null, starts again at the first currency.
        selectCurrency(0);
    }

    /** Shows the cash of the index-th currency of the account; out of range falls back to the first. */
    public final void selectCurrency(int index) {
        String currency;
        synchronized (tableList) {
            tableList.clear();
            if (account != null) {
                tableList.addAll(account.watchList);
            }
            // Example with three currencies: index 3 (stepped from 2) fails the range check and
            // becomes 0, so header taps cycle through all of them.
            currencyIndex = index >= 0 && index < tableList.size() ? index : 0;
            // An empty list leaves currency null, which clears the cash position and shows an
            // empty header caption.
            currency = currencyIndex < tableList.size() ? (String) tableList.get(currencyIndex) : null;
        }
        if (cashAdapter != null) {
            cashAdapter.position = currency != null && account != null ? account.getPosition(currency, true) : null;
        }
        // Both updates are posted to the UI thread, because onEvent can call this off it.
        MarketHelper.runOnUi(new UiUpdateRunnable(this, 13, currency != null ? currency : ""), activity);
        MarketHelper.runOnUi(new ActionRunnable(8, this), activity);
    }

    /** The rows of both tables; each list starts with its section header. */
    public final void buildRows() {
        ArrayList cash = new ArrayList();
        cash.add(new RowItem(MarketHelper.getString2(StringIds.LBL_CASH_BALANCE), QuoteField.CashBalance));
        cash.add(new RowItem(MarketHelper.getString2(StringIds.LBL_AVAIL_BALANCE), QuoteField.AvailBalance));
        cash.add(new RowItem(MarketHelper.getString2(StringIds.LBL_CASH_ON_HOLD), QuoteField.CashOnHold));
        cash.add(new RowItem(MarketHelper.getString2(StringIds.LBL_UNSETTLED_CASH), QuoteField.UnsettledCash));
        cash.add(new RowItem(MarketHelper.getString2(StringIds.LBL_ACCRUED_INTEREST), QuoteField.AccruedInterest));
        cash.add(new RowItem(MarketHelper.getString2(StringIds.LBL_BUY_SELL_CONSIDERATION), QuoteField.BuySellConsideration));
        cash.add(new RowItem(MarketHelper.getString2(StringIds.LBL_AVAIL_STOCK_MARKET_VALUE), QuoteField.AvailStockMarketValue));
        ArrayList totals = new ArrayList();
        totals.add(new RowItem("", QuoteField.None));
        totals.add(new RowItem(MarketHelper.getString2(StringIds.LBL_BUYING_POWER), QuoteField.BuyingPower));
        // Two rows share the buying-power label but bind different fields (BuyingPower and
        // BuyingPowerCNY).
        totals.add(new RowItem(MarketHelper.getString2(StringIds.LBL_BUYING_POWER), QuoteField.BuyingPowerCNY));
        totals.add(new RowItem(MarketHelper.getString2(StringIds.LBL_AVAIL_CASH_BALANCE), QuoteField.AvailCashBalance));
        totals.add(new RowItem(MarketHelper.getString2(StringIds.LBL_UNREALIZED_PL), QuoteField.UnrealizedPL));
        totals.add(new RowItem(MarketHelper.getString2(StringIds.LBL_REALIZED_PL), QuoteField.RealizedPL));
        // Cash rows go to the main table's first list and totals to the detail table's second
        // list; each adapter gets an empty list for the other slot.
        ArrayList top = new ArrayList();
        top.add(cash);
        ArrayList body = new ArrayList();
        body.add(totals);
        if (cashAdapter != null) {
            MarketHelper.runOnUi(new TextOrListUpdater(cashAdapter, top, new ArrayList(), false, 2), activity);
        }
        if (accountAdapter != null) {
            MarketHelper.runOnUi(new TextOrListUpdater(accountAdapter, new ArrayList(), body, false, 2), activity);
        }
    }

    /** Views of the page. */
    public static final class Views {
        public View toggleButton;
    }

    /** Header taps step to the next currency (kind 0); the toggle button folds the detail table (kind 1). */
    static final class ClickListener implements View.OnClickListener {
        final TableFragment owner;
        final int kind;

        ClickListener(TableFragment owner, int kind) {
            this.owner = owner;
            this.kind = kind;
        }

        @Override
        public void onClick(View view) {
            if (kind == 0) {
                // With fewer than two currencies, taps on the header do nothing.
                if (owner.tableList.size() >= 2) {
                    owner.selectCurrency(owner.currencyIndex + 1);
                }
                return;
            }
            // Trace: the tag starts TRUE, so the first tap gives expanded false, which stores
            // false and hides the table; the next tap gives true and shows it again.
            boolean expanded = !Boolean.TRUE.equals(view.getTag());
            view.setTag(expanded);
            if (owner.detailTable != null) {
                owner.detailTable.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
            // The button background follows the state: EXPAND_DOWN while the table is shown,
            // EXPAND_UP while it is folded.
            WorkspaceFragment.applyBackgroundResource(view, expanded ? ColorRes.DRAW_BTN_EXPAND_DOWN : ColorRes.DRAW_BTN_EXPAND_UP);
        }
    }
}
