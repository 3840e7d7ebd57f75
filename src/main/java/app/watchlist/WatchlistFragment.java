/*
 * Drives a watchlist table screen. It copies a bound WatchList's symbols into symbolList, sends
 * quote subscribe and unsubscribe requests in the way the current mode needs, and acts as data
 * source and listener for a UITableView that renders header and quote rows. setActiveWatchlist is
 * the binding point: it registers for symbol-list and editing-list events, which arrive through
 * onEvent and flow into applyUpdate. Edit mode, tracked by pendingLoad, switches the feed to the
 * editing list and turns row clicks into selection toggles on selectedSymbols. Resume rebuilds the
 * sort fields and binds the default watchlist; pause unbinds it and stops the popup auto-refresh
 * timer.
 */
package app.watchlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.mxworkspace.watchlist.UCWatchlistSelectView;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base.UiUpdateRunnable;

import app.derivatives2.MainViews;

import app.store.AppSettings;
import app.store.TradeState;

import app.common.ArrayUtils;

import app.util.MarketHelper;
import app.util.ViewUtil;

import app.text.StringUtils;

import app.lang.Language;

import app.config.UrlBuilder;

import app.model.Entity;

import app.quote.UiUpdateTask;

import app.banner.UiActionTask;

import app.base2.WorkspaceFragment;

import app.sync.ModuleRegistry;

import app.api.ApiRequest;

import app.log.Log2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

import app.model2.Quote;
import app.watchlist.WatchList;

import app.event.AccountInfo;
import app.event.EquityEvent;
import app.event.Event;

import app.types.AccountAction;
import app.types.ChartMode;
import app.types.ConnStatus;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;

import app.table.BaseViewHolder;
import app.list.ListListener;
import app.table.ListDataSource;

/**
 * As ListDataSource it supplies row counts, section counts and header and row holders. As
 * ListListener it receives row clicks, moves and row actions. The constructor sets its mainType to
 * OrderAction.Watchlist.
 */
public class WatchlistFragment extends WorkspaceFragment implements ListDataSource, ListListener
{

    public static final int DEFAULT_MODE = 0;
    /**
     * Caches the views found in onCreateView under reused field names: accountButton holds the
     * expand button, shareButton the select-all button, infoLabel the delete button, compositeCtrl
     * the mode button, refreshLayout the selection container and titleImage the popup dialog.
     */
    public final MainViews viewHolder = new MainViews(0);
    /**
     * resolveSortField returns this whatever the mode lists say; PctChg is also the first entry of
     * every list built by initSortFields.
     */
    public final QuoteField defaultSortField = QuoteField.PctChg;
    /**
     * Holds the bound watchlist's symbols, or its editing symbols while editing. applyUpdate
     * clears and refills it, and onRowMoved swaps entries in it, both under its own lock.
     */
    public final ArrayList symbolList = new ArrayList();
    /**
     * Rows are read from this list by position: getRowCount, bindRowHolder, onRowClick and
     * onSortChanged index into it, and toggleEditMode writes it back to the watchlist when editing
     * ends.
     */
    public final ArrayList displayedSymbols = new ArrayList();
    /**
     * Symbols ticked while editing. Every edit-mode transition empties it, and
     * updateSelectAllButton compares its size with displayedSymbols to pick the button label.
     */
    public final ArrayList selectedSymbols = new ArrayList();
    /**
     * Maps a layout mode integer to an ArrayList of the sort fields offered in that mode.
     * initSortFields rebuilds it on every resume.
     */
    public final HashMap sortFieldsByMode = new HashMap();
    /**
     * Chooses the sort-field list in resolveSortField and is copied to header and row holders; in
     * popup mode, value 2 selects the lite row layout.
     */
    public int layoutMode = 0;
    /**
     * Non-null only while the 5-second task is scheduled; setAutoRefreshEnabled creates and
     * cancels it.
     */
    public Timer autoRefreshTimer = null;
    /**
     * Non-null only while the one-second task is scheduled; setFpsTimerEnabled creates and cancels
     * it.
     */
    public Timer fpsTimer = null;
    /**
     * addPendingSymbol adds to it without duplicates and clearPendingSymbols empties it, both
     * under its own lock.
     */
    public final ArrayList pendingSymbols = new ArrayList();
    /**
     * Reset to the current time on a theme change and when the up/down color setting changes.
     */
    public Date lastUpdate = StringUtils.now();
    /**
     * None until onResumeExtra resolves one; after that, sort actions raised from rows replace it.
     */
    public QuoteField sortField = QuoteField.None;
    public AccountAction currentRequestType = AccountAction.None;
    /**
     * The watchlist currently registered with this fragment as listener; null between
     * onBeforePause and the next resume.
     */
    public WatchList activeWatchlist = null;
    /**
     * The watchlist bound on resume. onDataChanged sets it; outside popup mode, if it is still
     * null on resume, it is loaded from the local profile of the current mode.
     */
    public WatchList defaultWatchlist = null;
    /**
     * Only toggleEditMode changes it, and it can never become true in compact mode.
     */
    public boolean pendingLoad = false; // Whether the list is in edit mode
    public boolean editMode = false;
    /**
     * Counts the applyUpdate passes that changed the list or asked to be counted.
     */
    public int refreshCount = 0;

    /**
     * Marks the fragment's mainType as the watchlist action before any lifecycle call.
     */
    public WatchlistFragment()
    {
        new HashMap();
        mainType = OrderAction.Watchlist;
    }

    /**
     * Reads the snapshot flag (isCoreReady: a snapshot package refreshes on request, as on the
     * workspace watchlist) and updates the view state on the UI thread.
     */
    public final void refreshViewState()
    {
        boolean trading = isCoreReady();
        // StateUpdateTask gets the fragment, the flag and selector 0; setOverlayShown uses the
        // same task with selector 1.
        MarketHelper.runOnUi(new StateUpdateTask(this, trading, 0));
    }

