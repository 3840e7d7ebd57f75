/*
 * Shows a filterable, sorted list of one account's historical orders and requests that history for
 * a chosen date window. Order ids come from the shared market data store through onOrderEvent into
 * orders. reloadDisplayedOrders narrows them into displayedOrderKeys, which the list data source
 * methods then serve to the table. Buy/sell, status and day-range picks in three select views, a
 * calendar pick or new search text each update the filter fields and call onRefreshRequest. That
 * method builds a TradeRecord and dispatches it while a loading overlay is shown, and
 * onSettingChanged clears the overlay when a matching setting arrives. onResume takes the account
 * id from the connection, registers the listeners and applies the default day range.
 */
package app.orderlist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.banner.TextSelectListener;
import app.calendar.CalendarView;
import app.calendar.DateRangeListener;
import app.tasks.ColorRunnable;
import app.data.TradeRecord;
import app.types.OrderAction;
import app.types.Side;
import app.enums.SortOrder;
import app.enums.StatusFilter;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;
import app.event.AccountInfo;
import app.fund.list.TicketInputHolder;
import app.lang.Language;
import app.equity.hk.DetailViews;
import app.model.BaseModel;
import app.model.Entity;
import app.model2.Order2;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.sort.OrderComparator;
import app.stock.StockInfo;
import app.store.DataStore;
import app.store.TradeState;
import app.text.StringUtils;
import app.ticket.TicketListener;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import app.util.StyleType;
import app.util.ViewUtil;
import app.quote.UiUpdateTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own table data source, select listener and calendar listener, so all of these view
 * callbacks update the same filter fields and lists below.
 */
public class TradeHistoryFragment extends WorkspaceFragment implements DateRangeListener, TextSelectListener, ListDataSource {

    /**
     * Initial value of dayRange. Zero is not one of the offered lengths, so it stands for no range
     * chosen until setDateRange replaces it.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Passed to OrderComparator in reloadDisplayedOrders. Because it is final, the list order
     * cannot be switched at run time.
     */
    public final SortOrder sortOrder = SortOrder.Descending;
    /** Stock code the list is searched for; empty lists every stock. */
    public String pendingTitle;
    /**
     * Current side filter. setSideFilter keeps it to a member of sideFilters, falling back to the
     * first entry, All.
     */
    public Side sideFilter = Side.All;
    /**
     * Current status filter. setStatusFilter keeps it to a member of statusFilters, falling back
     * to the first entry, All.
     */
    public StatusFilter statusFilter = StatusFilter.All;
    /**
     * End of the query window. setDateRange replaces this object with a new start-of-day date,
     * while onDatePicked overwrites the existing object in place.
     */
    public Date toDate = StringUtils.now();
    /**
     * Start of the query window. Because it is final, it is never replaced, so every update copies
     * a date into this same object and then shifts it with addDays.
     */
    public final Date fromDate = StringUtils.now();
    /**
     * Length of the window in days, taken from dateRanges by setDateRange. onDatePicked leaves it
     * unchanged even though it sets a fixed seven-day window.
     */
    public int dayRange = DEFAULT_INDEX;

    /**
     * Holds the view references found in onCreateView. The code null-checks each one before use.
     */
    public final TicketInputHolder views = new TicketInputHolder();
    /**
     * Option lists whose positions match the entries of the three select views. onItemSelected
     * maps a picked index back through them, and the label methods build the displayed texts from
     * them in the same order.
     */
    public final ArrayList<Side> sideFilters = new ArrayList<>();
    public final ArrayList<StatusFilter> statusFilters = new ArrayList<>();
    public final ArrayList<Integer> dateRanges = new ArrayList<>();
    /**
     * Unfiltered order ids copied from the market data store in onOrderEvent. The list is guarded
     * by its own monitor while it is rebuilt or filtered.
     */
    public final ArrayList<String> orders = new ArrayList<>();
    /**
     * Filtered and sorted ids that back the table rows: row N shows the order whose key is at
     * position N.
     */
    public final ArrayList<String> displayedOrderKeys = new ArrayList<>();
    /**
     * Calendar view created once in onViewCreated with this fragment as its date listener.
     * onScaleChanged resizes its detail texts.
     */
    public CalendarView summaryPanel = null;

    /**
     * Fills the three option lists here, so they are ready before onViewCreated builds their
     * labels. The order of sideFilters (All, Buy, Sell) is the order of the side select entries.
     */
    public TradeHistoryFragment() {
        // Set up the initial state
        this.mainType = OrderAction.HistOrderbook;

        // Set the filter options
        synchronized (sideFilters) {
            if (sideFilters.size() > 0) sideFilters.clear();
            sideFilters.add(Side.All);
            sideFilters.add(Side.Buy);
            sideFilters.add(Side.Sell);
        }

        this.initStatusFilters();
        this.initDateRanges();
    }

    // region ListDataSource Members

    @Override
    public final int getRowCount(int sectionIndex) {
        // One row per displayed key. sectionIndex is ignored because getSectionCount reports a
        // single section.
        return this.displayedOrderKeys.size();
    }

    @Override
    public final int getSectionCount() {
        return 1;
    }

