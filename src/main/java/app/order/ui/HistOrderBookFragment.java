/*
 * Shows a filterable, sortable table of an account's past orders, with buy/sell, status, stock
 * code and date-range filters. markPendingRefresh starts each showing: it restores default
 * filters, subscribes to order and client-id changes and triggers a reload. onSettingChanged
 * copies the loaded orders into allOrders, syncs quote subscriptions for their stock codes and
 * calls refreshOrderTable. refreshOrderTable filters allOrders into visibleOrders, sorts them and
 * posts them to the table adapter. Popups, calendar pickers and the stock code field change the
 * filter fields and reload through refreshLayoutIfNeeded. onPendingRefreshDone removes the
 * subscriptions and returns orders, filters and dates to their unset markers.
 */
package app.order.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji2.text.n_2;

import app.base.AnchoredDialog;
import app.base.BorderDrawable;
import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;
import app.equity.login.LoginViews;
import app.fix.FixMessage;
import app.model.Entity;
import app.model.BaseModel;
import app.model2.Order2;
import app.order.ui2.ItemHandler;
import app.order.ui2.OrderDetailsFragment;
import app.quote.ui2.FilterPanel;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.TradeState;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import app.view.RecordComparator;
import app.watchlist2.TableAdapter;

import app.select.SelectDialogPanel;

import app.table.AmendListener;
import app.table.BaseListAdapter;
import app.table.ChartStatics;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.text.StringUtils;

import app.anim.AnimationType;

import app.model2.Quote;

import app.event.AccountInfo;
import app.event.Event;
import app.event.TicketParams;

import app.lang.Language;

import app.data.TradeRecord;

import app.common.ArrayUtils;

import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.types.OrderStatus;
import app.types.QuoteField;
import app.types.Side;
import app.enums.SortOrder;
import app.types.Theme;

