/*
 * Shows a table of market indices in one of four groups (local, two world variants, industry) and
 * keeps it in step with a list quote whose code list names the rows. The constructor fills eleven
 * shared static column layouts, and pickColumnSet picks one of them from the display mode and the
 * current index type. A type change from the buttons or the picker dialog goes through
 * selectIndexType, indexKeyOf and loadIndex, which records pendingText and sends a symbol request.
 * A matching reply in onDataSubscribed becomes currentQuote. Its field events then reach
 * applyUpdate, which compares the code list with the current selection, updates cachedQuotes
 * (guarded by synchronizing on the map itself) and refills the adapter.
 */
package app.index;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.common.ArrayUtils;
import app.equity.hk.DetailViews;
import app.model.Entity;
import app.order.view.UiUpdateTask;
import app.model2.Quote;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.sync.ModuleRegistry;
import app.table.AmendListener;
import app.table.ChartStatics;
import app.text.StringUtils;
import app.types.OrderAction;
import app.types.QuoteField;
import app.enums.SortOrder;
import app.types.Theme;
import app.lang.Language;
import app.ui.summary.UiTask;
import app.util.MarketHelper;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Presents a view to display list of market indices.
 */
public class IndexFragment extends WorkspaceFragment implements AmendListener {

    /**
     * The layouts are static but are filled in the instance constructor, so every new
     * IndexFragment calls reset and the setters again on these same shared objects. In each layout
     * every setter gets exactly columnCount values, and fixedCount is 2 throughout; keep these
     * counts equal when editing a layout.
     */
    public static final ChartStatics indexTableDefault = new ChartStatics();
    /**
     * Eight columns: a trailing 5-unit column with field None and an empty header follows the
     * trade date, giving a total width of 150+500+105+5 = 760.
     */
    public static final ChartStatics localIndexTable = new ChartStatics();
    public static final ChartStatics hsiIndustryTable = new ChartStatics();
    public static final ChartStatics worldDelayTable = new ChartStatics();
    public static final ChartStatics worldLtdTable = new ChartStatics();
    public static final ChartStatics hsiIndexTable = new ChartStatics();
    /**
     * Its header list mixes string ids with -1 for the four None columns, where the other layouts
     * use an empty string.
     */
    public static final ChartStatics localIndexDetailTable = new ChartStatics();
    public static final ChartStatics worldIndexTable = new ChartStatics();
    public static final ChartStatics worldIndexDetailTable = new ChartStatics();
    public static final ChartStatics industryIndexTable = new ChartStatics();
    public static final ChartStatics industryTypeTable = new ChartStatics();

    /** The fields requested from the current quote. */
    public final ArrayList requestedColumns = new ArrayList();

    /** Handles user clicking the button. */
    public static void handleIndexClick(final IndexFragment owner, final View view) {
        // Uses reference identity for the world index container and equals for the two buttons.
        // Any other view falls through both branches and is ignored.
        if (view == (RelativeLayout) owner.viewHolder.worldIndexView) {
            // The picker is preselected with the current type before the dialog opens. When the
            // picker has not been built yet (n1 not run), the click does nothing.
            if (owner.indexPicker != null) {
                owner.indexPicker.setSelectedItem(owner.indexType);
                owner.selectorDialog.show();
            }
        } else if (view.equals((Button) owner.viewHolder.localIndexButton) || view.equals((Button) owner.viewHolder.hsiIndustryButton)) {
            // The tag is the IndexType set in onViewCreated, so a button without a tag would pass
            // null, which selectIndexType ignores.
            owner.selectIndexType((IndexType) view.getTag());
        }
    }

    /** The views. */
    public final DetailViews viewHolder = new DetailViews();

    // Indicates the index type.
    public IndexType indexType = IndexType.None;
    /**
     * Built in n1 with this fragment as owner and used as the content view of selectorDialog.
     */
    public IndexSelectPanel indexPicker;
    /**
     * Created only once, while the anchor view and content are set again on every n1 call.
     */
    public AnchoredDialog selectorDialog;

    /** The selected quote code. */
    public Quote currentQuote;

    /**
     * Maps each code string, exactly as passed to addCachedQuotes, to its Quote. Lookups elsewhere
     * scan the values with MarketHelper.isSameSecurity instead of using the key, so a code written
     * differently can still find its entry.
     */
    public final HashMap cachedQuotes = new HashMap();
    public TableBaseView tableView;
    public MarketListAdapter tableAdapter;

