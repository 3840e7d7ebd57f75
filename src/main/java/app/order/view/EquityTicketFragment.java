/*
 * Shows an equity order ticket. It has a quote header, a composite control that stacks an
 * order-queue panel, the ticket input, a bottom panel and, outside popup mode, a pager with
 * position and orderbook views. loadSymbol sends a stock-info request and shows the overlay; the
 * category-23 reply binds a Quote and dispatches the symbol text, and onSubscribed matches that
 * against pendingText before calling setSymbol. setSymbol then requests account data, whose
 * category-38 reply gives the ticket its buying power. placeOrder and reload send orders whose
 * replies arrive as categories 2 and 8. onPause saves the ticket into orderInfo and symbol, and
 * onResume resubscribes and reloads from them.
 */
package app.order.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.banner.QuoteViews;
import app.base.DataSource;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;
import app.common.SymbolListHost;
import app.common.SymbolListTask;
import app.config.AlertDialogs;
import app.data.OrderRecord;
import app.dialog.BrowserFragment;
import app.alderel.OrderScreen;
import app.alderel.PositionListener;
import app.model.SecurityId;
import app.stock.StockInfo;
import app.lang.Language;
import app.model.BaseModel;
import app.model.Entity;
import app.model.PriceBar;
import app.model2.Order2;
import app.model2.StockHolding;
import app.pager.PageViewAdapter;
import app.data.OrderQueueEntry;
import app.queue.OrderQueueListener;
import app.model2.Quote;
import app.event.EquityEvent;
import app.event.Event;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.store.DataStore;
import app.store.TradeState;
import app.sync.ModuleRegistry;
import app.text.StringUtils;
import app.common.ArrayUtils;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;
import app.ui.dispatch.PageChangeCallback;
import app.ui.summary.QuoteTopTask;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import app.util.StyleType;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.mxuicomponent.UCQuoteTopMiniView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.OrderbookView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.PositionView;
import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

import composite.CompositeListener;

import java.util.ArrayList;

public class EquityTicketFragment extends WorkspaceFragment implements CompositeListener, OrderScreen, PositionListener, TicketInputListener, Reloadable, ScreenActions, SymbolListHost, OrderQueueListener {
	public static final int DEFAULT_TAB;
	/**
	 * Widget references filled in onCreateView; they are stored loosely typed and cast at each
	 * use, so every use checks for null first.
	 */
	public final QuoteViews viewHolder = new QuoteViews(0);
	/**
	 * Quote fields subscribed on each bound Quote and replayed by refreshAllFields; every access
	 * locks on the list itself.
	 */
	public final ArrayList<QuoteField> requestedFields = new ArrayList<QuoteField>();
	public UCTicketEquityInputView ticketView = null;
	/**
	 * Confirm fragment created in onViewCreated; it receives the category-2 reply when
	 * confirmOrders is on, and the category-8 reply.
	 */
	public EquityConfirmFragment presenter = null;
	/**
	 * onScreenChanged keeps pendingOrder only when the screen switches to this fragment.
	 */
	public BrowserFragment helper = null;
	public PositionView positionView = null;
	public OrderbookView orderbookView = null;
	public PageViewAdapter pagerAdapter = null;
	public Quote quote = null;
	/**
	 * Last order handed to placeOrder; reload resends it, and it is cleared by a category-2 reply
	 * or by switching to any screen other than helper.
	 */
	public OrderRecord pendingOrder = null;
	/**
	 * Symbol whose stock-info request is in flight; a category-23 reply is handled only if its
	 * comment matches this, and the handler then clears it.
	 */
	public String pendingSymbol4 = null;
	/**
	 * Symbol of the currently bound quote; loadSymbol skips its request when the new symbol is the
	 * same security, unless refresh is set.
	 */
	public String lastSymbol = null;
	/**
	 * 0 selects holdings and 1 selects orders in updateOrderList; selectTab accepts no other
	 * value.
	 */
	public int tabIndex = 0;
	/**
	 * Order used to prefill the ticket, set from an incoming EquityEvent or from the ticket in
	 * onPause; it is dropped when the symbol moves to another security.
	 */
	public EquityEvent orderInfo = null;
	/**
	 * Requested symbol, set by onDataChanged or saved in onPause, and tried first by onResume.
	 */
	public String symbol = null;

	static {
		DEFAULT_TAB = 0;
	}

	public EquityTicketFragment() {
		this.isInteractive = true;
		this.mainType = OrderAction.Ticket;
		this.subType = ChartMode.Equity;
		// Seeding the fields here lets refreshAllFields run in onViewCreated before any quote is
		// bound.
		resetRequestedFields();
	}

	@Override
	public final void onDetailShown(AccountAction action, Event eve) {}

	@Override
	public final void onTradeUpdate() {
		EquityTicketFragment self = this;
		// Passing refresh as true makes loadSymbol resend the stock-info request even though
		// lastSymbol is the same security.
		self.loadSymbol(EquityTicketFragment.this.lastSymbol, true);
	}

	@Override
	public final void onScreenChanged(WorkspaceFragment x) {
		// Any move away except to helper drops the unfinished order, so a later reload has nothing
		// to resend.
		if (x != this.helper) {
			// reset incomplete order info
			this.pendingOrder = null;
		}
		this.hideOverlay(true);
	}

	@Override
	public final void onCompleted() {}

	@Override
	public final void onDataReceived(Object ro) {
		// refresh is false, so the symbol is only stored; the load happens in onResume.
		this.onDataChanged(ro, false);
	}

	@Override
	public final void setSubviewsEnabled(Boolean active) {
		if (null != this.orderbookView) this.orderbookView.onActiveChanged(active);
		if (null != this.positionView) this.positionView.onActiveChanged(active);
		// clear selected item
		if (!active) {
			if (null != this.orderbookView) this.orderbookView.onSelectionChanged(false);
			if (null != this.positionView) this.positionView.onSelectionChanged(false);
		}
	}

