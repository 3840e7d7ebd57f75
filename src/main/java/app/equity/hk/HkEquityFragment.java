/*
 * Runs a Hong Kong equity screen with three price boxes, a category picker in an anchored dialog
 * and a table of quote codes taken from the selected stock's list. loadStock normalizes a symbol,
 * shows the overlay and dispatches a request. onSubscribed accepts the matching reply: it observes
 * that quote through setSelectedStock, commits pendingCode and refreshes the labels. Observer
 * events then reach updateRicData, which replaces codes; the table reads codes by row index. The
 * shared lists codes, subscribedCodes, localCodes and ricTypes are locked on themselves where they
 * are rebuilt. onCreateView must run before onViewCreated, which moves the inflated views into the
 * composite container.
 */
package app.equity.hk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.summary.ViewClickListener;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.store.TradeState;
import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base.UiUpdateRunnable;
import app.order.OrderItem;
import app.model2.Quote;
import app.banner.ItemListener;
import app.list.ListListener;
import app.model.Entity;
import app.event.EquityEvent;
import app.event.Event;
import app.lang.Language;
import app.common.ArrayUtils;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.sync.ModuleRegistry;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import app.types.AccountAction;
import app.types.ChartMode;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;

import app.table.BaseViewHolder;
import app.table.ListDataSource;
import composite.CompositeListener;

import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;

public class HkEquityFragment extends WorkspaceFragment implements SymbolSelectionListener, ListDataSource, CompositeListener, ListListener, ItemListener, ScreenActions {
    public static final int INITIAL_SORT_VALUE = 0;
    /**
     * Holds every view found in onCreateView; an entry stays null when its id is absent from the
     * layout, and menuView is set only in popup mode.
     */
    public final DetailViews views = new DetailViews();
    /**
     * Created once, in popup mode only, by onViewCreated and embedded in the container; later view
     * creations reuse it.
     */
    public WorkspaceFragment indexList = null;
    /**
     * Field list passed to addObserver on selectedStock; resetRicTypes puts it back to the single
     * entry RicList.
     */
    public final ArrayList ricTypes = new ArrayList();
    /**
     * Tab ids for Market.Local; the first one picks the default stock when nothing else is known.
     */
    public final ArrayList localCodes = new ArrayList();
    /**
     * Row keys for the table, one per row; updateRicData replaces the whole list.
     */
    public final ArrayList codes = new ArrayList();
    /**
     * The three price-box keys in sort, filter, group order; onRefreshRequest sends them again on
     * pull-to-refresh.
     */
    public final ArrayList subscribedCodes = new ArrayList();
    /**
     * Handed to every row and header holder on bind; onSortChanged changes it.
     */
    public QuoteField sortType = QuoteField.PctChg;
    public Quote selectedStock = null;

    /**
     * Seeds ricTypes so the list already holds RicList before any stock is observed.
     */
    public HkEquityFragment() {
        this.mainType = OrderAction.EquityInfo;
        this.subType = ChartMode.HK;
        resetRicTypes();
    }

    @Override
    public final void onDetailShown(AccountAction accountAction, Event event) {
        routeWithDefaults(accountAction, null);
    }

    /**
     * Acts only when the field's ordinal is 126, and None returns at once. A null quote counts as
     * an empty list, so the table is emptied. anyRicData is true for observer events and false
     * when called from setSelectedStock. Both filtered lists are built before addSelectedCodes
     * runs. While trading is connected, a false anyRicData replaces the unmatched list with a copy
     * of every selected code, and the not-selected codes are requested only for observer events.
     * After that, codes is swapped under its lock and a table refresh is posted to the UI thread.
     */
    public final void updateRicData(QuoteField quoteField, Quote quote, boolean anyRicData) {
        if (quoteField == QuoteField.None) {
            return;
        }
        if (quoteField.ordinal() == 126) {
            ArrayList quoteCodes = quote != null ? quote.ricList : new ArrayList();
            ArrayList notSelectedCodes = filterNotSelected(quoteCodes);
            ArrayList itemCodes = filterUnmatchedSelected(quoteCodes);
            if (isTradeConnected()) {
                if (!anyRicData) {
                    itemCodes = copySelectedCodes();
                }
                dispatchSelectedCodes(itemCodes, 5);
                addSelectedCodes(quoteCodes, true);
                if (anyRicData) {
                    dispatchRequestList(notSelectedCodes, 5);
                }
            }
            synchronized (this.codes) {
                if (this.codes.size() > 0) {
                    this.codes.clear();
                }
                if (quoteCodes.size() > 0) {
                    this.codes.addAll(quoteCodes);
                }
            }
            MarketHelper.runOnUi(new RefreshRunnable(this, 0));
        }
    }

