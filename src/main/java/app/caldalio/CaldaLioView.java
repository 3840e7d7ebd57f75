/*
 * Shows one client's automatic-portfolio holdings as a sortable table, with a panel of summary
 * totals above it. markPendingRefresh reads the current client id into pendingSymbol and
 * subscribes to the connection (TradeState) and the market data (DataStore). onRefreshRequest
 * sends a CaldaLio FIX request for that client, and onSettingChanged takes the reply and binds an
 * AccountSummary through setPortfolio. Portfolio-list events in onEvent refill allItems and adjust
 * the quote subscriptions kept in quoteCache4. refreshTable then filters and sorts the rows into
 * filteredItems and hands them to the adapter, and row and cell clicks index back into that same
 * list. A one-second Timer, started in onStart and cancelled in onStop, drives the countdown that
 * throttles repeat queries.
 */
package app.caldalio;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.anim.AnimationType;
import app.base.BorderDrawable;
import app.base.DataSource;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;
import app.view.RecordComparator;
import app.config.AlertDialogs;
import app.common.ArrayUtils;
import app.types.AccountAction;
import app.types.AccountType2;
import app.types.ChartMode;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.enums.SortOrder;
import app.types.Theme;
import app.event.AccountInfo;
import app.event.Event;
import app.event.TicketParams;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixGroup;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import portfolio.derivatives.DualSelectionState;
import app.lang.Language;
import app.model2.AccountSummary;
import app.model2.CaldaLio;
import app.model2.Quote;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.model.BaseModel;
import app.model.Entity;
import app.tasks.ColorRunnable;
import sections.AdapterUpdateTask;
import app.store.DataStore;
import app.store.TradeState;
import app.text.StringUtils;
import app.table.AmendListener;
import app.table.ChartStatics;
import app.net.session.DispatchTimerTask;
import app.index.UiUpdateRunnable;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

public class CaldaLioView extends WorkspaceFragment implements AmendListener, ScreenActions {
    // 列配置
    public static final ChartStatics columnsBasic = new ChartStatics();
    /**
     * The three column sets are static, so every instance shares them. The constructor rebuilds
     * them from constants, so each rebuild gives the same result. onViewCreated uses columnsBasic
     * unless the layout type is 5 or 8; then it uses columnsAcbs for ACBS clients and
     * columnsSummary for all others.
     */
    public static final ChartStatics columnsSummary = new ChartStatics();
    public static final ChartStatics columnsAcbs = new ChartStatics();

    /**
     * Holds the widgets bound in onCreateView, which the theme, language and summary update
     * methods read back.
     */
    public final DualSelectionState viewHolder = new DualSelectionState();            // 视图容器
    /**
     * The QuoteFields that setPortfolio subscribes on the current AccountSummary and redraws; its
     * contents are fixed once in the constructor.
     */
    public final ArrayList summaryFields = new ArrayList();

    /**
     * Chosen once at construction from settings.appMode and displayMode; it picks the compact
     * layout and trims summaryFields down to StartingDate alone.
     */
    public final boolean compactMode;

    public TableBaseView tableView = null;
    public PortfolioTableAdapter tableAdapter = null;
    public View footerView = null;
    /**
     * Recomputed from pendingSymbol whenever the client changes. While true, onRefreshRequest
     * sends no request and getRemainingSeconds returns 0.
     */
    public boolean fundMode;

    /**
     * Created in onStart and cancelled and nulled in onStop, so each start gets a fresh timer.
     */
    public Timer refreshTimer = null;
    public TableBaseView groupTableView = null;
    public SectionedListAdapter groupAdapter = null;
    /**
     * Created once in m1; the detail button in onCellClick hands it the clicked row and shows it
     * as a popover.
     */
    public CaldaLioDetailsFragment detailFragment = null;
    /**
     * Holds every record from the last portfolio-list event; onEvent refills it while holding its
     * lock.
     */
    public final ArrayList allItems;// 资产组合的集合
    /**
     * Holds the rows the table actually shows: the valid items of allItems whose clientId equals
     * pendingSymbol, possibly sorted. Row positions from the adapter index into this list.
     */
    public final ArrayList filteredItems;// 过滤后资产组合的集合
    /**
     * Maps each subscribed code to its Quote. Every read and write synchronizes on the map itself.
     */
    public final HashMap quoteCache4;
    public final ArrayList sectionLists;
    /**
     * The summary currently subscribed for field events; change it only through setPortfolio so
     * the old one is unsubscribed first.
     */
    public AccountSummary portfolio = null;// 当前资产组合汇总的信息