	@Override
	public final void onCashUpdate() {
		// Clearing pendingCode stops onPause and setQuote from dispatching a release request for
		// it.
		this.pendingCode = null;
	}

	@Override
	public final void onDataChanged(Object ro, boolean refresh) {
		// A null argument leaves orderInfo and symbol unchanged.
		if (null == ro) return;
		String symbol = null;
		boolean z = (ro instanceof EquityEvent);
		if (z) { // an existing order was passed in
			EquityEvent obi = (EquityEvent) ro;
			this.orderInfo = obi;
			symbol = obi.symbol;
		} else {
			String sym0 = (ro instanceof String) ? (String) ro : null;
			symbol = sym0;
		}
		// Worked cases: an empty symbol clears orderInfo. If orderInfo holds symbol A and the
		// string B arrives, B is not the same security as A, so orderInfo is dropped. An
		// EquityEvent keeps itself, because its own symbol always matches.
		if (StringUtils.isNullOrEmpty(symbol)) {
			this.orderInfo = null;
		} else {
			if (null != this.orderInfo && !MarketHelper.isSameSecurity(this.orderInfo.symbol, symbol)) {
				this.orderInfo = null;
			}
		}
		this.symbol = symbol;
		// When the fragment is not resumed, the stored symbol is loaded by onResume instead.
		if (refresh && this.isResumed()) this.loadSymbol(this.symbol, false);
	}

	@Override
	public final void onSubscribed(Entity sub) {
		// Only entities whose level ordinal is 1 are handled; all others are ignored.
		boolean z = (ArrayUtils.ordinal(sub.level) == 1);
		if (z) {
			// pendingText is set by the category-23 handler, so this branch completes a symbol
			// load: pendingCode is kept only if the subscription is active, and setSymbol then
			// uses it as clientRef.
			if (MarketHelper.isSameSecurity(sub.text, this.pendingText)) {
				this.pendingCode = sub.active ? sub.text : null;
				this.pendingText = null;
				// The account's data (the buying power's maximum quantity) is asked for this code.
				this.setSymbol(this.pendingSymbol);
			} else if (sub.active) {
				// Any other active subscription is passed to dispatchSymbolRequest with mode 2,
				// the same call onPause and setQuote make for a leftover pendingCode.
				this.dispatchSymbolRequest(sub.text, 2);
			}
		}
	}

	@Override
	public final void onSettingChanged(Entity setting) {
		BaseModel dom = (BaseModel) setting;
		// Replies count only when their code matches pendingSymbol, which onResume sets from the
		// connection's currClientId; replies for another account are ignored.
		if (MarketHelper.sameSymbol(dom.code, this.pendingSymbol)) {
			final boolean ok = dom.active;
			switch (dom.category.ordinal()) {
				// Account-data reply to setSymbol's request; a successful PriceBar goes to the
				// ticket as buying power.
				case 38: {
					if (ok) {
						PriceBar bp = (PriceBar) dom;
						if (null != this.ticketView) {
							this.ticketView.setBP(bp);
						}
					}
					break;
				}
				case 23: {
					// Stock-info reply to loadSymbol; a late reply for an earlier symbol fails
					// this match and is ignored.
					if (MarketHelper.isSameSecurity(dom.comment, this.pendingSymbol4)) {
						if (ok) {
							// Reload Quote Object
							final String symbol2 = MarketHelper.normalizeSymbol(dom.getFirstTag(), Market.None, 2);
							Quote q2 = this.quoteStore.getQuote(symbol2, dom.active);
							this.setQuote(q2);
							// lastSymbol comes from the bound quote, so a missing quote leaves it
							// null and the next loadSymbol call will not be skipped.
							this.lastSymbol = (null != q2) ? q2.symbol : null;
							if (null != this.lastSymbol) {
								// orderInfo is reapplied after setQuote, so the prefill uses the
								// newly bound instrument.
								if (null != this.orderInfo && null != this.ticketView) {
									this.ticketView.applyOrder(this.orderInfo);
								}
								if (MarketHelper.isMarketEnabled(this.lastSymbol)) {
									// pendingText is what onSubscribed compares against before it
									// calls setSymbol.
									this.pendingText = this.lastSymbol;
									this.dispatchSymbolTextRaw(this.pendingText, 2);
								}
							}
						} else {
							AlertDialogs.showInvalidSymbol(dom.comment);
						}
						// Success or failure, the buffer and pending marker are cleared and the
						// overlay is hidden, so the next load can proceed.
						this.orderInfo = null;
						this.pendingSymbol4 = null;
						this.setOverlayShown(false);
					}
					break;
				}
				case 2: {
					// Order reply; with confirmOrders on, the confirm view gets it too.
					if (this.connection.confirmOrders) { // forward the reply to the confirm view
						if (null != this.presenter) this.presenter.onSettingChanged(dom);
					}
					// A successful reply empties the ticket; a failed one keeps the entered
					// values.
					if (dom.active) {
						this.orderInfo = null; // clear current order buffer
						if (null != this.ticketView) this.ticketView.applyOrder(null);
					}
					this.pendingOrder = null;
					this.setOverlayShown(false);
					break;
				}
				case 8: {
					// The presenter gets the quote first and then the reply, and DelayedUpdateTask
					// mode 0 runs afterward on the UI thread.
					if (ok) { // new order
						this.presenter.onDataChanged(this.quote, false);
						this.presenter.onDataChanged(dom, false);
						MarketHelper.runOnUi(new DelayedUpdateTask(this, 0));
					} else {
						// A failed new order shows the reply's subtitle and note under the
						// new-order title.
						String ocn = MarketHelper.getString2(StringIds.TT_NEW_ORDER);
						AlertDialogs.showMessageWithTitle(ocn, dom.subtitle, dom.note, true);
					}
					this.setOverlayShown(false);
					break;
				}
			}
		}
	}