    /** Constructor. */
    public IndexFragment() {
        super();
        // Tags this workspace fragment with the index-list action before the shared layouts are
        // configured.
        mainType = OrderAction.IndexList;

        // The first of eleven layout blocks. Each one resets the object, then sets column count,
        // fixed and visible counts, widths, flags, fields, cell types, header ids and gravities in
        // that order.
        indexTableDefault.reset();
        indexTableDefault.columnCount = 7;

        indexTableDefault.fixedCount = 2;
        indexTableDefault.visibleCount = 7;
        indexTableDefault.setWidths(150, 100, 100, 100, 100, 100, 100);
        indexTableDefault.setFlags(false, false, false, false, false, false, false);

        indexTableDefault.setFields(
                QuoteField.LongName,
                QuoteField.Nominal,
                QuoteField.AFEFundFlow,
                QuoteField.NetChg,
                QuoteField.PctChg,
                QuoteField.Value,
                QuoteField.TradeDate
        );
        indexTableDefault.setCellTypes(
                3,
                3,
                4,
                4,
                4,
                4,
                3
        );
        indexTableDefault.setHeaders(
                StringIds.LBL_NAME,
                StringIds.LBL_LAST,
                StringIds.LBL_AFE_FF,
                StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG,
                StringIds.LBL_TOVER,
                StringIds.LBL_TRADE_DATE
        );
        indexTableDefault.setGravities(
                3,
                5, 5, 5, 5, 5, 5
        );

        localIndexTable.reset();
        localIndexTable.columnCount = 8;

        localIndexTable.fixedCount = 2;
        // Only 4 of the 8 columns are visible at once; with 2 fixed columns, the rest scroll
        // horizontally past them.
        localIndexTable.visibleCount = 4;
        localIndexTable.setWidths(150, 100, 100, 100, 100, 100, 105, 5);
        localIndexTable.setFlags(false, false, false, false, false, false, false, false);

        localIndexTable.setFields(
                QuoteField.LongName,
                QuoteField.Nominal,
                QuoteField.AFEFundFlow,
                QuoteField.NetChg,
                QuoteField.PctChg,
                QuoteField.Value,
                QuoteField.TradeDate,
                QuoteField.None
        );
        localIndexTable.setCellTypes(
                3,
                4,
                4,
                4,
                4,
                4,
                3,
                4
        );
        localIndexTable.setHeaders(
                StringIds.LBL_NAME,
                StringIds.LBL_LAST,
                StringIds.LBL_AFE_FF,
                StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG,
                StringIds.LBL_TOVER,
                StringIds.LBL_TRADE_DATE,
                ""
        );
        localIndexTable.setGravities(
                3,
                5,
                5,
                5,
                5,
                5,
                5,
                5
        );

        hsiIndustryTable.reset();
        hsiIndustryTable.columnCount = 6;

        hsiIndustryTable.fixedCount = 2;
        hsiIndustryTable.visibleCount = 6;
        hsiIndustryTable.setWidths(150, 100, 100, 100, 100, 200);
        hsiIndustryTable.setFlags(false, false, false, false, false, false);

        hsiIndustryTable.setFields(
                QuoteField.LongName,
                QuoteField.Nominal,
                QuoteField.NetChg,
                QuoteField.PctChg,
                QuoteField.TradeDate,
                QuoteField.None
        );
        hsiIndustryTable.setCellTypes(
                3,
                4,
                4,
                4,
                3,
                4
        );
        hsiIndustryTable.setHeaders(
                StringIds.LBL_NAME,
                StringIds.LBL_LAST,
                StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG,
                StringIds.LBL_TRADE_DATE,
                ""
        );
        hsiIndustryTable.setGravities(
                3,
                5, 5, 5, 5, 5
        );

        worldDelayTable.reset();
        worldDelayTable.columnCount = 6;

        worldDelayTable.fixedCount = 2;
        worldDelayTable.visibleCount = 4;
        worldDelayTable.setWidths(150, 100, 100, 100, 105, 5);
        worldDelayTable.setFlags(false, false, false, false, false, false);

        worldDelayTable.setFields(
                QuoteField.LongName,
                QuoteField.Nominal,
                QuoteField.NetChg,
                QuoteField.PctChg,
                QuoteField.TradeDate,
                QuoteField.None
        );
        worldDelayTable.setCellTypes(
                3,
                4,
                4,
                4,
                3,
                4
        );
        worldDelayTable.setHeaders(
                StringIds.LBL_NAME,
                StringIds.LBL_LAST,
                StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG,
                StringIds.LBL_TRADE_DATE,
                ""
        );
        worldDelayTable.setGravities(
                3,
                5,
                5,
                5,
                5,
                5
        );

        worldLtdTable.reset();
        worldLtdTable.columnCount = 6;

        worldLtdTable.fixedCount = 2;
        worldLtdTable.visibleCount = 6;
        worldLtdTable.setWidths(150, 100, 100, 100, 100, 200);
        worldLtdTable.setFlags(false, false, false, false, false, false);

        worldLtdTable.setFields(
                QuoteField.LongName,
                QuoteField.Nominal,
                QuoteField.NetChg,
                QuoteField.PctChg,
                QuoteField.TradeDate,
                QuoteField.None
        );
        worldLtdTable.setCellTypes(
                3,
                4,
                4,
                4,
                3,
                4
        );
        worldLtdTable.setHeaders(
                StringIds.LBL_NAME,
                StringIds.LBL_LAST,
                StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG,
                StringIds.LBL_TRADE_DATE,
                ""
        );
        worldLtdTable.setGravities(
                3,
                5,
                5,
                5,
                5,
                5
        );

        hsiIndexTable.reset();
        hsiIndexTable.columnCount = 6;

        hsiIndexTable.fixedCount = 2;
        hsiIndexTable.visibleCount = 4;
        hsiIndexTable.setWidths(150, 100, 100, 100, 105, 5);
        hsiIndexTable.setFlags(false, false, false, false, false, false);

        hsiIndexTable.setFields(
                QuoteField.LongName,
                QuoteField.Nominal,
                QuoteField.NetChg,
                QuoteField.PctChg,
                QuoteField.TradeDate,
                QuoteField.None
        );
        hsiIndexTable.setCellTypes(
                3,
                4,
                4,
                4,
                3,
                4
        );
        hsiIndexTable.setHeaders(
                StringIds.LBL_NAME,
                StringIds.LBL_LAST,
                StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG,
                StringIds.LBL_TRADE_DATE,
                ""
        );
        hsiIndexTable.setGravities(
                3,
                5,
                5,
                5,
                5,
                5
        );

        localIndexDetailTable.reset();
        localIndexDetailTable.columnCount = 7;

        localIndexDetailTable.fixedCount = 2;
        localIndexDetailTable.visibleCount = 7;
        localIndexDetailTable.setWidths(150, 100, 100, 100, 100, 100, 100);
        localIndexDetailTable.setFlags(false, false, false, false, false, false, false);

        // Only the first three columns carry data fields; the remaining four are None placeholders
        // that keep the count at seven.
        localIndexDetailTable.setFields(
                QuoteField.LongName,
                QuoteField.AFEFundFlow,
                QuoteField.Value,
                QuoteField.None,
                QuoteField.None,
                QuoteField.None,
                QuoteField.None
        );
        localIndexDetailTable.setCellTypes(
                3,
                4,
                4,
                4,
                4,
                4,
                4
        );
        localIndexDetailTable.setHeaders(
                StringIds.LBL_NAME,
                StringIds.LBL_AFE_FF,
                StringIds.LBL_TOVER,
                -1,
                -1,
                -1,
                -1
        );
        localIndexDetailTable.setGravities(
                3,
                5,
                5,
                5,
                5,
                5,
                5
        );

        worldIndexTable.reset();
        worldIndexTable.columnCount = 4;

        worldIndexTable.fixedCount = 2;
        worldIndexTable.visibleCount = 4;
        worldIndexTable.setWidths(150, 100, 100, 100);
        worldIndexTable.setFlags(false, false, false, false);

        worldIndexTable.setFields(
                QuoteField.LongName,
                QuoteField.AFEFundFlow,
                QuoteField.Value,
                QuoteField.None
        );
        worldIndexTable.setCellTypes(
                3,
                4,
                4,
                4
        );
        worldIndexTable.setHeaders(
                StringIds.LBL_NAME,
                StringIds.LBL_AFE_FF,
                StringIds.LBL_TOVER,
                ""
        );
        worldIndexTable.setGravities(
                3,
                5,
                5,
                5
        );

        worldIndexDetailTable.reset();
        worldIndexDetailTable.columnCount = 7;

        worldIndexDetailTable.fixedCount = 2;
        // Columns are narrower here (80 and 90 units after the 150-unit name column) and only 3
        // are visible, suiting the display modes that pickColumnSet maps to this layout.
        worldIndexDetailTable.visibleCount = 3;
        worldIndexDetailTable.setWidths(150, 80, 90, 90, 90, 90, 90);
        worldIndexDetailTable.setFlags(false, false, false, false, false, false, false);

        worldIndexDetailTable.setFields(
                QuoteField.LongName,
                QuoteField.Nominal,
                QuoteField.AFEFundFlow,
                QuoteField.NetChg,
                QuoteField.PctChg,
                QuoteField.Value,
                QuoteField.TradeDate
        );
        worldIndexDetailTable.setCellTypes(
                3,
                4,
                4,
                4,
                4,
                4,
                3
        );
        worldIndexDetailTable.setHeaders(
                StringIds.LBL_NAME,
                StringIds.LBL_LAST,
                StringIds.LBL_FF,
                StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG,
                StringIds.LBL_TOVER,
                StringIds.LBL_TRADE_DATE
        );
        worldIndexDetailTable.setGravities(
                3,
                5,
                5,
                5,
                5,
                5,
                5
        );

        industryIndexTable.reset();
        industryIndexTable.columnCount = 5;

        industryIndexTable.fixedCount = 2;
        industryIndexTable.visibleCount = 3;
        industryIndexTable.setWidths(150, 80, 90, 90, 90);
        industryIndexTable.setFlags(false, false, false, false, false);

        industryIndexTable.setFields(
                QuoteField.LongName,
                QuoteField.Nominal,
                QuoteField.NetChg,
                QuoteField.PctChg,
                QuoteField.TradeDate
        );
        industryIndexTable.setCellTypes(
                3,
                4,
                4,
                4,
                3
        );
        industryIndexTable.setHeaders(
                StringIds.LBL_NAME,
                StringIds.LBL_LAST,
                StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG,
                StringIds.LBL_TRADE_DATE
        );
        industryIndexTable.setGravities(
                3,
                5, 5, 5, 5
        );

        industryTypeTable.reset();
        industryTypeTable.columnCount = 3;

        industryTypeTable.fixedCount = 2;
        industryTypeTable.visibleCount = 3;
        industryTypeTable.setWidths(150, 80, 90);
        industryTypeTable.setFlags(false, false, false);

        industryTypeTable.setFields(
                QuoteField.LongName,
                QuoteField.AFEFundFlow,
                QuoteField.Value
        );
        industryTypeTable.setCellTypes(
                3,
                4,
                4
        );
        industryTypeTable.setHeaders(
                StringIds.LBL_NAME,
                StringIds.LBL_FF,
                StringIds.LBL_TOVER
        );
        industryTypeTable.setGravities(
                3,
                5, 5
        );

        // Clearing first keeps the list at one entry even if constructor logic runs again on this
        // instance.
        requestedColumns.clear();
        requestedColumns.add(QuoteField.RicList);
    }