    public CaldaLioView() {
        super();
        allItems = new ArrayList();
        filteredItems = new ArrayList();
        quoteCache4 = new HashMap();
        sectionLists = new ArrayList();

        // Compact when the app mode is 3 or the display mode is 6; any other combination keeps the
        // full summary panel.
        compactMode = (settings.appMode == 3)
                      || (displayMode == 6);
        fundMode = false;

        this.mainType = OrderAction.CaldaLio;
        // Cleared first, then filled with StartingDate alone, plus nine totals when not compact,
        // giving 1 or 10 fields.
        this.summaryFields.clear();
        this.summaryFields.add(QuoteField.StartingDate);
        if (!compactMode) {
            this.summaryFields.add(QuoteField.TotalUnrealizedPL);
            this.summaryFields.add(QuoteField.TotalRealizedPL);
            this.summaryFields.add(QuoteField.TotalPL);
            this.summaryFields.add(QuoteField.TotalPLPct);
            this.summaryFields.add(QuoteField.TotalAsset);
            this.summaryFields.add(QuoteField.TotalCashBal);
            this.summaryFields.add(QuoteField.TotalMarketValue);
            this.summaryFields.add(QuoteField.AccruedFee);
            this.summaryFields.add(QuoteField.AccruedCost);
        }

        // reset clears any state from an earlier construction before the counts and per-column
        // arrays are set again.
        CaldaLioView.columnsBasic.reset();
        // Insertion index for the field array; after the fourteen assignments below it reaches 14,
        // which matches columnCount.
        int _i_me = 0;
        CaldaLioView.columnsBasic.columnCount = 14;                                    // 总列数
        // All three sets fix a count of 3, and each begins with BtnDetail, IndexType and
        // StockCode.
        CaldaLioView.columnsBasic.fixedCount = 3;
        CaldaLioView.columnsBasic.visibleCount = 14;
        ChartStatics _group = CaldaLioView.columnsBasic;
        // Every per-column call (widths, flags, fields, cell types, headers, gravities) must list
        // exactly columnCount values in the same column order. Here that is 14, and only the third
        // flag, on the StockCode column, is true.
        _group.setWidths(35, 15, 85, 77, 77, 77, 77, 115, 115, 77, 115, 11, 60, 60);
        _group.setFlags(false, false, true, false, false, false, false, false, false, false, false, false, false, false);
        QuoteField[] _fs = new QuoteField[14];
        _fs[_i_me++] = QuoteField.BtnDetail;
        _fs[_i_me++] = QuoteField.IndexType;
        _fs[_i_me++] = QuoteField.StockCode;
        _fs[_i_me++] = QuoteField.AvailQty;                                          // 可售量
        _fs[_i_me++] = QuoteField.ReceivingQty;                                         // 待交收
        _fs[_i_me++] = QuoteField.OnHoldQty;
        _fs[_i_me++] = QuoteField.MarketPrice;
        _fs[_i_me++] = QuoteField.UnrealizedPL;

        _fs[_i_me++] = QuoteField.UnrealizedPLPct;
        _fs[_i_me++] = QuoteField.Weight;
        _fs[_i_me++] = QuoteField.AvgBoughtPrice;

        // This None column sits at index 11, with width 11 and an empty header; onCellClick
        // ignores clicks whose btnType is None.
        _fs[_i_me++] = QuoteField.None;

        _fs[_i_me++] = QuoteField.BtnBuy;
        _fs[_i_me++] = QuoteField.BtnSell;
        _group.setFields(_fs);
        int _i_mf = 0;
        // Cell type codes follow the field order above; both trade-button columns share one code
        // and BtnDetail has its own.
        _group.setCellTypes(12, 10, 3, 3, 3, 3, 4, 4, 3, 3, 3, 4, 9, 9);
        Object[] _cs = new Object[14];
        // Empty headers go to the detail button, the index-type column, the None column and the
        // two trade buttons; only the nine data columns get caption ids.
        _cs[_i_mf++] = "";
        _cs[_i_mf++] = "";
        _cs[_i_mf++] = StringIds.LBL_STOCK;
        _cs[_i_mf++] = StringIds.LBL_SELLABLE_QTY;
        _cs[_i_mf++] = StringIds.LBL_RECEIVING_QTY;
        _cs[_i_mf++] = StringIds.LBL_ONHOLD_QTY;

        _cs[_i_mf++] = StringIds.LBL_MARKET_PRICE;
        _cs[_i_mf++] = StringIds.LBL_UNREALIZED_PL;
        _cs[_i_mf++] = StringIds.LBL_UNREALIZED_PL_PCT;

        _cs[_i_mf++] = StringIds.LBL_WEIGHT;
        _cs[_i_mf++] = StringIds.LBL_AVG_BOUGHT_PRICE;

        _cs[_i_mf++] = "";
        _cs[_i_mf++] = "";
        _cs[_i_mf++] = "";

        _group.setHeaders(_cs);
        _group.setGravities(1, 3, 3, 5, 5, 5, 5, 5, 5, 5, 5, 3, 1, 1);

        // summary
        CaldaLioView.columnsSummary.reset();
        // Seven columns: the three fixed ones, market price, unrealized P/L, and both buy and sell
        // buttons. The widths, cell types and gravities stay aligned with those seven fields.
        CaldaLioView.columnsSummary.columnCount = 7;                                    // 总列数
        CaldaLioView.columnsSummary.fixedCount = 3;
        CaldaLioView.columnsSummary.visibleCount = 7;
        _group = CaldaLioView.columnsSummary;
        _group.setWidths(35, 15, 85, 80, 125, 60, 60);
        _group.setFlags(false, false, true, false, false, false, false);
        _group.setFields(QuoteField.BtnDetail, QuoteField.IndexType, QuoteField.StockCode,
                          QuoteField.MarketPrice, QuoteField.UnrealizedPL,
                          QuoteField.BtnBuy, QuoteField.BtnSell);
        _group.setCellTypes(12, 10, 3, 4, 4, 9, 9);
        _group.setHeaders(
                "", "", StringIds.LBL_STOCK, StringIds.LBL_MARKET_PRICE, StringIds.LBL_UNREALIZED_PL, "", "");
        _group.setGravities(1, 3, 3, 5, 5, 1, 1);

        // acbs
        CaldaLioView.columnsAcbs.reset();
        // The ACBS set swaps the buy button for a MarketValue column and keeps only the sell
        // button. It also widens the detail and index-type columns to 45 and 20.
        CaldaLioView.columnsAcbs.columnCount = 7;                                    // 总列数
        CaldaLioView.columnsAcbs.fixedCount = 3;
        CaldaLioView.columnsAcbs.visibleCount = 7;
        _group = CaldaLioView.columnsAcbs;
        _group.setWidths(45, 20, 70, 70, 70, 125, 60);
        _group.setFlags(false, false, true, false, false, false, false);
        _group.setFields(QuoteField.BtnDetail, QuoteField.IndexType, QuoteField.StockCode,
                          QuoteField.MarketPrice, QuoteField.MarketValue, QuoteField.UnrealizedPL,
                          QuoteField.BtnSell);
        _group.setCellTypes(12, 10, 3, 4, 4, 4, 9);
        _group.setHeaders(
                "", "", StringIds.LBL_STOCK, StringIds.LBL_MARKET_PRICE, StringIds.LBL_MARKET_VALUE,
                StringIds.LBL_UNREALIZED_PL, "");
        _group.setGravities(1, 3, 3, 5, 5, 5, 1);
    }

    @Override
    public final void onDetailShown(AccountAction action, Event event) {
    }
    @Override
    public final void onScrollToEnd() {
    }

