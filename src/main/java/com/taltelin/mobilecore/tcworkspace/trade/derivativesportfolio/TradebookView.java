package com.taltelin.mobilecore.tcworkspace.trade.derivativesportfolio;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.store.AppSettings;
import app.store.DataStore;
import app.store.QuoteCache;
import app.store.TradeState;

import app.base.DataListener;
import app.base.DataSource;

import app.fund.list.TableViewHolder;
import app.fund.list.UiUpdateTask;

import portfolio.derivatives.TradeComparator;
import portfolio.derivatives.TradeHeaderHolder;
import portfolio.derivatives.TradeRowHolder;

import app.table.BaseViewHolder;
import app.table.ListDataSource;

import app.model2.CookieKey;
import app.model2.ProfileData;

import app.types.QuoteField;

import app.banner.BaseAdLayout;

import app.ime.ImeAdapter;

import app.util.MarketHelper;
import app.util.ViewUtil;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the trade book entries of one data context in a single-section table. It is both the
 * table's data source and a listener on the shared DataStore.
 */
public class TradebookView extends BaseAdLayout implements ListDataSource, DataListener {

    public static final int DEFAULT_INT = 0;

    public final TableViewHolder tableRef = new TableViewHolder();

    public final ArrayList<CookieKey> sourceItems = new ArrayList<CookieKey>();
    public final ArrayList<CookieKey> items = new ArrayList<CookieKey>();

    public final QuoteCache columns = QuoteCache.getInstance();
    public final DataStore portfolio = DataStore.getInstance();
    public final AppSettings orderCache = AppSettings.getInstance();
    public final TradeState settings = TradeState.getInstance();

    public String dataContext = null;

    public boolean isLoaded = false;

    public TradebookView(Activity activity) {
        super(activity);
        initView(activity);
    }