    /**
     * Detaches the old quote before the new one is attached, so the screen never observes two
     * quotes. A pending code is sent through dispatchSymbolDefault and cleared only when a
     * previous stock existed. The new stock gets a freshly reset ricTypes. The call to
     * updateRicData passes the new selection, or null, with anyRicData false.
     */
    public final void setSelectedStock(Quote stock) {
        DataSource previous = this.selectedStock;
        if (previous != null) {
            previous.removeObserver(this);
            this.selectedStock = null;
            if (!StringUtils.isEmpty(this.pendingCode)) {
                dispatchSymbolDefault(this.pendingCode);
                this.pendingCode = null;
            }
        }
        if (stock != null) {
            this.selectedStock = stock;
            resetRicTypes();
            this.selectedStock.addObserver(this, this.ricTypes);
        }
        updateRicData(QuoteField.RicList, this.selectedStock, false);
    }

    /**
     * Binds each box to the quote for its key with the create flag true. subscribedCodes is then
     * rebuilt with all three keys, even when a box view is missing, so a refresh always
     * re-requests three keys.
     */
    public final void updatePriceBoxes() {
        if (this.views.priceBox1 != null) {
            this.views.priceBox1.setDataContext(this.quoteStore.getQuote(this.connection.sortKey, true));
        }
        if (this.views.priceBox2 != null) {
            this.views.priceBox2.setDataContext(this.quoteStore.getQuote(this.connection.filterKey, true));
        }
        if (this.views.priceBox3 != null) {
            this.views.priceBox3.setDataContext(this.quoteStore.getQuote(this.connection.groupKey, true));
        }
        synchronized (this.subscribedCodes) {
            if (this.subscribedCodes.size() > 0) {
                this.subscribedCodes.clear();
            }
            this.subscribedCodes.add(this.connection.sortKey);
            this.subscribedCodes.add(this.connection.filterKey);
            this.subscribedCodes.add(this.connection.groupKey);
        }
    }

    /**
     * Fills the category and name labels for pendingCode, with "--" for both when it matches no
     * stock entry. The labels are set on the activity thread.
     */
    public final void updateTitleLabels() {
        String str;
        String pres_yoyPres_qoq;
        // Full name when the entry asks for it, or when an application exists and pack snap is not
        // allowed now.
        boolean isPackSnapAllowedNow = false;
        String symbol = MarketHelper.normalizeSymbol(this.pendingCode, Market.None, 4);
        OrderItem stockCode = this.connection.findStockEntry(symbol, false);
        if (stockCode != null) {
            if (stockCode.showFullName) {
                isPackSnapAllowedNow = true;
            } else if (this.application != null && !this.application.uiManager.isPackSnapAllowedNow()) {
                isPackSnapAllowedNow = true;
            }
            str = DisplayFormats.tradingRegionName(null, stockCode.group);
            pres_yoyPres_qoq = stockCode.getDisplayName(this.settings.language, isPackSnapAllowedNow);
        } else {
            str = "--";
            pres_yoyPres_qoq = "--";
        }
        // The two strings are worked out on the calling thread; only setting the labels is posted
        // to the activity.
        MarketHelper.runOnActivity(new androidx.emoji2.text.n_2(this, str, pres_yoyPres_qoq, 5), this.activity);
    }

    /**
     * Locks ricTypes because setSelectedStock hands this same list to addObserver.
     */
    public final void resetRicTypes() {
        synchronized (this.ricTypes) {
            this.ricTypes.clear();
            this.ricTypes.add(QuoteField.RicList);
        }
    }

    /**
     * Copies the local tab ids under the lock, then gives pageState this same list object.
     * pageState must already exist, so this runs only after onCreateView; the callers are
     * onViewCreated and onTradeUpdate.
     */
    public final void reloadLocalCodes() {
        ArrayList tabIds = ModuleRegistry.getInstance().getTabIdsFor(Market.Local);
        synchronized (this.localCodes) {
            this.localCodes.clear();
            for (Short tid : (ArrayList<Short>) tabIds) {
                this.localCodes.add(tid);
            }
        }
        this.views.pageState.setLeftCodes(this.localCodes);
    }