    /**
     * Starts live tracking of the current client. The five subscriptions here route TradeState and
     * DataStore events to onEvent, and onPendingRefreshDone removes the same five.
     */
    @Override
    public final void markPendingRefresh() {
        this.isPendingRefresh = true;
        requestRefresh();
        // The client id is read once here; after that, client-id events in onEvent keep
        // pendingSymbol in step.
        pendingSymbol = connection.currClientId;
        fundMode = MarketHelper.isFundSymbol(pendingSymbol);

        if (tableView != null) {
            tableView.scheduleRefresh(true);
        }
        if (groupTableView != null) {
            groupTableView.scheduleRefresh(true);
        }

        // Republishes the (possibly empty) section list to the group adapter before any data
        // arrives.
        rebuildSections();
        connection.subscribe(this, QuoteField.CurrClientID);
        connection.subscribe(this, QuoteField.ClientGroups);
        connection.subscribe(this, QuoteField.ClientFuturesGroups);
        marketData.subscribe(this, QuoteField.AutoPortfolios);
        marketData.subscribe(this, QuoteField.LastQueryCaldaLio);
        TextView queryButton = viewHolder.btnQuery;
        // Controller data is reloaded only while no request overlay is up.
        if (isOverlayShown == false) {
            refreshControllerData(true);
        }
    }

    /**
     * Sends the portfolio query for pendingSymbol, which feeds onSettingChanged. A fund client
     * clears the summary, shows the unavailable label and redraws the table without sending
     * anything. While the countdown from getRemainingSeconds is above zero, the call returns with
     * no visible change.
     */
    @Override
    public final void onRefreshRequest() {
        if (fundMode) {
            setPortfolio(null);

            TextView label = (TextView) viewHolder.lblUnavailable;
            if (label != null) {
                label.setVisibility(View.VISIBLE);
            }
            refreshTable();
            return;
        } else if (getRemainingSeconds() > 0) {
            return;
        }

        TextView label = (TextView) viewHolder.lblUnavailable;
        if (label != null) {
            label.setVisibility(View.INVISIBLE);
        }
        // The overlay stays up until onSettingChanged hides it. If no message is built (blank client or
        // requests blocked), it is hidden again at the end of this method.
        setOverlayShown(true);

        FixMessage msg = null;
        // A message is built only for a non-blank client id while the connection is not blocked;
        // in any other case msg stays null.
        if (StringUtils.isBlank(pendingSymbol) == false) {
            String clientId = pendingSymbol;
            if (StringUtils.isBlank(clientId)) {
                TradeState state = connection;
            } else if (!connection.isBlocked && !StringUtils.isBlank(clientId)) {
                // The request carries one default group holding just the CLIENT_ID field.
                FixFieldStore fields = new FixFieldStore();
                fields.putString(FieldId.CLIENT_ID, clientId);
                FixGroup group = new FixGroup(GroupType.DEFAULT);
                group.addFields(fields, false);
                msg = new FixMessage(MessageType.CaldaLio);
                msg.addGroup(group);
            }
            if (msg != null) {
                // Returning here leaves the overlay visible until the matching reply reaches
                // onSettingChanged.
                dispatchAccountData(msg, new AccountInfo(pendingSymbol));
                return;
            }
        }
        // 停止覆盖层
        setOverlayShown(false);
    }

    @Override
    public final void onScreenChanged(WorkspaceFragment fragment) {
    }

    /**
     * Undoes everything markPendingRefresh set up, then drops the cached rows.
     */
    @Override
    public final void onPendingRefreshDone(boolean triggerRequest) {
        super.onPendingRefreshDone(true);
        connection.unsubscribe(this, QuoteField.CurrClientID);
        connection.unsubscribe(this, QuoteField.ClientGroups);
        connection.unsubscribe(this, QuoteField.ClientFuturesGroups);
        marketData.unsubscribe(this, QuoteField.AutoPortfolios);
        marketData.unsubscribe(this, QuoteField.LastQueryCaldaLio);

        // Clearing the portfolio also unsubscribes from its field events. pendingSymbol is nulled
        // so that later replies fail the client check in onSettingChanged.
        setPortfolio(null);
        allItems.clear();
        filteredItems.clear();
        pendingSymbol = null;
    }

    /**
     * The chosen field and order are stored on tableView as scrollMode and refreshMode, and
     * refreshTable reads them back. With SortOrder.None the field is reset to None, so a later
     * refreshTable skips sorting.
     */
    @Override
    public final void onSortChanged(QuoteField field, SortOrder order) {
        if (tableView == null) {
            return;
        }
        tableView.scrollMode = (order == SortOrder.None) ? QuoteField.None : field;
        tableView.refreshMode = order;
        refreshTable();
    }