    /** Adds the specified codes to the selection and caches their quotes. */
    public final void addCachedQuotes(final ArrayList symbols) {
        // Returns before addSelectedCodes, so an empty list changes neither the selection nor the
        // cache.
        if (symbols.size() == 0) {
            return;
        }

        // The false flag is passed through unchanged; the codes join the selection before their
        // quotes are cached.
        addSelectedCodes(symbols, false);

        synchronized (cachedQuotes) {
            for (final Iterator it = symbols.iterator(); it.hasNext(); ) {
                final String code = (String) it.next();
                // Each code's quote comes from the shared quoteStore. When the core is ready the
                // cache holds a clone, so later edits to the store's instance do not reach the
                // table rows. Otherwise the store's own instance is cached. A duplicate code just
                // overwrites its earlier entry.
                final Quote quote = quoteStore.obtainQuote(code, true);
                cachedQuotes.put(code, isCoreReady() ? (Quote) quote.clone() : quote);
            }
        }
    }

    /** Applies an update of the given field of the quote to the cached quotes and the table. */
    public final void applyUpdate(final QuoteField dataKey, final Quote quote, final boolean requestUpdate) {
        // Skip unwanted update
        if (viewHolder != null && quote != null && dataKey != QuoteField.None) {
            // Only the field with this ordinal causes any work; every other field update is
            // dropped. The quote's codes are copied so that the filters below and findQuotesFor
            // work on a private list.
            if (dataKey.ordinal() == 126) {
                final ArrayList newRecords = new ArrayList(quote.codes);
                // selectedRecords is what gets cached and requested below, and unselectedRecords
                // is what gets removed. Both are derived from the same snapshot of new codes.
                final ArrayList selectedRecords = filterNotSelected(newRecords);
                final ArrayList unselectedRecords = filterUnmatchedSelected(newRecords);

                if (unselectedRecords.size() != 0) {
                    // Codes leave the selection before their cached quotes are removed, and both
                    // happen before the new codes are added. A code present in both sets is
                    // therefore removed and then cached again.
                    removeSelectedCodes(unselectedRecords);

                    synchronized (cachedQuotes) {
                        for (final Iterator it = unselectedRecords.iterator(); it.hasNext(); ) {
                            final String code = (String) it.next();
                            Quote result = null;

                            // Linear scan per removed code, matching by isSameSecurity; only the
                            // first match is removed, and it is removed by its symbol.
                            for (final Iterator ii = cachedQuotes.values().iterator(); ii.hasNext(); ) {
                                final Quote record = (Quote) ii.next();

                                if (MarketHelper.isSameSecurity(record.symbol, code)) {
                                    result = record;
                                    break;
                                }
                            }

                            if (result != null) {
                                cachedQuotes.remove(result.symbol);
                            }
                        }
                    }
                }

                addCachedQuotes(selectedRecords);

                // requestUpdate is false when setCurrentQuote replays fields and true for live
                // events from onEvent, so only live changes send removal and request lists (both
                // with kind 5).
                if (requestUpdate) {
                    dispatchSelectedCodes(unselectedRecords, 5);
                    dispatchRequestList(selectedRecords, 5);
                }

                // Refresh table
                if (tableAdapter != null) {
                    // The column set is picked again on every refresh because indexType or the
                    // display mode may have changed since the adapter was built.
                    tableAdapter.setColumnSet(pickColumnSet());
                    // The rows follow the order of the quote's code list, not the order of
                    // cachedQuotes.
                    tableAdapter.refreshData(findQuotesFor(newRecords));
                }
            }
        }
    }

