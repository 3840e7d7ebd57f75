/*
 * Shows the codes of one saved list as a quote table, lets the user add codes through a symbol
 * field or a stock pad, and offers a second mode in which rows are selected, moved and deleted.
 * loadList attaches the fragment as a listener to the chosen list, so list changes arrive in
 * onEvent and refreshListData. refreshListData subscribes new codes, drops removed ones and keeps
 * quotesByCode in step. setViewMode is the common rebuild path: it refills displayedCodes from the
 * list, sorts them, resolves them to Quote objects and posts them to the table adapter on the UI
 * thread. Adding a code takes two steps: onStockGo records pendingText and sends a lookup, and
 * onDataSubscribed accepts only answers for that text.
 */
package app.watchlist2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base2.WorkspaceFragment;
import app.common.ArrayUtils;
import app.config.AlertDialogs;
import app.config.ProfileRegistry;
import app.text.ChineseConverter;
import app.model2.Quote;
import app.watchlist.WatchList;
import app.enums.ColumnType;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.enums.SortOrder;
import app.types.Theme;
import app.index.UiUpdateRunnable;
import app.lang.Language;
import app.market.MarketLabelTask;
import app.model.Entity;
import app.anim.AnimationType;
import app.popover.FragmentHost;
import app.profile.ProfileKey;
import app.quote.QuoteMeterViews;
import app.event.Event;
import app.event.SymbolEvent;
import app.event.TicketParams;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.tasks.ColorRunnable;
import app.sync.ModuleRegistry;
import app.chart.ChartListener;
import pad.StockPadMode;
import app.stocksearch.StockSearchFragment;
import app.stocksearch.StockSelectListener;
import app.table.AmendListener;
import app.table.ChartStatics;
import app.table.TableCallback;
import app.cancelorder.ButtonStateTask;
import app.tasks.TradeButtonTask;
import app.text.StringUtils;
import app.ui.ImageButtonTask;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.view.ChartPanel;
import app.view.RecordComparator;
import app.view.ValueListener;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.StockPadView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class WatchlistFragment extends WorkspaceFragment implements
        AmendListener, ChartListener, ValueListener, StockSelectListener, EditTextCallbacks {

    /**
     * Fields the header follows for the looked-up quote. The constructor fills it with Symbol and
     * LongName, refreshCurrentItemFields rewrites each of them, and onDataSubscribed uses it as
     * the field set when it adds or removes quote listeners. Because it is static, each new
     * instance clears and refills the one shared list.
     */
    public static final ArrayList commonColumns = new ArrayList<>();
    /**
     * Column layouts are shared by all instances and rebuilt in the constructor. getColumnLayout
     * returns this one in view mode outside the index and derivative display modes. Within a
     * layout the setter calls run in parallel: the nth argument of each describes the same column.
     */
    public static final ChartStatics fullColumns = new ChartStatics();
    public static final ChartStatics compactColumns = new ChartStatics();
    public static final ChartStatics fullIndexColumns = new ChartStatics();
    public static final ChartStatics compactIndexColumns = new ChartStatics();
    public static final ChartStatics fullDerivativeColumns = new ChartStatics();
    public static final ChartStatics compactDerivativeColumns = new ChartStatics();
    public static final ChartStatics depthColumns = new ChartStatics();
    public static final ChartStatics depthCompactColumns = new ChartStatics();
    public static final ChartStatics fundamentalColumns = new ChartStatics();
    public static final ChartStatics indexSummaryColumns = new ChartStatics();
    public static final ChartStatics indexDetailColumns = new ChartStatics();
    public static final ChartStatics warrantColumns = new ChartStatics();
    public static final ChartStatics warrantCompactColumns = new ChartStatics();
    public static final ChartStatics warrantShortColumns = new ChartStatics();
    public static final ChartStatics indexCompactColumns = new ChartStatics();
    public static final ChartStatics indexCompactDetailColumns = new ChartStatics();
    public static final ChartStatics cbbcColumns = new ChartStatics();
    public static final ChartStatics cbbcCompactColumns = new ChartStatics();
    public static final ChartStatics cbbcDetailColumns = new ChartStatics();
    public static final ChartStatics etfCompactColumns = new ChartStatics();
    public static final ChartStatics etfDetailColumns = new ChartStatics();

    /**
     * Footer row inflated in onCreateView against the list view. onViewCreated attaches it to the
     * table only while the list has no footer yet.
     */
    public View footerView;
    public TableBaseView tableView;
    /**
     * Created in onViewCreated once tableView exists. Each rebuild hands it the column layout, the
     * selection, the sort state and the resolved Quote list, and that list is posted through
     * UiUpdateRunnable with type 5.
     */
    public EquityViewHolder tableAdapter;

    /**
     * Holds the header and edit-bar views that onCreateView finds. Most view access in this class
     * goes through it, behind null checks.
     */
    public final QuoteMeterViews viewHolder = new QuoteMeterViews();

    // 显示在List上的Stock列表，这里不会使用到Selected Codes
    public final ArrayList displayedCodes = new ArrayList<>();
    // 选中的Stock列表
    public final ArrayList selectedCodes2 = new ArrayList<>();

    /**
     * Maps each subscribed code to its Quote. refreshListData adds entries; removeItems and
     * onDataSubscribed remove or rekey them. resolveItems and the ticket path look codes up with
     * isSameCode rather than by key, so a differently spelled code still matches. Most access here
     * locks on the map itself.
     */
    public final HashMap quotesByCode = new HashMap<>();

    /**
     * Holds ProfileKey values rather than codes. markPendingRefresh and onViewCreated both reset
     * it so that it holds only the default profile's key.
     */
    public final ArrayList subscribedCodes = new ArrayList<>();

    /**
     * Column types offered for the table, reset to Price and then Analytic. markPendingRefresh
     * falls back to the first entry when sortType is null.
     */
    public final ArrayList sortTypes = new ArrayList<>();

    /**
     * Quote last returned for a typed code and shown in the header. While it is set the fragment
     * listens to its commonColumns fields. exitEditMode or the next lookup detaches it and clears
     * it.
     */
    public Quote currentItem = null;
    /**
     * List on screen, chosen by loadList. It is null until a list loads and again after
     * onPendingRefreshDone; most methods then do nothing and the table shows no rows.
     */
    public WatchList currentList = null;
    /**
     * Created on the first showStockPad and reused afterwards. Its mode is Add while editMode is
     * set and Go otherwise.
     */
    public StockPadView stockPad = null;
    /**
     * Opened by onStockSearch, created once and kept. onDataSubscribed forwards entities whose
     * level ordinal is 11 to it.
     */
    public ChartPanel popupWindow = null;
    public StockSearchFragment unusedLoader = null;
    /**
     * Only setViewMode changes it after construction. Sorting and row taps act in mode 1, and the
     * select and move buttons act in mode 2.
     */
    public int viewMode; // 1 = view, 2 = delete
    /**
     * True while a looked-up quote is staged on the stock pad waiting for Add. onStockGo then
     * takes the code from currentItem instead of the typed text.
     */
    public boolean editMode;

    /**
     * Source of lists. loadList reads a profile by id and list type, or the default profile when
     * it is given no key.
     */
    public final ProfileRegistry listStore = ProfileRegistry.getInstance();
    public final AnchoredDialog headerLayout = null;
    public final AnchoredDialog sortLayout = null;
    /**
     * Column type whose label appears in the column-type header. markPendingRefresh maps Price to
     * the price label, Analytic to the analytic label and anything else to an empty string.
     */
    public ColumnType sortType = ColumnType.Price;

    /**
     * Starts in view mode with edit mode off, then rebuilds every static layout. Because the
     * layouts are static, each new instance overwrites the shared ones. The Nominal cell type that
     * depends on settings.displayStyle reflects the value read at that moment.
     */
    public WatchlistFragment() {
        new ArrayList<>();
        viewMode = 1;
        editMode = false;
        mainType = OrderAction.Watchlist;
        commonColumns.clear();
        commonColumns.add(QuoteField.Symbol);
        commonColumns.add(QuoteField.LongName);

        // create compact columns
        compactColumns.reset();
        // Begins with a check column and carries up and down button columns. getColumnLayout
        // returns it whenever viewMode is not 1, outside the index and derivative display modes.
        compactColumns.columnCount = 8;
        compactColumns.fixedCount = 4;
        compactColumns.visibleCount = 8;

        // column width
        compactColumns.setWidths(50, 60, 150, 30, 370, 50, 50, 50);
        compactColumns.setFlags(false, false, false, false, false, false, false, false);
        compactColumns.setFields(QuoteField.BtnCheck, QuoteField.Symbol, QuoteField.LongName, QuoteField.Market,
                QuoteField.None, QuoteField.BtnUp, QuoteField.BtnDown, QuoteField.None);
        // Cell types, headers and gravities are positional codes read by the table. Keep them in
        // step with setFields when adding or moving a column.
        compactColumns.setCellTypes(12, 2, 3, 3, 3, 12, 12, 3);
        compactColumns.setHeaders("", "", StringIds.LBL_NAME, StringIds.LBL_MARKET, "", "", "", "");
        compactColumns.setGravities(1, 3, 3, 1, 1, 1, 1, 1);

        // create full columns
        fullColumns.reset();
        fullColumns.columnCount = 9;
        fullColumns.fixedCount = 3;
        fullColumns.visibleCount = 9;

        // column width
        fullColumns.setWidths(60, 150, 30, 95, 95, 95, 95, 95, 95);
        fullColumns.setFlags(false, true, false, false, false, false, false, false, false);
        fullColumns.setFields(QuoteField.Symbol, QuoteField.LongName, QuoteField.Market,
                QuoteField.AFEFundFlow, QuoteField.Nominal, QuoteField.NetChg, QuoteField.PctChg,
                QuoteField.Volume, QuoteField.Value);
        // In the full layouts the Nominal column's cell type becomes 7 instead of 4 when
        // settings.displayStyle is 3. The other layouts built here repeat the same switch or use a
        // fixed value.
        fullColumns.setCellTypes(2, 3, 3, 4, settings.displayStyle == 3 ? 7 : 4, 4, 4, 4, 4);
        fullColumns.setHeaders("", StringIds.LBL_NAME, StringIds.LBL_MARKET, StringIds.LBL_AFE_FF,
                StringIds.LBL_LAST, StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG, StringIds.LBL_VOLUME, StringIds.LBL_TOVER);
        fullColumns.setGravities(3, 3, 1, 5, 5, 5, 5, 5, 5);

        // create compact indexColumns
        compactIndexColumns.reset();
        compactIndexColumns.columnCount = 7;
        compactIndexColumns.fixedCount = 4;
        compactIndexColumns.visibleCount = 7;

        compactIndexColumns.setWidths(40, 60, 165, 45, 80, 80, 35);
        compactIndexColumns.setFlags(false, false, false, false, false, false, false);
        compactIndexColumns.setFields(QuoteField.BtnCheck, QuoteField.Symbol, QuoteField.LongName,
                QuoteField.Market, QuoteField.BtnUp, QuoteField.BtnDown,
                QuoteField.None);
        compactIndexColumns.setCellTypes(12, 2, 3, 3, 12, 12, 4);
        compactIndexColumns.setHeaders("", "", StringIds.LBL_NAME, StringIds.LBL_MARKET, "", "", "");
        compactIndexColumns.setGravities(1, 3, 3, 1, 1, 1, 1);

        // full index columns
        fullIndexColumns.reset();
        fullIndexColumns.columnCount = 10;
        fullIndexColumns.fixedCount = 3;
        // Only 6 of the 10 columns count as visible, and the last of them is a None column 10
        // wide.
        fullIndexColumns.visibleCount = 6;

        fullIndexColumns.setWidths(60, 165, 45, 80, 80, 75, 80, 90, 85, 10);
        fullIndexColumns.setFlags(false, true, false, false, false, false, false, false, false,
                false);
        fullIndexColumns
                .setFields(QuoteField.Symbol, QuoteField.LongName, QuoteField.Market, QuoteField.AFEFundFlow,
                        QuoteField.Nominal, QuoteField.NetChg, QuoteField.PctChg,
                        QuoteField.Volume, QuoteField.Value, QuoteField.None);
        fullIndexColumns.setCellTypes(2, 3, 3, 4, settings.displayStyle == 3 ? 7 : 4, 4, 4, 4, 4, 4);
        fullIndexColumns.setHeaders("", StringIds.LBL_NAME, StringIds.LBL_MARKET, StringIds.LBL_FF,
                StringIds.LBL_LAST, StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG, StringIds.LBL_VOLUME, StringIds.LBL_TOVER, "");
        fullIndexColumns.setGravities(3, 3, 1, 5, 5, 5, 5, 5, 5, 5);

        // 创建紧凑型衍生品的显示列
        compactDerivativeColumns.reset();
        compactDerivativeColumns.columnCount = 5;
        compactDerivativeColumns.fixedCount = 2;
        compactDerivativeColumns.visibleCount = 5;

        // columns width
        compactDerivativeColumns.setWidths(15, 70, 10, 10, 1);
        compactDerivativeColumns.setFlags(false, false, false, false, false, false);
        compactDerivativeColumns.setFields(QuoteField.BtnCheck, QuoteField.Symbol, QuoteField.BtnUp, QuoteField.BtnDown,
                QuoteField.None);
        compactDerivativeColumns.setCellTypes(12, 8, 12, 12, 4);
        compactDerivativeColumns.setHeaders("", StringIds.LBL_NAME, "", "", "");
        compactDerivativeColumns.setGravities(1, 3, 1, 1, 1);

        // create full derivative columns
        fullDerivativeColumns.reset();
        fullDerivativeColumns.columnCount = 7;
        fullDerivativeColumns.fixedCount = 2;
        fullDerivativeColumns.visibleCount = 4;

        fullDerivativeColumns.setWidths(145, 80, 80, 80, 85, 80, 80);
        fullDerivativeColumns.setFlags(true, false, false, false, false, false, false);
        fullDerivativeColumns.setFields(QuoteField.Symbol, QuoteField.AFEFundFlow, QuoteField.Nominal, QuoteField.NetChg,
                QuoteField.PctChg, QuoteField.Volume, QuoteField.Value);
        fullDerivativeColumns.setCellTypes(8, 4, settings.displayStyle == 3 ? 7 : 4, 4, 4, 4, 4);
        fullDerivativeColumns.setHeaders(StringIds.LBL_NAME, StringIds.LBL_FF, StringIds.LBL_LAST, StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG, StringIds.LBL_VOLUME, StringIds.LBL_TOVER);
        fullDerivativeColumns.setGravities(3, 5, 5, 5, 5, 5, 5);

        // 创建depth column
        depthColumns.reset();
        depthColumns.columnCount = 15;
        depthColumns.fixedCount = 2;
        depthColumns.visibleCount = 15;

        depthColumns.setWidths(15, 85, 65, 65, 76, 70, 65, 65, 70, 65, 65, 65, 65, 80, 80);
        depthColumns.setFlags(false, true, false, false, false, false, false, false, false,
                false, false, false, false, false, false);
        depthColumns.setFields(QuoteField.IndexType, QuoteField.Symbol, QuoteField.Nominal, QuoteField.NetChg,
                QuoteField.PctChg, QuoteField.BidQty, QuoteField.BidPrice,
                QuoteField.AskPrice, QuoteField.AskQty, QuoteField.High, QuoteField.Low,
                QuoteField.FBuyVol, QuoteField.FSellVol, QuoteField.Volume, QuoteField.Value);
        depthColumns.setCellTypes(10, 3, settings.displayStyle == 3 ? 7 : 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 3, 4, 4);
        depthColumns.setHeaders("", StringIds.LBL_SYMBOL, StringIds.LBL_LAST, StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG, StringIds.LBL_BID_QTY, StringIds.LBL_BID, StringIds.LBL_ASK,
                StringIds.LBL_ASK_QTY, StringIds.LBL_HIGH, StringIds.LBL_LOW, StringIds.LBL_FBUY, StringIds.LBL_FSELL, StringIds.LBL_VOLUME,
                StringIds.LBL_TOVER);
        depthColumns.setGravities(1, 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);

        // create depth compact columns
        depthCompactColumns.reset();
        depthCompactColumns.columnCount = 7;
        depthCompactColumns.fixedCount = 3;
        depthCompactColumns.visibleCount = 7;

        // columns width
        depthCompactColumns.setWidths(30, 15, 85, 606, 80, 80, 100);
        depthCompactColumns.setFlags(false, false, false, false, false, false, false);
        depthCompactColumns.setFields(QuoteField.BtnCheck, QuoteField.IndexType, QuoteField.Symbol, QuoteField.None,
                QuoteField.BtnUp, QuoteField.BtnDown, QuoteField.None);
        depthCompactColumns.setCellTypes(12, 10, 3, 4, 12, 12, 4);
        depthCompactColumns.setHeaders("", "", StringIds.LBL_SYMBOL, "", "", "", "");
        depthCompactColumns.setGravities(1, 3, 3, 3, 1, 1, 3);

        // create fundamental column
        fundamentalColumns.reset();
        // Same counts and widths as depthColumns. Only the middle columns differ: PE and EPS
        // replace bid quantity, and the ask quantity column drops out, shifting bid and ask one
        // place left.
        fundamentalColumns.columnCount = 15;
        fundamentalColumns.fixedCount = 2;
        fundamentalColumns.visibleCount = 15;

        fundamentalColumns.setWidths(15, 85, 65, 65, 76, 70, 65, 65, 70, 65, 65, 65, 65, 80, 80);
        fundamentalColumns.setFlags(false, true, false, false, false, false, false, false, false,
                false, false, false, false, false, false);
        fundamentalColumns.setFields(QuoteField.IndexType, QuoteField.Symbol, QuoteField.Nominal, QuoteField.NetChg,
                QuoteField.PctChg, QuoteField.PE, QuoteField.EPS, QuoteField.BidPrice,
                QuoteField.AskPrice, QuoteField.High, QuoteField.Low, QuoteField.FBuyVol,
                QuoteField.FSellVol, QuoteField.Volume, QuoteField.Value);
        fundamentalColumns.setCellTypes(10, 3, settings.displayStyle == 3 ? 7 : 4, 4, 4, 3, 3, 4, 4, 4, 4, 3, 3, 4, 4);
        fundamentalColumns.setHeaders("", StringIds.LBL_SYMBOL, StringIds.LBL_LAST, StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG, StringIds.LBL_PE, StringIds.LBL_EPS, StringIds.LBL_BID, StringIds.LBL_ASK,
                StringIds.LBL_HIGH, StringIds.LBL_LOW, StringIds.LBL_FBUY, StringIds.LBL_FSELL, StringIds.LBL_VOLUME, StringIds.LBL_TOVER);
        fundamentalColumns.setGravities(1, 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);

        // create full indexes columns
        indexSummaryColumns.reset();
        indexSummaryColumns.columnCount = 12;
        indexSummaryColumns.fixedCount = 1;
        indexSummaryColumns.visibleCount = 12;

        indexSummaryColumns.setWidths(110, 85, 80, 80, 80, 80, 80, 80, 90, 90, 90, 90);
        indexSummaryColumns
                .setFlags(true, false, false, false, false, false, false, false, false, false, false, false);
        indexSummaryColumns.setFields(QuoteField.Symbol, QuoteField.Nominal, QuoteField.NetChg, QuoteField.PctChg,
                QuoteField.Open, QuoteField.High, QuoteField.Low, QuoteField.PrevClose, QuoteField.FBuyVol, QuoteField.FSellVol, QuoteField.Volume, QuoteField.Value);
        indexSummaryColumns.setCellTypes(3, 4, 4, 4, 4, 4, 4, 3, 3, 3, 4, 4);
        indexSummaryColumns.setHeaders(StringIds.LBL_INDEX, StringIds.LBL_LAST, StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG,
                StringIds.LBL_OPEN, StringIds.LBL_HIGH, StringIds.LBL_LOW, StringIds.LBL_PREV_CLOSE, StringIds.LBL_FBUY, StringIds.LBL_FSELL, StringIds.LBL_VOLUME, StringIds.LBL_TOVER);
        indexSummaryColumns.setGravities(3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);

        // create full indexes columns
        indexDetailColumns.reset();
        indexDetailColumns.columnCount = 15;
        indexDetailColumns.fixedCount = 1;
        indexDetailColumns.visibleCount = 15;
        indexDetailColumns.setWidths(100, 65, 65, 76, 65, 70, 65, 65, 70, 65, 65, 65, 65, 80, 80);
        indexDetailColumns
                .setFlags(true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
        indexDetailColumns.setFields(QuoteField.Symbol, QuoteField.Nominal, QuoteField.NetChg, QuoteField.PctChg,
                QuoteField.PremiumVN, QuoteField.BidQty, QuoteField.BidPrice, QuoteField.AskPrice,
                QuoteField.AskQty, QuoteField.High, QuoteField.Low, QuoteField.OpenInterest,
                QuoteField.OIPctChg, QuoteField.Volume, QuoteField.ExpiryDate);
        indexDetailColumns.setCellTypes(3, 7, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4);
        indexDetailColumns.setHeaders(StringIds.LBL_SYMBOL, StringIds.LBL_LAST, StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG, StringIds.LBL_UNDERLYING_DEVIATION, StringIds.LBL_BID_QTY, StringIds.LBL_BID,
                StringIds.LBL_ASK, StringIds.LBL_ASK_QTY, StringIds.LBL_HIGH, StringIds.LBL_LOW,
                StringIds.LBL_OI, StringIds.LBL_OI_PCTCHG, StringIds.LBL_VOLUME, StringIds.LBL_EXPIRY);
        indexDetailColumns.setGravities(3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);

        // create warrantColumns column
        warrantColumns.reset();
        warrantColumns.columnCount = 7;
        warrantColumns.fixedCount = 2;
        warrantColumns.visibleCount = 7;

        warrantColumns.setWidths(15, 80, 80, 80, 80, 80, 80);
        warrantColumns.setFlags(false, true, false, false, false, false, false);
        warrantColumns.setFields(QuoteField.IndexType, QuoteField.Symbol, QuoteField.Nominal, QuoteField.NetChg,
                QuoteField.PctChg, QuoteField.Volume, QuoteField.Value);
        warrantColumns.setCellTypes(10, 3, settings.displayStyle == 3 ? 7 : 4, 4, 4, 4, 4);
        warrantColumns.setHeaders("", StringIds.LBL_SYMBOL, StringIds.LBL_LAST, StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG, StringIds.LBL_VOLUME, StringIds.LBL_TOVER);
        warrantColumns.setGravities(1, 3, 5, 5, 5, 5, 5);

        // create warrantCompactColumns column
        warrantCompactColumns.reset();
        warrantCompactColumns.columnCount = 7;
        warrantCompactColumns.fixedCount = 3;
        warrantCompactColumns.visibleCount = 7;

        warrantCompactColumns.setWidths(40, 15, 80, 240, 40, 40, 40);
        warrantCompactColumns.setFlags(false, false, false, false, false, false, false);
        warrantCompactColumns.setFields(QuoteField.BtnCheck, QuoteField.IndexType, QuoteField.Symbol, QuoteField.None, QuoteField.BtnUp,
                QuoteField.BtnDown, QuoteField.None);
        warrantCompactColumns.setCellTypes(12, 10, 3, 4, 12, 12, 4);
        warrantCompactColumns.setHeaders("", "",
                StringIds.LBL_SYMBOL, "", "", "", "");
        warrantCompactColumns.setGravities(1, 3, 3, 5, 1, 1, 5);

        // create warrantShort column
        warrantShortColumns.reset();
        // Same counts and widths as warrantColumns, with PE and EPS in place of Volume and Value.
        warrantShortColumns.columnCount = 7;
        warrantShortColumns.fixedCount = 2;
        warrantShortColumns.visibleCount = 7;

        warrantShortColumns.setWidths(15, 80, 80, 80, 80, 80, 80);
        warrantShortColumns.setFlags(false, true, false, false, false, false, false);
        warrantShortColumns.setFields(QuoteField.IndexType, QuoteField.Symbol, QuoteField.Nominal,
                QuoteField.NetChg, QuoteField.PctChg, QuoteField.PE, QuoteField.EPS);
        warrantShortColumns.setCellTypes(10, 3, settings.displayStyle == 3 ? 7 : 4, 4, 4, 3, 3);
        warrantShortColumns.setHeaders("", StringIds.LBL_SYMBOL, StringIds.LBL_LAST, StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG, StringIds.LBL_PE, StringIds.LBL_EPS);
        warrantShortColumns.setGravities(1, 3, 5, 5, 5, 5, 5);

        // create compactIndex column
        indexCompactColumns.reset();
        indexCompactColumns.columnCount = 7;
        indexCompactColumns.fixedCount = 1;
        indexCompactColumns.visibleCount = 7;

        indexCompactColumns.setWidths(101, 66, 66, 66, 66, 66, 70);
        indexCompactColumns
                .setFlags(true, false, false, false, false, false, false);
        indexCompactColumns.setFields(QuoteField.Symbol, QuoteField.Nominal, QuoteField.NetChg,
                QuoteField.PctChg, QuoteField.High, QuoteField.Low, QuoteField.Value);
        indexCompactColumns.setCellTypes(3, 4, 4, 4, 4, 4, 4);
        indexCompactColumns.setHeaders(StringIds.LBL_INDEX, StringIds.LBL_LAST, StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG,
                StringIds.LBL_HIGH, StringIds.LBL_LOW, StringIds.LBL_TOVER);
        indexCompactColumns.setGravities(3, 5, 5, 5, 5, 5, 5);

        // create indexCompactDetail column
        indexCompactDetailColumns.reset();
        indexCompactDetailColumns.columnCount = 7;
        indexCompactDetailColumns.fixedCount = 1;
        indexCompactDetailColumns.visibleCount = 7;

        indexCompactDetailColumns.setWidths(100, 65, 65, 76, 65, 65, 80);
        indexCompactDetailColumns
                .setFlags(true, false, false, false, false, false, false);
        indexCompactDetailColumns.setFields(QuoteField.Symbol, QuoteField.Nominal, QuoteField.NetChg, QuoteField.PctChg,
                QuoteField.PremiumVN, QuoteField.OpenInterest, QuoteField.Volume);
        indexCompactDetailColumns.setCellTypes(3, 7, 4, 4, 4, 4, 4);
        indexCompactDetailColumns.setHeaders(StringIds.LBL_SYMBOL, StringIds.LBL_LAST,
                StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG, StringIds.LBL_UNDERLYING_DEVIATION,
                StringIds.LBL_OI, StringIds.LBL_VOLUME);
        indexCompactDetailColumns.setGravities(3, 5, 5, 5, 5, 5, 5);

        // create cbbc column
        cbbcColumns.reset();
        cbbcColumns.columnCount = 8;
        cbbcColumns.fixedCount = 3;
        cbbcColumns.visibleCount = 7;

        cbbcColumns.setWidths(15, 2, 88, 80, 70, 85, 80, 80);
        cbbcColumns.setFlags(false, false, true, false, false, false, false, false);
        cbbcColumns
                .setFields(QuoteField.IndexType, QuoteField.None, QuoteField.Symbol, QuoteField.Nominal,
                        QuoteField.NetChg, QuoteField.PctChg, QuoteField.Volume, QuoteField.Value);
        cbbcColumns.setCellTypes(10, 4, 3, settings.displayStyle == 3 ? 7 : 4, 4, 4, 4, 4);
        cbbcColumns.setHeaders("", "", StringIds.LBL_SYMBOL, StringIds.LBL_LAST,
                StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG, StringIds.LBL_VOLUME, StringIds.LBL_TOVER);
        cbbcColumns.setGravities(1, 1, 3, 5, 5, 5, 5, 5);

        // create cbbcCompact column
        cbbcCompactColumns.reset();
        cbbcCompactColumns.columnCount = 7;
        cbbcCompactColumns.fixedCount = 4;
        cbbcCompactColumns.visibleCount = 7;

        cbbcCompactColumns.setWidths(40, 15, 5, 80, 180, 60, 60);
        cbbcCompactColumns.setFlags(false, false, false, false, false, false, false);
        cbbcCompactColumns.setFields(QuoteField.BtnCheck, QuoteField.IndexType, QuoteField.None,
                QuoteField.Symbol, QuoteField.None, QuoteField.BtnUp, QuoteField.BtnDown);
        cbbcCompactColumns.setCellTypes(12, 10, 4, 3, 4, 12, 12);
        cbbcCompactColumns.setHeaders("", "", "", StringIds.LBL_SYMBOL, "", "",
                "");
        cbbcCompactColumns.setGravities(1, 1, 1, 3, 1, 1, 1);

        // create cbbcDetail column
        cbbcDetailColumns.reset();
        // Matches cbbcColumns except that PE and EPS replace Volume and Value, a few widths
        // differ, and all 8 columns count as visible instead of 7.
        cbbcDetailColumns.columnCount = 8;
        cbbcDetailColumns.fixedCount = 3;
        cbbcDetailColumns.visibleCount = 8;

        cbbcDetailColumns.setWidths(15, 5, 80, 80, 70, 90, 80, 80);
        cbbcDetailColumns.setFlags(false, false, true, false, false, false, false, false);
        cbbcDetailColumns
                .setFields(QuoteField.IndexType, QuoteField.None, QuoteField.Symbol, QuoteField.Nominal,
                        QuoteField.NetChg, QuoteField.PctChg, QuoteField.PE, QuoteField.EPS);
        cbbcDetailColumns.setCellTypes(10, 4, 3, settings.displayStyle == 3 ? 7 : 4, 4, 4, 3, 3);
        cbbcDetailColumns.setHeaders("", "", StringIds.LBL_SYMBOL, StringIds.LBL_LAST,
                StringIds.LBL_NETCHG,
                StringIds.LBL_PCTCHG, StringIds.LBL_PE, StringIds.LBL_EPS);
        cbbcDetailColumns.setGravities(1, 1, 3, 5, 5, 5, 5, 5);

        // create etfCompact columns
        etfCompactColumns.reset();
        etfCompactColumns.columnCount = 7;
        etfCompactColumns.fixedCount = 1;
        etfCompactColumns.visibleCount = 5;

        etfCompactColumns.setWidths(96, 68, 62, 73, 68, 68, 71);
        etfCompactColumns.setFlags(true, false, false, false, false, false, false);
        etfCompactColumns.setFields(QuoteField.Symbol, QuoteField.Nominal, QuoteField.NetChg,
                QuoteField.PctChg, QuoteField.High, QuoteField.Low, QuoteField.Value);
        etfCompactColumns.setCellTypes(3, 4, 4, 4, 4, 4, 4);
        etfCompactColumns.setHeaders(StringIds.LBL_INDEX, StringIds.LBL_LAST,
                StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG, StringIds.LBL_HIGH, StringIds.LBL_LOW,
                StringIds.LBL_TOVER);
        etfCompactColumns.setGravities(3, 5, 5, 5, 5, 5, 5);

        // create etfDetail columns
        etfDetailColumns.reset();
        etfDetailColumns.columnCount = 8;
        etfDetailColumns.fixedCount = 1;
        etfDetailColumns.visibleCount = 5;

        etfDetailColumns.setWidths(97, 67, 66, 76, 65, 65, 80, 80);
        etfDetailColumns
                .setFlags(true, false, false, false, false, false, false, false);
        etfDetailColumns.setFields(QuoteField.Symbol, QuoteField.Nominal,
                QuoteField.NetChg, QuoteField.PctChg, QuoteField.PremiumVN, QuoteField.OpenInterest,
                QuoteField.Volume, QuoteField.ExpiryDate);
        etfDetailColumns.setCellTypes(3, 7, 4, 4, 4, 4, 4, 4);
        etfDetailColumns.setHeaders(StringIds.LBL_SYMBOL, StringIds.LBL_LAST, StringIds.LBL_NETCHG, StringIds.LBL_PCTCHG,
                StringIds.LBL_UNDERLYING_DEVIATION, StringIds.LBL_OI,
                StringIds.LBL_VOLUME, StringIds.LBL_EXPIRY);
        etfDetailColumns.setGravities(3, 5, 5, 5, 5, 5, 5, 5);
    }

    /**
     * Rebuilds the table for mode 1 (view) or mode 2 (delete). viewChanged is read before viewMode
     * is overwritten, so the column layout is replaced only on an actual switch. In delete mode
     * the rows come from the list's editing codes and the sort is forced to None, which keeps them
     * in list order for the move-up and move-down buttons. In view mode the table's own sort field
     * and order are kept.
     */
    public final void setViewMode(int viewmode) {
        boolean viewChanged = (viewMode != viewmode);
        viewMode = viewmode;
        boolean isDelete = (viewmode == 2);
        if (viewmode == 2) {
            updateSelectionHeader();
        }
        if (tableView != null) {
            // The table is compact only outside delete mode, and then only when deviceType or
            // displayStyle is 3.
            tableView.setCompact(!isDelete && (settings.deviceType == 3 || settings.displayStyle == 3));
        }
        MarketHelper.runOnUi(new DeferredUiUpdate(this, isDelete, 1), activity);
        QuoteField field = QuoteField.None;
        SortOrder order = SortOrder.None;
        if (tableView != null && !isDelete) {
            field = tableView.scrollMode;
            order = tableView.refreshMode;
        }
        // With no current list, displayedCodes stays empty and the adapter receives an empty row
        // list.
        displayedCodes.clear();
        if (currentList != null) {
            displayedCodes.addAll(isDelete ? currentList.editingCodes : currentList.codes);
            sortItems(field, order);
        }
        if (tableAdapter != null) {
            if (viewChanged) {
                tableAdapter.setColumnLayout(getColumnLayout());
            }
            tableAdapter.setSelectedCodes(selectedCodes2);
            tableAdapter.sortOrder = order;
            tableAdapter.sortField = field;
            // Codes are resolved to Quote objects before posting, so the runnable only hands a
            // finished list to the adapter.
            ArrayList resolveItems = resolveItems(displayedCodes);
            MarketHelper.runOnUi(new UiUpdateRunnable(tableAdapter, 5, resolveItems), tableAdapter.activity);
        }
        if (tableView != null) {
            tableView.activity.runOnUiThread(new TableCallback(tableView, 3));
        }
        MarketHelper.runOnUi(new ButtonStateTask(this, false, false, 3), activity);
    }

    @Override
    public final void onDismiss2() {
        exitEditMode();
    }

    @Override
    public final void onTextChanged(String code) {
        dismissPopover();
        showStockPad();
        editMode = false;
        updateStockPad(code);
        new Handler(Looper.getMainLooper()).postDelayed(new UiUpdateRunnable(this, 6, code), 400L);
    }

    /**
     * Shows "<count> <selected label>" formatted with Locale.US and switches the check-all icon
     * and caption. selectAll compares sizes only. For example, 3 selected of 5 rows gives "3 …",
     * the check-all icon and the select-all caption. 5 of 5, or 0 of 0, gives the check-none icon
     * and the deselect caption.
     */
    public final void updateSelectionHeader() {
        boolean selectAll = selectedCodes2.size() == displayedCodes.size();
        String lblSelected = String.format(Locale.US, "%d %s", selectedCodes2.size(), MarketHelper.getString(StringIds.LBL_SELECTED));

        int btnCheckIcon = selectAll ? ColorRes.DRAW_BTN_CHECKNONE_TITLE : ColorRes.DRAW_BTN_CHECKALL_TITLE;

        setViewText((View) viewHolder.selectedCountLabel, lblSelected);

        ImageButton checkall = (ImageButton) viewHolder.checkAllButton;

        if (btnCheckIcon != Integer.MIN_VALUE) {
            MarketHelper.runOnUi(new ImageButtonTask(this, checkall, btnCheckIcon, 7), activity);
        }
        // The word over the button names what a tap does (OrderScreen case 2): every row, or none once all are.
        if (checkall != null) setViewText(((ViewGroup) checkall.getParent()).getChildAt(1), MarketHelper.getString(selectAll ? StringIds.BTN_DESELECT_All : StringIds.BTN_SELECT_All));
    }

    @Override
    public final void onEnterPressed(CustEditText target) {
        if (target == null) {
            return;
        }
        String inputText = ChineseConverter.strip(target.getText().toString().toUpperCase(Locale.US), " ");
        onStockGo(inputText, Market.None);
        handleFocus(target, false);
    }

    /**
     * The title uses settings.language, with Language.English as the second argument. Edit is
     * enabled for permission 3, and buy or sell for list types 5 and 6; all three are false when
     * no list is loaded. The flags reach the buttons through TradeButtonTask on the UI thread.
     */
    public final void updateListTitle() {
        TextView lableProfile = (TextView) viewHolder.profileLabel;

        String text = currentList == null ? "" : currentList.title
                .getText(settings.language, Language.English);
        setViewText(lableProfile, text);

        boolean enableEdit = currentList != null && currentList.permission == 3;
        boolean enableBuy = currentList != null && currentList.profileKey.listType == 5;
        boolean enableSell = currentList != null && currentList.profileKey.listType == 6;
        MarketHelper.runOnUi(new TradeButtonTask(this, enableBuy, enableSell, enableEdit, 2), activity);
    }

    /**
     * Re-sorts the rows already in displayedCodes by the table's current sort; setViewMode, by
     * contrast, first refills them from the list. It also always reapplies the column layout and
     * posts the rows with animation turned off.
     */
    public final void refreshTable() {
        QuoteField field = QuoteField.None;
        SortOrder order = SortOrder.None;
        if (tableView != null) {
            field = tableView.scrollMode;
            order = tableView.refreshMode;
        }
        sortItems(field, order);
        if (tableAdapter != null) {
            tableAdapter.setColumnLayout(getColumnLayout());
            tableAdapter.sortOrder = order;
            tableAdapter.sortField = field;
            tableAdapter.setSelectedCodes(selectedCodes2);
            tableAdapter.animateChanges = false;
            ArrayList resolveItems = resolveItems(displayedCodes);
            MarketHelper.runOnUi(new UiUpdateRunnable(tableAdapter, 5, resolveItems), tableAdapter.activity);
        }
    }

    @Override
    public final void refresh() {
        refreshController(true);
    }

    /**
     * A null code keeps the pad's current text, so exitEditMode and the staged-quote path only
     * flip the mode between Go and Add. Codes are shown in form 2 of toDisplayCode. Without a pad
     * nothing happens.
     */
    public final void updateStockPad(String code) {
        if (this.stockPad != null) {
            if (code != null) {
                this.stockPad.setStockCode(MarketHelper.toDisplayCode(code, 2));
            }
            StockPadMode mode = StockPadMode.Go;
            if (this.editMode) {
                mode = StockPadMode.Add;
            }
            this.stockPad.setMode(mode);
        }
    }

    @Override
    public final void onPopoverDismissed(FragmentHost host) {
        exitEditMode();
        CustEditText text = (CustEditText) viewHolder.symbolInput;
        if (text != null) {
            text.releaseFocus();
        }
    }

    @Override
    public final void onFocusGained(CustEditText target) {
        WorkspaceFragment.rememberEditText(target);
        if (settings.useStockPad) {
            if (currentList != null) {
                if (currentList.isFull()) {
                    // 到达限制时
                    handleFocus(target, false);
                    AlertDialogs.showQuoteFull();
                    CustEditText item = (CustEditText) viewHolder.symbolInput;
                    if (item != null) {
                        item.releaseFocus();
                    }
                } else {
                    // 显示股票键盘
                    showStockPad();
                }
            }
        } else {
            ((CustEditText) viewHolder.symbolInput).keyboardEnabled = true;
        }
    }

    @Override
    public final void markPendingRefresh() {
        isPendingRefresh = true;
        subscribedCodes.clear();
        WatchList defaultList = listStore.getDefaultProfile();
        subscribedCodes.add(defaultList.profileKey);

        sortTypes.clear();
        sortTypes.add(ColumnType.Price);
        sortTypes.add(ColumnType.Analytic);

        if (tableView != null) {
            tableView.setActiveState(true);
        }

        Date date = currentDate;
        if (!StringUtils.isEmptyDate(date) && quotesByCode.size() > 0) {
            setCurrentDate(date);
        }

        MarketHelper.setDisplayMode(displayMode);
        MarketHelper.runOnUi(new ColorRunnable(0, 16, this), activity);

        setViewMode(1);

        if (currentList != null) {
            currentList.removeAllListeners(this);
        }

        if (!isCoreReady()) {
            clearSelectedCodes();
            quotesByCode.clear();
        }

        if (sortType == null) {
            if (sortTypes.size() > 0) {
                sortType = (ColumnType) sortTypes.get(0);
            }
        }
        loadList(currentList != null ? currentList.profileKey : null);
        updateListTitle();

        boolean formatsEnabled = DisplayFormats.legacyMode;
        // sortTypes was refilled just above, so sortType is non-null by this point.
        int ordinal = sortType.ordinal();
        int labelType;
        if (ordinal == 0) {
            labelType = StringIds.LBL_COLTYPE_PRICE;
        } else if (ordinal == 1) {
            labelType = StringIds.LBL_COLTYPE_ANALYTIC;
        } else {
            labelType = Integer.MIN_VALUE;
        }
        String label = labelType == Integer.MIN_VALUE ? "" : MarketHelper.getString(labelType);

        setViewText((View) viewHolder.colTypeLabel, sortType != null ? label : "");
        refreshTable();
        updateFooter(false);
    }

    @Override
    public final void onRefreshRequest() {
        setViewMode(viewMode);
        updateFooter(true);
        ArrayList list = currentList != null ? currentList.codes : null;
        if (list != null && list.size() > 0) {
            dispatchRequestList(list, 5);
        } else {
            updateFooter(false);
        }
    }

    @Override
    public final void onTextChanged(CustEditText text, String value) {}

    @Override
    public final void onValueSelected(String target, int id) {
        if (!StringUtils.isEmpty(target) && id != Integer.MIN_VALUE && id >= 1) {
            String formatted = tradeState.stockLookupUrl(target, id);
            if (!StringUtils.isEmpty(formatted)) {
                SymbolEvent vr = new SymbolEvent();
                vr.type = 12;
                vr.symbol = target;
                vr.index = id;
                Language lang = settings.language;
                dispatchRequestWithText(formatted, vr);
            }
        }
    }

    @Override
    public final void onPendingRefreshDone(boolean refresh) {
        super.onPendingRefreshDone(true);
        if (this.currentList != null) {
            this.currentList.removeAllListeners(this);
        }

        isCoreReady();
        dispatchSelectedCodes(copySelectedCodes(), 5);

        this.clearSelectedCodes();
        this.quotesByCode.clear();
        StringUtils.clearDate(this.currentDate);
        this.currentList = null;
        this.setViewMode(1);
        if (this.tableView != null) {
            this.tableView.reset();
        }
    }

    @Override
    public final void onDataSubscribed(Entity entity, Quote quote) {
        switch (ArrayUtils.ordinalOf(entity.level)) {
            case 1:
                // Answers for any code other than the one last sent from onStockGo are
                // ignored.
                if (!MarketHelper.isSameCode(this.pendingText, entity.text)) {
                    return;
                }
                if (entity.active) {
                    // If the entity is active and valid, the code joins the list right away. If it
                    // is active but rejected by isValidRequest, it is requested again with type 2
                    // and reported invalid.
                    if (super.isValidRequest(quote)) {
                        this.currentList.addCode(entity.text);
                        this.dispatchInfoRequest(this.currentList);
                    } else {
                        this.dispatchSymbolRequest(entity.text, 2);
                        AlertDialogs.showInvalidSymbol(entity.text);
                    }
                } else {
                    AlertDialogs.showInvalidSymbol(entity.text);
                }
                this.refreshCurrentItemFields();
                break;
            case 2: {
                if (!MarketHelper.isSameCode(this.pendingText, entity.text)) {
                    return;
                }
                if (this.currentItem != null) {
                    // Listeners move from the previous quote to the new one for the commonColumns
                    // fields, so header updates follow only the latest lookup.
                    this.currentItem.removeListeners(this, commonColumns);
                    this.currentItem = null;
                }

                if (quote != null) {
                    this.currentItem = quote;
                    quote.addListeners(this, commonColumns);
                }

                this.refreshCurrentItemFields();

                Quote item = this.currentItem;
                String code = item != null ? item.code : null;
                // pendingCode keeps the looked-up quote's own spelling of the code, which the
                // no-pad branch adds and reports.
                this.pendingCode = code;
                if (item != null) {
                    // With the stock pad the code is only staged: editMode switches the pad to Add
                    // and the user confirms. Without it the code goes into the list at once, and a
                    // pad opened from the search button closes as after Add (it is reset when shown).
                    if (this.settings.useStockPad) {
                        this.editMode = true;
                        this.updateStockPad(null);
                    } else {
                        this.currentList.addCode(code);
                        this.dispatchInfoRequest(this.currentList);
                        if (this.isCoreReady()) {
                            this.dispatchSymbolTextRaw(this.pendingCode, 5);
                        }
                        AlertDialogs.showQuoteSaved(this.pendingCode);
                        this.exitEditMode();
                        this.dismissPopover();
                    }
                } else {
                    AlertDialogs.showInvalidSymbol(this.pendingText);
                }
                break;
            }
            case 4: {
                String code;
                if (entity.active && quote != null) {
                    code = quote.code;
                } else {
                    code = null;
                }
                // findKeyByName decides which held key matches this code. A found key is replaced
                // by the quote's own code, and a clone is stored when the core is ready. The first
                // matching entry of the list from copySelectedCodes is then overwritten with that
                // code. With no code (an inactive entity or a null quote) the map is left
                // untouched.
                String key = this.findKeyByName(code, this.isCoreReady());
                if (!StringUtils.isEmpty(key)) {
                    synchronized (this.quotesByCode) {
                        this.quotesByCode.remove(key);
                        this.quotesByCode.put(code, this.isCoreReady() ? (Quote) quote.clone() : quote);
                    }
                    ArrayList list = this.copySelectedCodes();
                    synchronized (list) {
                        // Linear search for the first entry that matches by isSameCode.
                        // Integer.MIN_VALUE marks "not found", and then no entry is replaced.
                        int index = 0;
                        while (true) {
                            if (index < list.size()) {
                                if (!MarketHelper.isSameCode((String) list.get(index), code)) {
                                    index++;
                                    continue;
                                }
                            } else {
                                index = Integer.MIN_VALUE;
                            }
                            if (index != Integer.MIN_VALUE) {
                                list.set(index, code);
                            }
                            break;
                        }
                    }
                }
                // When flagH is set, the table and the date are refreshed if the core is ready,
                // and the footer is hidden either way.
                if (entity.flagH) {
                    if (this.isCoreReady()) {
                        this.setViewMode(this.viewMode);
                        this.setCurrentDate(null);
                    }
                    this.updateFooter(false);
                }
                return;
            }
            case 11:
                if (this.popupWindow != null) {
                    this.popupWindow.onDataReceived(entity);
                }
                return;
            default:
                return;
        }
        this.pendingText = null;
        this.updateFooter(false);
    }

    @Override
    public final void onSortChanged(QuoteField field, SortOrder order) {
        int mode = this.viewMode;
        if (mode != 1) {
            return;
        }
        if (this.tableView != null) {
            TableBaseView table = this.tableView;
            table.scrollMode = order == SortOrder.None ? QuoteField.None : field;
            table.refreshMode = order;
        }
        this.setViewMode(mode);
    }

    @Override
    public final void onStockChosen(String code) {
        this.dismissPopover();
        this.onStockGo(ChineseConverter.strip(code.toUpperCase(Locale.US), " "), Market.None);
    }

    @Override
    public final void setCurrentDate(Date date) {
        super.setCurrentDate(date);
        if (StringUtils.isEmptyDate(date)) {
            this.currentDate.setTime(this.connection.getInfoServerDate().getTime());
        }

        boolean ready = this.isCoreReady();
        for (String code : (Set<String>) this.quotesByCode.keySet()) {
            ready &= MarketHelper.isLiveCode(code);
        }
        this.refreshController(ready);
    }

    @Override
    public final void onCellClick(View view, int position, QuoteField field) {
        // row buttons are identified by the ordinal of their QuoteField
        int ordinal = field.ordinal();
        Quote quote = null;
        String code = null;
        // Ordinal 228 is the row cell, which opens an order ticket in view mode. Ordinals 577 to
        // 579 act only in delete mode.
        if (ordinal != 228) {
            WatchList list;
            int target;
            switch (ordinal) {
                case 577:
                    // toggle the row selection
                    if (this.viewMode == 2) {
                        // An out-of-range position leaves code null, which ends the tap with no
                        // change.
                        if (position > -1 && position < this.displayedCodes.size()) {
                            code = (String) this.displayedCodes.get(position);
                        }
                        if (!StringUtils.isEmpty(code)) {
                            // Tapping a selected row again deselects it. The adapter and the
                            // header are refreshed after each toggle.
                            if (this.selectedCodes2.contains(code)) {
                                this.selectedCodes2.remove(code);
                            } else {
                                this.selectedCodes2.add(code);
                            }
                            if (this.tableAdapter != null) {
                                this.tableAdapter.setSelectedCodes(this.selectedCodes2);
                                this.tableAdapter.notifyChanged();
                            }
                            this.updateSelectionHeader();
                            return;
                        }
                    }
                    return;
                case 578:
                    // move the row up
                    if (this.viewMode == 2) {
                        list = this.currentList;
                        if (list != null) {
                            target = position - 1;
                            break;
                        }
                    }
                    return;
                case 579:
                    // move the row down
                    if (this.viewMode == 2) {
                        list = this.currentList;
                        if (list != null) {
                            target = position + 1;
                            break;
                        }
                    }
                    return;
                default:
                    return;
            }
            // Moves the item within the list from the tapped position to the one above or below.
            // Rows at either end are passed to moveItem unchecked. Display order equals list order
            // here because delete mode never sorts.
            list.moveItem(position, target);
        } else if (this.viewMode == 1) {
            String rowCode;
            if (position > -1 && position < this.displayedCodes.size()) {
                rowCode = (String) this.displayedCodes.get(position);
            } else {
                rowCode = null;
            }
            if (MarketHelper.isTradable(rowCode)) {
                // The ticket carries the display form of the code and its market. If a held quote
                // matches by isSameCode, it also carries that quote's lot size; otherwise lotSize
                // keeps its default.
                TicketParams request = new TicketParams(this.connection.currClientId);
                request.code = MarketHelper.toDisplayCode(rowCode, 2);
                request.market = MarketHelper.getMarket(rowCode);
                request.fromWatchlist = true;
                if (!StringUtils.isEmpty(rowCode)) {
                    synchronized (this.quotesByCode) {
                        for (Quote item : (Collection<Quote>) this.quotesByCode.values()) {
                            if (MarketHelper.isSameCode(rowCode, item.code)) {
                                quote = item;
                                break;
                            }
                        }
                    }
                }
                if (quote != null) {
                    request.lotSize = quote.lotSize;
                }
                this.dispatchViewRequest(view, OrderAction.Ticket, rowCode, this.connection.currClientId, request);
            }
        }
    }

    @Override
    public final void onFocusLost(CustEditText target) {
        handleFocus(target, false);
        CustEditText item = (CustEditText) viewHolder.symbolInput;
        if (target == item && item != null) {
            item.setText("");
        }
        target.releaseFocus();
    }

    @Override
    public final void onLayoutChanged(Language language) {
        updateTitleWidth();
        Quote item = currentItem;
        if (item == null) {
            item = new Quote(null);
        }
        updateField(QuoteField.LongName, item);
        StockPadView stockPad = this.stockPad;
        if (stockPad != null) {
            stockPad.updateButtons();
        }
        TableBaseView tableView = this.tableView;
        if (tableView != null) {
            tableView.setLanguage(language);
        }
    }

    @Override
    public final void onStockSearch() {
        boolean z = false;
        int width = (int) (((double) settings.screenWidth) * 0.4d);
        int height = (int) (((double) settings.screenHeight) * 0.7d);
        if (settings.deviceType == 3) {
            z = true;
        }
        if (z) {
            width = -1;
            height = settings.screenHeight - 95;
        }
        AnimationType animationType = z ? AnimationType.Any : AnimationType.Center;
        if (this.popupWindow == null) {
            this.popupWindow = new ChartPanel();
            this.popupWindow.listener = this;
        }
        showPopover(width, height, null, this.popupWindow, animationType, false);
    }

    @Override
    public final void onReadyChanged() {
        if (this.tableView != null && this.tableAdapter != null) {
            int w = this.tableView.getMeasuredWidth();
            int h = this.tableView.getMeasuredHeight();
            this.tableAdapter.setSize(w, h);
            this.tableView.relayout();
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        WorkspaceFragment.applyImageResource((ImageButton) this.viewHolder.editButton, ColorRes.DRAW_BTN_EDIT_TITLE);
        WorkspaceFragment.applyImageResource((ImageButton) this.viewHolder.deleteButton, ColorRes.DRAW_BTN_RUBBISHBIN_TITLE);
        WorkspaceFragment.applyImageResource((ImageButton) this.viewHolder.confirmButton, ColorRes.DRAW_BTN_CONFIRM_TITLE);
        WorkspaceFragment.applyImageResource((ImageButton) this.viewHolder.cancelButton, ColorRes.DRAW_BTN_CANCEL_TITLE);
        WorkspaceFragment.applyImageResource((ImageButton) this.viewHolder.searchButton, ColorRes.DRAW_BTN_SEARCH_TITLE);
        int fgColor = MarketHelper.getColor(ColorRes.FGCOLOR_TEXT_DEF_WHITE);
        WorkspaceFragment.applyTextColor((CustEditText) this.viewHolder.symbolInput, fgColor);
        WorkspaceFragment.applyTextColor((View) this.viewHolder.symbolNameLabel, fgColor);
        WorkspaceFragment.applyTextColor((View) this.viewHolder.selectedCountLabel, fgColor);
        WorkspaceFragment.applyTextColor(this.viewHolder.marketLabel, fgColor);
        if (this.viewHolder.marketLabel != null) {
            this.viewHolder.marketLabel.setBackgroundResource(DrawableIds.border_val_b);
        }
        int bdColor = MarketHelper.getColor(ColorRes.BDCOLOR_SEP_DEF);
        WorkspaceFragment.applyBackgroundColor((View) this.viewHolder.normalHeaderSep, bdColor);
        WorkspaceFragment.applyBackgroundColor((View) this.viewHolder.editHeaderSep, bdColor);
        WorkspaceFragment.applyBackgroundColor((View) this.viewHolder.profileSep, bdColor);
        WorkspaceFragment.applyBackgroundColor((View) this.viewHolder.colTypeSep, bdColor);
        WorkspaceFragment.applyBackgroundResource(this.viewHolder.profileContainer, ColorRes.DRAW_BTN_DEFAULT_BG);
        WorkspaceFragment.applyBackgroundResource((RelativeLayout) this.viewHolder.colTypeContainer, ColorRes.DRAW_BTN_DEFAULT_BG);
        if (this.tableView != null) {
            this.tableView.applyTheme(theme);
        }
        updateSelectionHeader();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup group, Bundle bundle) {
        // Pick the compact layout when the device type is 3
        int layoutId = (settings.deviceType == 3) ? LayoutIds.watchlist_compact_view_ctrl : LayoutIds.watchlist_view_ctrl;
        // Inflated without attaching to group; the fragment manager adds the returned view itself.
        View rootView = layoutInflater.inflate(layoutId, group, false);

        // Initialize view components
        View normalStockHeader = rootView.findViewById(ViewIds.view_NormalStockHeader);
        // The normal header is also stored as alternateView, and the edit header below as
        // primaryView.
        viewHolder.normalHeader = viewHolder.alternateView = normalStockHeader;

        viewHolder.searchButton = rootView.findViewById(ViewIds.btn_StockSearch);
        viewHolder.marketLabel = rootView.findViewById(ViewIds.lblVal_Market);
        viewHolder.symbolNameLabel = rootView.findViewById(ViewIds.lblVal_SymbolName);
        viewHolder.editContainer = rootView.findViewById(ViewIds.view_EditContainer);
        viewHolder.editButton = rootView.findViewById(ViewIds.btn_Edit);
        viewHolder.editHeader = viewHolder.primaryView = rootView.findViewById(ViewIds.view_EditStockHeader);
        viewHolder.symbolInput = rootView.findViewById(ViewIds.txt_Symbol);
        viewHolder.selectedCountLabel = rootView.findViewById(ViewIds.lblVal_NumOfSelected);
        viewHolder.checkAllButton = rootView.findViewById(ViewIds.btn_CheckAll);
        viewHolder.deleteButton = rootView.findViewById(ViewIds.btn_Delete);
        viewHolder.confirmButton = rootView.findViewById(ViewIds.btn_Confirm);
        viewHolder.cancelButton = rootView.findViewById(ViewIds.btn_Cancel);
        viewHolder.normalHeaderSep = rootView.findViewById(ViewIds.view_NormalStockHeader_sep);
        viewHolder.editHeaderSep = rootView.findViewById(ViewIds.view_EditStockHeader_sep);
        viewHolder.profileSep = rootView.findViewById(ViewIds.view_selectProfile_sep);
        viewHolder.colTypeSep = rootView.findViewById(ViewIds.view_SelectColType_sep);

        // Initialize table view and footer
        tableView = rootView.findViewById(ViewIds.view_TableContent);
        if (tableView != null) {
            tableView.presenter = this;
            // The footer is inflated against the list view for its layout params but is not
            // attached here; onViewCreated adds it.
            footerView = layoutInflater.inflate(LayoutIds.ws_snap_footer, tableView.listHolder.listView, false);
        }

        // Initialize additional view components
        viewHolder.symbolNameContainer = rootView.findViewById(ViewIds.view_symbolNameContainer);
        viewHolder.profileContainer = rootView.findViewById(ViewIds.view_selectProfileContainer);
        viewHolder.profileLabel = rootView.findViewById(ViewIds.lbl_selectProfile);
        viewHolder.colTypeContainer = rootView.findViewById(ViewIds.view_selectColTypeContainer);
        viewHolder.colTypeLabel = rootView.findViewById(ViewIds.lbl_selectColType);

        return rootView;
    }

    /**
     * Switches the fragment to another list. The SymbolList and EditingList listeners move from
     * the old list to the new one, so later edits arrive through onEvent; a null key loads the
     * default profile. The new list's codes are synced at once through refreshListData, which also
     * sends the subscriptions when the core is not ready. If no list is found, currentList is null
     * and nothing is synced.
     */
    public final void loadList(ProfileKey key) {
        if (currentList != null) {
            currentList.removeListener(this, QuoteField.SymbolList);
            currentList.removeListener(this, QuoteField.EditingList);
        }
        currentList = key != null ? listStore.getProfile(key.id, key.listType, false) : listStore.getDefaultProfile();
        if (currentList != null) {
            currentList.addListener(this, QuoteField.SymbolList);
            currentList.addListener(this, QuoteField.EditingList);
        }
        refreshListData(QuoteField.SymbolList, currentList, !isCoreReady());
    }

    @Override
    public final void o1() {
        H = true;
    }

    /**
     * Leaves the staged-add state. The pad returns to Go, the looked-up quote loses this listener,
     * and the header falls back to blank fields. onStockGo then works from the entered text again.
     */
    public final void exitEditMode() {
        editMode = false;
        updateStockPad(null);
        if (currentItem != null) {
            currentItem.removeAllListeners(this);
            currentItem = null;
        }
        refreshCurrentItemFields();
        pendingCode = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Removes each selected code, in protocol form 4 when the core is ready and form 2 otherwise.
     * It then saves the list, requests its info again and returns to view mode with a saved alert.
     * With nothing selected it still saves and leaves delete mode.
     */
    public final void deleteSelected() {
        if (currentList == null) {
            return;
        }
        if (selectedCodes2.size() > 0) {
            Iterator it = selectedCodes2.iterator();
            while (it.hasNext()) {
                currentList.removeSymbol(MarketHelper.toProtocolCode((String) it.next(), Market.None, isCoreReady() ? 4 : 2), true);
            }
        }
        currentList.saveChanges(false);
        dispatchInfoRequest(this.currentList);
        setViewMode(1);
        AlertDialogs.showQuoteSaved("");
    }

    @Override
    public final void onRowClick(View view, int column, int row) {
        if (this.viewMode != 1) {
            return;
        }
        String code = null;
        if (row > -1 && row < this.displayedCodes.size()) {
            code = (String) this.displayedCodes.get(row);
        }

        if (!StringUtils.isEmpty(code)) {
            boolean isIndex = MarketHelper.isIndex(code);
            boolean isDerivative = MarketHelper.isDerivative(code);
            if (this.settings.deviceType == 3) {
                if (isDerivative) {
                    ModuleRegistry access = this.application.uiManager;
                    if (!access.allowFutures && !access.allowStockOpts) {
                        return;
                    }
                }
                OrderAction action = isIndex ? OrderAction.QuoteIndex : OrderAction.Quote;
                this.sendRequest(new Event(action, code));
            } else if (MarketHelper.isTradable(code)) {
                TicketParams request = new TicketParams(this.connection.currClientId);
                request.code = MarketHelper.toDisplayCode(code, 2);
                request.market = MarketHelper.getMarket(code);
                request.fromWatchlist = true;
                this.dispatchViewRequest(view, OrderAction.Ticket, code, this.connection.currClientId, request);
            }
        }
    }

    @Override
    public final void q1() {
        H = true;
    }

    /**
     * The posted flag is true only when the core is ready and z is true. It goes through
     * DeferredUiUpdate with type 0; setViewMode posts the same class with type 1.
     */
    public final void updateFooter(boolean z) {
        MarketHelper.runOnUi(new DeferredUiUpdate(this, isCoreReady() && z, 0), activity);
    }

    @Override
    public final void onStockGo(String str, Market market) {
        if (currentList == null) {
            return;
        }
        if (settings.useStockPad) {
            if (editMode) {
                str = currentItem != null ? currentItem.code : "";
            }
            str = MarketHelper.toProtocolCode(str, market, isCoreReady() ? 4 : 2);
        }
        if (!StringUtils.isEmpty(str)) {
            if (currentList.containsCode(str)) {
                AlertDialogs.showQuoteExists(str);
            } else if (currentList.isFull()) {
                AlertDialogs.showQuoteFull();
            } else if (MarketHelper.isValidCode(str) && super.isValidRequest(new Quote(str))) {
                if (editMode) {
                    currentList.addCode(str);
                    dispatchInfoRequest(currentList);
                    if (isCoreReady()) {
                        dispatchSymbolTextRaw(str, 5);
                    }
                    AlertDialogs.showQuoteSaved(str);
                    exitEditMode();
                    dismissPopover();
                } else {
                    pendingText = str;
                    dispatchSymbolTextRaw(str, 3);
                }
            } else {
                AlertDialogs.showInvalidSymbol(str);
            }
        }
    }

    /**
     * Maps codes to Quote objects in input order, one per code. It uses a held quote that matches
     * by isSameCode, or else a new Quote when the core is ready and quoteStore.getQuote otherwise.
     * Each code scans the whole map, so the cost grows with rows times quotes. A null list gives
     * an empty result.
     */
    public final ArrayList resolveItems(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList<>();
        if (arrayList == null) {
            return arrayList2;
        }
        synchronized (arrayList) {
            if (arrayList.size() > 0) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    Quote quote2;
                    synchronized (quotesByCode) {
                        Iterator it2 = quotesByCode.values().iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                quote2 = null;
                                break;
                            }
                            Quote quote3 = (Quote) it2.next();
                            if (MarketHelper.isSameCode(quote3.code, str)) {
                                quote2 = quote3;
                                break;
                            }
                        }
                    }
                    if (quote2 == null) {
                        quote2 = isCoreReady() ? new Quote(str) : quoteStore.getQuote(str, true);
                    }
                    arrayList2.add(quote2);
                }
            }
        }
        return arrayList2;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Chooses a static layout by display mode ordinal: 5 or 6 gives the index pair, 8 the
     * derivative pair, and anything else the general pair. View mode 1 gets the full layout and
     * any other mode the compact one. Because the objects are shared, a change to a returned
     * layout shows in every instance.
     */
    public final ChartStatics getColumnLayout() {
        if (currentList != null) {
            int listType = currentList.profileKey.listType;
        }
        int c = ArrayUtils.ordinalOf(displayMode);
        if (c == 5 || c == 6) {
            return viewMode == 1 ? fullIndexColumns : compactIndexColumns;
        }
        if (c == 8) {
            return viewMode == 1 ? fullDerivativeColumns : compactDerivativeColumns;
        }
        return viewMode == 1 ? fullColumns : compactColumns;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Returns the first key that matches value by isSameCode. When compareExact is false it
     * returns the key only if the spelling differs. For key K and value V with K.equals(V), the
     * result is K when compareExact is true and null when it is false. A key that matches but is
     * not equal is returned either way. An empty value gives null.
     */
    public final String findKeyByName(String value, boolean compareExact) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        String result = null;
        synchronized (quotesByCode) {
            for (String key : (Set<String>) quotesByCode.keySet()) {
                if (!MarketHelper.isSameCode(key, value)) {
                    continue;
                }
                if (compareExact || !key.equals(value)) {
                    result = key;
                }
                break;
            }
            return result;
        }
    }

    @Override
    public final void onEvent(DataSource dataSource, QuoteField field) {
        super.onEvent(dataSource, field);
        if (dataSource instanceof Quote) {
            Quote quote = (Quote) dataSource;
            if (quote.equals(currentItem)) {
                updateField(field, quote);
            }
        } else if (dataSource instanceof WatchList) {
            WatchList watchList = (WatchList) dataSource;
            if (watchList.equals(currentList)) {
                refreshListData(field, watchList, !isCoreReady());
            }
        }
    }

    /**
     * Syncs subscriptions with a list. Field ordinal 144 only redraws. Ordinal 143 converts each
     * list code to protocol form. Codes from filterNotSelected are added to the selection with
     * fresh quotes, and codes from filterUnmatchedSelected are dropped with their quotes. Any
     * other field, a null list or QuoteField.None does nothing.
     */
    public final void refreshListData(QuoteField field, WatchList watchList, boolean needDispatch) {
        if (watchList != null && field != QuoteField.None) {
            int ordinal = field.ordinal();
            if (ordinal != 143) {
                if (ordinal == 144) {
                    setViewMode(viewMode);
                }
            } else {
                ArrayList rawList = watchList.codes;
                ArrayList codeList = new ArrayList<>();
                if (rawList != null && rawList.size() > 0) {
                    int marketCount;
                    // any subscribed live code of the local market
                    synchronized (selectedCodes) {
                        Iterator it = selectedCodes.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                marketCount = 0;
                                break;
                            }
                            String str = (String) it.next();
                            if (MarketHelper.getMarket(str) == Market.Local && MarketHelper.isLiveCode(str)) {
                                marketCount = 1;
                                break;
                            }
                        }
                    }
                    Iterator it2 = rawList.iterator();
                    while (it2.hasNext()) {
                        codeList.add(MarketHelper.toProtocolCode((String) it2.next(), Market.None, marketCount != 0 ? 5 : isCoreReady() ? 4 : 2));
                    }
                }

                ArrayList copyCodeList = new ArrayList<>(codeList);
                ArrayList removeNotSelected = filterNotSelected(copyCodeList);
                ArrayList unmatchedSelected = filterUnmatchedSelected(copyCodeList);

                removeItems(unmatchedSelected);
                if (removeNotSelected.size() != 0) {
                    addSelectedCodes(removeNotSelected, false);

                    Iterator it6 = removeNotSelected.iterator();
                    while (it6.hasNext()) {
                        String str = (String) it6.next();
                        Quote quote = isCoreReady() ? new Quote(str) : quoteStore.getQuote(str, true);
                        synchronized (quotesByCode) {
                            quotesByCode.put(str, quote);
                        }
                    }
                }

                // Both callers in this class pass !isCoreReady(), so without a ready core this
                // method itself sends the unsubscribe and subscribe requests before redrawing.
                if (needDispatch) {
                    dispatchSelectedCodes(unmatchedSelected, 5);
                    dispatchRequestList(removeNotSelected, 5);
                }
                setViewMode(viewMode);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Only two field ordinals act. 193 rewrites the name label in the current language. 189 writes
     * the formatted symbol into the input and posts the market label, which is shown only when the
     * label is non-empty and the quote is neither an index nor expired. A null quote or the None
     * field does nothing.
     */
    public final void updateField(QuoteField field, Quote quote) {
        if (quote != null && field != QuoteField.None) {
            int ordinal = field.ordinal();
            if (ordinal != 189) {
                if (ordinal == 193) {
                    setViewText((View) viewHolder.symbolNameLabel, quote.getName(settings.language));
                }
            } else {
                String code = quote.code;
                String marketLabel = DisplayFormats.marketButtonLabel(MarketHelper.getMarket(code), false);
                boolean showMarket = !StringUtils.isEmpty(marketLabel) && !quote.isIndex() && !quote.isExpired();
                MarketHelper.runOnUi(new MarketLabelTask(this, marketLabel, showMarket, 9), activity);
                setViewText((CustEditText) viewHolder.symbolInput, DisplayFormats.formatFieldValue(FormatType.FormatSymbol, code));
            }
        }
    }

    @Override
    public final void onClearClicked(CustEditText view) {
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    // 因为currentItem可能为null
    public final void refreshCurrentItemFields() {
        // Rewrites each commonColumns field from currentItem, or from a blank Quote, so the header
        // clears after exitEditMode.
        Quote quote = currentItem;
        if (quote == null) {
            quote = new Quote("");
        }
        Iterator it = commonColumns.iterator();
        while (it.hasNext()) {
            updateField((QuoteField) it.next(), quote);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        if (this.viewHolder.searchButton != null) {
            this.viewHolder.searchButton.setVisibility(View.VISIBLE);
            this.viewHolder.searchButton.setOnClickListener(new OrderScreen(this, 0));
        }

        CustEditText input = (CustEditText) this.viewHolder.symbolInput;
        if (input != null) {
            input.callbacks = this;
            input.keyboardEnabled = false;
        }

        if (this.viewHolder.marketLabel != null) {
            this.viewHolder.marketLabel.setVisibility(View.GONE);
        }

        if (this.viewHolder.editButton != null) {
            this.viewHolder.editButton.setOnClickListener(new OrderScreen(this, 1));
        }

        if (this.viewHolder.checkAllButton != null) {
            this.viewHolder.checkAllButton.setOnClickListener(new OrderScreen(this, 2));
        }

        if (this.viewHolder.deleteButton != null) {
            this.viewHolder.deleteButton.setOnClickListener(new OrderScreen(this, 3));
        }

        if (this.viewHolder.confirmButton != null) {
            this.viewHolder.confirmButton.setOnClickListener(new OrderScreen(this, 4));
        }

        if (this.viewHolder.cancelButton != null) {
            this.viewHolder.cancelButton.setOnClickListener(new OrderScreen(this, 5));
        }

        if (this.viewHolder.symbolNameContainer != null) {
            this.viewHolder.symbolNameContainer.setVisibility(View.VISIBLE);
        }

        if (this.viewHolder.profileContainer != null) {
            this.viewHolder.profileContainer.setVisibility(View.GONE);
            this.viewHolder.profileContainer.setOnClickListener(new OrderScreen(this, 6));
            this.viewHolder.profileContainer.setClickable(false);
        }

        if (this.headerLayout != null) {
            this.headerLayout.anchorView = this.viewHolder.profileContainer;
            this.headerLayout.alignment = 2;
        }

        if (this.viewHolder.colTypeContainer != null) {
            this.viewHolder.colTypeContainer.setOnClickListener(new OrderScreen(this, 7));
            this.viewHolder.colTypeContainer.setClickable(false);
        }

        if (this.sortLayout != null) {
            this.sortLayout.anchorView = (RelativeLayout) this.viewHolder.colTypeContainer;
            this.sortLayout.alignment = 2;
        }

        if (this.tableView != null) {
            this.tableAdapter = new EquityViewHolder(this.activity, this.tableView.listHolder.listView, 0);
            this.tableAdapter.setColumnLayout(this.getColumnLayout());
            this.tableView.setAdapter(this.tableAdapter);

            if (this.footerView != null && this.tableView.listHolder.listView.getFooterViewsCount() == 0) {
                this.tableView.addFooter(this.footerView);
            }
        }

        this.subscribedCodes.clear();
        WatchList defaultList = this.listStore.getDefaultProfile();
        this.subscribedCodes.add(defaultList.profileKey);

        this.sortTypes.clear();
        this.sortTypes.add(ColumnType.Price);
        this.sortTypes.add(ColumnType.Analytic);

        MarketHelper.runOnUi(new ButtonStateTask(this, false, false, 3), this.activity);
    }

    /**
     * Creates the pad once, with this fragment as its listener. It then clears the pad's code and
     * opens it as a 320 by 300 popover anchored to the symbol field. With no activity there is no
     * pad.
     */
    public final void showStockPad() {
        if (activity == null) {
            return;
        }
        if (stockPad == null) {
            stockPad = new StockPadView(activity, null);
            stockPad.listener = this;
        }
        updateStockPad("");
        showPopoverAt(stockPad, (CustEditText) viewHolder.symbolInput, 320, 300, AnimationType.Up, false);
    }

    /**
     * Drops the codes from the selection and then their quotes from the map. An empty list returns
     * before either step.
     */
    public final void removeItems(ArrayList arrayList) {
        if (arrayList.size() == 0) {
            return;
        }
        removeSelectedCodes(arrayList);
        synchronized (quotesByCode) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (quotesByCode.containsKey(str) && ((Quote) quotesByCode.get(str)) != null) {
                    quotesByCode.remove(str);
                }
            }
        }
    }

    @Override
    public final void onStockClear() {}

    /**
     * Sorts displayedCodes through their Quote objects with RecordComparator, skipping the sort
     * for SortOrder.None, then writes back each quote's code. Collections.sort is stable, so equal
     * rows keep their list order. A row resolved from a held quote comes back in that quote's
     * spelling of the code.
     */
    public final void sortItems(final QuoteField quoteField, final SortOrder sortOrder) {
        ArrayList arrayList = new ArrayList<>(resolveItems(displayedCodes));
        if (sortOrder != SortOrder.None) {
            Collections.sort(arrayList, new RecordComparator(this, quoteField, sortOrder, 3));
        }
        displayedCodes.clear();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Quote quote = (Quote) it.next();
            displayedCodes.add(quote.code);
        }
    }
}
