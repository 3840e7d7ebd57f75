/*
 * Shows a one-section table of quote rows and opens a detail screen when a row is tapped. The rows
 * come from a quote cache, followed by placeholder rows for pinned codes. t1 posts a UI update,
 * subscribes this fragment to quoteStore for QuoteField.GreyMarkets and passes that cache to
 * updateItems. Later cache events reach updateItems through onEvent, and each rebuild posts
 * RefreshTask2 kind 1 to reload the table. onRefreshRequest, also called from onTradeUpdate, shows
 * the overlay and sends a request. The matching reply in onSubscribed hides the overlay and posts
 * RefreshTask2 kind 0, and s1 undoes the cache subscription.
 */
package app.melvetec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;

import app.banner.ItemListener;
import app.base.DataSource;
import app.base.UiUpdateRunnable;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.event.Event;
import app.common.ArrayUtils;
import app.derivatives2.MainViews;
import app.lang.Language;
import app.model.Entity;
import app.data.QuoteItem;
import app.base2.WorkspaceFragment;
import app.store.QuoteCache;
import app.sync.ModuleRegistry;
import app.text.StringUtils;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.table.BaseViewHolder;
import app.table.ListDataSource;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class MelveTecFragment extends WorkspaceFragment implements ListDataSource, ItemListener {
    /**
     * Holds the menu, table and refresh layout looked up in onCreateView. They stay null until
     * then, which is why each use below checks for null.
     */
    public final MainViews viewRefs;
    /**
     * Row model for the table, in display order: cache items first, then pinned-code placeholders.
     * updateItems rewrites it while holding its lock.
     */
    public final ArrayList<QuoteItem> items;

    public MelveTecFragment() {
        this.viewRefs = new MainViews();
        this.items = new ArrayList<>();
        // onSubscribed compares mainType with the status of each incoming reply, so only replies
        // tagged OrderAction.GreyMkt end this screen's refresh.
        this.mainType = OrderAction.GreyMkt;
        this.subType = ChartMode.None;
    }

    @Override
    public final void onTradeUpdate() {
        // Posts a UI update carrying the realtime flag, then asks for fresh data. onRefreshRequest
        // does nothing unless the trade connection is up.
        boolean realtime = ModuleRegistry.isRealtime();
        UiUpdateRunnable task = new UiUpdateRunnable(this, realtime, 18);
        MarketHelper.runOnUi(task);
        onRefreshRequest();
    }

    @Override
    public final BaseViewHolder createHeaderHolder(UITableView table, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Popup mode and normal mode inflate different header layouts into the same holder type.
        int layoutId = WorkspaceFragment.isPopupMode
                ? LayoutIds.mx_greymkt_header_ctrl
                : LayoutIds.tc_greymkt_header_ctrl;
        return new QuoteSubHeaderHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public final void onRefreshRequest() {
        // The overlay is shown only when a request is actually sent. The matching reply in
        // onSubscribed hides it again.
        if (isTradeConnected()) {
            setOverlayShown(true);
            dispatchSymbolTextRaw("888800.HK", 2);
        }
    }

    @Override
    public final void onSubscribed(Entity event) {
        // Only a reply to this screen's own request ends a refresh. It hides the overlay, stops the
        // pull-to-refresh indicator and stores the server time when one is present.
        if (event.status == mainType) {
            setOverlayShown(false);
            MarketHelper.runOnUi(new RefreshTask2(this, 0));
            Date serverTime = event.date;
            if (serverTime != null) {
                marketData.setServerTime(serverTime);
            }
        }
    }

    @Override
    public final void bindHeaderHolder(UITableView table, BaseViewHolder holder, int section) {
    }

    @Override
    public final void onRowClick(UITableView table, int section, int row) {
        // A row index at or past items.size() leaves item null, and the click then does nothing.
        QuoteItem item = null;
        if (row < items.size()) {
            ArrayList<QuoteItem> list = items;
            item = list.get(row);
        }

        if (item != null && !StringUtils.isEmpty(item.stockCode)) {
            String stockCode = item.stockCode;
            if (!StringUtils.isEmpty(stockCode)) {
                Event wrapper = new Event();
                // In popup mode the code goes through MarketHelper.normalizeSymbol for Market.OME
                // before routing. Otherwise the raw stock code becomes the event payload.
                wrapper.payload = WorkspaceFragment.isPopupMode
                        ? MarketHelper.normalizeSymbol(stockCode, Market.OME, 4)
                        : stockCode;
                routeWithDefaults(AccountAction.GreyMktDetail, wrapper);
            }
        }
    }

    @Override
    public final void onLayoutChanged(Language lang) {
        // A language change leaves this screen through onNavigateBack rather than redrawing it in
        // place.
        onNavigateBack();
    }

    @Override
    public final void onScaleChanged(float scale) {
    }

    @Override
    public final void onRowMoved(int section, int row) {
    }

    @Override
    public final void onReadyChanged() {
        // Forwards readiness to the menu, which exists only after onCreateView has run.
        UCMenuView menu = (UCMenuView) viewRefs.menu;
        if (menu != null) {
            menu.onLayoutReady();
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
    }

    /**
     * Rows use QuoteHeaderHolder. bindRowHolder and onViewRecycled cast back to that type and skip
     * any other holder.
     */
    @Override
    public final BaseViewHolder createRowHolder(UITableView table, RecyclerView parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId = WorkspaceFragment.isPopupMode
                ? LayoutIds.mx_greymkt_row_ctrl
                : LayoutIds.tc_greymkt_row_ctrl;
        return new QuoteHeaderHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public final void onViewAttached(BaseViewHolder holder) {
    }

    @Override
    public final void onItemSelected(AccountAction item) {
        routeWithDefaults(item, null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.tc_greymkt_root_view_ctrl, container, false);
        // The root is kept in headerViews.c so onViewCreated can later remove the menu from it.
        headerViews.c = (ViewGroup) root;
        UCMenuView menu = (UCMenuView) root.findViewById(ViewIds.viewMenu);
        MainViews refs = this.viewRefs;
        refs.menu = menu;
        refs.table = (UITableView) root.findViewById(ViewIds.viewTable);
        refs.refresh = (SwipeRefreshLayout) root.findViewById(ViewIds.viewDragRefresh);
        return root;
    }

    public final void updateItems(QuoteField field, QuoteCache source) {
        // QuoteField.None is ignored outright, and a field whose ordinal is not 879 changes
        // nothing. Only that one field rebuilds the list and reloads the table.
        if (field == QuoteField.None) {
            return;
        }

        if (field.ordinal() == 879) {
            // The list is cleared and rebuilt under its own lock. Rows follow the key order of
            // source.itemMap, and each is looked up in this fragment's quoteStore rather than in
            // source.
            synchronized (items) {
                if (items.size() > 0) {
                    items.clear();
                }

                for (Iterator<Integer> it = ((AbstractMap) source.itemMap).keySet().iterator(); it.hasNext(); ) {
                    Integer objId = (Integer) it.next();
                    QuoteItem quoteItem = quoteStore.getItem(objId);
                    items.add(quoteItem);
                }

                // Upcoming IPO codes are appended as placeholder rows
                synchronized (connection.pinnedCodes) {
                    // pinnedCodes is locked inside the items lock, so this path takes items first
                    // and pinnedCodes second.
                    if (connection.pinnedCodes.size() > 0) {
                        for (int idx = 0; idx < connection.pinnedCodes.size(); idx++) {
                            String stockCode = (String) connection.pinnedCodes.get(idx);
                            String englishName;
                            String chineseName;
                            // Placeholder ids start at 101 and follow the position in pinnedCodes, so
                            // the third code gets id 103.
                            QuoteItem fakeItem = new QuoteItem(101 + idx);
                            // Each field is written only when it differs, and each write is
                            // followed by notifyChange for that field.
                            if (fakeItem.stockCode != stockCode) {
                                fakeItem.stockCode = stockCode;
                                fakeItem.notifyChange(QuoteField.StockCode);
                            }
                            // Placeholders get a symbol normalized for Market.PM, while row clicks
                            // in popup mode normalize for Market.OME.
                            String symbol = MarketHelper.normalizeSymbol(stockCode, Market.PM, 4);
                            if (fakeItem.symbol != symbol) {
                                fakeItem.symbol = symbol;
                                fakeItem.notifyChange(QuoteField.Symbol);
                            }
                            // Names are built as label, space and code with Locale.US, once in
                            // English and once in Traditional Chinese, so the row has a name in
                            // either language.
                            englishName = String.format(Locale.US, "%s %s", MarketHelper.getString2(StringIds.LBL_IPO_EN), stockCode);
                            fakeItem.setName(Language.English, englishName);
                            chineseName = String.format(Locale.US, "%s %s", MarketHelper.getString2(StringIds.LBL_IPO_TC), stockCode);
                            fakeItem.setName(Language.TraditionalChinese, chineseName);
                            // The first trade date comes from StringUtils.toDate(0). It is copied
                            // into the item's existing Date with setTime rather than replacing
                            // that object.
                            Date serverTime = StringUtils.toDate(0);
                            if (!fakeItem.firstTradeDate.equals(serverTime)) {
                                fakeItem.firstTradeDate.setTime(serverTime.getTime());
                                fakeItem.notifyChange(QuoteField.FirstTradeDate);
                            }
                            items.add(fakeItem);
                        }
                    }
                }
            }
            // The reload is posted after the lock is released and runs on the UI thread, where
            // RefreshTask2 kind 1 calls reloadData.
            MarketHelper.runOnUi(new RefreshTask2(this, 1));
        }
    }

    @Override
    public final void o1() {
        H = true;
    }

    @Override
    public final void onHeaderClick(UITableView table, int section) {
    }

    @Override
    public final void p1() {
        UITableView table = (UITableView) viewRefs.table;
        if (table != null) {
            // The data source is cleared before super.p1, so the table no longer reads rows from
            // this fragment.
            table.dataSource = null;
        }
        super.p1();
    }

    @Override
    public final void q1() {
        H = true;
    }

    @Override
    public final void s1() {
        // Undoes the GreyMarkets subscription made in t1 before the base class handles s1.
        quoteStore.unsubscribe(this, QuoteField.GreyMarkets);
        super.s1();
    }

    @Override
    public final void t1() {
        super.t1();
        // Posts the UI update, subscribes, and then builds the list once from the current cache,
        // so rows can appear without waiting for the next cache event.
        boolean realtime = ModuleRegistry.isRealtime();
        UiUpdateRunnable task = new UiUpdateRunnable(this, realtime, 18);
        MarketHelper.runOnUi(task);
        QuoteField field = QuoteField.GreyMarkets;
        QuoteCache cache = this.quoteStore;
        cache.subscribe(this, field);
        updateItems(field, cache);
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        // Only events from a QuoteCache reach updateItems. Other sources are handled by
        // super.onEvent alone.
        if (source instanceof QuoteCache) {
            updateItems(field, (QuoteCache) source);
        }
    }

    @Override
    public final int getRowCount(int section) {
        // Pairs with getSectionCount returning 1, so the section argument is ignored.
        return items.size();
    }

    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        QuoteHeaderHolder quoteHolder = null;
        if (holder instanceof QuoteHeaderHolder) {
            quoteHolder = (QuoteHeaderHolder) holder;
        }
        if (quoteHolder != null) {
            // Binding null clears the recycled holder's item before the holder is reused.
            quoteHolder.bindData(null);
        }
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
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainViews refs = this.viewRefs;
        UCMenuView menu = (UCMenuView) refs.menu;
        // Outside popup mode the menu is removed from the root view. In popup mode it stays but is
        // hidden, reports choices to onItemSelected, and lists connection.sessionEvents with
        // AccountAction.None as the second argument.
        if (menu != null && !WorkspaceFragment.isPopupMode) {
            ViewGroup container = (ViewGroup) headerViews.c;
            container.removeView(menu);
        }
        if (WorkspaceFragment.isPopupMode) {
            menu = (UCMenuView) refs.menu;
            if (menu != null) {
                menu.visible = false;
                menu.listener = this;
                menu.setMenus(connection.sessionEvents, AccountAction.None);
            }
        }
        UITableView table = (UITableView) refs.table;
        if (table != null) {
            // The table reads rows from this fragment through ListDataSource. It is also tied to
            // the swipe layout, whose indicator RefreshTask2 kind 0 later stops.
            table.dataSource = this;
            table.setRefreshLayout((SwipeRefreshLayout) refs.refresh);
        }
    }

    @Override
    public final int getSectionCount() {
        return 1;
    }

    @Override
    public final void bindRowHolder(UITableView table, BaseViewHolder holder, int section, int row) {
        QuoteHeaderHolder quoteHolder = null;
        if (holder instanceof QuoteHeaderHolder) {
            quoteHolder = (QuoteHeaderHolder) holder;
        }
        QuoteItem item = null;
        // Rows past the end bind null, which leaves the holder empty.
        if (row < items.size()) {
            item = items.get(row);
        }
        if (quoteHolder != null) {
            // Every row is set to 75 units converted by MarketHelper.toScaledPixels before its
            // data is bound.
            int height = MarketHelper.toScaledPixels(75);
            ViewUtil.setHeight(quoteHolder.contentView, height);
            quoteHolder.bindData(item);
        }
    }
}