    /**
     * Returns one Quote per input code, in input order. A cached quote matching by isSameSecurity
     * is used when there is one; otherwise a fresh Quote(code) is made when the core is ready, or
     * the store's quote is fetched. Example: codes [A, B] with only A cached give [cached A, new
     * Quote(B)]. Locks are taken on the list first, then on cachedQuotes.
     */
    public final ArrayList findQuotesFor(final ArrayList predefinedRecords) {
        final ArrayList result = new ArrayList();

        synchronized (predefinedRecords) {
            if (predefinedRecords.size() > 0) {
                for (final Iterator it = predefinedRecords.iterator(); it.hasNext(); ) {
                    final String key = (String) it.next();
                    Quote record = null;

                    synchronized (cachedQuotes) {
                        for (final Iterator ii = cachedQuotes.values().iterator(); ii.hasNext(); ) {
                            final Quote cache = (Quote) ii.next();

                            if (MarketHelper.isSameSecurity(cache.symbol, key)) {
                                record = cache;
                                break;
                            }
                        }
                    }

                    // The fallback quote is not put into cachedQuotes, so later calls build or
                    // fetch it again.
                    if (record == null) {
                        record = isCoreReady() ? new Quote(key) : quoteStore.obtainQuote(key, true);
                    }

                    result.add(record);
                }
            }
        }

        return result;
    }

