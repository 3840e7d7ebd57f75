/*
 * Shows a scrollable quote table for futures contracts and keeps it in step with the contract the
 * user picks. markPendingRefresh fills the picker from the connection's futures list, chooses an
 * entry and requests its code. When the subscription reply for that code arrives, onDataSubscribed
 * installs the quote through setContract, which subscribes it and replays updateColumn.
 * updateColumn turns the contract's code list into quotes kept in quotesByCode, sorts them by a
 * year-month key and posts them to the table adapter on the UI thread. requestedCode,
 * pendingSymbol and pendingCode carry the request state between these callbacks, and quotesByCode
 * is locked on itself wherever it is used.
 */
package app.futures.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji2.text.n_2;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.common.ArrayUtils;
import app.contract.ContractItem;
import app.text.StringUtils;
import app.click.ButtonClickListener;
import app.lang.Language;
import app.model.Entity;
import app.model2.Quote;
import app.order.view.UiUpdateTask;
import app.select.SelectDialogPanel;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.table.AmendListener;
import app.table.ChartStatics;
import app.types.OrderAction;
import app.types.QuoteField;
import app.enums.SortOrder;
import app.types.Theme;
import app.util.MarketHelper;
import app.view.helpers.ButtonViews;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Workspace fragment holding one futures contract and its constituent quotes. refresh,
 * onSortChanged, onCellClick, onRowClick and loadMore are overridden with empty bodies, so those
 * callbacks do nothing here.
 */
@SuppressWarnings("all")
public class FuturesFragment extends WorkspaceFragment implements AmendListener {

    /**
     * onCreateView fills this holder with the title, option label, options container, remark,
     * picker panel and anchored dialog. Later methods cast its slots back to those types, so they
     * assume onCreateView has already run.
     */
    public final ButtonViews viewHolder = new ButtonViews(0, 0);
    /**
     * Picker entries, each cast to ContractItem. markPendingRefresh and t1 refill the list from
     * connection.futuresCfgs, and markPendingRefresh searches it by code.
     */
    public final ArrayList items = new ArrayList(); // ContractItem
    /**
     * Quotes for the current contract's codes, keyed by each quote's own code. addQuotes,
     * updateColumn, resolveContracts and setContract all synchronize on this map before touching
     * it.
     */
    public final HashMap quotesByCode = new HashMap(); // Quote
    /**
     * Set by the constructor to hold only RicList. setContract subscribes the current contract to
     * these fields and then replays updateColumn over them.
     */
    public final ArrayList requiredColumns = new ArrayList(); // QuoteField
    /**
     * Set in onDataSubscribed when the pending contract's code is dispatched. A later mode-5 reply
     * clears it when isSameSecurity matches it.
     */
    public String pendingCode = ""; // pending code
    /** Code of the contract last requested; cleared when its reply arrives. */
    public String requestedCode = null;
    /**
     * Stays null until onCreateView finds the table view, so every user checks it first.
     */
    public TableBaseView tableView = null;
    /**
     * Created in onCreateView only when the table view was found.
     */
    public EquityViewHolder tableAdapter = null;
    /**
     * Picker entry chosen by markPendingRefresh. setContract uses its underlying code to pick the
     * pending contract, and updateColumn uses its position as the adapter's selected index.
     */
    public ContractItem selectedItem = null; // item
    /**
     * Contract currently subscribed. It changes only through setContract with isPending false,
     * which unsubscribes the old contract before installing a new one.
     */
    public Quote currentContract = null; // Quote
    /**
     * Quote for the selected item's underlying. setContract with isPending true replaces it and
     * releases the old one through dispatchSymbolRequest with 6.
     */
    public Quote pendingContract = null;
    /**
     * These lists are static, so the layouts built by the first constructor call are shared by
     * every later instance.
     */
    public static ArrayList futuresColumnLayouts;
    public static ArrayList optionColumnLayouts;