    /**
     * Handles the reply to the query from onRefreshRequest. Anything that is not a BaseModel,
     * whose code differs from pendingSymbol, or whose category ordinal is not 43 is dropped, and
     * the overlay then stays up.
     */
    @Override
    public final void onSettingChanged(Entity response) {
        BaseModel reply = (response instanceof BaseModel) ? (BaseModel) response : null;
        if (reply == null || StringUtils.isBlank(reply.code) || !reply.code.equals(this.pendingSymbol)
                || reply.category.ordinal() != 43) {
            return;
        }
        AccountSummary summary = null;
        // An active reply binds the client's shared summary. An inactive one shows the reply's
        // subtitle and note in a dialog and leaves summary null, so setPortfolio clears the panel.
        if (reply.active) {
            DataStore store = this.marketData;
            String clientId = this.pendingSymbol;
            if (!StringUtils.isBlank(clientId)) {
                HashMap summaries = store.caldaLioSummaries;
                // The lookup and insert happen under one lock on the store's map, so concurrent
                // callers end up sharing a single AccountSummary per client id.
                synchronized (summaries) {
                    if (store.caldaLioSummaries.containsKey(clientId)) {
                        summary = (AccountSummary) store.caldaLioSummaries.get(clientId);
                    } else {
                        summary = new AccountSummary(clientId);
                        store.caldaLioSummaries.put(clientId, summary);
                    }
                }
            }
        } else {
            AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.TT_AUTO_PORTFOLIO),
                                     reply.subtitle, reply.note, true);
        }
        setPortfolio(summary);
        setOverlayShown(false);
    }

    @Override
    public final void onNavigateBack() {
    }

    /**
     * Handles the button cells in a row. For example, with 3 rows in filteredItems, a rowPosition
     * of 3 or -1 returns at once.
     */
    @Override
    public final void onCellClick(View v, int rowPosition, QuoteField btnType) {
        if (rowPosition < 0 || rowPosition >= this.filteredItems.size()) {
            return;
        } else if (btnType == QuoteField.None) {
            return;
        }
        CaldaLio item = (CaldaLio)this.filteredItems.get(rowPosition);
        if (item == null) {
            return;
        }

        // QuoteField ordinals of the row buttons
        switch (btnType.ordinal()) {
            // Both trade buttons go through openTicket; isBuy is true only for BtnBuy, so the
            // other case opens a sell ticket.
            case 570:
            case 571:
                boolean isBuy = (btnType == QuoteField.BtnBuy);
                openTicket(v, item, isBuy);
                break;
            case 572:
                // Needs detailFragment from m1; it shows a 440 by 500 popover anchored on the
                // clicked cell.
                detailFragment.setItem(item);
                showPopover(440, 500, v, detailFragment, AnimationType.Left, false);
                break;
            default: break;
        }
    }

    /**
     * Re-applies the localized captions after a language change.
     */
    @Override
    public final void onLayoutChanged(Language language) {
        this.updateTitleWidth();
        final DualSelectionState vh = this.viewHolder;

        setViewTextRes((TextView) vh.lblValDisclaimer, StringIds.LBL_AUTO_PORTFOLIO_DISCLAIMER);

        setViewTextRes(vh.lblCapTotalUnrealizedPL, StringIds.LBL_TOTAL_UNREALIZED_PL);
        setViewTextRes(vh.lblCapTotalRealizedPL, StringIds.LBL_TOTAL_REALIZED_PL);
        setViewTextRes(vh.lblCapTotalPL, StringIds.LBL_TOTAL_PL);
        setViewTextRes(vh.lblCapAvgPLPct, StringIds.LBL_AVG_PL_PCT);
        setViewTextRes(vh.lblCapTotalAsset, StringIds.LBL_TOTAL_ASSET);
        setViewTextRes(vh.lblCapTotalCashBal, StringIds.LBL_TOTAL_CASH_BALANCE);
        setViewTextRes(vh.lblCapTotalMarketValue, StringIds.LBL_TOTAL_MARKET_VALUE);

        setViewTextRes((TextView) vh.lblCapAccruedFee, StringIds.LBL_ACCRUED_FEE);
        setViewTextRes((TextView) vh.lblCapAccruedCost, StringIds.LBL_ACCRUED_COST);

        // HSC clients pass Integer.MIN_VALUE instead of the remark string id.
        int _id = (connection.clientType == AccountType2.HSC) ? Integer.MIN_VALUE : StringIds.LBL_AUTO_PORTFOLIO_REMARK;
        setViewTextRes(vh.lblValRemark, _id);
        setViewTextRes((TextView) vh.lblUnavailable, StringIds.LBL_SERVICE_UNAVAILABLE);

        // Only StartingDate is redrawn here, because its text is the only value that embeds a
        // localized label; the other summary values are plain number formats.
        this.updateSummaryField(QuoteField.StartingDate, this.portfolio);

        if (tableView != null) {
            tableView.updateChildrenData(language);
        }
        this.rebuildSections();
        this.updateTimeoutLabel();
    }

    /**
     * Passes each table's measured size to its adapter before refreshing it, so both tables lay
     * out against their current size.
     */
    @Override
    public final void onReadyChanged() {
        if (tableView != null && tableAdapter != null) {
            int width = tableView.getMeasuredWidth();
            int height = tableView.getMeasuredHeight();
            tableAdapter.setSize(width, height);
            tableView.refreshAdapter();
        }
        if (groupTableView != null && groupAdapter != null) {
            int width = groupTableView.getMeasuredWidth();
            int height = groupTableView.getMeasuredHeight();
            groupAdapter.setSize(width, height);
            groupTableView.refreshAdapter();
        }
    }

    @Override
    public final void onReset() {
    }

    /**
     * Re-applies theme colors to the panels, captions, values, borders and buttons.
     */
    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);

        final DualSelectionState vh = this.viewHolder;
        // 背景颜色
        int background = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL);
        WorkspaceFragment.applyBackgroundColor((RelativeLayout) vh.viewFloat, background);
        WorkspaceFragment.applyBackgroundColor((RelativeLayout) vh.viewPL, background);
        WorkspaceFragment.applyBackgroundColor((RelativeLayout) vh.viewTotal, background);
        WorkspaceFragment.applyBackgroundColor((RelativeLayout) vh.viewAcc, background);
        background = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_SEP);
        WorkspaceFragment.applyBackgroundColor(vh.viewFloatSep, background);

        // 标题颜色
        int titleColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
        WorkspaceFragment.applyTextColor(vh.lblValStartingDate, titleColor);
        WorkspaceFragment.applyTextColor(vh.lblCapTotalUnrealizedPL, titleColor);
        WorkspaceFragment.applyTextColor(vh.lblCapTotalRealizedPL, titleColor);
        WorkspaceFragment.applyTextColor(vh.lblCapTotalPL, titleColor);
        WorkspaceFragment.applyTextColor(vh.lblCapAvgPLPct, titleColor);
        WorkspaceFragment.applyTextColor(vh.lblCapTotalAsset, titleColor);
        WorkspaceFragment.applyTextColor(vh.lblCapTotalCashBal, titleColor);
        WorkspaceFragment.applyTextColor(vh.lblCapTotalMarketValue, titleColor);

        WorkspaceFragment.applyTextColor((TextView) vh.lblCapAccruedFee, titleColor);
        WorkspaceFragment.applyTextColor((TextView) vh.lblCapAccruedCost, titleColor);
        WorkspaceFragment.applyTextColor((TextView) vh.lblUnavailable, titleColor);

        // 文本颜色
        int textColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        WorkspaceFragment.applyTextColor(vh.lblValTotalUnrealizedPL, textColor);
        WorkspaceFragment.applyTextColor(vh.lblValTotalRealizedPL, textColor);
        WorkspaceFragment.applyTextColor(vh.lblValTotalPL, textColor);
        WorkspaceFragment.applyTextColor(vh.lblValAvgPLPct, textColor);
        WorkspaceFragment.applyTextColor(vh.lblValTotalAsset, textColor);
        WorkspaceFragment.applyTextColor(vh.lblValTotalCashBal, textColor);
        WorkspaceFragment.applyTextColor(vh.lblValTotalMarketValue, textColor);

        WorkspaceFragment.applyTextColor((TextView) vh.lblValAccruedFee, textColor);
        WorkspaceFragment.applyTextColor((TextView) vh.lblValAccruedCost, textColor);
        WorkspaceFragment.applyTextColor((TextView) vh.lblValDisclaimer, textColor);
        WorkspaceFragment.applyThemeBackground(vh.lblValRemark, ColorRes.BGCOLOR_VIEW_WS);

        background = MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_SEP);
        // Both drawables use the panel separator color. The one built with 3 goes only on the last
        // caption of each caption group (AvgPLPct, TotalMarketValue, AccruedCost); the one built
        // with 1 goes on the rest.
        BorderDrawable borderDrawable = new BorderDrawable(1,
                                                           background, background, settings.borderColor);
        BorderDrawable rightDrawable = new BorderDrawable(3,
                                                          background, background, settings.borderColor);

        WorkspaceFragment.applyBackgroundDrawable(vh.lblCapTotalRealizedPL, borderDrawable);
        WorkspaceFragment.applyBackgroundDrawable(vh.lblCapTotalPL, borderDrawable);
        WorkspaceFragment.applyBackgroundDrawable(vh.lblCapTotalUnrealizedPL, borderDrawable);
        WorkspaceFragment.applyBackgroundDrawable(vh.lblCapAvgPLPct, rightDrawable);

        WorkspaceFragment.applyBackgroundDrawable(vh.lblCapTotalAsset, borderDrawable);
        WorkspaceFragment.applyBackgroundDrawable(vh.lblCapTotalCashBal, borderDrawable);
        WorkspaceFragment.applyBackgroundDrawable(vh.lblCapTotalMarketValue, rightDrawable);

        WorkspaceFragment.applyBackgroundDrawable((TextView) vh.lblCapAccruedFee, borderDrawable);
        WorkspaceFragment.applyBackgroundDrawable((TextView) vh.lblCapAccruedCost, rightDrawable);

        View drawer = (CustImageButton) vh.btnDrawer;
        if (drawer != null) {
            // The tag must be a Boolean, which onViewCreated sets to TRUE; a missing tag would
            // fail here when it is unboxed.
            boolean expanded = (Boolean) drawer.getTag();
            WorkspaceFragment.applyBackgroundResource((CustImageButton) vh.btnDrawer,
                    expanded ? ColorRes.DRAW_BTN_EXPAND_DOWN : ColorRes.DRAW_BTN_EXPAND_UP);
        }

        WorkspaceFragment.applyBackgroundResource((Button) vh.btnQuery, ColorRes.DRAW_BTN_UDRLY);

        if (tableView != null) {
            tableView.updateChildrenState(theme);
        }
        if (groupTableView != null) {
            groupTableView.updateChildrenState(theme);
        }
    }

    @Override
    public final void l1(Context context) {
        super.l1(context);
    }

    /**
     * Creates the detail fragment and the footer spacer once each, guarded by null checks so
     * repeat calls reuse them.
     */
    @Override
    public final void m1(Bundle savedInstanceState){
        super.m1(savedInstanceState);

        if (detailFragment == null) {
            detailFragment = (CaldaLioDetailsFragment) application.netService.createFragment(
                    OrderAction.CaldaLioDetail, ChartMode.None, false);
            // The fragment gets this view as its controller and a source index of -1.
            detailFragment.displayMode = 3;
            detailFragment.sourceIndex = -1;
            detailFragment.controller = this;
        }
        if (activity != null && footerView == null) {
            footerView = new View(activity);
            // A 30dp transparent row that onViewCreated appends as the table footer.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, MarketHelper.appSettings.dpToPixels(30));
            footerView.setLayoutParams(params);
            footerView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Inflates the compact or full layout according to compactMode and binds every widget into
     * viewHolder and the two tables. Any id missing from the chosen layout leaves its field null;
     * onViewCreated and onStateChanged null-check the buttons and tables.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = compactMode ? LayoutIds.caldalio_compact_view_ctrl : LayoutIds.caldalio_view_ctrl;
        View view = inflater.inflate(layoutId, container, false);

        final DualSelectionState vh = this.viewHolder;
        vh.btnQuery = (Button)view.findViewById(ViewIds.btn_Query);
        vh.imgQueryIcon = (ImageView)view.findViewById(ViewIds.img_Query_Icon);
        vh.btnDrawer = (CustImageButton)view.findViewById(ViewIds.btn_Drawer);
        vh.viewFloat = (RelativeLayout)view.findViewById(ViewIds.view_Float);

        vh.viewPL = (RelativeLayout)view.findViewById(ViewIds.view_PL);
        vh.viewTotal = (RelativeLayout)view.findViewById(ViewIds.view_Total);
        vh.viewAcc = (RelativeLayout)view.findViewById(ViewIds.view_Acc);

        vh.lblValRemark = (TextView)view.findViewById(ViewIds.lblVal_Remark);
        vh.lblValStartingDate = (TextView)view.findViewById(ViewIds.lblVal_StartingDate);

        vh.lblCapTotalUnrealizedPL = (TextView)view.findViewById(ViewIds.lblCap_TotalUnrealizedPL);
        vh.lblValTotalUnrealizedPL = (TextView)view.findViewById(ViewIds.lblVal_TotalUnrealizedPL);
        vh.lblCapTotalRealizedPL = (TextView)view.findViewById(ViewIds.lblCap_TotalRealizedPL);
        vh.lblValTotalRealizedPL = (TextView)view.findViewById(ViewIds.lblVal_TotalRealizedPL);
        vh.lblCapTotalPL = (TextView)view.findViewById(ViewIds.lblCap_TotalPL);
        vh.lblValTotalPL = (TextView)view.findViewById(ViewIds.lblVal_TotalPL);

        vh.lblCapAvgPLPct = (TextView)view.findViewById(ViewIds.lblCap_AvgPLPct);
        vh.lblValAvgPLPct = (TextView)view.findViewById(ViewIds.lblVal_AvgPLPct);

        vh.lblCapTotalAsset = (TextView)view.findViewById(ViewIds.lblCap_TotalAsset);
        vh.lblValTotalAsset = (TextView)view.findViewById(ViewIds.lblVal_TotalAsset);
        vh.lblCapTotalCashBal = (TextView)view.findViewById(ViewIds.lblCap_TotalCashBal);
        vh.lblValTotalCashBal = (TextView)view.findViewById(ViewIds.lblVal_TotalCashBal);
        vh.lblCapTotalMarketValue = (TextView)view.findViewById(ViewIds.lblCap_TotalMarketValue);
        vh.lblValTotalMarketValue = (TextView)view.findViewById(ViewIds.lblVal_TotalMarketValue);

        vh.lblCapAccruedFee = (TextView)view.findViewById(ViewIds.lblCap_AccruedFee);
        vh.lblValAccruedFee = (TextView)view.findViewById(ViewIds.lblVal_AccruedFee);
        vh.lblCapAccruedCost = (TextView)view.findViewById(ViewIds.lblCap_AccruedCost);
        vh.lblValAccruedCost = (TextView)view.findViewById(ViewIds.lblVal_AccruedCost);

        vh.lblValDisclaimer = (TextView)view.findViewById(ViewIds.lblVal_Disclaimer);
        vh.viewFloatSep = view.findViewById(ViewIds.view_Float_sep);
        tableView = (TableBaseView)view.findViewById(ViewIds.view_TableContent);
        groupTableView = (TableBaseView)view.findViewById(ViewIds.view_TableContent_APGroup);
        vh.lblUnavailable = (TextView)view.findViewById(ViewIds.lbl_Unavailable);

        return view;
    }

    /**
     * Registers the codes as selected and caches a Quote for each under the given code; an empty
     * list returns before anything changes. A repeated code simply overwrites its cache entry.
     */
    public final void subscribeQuotes(ArrayList list) {
        if (list.size() == 0) {
            return;
        }
        addSelectedCodes(list, false);
        synchronized (quoteCache4) {
            for (String symbol : (ArrayList<String>) list) {
                Quote quote = quoteStore.getQuote(symbol, true);
                quoteCache4.put(symbol, quote);
            }
        }
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void o1() {
        isReady = true;
    }

    /**
     * Rebuilds filteredItems from allItems. Items that are invalid, have a blank clientId, or
     * belong to another client are skipped. With a blank pendingSymbol the list stays empty. For
     * example, items for clients A, B and A with pendingSymbol A keep the first and third.
     */
    public final void refreshFilteredItems() {
        this.filteredItems.clear();
        if ((allItems.size() > 0) && !StringUtils.isBlank(pendingSymbol)) {
            for (CaldaLio item : (ArrayList<CaldaLio>)allItems) {
                if (item.isValid() == false) {
                    continue;
                }
                String _s = item.clientId;
                if (StringUtils.isBlank(_s)) {
                    continue;
                }
                if (_s.equals(pendingSymbol) == true) {
                    filteredItems.add(item);
                }
            }
        }
    }

    @Override
    public final void s1() {
        super.s1();
    }

    // 剩余等待秒数
    public final int getRemainingSeconds() {
        // The countdown runs only outside fund mode, with a positive batch size and a createdAt
        // value present. It returns the batch size minus the parsed createdAt: 30 and "12" give 30
        // + (-12) = 18. A createdAt of "45" would give -15, which every caller treats like 0
        // because they only act on positive values.
        if (!fundMode && connection.queryBatchSize > 0
                && !StringUtils.isEmpty(marketData.createdAt)) {
            int elapsed = (int) (StringUtils.toDouble(marketData.createdAt) * -1.0d);
            return connection.queryBatchSize + elapsed;
        }
        return 0;
    }

    /**
     * A plain row tap. Integer.MIN_VALUE and out-of-range positions are ignored. In app mode 3 the
     * tap opens the quote screen (the index variant for index symbols); otherwise it opens a buy
     * ticket, but only for real symbols.
     */
    @Override
    public final void onRowClick(View v, int groupPosition, int childPosition) {
        if (childPosition == Integer.MIN_VALUE) {
            return;
        } else if (childPosition < 0 || childPosition >= this.filteredItems.size()) {
            return;
        }
        CaldaLio item = (CaldaLio)this.filteredItems.get(childPosition);
        if (item != null) {
            String symbol = item.symbol;
            boolean isIndex = MarketHelper.isIndexSymbol(symbol);

            if (settings.appMode == 3) {
                OrderAction action = isIndex ? OrderAction.QuoteIndex : OrderAction.Quote;
                sendRequest(new Event(action, symbol));
            } else if (MarketHelper.isRealSymbol(symbol)) {
                openTicket(v, item, true);
            }
        }
    }

    @Override
    public final void q1() {
        isReady = true;
    }

    /**
     * Draws one summary value from the given summary. A None field or a null summary does nothing,
     * which is why setPortfolio passes a blank summary instead of null. StartingDate is written as
     * a "label: date" caption and returns early; each numeric total is formatted by its own
     * FormatType and posted together with its raw number. Fields outside these cases are ignored.
     */
    public final void updateSummaryField(QuoteField field, AccountSummary item) {
        if (field == QuoteField.None || (item == null)) {
            return;
        }
        final DualSelectionState vh = this.viewHolder;
        String value;
        TextView label;
        double number;
        // QuoteField ordinals of the summary fields
        switch (field.ordinal()) {
            case 558:
                value = String.format(Locale.US, "%s: %s",
                                      MarketHelper.getString2(StringIds.LBL_STARTING_DATE),
                                      DisplayFormats.formatDateField(FormatType.Date, item.startingDate));
                setViewTextStatus(vh.lblValStartingDate, value, StyleType.StyleDefCap);
                return;
            case 559:
                value = DisplayFormats.formatQuoteField(FormatType.TotalUnrealizedPL, item.totalUnrealizedPL, Integer.MIN_VALUE);
                label = vh.lblValTotalUnrealizedPL;
                number = item.totalUnrealizedPL;
                break;
            case 560:
                value = DisplayFormats.formatQuoteField(FormatType.TotalRealizedPL, item.totalRealizedPL, Integer.MIN_VALUE);
                label = vh.lblValTotalRealizedPL;
                number = item.totalRealizedPL;
                break;
            case 561:
                value = DisplayFormats.formatQuoteField(FormatType.TotalPL, item.totalPL, Integer.MIN_VALUE);
                label = vh.lblValTotalPL;
                number = item.totalPL;
                break;
            case 562:
                value = DisplayFormats.formatQuoteField(FormatType.TotalPLPct, item.totalPLPct, Integer.MIN_VALUE);
                label = vh.lblValAvgPLPct;
                number = item.totalPLPct;
                break;
            case 563:
                value = DisplayFormats.formatQuoteField(FormatType.TotalFee, item.accruedFee, Integer.MIN_VALUE);
                label = (TextView) vh.lblValAccruedFee;
                number = item.accruedFee;
                break;
            case 564:
                value = DisplayFormats.formatQuoteField(FormatType.TotalCost, item.accruedCost, Integer.MIN_VALUE);
                label = (TextView) vh.lblValAccruedCost;
                number = item.accruedCost;
                break;
            case 565:
                value = DisplayFormats.formatQuoteField(FormatType.TotalAsset, item.totalAsset, Integer.MIN_VALUE);
                label = vh.lblValTotalAsset;
                number = item.totalAsset;
                break;
            case 566:
                value = DisplayFormats.formatQuoteField(FormatType.TotalCashBalance, item.totalCashBal, Integer.MIN_VALUE);
                label = vh.lblValTotalCashBal;
                number = item.totalCashBal;
                break;
            case 567:
                value = DisplayFormats.formatQuoteField(FormatType.TotalMarketValue, item.totalMarketValue, Integer.MIN_VALUE);
                label = vh.lblValTotalMarketValue;
                number = item.totalMarketValue;
                break;
            default:
                return;
        }
        postTextWithFlags(label, value, StyleType.StyleDownOnly, number, false);
    }

    /**
     * The ticket is addressed by the normalized symbol but carries the raw code. It opens with
     * zero price and quantity for the row's client, on the buy or sell side as asked.
     */
    public final void openTicket(View v, CaldaLio item, boolean isBuy) {
        Market sourceType = Market.None;
        String code = item.symbol;
        String symbol = MarketHelper.normalizeSymbol(code, sourceType, 2);

        TicketParams args = new TicketParams(item.clientId);
        args.code = code;
        args.isBuy = isBuy;
        args.price = 0.0d;
        args.quantity = 0L;

        dispatchViewRequest(v, OrderAction.Ticket, symbol, item.clientId, args);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Clears sectionLists and adds only non-empty sections, so the group adapter never receives an
     * empty section. The update is posted on the UI thread and only when the group adapter exists.
     */
    public final void rebuildSections() {
        ArrayList sections = this.sectionLists;
        sections.clear();
        ArrayList firstSection = new ArrayList();
        ArrayList secondSection = new ArrayList();
        ArrayList thirdSection = new ArrayList();
        if (firstSection.size() > 0) {
            sections.add(firstSection);
        }
        if (secondSection.size() > 0) {
            sections.add(secondSection);
        }
        if (thirdSection.size() > 0) {
            sections.add(thirdSection);
        }
        if (groupAdapter != null) {
            MarketHelper.runOnUi(new AdapterUpdateTask(groupAdapter, sections, false, 10), groupAdapter.activity);
        }
    }

    @Override
    public final void w1() {
        super.w1();
    }

    /**
     * Unsubscribes the codes and drops their cached quotes; an empty list returns at once.
     * Matching uses isSameSecurity rather than key equality, so a code written in another form
     * still finds its quote. Only the first match per code is removed, using the quote's own
     * symbol as the key.
     */
    public final void removeQuotes(ArrayList list) {
        if (list.size() == 0) {
            return;
        }
        removeSelectedCodes(list);
        synchronized (quoteCache4) {
            for (String symbol : (ArrayList<String>) list) {
                Quote quote = null;
                for (Iterator it = quoteCache4.values().iterator(); it.hasNext(); ) {
                    Quote match = (Quote) it.next();
                    if (MarketHelper.isSameSecurity(match.symbol, symbol)) {
                        quote = match;
                        break;
                    }
                }
                if (quote != null) {
                    quoteCache4.remove(quote.symbol);
                }
            }
        }
    }

    /**
     * Routes field events by sender. AccountSummary events redraw one summary field. DataStore
     * events either rebuild the holdings or refresh the countdown label. TradeState events react
     * to a client change or a change in client groups.
     */
    @Override
    public final void onEvent(DataSource sender, QuoteField msg) {
        super.onEvent(sender, msg);
        if (sender instanceof AccountSummary) {
            this.updateSummaryField(msg, (AccountSummary)sender);
        } else if (sender instanceof DataStore) {
            DataStore store = (DataStore)sender;
            if (msg != QuoteField.None && store != null) {
                // QuoteField ordinals: portfolio list and last query time
                int ordinal = msg.ordinal();
                if (ordinal != 176) {
                    if (ordinal == 883) {
                        this.updateTimeoutLabel();
                    }
                } else {
                    // The new list for the current client replaces allItems under its lock; a null
                    // or empty list leaves allItems empty.
                    ArrayList list = store.getAutoPortfolios(this.pendingSymbol);
                    synchronized(allItems) {
                        allItems.clear();
                        if (list != null && list.size() > 0) {
                            for (CaldaLio item : (ArrayList<CaldaLio>)list) {
                                allItems.add(item);
                            }
                        }
                    }

                    // Codes are normalized before deduplication, so two rows whose symbols
                    // normalize alike give one subscription. For example, rows A, A, B give two
                    // codes.
                    ArrayList symbols = new ArrayList();// 汇总不同的代码
                    for (CaldaLio item : (ArrayList<CaldaLio>)allItems) {
                        String code = MarketHelper.normalizeSymbol(item.symbol, Market.None, 2);
                        if (symbols.contains(code) == false) {
                            symbols.add(code);
                        }
                    }

                    // Both lists are computed before the selected codes change: codes not yet
                    // selected get subscribed, and selected codes no longer present get removed.
                    // Stale codes are dropped before the new ones are added, and both changes are
                    // dispatched before the table redraws.
                    ArrayList subSymbols = filterNotSelected(symbols);
                    ArrayList _s = filterUnmatchedSelected(symbols);
                    removeQuotes(_s);
                    subscribeQuotes(subSymbols);
                    dispatchSelectedCodes(_s, 5);
                    dispatchRequestList(subSymbols, 5);

                    this.refreshTable();
                }
            }
        } else if (sender instanceof TradeState) {
            TradeState state = (TradeState)sender;
            if (state != null) {
                // QuoteField ordinals: client id and client groups
                int ordinal = msg.ordinal();
                if (ordinal != 9) {
                    if (ordinal == 151 || ordinal == 152) {
                        this.requestRefresh();
                    }
                } else {
                    // A client change updates pendingSymbol and fundMode first, so the query sent
                    // by onRefreshRequest goes out for the new client.
                    pendingSymbol = state.currClientId;
                    fundMode = MarketHelper.isFundSymbol(pendingSymbol);
                    TextView queryButton = viewHolder.btnQuery;
                    if (isOverlayShown == false) {
                        refreshControllerData(true);
                    }
                    this.onRefreshRequest();
                }
            }
        }
    }

    /**
     * Swaps the bound summary. The old one loses all of this view's subscriptions before the new
     * one is subscribed to summaryFields. Each summary field is then redrawn, using an empty
     * AccountSummary when none is bound, so the labels are cleared rather than left stale. The
     * group adapter gets the same value on the UI thread.
     */
    public final void setPortfolio(AccountSummary item) {
        DataSource previous = portfolio;
        if (previous != null) {
            previous.unsubscribeAll(this);
            portfolio = null;
        }
        if (item != null) {
            portfolio = item;
            item.subscribeFields(this, this.summaryFields);
        }

        AccountSummary value = (portfolio != null) ? portfolio : new AccountSummary(null);
        for (QuoteField field : (ArrayList<QuoteField>)this.summaryFields) {
            this.updateSummaryField(field, value);
        }
        if (groupAdapter != null) {
            Runnable action = new UiUpdateRunnable(groupAdapter, 11, value);
            MarketHelper.runOnUi(action, groupAdapter.activity);
        }
    }

    /**
     * Each start requests a refresh and creates the one-second timer only when none exists. Its
     * task first runs immediately and then repeats every 1000 ms until onStop cancels it.
     */
    @Override
    public final void onStart() {
        super.onStart();
        requestRefresh();

        if (refreshTimer == null) {
            refreshTimer = new Timer("TimerEvent_Second");
            refreshTimer.schedule(new DispatchTimerTask(22, this),
                                  0L, 1000L);
        }
    }

    /**
     * Applies the display mode, then posts a ColorRunnable to the UI thread for this view.
     */
    public final void requestRefresh() {
        applyDisplayMode();
        MarketHelper.runOnUi(new ColorRunnable(0, 18, this), this.activity);
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    // 更新等待时间
    public final void updateTimeoutLabel() {
        int seconds = getRemainingSeconds();
        String label = (seconds > 0) ? String.format(Locale.US, "%ds", Integer.valueOf(seconds)) : null;
        MarketHelper.runOnUiThread(new androidx.activity.DispatchRunnable(this, label, seconds, 17));
    }

    @Override
    public final void refresh() {
    }

    /**
     * Wires the query and drawer buttons (listener indexes 0 and 1), builds both adapters, and
     * picks the column set for the main table. The drawer tag starts as TRUE, which onStateChanged
     * reads to choose its icon.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final DualSelectionState vh = this.viewHolder;

        if (vh.btnQuery != null) {
            ((Button) vh.btnQuery).setOnClickListener(new CaldaLioClickListener(this, 0));
        }

        // 展开按钮
        if (vh.btnDrawer != null) {
            ((CustImageButton) vh.btnDrawer).setTag(Boolean.TRUE);
            ((CustImageButton) vh.btnDrawer).setOnClickListener(new CaldaLioClickListener(this, 1));
        }

        if (tableView != null) {
            tableView.presenter = this;
            this.tableAdapter = new PortfolioTableAdapter(this.activity, this.tableView.views.listView, 0);
            int layoutType = ArrayUtils.getLayoutType(displayMode);
            this.tableAdapter.setColumnSet((layoutType != 5 && layoutType != 8) ? columnsBasic
                    : (connection.clientType == AccountType2.ACBS) ? columnsAcbs : columnsSummary);
            tableView.setAdapter(this.tableAdapter);
            this.tableView.setAdapterFlag(true);
        }
        // The footer is added only when the table has none, so running this setup again does not
        // add a second spacer.
        if (tableView != null && tableView.getFooterViewsCount() == 0) {
            tableView.addFooter(this.footerView);
        }

        if (this.groupTableView != null) {
            this.groupTableView.presenter = this;
            this.groupAdapter = new SectionedListAdapter(
                    this.activity, this.groupTableView.views.listView, 0);
            this.groupTableView.setAdapter(this.groupAdapter);
        }
    }

    /**
     * Refreshes the main table. It rebuilds filteredItems and sorts them with RecordComparator
     * when a sort order is set. It then records the sort state on the adapter and passes the rows
     * together with one quote per selected code.
     */
    public final void refreshTable() {
        refreshFilteredItems();

        QuoteField defaultField = QuoteField.None;
        QuoteField sortField = tableView != null ? tableView.scrollMode : defaultField;
        SortOrder sortOrder = tableView != null ? tableView.refreshMode : SortOrder.None;
        if (sortOrder != SortOrder.None) {
            Collections.sort(this.filteredItems,
                             new RecordComparator(this, sortField, sortOrder, 4));
        } else {
            refreshFilteredItems();
        }
        if (tableAdapter != null) {
            this.tableAdapter.sortOrder = sortOrder;
            this.tableAdapter.sortField = sortField;

            ArrayList items = this.filteredItems;
            ArrayList codes = copySelectedCodes();
            ArrayList quotes = new ArrayList();

            synchronized(codes) {
                if (codes.size() > 0) {
                    // Quotes are looked up in quoteCache4 by isSameSecurity, falling back to
                    // quoteStore when the cache has no match. The quotes list therefore follows
                    // the selected codes in order, one entry per code.
                    for (String symbol : (ArrayList<String>)codes) {
                        Quote quote = null;
                        synchronized(quoteCache4) {
                            for (Iterator it = quoteCache4.values().iterator(); it.hasNext(); ) {
                                Quote match = (Quote) it.next();
                                if (MarketHelper.isSameSecurity(match.symbol, symbol)) {
                                    quote = match;
                                    break;
                                }
                            }
                        }
                        if (quote == null) {
                            quote = quoteStore.getQuote(symbol, true);
                        }
                        quotes.add(quote);
                    }
                }
            }

            this.tableAdapter.updateRows(items, quotes);
        }
    }

    @Override
    public final void loadMore() {
    }
}
