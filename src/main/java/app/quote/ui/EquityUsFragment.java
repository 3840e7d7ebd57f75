/*
 * Shows a US equity page: three index price boxes on top, a category selector in an anchored
 * dialog, and a table whose rows are the codes listed in the current quote's RicList field.
 * Loading a symbol takes two steps. loadSymbol stores the normalized code in pendingText and
 * dispatches a request. onSubscribed then matches the reply, calls setQuote and moves the code
 * into pendingCode, which updateTopBar reads for the title. setQuote subscribes the quote to one
 * field only, and applyRicList turns that field into rowSymbols, selected-code requests and a
 * posted table reload, while bindRowHolder looks up each row's quote by symbol. onViewCreated must
 * run first, because it wires the views into the composite container and fills the category codes
 * that onTradeUpdate and onResumeExtra fall back on.
 */
package app.quote.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.banner.ItemListener;
import app.banner.UiActionTask;
import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base.UiUpdateRunnable;
import app.control.ControlListener;
import app.text.StringUtils;
import app.event.EquityEvent;
import app.event.Event;
import app.common.ArrayUtils;
import app.lang.Language;
import app.model.Entity;
import app.order.OrderItem;
import app.model2.Quote;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.equity.hk.DetailViews;
import app.equity.hk.DualSelectorView;
import app.equity.hk.SymbolSelectionListener;
import app.store.TradeState;
import app.ui.summary.ViewClickListener;
import app.sync.ModuleRegistry;
import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.list.ListListener;
import tasks.ViewPostTask;
import app.types.ChartMode;
import app.types.QuoteField;
import app.types.Market;
import app.types.AccountAction;
import app.types.OrderAction;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.base2.WorkspaceFragment;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;

import java.util.ArrayList;

/**
 * US equity page: index price boxes on top and a quote list for the selected symbol.
 */
public class EquityUsFragment extends WorkspaceFragment implements SymbolSelectionListener, ListDataSource, ListListener, ControlListener, ItemListener {
    /**
	 * Default section
	 */
    public static final int DEFAULT_INDEX = 0;
    /**
	 * View references
	 */
    public final DetailViews views = new DetailViews();
    /**
	 * Fields subscribed on the quote
	 */
    public final ArrayList ricFields = new ArrayList();
    /**
	 * Symbols
	 */
    public final ArrayList rowSymbols = new ArrayList();
    /**
	 * Nasdaq Codes
	 */
    public final ArrayList nasdaqCodes = new ArrayList();
    /**
	 * Index symbols
	 */
    public final ArrayList indexSymbols = new ArrayList();
    /**
	 * Sort field
	 */
    public QuoteField sortField = QuoteField.None;
    /**
     * Quote currently subscribed for the RicList field; only setQuote replaces it, unsubscribing
     * the previous one. It is null until an active matching reply reaches onSubscribed, and null
     * again after onBeforePause.
     */
    public Quote quote = null;

    /**
	 * Ctor
	 */
    public EquityUsFragment() {
        // Overrides the field initializer, so headers and rows start with PctChg as their value
        // column until onSortChanged picks another field.
        sortField = QuoteField.PctChg;
        quote = null;
        mainType = OrderAction.EquityInfo;
        subType = ChartMode.US;
    }