    //--------------------------------
    public FuturesFragment() {
        super();
        mainType = OrderAction.Futures;

        // Builds the four futures layouts once. Each setter takes one value per column, so every
        // list must be exactly columnCount long: 9 here, then 17, 17 and 10. Column 0 is the
        // single fixed name column.
        if (futuresColumnLayouts == null) {
            futuresColumnLayouts = new ArrayList();
            ChartStatics l = new ChartStatics();
            l.columnCount = 9;
            l.fixedCount = 1;
            l.visibleCount = 9;
            l.setWidths(94, 180, 180, 180, 180, 180, 180, 180, 180);
            l.setFlags(false, false, false, false, false, false, false, false, false);
            l.setFields(QuoteField.LongName,
                    QuoteField.Nominal,
                    QuoteField.NetChg,
                    QuoteField.PctChg,
                    QuoteField.PrevClose,
                    QuoteField.Open,
                    QuoteField.High,
                    QuoteField.Low,
                    QuoteField.Value);
            l.setCellTypes(2, 3, 3, 3, 3, 3, 3, 3, 3);
            l.setHeaders("", StringIds.LBL_LAST, StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG, StringIds.LBL_PREV_CLS,
                    StringIds.LBL_OPEN_S, StringIds.LBL_HIGHEST, StringIds.LBL_LOWEST, StringIds.LBL_TOVER);
            l.setGravities(1, 5, 5, 5, 5, 5, 5, 5, 5);
            futuresColumnLayouts.add(l);

            l = new ChartStatics();
            l.columnCount = 17;
            l.fixedCount = 1;
            l.visibleCount = 17;
            // In the 17-column layouts, the None fields with "(" and ")" headers are narrow
            // bracket columns around each contract-count column. For example, the sequence runs
            // bid price, "(", bid qty, ")".
            l.setWidths(90, 147, 27, 64, 27, 147, 27, 64, 27, 147, 27, 64, 27, 147, 147, 147, 147);
            l.setFlags(false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false);
            l.setFields(QuoteField.LongName,
                    QuoteField.BidPrice,
                    QuoteField.None,
                    QuoteField.BidQty,
                    QuoteField.None,
                    QuoteField.AskPrice,
                    QuoteField.None,
                    QuoteField.AskQty,
                    QuoteField.None,
                    QuoteField.LastPrice0,
                    QuoteField.None,
                    QuoteField.LastQty0,
                    QuoteField.None,
                    QuoteField.NetChg,
                    QuoteField.PctChg,
                    QuoteField.Premium,
                    QuoteField.Volume);
            l.setCellTypes(2, 3, 2, 3, 2, 3, 2, 3, 2, 3, 2, 3, 2, 3, 3, 3, 3);
            l.setHeaders("",
                    StringIds.LBL_BID, "(", StringIds.LBL_NUM_OF_CONTRACT, ")",
                    StringIds.LBL_ASK, "(", StringIds.LBL_NUM_OF_CONTRACT, ")",
                    StringIds.LBL_LAST, "(", StringIds.LBL_NUM_OF_CONTRACT, ")",
                    StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG, StringIds.LBL_PREMIUM, StringIds.LBL_VOLUME);
            l.setGravities(1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);
            futuresColumnLayouts.add(l);

            l = new ChartStatics();
            l.columnCount = 17;
            l.fixedCount = 1;
            l.visibleCount = 17;
            l.setWidths(90, 147, 27, 64, 27, 147, 27, 64, 27, 147, 27, 64, 27, 147, 147, 147, 147);
            l.setFlags(false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false);
            l.setFields(QuoteField.LongName,
                    QuoteField.LastPrice1,
                    QuoteField.None,
                    QuoteField.LastQty1,
                    QuoteField.None,
                    QuoteField.LastPrice2,
                    QuoteField.None,
                    QuoteField.LastQty2,
                    QuoteField.None,
                    QuoteField.LastPrice3,
                    QuoteField.None,
                    QuoteField.LastQty3,
                    QuoteField.None,
                    QuoteField.PrevClose,
                    QuoteField.Open,
                    QuoteField.High,
                    QuoteField.Low);
            l.setCellTypes(2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3);
            l.setHeaders("",
                    StringIds.LBL_LAST_1, "(", StringIds.LBL_NUM_OF_CONTRACT, ")",
                    StringIds.LBL_LAST_2, "(", StringIds.LBL_NUM_OF_CONTRACT, ")",
                    StringIds.LBL_LAST_3, "(", StringIds.LBL_NUM_OF_CONTRACT, ")",
                    StringIds.LBL_PREV_CLS, StringIds.LBL_OPEN_S, StringIds.LBL_HIGHEST, StringIds.LBL_LOWEST);
            l.setGravities(1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);
            futuresColumnLayouts.add(l);

            l = new ChartStatics();
            l.columnCount = 10;
            l.fixedCount = 1;
            l.visibleCount = 10;
            l.setWidths(94, 160, 160, 160, 160, 160, 160, 160, 160, 160);
            l.setFlags(false, false, false, false, false, false, false, false, false, false);
            l.setFields(QuoteField.LongName,
                    QuoteField.LifeHigh,
                    QuoteField.LifeLow,
                    QuoteField.PrevVol,
                    QuoteField.VolNetChg,
                    QuoteField.OpenInterest,
                    QuoteField.OIChg,
                    QuoteField.ExpiryDate,
                    QuoteField.NumOfTrade,
                    QuoteField.VolPerTrade);
            l.setCellTypes(2, 3, 3, 3, 3, 3, 3, 3, 3, 3);
            l.setHeaders("", StringIds.LBL_LIFE_HI, StringIds.LBL_LIFE_LO, StringIds.LBL_PREV_VOL,
                    StringIds.LBL_VOL_CHG, StringIds.LBL_OI, StringIds.LBL_OI_NETCHG, StringIds.LBL_EXPIRY,
                    StringIds.LBL_NUM_OF_TRADE, StringIds.LBL_VOL_PER_TR);
            l.setGravities(1, 5, 5, 5, 5, 5, 5, 5, 5, 5);
            futuresColumnLayouts.add(l);
        }

        // The option layouts repeat the futures field sets with narrower widths and a trailing
        // 5-wide None column. visibleCount sits below columnCount (5 of 10, 9 of 18), so only part
        // of each layout is visible at once.
        if (optionColumnLayouts == null) {
            optionColumnLayouts = new ArrayList();
            ChartStatics l = new ChartStatics();
            l.columnCount = 10;
            l.fixedCount = 1;
            l.visibleCount = 5;
            l.setWidths(50, 100, 100, 100, 100, 100, 100, 100, 95, 5);
            l.setFlags(false, false, false, false, false, false, false, false, false, false);
            l.setFields(QuoteField.LongName,
                    QuoteField.Nominal,
                    QuoteField.NetChg,
                    QuoteField.PctChg,
                    QuoteField.PrevClose,
                    QuoteField.Open,
                    QuoteField.High,
                    QuoteField.Low,
                    QuoteField.Value,
                    QuoteField.None);
            l.setCellTypes(2, 3, 3, 3, 3, 3, 3, 3, 3, 3);
            l.setHeaders("", StringIds.LBL_LAST, StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG,
                    StringIds.LBL_PREV_CLS, StringIds.LBL_OPEN_S, StringIds.LBL_HIGHEST,
                    StringIds.LBL_LOWEST, StringIds.LBL_TOVER, "");
            l.setGravities(1, 5, 5, 5, 5, 5, 5, 5, 5, 5);
            optionColumnLayouts.add(l);

            l = new ChartStatics();
            l.columnCount = 18;
            l.fixedCount = 1;
            l.visibleCount = 9;
            l.setWidths(50, 90, 20, 70, 20, 90, 20, 70, 20, 65, 15, 45, 15, 65, 65, 65, 60, 5);
            l.setFlags(false, false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false);
            l.setFields(QuoteField.LongName,
                    QuoteField.BidPrice,
                    QuoteField.None,
                    QuoteField.BidQty,
                    QuoteField.None,
                    QuoteField.AskPrice,
                    QuoteField.None,
                    QuoteField.AskQty,
                    QuoteField.None,
                    QuoteField.LastPrice0,
                    QuoteField.None,
                    QuoteField.LastQty0,
                    QuoteField.None,
                    QuoteField.NetChg,
                    QuoteField.PctChg,
                    QuoteField.Premium,
                    QuoteField.Volume,
                    QuoteField.None);
            l.setCellTypes(2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3);
            l.setHeaders("",
                    StringIds.LBL_BID, "(", StringIds.LBL_NUM_OF_CONTRACT, ")",
                    StringIds.LBL_ASK, "(", StringIds.LBL_NUM_OF_CONTRACT, ")",
                    StringIds.LBL_LAST, "(", StringIds.LBL_NUM_OF_CONTRACT, ")",
                    StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG, StringIds.LBL_PREMIUM, StringIds.LBL_VOLUME,
                    "");
            l.setGravities(1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);
            optionColumnLayouts.add(l);

            l = new ChartStatics();
            l.columnCount = 18;
            l.fixedCount = 1;
            l.visibleCount = 9;
            l.setWidths(50, 90, 20, 70, 20, 90, 20, 70, 20, 65, 15, 45, 15, 65, 65, 65, 60, 5);
            l.setFlags(false, false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false);
            l.setFields(QuoteField.LongName,
                    QuoteField.LastPrice1,
                    QuoteField.None,
                    QuoteField.LastQty1,
                    QuoteField.None,
                    QuoteField.LastPrice2,
                    QuoteField.None,
                    QuoteField.LastQty2,
                    QuoteField.None,
                    QuoteField.LastPrice3,
                    QuoteField.None,
                    QuoteField.LastQty3,
                    QuoteField.None,
                    QuoteField.PrevClose,
                    QuoteField.Open,
                    QuoteField.High,
                    QuoteField.Low,
                    QuoteField.None);
            l.setCellTypes(2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3);
            l.setHeaders("",
                    StringIds.LBL_LAST_1, "(", StringIds.LBL_NUM_OF_CONTRACT, ")",
                    StringIds.LBL_LAST_2, "(", StringIds.LBL_NUM_OF_CONTRACT, ")",
                    StringIds.LBL_LAST_3, "(", StringIds.LBL_NUM_OF_CONTRACT, ")",
                    StringIds.LBL_PREV_CLS, StringIds.LBL_OPEN_S, StringIds.LBL_HIGHEST, StringIds.LBL_LOWEST,
                    "");
            l.setGravities(1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);
            optionColumnLayouts.add(l);

            l = new ChartStatics();
            l.columnCount = 11;
            l.fixedCount = 1;
            l.visibleCount = 5;
            l.setWidths(50, 100, 100, 100, 100, 80, 80, 80, 80, 75, 5);
            l.setFlags(false, false, false, false, false, false, false, false, false, false, false);
            l.setFields(QuoteField.LongName,
                    QuoteField.LifeHigh,
                    QuoteField.LifeLow,
                    QuoteField.PrevVol,
                    QuoteField.VolNetChg,
                    QuoteField.OpenInterest,
                    QuoteField.OIChg,
                    QuoteField.ExpiryDate,
                    QuoteField.NumOfTrade,
                    QuoteField.VolPerTrade,
                    QuoteField.None);
            l.setCellTypes(2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3);
            l.setHeaders("", StringIds.LBL_LIFE_HI, StringIds.LBL_LIFE_LO, StringIds.LBL_PREV_VOL,
                    StringIds.LBL_VOL_CHG, StringIds.LBL_OI, StringIds.LBL_OI_NETCHG, StringIds.LBL_EXPIRY,
                    StringIds.LBL_NUM_OF_TRADE, StringIds.LBL_VOL_PER_TR, "");
            l.setGravities(1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);
            optionColumnLayouts.add(l);
        }

        // Clearing before adding keeps the list at exactly one entry.
        requiredColumns.clear();
        requiredColumns.add(QuoteField.RicList);
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void markPendingRefresh() {
        // Reloads the picker items and table, refreshes the date and UI, then works out which
        // contract code to request.
        isPendingRefresh = true;
        ArrayList list = items;
        list.clear();
        list.addAll(connection.futuresCfgs);
        ButtonViews viewHolder = this.viewHolder;
        if (viewHolder != null) {
            ContractPickerPage panel = (ContractPickerPage) viewHolder.panel;
            if (panel != null) {
                panel.setItems(list);
            }
        }
        TableBaseView tableView = this.tableView;
        if (tableView != null) {
            tableView.reload(true);
        }
        // setCurrentDate is re-applied only when a non-zero date is set and a contract is
        // installed. It is given the same Date object that currentDate already holds.
        Date date = currentDate;
        if (date != null && date.getTime() > 0L && currentContract != null) {
            setCurrentDate(date);
        }
        refreshUi(true);

        // fall back on whichever of the pending and requested codes is set
        String code = requestedCode;
        // An empty pendingSymbol is refilled from requestedCode. A set pendingSymbol is used only
        // when requestedCode is empty.
        if (StringUtils.isEmpty(pendingSymbol)) {
            pendingSymbol = code;
        } else if (StringUtils.isEmpty(code)) {
            code = pendingSymbol;
        }
        // Example: requestedCode is null and pendingSymbol is "A", so code becomes "A". Only an
        // item whose code equals "A" is selected; if none matches, selectedItem becomes null. With
        // neither code set, the first item is taken, and an empty list leaves null.
        boolean hasCode = !StringUtils.isEmpty(code);
        ArrayList contractItems = items;
        ContractItem item = null;
        if (hasCode) {
            if (!StringUtils.isEmpty(code)) {
                Iterator itr = contractItems.iterator();
                while (itr.hasNext()) {
                    ContractItem candidate = (ContractItem) itr.next();
                    if (code.equals(candidate.code)) {
                        item = candidate;
                        break;
                    }
                }
            }
        } else if (contractItems.size() > 0) {
            item = (ContractItem) contractItems.get(0);
        }
        selectedItem = item;
        if (item != null) {
            // Both codes are set to the chosen code. The subscription reply in onDataSubscribed
            // can then match requestedCode and install the contract.
            pendingSymbol = requestedCode = item.code;
            updateTitle();
            dispatchSymbolTextRaw(requestedCode, 2);
        }
    }

    @Override
    public final void onOrderUpdate() {
        // Redraws first, then re-requests pendingSymbol with 2 and records it as requestedCode.
        // With no pendingSymbol, a second redraw with isCore false runs instead.
        refreshUi(true);
        if (!StringUtils.isEmpty(pendingSymbol)) {
            dispatchSymbolTextRaw(requestedCode = pendingSymbol, 2);
        } else {
            refreshUi(false);
        }
    }

    @Override
    public final void onPendingRefreshDone(boolean clear) {
        // The base class always gets true here, whatever value of clear arrived.
        super.onPendingRefreshDone(true);
        ButtonViews viewHolder = this.viewHolder;
        // The dialog slot is null until onCreateView runs, hence the null check before dismissing.
        Dialog dialog = (AnchoredDialog) viewHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            ((AnchoredDialog) viewHolder.dialog).dismiss();
        }
        isCoreReady();
        // The pending contract is released first and then the current one. The current-contract
        // branch repeats the pending release and replays updateColumn on an empty Quote.
        setContract(null, true);
        setContract(null, false);
        pendingSymbol = null;
        // Resets the shared currentDate object in place instead of replacing it, then empties the
        // table if it exists.
        StringUtils.clearDate(currentDate);
        TableBaseView tableView = this.tableView;
        if (tableView != null) {
            tableView.clearContent();
        }
    }