    @Override
    public final void bindRowHolder(UITableView tableView, BaseViewHolder holder, int sectionIndex, int rowIndex) {
        // Get the associated Holder and data
        final OrderHolder orderHolder = (holder instanceof OrderHolder) ? (OrderHolder) holder : null;
        // A row index past the end of the list gives a null key rather than an
        // IndexOutOfBoundsException. The order lookup and setOrder then receive that null key's
        // result.
        final String orderKey = (rowIndex < this.displayedOrderKeys.size()) ? this.displayedOrderKeys.get(rowIndex) : null;
        final Order2 order = this.marketData.getOrder(orderKey, true, false, false);

        // Ensure the holder exists
        if (orderHolder == null) return;

        // Size the exchange column and set the data
        int widthExchangeCol = MarketHelper.toScaledPixels(75);
        // Fixes the exchange column at 75 pixels, scaled for the display by MarketHelper, each
        // time a row is bound.
        ViewUtil.setViewWidth((View) orderHolder.cells.topRightSize, widthExchangeCol);
        orderHolder.setOrder(order);
    }

    @Override
    public final void bindHeaderHolder(UITableView tableView, BaseViewHolder holder, int sectionIndex) {
        // Refresh the section header
        OrderHeaderHolder headerHolder = (holder instanceof OrderHeaderHolder) ? (OrderHeaderHolder) holder : null;
        // Only an OrderHeaderHolder gets its settings applied; any other holder is left as it is.
        if (headerHolder != null) headerHolder.applySettings();
    }