    @Override
    public final void markPendingRefresh() {
        // Marks the refresh as pending and asks the table view to schedule a redraw before the
        // index type is worked out.
        isPendingRefresh = true;

        if (tableView != null) {
            tableView.scheduleRefresh(true);
        }

        // The local value ends up as pendingText when that is non-empty, otherwise as the stored
        // pendingCode. The field is set from pendingText only when it was empty. Example:
        // pendingText null and field "M#/WRLD" give a local value of "M#/WRLD", so the type
        // becomes WORLD_INDEX_DELAY.
        String pendingCode = pendingText;

        if (StringUtils.isEmpty(this.pendingCode)) {
            this.pendingCode = pendingText;
        } else if (StringUtils.isEmpty(pendingCode)) {
            pendingCode = this.pendingCode;
        }

        final boolean refreshRemote = !StringUtils.isEmpty(pendingCode);
        // With no pending code the current type is kept, and None falls back to LOCAL_INDEX, so a
        // plain refresh after onPendingRefreshDone shows the local list.
        IndexType targetIndex = indexType.equals(IndexType.None) ? IndexType.LOCAL_INDEX : indexType;

        if (refreshRemote) {
            IndexType matched;

            // Reverses indexKeyOf, and accepts both local-index spellings. Any code not listed
            // yields None; indexKeyOf(None) then returns null and loadIndex exits, so nothing is
            // loaded.
            if (pendingCode == null) {
                matched = IndexType.None;
            } else if (pendingCode.equals("M#LIDX.HK") || pendingCode.equals("M#/LIDX.HK")) {
                matched = IndexType.LOCAL_INDEX;
            } else if (pendingCode.equals("M#/WRLD")) {
                matched = IndexType.WORLD_INDEX_DELAY;
            } else if (pendingCode.equals("M#/CLS.WRLD")) {
                matched = IndexType.WORLD_INDEX_LTD;
            } else if (pendingCode.equals("M#IND.HK")) {
                matched = IndexType.HSI_INDUSTRY;
            } else {
                matched = IndexType.None;
            }

            targetIndex = matched;
        }

        indexType = targetIndex;

        // Labels are refreshed after indexType is assigned, because refreshLabels reads it for the
        // world type suffix.
        refreshLabels();

        final String originalText = indexKeyOf(indexType);

        boolean coreReady = isCoreReady();

        if (coreReady) {
            // Controller data is refreshed without the full flag, and only when the core is ready,
            // before the new index list is requested.
            refreshControllerData(false);
        }

        loadIndex(originalText);
    }

    /** Retrieves index-specified content. */
    public final void loadIndex(final String indexCode) {
        // A null or empty code means there is nothing to load, for example when the type is None.
        if (StringUtils.isEmpty(indexCode)) {
            return;
        }

        if (!StringUtils.isEmpty(indexCode)) {
            boolean coreReady = isCoreReady();
            // The UI task (kind 7) is queued first. pendingText is then set before the request
            // goes out, so that onDataSubscribed can match the reply against it.
            MarketHelper.runOnUi(new UiUpdateTask(this, coreReady, 7), activity);
            pendingText = indexCode;
            dispatchSymbolTextRaw(pendingText, 2);
        }
    }

    @Override
    public final void onPendingRefreshDone(final boolean success) {
        // The parent always receives true here, whatever the success argument was.
        super.onPendingRefreshDone(true);

        if (selectorDialog != null && selectorDialog.isShowing()) {
            selectorDialog.dismiss();
        }

        isCoreReady();
        // Clearing the current quote detaches its observer, releases the selected codes and
        // empties cachedQuotes. The remaining lines then reset pendingCode, the date and the index
        // type.
        setCurrentQuote(null);

        this.pendingCode = null;

        StringUtils.clearTime(currentDate);

        // Returning to None makes the next markPendingRefresh without a pending code fall back to
        // LOCAL_INDEX.
        indexType = IndexType.None;

        if (tableView != null) {
            tableView.refreshVisibleItems();
        }
    }