    @Override
    public final void onDataSubscribed(Entity response, Quote quote) {
        // Replies with mode 1 are matched against requestedCode and replies with mode 5 against
        // pendingCode. Every other mode is ignored.
        int kind = ArrayUtils.toMode(response.level);
        if (kind != 1) {
            if (kind == 5 && MarketHelper.isSameSecurity(response.text, pendingCode)) {
                pendingCode = null;
            }
        } else {
            if (MarketHelper.isSameSecurity(response.text, requestedCode)) {
                // If the reply carried no quote, setContract only tears down, so currentContract
                // ends up null and pendingSymbol becomes "".
                setContract(quote, false);
                Quote current = currentContract;
                // pendingSymbol follows the installed contract, falling back to "" when the reply
                // carried no quote.
                pendingSymbol = current != null ? current.code : "";
                // Passes null, leaving super.setCurrentDate and the isUnset check to decide
                // whether currentDate is reset to marketData.now().
                setCurrentDate(null);
                Quote pending = pendingContract;
                // The pending contract was chosen by setContract from the selected item's
                // underlying. Its code is dispatched with 6 and kept in pendingCode until a
                // matching mode-5 reply clears it.
                if (pending != null && !StringUtils.isEmpty(pending.code)) {
                    dispatchSymbolTextRaw(pendingCode = pendingContract.code, 6);
                }
                // Clearing requestedCode stops later replies for the same code from installing the
                // contract again.
                requestedCode = null;
            }
            // Runs for every mode-1 reply, whether or not it matched requestedCode.
            refreshUi(false);
        }
    }