    /**
     * Does nothing for an empty symbol or when trading is not connected. Normalization uses source
     * 3, or 2 when pack snap is allowed. removeFormatting forces a request. Otherwise the request
     * goes out only when the normalized symbol differs from pendingCode, so choosing the stock
     * already shown sends nothing. The reply is completed in onSubscribed, which clears
     * pendingText and hides the overlay.
     */
    public final void loadStock(String symbol, boolean removeFormatting) {
        if (!StringUtils.isEmpty(symbol) && isTradeConnected()) {
            int source = 3;
            if (this.application != null && this.application.uiManager.isPackSnapAllowedNow()) {
                source = 2;
            }
            String symbol2 = MarketHelper.normalizeSymbol(symbol, Market.None, source);
            if (removeFormatting || !MarketHelper.isSameSecurity(this.pendingCode, symbol2)) {
                this.pendingText = symbol2;
                setOverlayShown(true);
                dispatchSymbolTextRaw(this.pendingText, 2);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(WorkspaceFragment.isPopupMode ? LayoutIds.mx_equity_hk_view_ctrl : LayoutIds.equity_hk_view_ctrl, container, false);
        this.headerViews.c = (ViewGroup) rootView;
        this.views.container = (CompositeCtrl) rootView.findViewById(ViewIds.compCtrl);
        this.views.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ViewIds.dragToRefreshRoot);
        this.views.bgView = rootView.findViewById(ViewIds.view_Container_sep1);
        this.views.sepView = rootView.findViewById(ViewIds.view_Container_sep2);
        this.views.topLayout = (RelativeLayout) rootView.findViewById(ViewIds.view_Price);
        this.views.priceBox1 = (UCPriceBoxView) rootView.findViewById(ViewIds.viewPriceBox1);
        this.views.priceBox2 = (UCPriceBoxView) rootView.findViewById(ViewIds.viewPriceBox2);
        this.views.priceBox3 = (UCPriceBoxView) rootView.findViewById(ViewIds.viewPriceBox3);
        if (WorkspaceFragment.isPopupMode) {
            this.views.menuView = (UCMenuView) rootView.findViewById(ViewIds.viewMenu);
        }
        this.views.tableView = (UITableView) rootView.findViewById(ViewIds.viewTable);
        this.views.bottomLayout = (RelativeLayout) rootView.findViewById(ViewIds.comboBox_CatTypeBoxContainer);
        this.views.titleText = (TextView) rootView.findViewById(ViewIds.textView_RankCat);
        this.views.subtitleText = (TextView) rootView.findViewById(ViewIds.textView_RankType);
        this.views.pageState = new DualSelectorView(this.activity);
        this.views.pageState.listener = this;
        this.views.stockInfo = new AnchoredDialog(this.activity);
        this.views.stockInfo.setSize(0, 310);
        this.views.stockInfo.setAnchor(this.views.bottomLayout, MarketHelper.getChartLayout(Boolean.FALSE));
        this.views.stockInfo.setContentView(this.views.pageState);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle data) {
        super.onViewCreated(view, data);
        if (this.views.bottomLayout != null) {
            ((ViewGroup) this.headerViews.c).removeView(this.views.bottomLayout);
        }
        if (this.views.topLayout != null) {
            ((ViewGroup) this.headerViews.c).removeView(this.views.topLayout);
        }
        if (this.views.tableView != null) {
            ((ViewGroup) this.headerViews.c).removeView(this.views.tableView);
        }
        if (this.views.menuView != null) {
            ((ViewGroup) this.headerViews.c).removeView(this.views.menuView);
        }
        if (this.views.bottomLayout != null) {
            this.views.bottomLayout.setOnClickListener(new ViewClickListener(13, this));
        }
        if (this.views.container != null) {
            this.views.container.setFragmentManager(Y0());
            this.views.container.refreshEnabled = true;
            this.views.container.mode = WorkspaceFragment.isPopupMode ? 3 : 1;
            this.views.container.listener = this;
            this.views.container.setRefreshLayout(this.views.refreshLayout, true);
        }
        if (this.views.topLayout != null) {
            this.views.container.addSection(this.views.topLayout);
        }
        if (WorkspaceFragment.isPopupMode) {
            if (this.views.menuView != null) {
                this.views.menuView.visible = false;
                this.views.menuView.listener = this;
                this.views.menuView.setMenus(this.connection.sessionEvents, AccountAction.None);
                this.views.container.addSection(this.views.menuView);
            }
            // Creating the fragment needs the application, so without one no index list is made.
            if (this.indexList == null && this.application != null) {
                this.indexList = (WorkspaceFragment) this.application.netService.createFragment(OrderAction.IndexList, ChartMode.Compact, true);
                this.indexList.controller = this;
            }
            this.views.container.addFragment(this.indexList, MarketHelper.appSettings.scale(330), Integer.MAX_VALUE);
        }
        if (this.views.bottomLayout != null) {
            this.views.container.addSection(this.views.bottomLayout);
        }
        if (this.views.tableView != null) {
            this.views.tableView.dataSource = this;
            this.views.container.addSection(this.views.tableView);
            this.views.container.setScrollTarget(this.views.tableView);
        }
        // Local codes and labels are filled only after all sections are in place, then the
        // container reloads once.
        reloadLocalCodes();
        updateTitleLabels();
        if (this.views.container != null) {
            this.views.container.reload();
        }
    }

    /**
     * Checks isShowing so dismissing twice from the several callers is harmless.
     */
    public final void dismissCategoryMenu() {
        if (this.views.stockInfo != null && this.views.stockInfo.isShowing()) {
            this.views.stockInfo.dismiss();
        }
    }

    @Override
    public final void onDismiss() {
        dismissCategoryMenu();
    }

    @Override
    public final void onSymbolSelected(String symbol) {
        loadStock(symbol, false);
        dismissCategoryMenu();
    }

    @Override
    public final void o1() {
        H = true;
    }

    @Override
    public final void q1() {
        H = true;
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void t1() {
        // Posted to the root view, so the refresh runs after the view's pending layout work.
        super.t1();
        ((ViewGroup) this.headerViews.c).post(new RefreshRunnable(this, 1));
    }

    @Override
    public final void v1() {
        super.v1();
    }

    @Override
    public final void w1() {
        super.w1();
    }

    @Override
    public final void onResumeExtra() {
        if (this.application != null) {
            boolean realtime = this.application.uiManager.isRealtimeEnabled();
            MarketHelper.runOnUi(new UiUpdateRunnable(this, realtime, 16));
        }
        updatePriceBoxes();
        String code;
        if (!StringUtils.isEmpty(this.pendingText)) {
            code = this.pendingText;
        } else if (this.selectedStock != null && !StringUtils.isEmpty(this.selectedStock.code)) {
            code = this.selectedStock.code;
        } else if (this.localCodes.size() > 0) {
            ArrayList items = (ArrayList) this.connection.stockEntries.get(this.localCodes.get(0));
            if (items != null && items.size() > 0) {
                code = ((OrderItem) items.get(0)).code;
            } else {
                code = null;
            }
        } else {
            code = null;
        }
        loadStock(code, true);
    }

    @Override
    public final void onBeforePause() {
        dismissCategoryMenu();
        if (this.views.priceBox1 != null) {
            this.views.priceBox1.setDataContext(null);
        }
        if (this.views.priceBox2 != null) {
            this.views.priceBox2.setDataContext(null);
        }
        if (this.views.priceBox3 != null) {
            this.views.priceBox3.setDataContext(null);
        }
        setSelectedStock(null);
    }

    @Override
    public final void onItemSelected(AccountAction accountAction) {
        routeWithDefaults(accountAction, null);
    }

    @Override
    public final void p1() {
        super.p1();
        if (this.views.container != null) {
            this.views.container.clear();
            this.views.container.listener = null;
            this.views.container.release();
        }
    }

    @Override
    public final void onRefreshRequest() {
        boolean isReady = true;
        if (isCoreReady()) {
            setOverlayShown(true);
            boolean dispatched = false;
            if (this.subscribedCodes.size() > 0) {
                dispatchRequestList(this.subscribedCodes, 7);
                dispatched = true;
            }
            if (StringUtils.isEmpty(this.pendingCode)) {
                isReady = false;
            } else {
                loadStock(this.pendingCode, true);
            }
            if (!dispatched && !isReady) {
                setOverlayShown(false);
            }
        }
    }

    @Override
    public final void onSubscribed(Entity message) {
        int type = ArrayUtils.ordinal(message.level);
        TradeState state = this.connection;
        Date time;
        if (type != 1) {
            if (type != 6 || message.date == null) {
                return;
            }
            time = message.date;
            if (time == null) {
                return;
            }
        } else {
            if (MarketHelper.isSameSecurity(message.text, this.pendingText)) {
                Quote quote = this.quoteStore.getQuote(message.text, false);
                setSelectedStock(!message.active ? null : quote);
                this.pendingCode = message.text;
                this.pendingText = null;
                updateTitleLabels();
                setOverlayShown(false);
            }
            if (message.date == null) {
                return;
            }
            time = message.date;
            if (time == null) {
                return;
            }
        }
        state.setServerTime(time);
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onScreenChanged(WorkspaceFragment fragment) {
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        if (source instanceof Quote) {
            updateRicData(field, (Quote) source, true);
        } else if (source instanceof TradeState) {
        }
    }

    @Override
    public final void onFlagChanged(Boolean isFilterChecked) {
    }

    @Override
    public final void onCashUpdate() {
        clearSelectedCodes();
        this.pendingCode = null;
    }

    @Override
    public final void onTradeUpdate() {
        if (this.application != null) {
            boolean realtime = this.application.uiManager.isRealtimeEnabled();
            MarketHelper.runOnUi(new UiUpdateRunnable(this, realtime, 16));
        }
        reloadLocalCodes();
        updatePriceBoxes();
        String code = null;
        String code2 = null;
        if (this.selectedStock != null) {
            code2 = this.selectedStock.code;
        }
        OrderItem selectedItem = this.connection.findStockEntry(code2, false);
        if (selectedItem != null && this.localCodes.contains(selectedItem.categoryId)) {
            Iterator it = ((ArrayList) this.connection.stockEntries.get(selectedItem.categoryId)).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((OrderItem) it.next()).code.equals(selectedItem.code)) {
                    code = selectedItem.code;
                    break;
                }
            }
        }
        if (code == null && this.localCodes.size() > 0) {
            ArrayList items = (ArrayList) this.connection.stockEntries.get(this.localCodes.get(0));
            if (items != null && items.size() > 0) {
                code = ((OrderItem) items.get(0)).code;
            }
        }
        loadStock(code, true);
    }

    @Override
    public final void onReadyChanged() {
        if (this.views.container != null) {
            this.views.container.relayout();
        }
        int containerWidth = this.views.topLayout.getMeasuredWidth();
        int itemWidth = MarketHelper.appSettings.scale(46);
        if (WorkspaceFragment.isPopupMode) {
            itemWidth = 0;
        }
        if (this.views.priceBox2 != null) {
            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) this.views.priceBox2.getLayoutParams();
            parms.width = (containerWidth - itemWidth) / 3;
            this.views.priceBox2.setLayoutParams(parms);
        }
        if (this.views.menuView != null) {
            this.views.menuView.onLayoutReady();
        }
    }

