/*
 * Shows the current client's stock holdings in a table, with quotes and buttons that open order
 * tickets or a stock-transfer popup. markPendingRefresh starts the cycle: it sets pendingSymbol to
 * the current client id, registers the store, registry and connection listeners, then calls
 * loadHoldings and refresh, and onPendingRefreshDone removes those listeners and the quote
 * subscriptions. Store and client events come in through onEvent, which reloads holdings.
 * loadHoldings swaps the holdings list, subscribes new symbols into quoteCache3 and drops stale
 * ones. refreshTable then filters and sorts the rows and hands them to the adapter, together with
 * one quote per selected code, under the layout chosen by getLayoutConfig from displayMode and the
 * module flags.
 */
package app.portfolio2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.table.AmendListener;
import app.table.ChartStatics;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.store.DataStore;
import app.store.TradeState;

import app.base.DataSource;

import app.model.Entity;
import app.model2.StockHolding;
import app.stocktransfer.StockTransferFragment;
import app.ui.dispatch.UiUpdateTask;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import app.event.AccountInfo;
import app.view.RecordComparator;
import app.caldalio.PortfolioTableAdapter;
import app.sync.ModuleRegistry;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;

import app.text.StringUtils;

import app.anim.AnimationType;

import app.model2.Quote;

import app.event.Event;
import app.event.TicketParams;

import app.lang.Language;

import app.common.ArrayUtils;