    @Override
    public final void onReadyChanged() {
        if (tableView != null && tableAdapter != null) {
            // Measured sizes are 0 until the view has been through a measure pass, so the adapter
            // then gets a zero size until this runs again.
            final int w = tableView.getMeasuredWidth();
            final int h = tableView.getMeasuredHeight();

            tableAdapter.setViewSize(w, h);
            tableView.refreshLayout();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        updateRemark();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStateChanged(final Theme theme) {
        super.onStateChanged(theme);
        // Labels are rebuilt first, and the shared tab indicator color is then applied to both
        // buttons and both world labels.
        refreshLabels();

        // Common standard colors
        final int text = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TAB_INDICATOR);
        applyTextColor((Button) viewHolder.localIndexButton, text);
        applyTextColor((Button) viewHolder.hsiIndustryButton, text);
        applyTextColor(viewHolder.worldIndexLabel, text);
        applyTextColor(viewHolder.worldIndexTypeLabel, text);
        applyThemeTextColor(viewHolder.remarkView, ColorRes.FGCOLOR_TABLE_REMARK);
        applyThemeBackground(viewHolder.remarkView, ColorRes.BGCOLOR_TABLE_REMARK);

        // The same separator color goes to all three tab separators.
        final int sepRes = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
        applyBackgroundColor((View) viewHolder.localSeparator, sepRes);
        applyBackgroundColor((View) viewHolder.worldSeparator, sepRes);
        applyBackgroundColor((View) viewHolder.industrySeparator, sepRes);

        // Picker dialog theme
        if (indexPicker != null) {
            indexPicker.applyTheme(theme);
        }

        // The picker and the table view receive the theme themselves; this method does not recolor
        // them.
        if (tableView != null) {
            tableView.applyTheme(theme);
        }
    }

    @Override
    public final void onDataSubscribed(final Entity entity, final Quote quote) {
        // Only entities with level ordinal 1 whose text matches the outstanding pendingText count;
        // other replies are ignored.
        if (ArrayUtils.ordinalOf(entity.level) == 1 && MarketHelper.isSameSecurity(pendingText, entity.text)) {
            // Switches quotes when the stored code differs from the requested one, or when the
            // entity is active. A repeat request for the code already held, with an inactive
            // entity, keeps the existing quote.
            if (!MarketHelper.isSameSecurity(this.pendingCode, pendingText) || entity.active) {
                setCurrentQuote(quote);
                setCurrentDate(null);
            }

            // pendingCode keeps the symbol actually shown, so onRefreshRequest and
            // markPendingRefresh can reload it. Clearing pendingText makes later replies for the
            // same request fail the match above.
            this.pendingCode = currentQuote != null ? currentQuote.symbol : null;
            pendingText = null;

            isCoreReady();
            MarketHelper.runOnUi(new UiUpdateTask(this, false, 7), activity);
        }
    }

    /** Sets the current quote to the specified one. */
    public final void setCurrentQuote(final Quote quote) {
        // Teardown order: the observer is removed first so no field events arrive midway. The old
        // selection (kind 5) and the old symbol (kind 2) are then dispatched, the selection is
        // cleared and the cache is emptied under its lock.
        if (currentQuote != null) {
            currentQuote.removeObserver(this);
            dispatchSelectedCodes(copySelectedCodes(), 5);
            dispatchSymbolRequest(currentQuote.symbol, 2);
            currentQuote = null;
            clearSelectedCodes();
            synchronized (cachedQuotes) {
                cachedQuotes.clear();
            }
        }

        if (quote != null) {
            // Cloned when the core is ready, so the observer is attached to this fragment's own
            // copy.
            currentQuote = isCoreReady() ? (Quote) quote.clone() : quote;
            currentQuote.addObserver(this, requestedColumns);
        }

        // With no current quote, an empty Quote("") stands in, so the replay below still runs and
        // refreshes the table from that quote's codes.
        final Quote target = currentQuote != null ? currentQuote : new Quote("");
        final Iterator iter = requestedColumns.iterator();

        while (iter.hasNext()) {
            final QuoteField column = (QuoteField) iter.next();

            // requestUpdate is false, so this replay changes the cache and the table but sends no
            // removal or request lists.
            applyUpdate(column, target, false);
        }

        updateRemark();
    }

    /** Updates the remark content. */
    public final void updateRemark() {
        if (viewHolder == null) {
            return;
        }

        // Integer.MIN_VALUE means no remark: it gives empty text and a zero-height remark bar.
        int remarkId = Integer.MIN_VALUE;

        // When the core is ready only WORLD_INDEX_LTD gets a remark. Otherwise LOCAL_INDEX and
        // WORLD_INDEX_DELAY share the delay remark, and LTD keeps its own. HSI_INDUSTRY and None
        // never show one.
        if (isCoreReady()) {
            switch (indexType) {
            case LOCAL_INDEX:
            case WORLD_INDEX_DELAY:
                break;

            case WORLD_INDEX_LTD:
                remarkId = StringIds.LBL_UPDATE_LAST_TD_REMARK;
                break;

            case HSI_INDUSTRY:
                break;

            default:
                break;
            }
        } else {
            switch (indexType) {
            case LOCAL_INDEX:
            case WORLD_INDEX_DELAY:
                remarkId = StringIds.LBL_UPDATE_DELAY_REMARK;
                break;

            case WORLD_INDEX_LTD:
                remarkId = StringIds.LBL_UPDATE_LAST_TD_REMARK;
                break;

            case HSI_INDUSTRY:
                break;

            default:
                break;
            }
        }

        if (viewHolder.remarkView != null) {
            final String content = remarkId == Integer.MIN_VALUE ? "" : MarketHelper.getString2(remarkId);

            setViewText(viewHolder.remarkView, content);
            applyDisplayMode();

            final int h = MarketHelper.appSettings.dpToPx(30);
            // The cast requires remarkView's parent to be a RelativeLayout. The height is 30dp
            // when a remark exists and 0 otherwise; the params are applied later on the UI thread
            // with kind 1.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.remarkView.getLayoutParams();
            lp.height = remarkId == Integer.MIN_VALUE ? 0 : h;
            lp.bottomMargin = 0;
            MarketHelper.runOnUi(new UiUpdateRunnable(this, 1, lp), activity);

            // The footer was inflated with the list view as parent, so it carries AbsListView
            // params. Its height is forced to 0 here and applied on the UI thread with kind 2.
            AbsListView.LayoutParams lp2 = (AbsListView.LayoutParams) ((View) viewHolder.footerView).getLayoutParams();
            lp2.height = 0;
            MarketHelper.runOnUi(new UiUpdateRunnable(this, 2, lp2), activity);
        }
    }

    @Override
    public final void q1() {
    }

    @Override
    public final View n1(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Layout mode 3 selects the compact layout here, the narrower picker below and the short
        // labels in refreshLabels.
        boolean isSmallPanel = settings.layoutMode == 3;

        final View result = inflater.inflate(
                isSmallPanel ? LayoutIds.index_hkphone_view_ctrl : LayoutIds.index_view_ctrl,
                container,
                false);
        viewHolder.remarkView = (TextView) result.findViewById(ViewIds.view_TableRemark);
        tableView = (TableBaseView) result.findViewById(ViewIds.view_TableContent);

        if (tableView != null) {
            // The adapter takes its column set straight away from pickColumnSet, which returns
            // null while indexType is None.
            tableAdapter = new MarketListAdapter(activity, tableView.content.listView, 0);
            tableAdapter.setColumnSet(pickColumnSet());
            tableView.setAdapter(tableAdapter);

            // The footer is inflated against the list view but not attached; onViewCreated adds
            // it.
            viewHolder.footerView = inflater.inflate(
                    LayoutIds.ws_snap_footer,
                    tableView.content.listView,
                    false);
        }

        viewHolder.localIndexButton = (Button) result.findViewById(ViewIds.btn_LocalIndex);
        viewHolder.hsiIndustryButton = (Button) result.findViewById(ViewIds.btn_HSIIndustry);
        viewHolder.worldIndexView = (RelativeLayout) result.findViewById(ViewIds.view_WorldIndex);
        viewHolder.worldIndexLabel = (TextView) result.findViewById(ViewIds.textView_WorldIndex);
        viewHolder.worldIndexTypeLabel = (TextView) result.findViewById(ViewIds.textView_WorldIndexType);
        viewHolder.indicator = (ImageView) result.findViewById(ViewIds.notation_SelectedIndicator);
        viewHolder.localSeparator = result.findViewById(ViewIds.view_sep_local);
        viewHolder.worldSeparator = result.findViewById(ViewIds.view_sep_world);
        viewHolder.industrySeparator = result.findViewById(ViewIds.view_sep_industry);

        // The picker and dialog share one size: 220 by 105 in compact mode, otherwise 260 by 105.
        final int w = isSmallPanel ? 220: 260;
        final int h = 105;

        indexPicker = new IndexSelectPanel(activity);
        indexPicker.setSize(w, h);
        indexPicker.owner = this;

        if (selectorDialog == null) {
            selectorDialog = new AnchoredDialog(activity);
            selectorDialog.setSize(w, h);
        }

        // The anchor is set again on each call because the view was just inflated, while the
        // dialog itself may be left from an earlier view.
        selectorDialog.anchorView = (RelativeLayout) viewHolder.worldIndexView;
        selectorDialog.alignment = 2;
        selectorDialog.setContentView(indexPicker);

        return result;
    }

    @Override
    public final void onCellClick(final View target, final int position, final QuoteField column) {
    }

    @Override
    public final void onSortChanged(final QuoteField column, final SortOrder order) {
    }

    @Override
    public final void setCurrentDate(final Date input) {
        // The input date is not used; the parent is given null and currentDate is filled from the
        // market data business date.
        super.setCurrentDate(null);

        if (StringUtils.isUnset(null)) {
            currentDate.setTime(marketData.getBusinessDate().getTime());
        }

        // The refresh flag comes from whether the stored pendingCode is path-like.
        refreshController(MarketHelper.isPathLike(this.pendingCode));
    }

    @Override
    public final void onRowClick(final View target, final int position, final int category) {
    }

    @Override
    public final void l1(Context activity) {
        // Hands the context straight to the parent.
        super.l1(activity);
    }

    @Override
    public final void m1(Bundle savedInstanceState) {
        // Hands the saved state straight to the parent.
        super.m1(savedInstanceState);
    }

    @Override
    public final void onLayoutChanged(final Language lang) {
        // The title width is updated first, then the labels and the remark are rebuilt in the new
        // language.
        updateTitleWidth();

        // Update labels
        refreshLabels();
        updateRemark();

        // Update indexes
        if (indexPicker != null) {
            // The picker has its own labels, so it must be refreshed separately.
            indexPicker.refreshLabels();
        }

        if (tableView != null) {
            tableView.updateChildrenData(lang);
        }
    }

    @Override
    public final void refresh() {
        // Full controller data refresh, unlike the false flag used by type switches.
        refreshControllerData(true);
    }

    @Override
    public final void o1() {
        // Only sets H.
        H = true;
    }

    @Override
    public final void p1() {
        if (tableView != null) {
            // The adapter is detached from the table view before H is set.
            tableView.setAdapter(null);
        }

        H = true;
    }

    @Override
    public final void onDestroyView() {
        // Defers to the parent.
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Defers to the parent.
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Labels are rebuilt on resume, so a change of layout mode or language made meanwhile
        // takes effect.
        refreshLabels();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (tableView != null) {
            // The fragment becomes the table's presenter, which routes the empty cell, row and
            // sort callbacks here.
            tableView.presenter = this;

            final View footer = (View) viewHolder.footerView;

            // Added only when the list has no footer yet, so recreating the view does not stack
            // duplicate footers.
            if (footer != null && tableView.content.listView.getFooterViewsCount() == 0) {
                tableView.addFooter(footer);
            }
        }

        Button localButton = (Button) viewHolder.localIndexButton;

        if (localButton != null) {
            // The tag carries the IndexType that handleIndexClick passes to selectIndexType. The
            // world view gets no tag because it opens the picker instead.
            localButton.setTag(IndexType.LOCAL_INDEX);
            localButton.setOnClickListener(new ClickDispatcher(this, 0));
        }

        RelativeLayout worldView = (RelativeLayout) viewHolder.worldIndexView;

        if (worldView != null) {
            worldView.setOnClickListener(new ClickDispatcher(this, 1));
        }

        Button industryButton = (Button) viewHolder.hsiIndustryButton;

        if (industryButton != null) {
            industryButton.setTag(IndexType.HSI_INDUSTRY);
            industryButton.setOnClickListener(new ClickDispatcher(this, 2));
        }
    }

    /** Handles field updates of the current quote. */
    @Override
    public final void onEvent(final DataSource source, final QuoteField field) {
        // The parent handles the event first. Events from sources other than the current quote are
        // then ignored.
        super.onEvent(source, field);

        if (source instanceof Quote) {
            if (((Quote) source).equals(currentQuote)) {
                // Live updates pass true, so code list changes also send the removal and request
                // lists.
                applyUpdate(field, currentQuote, true);
            }
        }
    }

    public final void refreshLabels() {
        // Layout mode 3 uses the short label strings for all three tabs.
        final boolean isShortLabel = settings.layoutMode == 3;

        int backgroundRes =  MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_DEFAULT_BG);
        int backgroundPressedColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_SPINNER_HIGHLIGHT);