import app.calendar.CalendarView;
import app.calendar.DateRangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class HistOrderBookFragment extends WorkspaceFragment implements AmendListener, DateRangeListener, ItemHandler, EditTextCallbacks, ScreenActions {
	
	/**
	 * Both layouts are static, so every instance shares them, and each constructor call resets and
	 * refills them with the same values. The full layout has 12 columns, the first 5 fixed, with
	 * widths summing to 996; the compact one has 6 columns, 3 fixed, with widths summing to 680.
	 */
	public static final ChartStatics fullColumnLayout = new ChartStatics();
	public static final ChartStatics compactColumnLayout = new ChartStatics();
	/**
	 * Holds the inflated views. n1 stores each view in a slot whose name does not match the view's
	 * id, and the other methods cast the slots back to the same types. Any change to a slot's type
	 * in n1 must be matched in onLayoutChanged, onStateChanged, x1 and the label updaters.
	 */
	public final LoginViews viewHolder = new LoginViews(3);
	public TableBaseView tableView = null;
	public TableAdapter tableAdapter = null;
	public OrderDetailsFragment orderDetailsView = null;
	public CalendarView dateFromPicker = null;
	public CalendarView dateToPicker = null;
	/**
	 * Every order loaded for the account. Each writer and each reader here locks on this list
	 * while touching it, because onSettingChanged, onRefreshRequest and onPendingRefreshDone
	 * replace its contents.
	 */
	public final ArrayList allOrders = new ArrayList();
	/**
	 * Filtered and sorted subset of allOrders that the table shows. Row positions from the table
	 * index straight into this list, so it must be rebuilt together with the adapter data, as
	 * refreshOrderTable does.
	 */
	public final ArrayList visibleOrders = new ArrayList();
	public final ArrayList buySellOptions = new ArrayList();
	public final ArrayList statusOptions = new ArrayList();	
	/**
	 * Maps each subscribed stock code string to its Quote, guarded by synchronizing on the map.
	 * Lookups scan the values with MarketHelper.isSameCode instead of using the key.
	 */
	public final HashMap stockInfoCache = new HashMap();	
	/**
	 * Empty means no stock filter. Otherwise the filter holds upper-cased text that
	 * refreshOrderTable compares by exact equality with each order's stockCode.
	 */
	public String stockCodeFilter = "";
	/**
	 * Both dates are final and are changed in place through StringUtils, so holders of these
	 * objects see new values. A cleared date marks the range as unset until markPendingRefresh
	 * fills it.
	 */
	public final Date dateToValue = StringUtils.newDate();
	public final Date dateFromValue = StringUtils.newDate();
	/**
	 * Side.None and OrderStatus.Unknown act as unset markers. onPendingRefreshDone writes them,
	 * and markPendingRefresh replaces them with the first option of each list.
	 */
	public Side buySellFilter = Side.All;
	public OrderStatus statusFilter = OrderStatus.All;
	public OrderListAdapter buySellSelector = null;
	public TypeListAdapter statusSelector = null;
	public FilterPanel filterPanel = null;
	public AnchoredDialog buySellPopup = null;
	public AnchoredDialog statusPopup = null;
	public AnchoredDialog datePopup = null;
	/**
	 * Set from MarketHelper.isFundSymbol on the current client id; onRefreshRequest branches on
	 * it.
	 */
	public boolean isAccountAvailable = false;

	/**
	 * Sets the screen type, fills the shared column layouts and builds both option lists.
	 * markPendingRefresh rebuilds the same lists again on each showing.
	 */
	public HistOrderBookFragment() {
		
		this.mainType = OrderAction.HistOrderbook;
		
		fullColumnLayout.reset();
		fullColumnLayout.columnCount = 12;
		fullColumnLayout.fixedCount = 5;
		fullColumnLayout.visibleCount = 12;
		// Widths, flags, fields, cell types, headers and gravities are parallel lists: entry i of
		// each describes column i. Adding or reordering a column means editing all six calls at
		// the same position.
		fullColumnLayout.setWidths(40, 35, 15, 85, 35, 80, 80, 120, 120, 80, 150, 156);
		fullColumnLayout.setFlags(false, false, false, true, false, false, false, false, false, false, true, false);
		fullColumnLayout.setFields(QuoteField.SMF, QuoteField.BtnDetail, QuoteField.IndexType, QuoteField.StockCode, QuoteField.BtnRetype, QuoteField.Origin, QuoteField.Price, QuoteField.Qty, QuoteField.ExecQty, QuoteField.AvgPrice, QuoteField.LastInstrTime, QuoteField.StatusDetail);
		fullColumnLayout.setCellTypes(4, 12, 10, 2, 12, 3, 3, 3, 3, 3, 3, 3);
		fullColumnLayout.setHeaders(StringIds.LBL_BUY_SELL, "", "", StringIds.LBL_STOCK, "", StringIds.LBL_ORIGIN, StringIds.LBL_PRICE, StringIds.LBL_QTY, StringIds.LBL_EXEC_QTY, StringIds.LBL_AVG_PRICE, StringIds.LBL_LAST_INSTR_DATE, StringIds.LBL_STATUS);
		fullColumnLayout.setGravities(1, 1, 1, 3, 1, 1, 5, 5, 5, 5, 1, 1);
		
		compactColumnLayout.reset();
		compactColumnLayout.columnCount = 6;
		compactColumnLayout.fixedCount = 3;
		compactColumnLayout.visibleCount = 6;
		compactColumnLayout.setWidths(50, 20, 150, 135, 135, 190);
		compactColumnLayout.setFlags(false, false, true, false, false, false);
		compactColumnLayout.setFields(QuoteField.BtnDetail, QuoteField.IndexType, QuoteField.StockCode, QuoteField.Price, QuoteField.Qty, QuoteField.StatusDetail);
		compactColumnLayout.setCellTypes(12, 10, 2, 3, 3, 3);
		compactColumnLayout.setHeaders("", "", StringIds.LBL_STOCK, StringIds.LBL_PRICE, StringIds.LBL_QTY, StringIds.LBL_STATUS);
		compactColumnLayout.setGravities(1, 1, 3, 5, 5, 1);
		
		this.buySellOptions.clear();
		this.buySellOptions.add(Side.All);
		this.buySellOptions.add(Side.Buy);
		this.buySellOptions.add(Side.Sell);
		this.initStatusOptions();
	}
	
	/**
	 * Reapplies every language-dependent text: toolbar captions, the table's children, the
	 * buy/sell selector and the filter panel. It ends with this fragment's current filter values
	 * through the two label updaters. Each filter-panel caption is set only when its view exists
	 * and its string id is positive.
	 */
	@Override
	public void onLayoutChanged(Language language) {
	
		this.updateTitleWidth();
		
		LoginViews viewHolder = this.viewHolder;
		
		setViewTextRes((Button)viewHolder.subtitleView, StringIds.LBL_QUERY);
		setViewTextRes((TextView)viewHolder.titleText, StringIds.LBL_BUY_SELL);
		setViewTextRes((TextView)viewHolder.messageText, StringIds.LBL_STATUS);
		setViewTextRes((TextView)viewHolder.labelText, StringIds.LBL_FROM);
		setViewTextRes((TextView)viewHolder.headerLayout, StringIds.LBL_TO);
		setViewTextRes((TextView)viewHolder.rootView, StringIds.LBL_SERVICE_UNAVAILABLE);
		
		TableBaseView tableView = this.tableView;
		if (tableView != null) {
			tableView.updateChildrenData(language);
		}
		
		SelectDialogPanel selector = this.buySellSelector;
		if (selector != null) {
			selector.refreshLabels();
		}
		
		FilterPanel filter = this.filterPanel;
		if (filter != null) {
			TextView caption = (TextView)filter.views.buySellCaption;
			if (caption != null && StringIds.LBL_BUY_SELL > 0)
				caption.setText(StringIds.LBL_BUY_SELL);
			caption = (TextView)filter.views.statusCaption;
			if (caption != null && StringIds.LBL_STATUS > 0)
				caption.setText(StringIds.LBL_STATUS);
			caption = (TextView)filter.views.dateFromCaption;
			if (caption != null && StringIds.LBL_FROM > 0)
				caption.setText(StringIds.LBL_FROM);
			caption = (TextView)filter.views.dateToCaption;
			if (caption != null && StringIds.LBL_TO > 0)
				caption.setText(StringIds.LBL_TO);
			// These value labels come from the panel's own stored side and status.
			// updateBuySellLabel and updateStatusLabel then push this fragment's filters into the
			// panel.
			filter.setValueText((TextView)filter.views.buySellValue, DisplayFormats.orderSideLabel(filter.buySellType, false));
			filter.setValueText((TextView)filter.views.statusValue, DisplayFormats.orderStatusMessage(filter.orderStatus));
		}
		
		this.updateBuySellLabel();
		this.updateStatusLabel();
	}

	/**
	 * Writes the buy/sell filter's label into the toolbar and passes the same side to the filter
	 * panel, so both controls agree.
	 */
	public final void updateBuySellLabel() {
		
		setViewText((TextView)viewHolder.iconLayout, DisplayFormats.orderSideLabel(buySellFilter, false));
		FilterPanel panel = this.filterPanel;
		if (panel != null) {
			panel.setBSType(buySellFilter);
		}
	}
	
	/**
	 * Writes the status filter's message into the toolbar and passes the same status to the filter
	 * panel, so both controls agree.
	 */
	public final void updateStatusLabel() {
		
		setViewText((TextView)viewHolder.tailView, DisplayFormats.orderStatusMessage(statusFilter));
		FilterPanel panel = this.filterPanel;
		if (panel != null) {
			panel.setStatus(statusFilter);
		}
	}
	
	/**
	 * Passes the table's measured width and height to the adapter before refreshing it. Both the
	 * table and the adapter must exist, which holds only after x1 has built the adapter.
	 */
	@Override
	public void onReadyChanged() {
		
		TableBaseView tableView = this.tableView;
		if (tableView != null && this.tableAdapter != null) {
			int width = tableView.getMeasuredWidth();
			int height = this.tableView.getMeasuredHeight();
			this.tableAdapter.setViewSize(width, height);
			this.tableView.refreshAdapter();
		}
	}

	@Override
	public void onScreenChanged(WorkspaceFragment source) {}
	
	@Override
	public void onStateChanged(Theme theme) {
		
		super.onStateChanged(theme);
		LoginViews viewHolder = this.viewHolder;
		
		applyBackgroundResource((Button)viewHolder.subtitleView, ColorRes.DRAW_BTN_UDRLY);
		applyBackgroundResource((ImageButton)viewHolder.extraView, ColorRes.DRAW_BTN_UDRLY);
		applyBackgroundResource((RelativeLayout)viewHolder.closeView, ColorRes.DRAW_BTN_DEFAULT_BG);
		applyBackgroundResource((RelativeLayout)viewHolder.iconView, ColorRes.DRAW_BTN_DEFAULT_BG);
		
		int color = MarketHelper.getColor(ColorRes.FGCOLOR_TEXT_CAP);
		applyTextColor((TextView)viewHolder.titleText, color);
		applyTextColor((TextView)viewHolder.messageText, color);
		applyTextColor((TextView)viewHolder.labelText, color);
		applyTextColor((TextView)viewHolder.headerLayout, color);
		applyTextColor((TextView)viewHolder.rootView, color);
		
		color = MarketHelper.getColor(ColorRes.BDCOLOR_SEP_DEF);
		applyBackgroundColor(viewHolder.wrapperView, color);
		applyBackgroundColor(viewHolder.helpView, color);
		applyBackgroundColor(viewHolder.logoView, color);
		applyBackgroundColor(viewHolder.dividerView, color);
		applyBackgroundColor(viewHolder.bannerView, color);
		
		applyImageResource((CustImageButton)viewHolder.tailLayout, ColorRes.DRAW_CHART_SETTING);
		
		// Compact display modes 9 and 6 also get value text colours, a panel background and
		// bordered caption backgrounds. Other modes leave those views as their layout defines
		// them.
		boolean iscompactmode = (this.displayMode == 9 || this.displayMode == 6);
		if (iscompactmode) {
		
			color = MarketHelper.getColor(ColorRes.FGCOLOR_TEXT_VAL);
			applyTextColor((TextView)viewHolder.iconLayout, color);
			applyTextColor((TextView)viewHolder.tailView, color);
			applyTextColor(viewHolder.hintText, color);
			applyTextColor((TextView)viewHolder.titleRow, color);
			
			color = MarketHelper.getColor(ColorRes.BGCOLOR_PANEL);
			applyBackgroundColor(viewHolder.bannerLayout, color);
			
			color = MarketHelper.getColor(ColorRes.BGCOLOR_PANEL_SEP);
			// Each caption gets a different first BorderDrawable argument, 1 to 4, with the
			// separator colour passed twice and the settings' line width.
			applyBackgroundDrawable(viewHolder.titleText, new BorderDrawable(1, color, color, this.settings.lineWidth));
			applyBackgroundDrawable(viewHolder.labelText, new BorderDrawable(2, color, color, this.settings.lineWidth));
			applyBackgroundDrawable(viewHolder.messageText, new BorderDrawable(3, color, color, this.settings.lineWidth));
			applyBackgroundDrawable((TextView)viewHolder.headerLayout, new BorderDrawable(4, color, color, this.settings.lineWidth));
		}
		
		TableBaseView tableView = this.tableView;
		if (tableView != null) {
			tableView.updateChildrenState(theme);
		}
		
		SelectDialogPanel selector = this.buySellSelector;
		if (selector != null) {
			selector.applyTheme(theme);
		}
		// The status selector reuses the SelectDialogPanel variable, so both selectors are themed
		// through the same applyTheme call.
		selector = this.statusSelector;
		if (selector != null) {
			selector.applyTheme(theme);
		}
		
		FilterPanel filter = this.filterPanel;
		if (filter != null) {
			
			if (filter.views.shadowView != null)
				filter.views.shadowView.setBackgroundResource(MarketHelper.getDrawableRes(ColorRes.DRAW_SHADOW_RIGHT_DOWN));
			
			if (filter.views.contentView != null)
				filter.views.contentView.setBackgroundColor(MarketHelper.getColor(ColorRes.BGCOLOR_DROPDOWN_ITEM));
			
			color = MarketHelper.getColor(ColorRes.BGCOLOR_CHART_SETTING_SUBTITLE);
			
			if (filter.views.buySellHeader != null)
				filter.views.buySellHeader.setBackgroundColor(color);
			if (filter.views.statusHeader != null)
				filter.views.statusHeader.setBackgroundColor(color);
			if (filter.views.dateFromHeader != null)
				filter.views.dateFromHeader.setBackgroundColor(color);
			if (filter.views.dateToHeader != null)
				filter.views.dateToHeader.setBackgroundColor(color);

			color = MarketHelper.getColor(ColorRes.FGCOLOR_TEXT_CAP);
			
			if (filter.views.buySellCaption != null)
				((TextView)filter.views.buySellCaption).setTextColor(color);			
			if (filter.views.statusCaption != null)
				((TextView)filter.views.statusCaption).setTextColor(color);
			if (filter.views.dateFromCaption != null)
				((TextView)filter.views.dateFromCaption).setTextColor(color);			
			if (filter.views.dateToCaption != null)
				((TextView)filter.views.dateToCaption).setTextColor(color);
			
			color = MarketHelper.getColor(ColorRes.FGCOLOR_TEXT_DEF_WHITE);

			if (filter.views.buySellValue != null)
				((TextView)filter.views.buySellValue).setTextColor(color);			
			if (filter.views.statusValue != null)
				((TextView)filter.views.statusValue).setTextColor(color);
			if (filter.views.dateFromValue != null)
				((TextView)filter.views.dateFromValue).setTextColor(color);
			if (filter.views.dateToValue != null)
				((TextView)filter.views.dateToValue).setTextColor(color);
		}
	}

	/**
	 * Does nothing until m1 has created the selector and popup. Height is the larger of 120 and 35
	 * per option, plus 10. With All, Buy and Sell, 3 × 35 = 105 < 120, so the popup is 130 high
	 * and 130 wide. The list is refilled and the current filter preselected on each show.
	 */
	public final void showBuySellPopup(View anchor) {
		
		if (buySellSelector == null || this.buySellPopup == null)
			return;
		
		int minHeight = 120;
		int stepHeight = 35;
		ArrayList items = this.buySellOptions;
		int itemCount = items.size();
		int height = Math.max(minHeight, itemCount * stepHeight) + 10;
		int width = 130;
		buySellSelector.setItems(items);
		buySellSelector.setSelectedItem(buySellFilter);
		buySellPopup.anchorView = anchor;
		buySellPopup.alignment = 2;
		buySellPopup.setSize(width, height);
		buySellPopup.show();
	}

	/**
	 * Lazily creates the helpers: the order details fragment, two calendar pickers, the buy/sell
	 * and status selectors with their popups, and the filter panel with its popup. Each null check
	 * lets a later call reuse existing objects. The show methods return early while their objects
	 * are still null.
	 */
	@Override
	public void m1(Bundle state) {
		
		super.m1(state);
		
		if (this.orderDetailsView == null) {
			// The details fragment comes from the network service in historical mode; onCellClick
			// shows it as a popover.
			OrderDetailsFragment detailsView = (OrderDetailsFragment) this.application.netService.createFragment(OrderAction.OrderDetails, ChartMode.Historical, false);
			this.orderDetailsView = detailsView;
			detailsView.displayMode = 3;
			// The details view reports back to this fragment through both controller and
			// callbackTarget.
			detailsView.popupLevel = 1;
			detailsView.controller = this;
			detailsView.callbackTarget = this;
		}
			
		if (this.dateFromPicker == null) {
			this.dateFromPicker = new CalendarView(this.activity);
			this.dateFromPicker.listener = this;
		}
		if (this.dateToPicker== null) {
			this.dateToPicker = new CalendarView(this.activity);
			this.dateToPicker.listener = this;
		}
		
		if (this.buySellSelector == null) {
			this.buySellSelector = new OrderListAdapter(this.activity);
			this.buySellSelector.host = this;
		}
		if (this.buySellPopup == null) {
			this.buySellPopup = new AnchoredDialog(this.activity);
			this.buySellPopup.setContentView(this.buySellSelector);
		}
		
		if (this.statusSelector == null) {
			this.statusSelector = new TypeListAdapter(this.activity);
			this.statusSelector.host = this;
		}
		if (this.statusPopup == null) {
			this.statusPopup = new AnchoredDialog(this.activity);
			this.statusPopup.setContentView(this.statusSelector);
		}
		
		if (this.filterPanel == null) {
			this.filterPanel = new FilterPanel(this.activity);
			this.filterPanel.listener = this;
		}
		if (this.datePopup == null) {
			this.datePopup = new AnchoredDialog(this.activity);
			this.datePopup.setContentView(this.filterPanel);
		}
	}
	
	/**
	 * Uses the same sizing rule as the buy/sell popup, with a 260 minimum. The seven status
	 * options give 7 × 35 = 245 < 260, so the popup is 270 high and 230 wide.
	 */
	public final void showStatusPopup(View anchor) {
		
		if (statusSelector == null || this.statusPopup == null)
			return;
		
		int minHeight = 260;
		int stepHeight = 35;
		ArrayList items = this.statusOptions;
		int itemCount = items.size();
		int height = Math.max(minHeight, itemCount * stepHeight) + 10;
		int width = 230;
		statusSelector.setItems(items);
		statusSelector.setSelectedItem(statusFilter);
		statusPopup.anchorView = anchor;
		statusPopup.alignment = 2;
		statusPopup.setSize(width, height);
		statusPopup.show();
	}
	
	/**
	 * Preselects the given date and shows the picker as a 510 by 365 popover. It caps the picker
	 * at the day before the exchange date and at the connection's pageLimit range.
	 */
	public final void showDatePicker(View anchor, CalendarView picker, Date date) {
		
		if (picker == null)
			return;
		
		Date tmpDate = StringUtils.newDate();
		// getExchangeDate with argument 1 minus one day gives the same cap here, in
		// markPendingRefresh and in onDatePicked.
		StringUtils.setDate(tmpDate, this.connection.getExchangeDate((short)1), false);
		StringUtils.addDays(-1, tmpDate);
		picker.rangeLimit = this.connection.pageLimit;
		picker.setMaxDate(tmpDate);
		picker.setSelected(date);
		int width = 510;
		int height = 365;
		showPopoverAt(picker, anchor, width, height, AnimationType.Down, true);
	}
	
	/**
	 * Copies the host's current side, status and date range into the filter panel before each
	 * show, so it never shows values left from an earlier opening. The popup has a fixed 300 by
	 * 188 size.
	 */
	public static void showFilterPanel(HistOrderBookFragment host, View anchor) {
		
		FilterPanel filter = host.filterPanel;
		if (filter == null || host.datePopup == null)
			return;
		
		filter.setBSType(host.buySellFilter);
		host.filterPanel.setStatus(host.statusFilter);
		host.filterPanel.setDateFrom(host.dateFromValue);
		host.filterPanel.setDateTo(host.dateToValue);
		host.datePopup.anchorView = anchor;
		host.datePopup.alignment = 2;
		host.datePopup.setSize(300, 188);
		host.datePopup.show();
	}

	/**
	 * Handles a tap on an action cell. It returns on out-of-range positions, QuoteField.None or a
	 * null row. Otherwise it finds the row's cached Quote by its format-2 full code, which stays
	 * null when nothing in the cache matches.
	 */
	@Override
	public void onCellClick(View view, int position, QuoteField action) {
		
		if (position < 0 || position >= this.visibleOrders.size())
			return;
		
		if (action == QuoteField.None)
			return;
		
		// base is 1 only when settings.screenType is 3, which gives the details popover a width of
		// 450 instead of 900.
		int base = this.settings.screenType == 3?1:0;
		Order2 item = (Order2)this.visibleOrders.get(position);		
		if (item == null)
			return;
		
		Quote stockInfo;
		
		String fullCode = MarketHelper.buildCode(item.stockCode, item.market, 2);
		stockInfo = null;
		if (!StringUtils.isEmpty(fullCode)) {
			synchronized (this.stockInfoCache) {
				for (Quote other : (Collection<Quote>)this.stockInfoCache.values()) {
					if (other != null && MarketHelper.isSameCode(other.code, fullCode)) {					
						stockInfo = other;
						break;
					}
				}
			}
		}
		
		// column actions are identified by the field's ordinal
		int ordinal = action.ordinal();
		if (ordinal == 572) {
			OrderDetailsFragment orderDetailsView = this.orderDetailsView;
			if (orderDetailsView != null) {
				// The details view receives the order, the cached quote, which may be null, and
				// Boolean.FALSE before it is shown 600 high.
				orderDetailsView.setOrder(item, stockInfo, Boolean.FALSE);
				showPopover(base != 0?450:900, 600, null, this.orderDetailsView, AnimationType.Down, false);
			}
		}
		else if (ordinal == 575) {
			// Fills ticket parameters for the current client from the row. isBuy is true only for
			// Side.Buy, so every other side gives isBuy false.
			TicketParams params = new TicketParams(this.connection.currClientId);
			params.code = item.stockCode;
			params.market = item.market;
			params.isBuy = (item.side == Side.Buy)?true:false;
			params.price = item.price;
			params.quantity = item.quantity;
			
			String exchange;
			// The row's own board is used only when a cached quote exists and isInWatchList
			// accepts the board with that quote's board type; otherwise the fixed board "04" goes
			// into the ticket.
			if (stockInfo != null && MarketHelper.isInWatchList(item.board, stockInfo.boardType))
				exchange = item.board;
			else
				exchange = "04";
				
			params.board = exchange;
			dispatchViewRequest(view, OrderAction.Ticket, fullCode, params.key, params);
		}
	}

	/**
	 * Row taps open a quote screen only when settings.screenType is 3, and index codes open the
	 * index variant. Integer.MIN_VALUE and any other out-of-range group position are ignored.
	 */
	@Override
	public void onRowClick(View view, int childPos, int groupPos) {
		
		if (groupPos == Integer.MIN_VALUE || groupPos < 0 || groupPos >= this.visibleOrders.size())
			return;
		
		Order2 item = (Order2)this.visibleOrders.get(groupPos);		
		if (item == null)
			return;
		
		String fullCode = MarketHelper.buildCode(item.stockCode, item.market, 2);
		boolean isindex = MarketHelper.isIndexCode(fullCode);
		
		if (this.settings.screenType == 3) {
			OrderAction destType = (isindex)?OrderAction.QuoteIndex:OrderAction.Quote;
			this.sendRequest(new Event(destType, fullCode));
		}
	}
	
	/**
	 * The table's scrollMode and refreshMode fields carry the sort column and sort order.
	 * refreshOrderTable reads them for both the comparator and the adapter. SortOrder.None resets
	 * the column to QuoteField.None.
	 */
	@Override
	public void onSortChanged(QuoteField column, SortOrder order) {
		
		TableBaseView tableView = this.tableView;
		if (tableView == null)
			return;
		
		tableView.scrollMode = (order == SortOrder.None)?QuoteField.None:column;
		tableView.refreshMode = order;
		this.refreshOrderTable();
	}
	
	/**
	 * Handles order replies and acts only on those whose accountId equals pendingSymbol. Replies
	 * for another account, and non-BaseModel entities, return before the overlay is hidden.
	 */
	@Override
	public void onSettingChanged(Entity data) {
		
		BaseModel order = (data instanceof BaseModel)?(BaseModel)data:null;
		if (order == null || StringUtils.isEmpty(order.code) || !order.code.equals(this.pendingSymbol))
			return;
		
		// Category ordinals 30 and 31 only hide the details view's overlay; every other category
		// reloads the order list.
		int ordinal = order.category.ordinal();
		if (ordinal != 30 && ordinal != 31) {
			
			if (this.marketData != null) {
			
				// Copies the source orders while holding both locks, allOrders first and
				// marketData.orders second, so no reader of allOrders sees a half-filled list.
				synchronized (this.allOrders) {
					this.allOrders.clear();
					ArrayList items = this.marketData.orders;
					synchronized (items) {
						if (items.size() > 0) {
							for (Order2 tmpOrder : (ArrayList<Order2>)items) {
								this.allOrders.add(tmpOrder);
							}
						}
					}
				}
				
				// Collects each distinct full stock code once, in format 3 once the core is ready
				// and format 2 before. For example, two orders for one stock and one for another
				// give a two-entry list.
				ArrayList requestList = new ArrayList();
				for (Order2 tmpOrder : (ArrayList<Order2>)this.allOrders) {
					String fullCode = MarketHelper.buildCode(tmpOrder.stockCode, tmpOrder.market, this.isCoreReady()?3:2);
					if (!requestList.contains(fullCode)) {
						requestList.add(fullCode);
					}				
				}
				
				// addList holds codes not yet selected, and removeList holds selected codes no
				// longer needed. Removal runs before addition, both in the local cache and in the
				// requests dispatched with flag 5.
				ArrayList addList = this.filterNotSelected(requestList);
				ArrayList removeList = this.filterUnmatchedSelected(requestList);
		
				this.removeStockCodes(removeList);
				this.addStockCodes(addList);
				this.dispatchSelectedCodes(removeList, 5);
				this.dispatchRequestList(addList, 5);
	
				this.refreshOrderTable();
			}
		}
		else {
			// orderDetailsView is created in m1, so this branch relies on m1 having run.
			this.orderDetailsView.setOverlayShown(false);
		}
		
		// Both branches reach this line, so the fragment's own overlay is hidden after any reply
		// for the pending code.
		this.setOverlayShown(false);
	}
	
	/**
	 * Prepares a showing. It marks a refresh pending, takes the current client id as
	 * pendingSymbol, schedules a table refresh and restores the stock code text. It then fills
	 * unset dates, restores unset filters and subscribes to order and client-id changes. The final
	 * refreshLayoutIfNeeded reloads, because isPendingRefresh was just set.
	 */
	@Override
	public void markPendingRefresh() {
		
		TradeState connection = this.connection;
		this.isPendingRefresh = true;
		this.pendingSymbol = connection.currClientId;
		this.isAccountAvailable = MarketHelper.isFundSymbol(this.pendingSymbol);
		
		TableBaseView tableView = this.tableView;
		if (tableView != null) {
			tableView.scheduleRefresh(true);
		}
		
		this.syncStockCodeText();
		
		// Default range: the to date is the day before the exchange date, and the from date is
		// seven days before that. For exchange day D this gives D-8 to D-1. Dates already set are
		// kept.
		Date tmpDate = StringUtils.newDate();
		StringUtils.setDate(tmpDate, connection.getExchangeDate((short)1), false);
		StringUtils.addDays(-1, tmpDate);
				
		Date endDate = this.dateToValue;
		if (StringUtils.isEmptyDate(endDate)) {
			StringUtils.setDate(endDate, tmpDate, false);
		}
			
		Date startDate = this.dateFromValue;
		if (StringUtils.isEmptyDate(startDate)) {
			StringUtils.setDate(startDate, tmpDate, false);
			StringUtils.addDays(-7, startDate);
		}
		
		this.updateDateFields();
		
		Side oldValue, newValue;
		OrderStatus oldStatus, newStatus;
		
		ArrayList buySellList = this.buySellOptions;
		buySellList.clear();
		buySellList.add(Side.All);
		buySellList.add(Side.Buy);
		buySellList.add(Side.Sell);
			
		// Only the None marker is replaced, by the first option, Side.All. A side chosen earlier
		// survives, and its label is not rewritten.
		oldValue = newValue = this.buySellFilter;
		if (newValue == Side.None && buySellList.size() > 0)
			newValue = (Side)buySellList.get(0);
		
		if (!newValue.equals(Side.None) && !oldValue.equals(newValue)) {
			this.buySellFilter = newValue;
			this.updateBuySellLabel();
		}
		
		this.initStatusOptions();
		
		// The Unknown marker becomes statusOptions[0], which initStatusOptions always makes
		// OrderStatus.All.
		oldStatus = newStatus = this.statusFilter;
		if (newStatus == OrderStatus.Unknown && this.statusOptions.size() > 0)
			newStatus = (OrderStatus)this.statusOptions.get(0);
			
		if (!newStatus.equals(OrderStatus.Unknown) && !oldStatus.equals(newStatus)) {
			this.statusFilter = newStatus;
			this.updateStatusLabel();
		}

		// These subscriptions are paired with the removeListener calls in onPendingRefreshDone and
		// must stay paired with them.
		this.marketData.addListener(this, QuoteField.Orders);
		this.connection.addListener(this, QuoteField.CurrClientID);
		
		this.refreshLayoutIfNeeded();
	}
	
	/**
	 * Tears down after a showing. It dismisses the two dialogs on the UI thread, schedules an
	 * update, removes the listeners and releases the subscribed codes. It then returns every order
	 * list, filter and date to its unset marker, so the next markPendingRefresh starts from
	 * defaults.
	 */
	@Override
	public void onPendingRefreshDone(boolean success) {
		
		success = true;
		super.onPendingRefreshDone(success);
		
		MarketHelper.runOnUi(new DialogDismisser(this, 0), this.activity);
		MarketHelper.runOnUi(new DialogDismisser(this, 1), this.activity);
		
		this.scheduleUpdate();

		this.marketData.removeListener(this, QuoteField.Orders);
		this.connection.removeListener(this, QuoteField.CurrClientID);
		
		this.isCoreReady();
		// Selected codes are copied and passed to dispatchSelectedCodes with flag 5, then cleared
		// locally. The adapter then receives an n_2 task with null lists on the UI thread.
		if (this.hasSelectedCodes()) {

			int flags = 5;
			ArrayList codeList = this.copySelectedCodes();
			this.dispatchSelectedCodes(codeList, flags);
			
			this.clearSelectedCodes();
			
			BaseListAdapter adapter = this.tableAdapter;
			if (adapter != null) {
				MarketHelper.runOnUi(new n_2(adapter, null, null, 18), adapter.activity);
			}
		}
		
		// Clears under the same lock that every other writer of allOrders uses.
		synchronized (this.allOrders) {
			this.allOrders.clear();
		}
		this.visibleOrders.clear();
		this.pendingSymbol = null;
		StringUtils.clearDate(this.currentDate);
		this.buySellFilter = Side.None;
		this.statusFilter = OrderStatus.Unknown;
		StringUtils.clearDate(this.dateFromValue);
		StringUtils.clearDate(this.dateToValue);
		this.stockCodeFilter = "";
		
		TableBaseView tableView = this.tableView;
		if (tableView != null) {
			tableView.clearContent();
		}
	}

	/**
	 * Shows stockCodeFilter in the stock code field when that field exists in the layout.
	 */
	public final void syncStockCodeText() {
		
		if ((CustEditText)this.viewHolder.footerView != null) {
			((CustEditText)this.viewHolder.footerView).setText(this.stockCodeFilter);
		}
	}
	
	/**
	 * After the base handling, a TradeState event whose field ordinal is 9 switches pendingSymbol
	 * to the current client id. It then re-evaluates isAccountAvailable and reloads through
	 * onRefreshRequest.
	 */
	@Override
	public void onEvent(DataSource source, QuoteField item) {
		
		super.onEvent(source, item);
		
		if (source instanceof TradeState) {
			TradeState tradeData = (TradeState)source;
			
			if (item.ordinal() == 9) {
				this.pendingSymbol = tradeData.currClientId;
				this.isAccountAvailable = MarketHelper.isFundSymbol(this.pendingSymbol);
				this.onRefreshRequest();
			}
		}
	}

	/**
	 * Returns true only when a request was built and sent. The request is tagged with the current
	 * account, and the field id is passed as refSeqNum.
	 */
	@Override
	public boolean checkValue(OrderDetailsFragment source, String fieldId) {
		
		if (source == this.orderDetailsView && !StringUtils.isEmpty(fieldId)) {
			FixMessage msg = RequestBuilder.orderExecutionRequest(fieldId);
			if (msg != null) {
				AccountInfo info = new AccountInfo(this.pendingSymbol);
				info.refSeqNum = fieldId;
				this.dispatchAccountData(msg, info);
				return true;
			}
		}
		return false;
	}

	/**
	 * Works like checkValue but builds an order instruction request from item.orderId. item must
	 * be non-null. An empty order id or a null message returns false without sending anything.
	 */
	@Override
	public boolean checkItem(OrderDetailsFragment source, Order2 item) {
		
		if (source == this.orderDetailsView) {
			String fieldId = item.orderId;
			if (!StringUtils.isEmpty(fieldId)) {
				FixMessage msg = RequestBuilder.orderInstructionRequest(fieldId);
				if (msg != null) {
					AccountInfo info = new AccountInfo(this.pendingSymbol);
					info.refSeqNum = fieldId;
					this.dispatchAccountData(msg, info);
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public void onDetailShown(AccountAction src, Event det) {}
	
	/**
	 * Applies a date from either calendar and keeps the range valid: both ends are capped at the
	 * day before the exchange date. scheduleUpdate runs first, even when the picked date is empty
	 * and nothing else changes.
	 */
	@Override
	public void onDatePicked(CalendarView view, Date value) {
		
		this.scheduleUpdate();
		
		Date newValue = value;
		if (StringUtils.isEmptyDate(newValue))
			return;
		
		Date tmpDate = StringUtils.newDate();
		StringUtils.setDate(tmpDate, this.connection.getExchangeDate((short)1), false);
		StringUtils.addDays(-1, tmpDate);
		
		CalendarView fromPicker = this.dateFromPicker;
		
		Date oldFromDate, oldToDate;
		Date endDate, minDate;
		oldFromDate = this.dateFromValue;
		oldToDate = this.dateToValue;
		
		if (view == fromPicker) {
		
			// From picker: stores the capped date, then moves the to date up to it if earlier, or
			// down to from + 180 days, itself capped at yesterday, if later. Example: yesterday is
			// day 300, to is day 250 and from is set to day 0, so to becomes day 180.
			endDate = (newValue.compareTo(tmpDate) > 0) ?tmpDate :newValue;
			StringUtils.setDate(oldFromDate, endDate, false);
			minDate = new Date(oldFromDate.getTime());
			StringUtils.addDays(180, minDate); //max 180 days
			if (minDate.compareTo(tmpDate) > 0) {
				StringUtils.setDate(minDate, tmpDate, false);
			}
			
			if (oldToDate.compareTo(oldFromDate) < 0) {
				StringUtils.setDate(oldToDate, oldFromDate, false);
			}
			else if (oldToDate.compareTo(minDate) > 0) {
				StringUtils.setDate(oldToDate, minDate, false);
			}
		}
		else if (view == this.dateToPicker) {
			
			// To picker: stores the capped date, then moves the from date down to it when the from
			// date is later, or up to minDate when it is earlier than that bound.
			endDate = (newValue.compareTo(tmpDate) > 0) ?tmpDate :newValue;
			StringUtils.setDate(oldToDate, endDate, false);
			
			minDate = new Date(oldToDate.getTime());
			StringUtils.addDays(-180, minDate); //min 180 days back
			tmpDate = StringUtils.newDate();
			if (minDate.compareTo(tmpDate) < 0) {
				StringUtils.clearDate(minDate);
				StringUtils.addDays(1, minDate);
			}
			
			if (oldFromDate.compareTo(oldToDate) > 0) {
				StringUtils.setDate(oldFromDate, oldToDate, false);
			}
			else if (oldFromDate.compareTo(minDate) < 0) {
				StringUtils.setDate(oldFromDate, minDate, false);
			}
		}
		
		// The labels and panel are updated before the reload so they show the clamped values.
		this.updateDateFields();

		this.refreshLayoutIfNeeded();
	}
	
	/**
	 * Formats both dates with FormatType.Date into the toolbar value labels and copies them into
	 * the filter panel when it exists.
	 */
	public final void updateDateFields() {
		
		Date fromValue = this.dateFromValue;
		Date toValue = this.dateToValue;
		
		setViewText((TextView)viewHolder.hintText, DisplayFormats.formatDateField(FormatType.Date, fromValue));
		setViewText((TextView)viewHolder.titleRow, DisplayFormats.formatDateField(FormatType.Date, toValue));
		
		FilterPanel filterPanel = this.filterPanel;
		if (filterPanel != null) {
			filterPanel.setDateFrom(fromValue);
			this.filterPanel.setDateTo(toValue);
		}
	}
	
	/**
	 * Commits the typed code. Focus is dropped first, then the text is upper-cased with Locale.US,
	 * so "abc" matches an order code "ABC" in refreshOrderTable. The text is echoed back into the
	 * field before the data is reloaded.
	 */
	@Override
	public void onEnterPressed(CustEditText source) {
		
		if (source == null)
			return;
		
		this.handleFocus(source, false);
		
		String newCode = source.getText().toString().toUpperCase(Locale.US);
		this.stockCodeFilter = newCode;
		this.syncStockCodeText();
		this.refreshLayoutIfNeeded();
	}
	
	/**
	 * Stores the upper-cased text as the filter without reloading; the filter is applied at the
	 * next refresh.
	 */
	@Override
	public void onFocusLost(CustEditText source) {
		
		if (source == null)
			return;
		
		this.stockCodeFilter = source.getText().toString().toUpperCase(Locale.US);
		this.syncStockCodeText();
	}
	
	/**
	 * Clears only the visible text of the stock code field. stockCodeFilter keeps its value until
	 * Enter or focus loss stores new text.
	 */
	@Override
	public void onFocusGained(CustEditText source) {
		
		WorkspaceFragment.rememberEditText(source);
		if (source == (CustEditText)this.viewHolder.footerView) {
			((CustEditText)this.viewHolder.footerView).setText("");
		}
	}
	
	@Override
	public void onClearClicked(CustEditText source) {}

	@Override
	public void refresh() {}
	
	/**
	 * Empties both order lists, then branches on isAccountAvailable. When it is true, rootView is
	 * made visible and the table is refiltered at once. When false, rootView is hidden, the
	 * overlay is shown and an order history request goes out for pendingSymbol with the stock
	 * filter, passLength count and date range. The overlay is hidden again when no request was
	 * sent.
	 */
	@Override
	public void onRefreshRequest() {
		
		synchronized (this.allOrders) {
			this.allOrders.clear();
		}
		this.visibleOrders.clear();
		
		boolean has_data = true;
		if (!this.isAccountAvailable) {
			has_data = false;
			
			if (this.viewHolder.rootView != null) {
				this.viewHolder.rootView.setVisibility(View.INVISIBLE);
			}
			this.setOverlayShown(true);
		}
		else {
			if (this.viewHolder.rootView != null) {
				this.viewHolder.rootView.setVisibility(View.VISIBLE);
			}
		}
		
		if (has_data) {
			this.refreshOrderTable();
		}
		else {
		
			boolean sent = false;
			if (!StringUtils.isEmpty(this.pendingSymbol)) {
				TradeRecord params = new TradeRecord();
				params.key = this.pendingSymbol;
				params.label = this.stockCodeFilter;
				params.count = this.connection.passLength;
				params.endDate = this.dateToValue;
				params.startDate = this.dateFromValue;
				this.buySellFilter.ordinal();
				Object msg = RequestBuilder.orderHistoryRequest(params);
				if (msg != null) {
					AccountInfo info = new AccountInfo(this.pendingSymbol);
					this.dispatchAccountData(msg, info);
					sent = true;
				}
			}
			
			if (!sent) {
				this.setOverlayShown(false);
			}
		}
	}
	
	@Override
	public void onScrollToEnd() {}
	
	@Override
	public void onTextChanged(CustEditText source, String newText) {}
	
	/**
	 * Rebuilds visibleOrders from allOrders, sorts it and posts it with the quotes of the selected
	 * codes to the adapter on the UI thread. When allOrders or pendingSymbol is empty, the table
	 * receives an empty list.
	 */
	public final void refreshOrderTable() {
		
		this.visibleOrders.clear();
		
		Order2 item;
		
		synchronized (this.allOrders) {
			
			if (this.allOrders.size() > 0 && !StringUtils.isEmpty(this.pendingSymbol)) {
				
				// The upper bound is a separate Date filled from dateToValue with setDate's true
				// flag, so the stored to date is not changed here.
				Date tmpDate = StringUtils.newDate();
				StringUtils.setDate(tmpDate, this.dateToValue, true);
				
				for (Order2 tmpOrder : (ArrayList<Order2>)this.allOrders) {
					item = tmpOrder;
					// An order is kept only when all five tests pass: clientId equals
					// pendingSymbol; the stock filter is empty or equal; side and status filters
					// are All or equal; inputTime lies between the from date and the bound. With
					// All, All and an empty code, every order of the account in range is kept.
					if (!StringUtils.isEmpty(item.clientId) && item.clientId.equals(this.pendingSymbol) && (StringUtils.isEmpty(this.stockCodeFilter) || this.stockCodeFilter.equals(item.stockCode)) && (buySellFilter == Side.All || item.side == buySellFilter) && (statusFilter == OrderStatus.All || item.status == statusFilter) && StringUtils.isBetween(item.inputTime, this.dateFromValue, tmpDate)) {
						this.visibleOrders.add(item);
					}
				}
			}
		}
		
		TableBaseView tableView = this.tableView;
		if (tableView != null) {
			// Sorts by the column and order that onSortChanged stored on the table.
			Collections.sort(this.visibleOrders, new RecordComparator(this, tableView.scrollMode, tableView.refreshMode, 5));
		}
		
		BaseListAdapter adapter = this.tableAdapter;
		if (adapter != null) {
			// x1 creates tableAdapter only when tableView exists, so tableView2 is non-null here.
			TableBaseView tableView2 = this.tableView;
			adapter.sortOrder = tableView2.refreshMode;
			adapter.sortField = tableView2.scrollMode;
			ArrayList orderList = this.visibleOrders;
			ArrayList sortedCodes = this.resolveStocks(this.copySelectedCodes());
			MarketHelper.runOnUi(new n_2(adapter, orderList, sortedCodes, 18), adapter.activity);
		}
	}
	
	/**
	 * Returns one entry per input code, in input order: the cached quote matched by isSameCode,
	 * otherwise quoteStore.getQuote(code, true). The input list stays locked while it is read.
	 */
	public final ArrayList resolveStocks(ArrayList codeList) {
		
		ArrayList stockList = new ArrayList();
		
		Quote stockInfo;
		synchronized (codeList) {
			if (codeList.size() > 0) {
				for (String code : (ArrayList<String>)codeList) {
				
					stockInfo = null;
					synchronized (this.stockInfoCache) {
						for (Quote other : (Collection<Quote>)this.stockInfoCache.values()) {
							if (MarketHelper.isSameCode(other.code, code)) {
								stockInfo = other;
								break;
							}
						}
					}
		
					if (stockInfo == null) {
						stockInfo = this.quoteStore.getQuote(code, true);
					}
					stockList.add(stockInfo);
				}
			}
		}
		return stockList;
	}
	
	/**
	 * An empty list changes nothing. Otherwise the codes are registered as selected, then a quote
	 * for each is cached under its code string.
	 */
	public final void addStockCodes(ArrayList codeList) {

		if (codeList.size() == 0)
			return;
		
		this.addSelectedCodes(codeList, false);
		
		synchronized (this.stockInfoCache) {
			for (String code : (ArrayList<String>)codeList) {
			
				Quote stockInfo = this.quoteStore.getQuote(code, true);
				this.stockInfoCache.put(code, stockInfo);
			}
		}
	}
	
	/**
	 * An empty list changes nothing. Otherwise the codes are unregistered, then for each code the
	 * cached quote is found by isSameCode and removed under that quote's code. Codes with no
	 * cached quote are skipped.
	 */
	public final void removeStockCodes(ArrayList codeList) {
		
		if (codeList.size() == 0)
			return;
				
		this.removeSelectedCodes(codeList);
	
		synchronized (this.stockInfoCache) {
			for (String code : (ArrayList<String>)codeList) {
				
				Quote stockInfo = null;
				for (Quote other : (Collection<Quote>)this.stockInfoCache.values()) {
					if (MarketHelper.isSameCode(other.code, code)) {
						stockInfo = other;
						break;
					}
				}
					
				if (stockInfo != null) {
					this.stockInfoCache.remove(stockInfo.code);
				}
			}
		}
	}
	
	/**
	 * While no refresh is pending (the screen is not shown), filter changes are stored but the
	 * controller data is not reloaded.
	 */
	public final void refreshLayoutIfNeeded() {
		
		if (!this.isPendingRefresh)
			return;
		
		this.refreshControllerData(true);
	}
	
	@Override
	public void onNavigateBack() {}
	
	@Override
	public void onReset() {}
	
	@Override
	public void onDismissed() {}
	
	@Override
	public void o1() {
		this.H = true;
	}

	@Override
	public void q1() {
		this.H = true;
	}
	
	/**
	 * Wires the views after the base setup. Click listener indexes: 0 query button, 1 query icon,
	 * 2 cancel, 3 buy/sell container, 4 status container, 5 from date, 6 to date, 7 settings, 8
	 * outer container. The stock code field reports to this fragment through EditTextCallbacks.
	 */
	@Override
	public void x1(View v, Bundle state) {
		
		super.x1(v, state);
		
		Button topButton;
		ImageButton appsButton;
		CustImageButton cancelButton;
		CustImageButton settingButton;
		CustEditText stockCodeText;
		RelativeLayout actionButton;
		boolean showPageLimit = false;
		
		topButton = (Button)this.viewHolder.subtitleView;
		if (topButton != null) {
			topButton.setOnClickListener(new ToolbarClickListener(this, 0));
		}
		
		appsButton = (ImageButton)this.viewHolder.extraView;
		if (appsButton != null) {
			appsButton.setOnClickListener(new ToolbarClickListener(this, 1));
		}
		
		cancelButton = (CustImageButton)this.viewHolder.backButton;
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new ToolbarClickListener(this, 2));
		}
		
		stockCodeText = (CustEditText)this.viewHolder.footerView;
		if (stockCodeText != null) {
			stockCodeText.callbacks = this;
		}
		
		actionButton = (RelativeLayout)this.viewHolder.closeView;
		if (actionButton != null) {
			actionButton.setOnClickListener(new ToolbarClickListener(this, 3));
		}

		actionButton = (RelativeLayout)this.viewHolder.iconView;
		if (actionButton != null) {
			actionButton.setOnClickListener(new ToolbarClickListener(this, 4));
		}

		actionButton = (RelativeLayout)this.viewHolder.actionView;
		if (actionButton != null) {
			actionButton.setOnClickListener(new ToolbarClickListener(this, 5));
		}
		
		actionButton = (RelativeLayout)this.viewHolder.cancelView;
		if (actionButton != null) {
			actionButton.setOnClickListener(new ToolbarClickListener(this, 6));
		}
		
		if (this.tableView != null) {
			this.tableView.presenter = this;
			this.tableAdapter = new TableAdapter(this.activity, this.tableView.config.listView, 1);
			// ArrayUtils.indexOf(displayMode) results 5 and 8 take the compact columns, and every
			// other result takes the full ones. Rows are expandable only when screenType and
			// layoutMode are both 3.
			int displayTypeId = ArrayUtils.indexOf(this.displayMode);
			this.tableAdapter.setColumnLayout(displayTypeId != 5 && displayTypeId != 8?fullColumnLayout:compactColumnLayout);
			this.tableView.setAdapter(this.tableAdapter);
			this.tableView.setExpandable(this.settings.screenType == 3 && this.settings.layoutMode == 3);
		}
		
		// Display modes 9 and 6 show the settings button and make the container clickable. Other
		// modes hide the button and leave the container unclickable, but both views still get
		// listeners.
		showPageLimit = 
			(this.displayMode == 9 || this.displayMode == 6);
		
		settingButton = (CustImageButton)this.viewHolder.tailLayout;
		if (settingButton != null) {
			settingButton.setVisibility(showPageLimit ? View.VISIBLE : View.GONE);
			((CustImageButton)this.viewHolder.tailLayout).setOnClickListener(new ToolbarClickListener(this, 7));
		}
		
		actionButton = (RelativeLayout)this.viewHolder.boxView;
		if (actionButton != null) {
			actionButton.setClickable(showPageLimit);
			((RelativeLayout)this.viewHolder.boxView).setOnClickListener(new ToolbarClickListener(this, 8));
		}
	}
	
	/**
	 * Inflates the compact layout for display modes 9 and 6 and the regular one otherwise, then
	 * stores each view in the viewHolder slot the other methods read. findViewById returns null
	 * for ids a layout lacks, which is why later users check each view for null.
	 */
	@Override
	public View n1(LayoutInflater inflater, ViewGroup parent, Bundle savedStates) {

		int layoutResId;
		
		if (this.displayMode == 9 || this.displayMode == 6) {
			layoutResId = LayoutIds.historderbook_compact_view_ctrl;
		}
		else {
			layoutResId = LayoutIds.historderbook_view_ctrl;
		}

		View view = inflater.inflate(layoutResId, parent, false);
		
		this.viewHolder.subtitleView = (Button)view.findViewById(ViewIds.btn_Query);
		this.viewHolder.extraView = (ImageButton)view.findViewById(ViewIds.btn_Query_Icon);
		this.tableView = (TableBaseView)view.findViewById(ViewIds.view_TableContent);
		this.viewHolder.titleText = (TextView)view.findViewById(ViewIds.lblCap_BuySell);
		this.viewHolder.messageText = (TextView)view.findViewById(ViewIds.lblCap_Status);
		this.viewHolder.labelText = (TextView)view.findViewById(ViewIds.lblCap_DateFrom);
		this.viewHolder.hintText = (TextView)view.findViewById(ViewIds.lblVal_DateFrom);
		this.viewHolder.headerLayout = (TextView)view.findViewById(ViewIds.lblCap_DateTo);
		this.viewHolder.titleRow = (TextView)view.findViewById(ViewIds.lblVal_DateTo);
		this.viewHolder.wrapperView = view.findViewById(ViewIds.view_SelectBuySell_sep);
		this.viewHolder.helpView = view.findViewById(ViewIds.view_SelectStatus_sep);
		this.viewHolder.logoView = view.findViewById(ViewIds.view_DateFrom_sep);
		this.viewHolder.dividerView = view.findViewById(ViewIds.view_DateTo_sep);
		this.viewHolder.bannerView = view.findViewById(ViewIds.view_Btn_sep);
		this.viewHolder.bannerLayout = view.findViewById(ViewIds.view_indication_bg);
		this.viewHolder.closeView = (RelativeLayout)view.findViewById(ViewIds.view_selectBuySellContainer);
		this.viewHolder.iconView = (RelativeLayout)view.findViewById(ViewIds.view_selectStatusContainer);
		this.viewHolder.iconLayout = (TextView)view.findViewById(ViewIds.lbl_selectBuySell);
		this.viewHolder.tailView = (TextView)view.findViewById(ViewIds.lbl_selectStatus);
		this.viewHolder.actionView = (RelativeLayout)view.findViewById(ViewIds.view_DateFrom);
		this.viewHolder.cancelView = (RelativeLayout)view.findViewById(ViewIds.view_DateTo);
		this.viewHolder.boxView = (RelativeLayout)view.findViewById(ViewIds.view_Container);
		this.viewHolder.footerView = (CustEditText)view.findViewById(ViewIds.txt_StockCode);
		this.viewHolder.backButton = (CustImageButton)view.findViewById(ViewIds.btn_Cancel);
		this.viewHolder.tailLayout = (CustImageButton)view.findViewById(ViewIds.btn_Setting);
		this.viewHolder.rootView = (TextView)view.findViewById(ViewIds.lbl_Unavailable);
		
		return view;
	}

	/**
	 * Rebuilds the status list in popup order with All first. markPendingRefresh relies on index 0
	 * being All, and the seven entries set the status popup's height.
	 */
	public final void initStatusOptions() {
		
		this.statusOptions.clear();
		this.statusOptions.add(OrderStatus.All);
		this.statusOptions.add(OrderStatus.PA);
		this.statusOptions.add(OrderStatus.RE);
		this.statusOptions.add(OrderStatus.FF);
		this.statusOptions.add(OrderStatus.CA);
		this.statusOptions.add(OrderStatus.EJ);
		this.statusOptions.add(OrderStatus.EX);
	}
	
	@Override
	public void onCompleted() {}
	
	@Override
	public void p1() {
		super.p1();
	}
	
	@Override
	public void onRetry() {}
	
	@Override
	public void l1(Context origin) {
		super.l1(origin);
	}

	@Override
	public void s1() {
		super.s1();
	}
	
	@Override
	public void t1() {
		super.t1();
	}
	
	@Override
	public void v1() {
		super.v1();
	}
	
	@Override
	public void w1() {
		super.w1();
	}
}