    @Override
    public final BaseViewHolder createHeaderHolder(UITableView tableView, ViewGroup parent) {
        // Inflate the section cell/panel
        int resourceId = isPopupMode ? LayoutIds.mx_equity_tradehistory_header_ctrl : LayoutIds.equity_tradehistory_header_ctrl;
        // Popup mode uses a separate header layout. Inflating with attachToRoot false returns the
        // header view itself, unattached, for the holder to wrap.
        View sectionView = LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);
        return new OrderHeaderHolder(sectionView);
    }

    @Override
    public final BaseViewHolder createRowHolder(UITableView tableView, RecyclerView parent) {
        // View creation
        int resourceId = isPopupMode ? LayoutIds.mx_equity_tradehistory_row_ctrl : LayoutIds.equity_tradehistory_row_ctrl;
        // Popup mode uses its own row layout; the parent is used only to obtain the context and
        // layout parameters.
        View orderView = LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);

        // Initialize the view holder
        OrderHolder orderHolder = new OrderHolder(orderView);
        // Rows are built in full mode rather than compact mode.
        orderHolder.compactMode = false;
        return orderHolder;
    }

    /**
     * Only stops the pull-to-refresh spinner. A visibility change triggers no reload or request
     * here.
     */
    public final void onVisibilityChange(boolean isVisible) {
        // Stop the refresh indicator
        if (this.views.table != null) this.views.table.setRefreshing(false);
    }

    public final void onListInteractiveChanged(boolean isInteractive) {
        // Forwards the interactive state to the table's active flag, when the table exists.
        if (this.views.table != null) this.views.table.active = isInteractive;
    }

    @Override
    public final void onRowMoved(int width, int height) {
        // Nothing to handle this event
    }

    /**
     * Rows need no extra setup when attached; all data is applied in bindRowHolder.
     */
    @Override
    public final void onViewAttached(BaseViewHolder holder) {
    }

    // endregion

    // region TextSelectListener Members

    @Override
    public final void onItemSelected(UCTextSelectView textSelect, int index) {
        // Retrieve the target data value
        Enum textValue = null;
        // Stays -1 unless the date select is picked. A non-positive value makes setDateRange use
        // the first offered range.
        int intValue = -1;

        // Ensure the select values are valid
        if (textSelect == this.views.secondarySelect) {
            // Update the status filter
            textValue = (index < this.statusFilters.size()) ? this.statusFilters.get(index) : StatusFilter.All;
            // The three select views are told apart by reference identity. An index past the end
            // of statusFilters has already become All above; setStatusFilter stores it and moves
            // the selection.
            this.setStatusFilter((StatusFilter) textValue);
        } else if (textSelect == this.views.primarySelect) {
            // Update the side filter
            textValue = (index < this.sideFilters.size()) ? this.sideFilters.get(index) : Side.All;
            // An index past the end of sideFilters falls back to All before setSideFilter stores
            // it.
            this.setSideFilter((Side) textValue);
        } else if (textSelect == this.views.selectView) {
            // Update the day range
            intValue = (index < this.dateRanges.size()) ? this.dateRanges.get(index) : -1;
            // The index maps through dateRanges: index 1 gives 30 days. An out-of-range index
            // gives -1, so setDateRange falls back to the first range, seven days.
            this.setDateRange(intValue);
        }
    }

    // endregion

    // region DateRangeListener Members

    @Override
    public final void onDatePicked(CalendarView view, Date selectedDate) {
        // Copy the dates
        this.scheduleUpdate();
        // The picked date becomes the end of the window and, moved back seven days, its start.
        // Both dates are changed in place rather than replaced.
        StringUtils.copyDate(this.toDate, selectedDate, false);
        StringUtils.copyDate(this.fromDate, selectedDate, false);
        StringUtils.addDays(-7, this.fromDate);

        // Reload and request the new range
        this.reloadDisplayedOrders();
        // Labels are refreshed before the request, so the shown range matches the one that is
        // sent.
        this.refreshDateLabels();
        this.onRefreshRequest();
    }

    // endregion

    // region Push Data Events

    /** Pull-to-refresh of the table queries the orders again. */
    @Override
    public final void onRefresh() {
        this.onRefreshRequest();
    }

    @Override
    public final void onRefreshRequest() {
        // Skip while a request is in progress
        if (this.isOverlayShown) return;
        // The overlay flag doubles as the in-flight marker. Once it is set, further calls return
        // at the check above until onSettingChanged, or the fallback at the end of this method,
        // clears it.
        this.setOverlayShown(true);

        // Ensure the account is valid
        if (!StringUtils.isEmpty(this.pendingSymbol)) {
            // Query the recent orders
            this.sideFilter.ordinal();
            // pendingSymbol holds the account id set in onResume. The search text, normalized by
            // MarketHelper, goes in the label, and the current window supplies both dates.
            TradeRecord tradeRec = new TradeRecord();
            tradeRec.key = this.pendingSymbol;
            tradeRec.label = MarketHelper.normalizeCode(this.pendingTitle, 2);
            // The record count comes from the connection state rather than from this fragment.
            tradeRec.count = this.connection.recordCount;
            tradeRec.endDate = this.toDate;
            tradeRec.startDate = this.fromDate;

            // A null request means nothing is sent, and the overlay is cleared after this block.
            Object request = RequestBuilder.orderHistoryRequest(tradeRec);
            if (request != null)  {
                // Send the request with a filter for the pending account
                this.dispatchAccountData(request, new AccountInfo(this.pendingSymbol));
                // Returning here leaves the overlay shown. onSettingChanged clears it later, when
                // a setting for this account with category ordinal 7 arrives.
                return;
            }
        }

        // Reset the overlay if nothing was sent
        this.setOverlayShown(false);
    }

    /**
     * Received data counts as unfinished, so any text is only parked in pendingText and not yet
     * applied.
     */
    @Override
    public final void onDataReceived(Object dataObject) {
        // Refresh the orders and notify
        this.onDataChanged(dataObject, false);
    }

    @Override
    public final void onDataChanged(Object dataObject, boolean completed) {
        // Only text values are handled
        if (dataObject instanceof String) {
            // Non-string data is ignored. Completed text becomes the search query at once;
            // unfinished text waits in pendingText until onResume applies it.
            String text = (String) dataObject;
            if (completed) {
                this.setSearchQuery(text);
            } else {
                this.pendingText = text;
            }
        }
    }

    // endregion

    // UI update api's

    @Override
    public final void setOverlayShown(boolean isShown) {
        // Execute the base call
        super.setOverlayShown(isShown);

        // Update the views on the UI thread
        MarketHelper.runOnUiThread(new app.order.view.UiUpdateTask(this, isShown, 2));
    }

    @Override
    public final void onSettingChanged(Entity setting) {
        // Validate the active setting
        BaseModel targetSetting = (BaseModel) setting;
        // Every setting must be a BaseModel, or this cast throws ClassCastException. Only a
        // setting for the current account with category ordinal 7 updates the last-query label and
        // ends the loading state; all others are ignored.
        if (MarketHelper.isSameSecurity(targetSetting.code, this.pendingSymbol) && targetSetting.category.ordinal() == 7) {
            // Check the date retrieved
            final Date settingDate = targetSetting.date;
            // An empty date shows "--"; otherwise the label shows date and time without seconds.
            String lastQueryTimeValue = StringUtils.isEmptyDate(settingDate) ? "--" :
                    DisplayFormats.formatDateField(FormatType.DateWithTimeNoSec, settingDate);
            this.postTextUpdate((TextView) this.views.lastQueryTimeView, lastQueryTimeValue);

            // Reset event status
            this.setOverlayShown(false);
        }
    }

    /**
     * The base class handles the event first; only DataStore sources are then routed to
     * onOrderEvent.
     */
    @Override
    public final void onEvent(DataSource dataSource, QuoteField field) {
        // Execute the base call
        super.onEvent(dataSource, field);

        // Act based on the field
        if (dataSource instanceof DataStore) this.onOrderEvent(field, (DataStore) dataSource);
    }

    /**
     * Only the field with ordinal 162 rebuilds orders from the store and re-filters.
     * QuoteField.None and a null store return at once, and any other field does nothing.
     */
    public final void onOrderEvent(QuoteField targetField, DataStore dataStore) {
        // Ensure valid parameters
        if (targetField == QuoteField.None || dataStore == null) return;

        // Handle the orders field
        if (targetField.ordinal() == 162) {
            // Refresh the orders
            synchronized (this.orders) {
                // Clear existing items
                this.orders.clear();

                // Retrieve the filtered items
                ArrayList<String> productOrders = this.marketData.getOrderIds(false, false);
                // The store's list is locked while it is copied, so the copy is taken holding two
                // monitors: orders first, then the store list.
                synchronized (productOrders) {
                    if (productOrders.size() > 0) this.orders.addAll(productOrders);
                }
            }

            // Initiate filtering
            this.reloadDisplayedOrders();
        }
    }

    public final void onDataReset() {
    }

    // region WorkspaceFragment Members

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create the base containter view
        int resourceId = isPopupMode ? LayoutIds.mx_equity_tradehistory_view_ctrl : LayoutIds.equity_tradehistory_view_ctrl;
        // Popup mode inflates its own layout. Either way, the same view ids are looked up below.
        View containerView = inflater.inflate(resourceId, container, false);
        // The root is kept in headerViews.c so onViewCreated can detach the filter panel from it.
        this.headerViews.c = (ViewGroup) containerView;

        // Get the references
        this.views.backButton = containerView.findViewById(ViewIds.btnBack);
        this.views.searchButton = containerView.findViewById(ViewIds.btnSearch);
        this.views.fromCaption = containerView.findViewById(ViewIds.lblCap_From);
        this.views.fromValue = containerView.findViewById(ViewIds.lblVal_From);
        this.views.toCaption = containerView.findViewById(ViewIds.lblCap_To);
        this.views.toValue = containerView.findViewById(ViewIds.lblVal_To);
        this.views.symbolView = containerView.findViewById(ViewIds.lbl_Symbol);
        this.views.exchangeView = containerView.findViewById(ViewIds.lbl_Exchg);
        this.views.nameView = containerView.findViewById(ViewIds.lbl_Name);
        this.views.titleView = containerView.findViewById(ViewIds.lbl_Title);
        this.views.lastQueryTimeView = containerView.findViewById(ViewIds.lblVal_LastQueryTime);
        this.views.buySellCaption = containerView.findViewById(ViewIds.lblCap_BuySell);
        this.views.statusCaption = containerView.findViewById(ViewIds.lblCap_Status);
        this.views.separatorView = containerView.findViewById(ViewIds.viewSepH4);
        this.views.selectMenuLabel = containerView.findViewById(ViewIds.lbl_SelectMenu);
        this.views.resetButton = containerView.findViewById(ViewIds.btnReset);
        this.views.confirmButton = containerView.findViewById(ViewIds.btnConfirm);
        // These three select references are what onItemSelected compares against to decide which
        // filter a pick belongs to.
        this.views.secondarySelect = containerView.findViewById(ViewIds.viewStatusSelect);
        this.views.primarySelect = containerView.findViewById(ViewIds.viewBuySellSelect);
        this.views.selectView = containerView.findViewById(ViewIds.viewDateSelect);
        this.views.panelView = containerView.findViewById(ViewIds.viewPanel);
        // The swipe layout and the table are connected to each other in onViewCreated.
        this.views.refreshLayout = containerView.findViewById(ViewIds.viewDragRefresh);
        this.views.table = containerView.findViewById(ViewIds.viewTable);
        this.views.selectMenuPanel = containerView.findViewById(ViewIds.btnSelectMenu);

        // Prepare the view
        return containerView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Execute the base call
        super.onViewCreated(view, savedInstanceState);

        // Remove the views from parent
        if (this.views.panelView != null) ((ViewGroup) this.headerViews.c).removeView(this.views.panelView);

        // Set the onclick binding
        if (this.views.selectMenuPanel != null) this.views.selectMenuPanel.setOnClickListener(new ToolbarClickListener(this, 0));
        // Every toolbar control gets the same listener type, told apart by a code from 0 to 5: the
        // select menu panel uses 0 and the search button uses 5.
        if (this.views.headerPanel != null) this.views.headerPanel.setOnClickListener(new ToolbarClickListener(this, 1));
        if (this.views.resetButton != null) this.views.resetButton.setOnClickListener(new ToolbarClickListener(this, 2));
        if (this.views.confirmButton != null) this.views.confirmButton.setOnClickListener(new ToolbarClickListener(this, 3));
        if (this.views.backButton != null) this.views.backButton.setOnClickListener(new ToolbarClickListener(this, 4));
        if (this.views.searchButton != null) this.views.searchButton.setOnClickListener(new ToolbarClickListener(this, 5));

        if (this.views.table != null) {
            // The table reads its rows and holders from this fragment and drives the given swipe
            // layout for pull-to-refresh.
            this.views.table.dataSource = this;
            this.views.table.setRefreshLayout((SwipeRefreshLayout) this.views.refreshLayout);
        }

        // Register a listener for the calendar popup
        if (this.summaryPanel == null) {
            // Created only when absent, so a later onViewCreated keeps the same calendar and its
            // listener.
            this.summaryPanel = new CalendarView(this.activity);
            this.summaryPanel.listener = this;
        }

        // Create a new dialog popup
        if (this.views.popupDialog == null) {
            // Initialize and set the view
            this.views.popupDialog = new AnchoredDialog(this.activity);
            // Built only when no dialog exists. onDestroyView drops the reference, so a recreated
            // view gets a dialog anchored to its new select menu panel and holding its new
            // panelView.
            this.views.popupDialog.setSize(0, 250);
            this.views.popupDialog.setAnchor(this.views.selectMenuPanel, MarketHelper.getChartLayout(Boolean.FALSE));
            // panelView was removed from the container above, so it has no parent when it is
            // handed to the dialog.
            this.views.popupDialog.setContentView(this.views.panelView);
        }

        // Set up the select/picker views
        if (this.views.secondarySelect != null) {
            // All three selects use mode 1 and report picks to onItemSelected.
            this.views.secondarySelect.mode = 1;
            this.views.secondarySelect.selectListener = this;
        }
        if (this.views.primarySelect != null) {
            this.views.primarySelect.mode = 1;
            this.views.primarySelect.selectListener = this;
        }
        if (this.views.selectView != null) {
            this.views.selectView.mode = 1;

            // Mark the view as initialized
            this.views.selectView.initialized = true;
            this.views.selectView.selectListener = this;
        }

        // Apply the button sizing
        int btnHeightPx = MarketHelper.metrics.dpToPx(isPopupMode ? 100 : 5);
        if (this.views.resetButton != null) StringUtils.setCornerRadius(this.views.resetButton, btnHeightPx);
        if (this.views.confirmButton != null) StringUtils.setCornerRadius(this.views.confirmButton, btnHeightPx);

        // Initialize all controls
        this.refreshStatusLabels();
        this.refreshSideLabels();
        // Builds one caption per entry of dateRanges, in the same order, so a picked position maps
        // back to the same length.
        ArrayList<String> dateRangeSelections = new ArrayList<>();
        for (int dateRange : this.dateRanges) {
            // Create the date range label
            int dateRangeStr = 0;
            // Each offered length has its own caption id. A length without one keeps 0 and shows
            // "--".
            switch (dateRange) {
                case 7:
                    dateRangeStr = StringIds.LBL_DATE_RANGE_1W;
                    break;
                case 30:
                    dateRangeStr = StringIds.LBL_DATE_RANGE_1M;
                    break;
                case 60:
                    dateRangeStr = StringIds.LBL_DATE_RANGE_3M;
                    break;
            }

            // Set the selection
            dateRangeSelections.add((dateRangeStr != 0) ? MarketHelper.getString(dateRangeStr) :  "--");
        }
        // The captions are applied to the date select on the UI thread by UiUpdateTask with code
        // 18.
        MarketHelper.runOnUiThread(new UiUpdateTask(this, 18, dateRangeSelections));

        // Re-applying the current filters pushes their selected positions into the freshly created
        // select views.
        this.refreshDateLabels();
        this.setStatusFilter(this.statusFilter);
        this.setSideFilter(this.sideFilter);

        // Check the date retrieved
        String lastQueryTimeValue = "--";
        if (!StringUtils.isEmptyDate(null)) {
            lastQueryTimeValue = DisplayFormats.formatDateField(FormatType.DateWithTimeNoSec, null);
        }
        // The last-query label is written once here, before any reply. onSettingChanged later
        // replaces it with the query time.
        this.postTextUpdate((TextView) this.views.lastQueryTimeView, lastQueryTimeValue);
    }

    /**
     * Re-reads the captions and option labels for the new language, then posts a table refresh.
     */
    @Override
    public final void onLayoutChanged(Language currLanguage) {
        // Set the captions and button values
        this.updateTitleWidth();
        if (this.views.buySellCaption != null) this.views.buySellCaption.setText(MarketHelper.getString(StringIds.LBL_BUYSELL_DIR));
        if (this.views.statusCaption != null) this.views.statusCaption.setText(MarketHelper.getString(StringIds.LBL_STATUS));

        // Set the selection values and filters
        refreshSideLabels();
        refreshStatusLabels();

        // The symbol labels depend on the language too, because the stock name is localized.
        this.refreshSymbolLabels();

        // Force a resync
        MarketHelper.runOnUiThread(new RefreshRunnable(this, 1));
    }

    /**
     * Recomputes text sizes from scaled dimension resources. Popup mode uses the small size for
     * value and caption labels and the medium size otherwise. The title uses x-large in popup mode
     * and large otherwise.
     */
    @Override
    public final void onScaleChanged(float scaleFactor) {
        // Compute the font size
        float fontSizeReference = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
        float fontSizeAuxReference = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        float fontSizeOriginalLarge = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);

        // Enumerate the popup controls first
        boolean isPopupMode = WorkspaceFragment.isPopupMode;
        if (this.views.titleView != null) ViewUtil.setTextSize(this.views.titleView, (isPopupMode) ? MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large) : fontSizeOriginalLarge, true);
        if (this.views.fromValue != null) ViewUtil.setTextSize(this.views.fromValue, (isPopupMode) ? fontSizeReference : fontSizeAuxReference, true);
        if (this.views.fromCaption != null) ViewUtil.setTextSize(this.views.fromCaption, (isPopupMode) ? fontSizeReference : fontSizeAuxReference, true);
        if (this.views.toValue != null) ViewUtil.setTextSize(this.views.toValue, (isPopupMode) ? fontSizeReference : fontSizeAuxReference, true);
        if (this.views.toCaption != null) ViewUtil.setTextSize(this.views.toCaption, (isPopupMode) ? fontSizeReference : fontSizeAuxReference, true);
        if (this.views.selectMenuLabel != null) ViewUtil.setTextSize(this.views.selectMenuLabel, (isPopupMode) ? fontSizeReference : fontSizeAuxReference, true);
        if (this.views.statusValue != null) ViewUtil.setTextSize(this.views.statusValue, (isPopupMode) ? fontSizeReference : fontSizeAuxReference, true);
        // The two filter captions use the small size in both modes.
        if (this.views.buySellCaption != null) ViewUtil.setTextSize(this.views.buySellCaption, fontSizeReference, true);
        if (this.views.statusCaption != null) ViewUtil.setTextSize(this.views.statusCaption, fontSizeReference, true);

        // Set the buttons font size
        if (this.views.resetButton != null) ViewUtil.setTextSize(this.views.resetButton, fontSizeOriginalLarge, true);
        if (this.views.confirmButton != null) ViewUtil.setTextSize(this.views.confirmButton, fontSizeOriginalLarge, true);

        // Update font setting depending on target font value
        if (this.views.primarySelect != null) this.views.primarySelect.updateFontSize();
        if (this.views.secondarySelect != null) this.views.secondarySelect.updateFontSize();

        // Update the calendar panel if it exists
        if (this.summaryPanel == null) return;
        // Everything from here on concerns the calendar, so the method returns before this point
        // when summaryPanel is null.
        float targetFontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);
        float baseFontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        DetailViews summaryViews = this.summaryPanel.detailViews;
        // The last price gets the largest size; the other detail values share x-small.
        if (summaryViews.lastPrice != null) ViewUtil.setTextSize(summaryViews.lastPrice, MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_large), true);
        if (summaryViews.bidPrice != null) ViewUtil.setTextSize(summaryViews.bidPrice, targetFontSize, true);
        if (summaryViews.openPrice != null) ViewUtil.setTextSize(summaryViews.openPrice, targetFontSize, true);
        if (summaryViews.highPrice != null) ViewUtil.setTextSize(summaryViews.highPrice, targetFontSize, true);
        if (summaryViews.lowPrice != null) ViewUtil.setTextSize(summaryViews.lowPrice, targetFontSize, true);
        if (summaryViews.closePrice != null) ViewUtil.setTextSize(summaryViews.closePrice, targetFontSize, true);
        if (summaryViews.volume != null) ViewUtil.setTextSize(summaryViews.volume, targetFontSize, true);
        if (summaryViews.value != null) ViewUtil.setTextSize(summaryViews.value, targetFontSize, true);

        // Retrieve the structure of the panel
        int dialogPageCount = (summaryViews.rowsPanel != null) ? summaryViews.rowsPanel.getChildCount() : 0;
        for (int i = 0; i < dialogPageCount; i++) {
            // Retrieve and apply the text size
            View dialogControl = summaryViews.rowsPanel.getChildAt(i);
            if (dialogControl instanceof Button) ViewUtil.setTextSize((Button) dialogControl, baseFontSize, true);
        }
    }

    public final void onContentReset() {
    }

    /**
     * Repaints the controls with theme-dependent colors after the base class handles the change,
     * then posts a table refresh.
     */
    @Override
    public final void onStateChanged(Theme targetScheme) {
        // Execute the base call
        super.onStateChanged(targetScheme);

        // Set the button styles
        if (this.views.resetButton != null) {
            // The reset button gets a 1 dp border in the separator color and the highlight panel
            // color for background slot 2.
            StringUtils.setBorder(this.views.resetButton, MarketHelper.metrics.dpToPx(1),
                    MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
            StringUtils.applyBackground(this.views.resetButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H), 2);
        }

        if (this.views.confirmButton != null) {
            // The confirm button uses the normal bid color for slot 1 and the darker bid color for
            // slots 2 and 3.
            int buyColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BID_N);
            StringUtils.applyBackground(this.views.confirmButton, buyColor, 1);
            StringUtils.applyBackground(this.views.confirmButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_BID_D), 2);
            StringUtils.applyBackground(this.views.confirmButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_BID_D), 3);
        }

        // Set the menu panels
        if (this.views.selectMenuPanel != null) {
            // Both menu panels are transparent in slot 1 and use the highlight panel color in slot
            // 2.
            StringUtils.applyBackground(this.views.selectMenuPanel, Color.TRANSPARENT, 1);
            StringUtils.applyBackground(this.views.selectMenuPanel, MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H), 2);
        }

        if (this.views.headerPanel != null) {
            StringUtils.applyBackground(this.views.headerPanel, Color.TRANSPARENT, 1);
            StringUtils.applyBackground(this.views.headerPanel, MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H), 2);
        }

        // Set the captions
        if (this.views.buySellCaption != null) this.views.buySellCaption.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB));
        if (this.views.statusCaption != null) this.views.statusCaption.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB));

        // Set the separator
        int separatorColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
        // The separator shares the border color used on the reset button.
        if (this.views.separatorView != null) this.views.separatorView.setBackgroundColor(separatorColor);

        // Request a refresh for the table view
        MarketHelper.runOnUiThread(new RefreshRunnable(this, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        // Execute the base call
        super.onResume();

        // Take the current client as the account
        final TradeState connection = this.connection;
        // The connection's current client id becomes the account used for filtering in
        // reloadDisplayedOrders and for requests.
        this.pendingSymbol = connection.currClientId;

        // Initialize the title
        this.setSearchQuery(!StringUtils.isEmpty(this.pendingText) ? this.pendingText : null);
        // Pending text is consumed once, so a later resume does not apply it again.
        this.pendingText = null;

        // Set up the topic listener
        final QuoteField ordersField = QuoteField.Orders;
        final DataStore dataStore = this.marketData;
        // Listening starts here and stops in onDestroyView, not in onPause.
        dataStore.addListener(this, ordersField);
        connection.subscribe(this, QuoteField.CurrClientID);
        // Pulls the store's current orders right away instead of waiting for the next event.
        this.onOrderEvent(ordersField, dataStore);
        // -1 selects the first range, seven days. setDateRange also reloads the list and sends a
        // request for the new window.
        this.setDateRange(-1);
    }

    @Override
    public final void onPause() {
        // Execute the base call
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        // Execute the base call
        super.onDestroyView();

        // Remove the handler and listener(s)
        this.dismissPopup();
        // Removing both listeners pairs with their registration in onResume.
        this.marketData.removeListener(this);
        QuoteField unsubField = QuoteField.CurrClientID;
        this.connection.unsubscribe(this, unsubField);

        // Destroy the current content(s)
        if (this.views.popupDialog != null) this.views.popupDialog = null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    // endregion

    // region Design Declarations

    public final void initStatusFilters() {
        // Only All and Completed are offered. Their positions here are their positions in the
        // status select.
        synchronized (this.statusFilters) {
            if (this.statusFilters.size() > 0) this.statusFilters.clear();
            this.statusFilters.add(StatusFilter.All);
            this.statusFilters.add(StatusFilter.Completed);
        }
    }

    public final void initDateRanges() {
        // Offered window lengths in days. The first, 7, is the default that setDateRange uses for
        // non-positive input.
        synchronized (this.dateRanges) {
            this.dateRanges.clear();
            this.dateRanges.add(7);
            this.dateRanges.add(30);
            this.dateRanges.add(60);
        }
    }

    // endregion

    // region Actions

    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        // Release the bound order
        OrderHolder orderHolder = (OrderHolder) ((holder instanceof OrderHolder) ? holder : null);
        // Clearing the order keeps a recycled row from holding the previous order until it is
        // bound again.
        if (orderHolder != null) orderHolder.setOrder(null);
    }

    /**
     * Finds a name in three steps. It uses the all-stocks caption when no code is searched;
     * otherwise the localized long name of the first displayed order; otherwise the stock info
     * from the connection. The name stays empty if no step finds one.
     */
    public final void refreshSymbolLabels() {
        // Set the code
        String stockName = StringUtils.isEmpty(this.pendingTitle) ? MarketHelper.getString(StringIds.LBL_ALL_STOCK) : "";
        Market exchange = MarketHelper.getExchange(this.pendingTitle);
        // The exchange derived from the search code decides both the formatted code and the
        // exchange label.
        String formattedCode = DisplayFormats.formatStockCode(this.pendingTitle, exchange);

        // Check for the stock name
        if (StringUtils.isEmpty(stockName) && this.displayedOrderKeys.size() > 0) {
            // Retrieve the order key
            String orderKey = StringUtils.firstOf(this.displayedOrderKeys);
            // displayedOrderKeys was filtered with the search text, so its first order is used as
            // the source of the stock name.
            Order2 order = this.marketData.getOrder(orderKey, false, false, false);
            if (order != null) stockName = order.longNames.localize(this.settings.language, Language.English);
        }

        // Translate the symbol
        if (StringUtils.isEmpty(stockName)) {
            // Retrieve the stock info
            final StockInfo stockInfo = this.connection.findStockInfo(this.pendingTitle);
            if (stockInfo != null) stockName = stockInfo.longNames.localize(this.settings.language, Language.English);
        }

        // Set the labels
        this.postTextUpdate((TextView) this.views.nameView, stockName);
        this.postTextUpdate((TextView) this.views.symbolView, formattedCode);
        // The exchange label is posted with the exchange style and the market it belongs to.
        this.postTextWithStatus((TextView) this.views.exchangeView, DisplayFormats.marketButtonLabel(exchange, false), StyleType.Exchange, exchange);
    }

    /**
     * Builds one label per entry of sideFilters, in order. SelectionsRunnable posts them with
     * target 0; the status labels use 1.
     */
    public final void refreshSideLabels() {
        // Retrieve all the values
        ArrayList<String> selections = new ArrayList<>();
        for (Side targetSide : this.sideFilters) {
            // Add the value
            String sideTitle = DisplayFormats.orderSideLabel(targetSide, false);
            selections.add(sideTitle);
        }

        // Set the selection values
        MarketHelper.runOnUiThread(new SelectionsRunnable(this, selections, 0));
    }

    public final void refreshStatusLabels() {
        // Retrieve all the values
        ArrayList<String> selections = new ArrayList<>();
        // Each status filter's ordinal picks its caption. An ordinal outside 0 to 9 hits the
        // default case.
        for (StatusFilter targetStatus : this.statusFilters) {
            int statusResource;
            switch (targetStatus.ordinal()) {
                case 0:
                    statusResource = StringIds.LBL_ALL;
                    break;
                case 1:
                    statusResource = StringIds.LBL_STATUS_PFILLED;
                    break;
                case 2:
                    statusResource = StringIds.LBL_STATUS_QUEUED;
                    break;
                case 3:
                    statusResource = StringIds.LBL_STATUS_COMPLETED;
                    break;
                case 4:
                    statusResource = StringIds.LBL_STATUS_REJECTED;
                    break;
                case 5:
                    statusResource = StringIds.LBL_STATUS_PROCESS;
                    break;
                case 6:
                    statusResource = StringIds.LBL_STATUS_EXPIRED;
                    break;
                case 7:
                    statusResource = StringIds.LBL_STATUS_PAPPROVAL;
                    break;
                case 8:
                    statusResource = StringIds.LBL_STATUS_CANCELLED;
                    break;
                case 9:
                    statusResource = StringIds.LBL_STATUS_NEW_ORDER;
                    break;
                default:
                    statusResource = Integer.MIN_VALUE;
                    break;
            }

            // Add the value
            String statusTitle = (statusResource != Integer.MIN_VALUE) ? MarketHelper.getString(statusResource) : "";
            selections.add(statusTitle);
        }

        // Set the selection values
        MarketHelper.runOnUiThread(new SelectionsRunnable(this, selections, 1));
    }

    /**
     * An unknown side falls back to the first entry, All, before being stored. The selection is
     * posted on the UI thread with target 0.
     */
    public final void setSideFilter(Side targetSide) {
        // Retrieve the position in the list
        int index = this.sideFilters.indexOf(targetSide);
        if (index == -1) targetSide = StringUtils.firstOf(this.sideFilters);

        // Set the filter
        this.sideFilter = targetSide;

        // Update the selection
        MarketHelper.runOnUiThread(new SelectRunnable(this, index, 0));
    }

    /**
     * An unknown status falls back to the first entry, All, before being stored. The selection is
     * posted on the UI thread with target 1.
     */
    public final void setStatusFilter(StatusFilter targetStatus) {
        // Retrieve the position in the list
        int index = this.statusFilters.indexOf(targetStatus);
        if (index == -1) targetStatus = StringUtils.firstOf(this.statusFilters);

        // Set the filter
        this.statusFilter = targetStatus;

        // Update the selection
        MarketHelper.runOnUiThread(new SelectRunnable(this, index, 1));
    }

    /**
     * Applies a window ending at the start of the settings' current date. For 30, toDate becomes
     * that midnight and fromDate 30 days earlier. A non-positive value takes the first offered
     * length, and an empty dateRanges list leaves everything unchanged.
     */
    public final void setDateRange(int dayRange) {
        // Validate the current list
        if (this.dateRanges.size() == 0) return;

        // Set the date range
        this.dayRange = (dayRange > 0) ? dayRange : this.dateRanges.get(0);

        // Initialize the start and end date
        this.toDate = StringUtils.startOfDay(this.settings.getCurrentDate());
        // fromDate is final, so it is set by copying toDate into it and then stepping back
        // dayRange days.
        StringUtils.copyDate(this.fromDate, this.toDate, false);
        StringUtils.addDays(-1 * this.dayRange, this.fromDate);

        // Set the value in the selection
        final int index = this.dateRanges.indexOf(this.dayRange);
        // The range's position in dateRanges selects the matching entry of the date select on the
        // UI thread.
        MarketHelper.runOnUiThread(new ColorRunnable(index, 13, this));

        // Refresh the orders
        this.refreshDateLabels();
        // The labels, the list and the request all follow the new window, in that order.
        this.reloadDisplayedOrders();
        this.onRefreshRequest();
    }

    public final void refreshDateLabels() {
        // Initialize the controls
        String fromDateLabel = StringUtils.isEmptyDate(this.fromDate) ? "--" : DisplayFormats.formatDateField(FormatType.Date, this.fromDate);
        // An empty date is shown as "--" on either label.
        String toDateLabel = StringUtils.isEmptyDate(this.toDate) ? "--" : DisplayFormats.formatDateField(FormatType.Date, this.toDate);
        // In popup mode the to-label carries the whole range: from "A" and to "B" give "A - B".
        // Otherwise it shows only the end date.
        String dateRangeLabel = isPopupMode ? String.format(Locale.US, "%s - %s", fromDateLabel, toDateLabel) : toDateLabel;

        // Update the controls
        this.postTextUpdate((TextView) this.views.fromValue, fromDateLabel);
        this.postTextUpdate((TextView) this.views.toValue, dateRangeLabel);
    }

    public final void reloadDisplayedOrders() {
        // Initiate filtering
        final String searchTitle = this.pendingTitle;
        // Both values are read once, so the filter applies one consistent pair of search text and
        // account even if the fields change meanwhile.
        final String accountId = this.pendingSymbol;

        // Retrieve the filtered items
        ArrayList<String> filteredOrders;
        synchronized (this.orders) {
            // The filter runs under the orders lock, so onOrderEvent cannot rebuild the list
            // during the pass.
            filteredOrders = MarketHelper.filterList(this.orders, new TicketListener(this, searchTitle, accountId));
        }

        synchronized (this.displayedOrderKeys) {
            // Add the items in the data source
            if (this.displayedOrderKeys.size() > 0) this.displayedOrderKeys.clear();
            // A null filter result shows every order, unfiltered.
            this.displayedOrderKeys.addAll((filteredOrders != null) ? filteredOrders : this.orders);
        }

        // Sort the displayed orders
        if (this.displayedOrderKeys.size() > 0) {
            // Sorting uses OrderComparator with the descending sortOrder and mode 1. An empty list
            // skips the sort.
            Collections.sort(this.displayedOrderKeys, new OrderComparator(this, this.sortOrder, 1));
        }

        // Request a refresh to table view
        MarketHelper.runOnUiThread(new RefreshRunnable(this, 0));
    }

    /**
     * Does nothing when isSameCode finds the new code equal to the current one. Otherwise it
     * stores the code, reloads, relabels and re-queries.
     */
    public final void setSearchQuery(String searchQuery) {
        // Set the search query
        if (MarketHelper.isSameCode(this.pendingTitle, searchQuery)) return;
        // null is stored as the empty string, which makes the list cover every stock.
        this.pendingTitle = searchQuery != null ? searchQuery : "";

        // Reload and force refresh
        this.reloadDisplayedOrders();
        this.refreshSymbolLabels();
        this.onRefreshRequest();
    }

    @Override
    public final void onHeaderClick(UITableView tableView, int removedRow) {
    }

    @Override
    public final void onRowClick(UITableView tableView, int sectionIndex, int rowIndex) {

    }

    // endregion

    public final void dismissPopup() {
        // Dismisses only a dialog that exists and is showing. onDestroyView calls this before
        // dropping the dialog reference.
        if (this.views.popupDialog != null && this.views.popupDialog.isShowing()) {
            this.views.popupDialog.dismiss();
        }
    }
}