    public TradebookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the layout is attached to this view, the table is looked up in the returned
        // root.
        View layout = inflater.inflate(LayoutIds.tradebook_view, this, true);
        tableRef.table = (UITableView) layout.findViewById(ViewIds.viewTable);
        if (tableRef.table != null) tableRef.table.dataSource = this;
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        if (source instanceof DataStore) {
            refreshTradebooks(field, (DataStore) source);
        } else if (source instanceof ProfileData) {
            // Profile changes need no refresh in this view.
        }
    }

    @Override
    public final void onRefresh() {
    }

    public void setDataContext(String context) {
        // Drop the old subscription before taking a new one, so the view never listens twice.
        if (dataContext != null) {
            portfolio.removeListener(this);
            dataContext = null;
        }
        // A null or empty context leaves the view unsubscribed with a null dataContext.
        if (!StringUtils.isNullOrEmpty(context)) {
            dataContext = context;
            portfolio.addListener(this, QuoteField.TradeBooks);
        }
        // Refresh even when the context was cleared, so the list matches the new context at once.
        refreshTradebooks(QuoteField.TradeBooks, portfolio);
    }

    public final void refreshTradebooks(QuoteField field, DataStore source) {
        // Ignore a None field or a missing store.
        if (field == QuoteField.None || source == null) return;
        switch (field.ordinal()) {
        case 842:
            // Update trade book details
            ArrayList<CookieKey> newSourceItems = source.getTradeBookItems(dataContext);

            ArrayList<CookieKey> removedItems = new ArrayList<CookieKey>();
            ArrayList<CookieKey> addedItems = new ArrayList<CookieKey>();

            // Make sure this point is reached even if source items to be
            // consumed is null.
            if (newSourceItems == null) newSourceItems = new ArrayList<CookieKey>();

            // Lock while the source is replaced so refresh never filters a half-rebuilt list.
            synchronized (sourceItems) {
                // On the first fill there is nothing to compare, so addAll below rebuilds the list
                // alone. Matching uses CookieKey equality through indexOf.
                if (sourceItems.size() > 0) {
                    // Cache the references that only exist in the latest
                    // source.
                    for (CookieKey cInfo : newSourceItems) {
                        if (sourceItems.indexOf(cInfo) == -1) addedItems.add(cInfo);
                    }
                    // Cache the references that no longer exist in the
                    // latest source.
                    for (CookieKey cInfo : sourceItems) {
                        if (newSourceItems.indexOf(cInfo) == -1) removedItems.add(cInfo);
                    }
                    // Refresh position source.
                    sourceItems.clear();
                }

                // Afterwards sourceItems holds exactly the latest source, in its order.
                sourceItems.addAll(newSourceItems);
            }
            refresh();
            break;
        default:
            break;
        }
    }

    @Override
    public final void refresh() {
        // Apply the active filter; fall back to the full source without one.
        ArrayList<CookieKey> filteredSource;

        synchronized (sourceItems) {
            filteredSource = MarketHelper.filterList(sourceItems, new ImeAdapter(this));
        }

        // items is the table's own list, filled from the filter result, so the table reads from it
        // rather than from sourceItems.
        synchronized (items) {
            if (items.size() > 0) items.clear();
            items.addAll(filteredSource == null ? sourceItems : filteredSource);
        }
        // Only the displayed list is sorted; sourceItems keeps source order for the next
        // comparison.
        sortItems();

        // The redraw is posted to the UI thread because views may only be changed there.
        MarketHelper.runOnUi(new UiUpdateTask(8, this));
    }

    public final void sortItems() {
        if (items.size() == 0) return;
        synchronized (items) {
            Collections.sort(items, new TradeComparator(this, 0));
        }
    }

    /** Integrated Table View - Number of groups supported */
    @Override
    public final int getSectionCount() {
        return 1;
    }

    /** Integrated Table View - Number of rows */
    @Override
    public final int getRowCount(int sectionIndex) {
        synchronized (items) {
            return items.size();
        }
    }

    /** Integrated Table View - Bind view holder */
    @Override
    public final void bindRowHolder(UITableView tableView, BaseViewHolder holder, int sectionIndex,
            int rowIndex) {

        // Get reference of holder
        TradeRowHolder ref = holder instanceof TradeRowHolder ? (TradeRowHolder) holder : null;

        // Get reference of cached data (position cookie format)
        CookieKey cInfo;
        synchronized (items) {
            cInfo = rowIndex < items.size() ? items.get(rowIndex) : null;
        }
        // A row index beyond items yields a null key and so a null item, which clears the row
        // instead of throwing.
        ProfileData item = null;
        if (cInfo != null) {
            item = portfolio.getTradeBook(cInfo.host, cInfo.path, cInfo.secure, true);
        }

        // Update cell UI by the given data
        if (ref == null) return;

        final int actionLbl_W = MarketHelper.toScaledPixels(quietMode ? 75 : 80);
        ViewUtil.setWidth(ref.actionLabel, actionLbl_W);

        // Copy the loaded flag first so bind sees it.
        ref.loaded = isLoaded;
        ref.bind(item);
    }

    /** Integrated Table View - Create row view holder */
    @Override
    public final BaseViewHolder createRowHolder(UITableView tableView, RecyclerView parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(quietMode ? LayoutIds.mx_tradebook_row : LayoutIds.tradebook_row,
                parent, false);
        BaseViewHolder holder = new TradeRowHolder(v);
        holder.recyclable = false;
        return holder;
    }

    /** Integrated Table View - Create header view holder */
    @Override
    public final BaseViewHolder createHeaderHolder(UITableView tableView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(quietMode ? LayoutIds.mx_tradebook_header
                : LayoutIds.tradebook_header, parent, false);
        BaseViewHolder holder = new TradeHeaderHolder(v);
        return holder;
    }

    @Override
    public final void onViewAttached(BaseViewHolder holder) {
    }

    /** Integrated Table View - Release view holder data */
    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        TradeRowHolder item = holder instanceof TradeRowHolder ? (TradeRowHolder) holder : null;

        if (item != null) {
            // Unbind the row's data when the holder is recycled.
            item.bind(null);
        }
    }

    /** Integrated Table View - Bind header view holder */
    @Override
    public final void bindHeaderHolder(UITableView tableView, BaseViewHolder holder, int sectionIndex) {
        TradeHeaderHolder ref = holder instanceof TradeHeaderHolder ? (TradeHeaderHolder) holder
                : null;

        if (ref == null) return;
    }

    @Override
    public final void onRowClick(UITableView tableView, int sectionIndex, int position) {
        // dummy, actual event not enabled in this view
    }

    @Override
    public final void onRowMoved(int position, int sectionIndex) {
        // dummy, actual event not enabled in this view
    }

    @Override
    public final void onHeaderClick(UITableView tableView, int sectionIndex) {
        // dummy, actual event not enabled in this view
    }

}