        // The tab background drawable and pressed color are applied on the UI thread by a task of
        // kind 13.
        MarketHelper.runOnUi(
                new UiTask(
                        this,
                        backgroundRes,
                        backgroundPressedColor,
                        13
                ), activity);

        int remarkIdLocal;

        // Only the two world types have a suffix label; every other type leaves the world type
        // text empty.
        switch  (indexType) {
        case WORLD_INDEX_DELAY:
            remarkIdLocal = StringIds.LBL_IDX_WORLD_DELAY;
            break;
        case WORLD_INDEX_LTD:
            remarkIdLocal = StringIds.LBL_IDX_WORLD_LTD;
            break;
        default:
            remarkIdLocal = Integer.MIN_VALUE;
            break;
        }

        String updTime = "";

        if (remarkIdLocal != Integer.MIN_VALUE) {
            final String posFix = MarketHelper.getString2(remarkIdLocal);
            // Wrapped in parentheses with Locale.US, so "X" becomes "(X)" in every language.
            updTime = String.format(Locale.US, "(%s)", posFix);
        }

        setViewText((Button) viewHolder.localIndexButton, MarketHelper.getString2(isShortLabel ? StringIds.LBL_IDX_LOCAL_S : StringIds.LBL_IDX_LOCAL));
        setViewText((Button) viewHolder.hsiIndustryButton, MarketHelper.getString2(isShortLabel ? StringIds.LBL_IDX_HSI_INDUSTRY_S : StringIds.LBL_IDX_HSI_INDUSTRY));
        setViewText(viewHolder.worldIndexLabel, MarketHelper.getString2(isShortLabel ? StringIds.LBL_IDX_WORLD_S : StringIds.LBL_IDX_WORLD));
        setViewText(viewHolder.worldIndexTypeLabel, updTime);