	@Override
	public final void showOrder(Order2 order) {
		// The order id travels in the event payload. Amend (listener 1) is offered only when both
		// allowAmendOrCancel and allowAmend are set, cancel (listener 2) only when
		// allowAmendOrCancel is set, and listener 0 is always passed; null takes the place of a
		// disallowed action.
		Event event = new Event();
		event.payload = order.orderId;
		String text = order.orderRefNo;
		boolean active = order.allowAmendOrCancel;
		AlertDialogs.showOrderMenu(text,
				active && order.allowAmend ? new OrderActionClickListener(this, event, 1) : null,
				active ? new OrderActionClickListener(this, event, 2) : null,
				new OrderActionClickListener(this, event, 0));
	}

	@Override
	public final void reload() {
		// Resends with true as the first argument, which makes sendOrderRequest call
		// placeOrderRequest with false; the overlay is hidden again if no request could be built.
		if (null != this.pendingOrder) {
			this.setOverlayShown(true);
			if (!this.sendOrderRequest(true, this.pendingOrder)) {
				this.setOverlayShown(false);
			}
		} else {
			this.hideOverlay(true);
		}
	}

	@Override
	public final void onRetry() {}

	@Override
	public final void onRefreshEvent(Boolean isStart) {
		isStart.booleanValue();
	}

	@Override
	public final void onLayoutChanged(Language lang) {
		// Every view is null-checked because the language can change before onCreateView or after
		// onDestroyView.
		this.updateTitleWidth();
		if (null != this.viewHolder.orderQueueView) ((OrderQueueView) this.viewHolder.orderQueueView).applyLabels(lang);
		if (null != this.ticketView) {
			this.ticketView.applyLabels(lang);
		}
		if (null != this.viewHolder.btnPosition) ((Button) this.viewHolder.btnPosition).setText(StringIds.BTN_POSITION);
		if (null != this.viewHolder.btnOrderbook) ((Button) this.viewHolder.btnOrderbook).setText(StringIds.BTN_ORDERBOOK);
		if (null != this.viewHolder.quoteMiniView) ((UCQuoteTopMiniView) this.viewHolder.quoteMiniView).onNameUpdate(lang);
	}

	@Override
	public final void onScaleChanged(float scaleFactor) {
		// Only the mini quote and the ticket take the scale factor.
		if (null != this.viewHolder.quoteMiniView) {
			((UCQuoteTopMiniView) this.viewHolder.quoteMiniView).applyFontSizes(scaleFactor);
		}
		if (null != this.ticketView) {
			this.ticketView.applyFontSizes(scaleFactor);
		}
	}

	@Override
	public final void onReadyChanged() {
		if (null != this.viewHolder.compCtrl) ((CompositeCtrl) this.viewHolder.compCtrl).invalidatePanels();
	}

	@Override
	public final void onEditCancelled() {}