    /**
     * Processes a watchlist or editing-list update and applies it to the
     * symbol list, then dispatches any required subscription request.
     *
     * @param field         Watchlist field type.
     * @param list          Source WatchList delivering the update, may be null.
     * @param notifyAdapter Whether to count a refresh even if nothing changed.
     */
    public final void applyUpdate(QuoteField field, WatchList list, boolean notifyAdapter)
    {
        // None carries no list to apply, so the call returns before the refresh count is touched.
        if (field == QuoteField.None)
            return;

        ArrayList symbols = null;
        boolean listChanged = false;

        // Branches on the field's ordinal; a field matching neither case goes straight to the
        // refresh counting at the end.
        switch (field.ordinal())
        {
            case 143:
                // Symbol list update
                if (list != null)
                    symbols = list.symbols;
                // While editing, symbolList keeps the editing symbols, but the subscription work
                // below still runs for the new symbol list.
                if (!pendingLoad)
                {
                    // Clear, then refill under the lock. A null or empty source leaves symbolList
                    // empty, and listChanged becomes true whenever anything was removed or added.
                    synchronized (symbolList)
                    {
                        if (symbolList.size() > 0)
                        {
                            symbolList.clear();
                            listChanged = true;
                        }
                        if (symbols != null && symbols.size() > 0)
                        {
                            symbolList.addAll(symbols);
                            listChanged = true;
                        }
                    }
                }
                // Compact view shows at most 4 symbols
                if (symbols != null && symbols.size() > 0 && subType == ChartMode.Compact)
                {
                    // For example, 7 symbols become a new list holding the first 4. Wrapping
                    // subList in a new ArrayList copies it, so the watchlist's own list is not
                    // tied to the result.
                    int maxSize = Math.min(4, symbols.size());
                    symbols = new ArrayList(symbols.subList(0, maxSize));
                }
                ArrayList symbolsToReadd = null;
                // Computed once here and used only in the trade-connected branch, where a core
                // that is not ready also sends the unsubscribe list through dispatchRequestList.
                boolean stockOnly = !isCoreReady();
                if (symbols != null)
                {
                    // Outside futures and stock-option modes, symbols in a disabled market or on a
                    // special exchange are dropped and the rest are normalized with mode 2;
                    // derivatives modes pass the raw list through.
                    if (!isFuturesMode() && !isStockOptsMode())
                    {
                        symbolsToReadd = new ArrayList();
                        if (symbols.size() > 0)
                        {
                            for (Object obj : symbols)
                            {
                                String sym = (String) obj;

                                if (!MarketHelper.isMarketEnabled(sym))
                                    continue;

                                if (!MarketHelper.isSpecialExchange(sym))
                                    symbolsToReadd.add(MarketHelper.normalizeSymbol(sym, Market.None, 2));
                            }
                        }

                    }
                    else
                    {
                        symbolsToReadd = symbols;
                    }
                }
                else
                    symbolsToReadd = new ArrayList();

                // Both lists are taken before clearSelectedCodes and addSelectedCodes run, so
                // moving these calls would change what the filters compare against. The results
                // become the unsubscribe and subscribe lists.
                ArrayList symbolsToUnsubscribe = filterNotSelected(symbolsToReadd);
                ArrayList symbolsToSubscribe = filterUnmatchedSelected(symbolsToReadd);

                clearSelectedCodes();

                if (isFuturesMode() || isStockOptsMode())
                {
                    // Requests go out only while the info or G2 connection is up; otherwise the
                    // selected codes stay cleared and nothing is added back.
                    if (isInfoConnected() || isG2Connected())
                    {
                        int j;
                        // Send requests in batches of 30 symbols
                        if (symbolsToSubscribe.size() != 0)
                        {
                            // j moves forward by the size of the batch just filled; for example,
                            // 65 symbols give batches of 30, 30 and 5. A null request from the
                            // builder skips sending that batch.
                            for (j = 0; j < symbolsToSubscribe.size();)
                            {
                                ArrayList batch = new ArrayList();
                                for (int k = j; k < symbolsToSubscribe.size() && batch.size() < 30; k++)
                                    batch.add((String) symbolsToSubscribe.get(k));
                                j += batch.size();
                                if (batch.size() > 0)
                                {
                                    ApiRequest overrirequest = Log2.buildSubscribeRequest(batch);
                                    if (overrirequest != null)
                                    {
                                        // Each request's AccountInfo carries the whole subscribe
                                        // list, not only the current batch.
                                        AccountInfo info = new AccountInfo(pendingSymbol);
                                        info.setSymbols(symbolsToSubscribe);
                                        sendUpdate(overrirequest, info);
                                    }
                                }
                            }
                        }
                        // Selected codes are registered again between the subscribe and
                        // unsubscribe passes, with the filtered list and the flag true.
                        addSelectedCodes(symbolsToReadd, true);
                        if (symbolsToUnsubscribe.size() != 0)
                        {
                            // Unsubscribes use the same 30-symbol batching, and again each
                            // AccountInfo carries the full unsubscribe list.
                            for (j = 0; j < symbolsToUnsubscribe.size();)
                            {
                                ArrayList batch = new ArrayList();
                                for (int i2 = j; i2 < symbolsToUnsubscribe.size() && batch.size() < 30; i2++)
                                    batch.add((String) symbolsToUnsubscribe.get(i2));
                                j += batch.size();
                                if (batch.size() > 0)
                                {
                                    ApiRequest overrirequest = Log2.buildUnsubscribeRequest(batch);
                                    if (overrirequest != null)
                                    {
                                        AccountInfo info = new AccountInfo(pendingSymbol);
                                        info.setSymbols(symbolsToUnsubscribe);
                                        sendUpdate(overrirequest, info);
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Stock mode needs the trade connection. Subscriptions go through
                    // dispatchSelectedCodes with 5, and unsubscriptions are sent only when the
                    // core is not ready.
                    if (isTradeConnected())
                    {
                        dispatchSelectedCodes(symbolsToSubscribe, 5);
                        addSelectedCodes(symbolsToReadd, true);
                        if (stockOnly)
                            dispatchRequestList(symbolsToUnsubscribe, 5);
                    }
                }
                break;
            case 144:
                // Editing list update, applied only in edit mode
                if (pendingLoad)
                {
                    // Same clear-then-refill as the symbol-list case, but taken from
                    // editingSymbols and with no subscription requests.
                    synchronized (symbolList)
                    {
                        if (symbolList.size() > 0)
                        {
                            symbolList.clear();
                            listChanged = true;
                        }
                        if (list != null && list.editingSymbols.size() > 0)
                        {
                            symbolList.addAll(list.editingSymbols);
                            listChanged = true;
                        }
                    }
                }
                break;
        }
        // notifyAdapter forces a count even when nothing changed; every internal caller except
        // onEvent passes true.
        if (notifyAdapter || listChanged)
            refreshCount++;
    }

    /**
     * Shows Select All while the selection and display sizes differ, and Deselect All once they
     * match. For example, 2 of 5 selected gives Select All and 5 of 5 gives Deselect All; an empty
     * display with nothing selected also gives Deselect All.
     */
    public final void updateSelectAllButton()
    {
        boolean showSelectAll = false;

        // Compare selected list with displayed list to decide label.
        synchronized (selectedSymbols)
        {
            // Locks are taken selectedSymbols first, then displayedSymbols; any other code that
            // nests these two locks should use the same order to avoid deadlock.
            synchronized (displayedSymbols)
            {
                showSelectAll = selectedSymbols.size() != displayedSymbols.size();
            }
        }

        String title = MarketHelper.getString2(showSelectAll ? StringIds.BTN_SELECT_All : StringIds.BTN_DESELECT_All);
        // The label text is handed to MarketHelper.runOnUi inside a UiUpdateTask with selector 2.
        MarketHelper.runOnUi(new UiUpdateTask(this, 2, title));
    }

    @Override
    public final void onConnectionUpdate()
    {
        // Only futures mode reacts; it reruns the symbol-list path of applyUpdate against the
        // bound watchlist.
        if (!isFuturesMode())
            return;
        applyUpdate(QuoteField.SymbolList, activeWatchlist, true);
    }

    /**
     * Handles row-level actions: popup anchor, order ticket, selection toggle or sort field.
     */
    @Override
    public final void onSortChanged(BaseViewHolder holder, int position, QuoteField actionField)
    {
        if (actionField != QuoteField.None)
        {
            // Position -1 is not a row; it opens the layout popup anchored at the holder's content
            // view.
            if (position == -1)
            // Show layout selection popup
                showSelectionPopup(holder.contentView, true);
            else
            {
                ArrayList displayedSymbols = this.displayedSymbols;
                String symbol = null;
                Market market = Market.None;
                switch (actionField.ordinal())
                {
                    // The ticket gets the quote's last price, or NaN when getQuote finds no quote
                    // for the symbol normalized with mode 2.
                    case 570:
                    {
                        // Open an order ticket for the row's symbol
                        if (position < displayedSymbols.size())
                            symbol = (String) displayedSymbols.get(position);

                        String normalizedSymbol = MarketHelper.normalizeSymbol(symbol, market, 2);
                        Quote quote = quoteStore.getQuote(normalizedSymbol, false);
                        double price = (quote != null) ? quote.lastPrice : Double.NaN;
                        openOrderTicket(normalizedSymbol, price);
                    }
                    break;

                    case 577:
                    {
                        // Toggle the row's selection
                        if (position > -1 && position < displayedSymbols.size())
                            symbol = (String) displayedSymbols.get(position);

                        // Selection keys are normalized with mode 4; bindRowHolder later matches
                        // them against quote codes through isSameSecurity.
                        String normalizedSymbol = MarketHelper.normalizeSymbol(symbol, market, 4);
                        if (!StringUtils.isEmpty(normalizedSymbol))
                        {
                            ArrayList selectedSymbols = this.selectedSymbols;
                            // Toggles membership: a present symbol is removed and an absent one
                            // added, so repeating the action restores the earlier state.
                            if (selectedSymbols.contains(normalizedSymbol))
                                selectedSymbols.remove(normalizedSymbol);
                            else
                                selectedSymbols.add(normalizedSymbol);
                            MarketHelper.runOnUi(new FieldSlot(this, 0));
                        }
                        updateSelectAllButton();
                    }
                    break;

                    default:
                        // Set new sort field
                        sortField = actionField;
                        // Any other action field becomes the sort field, and a FieldSlot with
                        // selector 0 is posted to redraw.
                        MarketHelper.runOnUi(new FieldSlot(this, 0));
                        break;
                }
            }
        }
    }

    @Override
    public final void onTradeUpdate()
    {
        // Only plain stock mode responds. Futures and stock-option modes rerun the same update
        // from onConnectionUpdate and onPositionUpdate instead.
        if (isFuturesMode() || isStockOptsMode())
            return;

        refreshViewState();
        applyUpdate(QuoteField.SymbolList, activeWatchlist, true);
    }

    @Override
    public final void onPositionUpdate()
    {
        if (!isStockOptsMode())
            return;

        // Stock-option mode refreshes the view state before applying the symbol list again, in the
        // same order as onTradeUpdate.
        refreshViewState();
        applyUpdate(QuoteField.SymbolList, activeWatchlist, true);
    }

    /**
     * Builds the table header view holder from the popup-mode or standard layout.
     */
    @Override
    public final BaseViewHolder createHeaderHolder(UITableView table, ViewGroup parent)
    {
        // Popup mode uses the mx header layout, otherwise the tc layout. Inflating with
        // attachToRoot false leaves attaching the view to the table.
        int layoutId = isPopupMode ? LayoutIds.mx_watchlist_header_ctrl : LayoutIds.tc_watchlist_header_ctrl;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public final void onRefreshRequest()
    {
        if (isFuturesMode() || isStockOptsMode())
            return;

        // Refresh applies only to stock mode and needs both core readiness and the trade
        // connection; otherwise the request is dropped.
        if (isCoreReady() && isTradeConnected())
        {
            // The overlay shown here is hidden again in onSubscribed when a result whose level
            // type is 4 arrives.
            setOverlayShown(true);
            // The codes are copied before being cleared so that the full current set can be
            // requested again.
            ArrayList symbols = copySelectedCodes();
            clearSelectedCodes();
            dispatchRequestList(symbols, 5);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible)
    {
        // setRefreshing(false) is called for any visibility change, whatever the visible flag is.
        UITableView table = (UITableView) viewHolder.tableView;
        if (table != null)
            table.setRefreshing(false);
    }

    @Override
    public final void onOrderUpdate()
    {
        // Each mode clears its selected codes on a different event: futures on order updates,
        // stock on cash updates and stock options on fund updates.
        if (!isFuturesMode())
            return;

        clearSelectedCodes();
    }

    @Override
    public final void onCashUpdate()
    {
        if (isFuturesMode() || isStockOptsMode())
            return;

        clearSelectedCodes();
    }

    /**
     * Stores the given watchlist as the default one and binds it if forced.
     */
    @Override
    public final void onDataChanged(Object data, boolean force)
    {
        if (data instanceof WatchList)
        {
            defaultWatchlist = (WatchList) data;
            // Without force, the new default is bound only at the next onResumeExtra.
            if (force)
                setActiveWatchlist(defaultWatchlist);
        }
    }

    @Override
    public final void onFundUpdate()
    {
        if (!isStockOptsMode())
            return;

        clearSelectedCodes();
    }

    // When the subscription result is received:
    @Override
    public final void onSubscribed(Entity bundle)
    {
        int actionLevel = ArrayUtils.typeOf(bundle.level);
        // Only a level of type 4 counts as completion: it hides the overlay and records the
        // result's date in marketData when the date is present.
        if (actionLevel == 4)
        {
            setOverlayShown(false);
            Date newUpdateTime = bundle.date;
            if (newUpdateTime != null)
                marketData.setLastUpdate(newUpdateTime);
        }
    }

    public final void setRefreshEnabled(boolean enabled)
    {
        // Sets the table flag directly; onViewCreated gives it its first value, false in compact
        // mode.
        UITableView table = (UITableView) viewHolder.tableView;
        if (table != null)
            table.refreshEnabled = enabled;
    }

    @Override
    public final void setOverlayShown(boolean canUpdate)
    {
        // The base class handles its overlay first; a StateUpdateTask with selector 1 then carries
        // the same flag to runOnUi.
        super.setOverlayShown(canUpdate);
        MarketHelper.runOnUi(new StateUpdateTask(this, canUpdate, 1));
    }

    /**
     * Binds the current sort field, layout mode and edit state to the header.
     */
    @Override
    public final void bindHeaderHolder(UITableView table, BaseViewHolder holder, int position)
    {
        HeaderViewHolder header = null;
        if (holder instanceof HeaderViewHolder)
            header = (HeaderViewHolder) holder;

        if (header != null)
        {
            // The header gets the sort field, the layout mode, and pendingLoad as isExpanded.
            // UiActionTask 18 is posted before updateLabels runs, and owner is set last.
            header.sortField = sortField;
            header.displayMode = layoutMode;
            header.isExpanded = pendingLoad;
            MarketHelper.runOnUi(new UiActionTask(18, header));
            header.updateLabels();
            header.owner = this;
        }
    }

    /**
     * Called by the framework when a list row is clicked.
     */
    @Override
    public final void onRowClick(UITableView table, int position, int offset)
    {
        String symbol = null;

        // Indexes displayedSymbols by offset, not position; an out-of-range offset leaves symbol
        // null.
        if (offset >= 0 && offset < displayedSymbols.size())
            symbol = (String) displayedSymbols.get(offset);

        if (pendingLoad)
        {
            // In edit mode, toggle the symbol's selection.
            ArrayList selectedSymbols = this.selectedSymbols;
            synchronized (selectedSymbols)
            {
                if (selectedSymbols.contains(symbol)) // is Selected
                    selectedSymbols.remove(symbol);
                else // is not
                    selectedSymbols.add(symbol);
            }

            // The whole table is reloaded so that every row redraws its selection image; then the
            // select-all label is recomputed.
            UITableView tableView = (UITableView) viewHolder.tableView;
            if (tableView != null)
                tableView.reloadData();
            updateSelectAllButton();
        }
        else
        {
            // Outside edit mode, stock mode routes a level-one quote action with the symbol as
            // payload, while derivatives modes open an order ticket with no price.
            if (!isFuturesMode() && !isStockOptsMode())
            {
                Event bundle = new Event();
                bundle.payload = symbol;
                routeWithDefaults(AccountAction.QuoteL1, bundle);
            }
            else
            {
                openOrderTicket(symbol, Double.NaN);
            }
        }
    }

    @Override
    public final void onLayoutChanged(Language lang)
    {
        // A language change recomputes the title width and reloads the labels of the selection
        // view.
        updateTitleWidth();
        UCWatchlistSelectView selectView = (UCWatchlistSelectView) viewHolder.selectView;
        if (selectView != null)
            selectView.refreshLabels();
    }

    /**
     * Applies the large font size to the selection view's labels.
     */
    @Override
    public final void onScaleChanged(float scale)
    {
        UCWatchlistSelectView selectView = (UCWatchlistSelectView) viewHolder.selectView;
        if (selectView != null)
        {
            // All three mode labels get the same scaled extra-large size; a missing label is
            // skipped.
            float size = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);
            android.support.v4.media.c_2 labels = selectView.modeLabels;
            TextView firstLabel = (TextView) labels.d;
            if (firstLabel != null)
                ViewUtil.setTextSize(firstLabel, size, true);
            TextView secondLabel = (TextView) labels.e;
            if (secondLabel != null)
                ViewUtil.setTextSize(secondLabel, size, true);
            TextView thirdLabel = (TextView) labels.f;
            if (thirdLabel != null)
                ViewUtil.setTextSize(thirdLabel, size, true);
        }
    }

    /**
     * Handles a drag-and-drop reorder operation in the symbol list.
     * Swaps the two positions in both {@code displayedSymbols} and {@code symbolList}.
     */
    @Override
    public final void onRowMoved(int dragPosition, int dropPosition)
    {
        // The drop position is used as the source and the drag position as the target. A swap is
        // symmetric, so this naming does not change the result.
        int fromPosition = dropPosition;
        int toPosition = dragPosition;
        // The bounds here are checked against displayedSymbols; symbolList gets its own size check
        // inside its lock, so if symbolList is shorter, only displayedSymbols is swapped.
        if (fromPosition < 0 || fromPosition >= displayedSymbols.size() || toPosition < 0 || toPosition >= displayedSymbols.size())
            return;

        {
            // This is a swap, not a move. Dragging row 0 to 3 exchanges entries 0 and 3, and rows
            // 1 and 2 stay where they are.
            int count = 0;
            synchronized (displayedSymbols)
            {
                count = displayedSymbols.size();
                if (count > 1 && fromPosition >= 0 && toPosition >= 0 && fromPosition != toPosition && fromPosition < count && toPosition < count)
                    Collections.swap(displayedSymbols, toPosition, fromPosition);
            }
            synchronized (symbolList)
            {
                count = symbolList.size();
                if (count > 1 && fromPosition >= 0 && toPosition >= 0 && fromPosition != toPosition && fromPosition < count && toPosition < count)
                    Collections.swap(symbolList, fromPosition, toPosition);
            }
        }
    }

    /**
     * Applies the new theme to the mode button and the selection view.
     */
    @Override
    public final void onStateChanged(Theme theme)
    {
        super.onStateChanged(theme);

        // Refresh the mode button icons for the new theme.
        MainViews viewHolder = this.viewHolder;
        // The normal and highlighted setting icons are looked up again for the new theme, and the
        // selection view then applies the theme.
        StringUtils.setImages((ImageButton) viewHolder.compositeCtrl, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_SETTING_N), MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_SETTING_H), 0);
        UCWatchlistSelectView selectView = (UCWatchlistSelectView) viewHolder.selectView;
        if (selectView != null)
            selectView.applyTheme(theme);

        // Resetting lastUpdate records the theme change, as onEvent does for the up/down color
        // setting.
        lastUpdate = StringUtils.now();
    }

    /**
     * Builds a row view holder; in popup mode with layout mode 2 the lite row layout is used.
     */
    @Override
    public final BaseViewHolder createRowHolder(UITableView table, RecyclerView parent)
    {
        boolean popup = isPopupMode;
        int rowLayoutId = popup ? LayoutIds.mx_watchlist_row_ctrl : LayoutIds.tc_watchlist_row_ctrl;
        // Popup mode with layoutMode 2 gives the lite row, popup mode with 0 or 1 gives the mx
        // row, and outside popup mode the tc row is used in every layout mode.
        int layoutId = popup && layoutMode == 2 ? LayoutIds.mx_watchlist_row_lite_ctrl : rowLayoutId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new QuoteViewHolder(view);
    }

    /** Sets the header holder's {@code owner} to this fragment. */
    @Override
    public final void onViewAttached(BaseViewHolder holder)
    {
        HeaderViewHolder header = null;
        if (holder instanceof HeaderViewHolder)
            header = (HeaderViewHolder) holder;

        if (header != null)
            header.owner = this;
    }

    @Override
    public final void onResumeExtra()
    {
        // initSortFields must run before resolveSortField, which reads the map it builds.
        refreshViewState();
        initSortFields();

        // Only a missing sort field is resolved, so a field chosen earlier survives the resume.
        // resolveSortField sets sortField itself, but this assignment replaces that with its
        // return value, defaultSortField.
        if (sortField == QuoteField.None)
            sortField = resolveSortField(layoutMode);

        // Popup mode starts the 5-second auto-refresh and keeps whatever default it was given.
        // Other modes load a local profile keyed by mode, only while no default is set.
        if (isPopupMode)
            setAutoRefreshEnabled(true);
        else if (defaultWatchlist == null)
        {
            String localProfileId = isFuturesMode() ? "LocalFuturesProfileID" : isStockOptsMode() ? "LocalStockOptsProfileID" : "LocalProfileID";
            defaultWatchlist = quoteCache.getProfile(localProfileId, 4, true);
        }
        // Binding happens on every resume and is undone by the unbind in onBeforePause.
        setActiveWatchlist(defaultWatchlist);
    }

    @Override
    public final void onBeforePause()
    {
        // setActiveWatchlist(null) ends with applyUpdate on a null list, which empties symbolList
        // and recomputes the requests against an empty target.
        setActiveWatchlist(null);
        if (isPopupMode)
            setAutoRefreshEnabled(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutIds.tc_watchlist_view_ctrl, container, false);
        headerViews.c = (ViewGroup) view;
        // Views are looked up once here and cached in viewHolder; the rest of the class reads them
        // from there.
        CustImageButton btnExpand = (CustImageButton) view.findViewById(ViewIds.btn_Expand);
        MainViews viewHolder = this.viewHolder;
        viewHolder.accountButton = btnExpand;
        viewHolder.tableView = (UITableView) view.findViewById(ViewIds.viewTable);
        viewHolder.editModeLayout = (RelativeLayout) view.findViewById(ViewIds.view_EditMode);
        viewHolder.shareButton = (Button) view.findViewById(ViewIds.btn_SelectAll);
        viewHolder.infoLabel = (Button) view.findViewById(ViewIds.btn_Delete);
        viewHolder.selectView = (UCWatchlistSelectView) view.findViewById(ViewIds.viewSelMode);
        viewHolder.refreshLayout = (RelativeLayout) view.findViewById(ViewIds.viewContainerSel);
        viewHolder.compositeCtrl = (ImageButton) view.findViewById(ViewIds.btnMode);
        return view;
    }

    public final void addPendingSymbol(String symbol)
    {
        synchronized (pendingSymbols)
        {
            // Null and duplicate symbols are ignored, so the list acts like a set that keeps
            // insertion order.
            if (symbol != null && !pendingSymbols.contains(symbol))
                pendingSymbols.add(symbol);
        }
    }

    @Override
    public final void o1()
    {
        H = true;
    }

    public final void setActiveWatchlist(WatchList watchlist)
    {
        // Before the old list's listener is removed, a new WatchList built only from its profile
        // id and display name goes through applyUpdate.
        if (activeWatchlist != null) // un-binding watchlist
        {
            WatchList oriWatchlist = new WatchList(activeWatchlist.profileId, activeWatchlist.displayName);
            applyUpdate(QuoteField.SymbolList, oriWatchlist, true);
            activeWatchlist.removeListener(this);
            activeWatchlist = null;
        }
        if (watchlist != null) // binding watchlist
        {
            activeWatchlist = watchlist;
            // Registers for both symbol-list and editing-list events; they reach onEvent, which
            // passes them to applyUpdate with notifyAdapter false.
            watchlist.addListener(this, QuoteField.SymbolList);
            activeWatchlist.addListener(this, QuoteField.EditingList);
        }
        // Runs for both binding and unbinding; with null it applies an empty list.
        applyUpdate(QuoteField.SymbolList, activeWatchlist, true);
    }

    @Override
    public final void onHeaderClick(UITableView table, int position)
    {
    }

    @Override
    public final void p1()
    {
        MainViews viewHolder = this.viewHolder;
        // The dialog reference is dropped before the base class runs, so onViewCreated builds a
        // new dialog next time.
        if ((AnchoredDialog) viewHolder.titleImage != null)
            viewHolder.titleImage = null;
        super.p1();
    }

    public final void clearPendingSymbols()
    {
        synchronized (pendingSymbols)
        {
            if (pendingSymbols.size() > 0)
                pendingSymbols.clear();
        }
    }

    @Override
    public final void q1()
    {
        H = true;
    }

    public final void toggleEditMode(boolean editModeActive)
    {
        // Compact mode never enters edit mode: a request there is forced to false. A request that
        // matches the current state returns before anything changes.
        if (subType != ChartMode.Compact && editModeActive)
            editModeActive = true;
        else
            editModeActive = false;
        if (pendingLoad == editModeActive)
            return;
        pendingLoad = editModeActive;
        UITableView table = (UITableView) viewHolder.tableView;
        if (table != null)
            table.setEditMode(editModeActive);
        WatchList activeWatchlist = this.activeWatchlist;
        if (activeWatchlist != null)
        {
            // Entering edit mode calls beginEdit on the watchlist. Leaving it writes
            // displayedSymbols back, turns editing off and sends an info request for the list.
            if (pendingLoad)
                activeWatchlist.beginEdit();
            else
            {
                activeWatchlist.updateSymbols(displayedSymbols, true);
                this.activeWatchlist.setEditing(false);
                dispatchInfoRequest(this.activeWatchlist);
            }
        }
        // The selection is emptied on every transition, so ticks never carry over between modes.
        ArrayList it = selectedSymbols;
        synchronized (it)
        {
            // Clear pending selected symbol list
            if (selectedSymbols.size() > 0)
                selectedSymbols.clear();
        }

        // Posts a FieldSlot with selector 2; sort and selection changes use selector 0.
        MarketHelper.runOnUi(new FieldSlot(this, 2));

        // The feed follows the mode: the editing list while editing and the symbol list
        // afterwards. The select-all label is then refreshed for the now empty selection.
        applyUpdate(pendingLoad ? QuoteField.EditingList : QuoteField.SymbolList, this.activeWatchlist, true);
        updateSelectAllButton();
    }

    public final void setFpsTimerEnabled(boolean override)
    {
        // Enabling while a timer exists, or disabling when there is none, does nothing.
        if (override)
        {
            if (fpsTimer == null)
            {
                // A cancelled Timer cannot be rescheduled, so disabling drops the reference and
                // enabling creates a new one. Its task runs at once, then every 1000 ms on the
                // timer's own thread.
                fpsTimer = new Timer("TimerEvent_FPS");
                fpsTimer.schedule(new TicketListener(this, 1), 0, 1000);
            }
        }
        else
        {
            if (fpsTimer != null)
            {
                fpsTimer.cancel();
                fpsTimer = null;
            }
        }
    }

    @Override
    public final void s1()
    {
        super.s1();
        // Undoes t1: unsubscribes from the status field and stops the FPS timer that t1 starts.
        marketData.unsubscribe(this, QuoteField.CfgSLStatusAll);
        setFpsTimerEnabled(false);
    }

    public final void setAutoRefreshEnabled(boolean enable)
    {
        if (enable)
        {
            // Same pattern as the FPS timer, with a 5000 ms period; popup mode starts it on resume
            // and stops it before pause.
            if (autoRefreshTimer == null)
            {
                autoRefreshTimer = new Timer("TimerEvent_AutoMTC");
                autoRefreshTimer.schedule(new TicketListener(this, 0), 0, 5000);
            }
        }
        else
        {
            if (autoRefreshTimer != null)
            {
                autoRefreshTimer.cancel();
                autoRefreshTimer = null;
            }
        }
    }

    @Override
    public final void t1()
    {
        super.t1();
        marketData.subscribe(this, QuoteField.CfgSLStatusAll);
        setFpsTimerEnabled(true);
    }

    /**
     * Sets the sort field to an entry of the given layout mode's field list
     * (the first one if the current field is not listed) and returns the
     * default sort field.
     */
    public final QuoteField resolveSortField(int mode)
    {
        HashMap hashMap = this.sortFieldsByMode;
        // Treats mode as an index into the map. Popup mode builds modes 0 to 2; outside popup mode
        // only mode 0 exists, so there mode 1 leaves sortField unchanged.
        if (hashMap.size() > mode)
        {
            int idx = ((ArrayList) hashMap.get(mode)).indexOf(sortField);
            if (idx < 0)
                idx = 0;
            // For example, in popup mode 2 with sortField Value: Value is not in PctChg, Nominal,
            // NetChg, so indexOf gives -1 and sortField becomes PctChg.
            sortField = (QuoteField) ((ArrayList) hashMap.get(mode)).get(idx);
        }
        // The return value does not depend on the mode lists; a caller that assigns it overwrites
        // the field chosen above.
        return defaultSortField;
    }

    /**
     * Called by WatchList when the symbol list or edit list is updated,
     * and by the settings and trade state sources.
     */
    @Override
    public final void onEvent(DataSource source, QuoteField field)
    {
        // The base class sees every event before it is routed by source type below.
        super.onEvent(source, field);
        if (source instanceof WatchList)
        {
            // WatchList: update symbol list
            applyUpdate(field, (WatchList) source, false);
        }
        else if (source instanceof AppSettings)
        {
            // AppSettings: up/down color changed
            if (field == QuoteField.IsUpDownColor)
                this.lastUpdate = StringUtils.now();
        }
        else if (source instanceof TradeState)
        {
            TradeState moduleState = (TradeState) source;
            // A status event triggers a redraw only when the module reports Connected; other
            // states are ignored.
            if ((field == QuoteField.CfgSLStatusAll) && (moduleState.connStatus == ConnStatus.Connected))
            {
                MarketHelper.runOnUi(new FieldSlot(this, 0));
            }
        }
    }

    /**
     * Builds the chart URL for the given symbol and dispatches it.
     */
    public final void openChart(String sym)
    {
        if (StringUtils.isEmpty(sym))
            return;

        String normalizedSymbol = MarketHelper.normalizeSymbol(sym, Market.None, 2);
        // The quote returned by this lookup is not used here.
        quoteStore.getQuote(normalizedSymbol, true);

        // Build chart url:
        UrlBuilder config = tradeState;
        StringBuilder builder = new StringBuilder();
        String host = config.mobileHost;
        // The local named tradeState above is a UrlBuilder; this TradeState comes from
        // UrlBuilder.appState and supplies the user and session ids.
        TradeState tradeState = UrlBuilder.appState;
        String userId = tradeState.userId;
        String sessionId = tradeState.sessionId;
        AppSettings settings = UrlBuilder.userSettings;
        Theme theme = settings.theme;
        // Four schemes: the Black theme gives 23 with up/down colors or 24 without, and any other
        // theme gives 21 or 22.
        boolean upDownColor = settings.isUpDownColor;
        // Chart color scheme chosen by theme and up/down color setting
        int colorScheme = theme == Theme.Black ? (upDownColor ? 23 : 24) : (upDownColor ? 21 : 22);
        // Host, user id and session id must all be non-empty; otherwise the builder stays empty
        // and nothing is dispatched.
        if (!StringUtils.isEmpty(host) && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(sessionId))
        {
            // Locale.US keeps the width, height and scheme numbers in ASCII digits whatever the
            // device locale is.
            Locale locale = Locale.US;
            builder.append(String.format(locale, "%s%s/%s", "http://", host, "mobile/quotehandler.dll"));
            builder.append(String.format(locale, "?sessionid=%s", sessionId));
            builder.append(String.format(locale, "&userid=%s", userId));
            builder.append(String.format(locale, "&item=%s", normalizedSymbol));
            builder.append(String.format(locale, "&format=%s", "2"));
            builder.append(String.format(locale, "&type=%s", "1"));
            builder.append(String.format(locale, "&nolabel=%s", "9"));
            builder.append(String.format(locale, "&width=%d", Integer.valueOf(300)));
            builder.append(String.format(locale, "&height=%d", Integer.valueOf(100)));
            builder.append(String.format(locale, "&option=%s", "1"));
            builder.append(String.format(locale, "&colorscheme=%d", Integer.valueOf(colorScheme)));
        }
        String chartUrl = builder.toString();

        // An empty URL, caused by missing credentials or host, ends the call without dispatching
        // an event.
        if (StringUtils.isEmpty(chartUrl) == false)
        {
            Event bundle = new Event();
            bundle.url = chartUrl;
            bundle.type = 45;
            bundle.addSymbol(normalizedSymbol);
            dispatchRequestWithText(chartUrl, bundle);
        }
    }

    @Override
    public final int getRowCount(int type)
    {
        // Compact mode caps the count at 4, matching the 4-symbol cut in applyUpdate: 9 displayed
        // gives 4, and 2 gives 2.
        return subType == ChartMode.Compact ? Math.min(4, displayedSymbols.size()) : displayedSymbols.size();
    }

    /** Detaches the row holder from this fragment and clears its quote. */
    @Override
    public final void onViewRecycled(BaseViewHolder holder)
    {
        QuoteViewHolder rowHolder = null;
        if (holder instanceof QuoteViewHolder)
            rowHolder = (QuoteViewHolder) holder;

        if (rowHolder != null)
        {
            rowHolder.owner = null;
            rowHolder.bindQuote(null, null);
        }
    }

    @Override
    public final void v1()
    {
        super.v1();
    }

    public final boolean isFuturesMode()
    {
        // Outside popup mode the result follows subType. In popup mode it follows the bound
        // watchlist's profile id instead, so with no watchlist bound both this and isStockOptsMode
        // return false.
        boolean isDerivative = subType.equals(ChartMode.Futures);
        if (isPopupMode)
        {
            WatchList activeWatchlist = this.activeWatchlist;
            isDerivative = activeWatchlist != null && activeWatchlist.profileId.equals("LocalFuturesProfileID");
        }
        return isDerivative;
    }

    @Override
    public final void w1()
    {
        super.w1();
    }

    public final boolean isStockOptsMode()
    {
        boolean isStockOpts = subType.equals(ChartMode.StockOpts);
        if (isPopupMode)
        {
            WatchList activeWatchlist = this.activeWatchlist;
            isStockOpts = activeWatchlist != null && activeWatchlist.profileId.equals("LocalStockOptsProfileID");
        }
        return isStockOpts;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        MainViews viewHolder = this.viewHolder;
        // The selection container is removed from the root view in every mode; in popup mode it
        // then becomes the dialog's content.
        RelativeLayout layout = (RelativeLayout) viewHolder.refreshLayout;
        if (layout != null)
            ((ViewGroup) headerViews.c).removeView(layout);

        View btnExpand = (CustImageButton) viewHolder.accountButton;
        // The selector tells the single listener class which button fired: 0 expand, 1 select all,
        // 2 delete, 3 mode.
        if (btnExpand != null)
            btnExpand.setOnClickListener(new ChangePwdTask(this, 0));

        View btnSelectAll = (Button) viewHolder.shareButton;
        if (btnSelectAll != null)
            btnSelectAll.setOnClickListener(new ChangePwdTask(this, 1));

        View btnDelete = (Button) viewHolder.infoLabel;
        if (btnDelete != null)
            btnDelete.setOnClickListener(new ChangePwdTask(this, 2));

        View compositeCtrl = (ImageButton) viewHolder.compositeCtrl;
        if (compositeCtrl != null)
        {
            // The mode button is visible only in popup mode.
            compositeCtrl.setVisibility(isPopupMode ? View.VISIBLE : View.GONE);
            ((ImageButton) viewHolder.compositeCtrl).setOnClickListener(new ChangePwdTask(this, 3));
        }

        // z is true in compact mode, which turns off table refresh and shows the expand button.
        boolean z = subType == ChartMode.Compact;
        UITableView table = (UITableView) viewHolder.tableView;
        if (table != null)
        {
            table.dataSource = this;
            table.refreshEnabled = !z;
        }
        View accountButton = (CustImageButton) viewHolder.accountButton;
        if (accountButton != null)
        {
            accountButton.setVisibility(z ? View.VISIBLE : View.GONE);
        }
        if (isPopupMode)
        {
            UCWatchlistSelectView selectView = (UCWatchlistSelectView) viewHolder.selectView;
            if (selectView != null)
                selectView.listener = this;
            if ((AnchoredDialog) viewHolder.titleImage == null)
            {
                // The dialog is created only when none is cached and is sized 140 by 140; p1
                // clears the reference, so a recreated view builds a new one.
                AnchoredDialog dialog = new AnchoredDialog(activity);
                viewHolder.titleImage = dialog;
                dialog.setSize(140, 140);
            }
            ((AnchoredDialog) viewHolder.titleImage).setContentView((RelativeLayout) viewHolder.refreshLayout);
        }
    }

    /**
     * Shows or hides the layout selection popup anchored to the given view.
     */
    public final void showSelectionPopup(View v, boolean show)
    {
        AnchoredDialog menu = (AnchoredDialog) viewHolder.titleImage;
        // Without a dialog, which only popup mode creates, both showing and hiding do nothing.
        if (menu == null)
            return;
        if (show)
        {
            UCWatchlistSelectView selectView = (UCWatchlistSelectView) viewHolder.selectView;
            if (selectView != null)
            {
                // The selection view is reloaded with the current layout mode on every show
                // request, even when the dialog is already open.
                selectView.layoutMode = layoutMode;
                selectView.reload();
            }
            if (((AnchoredDialog) viewHolder.titleImage).isShowing() == false)
            {
                // A null anchor leaves a closed dialog closed.
                if (v != null)
                {
                    AnchoredDialog dialog = (AnchoredDialog) viewHolder.titleImage;
                    dialog.anchorView = v;
                    dialog.alignment = 2;
                    dialog.show();
                }
            }
        }
        else
        {
            if (menu.isShowing())
                ((AnchoredDialog) viewHolder.titleImage).dismiss();
        }
    }

    @Override
    public final int getSectionCount()
    {
        // One section normally, none while editing.
        return (pendingLoad == false) ? 1 : 0;
    }

    /**
     * Opens the order ticket matching the current mode for the given symbol and price.
     */
    public final void openOrderTicket(String symbol, double price)
    {
        if (StringUtils.isEmpty(symbol))
            return;

        // The event is prefilled with the symbol and price; a NaN price, such as the one row
        // clicks pass in derivatives modes, goes through unchanged.
        EquityEvent args = new EquityEvent(null);
        args.symbol = symbol;
        args.price = price;
        args.prefilled = true;

        Event bundle = new Event();
        bundle.payload = args;

        AccountAction action = AccountAction.EquityTicket;
        // Futures come before stock options when choosing the ticket; if neither mode applies, the
        // equity ticket is used.
        if (isFuturesMode())
            action = AccountAction.DerivativesTicket;
        else if (isStockOptsMode())
            action = AccountAction.StockOptionsTicket;

        routeWithDefaults(action, bundle);
    }

    /**
     * Called by the framework when a list row is bound to live data.
     */
    @Override
    public final void bindRowHolder(UITableView table, BaseViewHolder holder, int type, int position)
    {
        QuoteViewHolder rowHolder = null;
        if (holder instanceof QuoteViewHolder)
            rowHolder = (QuoteViewHolder) holder;

        boolean isDerivMode = isFuturesMode() || isStockOptsMode();
        String normSymbol = null;
        String normFull = null;
        // An out-of-range position leaves normSymbol null.
        if (position < displayedSymbols.size())
            normSymbol = (String) displayedSymbols.get(position);

        // Symbol for the quote lookup: raw in derivatives mode, else normalized.
        if (isDerivMode)
            normFull = normSymbol;
        else
            normFull = MarketHelper.normalizeSymbol(normSymbol, Market.None, 2);
        // Symbol for the name lookup, normalized outside derivatives mode.
        if (!isDerivMode)
            normSymbol = MarketHelper.normalizeSymbol(normSymbol, Market.None, 4);
        // Outside derivatives modes, the quote lookup uses normalization mode 2 and the notes
        // lookup uses mode 4, the same mode onSortChanged uses for selection keys.
        Quote quote = quoteStore.getQuote(normFull, true);
        WatchList activeWatchlist = this.activeWatchlist;
        String symbolName = null;
        if (activeWatchlist != null)
        {
            // symbolName is set only when the bound watchlist has a note for the key; otherwise
            // the row gets null.
            if (!StringUtils.isEmpty(normSymbol) && activeWatchlist.symbolNotes.containsKey(normSymbol))
                symbolName = (String) activeWatchlist.symbolNotes.get(normSymbol);
        }

        // Bind quote data to the row view holder.
        if (rowHolder != null)
        {
            // Row height is set to 75 scaled units on every bind, before the holder's field lists
            // are rebuilt.
            ViewUtil.setHeight(rowHolder.contentView, Math.round(MarketHelper.getScaledSize(75)));
            rowHolder.selectedField = this.sortField;
            rowHolder.applyFlags(isFuturesMode(), isStockOptsMode());
            rowHolder.priceMode = this.layoutMode;
            rowHolder.rebuildFieldLists();

            if ((ImageView) rowHolder.views.icon != null)
            {
                // isVisible is false only for price mode 0.
                boolean isVisible = rowHolder.priceMode != 0;
                MarketHelper.runOnUi(new UiUpdateRunnable(rowHolder, isVisible, 24));
            }

            // Determine whether this symbol is currently selected for bulk operations.
            boolean symbolSelected = false;
            // Each selected key is compared with the quote's code through isSameSecurity; with no
            // quote or an empty code the row counts as unselected.
            if (quote != null)
            {
                String normalizedSymbol = quote.code;
                if (!StringUtils.isEmpty(normalizedSymbol))
                {
                    ArrayList selectedSymbols = this.selectedSymbols;
                    synchronized (selectedSymbols)
                    {
                        Iterator iterator = this.selectedSymbols.iterator();
                        boolean found = false;
                        while (iterator.hasNext())
                        {
                            if (MarketHelper.isSameSecurity((String) iterator.next(), normalizedSymbol))
                            {
                                found = true;
                                break;
                            }
                        }
                        symbolSelected = found;
                    }
                }
            }

            rowHolder.selected = symbolSelected;
            // The image follows the selection: the enabled image when selected, the disabled image
            // otherwise.
            int imageId = MarketHelper.getThemeResourceId(symbolSelected ? ColorRes.IMG_BTN_CLICK_ENABLE_N : ColorRes.IMG_BTN_CLICK_DISABLE_N);
            MarketHelper.runOnUi(new DelayedViewUpdate(rowHolder, imageId, 1));

            // Apply edit state, row data and owner.
            rowHolder.isEditable = pendingLoad;
            MarketHelper.runOnUi(new VisibilityUpdater(rowHolder, 0));
            // bindQuote runs after the flags and field lists are set; owner is assigned last, and
            // onViewRecycled clears it again.
            rowHolder.bindQuote(quote, symbolName);
            rowHolder.owner = this;
        }
    }

    /**
     * Builds the list of sort fields for each layout mode.
     */
    public final void initSortFields()
    {
        ArrayList fields0 = new ArrayList();
        ArrayList fields1 = new ArrayList();
        ArrayList fields2 = new ArrayList();

        synchronized (sortFieldsByMode)
        {
            // Clearing first makes each call on resume rebuild the map instead of keeping stale
            // entries.
            if (sortFieldsByMode.size() > 0)
                sortFieldsByMode.clear();
            // Popup mode defines three modes with growing lists; mode 2, for example, offers
            // PctChg, Nominal and NetChg.
            if (isPopupMode)
            {
                fields0.add(QuoteField.PctChg);
                sortFieldsByMode.put(0, fields0);
                fields1.add(QuoteField.PctChg);
                fields1.add(QuoteField.Value);
                sortFieldsByMode.put(1, fields1);
                fields2.add(QuoteField.PctChg);
                fields2.add(QuoteField.Nominal);
                fields2.add(QuoteField.NetChg);
                sortFieldsByMode.put(2, fields2);
            }
            else
            {
                fields0.add(QuoteField.PctChg);
                fields0.add(QuoteField.NetChg);
                // Outside popup mode only mode 0 exists: derivatives modes add Volume and
                // OpenInterest, and stock mode adds Value.
                if (isFuturesMode() || isStockOptsMode())
                {
                    fields0.add(QuoteField.Volume);
                    fields0.add(QuoteField.OpenInterest);
                }
                else
                    fields0.add(QuoteField.Value);
                sortFieldsByMode.put(0, fields0);
            }
        }
    }
}