    /**
     * Only looks views up and builds the selector dialog; placing them into the composite
     * container is left to onViewCreated. Popup mode inflates a different layout and is the only
     * case that looks up menuView, so menuView stays null otherwise.
     */
    @Override
    public final View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle state) {
        // Inflate the layout for this fragment
        View view = inflate.inflate(isPopupMode ? LayoutIds.mx_equity_us_view_ctrl : LayoutIds.equity_us_view_ctrl, container, false);
        // The root is kept so onViewCreated can detach children from it and t1 can post to it.
        headerViews.c = (ViewGroup) view;

        views.container = (CompositeCtrl) view.findViewById(ViewIds.compCtrl);
        views.refreshLayout = (SwipeRefreshLayout) view.findViewById(ViewIds.dragToRefreshRoot);
        views.bgView = view.findViewById(ViewIds.view_Container_sep1);
        views.sepView = view.findViewById(ViewIds.view_Container_sep2);
        views.topLayout = (RelativeLayout) view.findViewById(ViewIds.view_Price);
        views.priceBox1 = (UCPriceBoxView) view.findViewById(ViewIds.viewPriceBox1);
        views.priceBox2 = (UCPriceBoxView) view.findViewById(ViewIds.viewPriceBox2);
        views.priceBox3 = (UCPriceBoxView) view.findViewById(ViewIds.viewPriceBox3);
        views.tableView = (UITableView) view.findViewById(ViewIds.viewTable);
        views.bottomLayout = (RelativeLayout) view.findViewById(ViewIds.comboBox_CatTypeBoxContainer);
        views.titleText = (TextView) view.findViewById(ViewIds.textView_RankCat);
        views.subtitleText = (TextView) view.findViewById(ViewIds.textView_RankType);
        if (isPopupMode) {
            views.menuView = (UCMenuView) view.findViewById(ViewIds.viewMenu);
        }
        // The selector is built in code and hosted by the stockInfo dialog. Its listener is this
        // fragment, so a pick arrives in onSymbolSelected.
        views.pageState = new DualSelectorView(activity);
        views.pageState.listener = this;
        views.stockInfo = new AnchoredDialog(activity);
        views.stockInfo.setSize(0, 310);
        // The dialog is anchored to the bottom bar, the same view that onViewCreated gives a click
        // listener.
        views.stockInfo.setAnchor(views.bottomLayout, MarketHelper.getChartLayout(false));
        views.stockInfo.setContentView(views.pageState);
        return view;
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void v1() {
        super.v1();
    }

    /**
     * Each view is first removed from the inflated root, so it has no parent when it is handed to
     * addSubview, since an Android view cannot sit in two parents. It is then added in a fixed
     * order: price boxes, menu (popup only), bottom bar, then the table, which also becomes the
     * main table.
     */
    @Override
    public final void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // Detail table
        if (null != views.bottomLayout) {
            views.bottomLayout.setOnClickListener(new ViewClickListener(14, this));
        }
        // View container
        if (null != views.topLayout) {
            ((ViewGroup) headerViews.c).removeView(views.topLayout);
        }
        if (null != views.tableView) {
            ((ViewGroup) headerViews.c).removeView(views.tableView);
        }
        if (null != views.menuView) {
            ((ViewGroup) headerViews.c).removeView(views.menuView);
        }
        if (null != views.bottomLayout) {
            ((ViewGroup) headerViews.c).removeView(views.bottomLayout);
        }
        // Composite container
        if (null != views.container) {
            views.container.setFragmentManager(Y0());
            views.container.mode = isPopupMode ? 2 : 1;
            views.container.setRefreshLayout(views.refreshLayout, true);
            views.container.listener = this;
        }
        if (null != views.topLayout) {
            views.container.addSubview(views.topLayout);
        }
        // Show menu
        if (isPopupMode && null != views.menuView) {
            views.menuView.simpleMode = false;
            views.menuView.listener = this;
            views.menuView.setMenus(connection.sessionEvents, AccountAction.None);
            // Attach
            views.container.addSubview(views.menuView);
        }
        if (null != views.bottomLayout) {
            views.container.addSubview(views.bottomLayout);
        }
        if (null != views.tableView) {
            // With this fragment as data source, the table takes its section count, row count and
            // row holders from the ListDataSource methods below, all backed by rowSymbols.
            views.tableView.dataSource = this;
            views.container.addSubview(views.tableView);
            views.container.setMainTable(views.tableView);
        }
        // Load page
        loadNasdaqList();
        // Runs before any symbol reply, so the title depends on whatever pendingCode already
        // holds; with no matching stock entry both texts read "--".
        updateTopBar();
        if (null != views.container) {
            // Called after every addSubview so the layout is built from the complete set of
            // subviews.
            views.container.buildLayout();
        }
    }

    /**
     * Popup mode uses the mx header layout and normal mode the US one; both are wrapped in
     * HeaderRowHolder so bindHeaderHolder can recognise them.
     */
    @Override
    public final BaseViewHolder createHeaderHolder(UITableView table, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(isPopupMode ? LayoutIds.mx_equity_hk_header_ctrl : LayoutIds.equity_us_header_ctrl, parent, false);
        HeaderRowHolder headerview = new HeaderRowHolder(itemView);
        return (BaseViewHolder) headerview;
    }

    /**
     * Copies sortField into the header before binding, so the header names the same value column
     * the rows show; holders of other types are left untouched.
     */
    @Override
    public final void bindHeaderHolder(UITableView table, BaseViewHolder holder, int index) {
        HeaderRowHolder vlh = null;
        if (holder instanceof HeaderRowHolder) {
            vlh = (HeaderRowHolder) holder;
        }
        if (null != vlh) {
            vlh.valueField = sortField;
            vlh.bindValues();
        }
    }

    /**
     * Only a true value starts a refresh; false does nothing.
     */
    @Override
    public final void onRefreshEvent(Boolean value) {
        if (value){
            onRefreshRequest();
        }
    }

    /**
     * Rebuilds after a trade update: it reloads the category codes, rebinds the index boxes, then
     * picks a symbol. The current quote's code is kept only if its stock entry belongs to one of
     * the category codes and still appears in that category's entry list. Otherwise the first
     * entry of the first category is used. With no symbol at all, loadSymbol returns without a
     * request.
     */
    @Override
    public final void onTradeUpdate() {
        boolean opened = this.application.uiManager.isAutoRefresh();
        MarketHelper.runOnUi(new UiUpdateRunnable(this, opened, 17));
        loadNasdaqList();
        // Indexes
        updateIndexBoxes();
        // Symbol
        String symbol;
        OrderItem entry;
        symbol = (null != quote) ? quote.code : null;
        // A null quote gives a null symbol here, and the null entry then skips the keep-current
        // branch.
        entry = connection.findStockEntry(symbol, false);
        // Keep the current symbol if it is still listed
        symbol = null;
        if ((null != entry) && nasdaqCodes.contains(entry.categoryId)) {
            ArrayList list;
            list = (ArrayList) connection.stockEntries.get(entry.categoryId);
            for (Object item : list) {
                OrderItem itemEntry = (OrderItem) item;
                // For example, a quote for code "X" whose entry sits in a listed category, where
                // that category's list still holds an entry coded "X", keeps "X"; if "X" was
                // dropped from the list, the fallback below applies.
                if (itemEntry.code.equals(entry.code)) {
                    symbol = entry.code;
                    break;
                }
            }
        }
        // Fallback used when the current symbol is gone: the first entry of the category at index
        // 0 of nasdaqCodes, provided that category has a non-empty list.
        if (null == symbol && nasdaqCodes.size() > 0) {
            ArrayList list;
            list = (ArrayList) connection.stockEntries.get(nasdaqCodes.get(0));
            if (null != list && list.size() > 0) {
                symbol = ((OrderItem) list.get(0)).code;
            }
        }
        // Send connect
        loadSymbol(symbol, true);
    }

    /**
     * Chooses the symbol to show on resume in priority order: a request still waiting for its
     * reply (pendingText), then the current quote's code, then the first entry of the first
     * category. After onBeforePause the quote is null, so resume normally falls back to the first
     * category unless a request was still pending. onRefreshRequest then re-requests the index
     * symbols and pendingCode.
     */
    @Override
    public final void onResumeExtra() {
        boolean opened = this.application.uiManager.isAutoRefresh();
        MarketHelper.runOnUi(new UiUpdateRunnable(this, opened, 17));
        // Indexes
        updateIndexBoxes();
        String symbol = null;
        if (!StringUtils.isBlank(pendingText)) {
            symbol = pendingText;
        } else if (null != quote && !StringUtils.isBlank(quote.code)) {
            symbol = quote.code;
        } else  if (nasdaqCodes.size() > 0) {
            ArrayList list;
            list = (ArrayList) connection.stockEntries.get(nasdaqCodes.get(0));
            if (null != list && list.size() > 0) {
                symbol = ((OrderItem) list.get(0)).code;
            }
        }
        loadSymbol(symbol, true);
        onRefreshRequest();
    }

    @Override
    public final void o1() {
        H = true;
    }

    @Override
    public final void w1() {
        super.w1();
    }

    /**
     * Dismisses the dialog and detaches the three price boxes. setQuote(null) then unsubscribes
     * the quote, releases pendingCode through dispatchSymbolDefault when a quote was held, and
     * empties the rows.
     */
    @Override
    public final void onBeforePause() {
        // Clean up if exists info page
        if (null != views.stockInfo && views.stockInfo.isShowing()) {
            views.stockInfo.dismiss();
        }
        // Cleanup datasource
        if (null != views.priceBox1) {
            views.priceBox1.setDataContext(null);
        }
        if (null != views.priceBox2) {
            views.priceBox2.setDataContext(null);
        }
        if (null != views.priceBox3) {
            views.priceBox3.setDataContext(null);
        }
        setQuote(null);
    }

    @Override
    public final void q1() {
        H = true;
    }

    /**
     * The task is posted to the root view, so it runs on the UI thread after the current pass
     * rather than inside t1.
     */
    @Override
    public final void t1() {
        super.t1();
        ((ViewGroup) headerViews.c).post(new ViewPostTask(16, this));
    }

    /**
     * Clears subviews, drops the listener and then disposes the container, so the container no
     * longer references this fragment once it is disposed.
     */
    @Override
    public final void p1() {
        super.p1();
        if (null != views.container) {
            views.container.clearSubviews();
            views.container.listener = null;
            views.container.dispose();
        }
    }

    /**
     * Closes the selector dialog if it is open when the page is dismissed.
     */
    @Override
    public final void onDismiss() {
        // Clean up if exists info page
        if (null != views.stockInfo && views.stockInfo.isShowing()) {
            views.stockInfo.dismiss();
        }
    }

    /**
     * Does nothing until the core is ready. The overlay is shown first and hidden only when no
     * request went out; otherwise it stays up, and onSubscribed hides it when the matching symbol
     * reply arrives. Once updateIndexBoxes has run, indexSymbols always holds three entries
     * (possibly null), so the index branch is taken.
     */
    @Override
    public final void onRefreshRequest() {
        if (!isCoreReady()) return;
        setOverlayShown(true);
        boolean overlay = false;
        if (indexSymbols.size() > 0) {
            dispatchRequestList(indexSymbols, 7);
            overlay = true;
        }
        if (!StringUtils.isBlank(pendingCode)) {
            // Reload is true so the shown symbol is requested again even though it matches
            // pendingCode.
            loadSymbol(pendingCode, true);
            overlay = true;
        }
        // Close progress
        if (!overlay) {
            setOverlayShown(false);
        }
    }

    @Override
    public final void onRefresh() {
        // NO
    }

    /**
     * Title and subtitle use the large font in popup mode and the medium font otherwise. The price
     * boxes and menu scale by ratio, and the selector is refreshed so it picks up the new size.
     */
    @Override
    public final void onScaleChanged(float ratio) {
        float FontMedium = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        float FontLarge = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        /**
         * Top bar
         */
        if (null != views.titleText) {
            ViewUtil.setTextSize(views.titleText, isPopupMode ? FontLarge : FontMedium, true);
        }
        if (null != views.subtitleText) {
            ViewUtil.setTextSize(views.subtitleText, isPopupMode ? FontLarge : FontMedium, true);
        }
        // Indexes
        if (null != views.priceBox2) {
            views.priceBox2.applyTextSize(ratio);
        }
        if (null != views.priceBox1) {
            views.priceBox1.applyTextSize(ratio);
        }
        if (null != views.priceBox3) {
            views.priceBox3.applyTextSize(ratio);
        }
        // Menu
        if (null != views.menuView) {
            views.menuView.applyTextSize(ratio);
        }
        // Selector
        if (null != views.pageState) {
            views.pageState.refresh();
        }
    }

    @Override
    public final void onRowMoved(int scrollX, int scrollY) {
        // NO  implementation
    }

    /**
     * Routes a QuoteL1 action whose payload is the row symbol. The symbol comes from
     * getSelectedCode(index), not from rowSymbols.
     */
    @Override
    public final void onRowClick(UITableView table, int section, int index) {
        String symbol = getSelectedCode(index);
        AccountAction type = AccountAction.QuoteL1;
        Event e = new Event();
        e.payload = symbol;
        routeWithDefaults(type, e);
    }

    @Override
    public final void onViewAttached(BaseViewHolder holder) {
        // NO
    }

    /**
     * Any field other than the one with ordinal 228 becomes the new sortField, and a table reload
     * task is posted on the UI thread. That one field instead opens an EquityTicket for the row
     * symbol. The price is NaN when no quote is cached, and a blank symbol sends nothing.
     */
    @Override
    public final void onSortChanged(BaseViewHolder holder, int index, QuoteField field) {
        if (field.ordinal() != 228) {
            sortField = field;
            MarketHelper.runOnUi(new UiActionTask(9, this));
        } else {
            // Open an equity ticket for the row symbol
            String symbol = getSelectedCode(index);
            Quote data = quoteStore.getQuote(symbol, false);
            double price = data != null ? data.lastPrice : Double.NaN;
            if (!StringUtils.isBlank(symbol)) {
                EquityEvent equity = new EquityEvent();
                equity.symbol = symbol;
                equity.price = price;
                equity.fromQuote = true;
                Event e = new Event();
                e.payload = equity;
                routeWithDefaults(AccountAction.EquityTicket, e);
            }
        }
    }

    @Override
    public final void onHeaderClick(UITableView table, int index) {
    }

    /**
     * Relayouts the container, then sizes the middle price box from the measured top bar. For
     * example, a top bar 1080 px wide with toPx(46) returning 138 gives (1080 - 138) / 3 = 314 px.
     * Only priceBox2 gets an explicit width.
     */
    @Override
    public final void onReadyChanged() {
        if (null != views.container) {
            views.container.relayout();
        }
        // Fit price box width
        int w = MarketHelper.appSettings.toPx(46);
        int w2 = views.topLayout.getMeasuredWidth();
        ViewGroup.LayoutParams params = views.priceBox2.getLayoutParams();
        ((RelativeLayout.LayoutParams) params).width = (w2 - w) / 3;
        views.priceBox2.setLayoutParams(params);
        if (null != views.menuView) {
            views.menuView.onLayoutReady();
        }
    }

    /**
     * Re-themes the container, the bottom bar background, the selector and each price box after
     * the base class handles the theme change.
     */
    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        if (null != views.container) {
            views.container.applyTheme();
        }
        if (null != views.bottomLayout) {
            StringUtils.applyBackground(views.bottomLayout, MarketHelper.getColor(ColorRes.BGCOLOR_PANEL_H), 2);
        }
        if (null != views.pageState) {
            views.pageState.applyTheme(theme);
        }
        if (null != views.priceBox1) {
            views.priceBox1.applyTheme(theme);
        }
        if (null != views.priceBox2) {
            views.priceBox2.applyTheme(theme);
        }
        if (null != views.priceBox3) {
            views.priceBox3.applyTheme(theme);
        }
    }

    /**
     * Reload is false, so picking the security already held in pendingCode sends no request. The
     * dialog is closed in either case.
     */
    @Override
    public final void onSymbolSelected(String symbol) {
        loadSymbol(symbol, false);
        // Hidden
        if (null != views.stockInfo && views.stockInfo.isShowing()) {
            views.stockInfo.dismiss();
        }
    }

    /**
     * Of the kinds ArrayUtils.kindOf returns, only kind 1 can carry the symbol reply. Kinds 1 and
     * 6 both record e.date as the last query time when flagH is set, and every other kind is
     * ignored.
     */
    @Override
    public final void onSubscribed(Entity e) {
        switch (ArrayUtils.kindOf(e.level)) {
            case 1:
                // Only the reply for the pending request is applied. pendingText then moves to
                // pendingCode. An inactive reply leaves no quote, and the rows are emptied.
                if (MarketHelper.isSameSecurity(e.text, pendingText)) {
                    String name = e.text;
                    Quote data = quoteStore.getQuote(name, false);
                    // setQuote runs before pendingCode is reassigned, because it releases the old
                    // pendingCode through dispatchSymbolDefault. Assigning first would make it
                    // release the new code instead.
                    setQuote(e.active ? data : null);
                    pendingCode = e.text;
                    pendingText = null;
                    updateTopBar();
                    setOverlayShown(false);
                }
                if (e.flagH && null != e.date) {
                    connection.setLastQueryTime(e.date);
                }
                break;
            case 6:
                if (e.flagH && null != e.date) {
                    connection.setLastQueryTime(e.date);
                }
                break;
        }
    }

    @Override
    public final void onFlagChanged(Boolean value) {
        // NO
    }

    /**
     * The table always has a single section.
     */
    @Override
    public final int getSectionCount() {
        return DEFAULT_INDEX + 1;
    }

    /**
     * One row per code copied from the quote's RicList; zero while no quote is held.
     */
    @Override
    public final int getRowCount(int section) {
        return rowSymbols.size();
    }

    @Override
    public final BaseViewHolder createRowHolder(UITableView table, RecyclerView parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(isPopupMode ? LayoutIds.mx_equity_hk_row_ctrl : LayoutIds.equity_us_row_ctrl, parent, false);
        QuoteRowHolder quoteview = new QuoteRowHolder(itemView);
        return (BaseViewHolder) quoteview;
    }

    /**
     * Fixes the symbol column at 75 scaled pixels, looks up the row's quote by its code, and
     * passes sortField so the row shows the same value column as the header. An index past the end
     * of rowSymbols leaves the key null.
     */
    @Override
    public final void bindRowHolder(UITableView table, BaseViewHolder holder, int section, int index) {
        QuoteRowHolder vlh = null;
        if (holder instanceof QuoteRowHolder) {
            vlh = (QuoteRowHolder) holder;
        }
        if (null != vlh) {
            int w = MarketHelper.toScaledPixels(75);
            ViewUtil.setViewWidth(vlh.views.symbolView, w);
            String key = null;
            if (index < rowSymbols.size()) {
                key = (String) rowSymbols.get(index);
            }
            Quote value = quoteStore.getQuote(key, true);
            vlh.valueField = sortField;
            vlh.setQuote(value);
            vlh.dataSource = this;
        }
    }

    /**
     * Detaches the quote and data source from the recycled row, so it stops referencing a quote it
     * no longer shows.
     */
    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        QuoteRowHolder vlh = null;
        if (holder instanceof QuoteRowHolder) {
            vlh = (QuoteRowHolder) holder;
        }
        if (null != vlh) {
            vlh.setQuote(null);
            vlh.dataSource = null;
        }
    }

    /**
     * Recomputes the title width and redraws the three price boxes after a language change.
     */
    @Override
    public final void onLayoutChanged(Language language) {
        updateTitleWidth();
        if (null != views.priceBox1) {
            views.priceBox1.refresh();
        }
        if (null != views.priceBox2) {
            views.priceBox2.refresh();
        }
        if (null != views.priceBox3) {
            views.priceBox3.refresh();
        }
    }

    /**
     * Clearing pendingCode means the next loadSymbol for the same security is not skipped by the
     * same-security check.
     */
    @Override
    public final void onCashUpdate() {
        clearSelectedCodes();
        // Clean up for next time switch
        pendingCode = null;
    }

    /**
     * Quote events are passed to applyRicList with updating set to true. Events from other sources
     * get no handling here beyond the base class.
     */
    @Override
    public final void onEvent(DataSource origin, QuoteField field) {
        super.onEvent(origin, field);
        if (origin instanceof Quote) {
            applyRicList(field, (Quote) origin, true);
        } else {
            boolean isTradeState = origin instanceof TradeState;
        }
    }

    @Override
    public final void onItemSelected(AccountAction type) {
        routeWithDefaults(type, null);
    }

    /**
     * Replaces the category codes under the list's lock, then hands the same list to the selector
     * for its left side.
     */
    public final void loadNasdaqList() {
        ArrayList list;
        list = ModuleRegistry.getInstance().getTabIdsFor(Market.Nasdaq);
        // The codes stay boxed as Short. onTradeUpdate's contains(entry.categoryId) boxes a short to
        // Short, and a Short never equals an Integer.
        synchronized (nasdaqCodes) {
            nasdaqCodes.clear();
            for (Short tab : (ArrayList<Short>) list) {
                nasdaqCodes.add(tab);
            }
        }
        // Pass codes to selector
        if (null != views.pageState) {
            views.pageState.setLeftCodes(nasdaqCodes);
        }
    }

    /**
     * A blank code or a missing trade connection sends nothing. The code is normalized with mode 2
     * when short codes are used and mode 3 otherwise, including when there is no application.
     * Without reload, a code naming the same security as pendingCode is skipped; for example,
     * picking the already shown symbol in the selector returns here, while onRefreshRequest
     * resends it.
     */
    public final void loadSymbol(String code, boolean reload) {
        if (StringUtils.isBlank(code) || !isTradeConnected()) {
            return;
        }
        code = MarketHelper.normalizeSymbol(code, Market.None, application != null ? (application.uiManager.useShortCodes() ? 2 : 3) : 3);
        if (!reload && MarketHelper.isSameSecurity(pendingCode, code)) {
            return;
        }
        // Holds the requested symbol until onSubscribed matches a reply to it and moves it to
        // pendingCode.
        pendingText = code;
        // Show loading
        setOverlayShown(true);
        // The overlay shown above stays up until onSubscribed matches the reply to pendingText.
        dispatchSymbolTextRaw(pendingText, 2);
    }

    /**
     * Order matters. The old quote is unsubscribed and its pendingCode released before the new
     * quote subscribes to a one-element field list. applyRicList runs in every case with updating
     * false, so the rows are rebuilt from the new quote, or emptied when val is null.
     */
    public final void setQuote(Quote val) {
        if (null != quote) {
            quote.unsubscribe(this);
            quote = null;
            if (!StringUtils.isBlank(pendingCode)) {
                dispatchSymbolDefault(pendingCode);
                pendingCode = null;
            }
        }
        if (null != val) {
            quote = val;
            synchronized (ricFields) {
                if (ricFields.size() > 0) {
                    ricFields.clear();
                }
                ricFields.add(QuoteField.RicList);
            }
            quote.subscribe(this, ricFields);
        }
        applyRicList(QuoteField.RicList, quote, false);
    }

    /**
     * Acts only on the field with ordinal 126; None returns early. A null quote is treated as an
     * empty code list. readys and values are both computed before addSelectedCodes changes the
     * selection. With a trade connection, a fresh quote dispatches a copy of the selected codes,
     * while an update dispatches only values and then requests readys. The rows always become the
     * new list, and a table reload is posted on the UI thread.
     */
    public final void applyRicList(QuoteField field, Quote data, boolean updating) {
        if (field == QuoteField.None) {
            return;
        }
        if (field.ordinal() == 126) {
            ArrayList list = (null != data) ? (ArrayList) (data.codes) : new ArrayList();
            ArrayList readys = filterNotSelected(list);
            ArrayList values = filterUnmatchedSelected(list);
            boolean opened = this.isTradeConnected();
            if (opened) {
                dispatchSelectedCodes(!updating ? copySelectedCodes() : values, 5);
                addSelectedCodes(list, true);
                if (updating) {
                    dispatchRequestList(readys, 5);
                }
            }
            synchronized (rowSymbols) {
                if (rowSymbols.size() > 0) {
                    rowSymbols.clear();
                }
                if (list.size() > 0) {
                    rowSymbols.addAll(list);
                }
            }
            MarketHelper.runOnUi(new UiActionTask(9, this));
        }
    }

    /**
     * When application is set and the account is not an HK pro account, all three codes are null.
     * Otherwise, including when there is no application, they are three fixed symbols, the last
     * two normalized with mode 2. indexSymbols always ends up with exactly these three entries,
     * which onRefreshRequest requests.
     */
    public final void updateIndexBoxes() {
        boolean opened = false;
        if (null != this.application) {
            opened = !this.application.uiManager.isHkProAccount();
        }
        String codes;
        codes = opened ? null : "/.IXIC";
        String code2 = opened ? null : MarketHelper.normalizeSymbol("DIA.N", Market.None, 2);
        String code3 = opened ? null : MarketHelper.normalizeSymbol("SPY.N", Market.None, 2);
        // Refresh price box
        if (null != views.priceBox1) {
            Quote data = null;
            if (null != quoteStore) {
                data = quoteStore.getQuote(codes, true);
            }
            views.priceBox1.setDataContext(data);
        }
        if (null != views.priceBox2) {
            Quote data = null;
            if (null != quoteStore) {
                data = quoteStore.getQuote(code2, true);
            }
            views.priceBox2.setDataContext(data);
        }
        if (null != views.priceBox3) {
            Quote data = null;
            if (null != quoteStore) {
                data = quoteStore.getQuote(code3, true);
            }
            views.priceBox3.setDataContext(data);
        }
        synchronized (indexSymbols) {
            if (indexSymbols.size() > 0) {
                indexSymbols.clear();
            }
            indexSymbols.add(codes);
            indexSymbols.add(code2);
            indexSymbols.add(code3);
        }
    }

    /**
     * Normalizes pendingCode with mode 1 and looks up its stock entry. For groups 6, 7, 11 and 12,
     * the second argument of getDisplayName is false even when the core is ready. The two texts
     * are applied on the UI thread.
     */
    public final void updateTopBar() {
        // The title comes from pendingCode. It shows "--" until a reply confirms a symbol, or
        // when the entry is not found.
        String code = MarketHelper.normalizeSymbol(pendingCode, Market.None, 1);
        OrderItem entry = connection.findStockEntry(code, false);
        String title;
        String subtitle;
        if (null != entry) {
            short market = entry.group;
            boolean opened = market == 6 || market == 7 || market == 11 || market == 12;
            title = DisplayFormats.tradingRegionName(null, market);
            subtitle = entry.getDisplayName(settings.language, isCoreReady() && !opened);
        } else {
            title = "--";
            subtitle = "--";
        }
        MarketHelper.runOnUi(new androidx.emoji2.text.n_2(this, title, subtitle, 6));
    }
}