	@Override
	public final void onStateChanged(Theme ctrl) {
		super.onStateChanged(ctrl);
		View root = (ViewGroup) this.headerViews.c;
		if (null != root) {
			root.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
		}
		if (null != this.viewHolder.viewTitle) {
			// Popup mode uses a flat theme color for the title bar, and full mode uses the themed
			// title image.
			if (isPopupMode) ((RelativeLayout) this.viewHolder.viewTitle).setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
			else {
				((RelativeLayout) this.viewHolder.viewTitle).setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE));
			}
		}
		if (null != this.viewHolder.imgTitleTop) {
			((ImageView) this.viewHolder.imgTitleTop).setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP));
		}
		if (null != this.viewHolder.btnBack) {
			((CustImageButton) this.viewHolder.btnBack).setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK));
		}
		if (null != this.viewHolder.btnPosition) ((Button) this.viewHolder.btnPosition).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
		if (null != this.viewHolder.btnOrderbook) ((Button) this.viewHolder.btnOrderbook).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));

		if (null != this.viewHolder.btnPeriodInfo) StringUtils.setButtonImages((ImageButton) this.viewHolder.btnPeriodInfo,
				MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_INFO_N),
				MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_INFO_H), 0);

		if (null != this.viewHolder.compCtrl) ((CompositeCtrl) this.viewHolder.compCtrl).applyTheme();
		if (null != this.viewHolder.orderQueueView) ((OrderQueueView) this.viewHolder.orderQueueView).applyColors(ctrl);
		if (null != this.ticketView) {
			this.ticketView.applyColorTheme(ctrl);
		}
		if (null != this.viewHolder.quoteMiniView) {
			((UCQuoteTopMiniView) this.viewHolder.quoteMiniView).onThemeChanged(ctrl);
		}
	}

	// PortfolioEvent handlers
	@Override
	public final void onPositionSelected(StockHolding stock) {
		// The holding's code is normalized with its own market; DelayedUpdateTask mode 4 then runs
		// on the UI thread.
		Market xgg = stock.market;
		this.loadSymbol(MarketHelper.normalizeSymbol(stock.marketCode, xgg, 2), false);
		MarketHelper.runOnUi(new DelayedUpdateTask(this, 4));
	}

	@Override
	public final void onQuoteUpdate(OrderQueueEntry entry) {
		// A tapped queue entry fills all three price slots with its single price and its side,
		// with -1 and false as the last two arguments.
		if (null == entry) return;
		if (null != this.ticketView) {
			boolean buySide = entry.buySide;
			double price = entry.price;
			this.ticketView.applyOrderValues(buySide, price, price, price, -1L, false);
		}
	}

	@Override
	public final void onPanelResized(View view, int height) {
		// The ticket panel is never shorter than 330: a request of 200 becomes 330, while 500
		// stays 500.
		if (null != this.ticketView) {
			((CompositeCtrl) this.viewHolder.compCtrl).setPanelHeight(Math.max(330, height), this.ticketView);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater infl, ViewGroup parent, Bundle state) {
		// Popup mode inflates the mx_ layout variant; the same ViewIds are looked up in either
		// layout.
		int rs = isPopupMode ? LayoutIds.mx_ticket_equity_view_ctrl : LayoutIds.ticket_equity_view_ctrl;
		View v = infl.inflate(rs, parent, false);
		// headerViews.c holds the root view, which onViewCreated detaches panels from and
		// onStateChanged recolors.
		this.headerViews.c = (ViewGroup) v;
		// Initialize widgets
		this.viewHolder.imgTitleTop = (ImageView) v.findViewById(ViewIds.imgTitleTop);
		this.viewHolder.viewTitle = (RelativeLayout) v.findViewById(ViewIds.viewTitle);
		this.viewHolder.btnBack = (CustImageButton) v.findViewById(ViewIds.btnBack);
		this.viewHolder.btnSearch = (CustImageButton) v.findViewById(ViewIds.btnSearch);
		this.viewHolder.btnPeriodInfo = (ImageButton) v.findViewById(ViewIds.btnPeriodInfo);

		this.viewHolder.lblExchange = (TextView) v.findViewById(ViewIds.lbl_Exchg);
		this.viewHolder.lblName = (TextView) v.findViewById(ViewIds.lbl_Name);
		this.viewHolder.lblSymbol = (TextView) v.findViewById(ViewIds.lbl_Symbol);

		this.viewHolder.compCtrl = (CompositeCtrl) v.findViewById(ViewIds.compCtrl);
		this.viewHolder.viewBottomPanel = (RelativeLayout) v.findViewById(ViewIds.viewBottomPanel);
		this.viewHolder.btnPosition = (Button) v.findViewById(ViewIds.btnPosition);
		this.viewHolder.btnOrderbook = (Button) v.findViewById(ViewIds.btnOrderbook);

		this.viewHolder.viewPager = (ViewPager2) v.findViewById(ViewIds.viewPager);
		this.viewHolder.pageIndicator = (CustPageIndicator) v.findViewById(ViewIds.pageCtrl);

		this.viewHolder.orderQueueView = (OrderQueueView) v.findViewById(ViewIds.orderqueueView);
		this.viewHolder.quoteMiniView = (UCQuoteTopMiniView) v.findViewById(ViewIds.viewQuoteMini);
		return v;
	}

	/**
	 * Stores the account id as pendingSymbol and rebinds the ticket. Position and orderbook views
	 * exist only outside popup mode. A null or empty id skips the account-data request, which is
	 * how onPause unbinds.
	 */
	public final void setSymbol(String tzv) {
		this.pendingSymbol = tzv;
		if (null != this.ticketView) this.ticketView.bindInstrument(this.quote, tzv);
		if (!isPopupMode) {
			if (null != this.positionView) this.positionView.setDataContext(this.pendingSymbol);
			if (null != this.orderbookView) this.orderbookView.setDataContext(this.pendingSymbol);
		}
		if (null != this.pendingSymbol && !StringUtils.isNullOrEmpty(this.pendingSymbol)) {
			EquityEvent xcd = new EquityEvent(this.pendingSymbol);
			OrderRecord ook = new OrderRecord(this.pendingSymbol);
			ook.source = this.settings.accountType;
			ook.symbol = this.settings.defaultSymbol;
			// clientRef comes from pendingCode, so onSubscribed sets pendingCode before calling
			// this.
			ook.clientRef = MarketHelper.normalizeCode(this.pendingCode, 2);
			// Without a bound quote the exchange is empty and its id is 0.
			ook.exchange = (null != this.quote) ? this.quote.exchangeCode : "";
			ook.code = (null != this.quote) ? this.quote.exchangeId : (short) 0;
			Object req = RequestBuilder.orderRequest(ook);
			xcd.symbol = ook.clientRef;
			if (null != req) this.dispatchAccountData(req, xcd);
		}
	}

	@Override
	public final void onScrollToEnd() {}

	/**
	 * The presenter is unlinked both here and in onDestroyView, and either may run first. In popup
	 * mode it stays linked: its page replaces this ticket (RootTCViewCtrl P22), and its Confirm
	 * (parentFragment) and the root's close (controller) must outlive this ticket's views.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (null != this.presenter && !isPopupMode) {
			this.presenter.controller = null;
			this.presenter.parentFragment = null;
			this.presenter = null;
		}
	}

	/**
	 * Any index other than 0 or 1 is ignored, leaving the current tab in place.
	 */
	public final void selectTab(int i) {
		if (i != 0 && i != 1) return;
		this.tabIndex = i;
		// DelayedUpdateTask mode 1 runs on the UI thread after the tab change.
		MarketHelper.runOnUi(new DelayedUpdateTask(this, 1));
		if (null != this.orderbookView) {
			this.orderbookView.onSelectionChanged(false); // clear selected item
			this.orderbookView.refresh();
		}
		if (null != this.positionView) {
			this.positionView.onSelectionChanged(false); // clear selected item
			this.positionView.refresh();
		}
		// Tab 0 rebuilds from holdings and tab 1 from orders, matching updateOrderList's tab
		// checks.
		this.updateOrderList(this.tabIndex == 0 ? QuoteField.StockHoldings : QuoteField.Orders, this.marketData);
	}

	@Override
	public final void placeOrder(OrderRecord ook) {
		// The order is kept before sending so reload can resend it. Its key becomes the account
		// id, which sendOrderRequest copies into clientId.
		this.pendingOrder = ook;
		ook.clientRef = (null != this.quote) ? MarketHelper.normalizeCode(this.quote.symbol, 2) : null;
		this.pendingOrder.key = this.pendingSymbol;
		this.setOverlayShown(true);
		// With confirmOrders on, false is passed, which selects placeOrderRequest with true.
		// Otherwise true is passed, which selects it with false.
		boolean b = this.sendOrderRequest(!this.connection.confirmOrders, this.pendingOrder);
		if (!b) {
			this.setOverlayShown(false);
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		this.isDestroyed = false;
		// The composite control held every panel of this view and is released with it.
		if (null != this.viewHolder.compCtrl) {
			((CompositeCtrl) this.viewHolder.compCtrl).release();
		}
		if (null != this.ticketView) {
			// ticketView, helper, the list views and the adapter are set to null so onViewCreated,
			// which creates each only when null, builds new ones and adds them to the new
			// composite control.
			this.ticketView.listener = null;
			this.ticketView = null;
		}
		if (null != this.presenter && !isPopupMode) {
			this.presenter.controller = null;
			this.presenter.parentFragment = null;
			this.presenter = null;
		}
		if (null != this.helper) {
			this.helper.controller = null;
			this.helper = null;
		}
		if (!isPopupMode) { // release listeners
			if (null != this.positionView) {
				this.positionView.listener = null;
				this.positionView = null;
			}
			if (null != this.orderbookView) {
				this.orderbookView.listener = null;
				this.orderbookView = null;
			}
			if (null != this.pagerAdapter) {
				this.pagerAdapter = null;
			}
			ViewPager2 pager = (ViewPager2) this.viewHolder.viewPager;
			if (null != pager) {
				PageChangeCallback callback = (PageChangeCallback) this.viewHolder.pageChangeCallback;
				if (null != callback) {
					// Undoes the callback registration made in onViewCreated. The field is cleared
					// so the next onViewCreated creates a new callback.
					pager.unregisterOnPageChangeCallback(callback);
					this.viewHolder.pageChangeCallback = null;
				}
				((ViewPager2) this.viewHolder.viewPager).removeAllViews();
				((ViewPager2) this.viewHolder.viewPager).setAdapter(null);
			}
		}
	}

	public final void loadSymbol(String tzv, boolean refresh) {
		// The ticket is prefilled even when the symbol is empty and nothing is requested.
		if (null != this.ticketView) this.ticketView.applyOrder(this.orderInfo);
		if (StringUtils.isNullOrEmpty(tzv)) {
			return;
		}
		ModuleRegistry registry = ModuleRegistry.getInstance();
		short scope = (short) 0;
		if (!StringUtils.isNullOrEmpty(tzv)) {
			// trading permission check
			check: {
				boolean allowed;
				if (scope == (short) 4) {
					allowed = ModuleRegistry.allowedSymbols.contains(tzv);
				} else {
					// The market check applies only when the registry restricts markets and the
					// symbol is qualified; otherwise the check block is left without a message.
					if (!MarketHelper.isQualifiedSymbol(tzv) || !registry.restrictMarkets) {
						break check;
					}
					Market exg = MarketHelper.getExchange(tzv);
					allowed = ModuleRegistry.allowedMarkets.contains(exg);
				}
				// A disallowed market shows the not-allowed message and stops before any request
				// or overlay change.
				if (!allowed) {
					String sym1 = AlertDialogs.formatSymbolWithCode(tzv);
					AlertDialogs.showMessage(MarketHelper.getString2(StringIds.MSG_NOT_ALLOW_TRADE), sym1);
					return;
				}
			}
			String sym1 = MarketHelper.normalizeSymbol(tzv, Market.None, 2);
			// For example, if lastSymbol and the new symbol normalize to the same security and
			// refresh is false, nothing is requested and the overlay is left as it is.
			if (refresh || !MarketHelper.isSameSecurity(this.lastSymbol, sym1)) {
				this.pendingSymbol4 = tzv;
				// pendingText is cleared so a late subscription for the previous symbol cannot
				// match in onSubscribed.
				this.pendingText = null;
				this.setOverlayShown(true);
				String requested = this.pendingSymbol4;
				// No request is sent until pendingSymbol holds an account id, which onResume
				// supplies.
				if (!StringUtils.isNullOrEmpty(requested) && !StringUtils.isNullOrEmpty(this.pendingSymbol)) {
					String code = MarketHelper.normalizeCode(requested, 2);
					Market exg = MarketHelper.getExchange(requested);
					Object req = RequestBuilder.stockInfoRequest(code, exg, this.settings.accountType);
					if (null != req) {
						EquityEvent xcd = new EquityEvent(this.pendingSymbol);
						xcd.symbol = requested;
						xcd.market = exg;
						this.dispatchAccountData(req, xcd);
						// Returning here keeps the overlay up until the category-23 reply hides
						// it.
						return;
					}
				}
				// No request could be built, so the overlay and in-flight marker are undone.
				this.setOverlayShown(false);
				this.pendingSymbol4 = null;
			}
			return;
		}
		String sym1 = AlertDialogs.formatSymbolWithCode(tzv);
		AlertDialogs.showMessage(MarketHelper.getString2(StringIds.MSG_NOT_ALLOW_TRADE), sym1);
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}

	public final boolean sendOrderRequest(boolean isDemo, OrderRecord ook) {
		boolean uj = false;
		// Returns false for a null order or when the builder yields no request, and true once a
		// request is dispatched.
		if (null == ook) return false;
		Object req = isDemo ? RequestBuilder.placeOrderRequest(false, ook)
		                    : RequestBuilder.placeOrderRequest(true, ook);
		if (null != req) {
			EquityEvent obi = new EquityEvent((String) ook.key);
			// The order replies read the order back from clientId, stockCode, buy, qty, rawPrice
			// and orderType.
			obi.clientId = (String) ook.key;
			obi.marketCode = ook.code;
			obi.market = ook.orderSide;
			// Several fields are doubled: clientRef is copied into both symbol and stockCode, and
			// sequence into both qty and quantity; closed is true if the order was cancelled or
			// rejected.
			obi.symbol = obi.stockCode = ook.clientRef;
			obi.rawPrice = obi.price = ook.price;
			obi.avgPrice = ook.avgPrice;
			obi.stopPrice = ook.stopPrice;
			obi.qty = obi.quantity = ook.sequence;
			obi.orderType = obi.remark = ook.remark;
			obi.buy = obi.open = ook.open;
			obi.closed = ook.cancelled || ook.rejected;
			obi.time = ook.time;
			this.dispatchAccountData(req, obi);
			uj = true; // success
		}
		return uj;
	}

	public final void updateQuantityLimits() {
		// Works out how many order-queue rows to show. With no quote the symbol counts as
		// path-like, giving 1 row, and US-compatible exchanges also get 1. Otherwise JP and TW get
		// 0, and PM gets 5. SSE and SZSE get 5 when mainland depth is not supported; when it is,
		// they keep 1. An unknown exchange gets 5, and any other exchange gets 10.
		Market exg = (null != this.quote) ? MarketHelper.getExchange(this.quote.symbol) : Market.None;
		boolean faC = ModuleRegistry.isCompactMode();
		boolean l0l = ModuleRegistry.supportsMainlandDepth();
		boolean oex0 = l0l && (exg == Market.SSE || exg == Market.SZSE);
		boolean j0 = (null != this.quote) ? MarketHelper.isPathLike(this.quote.symbol) : true;
		int numRows = 1;
		if (!j0 && !oex0 && !MarketHelper.isCompatibleExchange(Market.US, exg)) {
			if (exg == Market.JP || exg == Market.TW) {
				numRows = 0;
			} else if (exg == Market.PM || exg == Market.SSE || exg == Market.SZSE) {
				numRows = 5;
			} else {
				numRows = exg == Market.None ? 5 : 10;
			}
		}
		// Example: 10 rows gives toPixels(240) times 1.4; in compact mode the height is 0.
		int tvk = !faC ? (int) (MarketHelper.appSettings.toPixels(numRows * 20 + 40) * 1.4) : 0;
		MarketHelper.runOnUi(new OrderQueueUpdateTask(this, faC, numRows, tvk));
	}

	@Override
	public final void onPause() {
		super.onPause();
		QuoteField kod = QuoteField.CurrClientID;
		// Both subscriptions made in onResume are undone, so no updates arrive while paused.
		this.connection.unsubscribe(this, kod);
		this.marketData.unsubscribeAll(this);
		if (!StringUtils.isNullOrEmpty(this.pendingCode)) {
			this.dispatchSymbolRequest(this.pendingCode, 2);
			this.pendingCode = null;
		}
		// The ticket's current order is saved with lastSymbol as its symbol, so onResume reloads
		// it.
		if (null != this.ticketView && !StringUtils.isNullOrEmpty(this.lastSymbol)) {
			this.orderInfo = this.ticketView.getOrder();
			this.symbol = this.orderInfo.symbol = this.lastSymbol;
		}
		// lastSymbol is cleared so the load in onResume is not skipped as the same security, which
		// matters in popup mode where refresh is false.
		this.lastSymbol = null;
		if (isPopupMode) this.setQuote(null);
		else {
			this.setSymbol(null);
		}
	}

	public final void resetRequestedFields() {
		// Locks the list because refreshAllFields iterates it under the same lock; the list is
		// rebuilt to exactly Symbol, LongName and UdrlySymbol.
		synchronized (this.requestedFields) {
			if (this.requestedFields.size() > 0) this.requestedFields.clear();
			this.requestedFields.add(QuoteField.Symbol);
			this.requestedFields.add(QuoteField.LongName);
			this.requestedFields.add(QuoteField.UdrlySymbol);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Whether a period-info URL exists is passed to UiUpdateTask.
		boolean hasList = !StringUtils.isNullOrEmpty(this.tradeState.periodInfoUrl());
		MarketHelper.runOnUi(new UiUpdateTask(this, hasList, 0));
		TradeState bdb = this.connection;
		// Binding the connection's current client id here also supplies the pendingSymbol that
		// loadSymbol needs.
		this.setSymbol(bdb.currClientId);
		bdb.subscribe(this, QuoteField.CurrClientID);
		// register for orderbook and holdings updates
		DataSource ds = this.marketData;
		ds.subscribe(this, QuoteField.Orders);
		ds.subscribe(this, QuoteField.StockHoldings);
		this.selectTab(this.tabIndex);
		// load order info
		String symbol1 = !StringUtils.isNullOrEmpty(this.symbol) ? this.symbol : !StringUtils.isNullOrEmpty(this.lastSymbol) ? this.lastSymbol : null;
		boolean refresh = (!isPopupMode == true);
		this.loadSymbol(symbol1, refresh);
	}

	public final void setQuote(Quote srv) {
		// The old quote is unsubscribed and any leftover pendingCode is released before the new
		// quote is bound; a null argument only unbinds.
		DataSource pD = this.quote;
		if (null != pD) {
			pD.unsubscribeAll(this);
			this.quote = null;
			if (!StringUtils.isNullOrEmpty(this.pendingCode)) {
				this.dispatchSymbolRequest(this.pendingCode, 2);
				this.pendingCode = null;
			}
		}
		if (null != srv) {
			this.quote = srv;
			this.resetRequestedFields();
			this.quote.subscribeAll(this, this.requestedFields);
		}
		// Labels, queue depth and dependent views are refreshed even when unbinding, so a null
		// quote blanks them.
		this.refreshAllFields();
		this.updateQuantityLimits();
		if (null != this.viewHolder.orderQueueView) ((OrderQueueView) this.viewHolder.orderQueueView).setDataContext(this.quote);
		if (null != this.ticketView) this.ticketView.bindInstrument(this.quote, this.pendingSymbol);
		if (null != this.viewHolder.quoteMiniView) {
			((UCQuoteTopMiniView) this.viewHolder.quoteMiniView).setDataContext(this.quote);
		}
	}

	@Override
	public final void onEvent(DataSource pD, QuoteField dt) {
		// Store events rebuild the symbol list, and quote events update the labels.
		super.onEvent(pD, dt);
		if (pD instanceof DataStore) {
			this.updateOrderList(dt, (DataStore) pD);
		} else if (pD instanceof Quote) {
			this.updateField(dt, (Quote) pD);
		}
	}

	public final void updateField(QuoteField dt, Quote pD) {
		// Only ordinals 193 and 189 change anything; every other field is ignored.
		if (dt.equals(QuoteField.None) || null == pD) return;
		String code = pD.symbol;
		switch (dt.ordinal()) {
			case 193: { // name label
				AppSettings cfz = this.settings;
				String t = pD.getName(cfz.language);
				// Name fallback: the quote's name in the app language, then the stock info's
				// localized name with English as the backup, and finally an empty string.
				if (StringUtils.isNullOrEmpty(t)) {
					StockInfo inT = this.connection.findStockInfo(code);
					if (null != inT) {
						t = inT.localizedNames.resolve(cfz.language, Language.English);
					} else {
						t = "";
					}
				}
				postTextUpdate(this.viewHolder.lblName, t);
				boolean hasList = !StringUtils.isNullOrEmpty(this.tradeState.periodInfoUrl());
				MarketHelper.runOnUi(new UiUpdateTask(this, hasList, 0));
				break;
			}
			case 189: { // symbol and exchange labels
				// The exchange is derived from the code itself and drives both the formatted code
				// and the styled exchange label.
				Market exg = MarketHelper.getExchange(code);
				String tzv = DisplayFormats.formatStockCode(code, exg);
				postTextUpdate((TextView) this.viewHolder.lblSymbol, tzv);
				String exgName = DisplayFormats.marketButtonLabel(exg, false);
				postTextWithStatus((TextView) this.viewHolder.lblExchange, exgName, StyleType.Exchange, exg);
				break;
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	/**
	 * Orders (162) are collected only on tab 1 and holdings (165) only on tab 0, for the current
	 * account. Symbols are deduplicated. The list is always posted, so an empty list clears the
	 * view.
	 */
	public final void updateOrderList(QuoteField dt, DataStore pD) {
		if (dt == QuoteField.None) return;
		if (null == pD) return;
		ArrayList<String> aoa = new ArrayList<String>();
		int c1 = dt.ordinal();
		switch (c1) {
			case 162: {
				if (this.tabIndex == 1) {
					ArrayList<String> bog = pD.getOrderIds(false, false);
					if (bog.size() > 0) {
						for (String aE : bog) {
							Order2 adn = pD.getOrder(aE, false, false, false);
							if (null != adn) {
								// Format 3 when the core is ready, otherwise 2; both branches use
								// the same rule, so duplicates compare as identical strings.
								String tzv = MarketHelper.normalizeSymbol(adn.stockCode, adn.market, this.isCoreReady() ? 3 : 2);
								if (!aoa.contains(tzv)) aoa.add(tzv);
							}
						}
					}
				}
				break;
			}
			default: {
				break;
			}
		}
		if (c1 == 165) {
			if (this.tabIndex == 0) {
				// Positions are looked up for the current account id.
				ArrayList<SecurityId> muu = pD.getStockPositions(this.pendingSymbol);
				if (null != muu && muu.size() > 0) {
					for (SecurityId r7 : muu) {
						StockHolding son = pD.getStockHoldingFor(r7, false);
						if (null != son) {
							Market xgg = son.market;
							int format = this.isCoreReady() ? 3 : 2;
							String tzv = MarketHelper.normalizeSymbol(son.marketCode, xgg, format);
							if (!aoa.contains(tzv)) aoa.add(tzv);
						}
					}
				}
			}
		}
		MarketHelper.post(new SymbolListTask(this, 17, aoa));
	}

	@Override
	public final void onNavigateBack() {}

	@Override
	public final void onStop() {
		super.onStop();
	}

	public final void refreshAllFields() {
		// With no quote an empty Quote(null) is used, so every label is overwritten instead of
		// updateField returning on null.
		this.isPendingRefresh = false;
		Quote pD = this.quote;
		if (null == pD) pD = new Quote(null);
		synchronized (this.requestedFields) {
			for (QuoteField dt : this.requestedFields) {
				this.updateField(dt, pD);
			}
		}
		// DelayedUpdateTask mode 2 runs on the UI thread after the labels are posted.
		MarketHelper.runOnUi(new DelayedUpdateTask(this, 2));
	}

	@Override
	public final void onReset() {}

	@Override
	public final void onViewCreated(View v, Bundle state) {
		super.onViewCreated(v, state);
		// Listener indices 0 to 4 are position, orderbook, back, search and period info.
		if (null != this.viewHolder.btnPosition) {
			((Button) this.viewHolder.btnPosition).setOnClickListener(new ActionClickListener(this, 0));
		}
		if (null != this.viewHolder.btnOrderbook) {
			((Button) this.viewHolder.btnOrderbook).setOnClickListener(new ActionClickListener(this, 1));
		}
		if (null != this.viewHolder.btnBack) {
			((CustImageButton) this.viewHolder.btnBack).setOnClickListener(new ActionClickListener(this, 2));
		}
		if (null != this.viewHolder.btnSearch) {
			((CustImageButton) this.viewHolder.btnSearch).setOnClickListener(new ActionClickListener(this, 3));
		}
		if (null != this.viewHolder.btnPeriodInfo) {
			((ImageButton) this.viewHolder.btnPeriodInfo).setOnClickListener(new ActionClickListener(this, 4));
		}
		// detach views from the root container; they are added to the composite control below
		final android.support.v4.media.c_2 ctx = this.headerViews;
		// Android lets a view have only one parent, so these views must leave the root before
		// addPanel adds them to the composite control.
		if (null != this.viewHolder.orderQueueView) {
			((ViewGroup) ctx.c).removeView((OrderQueueView) this.viewHolder.orderQueueView);
		}
		if (null != this.viewHolder.viewBottomPanel) {
			((ViewGroup) ctx.c).removeView((RelativeLayout) this.viewHolder.viewBottomPanel);
		}
		if (null != this.viewHolder.viewPager) {
			((ViewGroup) ctx.c).removeView((ViewPager2) this.viewHolder.viewPager);
		}
		if (null != this.viewHolder.compCtrl) {
			((CompositeCtrl) this.viewHolder.compCtrl).setFragmentManager(this.getChildFragmentManager());
			CompositeCtrl comp = (CompositeCtrl) this.viewHolder.compCtrl;
			comp.mode = 2;
			comp.listener = this;
		}
		// The order queue panel appears only outside popup mode, and its row count is set before
		// it is bound to the quote.
		if (!isPopupMode) {
			if (null != this.viewHolder.orderQueueView) {
				((OrderQueueView) this.viewHolder.orderQueueView).setHeaderVisible(true);
				OrderQueueView queueView = (OrderQueueView) this.viewHolder.orderQueueView;
				queueView.parent = this;
				((CompositeCtrl) this.viewHolder.compCtrl).addPanel(queueView);
				this.updateQuantityLimits();
				((OrderQueueView) this.viewHolder.orderQueueView).setDataContext(this.quote);
			}
		}
		// Views kept from an earlier view cycle are not recreated; onDestroyView sets them to null
		// so they are rebuilt here.
		if (null == this.ticketView) {
			this.ticketView = new UCTicketEquityInputView(this.requireContext());
			this.ticketView.listener = this; // bind event listener
			((CompositeCtrl) this.viewHolder.compCtrl).addPanel(this.ticketView);
		}
		if (null != this.viewHolder.quoteMiniView) {
			UCQuoteTopMiniView miniView = (UCQuoteTopMiniView) this.viewHolder.quoteMiniView;
			miniView.mode = 1;
			MarketHelper.runOnUi(new QuoteTopTask(miniView, 1));
		}
		// The confirm and browser fragments are linked back to this fragment as controller;
		// onDestroyView and onDestroy unlink them.
		if (null == this.presenter) {
			this.presenter = new EquityConfirmFragment();
			this.presenter.controller = this;
			this.presenter.parentFragment = this;
		}
		if (null == this.helper) {
			this.helper = new BrowserFragment();
			this.helper.controller = this;
		}
		if (!isPopupMode) {
			if (null != this.viewHolder.viewBottomPanel) {
				((CompositeCtrl) this.viewHolder.compCtrl).addPanel((RelativeLayout) this.viewHolder.viewBottomPanel);
			}
		}
		// Positions and orderbook are added as overlays and also as pager pages, only outside
		// popup mode.
		if (!isPopupMode && null == this.positionView) {
			this.positionView = new PositionView(this.activity);
			this.positionView.listener = this;
			((CompositeCtrl) this.viewHolder.compCtrl).addOverlay(this.positionView);
		}
		if (!isPopupMode && null == this.orderbookView) {
			this.orderbookView = new OrderbookView(this.activity);
			this.orderbookView.listener = this;
			((CompositeCtrl) this.viewHolder.compCtrl).addOverlay(this.orderbookView);
		}
		if (!isPopupMode && this.viewHolder.viewPager != null) {
			if (null == this.pagerAdapter) {
				this.pagerAdapter = new PageViewAdapter(this.activity);
				this.pagerAdapter.addPage(this.positionView);
				this.pagerAdapter.addPage(this.orderbookView);
			}
			if (null == this.viewHolder.pageChangeCallback) {
				this.viewHolder.pageChangeCallback = new androidx.viewpager2.adapter.a_2(15, this);
			}
			ViewPager2 pager = (ViewPager2) this.viewHolder.viewPager;
			pager.setAdapter(this.pagerAdapter);
			// With two pages the limit is 1, keeping both pages created off screen.
			pager.setOffscreenPageLimit(this.pagerAdapter.getItemCount() - 1);
			// The page is selected before the callback is registered, so that callback is not told
			// about this programmatic selection.
			pager.setCurrentItem(this.tabIndex); // sync selection with view pager
			pager.registerOnPageChangeCallback((PageChangeCallback) this.viewHolder.pageChangeCallback);
			((CompositeCtrl) this.viewHolder.compCtrl).addPanel(pager);
		}
		if (!isPopupMode && null != this.viewHolder.pageIndicator) {
			CustPageIndicator indicator = (CustPageIndicator) this.viewHolder.pageIndicator;
			indicator.setItemCount(this.pagerAdapter.getItemCount());
			indicator.updateVisibility(false);
			indicator.setItemDrawable(MarketHelper.getThemeResourceId(ColorRes.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
			indicator.setItemSelected(this.tabIndex);
		}
		// Panels are laid out once all of them are added, and the labels are filled from whatever
		// quote is bound.
		if (null != this.viewHolder.compCtrl) ((CompositeCtrl) this.viewHolder.compCtrl).layoutPanels();
		this.refreshAllFields();
	}
}