import app.types.ChartMode;
import app.types.QuoteField;
import app.types.Market;
import app.types.AccountAction;
import app.types.OrderAction;
import app.enums.SortOrder;
import app.types.Theme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class StockHoldingFragment extends WorkspaceFragment implements
		AmendListener, ScreenActions {

	/**
	 * These column layouts are static, so every instance shares them; the constructor resets and
	 * refills each one, which means building another fragment rewrites the same objects an earlier
	 * adapter was given.
	 */
	public static final ChartStatics layoutDefault = new ChartStatics();

	public static final ChartStatics layoutDefaultCompact = new ChartStatics();

	public static final ChartStatics layoutBidAsk = new ChartStatics();

	public static final ChartStatics layoutBuySell = new ChartStatics();

	public static final ChartStatics layoutSimple = new ChartStatics();

	public static final ChartStatics layoutUnsettled = new ChartStatics();

	public static final ChartStatics layoutUnsettledTransfer = new ChartStatics();

	public static final ChartStatics layoutOnHold = new ChartStatics();

	public static final ChartStatics layoutOnHoldTransfer = new ChartStatics();

	public static final ChartStatics layoutReceivable = new ChartStatics();

	public static final ChartStatics layoutSellingTransfer = new ChartStatics();

	public static final ChartStatics layoutIndexQty = new ChartStatics();

	public static final ChartStatics layoutSellingTransferIndex = new ChartStatics();

	public static final ChartStatics layoutPL = new ChartStatics();

	public static final ChartStatics layoutFullDetail = new ChartStatics();

	public static final ChartStatics layoutSellingQty = new ChartStatics();

	public static final ChartStatics layoutSellingQtyShort = new ChartStatics();

	public static final ChartStatics layoutSellingCompact = new ChartStatics();
	/**
	 * May be null when the inflated layout has no table, and every use checks for that. It also
	 * holds the sort state: onSortChanged writes the sort column into scrollMode and the order
	 * into refreshMode, and refreshTable reads them back.
	 */
	public TableBaseView tableView;
	public PortfolioTableAdapter tableAdapter;
	/**
	 * Inflated in onCreateView without being attached; onViewCreated adds it only when the table
	 * has no footer yet, so a recreated view does not get a second one.
	 */
	public View footerView;
	public TextView titleView;
	// StockTransfer
	public StockTransferFragment transferFragment = null;
	/**
	 * Every holding loaded for the current client, in the store's order. While a holding is in
	 * this list, this fragment is registered on it for IsValid, and loadHoldings and
	 * onPendingRefreshDone remove that registration.
	 */
	public final ArrayList holdings = new ArrayList();
	/**
	 * The rows actually shown, rebuilt by filterHoldings and possibly sorted by refreshTable. The
	 * row index given to onCellClick and onRowClick is a position in this list, not in holdings.
	 */
	public final ArrayList visibleRows = new ArrayList();
	/**
	 * Maps a normalized symbol to its Quote for each subscribed symbol; every read and write in
	 * this class locks on the map itself.
	 */
	public final HashMap quoteCache3 = new HashMap();

	/**
	 * Fills each shared layout in the same pattern: reset, then the column count, fixedCount and
	 * visibleCount, then per-column lists in column order (widths, flags, fields, cell types,
	 * headers, gravities). A field of None marks a column with no data, such as a narrow spacer,
	 * and an empty header string leaves that column untitled.
	 */
	public StockHoldingFragment() {
		mainType = OrderAction.StockHolding;
		ChartStatics layoutConfig;
		layoutConfig = layoutDefault;
		// reset clears what an earlier construction put into this static object before it is
		// filled again.
		layoutConfig.reset();
		layoutConfig.columnCount = 9;
		layoutConfig.fixedCount = 3;
		layoutConfig.visibleCount = 9;
		// In this layout the seventh column is the None spacer of width 10, sitting between the
		// sellable quantity and the buy and sell buttons.
		layoutConfig.setWidths(60, 150, 30, 250, 95, 95, 10, 60, 60);
		layoutConfig.setFlags(false, true, false, false, false, false, false, false,
				false);
		layoutConfig.setFields(
				QuoteField.StockCode,
				QuoteField.LongName,
				QuoteField.Market,
				QuoteField.BidPrice,
				QuoteField.AskPrice,
				QuoteField.AvailQty,
				QuoteField.None,
				QuoteField.BtnBuy,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(2, 3, 3, 4, 4, 6, 4, 9, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_NAME,
				StringIds.LBL_MARKET,
				StringIds.LBL_BID,
				StringIds.LBL_ASK,
				StringIds.LBL_SELLABLE_QTY,
				"", "", "");
		layoutConfig.setGravities(3, 3, 1, 5, 5, 5, 5, 1, 1);

		layoutConfig = layoutDefaultCompact;
		layoutConfig.reset();

		layoutConfig.columnCount = 9;
		layoutConfig.fixedCount = 3;
		layoutConfig.visibleCount = 9;
		layoutConfig.setWidths(60, 150, 30, 250, 95, 95, 10, 60, 60);
		layoutConfig.setFlags(false, true, false, false, false, false, false, false,
				false);
		// The widths match layoutDefault, but the bid and ask columns carry None and empty
		// headers, so their slots stay while showing no price. getLayoutConfig picks this layout
		// in snapshot mode.
		layoutConfig.setFields(
				QuoteField.StockCode,
				QuoteField.LongName,
				QuoteField.Market,
				QuoteField.None,
				QuoteField.None,
				QuoteField.AvailQty,
				QuoteField.None,
				QuoteField.BtnBuy,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(2, 3, 3, 4, 4, 6, 4, 9, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_NAME,
				StringIds.LBL_MARKET,
				"", "",
				StringIds.LBL_SELLABLE_QTY,
				"", "", "");
		layoutConfig.setGravities(3, 3, 1, 5, 5, 5, 5, 1, 1);

		layoutConfig = layoutSimple;
		layoutConfig.reset();
		layoutConfig.columnCount = 7;
		layoutConfig.fixedCount = 3;
		layoutConfig.visibleCount = 7;
		layoutConfig.setWidths(50, 120, 30, 90, 3, 40, 40);
		layoutConfig.setFlags(false, true, false, false, false, false, false);
		layoutConfig.setFields(
				QuoteField.StockCode,
				QuoteField.LongName,
				QuoteField.Market,
				QuoteField.AvailQty,
				QuoteField.None,
				QuoteField.BtnBuy,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(2, 3, 3, 6, 4, 9, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_NAME,
				StringIds.LBL_MARKET,
				StringIds.LBL_SELLABLE_QTY,
				"", "", "");
		layoutConfig.setGravities(3, 3, 1, 5, 5, 1, 1);

		layoutConfig = layoutBidAsk;
		layoutConfig.reset();
		layoutConfig.columnCount = 7;
		// Only the first column (the long name) is fixed here, and the stock code column is left
		// out.
		layoutConfig.fixedCount = 1;
		layoutConfig.visibleCount = 7;
		layoutConfig.setWidths(100, 50, 50, 50, 3, 30, 30);
		layoutConfig.setFlags(true, false, false, false, false, false, false);
		layoutConfig.setFields(
				QuoteField.LongName,
				QuoteField.BidPrice,
				QuoteField.AskPrice,
				QuoteField.AvailQty,
				QuoteField.None,
				QuoteField.BtnBuy,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(8, 4, 4, 6, 4, 9, 9);
		layoutConfig.setHeaders(StringIds.LBL_NAME,
				StringIds.LBL_BID,
				StringIds.LBL_ASK,
				StringIds.LBL_SELLABLE_QTY,
				"", "", "");
		layoutConfig.setGravities(3, 5, 5, 5, 5, 1, 1);

		layoutConfig = layoutBuySell;
		layoutConfig.reset();
		layoutConfig.columnCount = 5;
		layoutConfig.fixedCount = 1;
		layoutConfig.visibleCount = 5;
		layoutConfig.setWidths(120, 80, 3, 45, 45);
		layoutConfig.setFlags(true, false, false, false, false, false, false);
		layoutConfig.setFields(
				QuoteField.LongName,
				QuoteField.AvailQty,
				QuoteField.None,
				QuoteField.BtnBuy,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(8, 6, 4, 9, 9);
		layoutConfig.setHeaders(StringIds.LBL_NAME,
				StringIds.LBL_SELLABLE_QTY,
				"",
				StringIds.LBL_BUY,
				StringIds.LBL_SELL);
		layoutConfig.setGravities(3, 5, 5, 1, 1);

		layoutConfig = layoutUnsettled;
		layoutConfig.reset();
		// The widest non-transfer layout, with separate unsettled-bought columns for T1, T2 and T3
		// next to the on-hold and receiving quantities.
		layoutConfig.columnCount = 13;
		layoutConfig.fixedCount = 2;
		layoutConfig.visibleCount = 13;
		layoutConfig.setWidths(15, 85, 92, 92, 92, 92, 92, 92, 92, 121, 11, 60, 60);
		layoutConfig.setFlags(false, true, false, false, false, false, false, false,
				false, false, false, false, false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.StockCode,
				QuoteField.AvailQty,
				QuoteField.NetQty,
				QuoteField.UnsettledBoughtT1,
				QuoteField.UnsettledBoughtT2,
				QuoteField.UnsettledBoughtT3,
				QuoteField.OnHoldQty,
				QuoteField.ReceivingQty,
				QuoteField.AvailStockMarginValue,
				QuoteField.None,
				QuoteField.BtnBuy,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(10, 3, 6, 3, 3, 3, 3, 3, 3, 3, 3, 9, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_STOCK,
				StringIds.LBL_SELLABLE_QTY,
				StringIds.LBL_NET,
				StringIds.LBL_UNSETTLED_BOUGHT_T1,
				StringIds.LBL_UNSETTLED_BOUGHT_T2,
				StringIds.LBL_UNSETTLED_BOUGHT_T3,
				StringIds.LBL_ONHOLD_QTY,
				StringIds.LBL_RECEIVING_QTY,
				StringIds.LBL_AVAIL_MARGIN_VALUE,
				"", "", "");
		layoutConfig.setGravities(1, 3, 5, 5, 5, 5, 5, 5, 5, 5, 1, 1, 1);

		layoutConfig = layoutUnsettledTransfer;
		layoutConfig.reset();
		// The transfer variant adds a BtnTransfer column before buy and sell and shows
		// ACBSReceivingQty where layoutUnsettled shows ReceivingQty.
		layoutConfig.columnCount = 14;
		layoutConfig.fixedCount = 2;
		layoutConfig.visibleCount = 14;
		layoutConfig.setWidths(15, 85, 89, 89, 89, 89, 89, 89, 89, 115, 2, 40, 58, 58);
		layoutConfig.setFlags(false, true, false, false, false, false, false, false,
				false, false, false, false, false, false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.StockCode,
				QuoteField.AvailQty,
				QuoteField.NetQty,
				QuoteField.UnsettledBoughtT1,
				QuoteField.UnsettledBoughtT2,
				QuoteField.UnsettledBoughtT3,
				QuoteField.OnHoldQty,
				QuoteField.ACBSReceivingQty,
				QuoteField.AvailStockMarginValue,
				QuoteField.None,
				QuoteField.BtnTransfer,
				QuoteField.BtnBuy,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(10, 3, 6, 3, 3, 3, 3, 3, 3, 3, 3, 12, 9, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_STOCK,
				StringIds.LBL_SELLABLE_QTY,
				StringIds.LBL_NET,
				StringIds.LBL_UNSETTLED_BOUGHT_T1,
				StringIds.LBL_UNSETTLED_BOUGHT_T2,
				StringIds.LBL_UNSETTLED_BOUGHT_T3,
				StringIds.LBL_ONHOLD_QTY,
				StringIds.LBL_RECEIVING_QTY,
				StringIds.LBL_AVAIL_MARGIN_VALUE,
				"",
				"", "", "");
		layoutConfig.setGravities(1, 3, 5, 5, 5, 5, 5, 5, 5, 5, 1, 1, 1, 1);

		layoutConfig = layoutOnHold;
		layoutConfig.reset();
		// This layout keeps only the T1 unsettled column, so its five quantity columns are wider
		// (124) than in the unsettled layout.
		layoutConfig.columnCount = 11;
		layoutConfig.fixedCount = 2;
		layoutConfig.visibleCount = 11;
		layoutConfig.setWidths(15, 85, 124, 124, 124, 124, 124, 145, 11, 60, 60);
		layoutConfig.setFlags(false, false, true, false, false, false, false, false,
				false, false, false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.StockCode,
				QuoteField.AvailQty,
				QuoteField.NetQty,
				QuoteField.UnsettledBoughtT1,
				QuoteField.OnHoldQty,
				QuoteField.ReceivingQty,
				QuoteField.AvailStockMarginValue,
				QuoteField.None,
				QuoteField.BtnBuy,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(10, 3, 6, 3, 3, 3, 3, 3, 3, 9, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_STOCK,
				StringIds.LBL_SELLABLE_QTY,
				StringIds.LBL_NET,
				StringIds.LBL_UNSETTLED_BOUGHT_T1,
				StringIds.LBL_ONHOLD_QTY,
				StringIds.LBL_RECEIVING_QTY,
				StringIds.LBL_AVAIL_MARGIN_VALUE,
				"", "", "");
		layoutConfig.setGravities(1, 3, 5, 5, 5, 5, 5, 5, 5, 1, 1);

		layoutConfig = layoutOnHoldTransfer;
		layoutConfig.reset();
		// Like layoutOnHold, plus the transfer button column and ACBSReceivingQty. getLayoutConfig
		// picks it when transfers are on and T+2 is hidden.
		layoutConfig.columnCount = 12;
		layoutConfig.fixedCount = 2;
		layoutConfig.visibleCount = 12;
		layoutConfig.setWidths(15, 85, 120, 120, 120, 120, 120, 138, 2, 40, 58, 58);
		layoutConfig.setFlags(false, false, true, false, false, false, false, false,
				false, false, false, false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.StockCode,
				QuoteField.AvailQty,
				QuoteField.NetQty,
				QuoteField.UnsettledBoughtT1,
				QuoteField.OnHoldQty,
				QuoteField.ACBSReceivingQty,
				QuoteField.AvailStockMarginValue,
				QuoteField.None,
				QuoteField.BtnTransfer,
				QuoteField.BtnBuy,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(10, 3, 6, 3, 3, 3, 3, 3, 3, 12, 9, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_STOCK,
				StringIds.LBL_SELLABLE_QTY,
				StringIds.LBL_NET,
				StringIds.LBL_UNSETTLED_BOUGHT_T1,
				StringIds.LBL_ONHOLD_QTY,
				StringIds.LBL_RECEIVING_QTY,
				StringIds.LBL_AVAIL_MARGIN_VALUE,
				"", "", "", "");
		layoutConfig.setGravities(1, 3, 5, 5, 5, 5, 5, 5, 5, 1, 1, 1);

		layoutConfig = layoutIndexQty;
		layoutConfig.reset();
		layoutConfig.columnCount = 6;
		layoutConfig.fixedCount = 2;
		layoutConfig.visibleCount = 6;
		layoutConfig.setWidths(10, 50, 155, 7, 50, 50);
		layoutConfig.setFlags(false, true, false, false, false, false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.StockCode,
				QuoteField.AvailQty,
				QuoteField.None,
				QuoteField.BtnBuy,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(10, 3, 6, 4, 9, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_STOCK,
				StringIds.LBL_SELLABLE_QTY,
				"", "", "");
		layoutConfig.setGravities(1, 3, 5, 5, 1, 1);

		layoutConfig = layoutSellingQty;
		layoutConfig.reset();
		layoutConfig.columnCount = 9;
		layoutConfig.fixedCount = 3;
		layoutConfig.visibleCount = 9;
		layoutConfig.setWidths(15, 50, 150, 70, 70, 80, 80, 80, 40);
		layoutConfig.setFlags(false, true, false, false, false, false, false, false,
				false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.StockCode,
				QuoteField.LongName,
				QuoteField.BidPrice,
				QuoteField.AskPrice,
				QuoteField.AvailQty,
				QuoteField.SellingQty,
				QuoteField.ACBSReceivingQty,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(10, 3, 3, 3, 3, 6, 4, 4, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_STOCK,
				StringIds.LBL_NAME,
				StringIds.LBL_BID,
				StringIds.LBL_ASK,
				StringIds.LBL_SELLABLE_QTY,
				StringIds.LBL_SELLING_QTY,
				StringIds.LBL_RECEIVING_QTY,
				"");
		layoutConfig.setGravities(1, 3, 3, 5, 5, 5, 5, 5, 1);

		layoutConfig = layoutSellingQtyShort;
		layoutConfig.reset();
		layoutConfig.columnCount = 7;
		layoutConfig.fixedCount = 2;
		layoutConfig.visibleCount = 7;
		layoutConfig.setWidths(15, 50, 80, 80, 80, 2, 40);
		layoutConfig.setFlags(false, true, false, false, false, false, false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.StockCode,
				QuoteField.AvailQty,
				QuoteField.SellingQty,
				QuoteField.ACBSReceivingQty,
				QuoteField.None,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(10, 3, 6, 4, 4, 4, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_STOCK,
				StringIds.LBL_SELLABLE_QTY,
				StringIds.LBL_SELLING_QTY,
				StringIds.LBL_RECEIVING_QTY,
				"", "");
		layoutConfig.setGravities(1, 3, 5, 5, 5, 5, 1);

		layoutConfig = layoutSellingTransferIndex;
		layoutConfig.reset();
		layoutConfig.columnCount = 8;
		layoutConfig.fixedCount = 2;
		layoutConfig.visibleCount = 8;
		layoutConfig.setWidths(15, 50, 70, 70, 70, 2, 36, 41);
		layoutConfig.setFlags(false, true, false, false, false, false, false, false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.StockCode,
				QuoteField.AvailQty,
				QuoteField.SellingQty,
				QuoteField.ACBSReceivingQty,
				QuoteField.None,
				QuoteField.BtnTransfer,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(10, 3, 6, 4, 4, 4, 12, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_STOCK,
				StringIds.LBL_SELLABLE_QTY,
				StringIds.LBL_SELLING_QTY,
				StringIds.LBL_RECEIVING_QTY,
				"", "", "");
		layoutConfig.setGravities(1, 3, 5, 5, 5, 5, 1, 1);

		layoutConfig = layoutReceivable;
		layoutConfig.reset();
		layoutConfig.columnCount = 8;
		layoutConfig.fixedCount = 3;
		layoutConfig.visibleCount = 8;
		// The second column is a None spacer of width 2 placed ahead of the stock code.
		layoutConfig.setWidths(10, 2, 70, 90, 90, 10, 50, 50);
		layoutConfig.setFlags(false, false, true, false, false, false, false, false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.None,
				QuoteField.StockCode,
				QuoteField.AvailQty,
				QuoteField.ReceivingQty,
				QuoteField.None,
				QuoteField.BtnBuy,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(10, 4, 3, 6, 3, 4, 9, 9);
		layoutConfig.setHeaders("",
				"",
				StringIds.LBL_STOCK,
				StringIds.LBL_SELLABLE_QTY,
				StringIds.LBL_RECEIVABLE_QTY,
				"", "", "");
		layoutConfig.setGravities(1, 5, 3, 5, 5, 5, 1, 1);

		layoutConfig = layoutSellingCompact;
		layoutConfig.reset();
		layoutConfig.columnCount = 6;
		layoutConfig.fixedCount = 2;
		layoutConfig.visibleCount = 6;
		layoutConfig.setWidths(13, 50, 70, 70, 70, 40);
		layoutConfig.setFlags(false, true, false, false, false, false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.StockCode,
				QuoteField.AvailQty,
				QuoteField.SellingQty,
				QuoteField.ACBSReceivingQty,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(10, 3, 6, 3, 3, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_STOCK,
				StringIds.LBL_SELLABLE_QTY,
				StringIds.LBL_SELLING_QTY,
				StringIds.LBL_RECEIVING_QTY, "");
		layoutConfig.setGravities(1, 3, 5, 5, 5, 1);

		layoutConfig = layoutSellingTransfer;
		layoutConfig.reset();
		layoutConfig.columnCount = 9;
		layoutConfig.fixedCount = 3;
		layoutConfig.visibleCount = 9;
		layoutConfig.setWidths(10, 2, 60, 60, 60, 60, 2, 40, 40);
		layoutConfig.setFlags(false, false, true, false, false, false, false, false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.None,
				QuoteField.StockCode,
				QuoteField.AvailQty,
				QuoteField.SellingQty,
				QuoteField.ACBSReceivingQty,
				QuoteField.None,
				QuoteField.BtnTransfer,
				QuoteField.BtnSell);
		layoutConfig.setCellTypes(10, 4, 3, 6, 3, 3, 4, 12, 9);
		layoutConfig.setHeaders("",
				"",
				StringIds.LBL_STOCK,
				StringIds.LBL_SELLABLE_QTY,
				StringIds.LBL_SELLING_QTY,
				StringIds.LBL_RECEIVING_QTY,
				"", "", "");
		layoutConfig.setGravities(1, 5, 3, 5, 5, 5, 5, 1, 1);

		layoutConfig = layoutPL;
		layoutConfig.reset();
		layoutConfig.columnCount = 6;
		layoutConfig.fixedCount = 2;
		layoutConfig.visibleCount = 6;
		// The profit and loss layouts end in a single BtnBS column rather than separate buy and
		// sell buttons.
		layoutConfig.setWidths(12, 55, 40, 65, 70, 45);
		layoutConfig.setFlags(false, true, false, false, false, false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.StockCode,
				QuoteField.NetQty,
				QuoteField.RealizedPL,
				QuoteField.UnrealizedPL,
				QuoteField.BtnBS);
		layoutConfig.setCellTypes(10, 3, 6, 4, 4, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_PRODUCT_ID,
				StringIds.LBL_NET_QTY,
				StringIds.LBL_REALIZED_PL,
				StringIds.LBL_UNREALIZED_PL, "");
		layoutConfig.setGravities(1, 3, 5, 5, 5, 1);

		layoutConfig = layoutFullDetail;
		layoutConfig.reset();
		layoutConfig.columnCount = 11;
		layoutConfig.fixedCount = 2;
		layoutConfig.visibleCount = 11;
		layoutConfig.setWidths(12, 50, 45, 45, 45, 45, 45, 60, 60, 60, 60);
		layoutConfig.setFlags(false, true, false, false, false, false, false, false,
				false, false, false);
		layoutConfig.setFields(
				QuoteField.IndexType,
				QuoteField.StockCode,
				QuoteField.Exchange,
				QuoteField.BFQty,
				QuoteField.LongQty,
				QuoteField.ShortQty,
				QuoteField.NetQty,
				QuoteField.RealizedPL,
				QuoteField.UnrealizedPL,
				QuoteField.AvgPrice,
				QuoteField.BtnBS);
		layoutConfig.setCellTypes(10, 3, 3, 4, 4, 4, 6, 4, 4, 4, 9);
		layoutConfig.setHeaders("",
				StringIds.LBL_PRODUCT_ID,
				StringIds.LBL_MARKET,
				StringIds.LBL_BF_QTY,
				StringIds.LBL_LONG_QTY,
				StringIds.LBL_SHORT_QTY,
				StringIds.LBL_NET_QTY,
				StringIds.LBL_REALIZED_PL,
				StringIds.LBL_UNREALIZED_PL,
				StringIds.LBL_AVG_PRICE,
				"");
		layoutConfig.setGravities(1, 3, 3, 5, 5, 5, 5, 5, 5, 5, 1);
	}

	/**
	 * Rebuilds visibleRows from holdings, keeping only valid holdings whose stockCode equals
	 * pendingSymbol exactly. An empty holdings list or an empty pendingSymbol leaves no rows,
	 * which happens after onPendingRefreshDone.
	 */
	public final void filterHoldings() {
		visibleRows.clear();
		if (holdings.size() <= 0 || StringUtils.isEmpty(pendingSymbol)) {
			return;
		}
		for (final Iterator i = holdings.iterator(); i.hasNext();) {
			final StockHolding holding = (StockHolding) i.next();
			if (!holding.isValid) {
				continue;
			}
			final String code = holding.stockCode;
			if (StringUtils.isEmpty(code)) {
				continue;
			}
			if (code.equals(pendingSymbol)) {
				visibleRows.add(holding);
			}
		}
	}

	/**
	 * Returns the first cache key that MarketHelper treats as the same security as code, and the
	 * search stops at that first match. With sameAlpha false, a key spelled exactly like code
	 * yields null: for key "A" and code "A", the result is null in live mode and "A" in snapshot
	 * mode. A null or empty code returns null.
	 */
	public final String findQuoteKey(String code, boolean sameAlpha) {
		if (StringUtils.isEmpty(code)) {
			return null;
		}
		String foundCode = null;
		synchronized (quoteCache3) {
			for (final String key : (Set<String>) quoteCache3.keySet()) {
				if (MarketHelper.isSameSecurity(key, code)) {
					if (sameAlpha || !key.equals(code)) {
						foundCode = key;
					}
					break;
				}
			}
		}
		return foundCode;
	}

	/**
	 * Acts only on the holdings-changed ordinal, so any other param returns without work. It
	 * fetches the holdings for pendingSymbol, replaces the holdings list and its listeners, and
	 * turns the holdings into a list of distinct symbols. It then subscribes and caches the new
	 * symbols, drops the stale ones, dispatches both lists and redraws.
	 */
	public final void loadHoldings(QuoteField param, DataStore data) {
		if (data == null || param == QuoteField.None) {
			return;
		}
		switch (param.ordinal()) {
			// stock holdings list changed
			case 165:
				ArrayList tmpArray = data.getHoldings(pendingSymbol);
				if (tmpArray != null) {
					// Snapshot mode works on a copy, so later changes to the store's list do not
					// alter the holdings here; in live mode the store's own list is used. A null
					// result becomes an empty list, so every old holding is dropped.
					tmpArray =
					 		ModuleRegistry.isSnapshotMode()
							? new ArrayList(tmpArray)
							: tmpArray;
				}
				if (tmpArray == null) {
					tmpArray = new ArrayList();
				}
				synchronized (holdings) {
					// Each old holding loses its listener before the list is cleared, so a holding
					// that is no longer shown stops calling onEvent.
					for (final Iterator i = holdings.iterator(); i.hasNext();) {
						final StockHolding stockHolding2 =
						 		(StockHolding) i.next();
						stockHolding2.removeAllListeners(this);
					}
					holdings.clear();
					for (final Iterator i = tmpArray.iterator(); i.hasNext();) {
						final StockHolding item2 = (StockHolding) i.next();
						holdings.add(item2);
						item2.addListener(this, QuoteField.IsValid);
					}
				}
				ArrayList codes = new ArrayList();
				for (final Iterator i = holdings.iterator(); i.hasNext();) {
					final StockHolding stockHolding = (StockHolding) i.next();
					// The format argument is 5 in snapshot mode and 2 otherwise. The codes list,
					// the cache keys put below and the selected codes all use that same form, and
					// duplicates from several holdings of one security collapse to one entry.
					String code =
					 		MarketHelper.normalizeSymbol(
					 									stockHolding.marketCode,
					 									stockHolding.market,
					 									ModuleRegistry.isSnapshotMode()
					 													? 5
					 													: 2);
					if (!codes.contains(code)) {
						codes.add(code);
					}
				}
				// The first list is added to the selected codes and cached below; the second is
				// passed to unsubscribeQuotes. Both go through dispatch only after the cache has
				// been updated.
				final ArrayList notSubscribedSymbols =
				 		filterNotSelected(codes);
				ArrayList notSelectedList =
				 		filterUnmatchedSelected(codes);
				unsubscribeQuotes(notSelectedList);
				if (notSubscribedSymbols.size() != 0) {
					addSelectedCodes(notSubscribedSymbols, false);
					for (final Iterator i = notSubscribedSymbols.iterator(); i.hasNext();) {
						final String symbol = (String) i.next();
						// Snapshot mode caches a fresh Quote for the symbol rather than asking
						// quoteStore for its shared one.
						final Quote quote =
						 	ModuleRegistry.isSnapshotMode()
						 							? new Quote(symbol)
						 							: quoteStore.getQuote(symbol,
						 																true);
						synchronized (quoteCache3) {
							quoteCache3.put(symbol, quote);
						}
					}
				}
				dispatchSelectedCodes(notSelectedList, 5);
				dispatchRequestList(notSubscribedSymbols, 5);
				refreshTable();
				break;
			default:
				break;
		}
	}

	/**
	 * Removes the given symbols from the selected codes and drops their cached quotes; an empty
	 * list does nothing. A cache entry whose value is null is left in the map.
	 */
	public final void unsubscribeQuotes(ArrayList symbols) {
		if (symbols.size() == 0) {
			return;
		}
		removeSelectedCodes(symbols);
		synchronized (quoteCache3) {
			for (final Iterator i = symbols.iterator(); i.hasNext();) {
				final String symbol = (String) i.next();
				if (quoteCache3.containsKey(symbol) && (Quote) quoteCache3.get(symbol) != null) {
					quoteCache3.remove(symbol);
				}
			}
		}
	}

	@Override
	public final void markPendingRefresh() {
		// Brings the screen live. The order matters: pendingSymbol has to hold the client id
		// before loadHoldings, which passes it to getHoldings and, through refreshTable, to
		// filterHoldings.
		isPendingRefresh = true;
		if (tableView != null) {
			tableView.scheduleRefresh(true);
		}
		MarketHelper.checkLayoutMode(displayMode);
		MarketHelper.runOnUi(
									new UiUpdateTask(0, 21, this), activity);
		MarketHelper.setActiveClientId(pendingSymbol = connection.currClientId);
		// onPendingRefreshDone removes each of these four registrations, one for one.
		marketData.addListener(this,
									QuoteField.StockHoldings);
		ModuleRegistry.getInstance().addListener(this,
									QuoteField.IsEnableStockTransfer);
		ModuleRegistry.getInstance().addListener(this,
									QuoteField.IsHideSettlementT2);
		connection.addListener(this,
									QuoteField.CurrClientID);
		loadHoldings(QuoteField.StockHoldings, marketData);
		refresh();
	}

	@Override
	public final void l1(Context activity) {
		super.l1(activity);
		// The transfer fragment is created once per instance and reused on later attaches.
		// controller routes its callbacks back to this fragment.
		if (transferFragment == null) {
			final StockTransferFragment fragment =
			 		(StockTransferFragment) application.netService.createFragment(
			 																										OrderAction.StockTransfer,
			 																																ChartMode.None, true);
			transferFragment = fragment;
			fragment.displayMode = 2;
			fragment.controller = this;
		}
	}

	@Override
	public final void loadMore() {
	}

	/** The rows asked for are in; the table stops loading. */
	public final void onLoadMoreFinished() {
		if (tableView != null) {
			tableView.refreshing = false;
			tableView.refreshAdapter();
		}
	}

	@Override
	public final void onCompleted() {
	}

	@Override
	public final void m1(Bundle savedInstanceState) {
		super.m1(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	 			Bundle savedInstanceState) {
		final View view =
						inflater.inflate(LayoutIds.stockholding_view_ctrl, container, false);
		titleView = (TextView) view.findViewById(ViewIds.tv_Title);
		tableView =
		 		(TableBaseView) view.findViewById(ViewIds.view_TableContent);
		if (tableView != null) {
			tableView.presenter = this;
			tableAdapter =
			 		new PortfolioTableAdapter(activity,
									tableView.views.listView,
									3);
			// The first layout is chosen here, and refreshTable calls setLayout again on every
			// redraw, so later flag or mode changes take effect there.
			tableAdapter.setLayout(getLayoutConfig());
			tableView.setAdapter(tableAdapter);
			tableView.setAdapterFlag(true);
			footerView =
			 		inflater.inflate(LayoutIds.ws_snap_footer, tableView, false);
		}
		return view;
	}

	@Override
	public final void onDataSubscribed(Entity obj, Quote quote) {
		// Only status ordinal 4 is handled. code stays null when the entity is inactive or the
		// quote is missing, and findQuoteKey then returns null, so the cache is left alone.
		if (ArrayUtils.ordinal(obj.status) != 4) {
			return;
		}
		final String code;
		if (obj.active && quote != null) {
			code = quote.symbol;
		} else {
			code = null;
		}
		// In snapshot mode even a key spelled exactly as code is found and replaced with a clone
		// of the quote. In live mode only a differently spelled key of the same security is
		// replaced by the live quote.
		final String key = findQuoteKey(code, ModuleRegistry.isSnapshotMode());
		if (!StringUtils.isEmpty(key)) {
			// remove old-symbol, replace the newest one
			synchronized (quoteCache3) {
				quoteCache3.remove(key);
				quoteCache3.put(code,
					ModuleRegistry.isSnapshotMode() ? (Quote) quote.clone() : quote);
			}
			final ArrayList tmpArray = selectedCodes;
			synchronized (tmpArray) {
				// Integer.MIN_VALUE marks no match. The first selected code for the same security
				// is overwritten with the new spelling, so refreshTable and later unsubscribes use
				// it.
				int index = Integer.MIN_VALUE;
				for (int i = 0; i < tmpArray.size(); i++) {
					final String symbol = (String) tmpArray.get(i);
					if (MarketHelper.isSameSecurity(symbol, code)) {
						index = i;
						break;
					}
				}
				if (index != Integer.MIN_VALUE) {
					tmpArray.set(index, code);
				}
			}
		}
		// flagH decides whether this update also redraws the table.
		if (obj.flagH) {
			refreshTable();
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final void p1() {
		if (tableView != null) {
			// Detaching the adapter leaves the table with no data source until an adapter is set
			// again.
			tableView.setAdapter(null);
		}
		H = true;
	}

	@Override
	public final void onDetailShown(AccountAction listener, Event param) {
	}

	@Override
	public final void onEvent(DataSource obj, QuoteField param) {
		super.onEvent(obj, param);
		if (obj instanceof DataStore) {
			// loadHoldings ignores every param except the holdings-changed case, so other store
			// events do nothing here.
			loadHoldings(param, (DataStore) obj);
		} else if (obj instanceof TradeState) {
			final TradeState tradingID = (TradeState) obj;
			switch (param.ordinal()) {
				// current client changed
				case 9:
					// The same steps as in markPendingRefresh, in the same order: the new client
					// id is stored before the reload and the server request.
					MarketHelper.setActiveClientId(pendingSymbol = tradingID.currClientId);
					loadHoldings(
											QuoteField.StockHoldings,
											marketData);
					refresh();
					break;
				default:
					break;
			}
		} else if (obj instanceof StockHolding) {
			// Validity decides whether filterHoldings keeps a row, so a change has to rebuild
			// visibleRows.
			if (param == QuoteField.IsValid) {
				refreshTable();
			}
		} else if (obj instanceof ModuleRegistry) {
			// Only the adapter is refreshed here. A new choice from getLayoutConfig after a
			// transfer or T+2 flag change is applied at the next refreshTable.
			if (tableView != null) {
				tableView.refreshAdapter();
			}
		}
	}

	/** Asks the trade server for all holdings of the current client; the replies fill the store. */
	@Override
	public final void refresh() {
		dispatchAccountData(RequestBuilder.stockHoldingRequest(pendingSymbol, settings.currentAccount, null, Market.None, null),
				new AccountInfo(pendingSymbol));
	}

	@Override
	public final void onLayoutChanged(Language lang) {
		updateTitleWidth();
		setViewTextRes(titleView, StringIds.TT_STOCK_HOLDING);
		if (tableView != null) {
			tableView.updateChildrenData(lang);
		}
	}

	@Override
	public final void onNavigateBack() {
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void s1() {
		H = true;
	}

	@Override
	public final void onPendingRefreshDone(boolean param) {
		// Passes true to the base whatever param holds, then removes exactly the listeners that
		// markPendingRefresh and loadHoldings added.
		super.onPendingRefreshDone(true);
		marketData.removeListener(this, QuoteField.StockHoldings);
		ModuleRegistry.getInstance().removeListener(this, QuoteField.IsEnableStockTransfer);
		ModuleRegistry.getInstance().removeListener(this, QuoteField.IsHideSettlementT2);
		connection.removeListener(this, QuoteField.CurrClientID);
		for (final Iterator i = holdings.iterator(); i.hasNext();) {
			final StockHolding stockHolding = (StockHolding) i.next();
			stockHolding.removeAllListeners(this);
		}
		ModuleRegistry.isSnapshotMode();
		// unsubscribe all
		if (hasSelectedCodes()) {
			// The whole selection is dispatched with code 5, the same call loadHoldings uses for
			// dropped symbols, before the list is cleared and the adapter is emptied.
			this.dispatchSelectedCodes(selectedCodes, 5);
			this.clearSelectedCodes();
			if (tableAdapter != null) {
				tableAdapter.setData(null, null);
			}
		}
		// With pendingSymbol empty, filterHoldings returns no rows until markPendingRefresh sets
		// it again; the holdings list itself is not cleared here.
		pendingSymbol = "";
		StringUtils.clear(currentDate);
		if (tableView != null) {
			tableView.resetState();
		}
	}

	@Override
	public final void onReadyChanged() {
		if (tableView != null && tableAdapter != null) {
			// Before the first layout pass the measured sizes are 0, so the adapter is sized with
			// 0 until this runs again.
			final int width = tableView.getMeasuredWidth();
			final int height = tableView.getMeasuredHeight();
			tableAdapter.setSize(width, height);
			tableView.refreshAdapter();
		}
	}

	@Override
	public final void onReset() {
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onRetry() {
	}

	@Override
	public final void onCellClick(View view, int action, QuoteField param) {
		// action is the row's position in visibleRows; any value outside 0 to size minus 1, or a
		// cell with no field, is ignored.
		if (action == Integer.MIN_VALUE || action < 0
		 				|| action >= visibleRows.size() || param == QuoteField.None) {
			return;
		}
		final StockHolding holding =
		 		(StockHolding) visibleRows.get(action);
		if (holding == null) {
			return;
		}
		Quote quote = null;
		switch (param.ordinal()) {
			// columns that open an order ticket
			case 536:
			case 570:
			case 571:
			case 629:
			case 860:
				// Only BtnBuy opens a buy ticket; every other listed column opens a sell ticket.
				// The quantity is availQty for the sellable column, the absolute net quantity for
				// the net column (a netQty of -300 gives 300), and 0 otherwise.
				openOrderTicket(view,
										holding,
										param == QuoteField.BtnBuy,
										param == QuoteField.AvailQty
													? holding.availQty
													: (param == QuoteField.NetQty
																? Math.abs(holding.netQty)
																: 0L));
				break;
			// column that opens the stock transfer popup
			case 576:
				// The cache lookup uses format 2, so it finds only entries stored under that form.
				final String code =
				 		MarketHelper.normalizeSymbol(holding.marketCode,
																												holding.market, 2);
				synchronized (quoteCache3) {
					if (quoteCache3.containsKey(code)) {
						quote = (Quote) quoteCache3.get(code);
					}
				}
				// The popup opens only when a quote is cached and l1 has created the transfer
				// fragment; otherwise the click does nothing.
				if (quote != null && transferFragment != null) {
					transferFragment.prepareTransfer(
											quote,
											holding);
					this.showPopover(
											450, 450, null, transferFragment,
											AnimationType.None, false);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public final void onRowClick(View view, int action2, int action) {
		if (action == Integer.MIN_VALUE || action < 0
		 				|| action >= visibleRows.size()) {
			return;
		}
		final StockHolding holding =
		 		(StockHolding) visibleRows.get(action);
		if (holding == null) {
			return;
		}
		final Market market = holding.market;
		final String code =
		 		MarketHelper.normalizeSymbol(holding.marketCode,
																								market, 2);
		final boolean isIndices = MarketHelper.isIndexSymbol(code);
		// In uiMode 3 a row opens a quote tab, or an index-quote tab for index symbols. In any
		// other mode it opens a buy ticket with quantity 0, and only for codes MarketHelper
		// accepts as real symbols.
		if (settings.uiMode == 3) {
			final OrderAction orderAction =
			 		isIndices
			 							? OrderAction.QuoteIndex
			 							: OrderAction.Quote;
			// open tab
			sendRequest(new Event(orderAction, code));
		} else {
			if (MarketHelper.isRealSymbol(code)) {
				openOrderTicket(view, holding, true, 0L);
			}
		}
	}

	@Override
	public final void onScreenChanged(WorkspaceFragment fragment) {
	}

	@Override
	public final void onScrollToEnd() {
	}

	@Override
	public final void onSortChanged(QuoteField param, SortOrder order) {
		if (tableView == null) {
			return;
		}
		// The sort state lives on the table view; refreshTable reads it back. Order None also
		// clears the column to None, so an unsorted table keeps no sort column.
		tableView.scrollMode =
		 		(order == SortOrder.None ? QuoteField.None
		 			: param);
		tableView.refreshMode = order;
		refreshTable();
	}

	@Override
	public final void onStart() {
		super.onStart();
		MarketHelper.checkLayoutMode(displayMode);
		// Posts the same UI update task as markPendingRefresh, so the view is brought up to date
		// on every start.
		MarketHelper.runOnUi(
									new UiUpdateTask(0, 21, this), activity);
	}

	@Override
	public final void onStateChanged(Theme state) {
		super.onStateChanged(state);
		applyThemeTextColor(titleView,
								ColorRes.FGCOLOR_TEXT_TITLE);
		if (tableView != null) {
			tableView.updateChildrenState(state);
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (tableView != null) {
			if (tableView.getFooterViewsCount() == 0) {
				tableView.addFooter(footerView);
			}
		}
	}

	/**
	 * Builds the ticket event from the holding: the stock code as the title, the raw market code,
	 * the market and the side. The request itself is addressed by the normalized code in form 2.
	 */
	public final void openOrderTicket(View v, StockHolding _holding, boolean isBuy,
							long qty) {
		final Market market = _holding.market;
		final String normalizedCode =
		 		MarketHelper.normalizeSymbol(
											_holding.marketCode,
											market, 2);
		final TicketParams event =
						new TicketParams(
										_holding.stockCode);
		event.code = _holding.marketCode;
		event.market = _holding.market;
		event.isBuy = isBuy;
		// The price is always 0.0. The quantity comes from the caller, which is 0 for row clicks
		// and for the buy and sell button cells.
		event.price = 0.0;
		event.quantity = qty;
		dispatchViewRequest(v, OrderAction.Ticket,
								normalizedCode, _holding.stockCode, event);
	}

	/**
	 * displayMode ordinals 5 and 6 choose layoutSimple and 8 chooses layoutBuySell; every other
	 * mode uses the flags. For example, with the transfer module enabled, its flag on and T+2
	 * hidden, the result is layoutOnHoldTransfer; with transfers off in snapshot mode it is
	 * layoutDefaultCompact. A layout object is returned, not a copy.
	 */
	public final ChartStatics getLayoutConfig() {
		final boolean _showLTP = ModuleRegistry.isSnapshotMode();
		boolean _showTransfer = false;
		// Transfer columns need both the module to be enabled and the registry's
		// stockTransferEnabled flag; either one being false gives the non-transfer layouts.
		if (ModuleRegistry.getInstance().isModuleEnabled(OrderAction.StockTransfer)) {
			_showTransfer = ModuleRegistry.getInstance().stockTransferEnabled;
		}
		final boolean _hideSettlementT2 =
		 		ModuleRegistry.getInstance().hideSettlementT2;
		ChartStatics resultLayout = null;
		switch (ArrayUtils.ordinal(displayMode)) {
			case 5:
			case 6:
				resultLayout = layoutSimple;
				break;
			case 8:
				resultLayout = layoutBuySell;
				break;
			default:
				// With transfers on, the table has a transfer button column; hiding T+2 drops
				// the unsettled T+2/T+3 columns.
				resultLayout = _showTransfer
				 								? (_hideSettlementT2 ? layoutOnHoldTransfer : layoutUnsettledTransfer)
				 								: _showLTP
				 								? layoutDefaultCompact
				 								: layoutDefault;
				break;
		}
		return resultLayout;
	}

	/**
	 * Redraws the table. It rebuilds visibleRows, sorts them by the table's stored column and
	 * order, and copies the sort state and current layout into the adapter. It then passes the
	 * rows together with a quote list built from selectedCodes. When there is no adapter, only
	 * visibleRows is rebuilt.
	 */
	public final void refreshTable() {
		filterHoldings();
		if (tableView != null) {
			final QuoteField sortCol = tableView.scrollMode;
			final SortOrder order = tableView.refreshMode;
			if (order != SortOrder.None) {
				// RecordComparator orders visibleRows in place, so row indices in later clicks
				// refer to the sorted order.
				Collections.sort(visibleRows,
										new RecordComparator(this, sortCol,
													order, 10));
			} else {
				// With no sort order the rows stay in holdings order, and this rebuild gives the
				// same list as the first call.
				filterHoldings();
			}
		}
		if (tableAdapter != null) {
			if (tableView != null) {
				final QuoteField sortCol = tableView.scrollMode;
				tableAdapter.sortOrder = tableView.refreshMode;
				tableAdapter.sortField = sortCol;
			}
			tableAdapter.setLayout(getLayoutConfig());
			// quoteList runs parallel to selectedCodes, one entry per code in that order, not per
			// row. The quoteCache3 lock is taken inside the selectedCodes lock.
			final ArrayList quoteList = new ArrayList();
			final ArrayList tmpArray = selectedCodes;
			synchronized (tmpArray) {
				if (tmpArray.size() > 0) {
					for (final Iterator i = tmpArray.iterator(); i.hasNext();) {
						final String symbol = (String) i.next();
						Quote q = null;
						synchronized (quoteCache3) {
							for (final Iterator j =
							 		quoteCache3.values()
											.iterator(); j.hasNext();) {
								final Quote quote = (Quote) j.next();
								// The first cached quote for the same security is used, even when
								// its spelling differs from the selected code.
								if (!MarketHelper.isSameSecurity(quote.symbol,
														symbol)) {
									continue;
								}
								q = quote;
								break;
							}
						}
						if (q == null) {
							// A missing cache entry still yields a quote: a fresh Quote in
							// snapshot mode, otherwise the store's quote for the symbol. The
							// fallback is not put into the cache.
							q =
							 		(ModuleRegistry.isSnapshotMode()
							 											? new Quote(symbol)
							 											: quoteStore.getQuote(symbol,
							 																true));
						}
						quoteList.add(q);
					}
				}
			}
			tableAdapter.setData(visibleRows, quoteList);
		}
	}

}