    @Override
    public final void onSortChanged(QuoteField field, SortOrder order) {
    }

    @Override
    public final void setCurrentDate(Date date) {
        super.setCurrentDate(date);

        // When the date is unset, the market clock's time is copied into the existing currentDate
        // object.
        if (StringUtils.isUnset(date)) {
            currentDate.setTime(marketData.now().getTime());
        }

        // Controls are refreshed as enabled only when pendingSymbol holds a valid code.
        refreshController(
                MarketHelper.isValidCode(pendingSymbol));
    }

    @Override
    public final void onCellClick(View view, int row, QuoteField field) {
    }

    @Override
    public final void onLayoutChanged(Language layout) {
        // Re-applies everything that depends on language: title width, remark text, picker layout,
        // table children and title.
        updateTitleWidth();
        ButtonViews viewHolder = this.viewHolder;
        setViewTextRes((TextView) viewHolder.remark, StringIds.LBL_FUTURES_REMARK);

        SelectDialogPanel panel = (ContractPickerPage) viewHolder.panel;
        if (panel != null) {
            panel.refreshLayout();
        }

        TableBaseView tableView = this.tableView;
        if (tableView != null) {
            tableView.updateChildrenData(layout);
        }

        updateTitle();
    }

    @Override
    public final void onReadyChanged() {
        // Skipped until both the table and its adapter exist. The adapter is then sized to the
        // table's measured width and height before the adapter refresh.
        View tableView = this.tableView;
        if (tableView != null && tableAdapter != null) {
            int width = tableView.getMeasuredWidth();
            int height = this.tableView.getMeasuredHeight();

            tableAdapter.setSize(width, height);
            this.tableView.refreshAdapter();
        }
    }