    @Override
    public final void onLayoutChanged(Language lang) {
        updateTitleWidth();
        if (this.views.priceBox1 != null) {
            this.views.priceBox1.refresh();
        }
        if (this.views.priceBox2 != null) {
            this.views.priceBox2.refresh();
        }
        if (this.views.priceBox3 != null) {
            this.views.priceBox3.refresh();
        }
    }

    @Override
    public final void onScaleChanged(float scale) {
        float size_mid = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        float size_large = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        if (this.views.titleText != null) {
            ViewUtil.setTextSize(this.views.titleText, WorkspaceFragment.isPopupMode ? size_large : size_mid, true);
        }
        if (this.views.subtitleText != null) {
            ViewUtil.setTextSize(this.views.subtitleText, WorkspaceFragment.isPopupMode ? size_large : size_mid, true);
        }
        if (this.views.priceBox2 != null) {
            this.views.priceBox2.applyTextSize(scale);
        }
        if (this.views.priceBox1 != null) {
            this.views.priceBox1.applyTextSize(scale);
        }
        if (this.views.priceBox3 != null) {
            this.views.priceBox3.applyTextSize(scale);
        }
        if (this.views.menuView != null) {
            this.views.menuView.applyTextSize(scale);
        }
        if (this.views.pageState != null) {
            this.views.pageState.applyFontSize();
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        if (this.views.container != null) {
            this.views.container.applyTheme();
        }
        if (this.views.bottomLayout != null) {
            StringUtils.setBackground(this.views.bottomLayout, MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H), 2);
        }
        if (this.views.pageState != null) {
            this.views.pageState.applyTheme(theme);
        }
        if (this.views.priceBox1 != null) {
            this.views.priceBox1.applyTheme(theme);
        }
        if (this.views.priceBox2 != null) {
            this.views.priceBox2.applyTheme(theme);
        }
        if (this.views.priceBox3 != null) {
            this.views.priceBox3.applyTheme(theme);
        }
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onRowMoved(int dx, int dy) {
    }

    @Override
    public final void onScrollToEnd() {
    }

    @Override
    public final void onHeaderClick(UITableView view, int itemIndex) {
    }

    @Override
    public final void onViewAttached(BaseViewHolder viewHolder) {
    }

    @Override
    public final void onEditCancelled() {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onNavigateBack() {
    }

    @Override
    public final void onRowClick(UITableView view, int keyIndex, int itemIndex) {
        String symbol = getSelectedCode(itemIndex);
        Event event = new Event();
        event.payload = symbol;
        routeWithDefaults(AccountAction.QuoteL1, event);
    }

    @Override
    public final void onSortChanged(BaseViewHolder viewHolder, int keyIndex, QuoteField sortField) {
        // the field with ordinal 228 opens an equity ticket for the row instead of sorting
        if (sortField.ordinal() == 228) {
            String code = getSelectedCode(keyIndex);
            Quote quote = this.quoteStore.getQuote(code, false);
            // NaN marks a ticket with no cached price.
            double price = quote != null ? quote.lastPrice : Double.NaN;
            // With an empty code nothing is routed, and the sort stays as it was.
            if (!StringUtils.isEmpty(code)) {
                EquityEvent tktEvent = new EquityEvent();
                tktEvent.symbol = code;
                tktEvent.price = price;
                tktEvent.autoFill = true;
                Event event = new Event();
                event.payload = tktEvent;
                routeWithDefaults(AccountAction.EquityTicket, event);
                return;
            }
            return;
        }
        this.sortType = sortField;
        MarketHelper.runOnUi(new RefreshRunnable(this, 0));
    }

    @Override
    public final int getSectionCount() {
        return 1;
    }

    @Override
    public final int getRowCount(int section) {
        return this.codes.size();
    }

    @Override
    public final BaseViewHolder createRowHolder(UITableView view, RecyclerView parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        QuoteRowHolder holder = new QuoteRowHolder(inflater.inflate(WorkspaceFragment.isPopupMode ? LayoutIds.mx_equity_hk_row_ctrl : LayoutIds.equity_hk_row_ctrl, parent, false));
        return holder;
    }

    @Override
    public final void bindRowHolder(UITableView view, BaseViewHolder holder, int keyIndex, int itemIndex) {
        QuoteRowHolder stockHolder = null;
        if (holder instanceof QuoteRowHolder) {
            stockHolder = (QuoteRowHolder) holder;
        }
        if (stockHolder != null) {
            int priceBoxWidth = MarketHelper.toScaledPixels(75);
            ViewUtil.setWidth(stockHolder.views.priceText, priceBoxWidth);
            String quoteKey;
            synchronized (this.codes) {
                quoteKey = itemIndex < this.codes.size() ? (String) this.codes.get(itemIndex) : null;
            }
            Quote quote2 = this.quoteStore.getQuote(quoteKey, true);
            stockHolder.currentSortKey = this.sortType;
            stockHolder.setQuote(quote2);
            stockHolder.listener = this;
        }
    }

    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        QuoteRowHolder stockHolder = null;
        if (holder instanceof QuoteRowHolder) {
            stockHolder = (QuoteRowHolder) holder;
        }
        if (stockHolder != null) {
            stockHolder.setQuote(null);
            stockHolder.listener = null;
        }
    }

    @Override
    public final void bindHeaderHolder(UITableView view, BaseViewHolder holder, int keyIndex) {
        SimpleRowHolder headerHolder = null;
        if (holder instanceof SimpleRowHolder) {
            headerHolder = (SimpleRowHolder) holder;
        }
        if (headerHolder != null) {
            headerHolder.otherField = this.sortType;
            headerHolder.bindLabels();
        }
    }

    @Override
    public final BaseViewHolder createHeaderHolder(UITableView view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SimpleRowHolder holder = new SimpleRowHolder(inflater.inflate(WorkspaceFragment.isPopupMode ? LayoutIds.mx_equity_hk_header_ctrl : LayoutIds.equity_hk_header_ctrl, parent, false));
        return holder;
    }

    @Override
    public final void onRefreshEvent(Boolean refreshing) {
        if (refreshing.booleanValue()) {
            onRefreshRequest();
        }
    }
}