        // The same suffix is also posted with kind 0 after the texts are set directly.
        MarketHelper.post(new UiUpdateRunnable(this, 0, updTime));
    }

    @Override
    public final void onRefreshRequest() {
        // Reloads the last shown symbol. When pendingCode is null or empty, loadIndex does
        // nothing.
        loadIndex(this.pendingCode);
    }

    /**
     * Maps each index type to the list symbol that loadIndex requests, and is the inverse of the
     * matching in markPendingRefresh. LOCAL_INDEX has two spellings chosen by
     * ModuleRegistry.usesSlashCode. None, or any other value, gives null.
     */
    public final String indexKeyOf(final IndexType type) {
        String targetSymbol = null;

        switch (type) {
        case LOCAL_INDEX:
            targetSymbol = ModuleRegistry.usesSlashCode() ? "M#/LIDX.HK" : "M#LIDX.HK";
            break;
        case WORLD_INDEX_DELAY:
            targetSymbol = "M#/WRLD";
            break;
        case WORLD_INDEX_LTD:
            targetSymbol = "M#/CLS.WRLD";
            break;
        case HSI_INDUSTRY:
            targetSymbol = "M#IND.HK";
            break;
        default:
            break;
        }

        return targetSymbol;
    }

    /** Switches to the given index type and loads its list. */
    public final void selectIndexType(final IndexType input) {
        // Null and None are ignored. Selecting the type already shown is skipped only when the
        // core is not ready; when it is ready, selecting it again reloads the list. Evaluated as
        // null || None || (!ready && same).
        if (input == null || input.equals(IndexType.None) || !isCoreReady() && input == indexType) {
            return;
        }

        indexType = input;
        refreshLabels();

        final String originalText = indexKeyOf(indexType);

        boolean coreReady = isCoreReady();

        // Same sequence as the end of markPendingRefresh: labels, then controller data when the
        // core is ready, then the load.
        if (coreReady) {
            refreshControllerData(false);
        }

        loadIndex(originalText);
    }

    public final ChartStatics pickColumnSet() {
        ChartStatics result = null;
        // The display mode ordinal chooses one of three groups: 1, 3, 4 and 7; 8 alone; and all
        // others. Inside each group each of the four index types maps to a fixed layout, and None
        // leaves the result null.
        final int mode = ArrayUtils.ordinalOf(displayMode);

        if (mode == 1 || mode == 3 || mode == 4 || mode == 7) {
            switch (indexType) {
            case LOCAL_INDEX:
                result = indexTableDefault;
                break;
            case WORLD_INDEX_DELAY:
                result = hsiIndustryTable;
                break;
            case WORLD_INDEX_LTD:
                result = worldLtdTable;
                break;
            case HSI_INDUSTRY:
                result = localIndexDetailTable;
                break;
            default:
                break;
            }
        } else if (mode == 8) {
            switch (indexType) {
            case LOCAL_INDEX:
                // In mode 8 both world types share one layout, so changing between them there does
                // not change the columns.
                result = worldIndexDetailTable;
                break;
            case WORLD_INDEX_DELAY:
            case WORLD_INDEX_LTD:
                result = industryIndexTable;
                break;
            case HSI_INDUSTRY:
                result = industryTypeTable;
                break;
            default:
                break;
            }
        } else {
            switch (indexType) {
            case LOCAL_INDEX:
                result = localIndexTable;
                break;
            case WORLD_INDEX_DELAY:
                result = worldDelayTable;
                break;
            case WORLD_INDEX_LTD:
                result = hsiIndexTable;
                break;
            case HSI_INDUSTRY:
                result = worldIndexTable;
                break;
            default:
                break;
            }
        }

        // May return null for None; callers pass it straight to setColumnSet.
        return result;
    }
}