    @Override
    public final void onStateChanged(Theme state) {
        super.onStateChanged(state);
        ButtonViews viewHolder = this.viewHolder;

        // Remark colours and the options-container background follow the new theme. The picker and
        // table children receive the theme state too, when they exist.
        WorkspaceFragment.applyThemeTextColor((TextView) viewHolder.remark, ColorRes.FGCOLOR_TABLE_REMARK);
        WorkspaceFragment.applyThemeBackground((TextView) viewHolder.remark, ColorRes.BGCOLOR_TABLE_REMARK);
        WorkspaceFragment.applyBackgroundResource((RelativeLayout) viewHolder.container, ColorRes.DRAW_BTN_DEFAULT_BG);

        SelectDialogPanel panel = (ContractPickerPage) viewHolder.panel;
        if (panel != null) {
            panel.applyTheme(state);
        }

        TableBaseView tableView = this.tableView;
        if (tableView != null) {
            tableView.updateChildrenState(state);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void m1(Bundle bundle) {
        super.m1(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, fills viewHolder and builds the table adapter, picker panel and
        // dialog. Other methods depend on these objects.
        View view = inflater.inflate(LayoutIds.futures_view_ctrl, container, false);
        ButtonViews viewHolder = this.viewHolder;
        viewHolder.titleText = (TextView) view.findViewById(ViewIds.lblCap_WSTitle);
        viewHolder.optionLabel = (TextView) view.findViewById(ViewIds.textView_FuturesOption);
        tableView = (TableBaseView) view.findViewById(ViewIds.view_TableContent);
        View optionsContainer = (RelativeLayout) view.findViewById(ViewIds.view_FuturesOptionsContainer);
        viewHolder.container = optionsContainer;
        // Taps on the options container go to a ButtonClickListener built with 12 and this
        // fragment.
        optionsContainer.setOnClickListener(new ButtonClickListener(12, this));
        viewHolder.remark = (TextView) view.findViewById(ViewIds.view_TableRemark);

        if (tableView != null) {
            // The adapter starts with empty row and section lists and selected index 0.
            // updateColumn later sets the index and posts the rows.
            EquityViewHolder adapter = new EquityViewHolder(activity, tableView.content.listView);
            adapter.rows = new ArrayList();
            adapter.sectionRows = new ArrayList();
            adapter.selectedIndex = 0;
            tableAdapter = adapter;

            // modes 1, 3, 4 and 7 show the futures columns, 8 shows none, the rest the option columns
            int mode = ArrayUtils.toMode(displayMode);
            // Examples: displayMode maps to 4, so the adapter gets futuresColumnLayouts; it maps
            // to 8, so it gets null; it maps to 2, so it gets optionColumnLayouts.
            adapter.columnLayouts = mode != 1 && mode != 3 && mode != 4 && mode != 7
                    ? (mode != 8 ? optionColumnLayouts : null)
                    : futuresColumnLayouts;

            tableView.setAdapter(tableAdapter);
            // Assigned after setAdapter, so the table reports back to this fragment.
            tableView.presenter = this;
        }

        // The panel and dialog are both sized 440 by 350. The panel's page points back to this
        // fragment, and the dialog is anchored to the options container with the panel as its
        // content.
        SelectDialogPanel panel = new ContractPickerPage(activity);
        viewHolder.panel = panel;
        panel.setSize(440, 350);
        ((ContractPickerPage) viewHolder.panel).page = this;

        AnchoredDialog dialog = new AnchoredDialog(activity);
        viewHolder.dialog = dialog;
        dialog.anchorView = (RelativeLayout) viewHolder.container;
        dialog.alignment = 2;
        dialog.setSize(440, 350);
        ((AnchoredDialog) viewHolder.dialog).setContentView((ContractPickerPage) viewHolder.panel);
        return view;
    }

    public final void addQuotes(ArrayList results) {
        // An empty list returns before addSelectedCodes runs, so nothing is registered.
        if (results.size() == 0) {
            return;
        }

        // Registers the codes with false before their quotes are stored below.
        addSelectedCodes(results, false);

        synchronized (quotesByCode) {
            Iterator itr = results.iterator();

            while (itr.hasNext()) {
                String code = (String) itr.next();
                Quote base = quoteStore.getQuote(code, true);

                if (base != null) {
                    // Keyed by the stored quote's code, not the input string, so a repeated code
                    // overwrites the earlier entry. When isCoreReady() is true, a clone is stored;
                    // otherwise the store's own object is stored.
                    quotesByCode.put(base.code,
                            isCoreReady() ? (Quote) base.clone() : base);
                }
            }
        }
    }

    @Override
    public final void o1() {
        H = true;
    }

    public final void refreshUi(boolean isCore) {
        // isCore stays true only when the caller asked for it and isCoreReady() also returns true.
        isCore = isCoreReady() && isCore;

        // Without a table or an activity the update is dropped. Otherwise a UiUpdateTask with 6
        // runs on the UI thread.
        if (tableView != null && activity != null) {
            activity.runOnUiThread(
                    new UiUpdateTask(this, isCore, 6));
        }
    }

    @Override
    public final void p1() {
        super.p1();
    }

    /**
     * Returns one quote per input code, in the input order. A null or empty list gives an empty
     * result. The codes list is locked before quotesByCode, so any other code holding both locks
     * must take them in the same order.
     */
    public final ArrayList resolveContracts(ArrayList codes) {
        ArrayList results = new ArrayList();

        if (codes == null) {
            return results;
        }

        synchronized (codes) {
            if (codes.size() > 0) {
                Iterator ixc = codes.iterator();
                String code;

                while (ixc.hasNext()) {
                    code = (String) ixc.next();
                    Quote result = null;

                    synchronized (quotesByCode) {
                        Iterator itr = quotesByCode.values().iterator();

                        while (itr.hasNext()) {
                            Quote quote = (Quote) itr.next();

                            // Searched with isSameSecurity across the values rather than by key
                            // lookup. The first match in the map's iteration order wins.
                            if (MarketHelper.isSameSecurity(quote.code, code)) {
                                result = quote;
                                break;
                            }
                        }
                    }

                    if (result == null) {
                        // Codes with no stored quote get a fresh Quote when isCoreReady() is true,
                        // and the store's quote otherwise.
                        result = isCoreReady() ?
                                new Quote(code) : quoteStore.getQuote(code, true);
                    }

                    results.add(result);
                }
            }
        }
        return results;
    }

    @Override
    public final void onRowClick(View view, int position, int section) {
    }

    @Override
    public final void q1() {
        // Detaches the table adapter before setting H, which o1 also sets.
        TableBaseView tableView = this.tableView;
        if (tableView != null) {
            tableView.setAdapter(null);
        }
        H = true;
    }

    public final void updateColumn(QuoteField field, Quote quote, boolean isUiUpdate) {
        // Returns on a null quote or a None field. Only the field whose ordinal is 126 does any
        // work below.
        if (quote == null || field == QuoteField.None) {
            return;
        }

        if (field.ordinal() == 126) {
            ArrayList c = quote.codes;
            // The contract's code list is split two ways: codes receives the result of
            // filterNotSelected, and ricWithout receives the result of filterUnmatchedSelected.
            ArrayList codes = filterNotSelected(c);
            ArrayList ricWithout = filterUnmatchedSelected(c);

            if (ricWithout.size() != 0) {
                // Those codes leave the selected set and quotesByCode. Each is looked up with
                // false, and a code with no stored quote is skipped.
                removeSelectedCodes(ricWithout);

                synchronized (quotesByCode) {
                    Iterator itr = ricWithout.iterator();

                    while (itr.hasNext()) {
                        String code = (String) itr.next();
                        Quote existing = quoteStore.getQuote(code, false);

                        if (existing != null) {
                            quotesByCode.remove(existing.code);
                        }
                    }
                }
            }

            // addQuotes returns straight away when codes is empty.
            addQuotes(codes);

            // setContract passes true here too: its teardown released the old contract's codes,
            // so the codes the new contract already holds are asked for when it is installed.
            if (isUiUpdate) {
                // Dispatching is skipped when isUiUpdate is false; every caller shown here passes
                // true.
                dispatchSelectedCodes(ricWithout, 5);
                dispatchRequestList(codes, 5);
            }

            EquityViewHolder tableAdapter = this.tableAdapter;
            if (tableAdapter != null) {
                ContractItem ci = selectedItem;

                if (ci != null) {
                    // The adapter's selected index follows the picker position of the chosen item.
                    tableAdapter.selectedIndex = ci.position;

                    Quote selectedContract = pendingContract;
                    ArrayList contracts = resolveContracts(c);

                    // yyyyMM sort key per contract, 9999 when the name is too short or its month
                    // code is unknown
                    ArrayList list = new ArrayList();

                    for (Quote contract : (ArrayList<Quote>) contracts) {
                        String yearMonth;

                        // Example: for the name "ABC24", if MONTH_CODES.indexOf("ABC") returns 3,
                        // the key is "24" plus "03", giving 2403. An index of 11 gives 2411. A
                        // name shorter than 5 characters, or a prefix that is not found, gives
                        // 9999, which sorts after any two-digit-year key.
                        String monthCode = contract.name.localize(Language.English, Language.English);

                        if (monthCode.length() < 5) {
                            yearMonth = "9999";
                        } else {
                            String ss = monthCode.substring(0, 3);
                            String yy = monthCode.substring(3);

                            int cc = EquityViewHolder.MONTH_CODES.indexOf(ss);

                            yearMonth = cc < 0 ? "9999" : yy + (cc < 10 ? "0" + cc : cc);
                        }

                        // parseInt throws NumberFormatException when the text after the first
                        // three characters is not numeric.
                        list.add(Integer.valueOf(Integer.parseInt(yearMonth)));
                    }

                    // insertion sort by the key, equal keys keep their order
                    ArrayList ys = new ArrayList();
                    ArrayList yc = new ArrayList();

                    // Each key goes in front of the first larger key already placed. Example: keys
                    // 2406, 2403, 2406 end up as 2403, then the first 2406, then the second 2406,
                    // because equal keys never compare as less.
                    for (int m = 0; m < list.size(); m++) {
                        Integer yyyyMM = (Integer) list.get(m);
                        Quote contract = (Quote) contracts.get(m);
                        boolean added = false;

                        if (ys.size() != 0) {
                            for (int i = 0; i < ys.size(); i++) {
                                if (yyyyMM.intValue() < ((Integer) ys.get(i)).intValue()) {
                                    ys.add(i, yyyyMM);
                                    yc.add(i, contract);
                                    added = true;
                                    break;
                                }
                            }
                        }

                        if (!added) {
                            ys.add(yyyyMM);
                            yc.add(contract);
                        }
                    }
                    contracts = yc;

                    // The adapter's activity runs n_2 on the UI thread with the adapter, the
                    // pending contract, the sorted list and 15.
                    tableAdapter.activity.runOnUiThread(
                            new n_2(tableAdapter, selectedContract, contracts, 15));
                }
            }
        }
    }

    public final void setContract(Quote contract, boolean isPending) {
        // The old pending contract is released with 6 before the new one is stored. A null
        // contract only releases.
        if (isPending) {
            if (pendingContract != null) {
                dispatchSymbolRequest(pendingContract.code, 6);
                pendingContract = null;
            }

            if (contract != null) {
                pendingContract = contract;
            }
        } else {
            if (currentContract != null) {
                // Teardown runs in this order: unsubscribe, dispatch the result of
                // copySelectedCodes with 5, release the code with 2, clear the selected codes and
                // the pending contract, then empty quotesByCode.
                currentContract.unsubscribe(this);
                dispatchSelectedCodes(copySelectedCodes(), 5);
                dispatchSymbolRequest(currentContract.code, 2);
                currentContract = null;

                clearSelectedCodes();
                setContract(null, true);

                synchronized (quotesByCode) {
                    quotesByCode.clear();
                }
            }

            if (contract != null) {
                currentContract = contract;
                currentContract.subscribe(this, requiredColumns);

                // A non-empty underlying on the selected item becomes the pending contract,
                // fetched from the store with true.
                String ric = selectedItem != null && !StringUtils.isEmpty(selectedItem.underlying)
                        ? selectedItem.underlying : null;

                if (ric != null) {
                    setContract(quoteStore.getQuote(ric, true), true);
                }
            }

            // An empty Quote stands in when no contract is installed, so the column replay still
            // runs.
            Quote model = currentContract != null ? currentContract : new Quote("");

            // animationsEnabled is off while updateColumn replays each required field and is
            // switched back on afterwards.
            animationsEnabled = false;

            Iterator ixt = requiredColumns.iterator();
            while (ixt.hasNext()) {
                QuoteField l = (QuoteField) ixt.next();
                updateColumn(l, model, true);
            }

            animationsEnabled = true;
        }
    }

    @Override
    public final void s1() {
        super.s1();
    }

    public final void updateTitle() {
        // Without a selected item the title is left unchanged.
        if (selectedItem == null) {
            return;
        }

        // The title is resolved for settings.language, with Language.English as the second
        // argument. It is posted to the UI thread in a UiUpdateTask with 28.
        String b = selectedItem.title.localize(settings.language, Language.English);

        activity.runOnUiThread(
                new app.quote.UiUpdateTask(this, 28, b));
    }

    @Override
    public final void t1() {
        super.t1();
        // Reloads the picker from connection.futuresCfgs as markPendingRefresh does, but without
        // reloading the table or choosing a contract.
        ArrayList list = items;
        list.clear();
        list.addAll(connection.futuresCfgs);
        ButtonViews viewHolder = this.viewHolder;
        if (viewHolder != null) {
            ContractPickerPage panel = (ContractPickerPage) viewHolder.panel;
            if (panel != null) {
                panel.setItems(list);
            }
        }
        updateTitle();
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);

        // Only events from the installed contract reach updateColumn, and they always pass
        // isUiUpdate true.
        if (source instanceof Quote && ((Quote) source).equals(currentContract)) {
            updateColumn(field, currentContract, true);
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
    public final void loadMore() {
    }
}
