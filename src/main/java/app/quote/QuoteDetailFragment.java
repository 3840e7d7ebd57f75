/*
 * Shows the detail view of one quote: it inflates the layout, gathers the child views into a
 * holder, subscribes to the bound quote for a fixed field list and redraws labels as field events
 * arrive. A quote handed in through setData or onDataChanged waits in pendingQuote and is bound in
 * t1, or at once when onDataChanged gets a true flag and i1() holds. bindQuote is the one path
 * that switches subscriptions, picks pair-view modes from the quote's kind and pushes the quote
 * into every child view. Order-queue and symbol taps become routed events, and theme or language
 * changes are forwarded to the child views.
 */
package app.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.banner.QuoteHolder;
import app.base.DataSource;
import app.base.UiUpdateRunnable;
import app.base.UiUpdateRunnable2;
import app.base2.WorkspaceFragment;
import app.control.ControlListener;
import app.event.EquityEvent;
import app.event.Event;
import app.lang.Language;
import app.data.OrderQueueEntry;
import app.model2.Quote;
import app.quoteview.QuoteActionListener;
import app.resources.AppBaseDelegate;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.types.AccountAction;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;
import app.ui.summary.ViewClickListener;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.tcworkspace.info.quote.QuoteTCPairView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerCodeView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogMiniView;
import com.taltelin.mobilecore.uicomponent.wsview.UCWntLinkView;

import java.util.ArrayList;

public class QuoteDetailFragment extends WorkspaceFragment implements
	 ControlListener, QuoteActionListener, OtpUiTask {
	
	/**
	 * Currently subscribed quote; set and cleared only in bindQuote, which unsubscribes the old
	 * quote before replacing it.
	 */
	public Quote quote = null;
	
	/**
	 * Underlying quote looked up in quoteStore for the current quote's underlying symbol; it is
	 * reset on each UdrlySymbol update, so it stays null when the lookup fails.
	 */
	public Quote udrlyQuote = null;
	
	public boolean attached = false;
	
	
	/**
	 * Fields subscribed on the quote and redrawn on every bind; the same list object is refilled
	 * in place and is never replaced.
	 */
	public final ArrayList<QuoteField> fieldList = new ArrayList<QuoteField>();

	public final QuoteHolder views = new QuoteHolder();

	public static final int DEFAULT_MODE = 0;
	

	/**
	 * Last quote offered through onDataChanged or setData; anything that is not a Quote is stored
	 * as null, and binding that clears the view.
	 */
	public Quote pendingQuote = null;
	
	
	public QuoteDetailFragment() {
		// Local column list, filled but not used further
		final ArrayList<QuoteField> columns = new ArrayList<QuoteField>();
		// Fills fieldList here so that a first bindQuote(null), which skips initFieldList, still
		// redraws all nine fields from the empty placeholder.
		initFieldList();
		synchronized (columns) {
			if (columns.size() > 0) {
				columns.clear();
			}
			columns.add(QuoteField.Symbol);
			columns.add(QuoteField.Nominal);
			columns.add(QuoteField.PrevClose);
			columns.add(QuoteField.WntLink);
		}
	}
	

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Any of the lookups below can yield null if the layout lacks that id, so each later use
		// of the holder checks for null first.
		View ret = inflater.inflate(LayoutIds.quote_detail_view_ctrl, container, false);
		headerViews.c = (ViewGroup) ret;
		CompositeCtrl compCtrl = (CompositeCtrl) ret
				.findViewById(ViewIds.compCtrl);
		this.views.compCtrl = compCtrl;
		this.views.refreshLayout = (SwipeRefreshLayout) ret.findViewById(ViewIds.dragToRefresh);
		
		
		this.views.capLabel = (TextView) ret.findViewById(ViewIds.lblCap_AFEFF);
		this.views.nChgLabel = (TextView) ret.findViewById(ViewIds.lblVal_NChg);
		this.views.pChgLabel = (TextView) ret.findViewById(ViewIds.lblVal_PChg);
		this.views.priceLabel = (TextView) ret.findViewById(ViewIds.lblVal_Price);
		this.views.afeffLabel = (TextView) ret.findViewById(ViewIds.lblVal_AFEFF);
		
		
		this.views.newsLine1 = (TextView) ret.findViewById(ViewIds.lblVal_NewsLine1);
		this.views.newsLine2 = (TextView) ret.findViewById(ViewIds.lblVal_NewsLine2);
		this.views.newsLine3 = (TextView) ret.findViewById(ViewIds.lblVal_NewsLine3);
		this.views.newsLine4 = (TextView) ret.findViewById(ViewIds.lblVal_NewsLine4);

		
		this.views.expandBroker = (CustImageButton) ret.findViewById(ViewIds.btn_ExpandBroker);
		
		this.views.tlogMini = (UCTLogMiniView) ret.findViewById(ViewIds.tlogMiniView);
		
		this.views.orderQueue = (OrderQueueView) ret.findViewById(ViewIds.orderqueueview);
		
		this.views.bidBroker = (UCBrokerCodeView) ret.findViewById(ViewIds.viewBrokerBid);
		this.views.askBroker = (UCBrokerCodeView) ret.findViewById(ViewIds.viewBrokerAsk);
		
		this.views.wntLink = (UCWntLinkView) ret.findViewById(ViewIds.wntLinkView);
		
		this.views.pairLeft = (QuoteTCPairView) ret.findViewById(ViewIds.quotePairViewL);
		this.views.pairRight = (QuoteTCPairView) ret.findViewById(ViewIds.quotePairViewR);
		
		return ret;
	}

	
	
	/**
	 * Clears and refills the list under its own lock. The order matters because bindQuote redraws
	 * in this order: UdrlySymbol resolves the underlying before the price fields, and Nominal
	 * writes the price text before NetChg restyles that same label.
	 */
	public final void initFieldList() {
		synchronized (this.fieldList) {
			if (this.fieldList.size() > 0) {
				this.fieldList.clear();
			}
			
			this.fieldList.add(QuoteField.UdrlySymbol);
			
			this.fieldList.add(QuoteField.Nominal);
			this.fieldList.add(QuoteField.NetChg);
			this.fieldList.add(QuoteField.PctChg);
			
			this.fieldList.add(QuoteField.NewsLine1);
			this.fieldList.add(QuoteField.NewsLine2);
			this.fieldList.add(QuoteField.NewsLine3);
			this.fieldList.add(QuoteField.NewsLine4);
			this.fieldList.add(QuoteField.AFEFundFlow);
		}
	}

	
	
	
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		
		CustImageButton expandbtn = (CustImageButton) this.views.expandBroker;
		if (expandbtn != null) {
			expandbtn.setOnClickListener(new ViewClickListener(19, this));
		}
		
		
		CompositeCtrl compCtrl = (CompositeCtrl) this.views.compCtrl;
		if (compCtrl != null) {
			// This fragment becomes the composite control's listener here; p1 clears it again.
			compCtrl.setFragmentManager(Y0());
			((CompositeCtrl) this.views.compCtrl).autoExpand = false;
			compCtrl.setRefreshLayout((SwipeRefreshLayout) this.views.refreshLayout, true);
			((CompositeCtrl) this.views.compCtrl).listener = this;
		}
		
		
		OrderQueueView queueView = (OrderQueueView) this.views.orderQueue;
		if (queueView != null) {
			queueView.showAskButton = true;
			// The queue header is shown only for paid-tier users; with no application delegate it
			// stays hidden.
			boolean flag = false;
			final AppBaseDelegate app = this.application;
			if (app != null) {
				flag = app.uiManager.isPaidTier();
			}
			queueView.setHeaderVisible(flag);
			((OrderQueueView) this.views.orderQueue).parent = this;
		}

		if (this.views.wntLink != null) {
			((UCWntLinkView) this.views.wntLink).listener = this;
		}

		// Binding null resets every child view to the empty state; if a quote is still subscribed
		// from an earlier view, it is unsubscribed here, and t1 later binds pendingQuote.
		bindQuote(null);
		CompositeCtrl comp = (CompositeCtrl) this.views.compCtrl;
		if (comp != null) {
			comp.reload();
		}

	}
	

	
	
	@Override
	public final void p1() {
		// The composite control is released and the listeners set in onViewCreated are dropped
		// before the superclass teardown, so neither view keeps calling back into this fragment.
		CompositeCtrl comp = (CompositeCtrl) this.views.compCtrl;
		if (comp != null) {
			comp.release();
			comp.listener = null;
		}
		if (this.views.wntLink != null) {
			((UCWntLinkView) this.views.wntLink).listener = null;
		}
		super.p1();
	}


	public final void bindQuote(Quote data) {
		final DataSource oldquote = this.quote;
		final ArrayList<QuoteField> fields = this.fieldList;
		// Reference comparison: binding the same quote again keeps the existing subscription but
		// still refreshes every view below.
		if (data != oldquote) {
			if (oldquote != null) {
				oldquote.unsubscribe(this);
				this.quote = null;
			}
			if (data != null) {
				this.quote = data;
				// The fields variable already points to fieldList, which initFieldList refills in
				// place, so the subscription receives the refreshed list.
				initFieldList();
				this.quote.subscribe(this, fields);
			}

		}
		// Display modes of the left and right pair views
		final int leftMode;
		final int rightMode;
		// Warrant is tested before CBBC, so a quote reporting both gets modes 5 and 6; with no
		// quote, the plain modes 1 and 2 apply.
		if (this.quote != null) {
			if (this.quote.isWarrant()) {
				leftMode = 5;
				rightMode = 6;
			} else if (this.quote.isCbbc()) {
				leftMode = 3;
				rightMode = 4;
			} else {
				leftMode = 1;
				rightMode = 2;	
			}
		} else {
			leftMode = 1;
			rightMode = 2;
		}
		
		

		
		final boolean isDerivative = (this.quote != null) && 
				(this.quote.isCbbc() || this.quote.isWarrant());
		UCWntLinkView wntLink  = (UCWntLinkView) this.views.wntLink;
		if (wntLink != null) {
			// Derivatives get null here; the UdrlySymbol branch of updateField then gives the link
			// view the underlying quote instead.
			wntLink.setDataContext(isDerivative ? null : this.quote);
		}
		

		

		
		
		final Market exgc = MarketHelper.getExchange((this.quote != null ? this.quote.symbol : null));
		boolean showBidAskBroker = false;
		
		
		final AppBaseDelegate app = this.application;
		if (app != null) {
			// Example: an HK customer viewing an SSE or SZSE symbol gets showBidAskBroker true and
			// a minimum height of 30; every other case, including a missing application delegate,
			// uses 120.
			showBidAskBroker = app.uiManager.isHkCustomerFlag() 
					&& ( exgc == Market.SSE || exgc == Market.SZSE );
		}
		final int minHeight = showBidAskBroker ? 30 : 120;
		MarketHelper.runOnUi(new UiUpdateRunnable2(this, showBidAskBroker, minHeight, 6));

		
		
		if (this.views.tlogMini != null) {
			((UCTLogMiniView) this.views.tlogMini).setDataContext(this.quote);
		}

		
		if (this.views.orderQueue != null) {
			((OrderQueueView) this.views.orderQueue).setDataContext(this.quote);
		}
		
		if (this.views.bidBroker != null) {
			((UCBrokerCodeView) this.views.bidBroker).setDataContext(this.quote);
		}

		if (this.views.askBroker != null) {
			((UCBrokerCodeView) this.views.askBroker).setDataContext(this.quote);
		}


		if (this.views.pairLeft != null) {
			((QuoteTCPairView) this.views.pairLeft).bindQuote(this.quote, leftMode);
		}
		if (this.views.pairRight != null) {
			((QuoteTCPairView) this.views.pairRight).bindQuote(this.quote, rightMode);
		}
		
		
		// Animations are turned off for this full redraw. Because updateField ignores a null
		// quote, an empty placeholder Quote is passed instead, so the labels left by the previous
		// quote are overwritten.
		this.animationsEnabled = false;
		Quote q = (this.quote != null) ? this.quote : new Quote(null);
		for (QuoteField f : fields) {
			updateField(f, q);
		}

		
		
		MarketHelper.runOnUi(new BaseTableView(this, 1));
		
		MarketHelper.runOnUi(new BaseTableView(this, 0));
		
		
	}
	
	

	@Override
	public final void setData(Object data) {
		// Only records the quote; with a false flag, nothing is bound until t1 runs or a later
		// onDataChanged arrives with a true flag.
		onDataChanged(data, false);
	}

	
	@Override
	public final void onDataChanged(Object data, boolean flag) {
		this.pendingQuote = (data instanceof Quote) ? (Quote) data : null;
		// Binding at once needs both a true flag and i1(); otherwise the quote waits in
		// pendingQuote for t1.
		if (flag && i1()) {
			bindQuote(this.pendingQuote);
		}
	}

	
	
	@Override
	public final void onStateChanged(Theme theme) {
		super.onStateChanged(theme);
		// After the superclass handles the theme, each child view that exists reapplies its colors
		// or refreshes its rows.
		OrderQueueView orderQueueView = (OrderQueueView) this.views.orderQueue;
		if (orderQueueView != null) {
			orderQueueView.applyColors(theme);
		}
		UCBrokerCodeView bb = (UCBrokerCodeView) this.views.bidBroker;
		if (bb != null) {
			bb.refresh();
		}

		UCBrokerCodeView ba = (UCBrokerCodeView) this.views.askBroker;
		if (ba != null) {
			ba.refresh();
		}
		
		UCTLogMiniView tlMini = (UCTLogMiniView) this.views.tlogMini;
		if (tlMini != null) {
			tlMini.refreshRows();
		}
		
		UCWntLinkView twnt = (UCWntLinkView) this.views.wntLink;
		if (twnt != null) {
			twnt.applyColors();
		}
		
		CompositeCtrl compctrl = (CompositeCtrl) this.views.compCtrl;
		if (compctrl != null) {
			compctrl.applyColors();
		}
	}


	
	@Override
	public final void onLayoutChanged(Language language) {
		updateTitleWidth();
		
		OrderQueueView odQueueView = (OrderQueueView) this.views.orderQueue;
		if (odQueueView != null) {
			odQueueView.applyLabels(language);
		}
	
		UCBrokerCodeView bb = (UCBrokerCodeView) this.views.bidBroker;
		if (bb != null) {
			bb.refresh();
		}

		UCBrokerCodeView ba = (UCBrokerCodeView) this.views.askBroker;
		if (ba != null) {
			ba.refresh();
		}
	}

	
	
	@Override
	public final void t1() {

		super.t1();

		// Posts the DFN-enabled state from the UI manager, then rebinds pendingQuote; a null
		// pendingQuote clears the view.
		MarketHelper.runOnUi(new UiUpdateRunnable(this,  
				this.application.uiManager.isDfnEnabled(), 
				22));
		
		
		bindQuote(this.pendingQuote);
	}


	@Override
	public final void onSymbolSelected(String symbol) {

		// Null or empty symbols are ignored; otherwise the symbol is routed as the payload of a
		// QuoteL1 action.
		if (StringUtils.isNullOrEmpty(symbol)) {
			return ;
		}

		final Event e = new Event();
		e.payload = symbol;
		this.routeWithDefaults(AccountAction.QuoteL1, e);

	}

	@Override
	public final void onQuoteUpdate(OrderQueueEntry entry) {
		
		if (entry == null) {
			return ;
		}
		
		// A tapped queue entry opens an equity ticket for the current quote's symbol at the
		// entry's price. For example, entry price 12.5 sends an EquityEvent with that symbol and
		// 12.5. With no entry, no quote or no symbol, nothing is routed.
		if (this.quote == null || StringUtils.isNullOrEmpty(this.quote.symbol)) {
			return ;
		}
		
		final String symbol = this.quote.symbol;
		final double price = entry.price;
		
		if (StringUtils.isNullOrEmpty(symbol)) {
			return ;
		}

		final EquityEvent e = new EquityEvent();
		e.setSymbol(symbol);
		e.price = price;
		
		final Event ticketEvent = new Event();
		ticketEvent.payload = e;
		this.routeWithDefaults(AccountAction.EquityTicket, ticketEvent);
		
	}
	
	

	@Override
	public final void onEvent(DataSource ds, QuoteField df) {

		super.onEvent(ds, df);

		// Only Quote sources are handled, and only the one field that changed is redrawn.
		if (ds instanceof Quote) {

			this.updateField(df, (Quote) ds);
			
		}
		
		
	}


	


	
	
	
	public final void updateField(QuoteField f, Quote quote) {

		// A null quote or QuoteField.None returns at once; fields with no case below pass through
		// the switch untouched.
		if (quote == null || f.equals(QuoteField.None)) {
			return;
		}

		switch (f) {

		case Nominal:
		{
			postTextUpdate(this.views.priceLabel,
					DisplayFormats.formatQuoteField(FormatType.Nominal, quote.nominal,
							Integer.MIN_VALUE));
		}
		break;

		case NetChg:
		{
			// NetChg drives three labels: its own text in UpDownVal style, plus the styles of the
			// percent-change and price labels, all keyed on the net change value.
			postTextWithStatus(this.views.nChgLabel,
					DisplayFormats.formatQuoteField(FormatType.NetChg,
							quote.netChange, Integer.MIN_VALUE),
					StyleType.UpDownVal, quote.netChange);
			
			postPriceUpdate(this.views.pChgLabel, StyleType.PctChg,
					quote.netChange, false);
			
			postPriceUpdate(this.views.priceLabel, StyleType.UpDownVal,
					quote.netChange, true);
		}
		break;
		
		case PctChg:
		{
			postTextUpdate(this.views.pChgLabel,
					DisplayFormats.formatQuoteField(FormatType.PctChg, quote.pctChange,
							Integer.MIN_VALUE));
		}
		break;
		
		case AFEFundFlow:
		{
			postTextWithStatus(this.views.afeffLabel, 
					DisplayFormats.formatQuoteField(FormatType.FormatAFEFF,
							quote.afeFundFlow, Integer.MIN_VALUE),
					StyleType.UpDownVal, quote.afeFundFlow);
		}
		break;
		
		case NewsLine1:
		{
			postTextUpdate(this.views.newsLine1, quote.newsLine1);
		}
		break;
		
		case NewsLine2:
		{
			postTextUpdate(this.views.newsLine2, quote.newsLine2);
		}
		break;
		
		case NewsLine3:
		{
			postTextUpdate(this.views.newsLine3, quote.newsLine3);
		}
		break;
		
		case NewsLine4:
		{
			postTextUpdate(this.views.newsLine4, quote.newsLine4);
		}
		break;
		
		case UdrlySymbol:
		{
			final String udrly = quote.underlyingSymbol;
			
			final String sym = MarketHelper.normalizeSymbol(udrly, Market.None, 2);
			
			final Quote q = this.quoteStore.findQuote(sym, false);
			// udrlyQuote is cleared before the result is stored, so a failed lookup leaves it null
			// rather than keeping the previous underlying.
			if (this.udrlyQuote != null) {
				this.udrlyQuote = null;
			}
			
			if (q != null) {
				this.udrlyQuote = q;
			}
			
			// These checks read this.quote rather than the quote argument; during a placeholder
			// redraw this.quote is null, so isDerivative is false.
			final Market exgc = MarketHelper
					.getExchange((this.quote != null ? this.quote.symbol : null));
			final boolean isDerivative = (this.quote != null)
					&& (this.quote.isCbbc() || this.quote.isWarrant());
			boolean showBroker = false;
			final AppBaseDelegate app = this.application;
			if (app != null) {
				showBroker = app.uiManager.isBrokerAvailable(exgc);
			}
			
			
			final UCWntLinkView wntLink = (UCWntLinkView) this.views.wntLink;
			if (wntLink != null) {
				// Only derivatives receive the underlying here; other quotes keep the context that
				// bindQuote gave the link view.
				if (isDerivative) {
					wntLink.setDataContext(this.udrlyQuote);
				}
			}
			
			final QuoteTCPairView pairLeft = (QuoteTCPairView) this.views.pairLeft;
			if (pairLeft != null) {
				// The left pair view gets the underlying only when a broker is available for the
				// bound quote's exchange; otherwise its underlying context is cleared.
				pairLeft.setDataContextUdrly(showBroker ? this.udrlyQuote : null);
			}

			
		}
		break;
		
		
		}

	}


	



	@Override
	public final void onFlagChanged(Boolean flag) {
		
	}


	@Override
	public final void onRefreshEvent(Boolean toRefresh) {
		// Only a true value triggers refreshControllerData(false); false is ignored.
		if (toRefresh) {
			this.refreshControllerData(false);
		}
	}

	@Override
	public final void s1() {
		super.s1();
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
	public final void o1() {
		// o1 and q1 only set the inherited H field and, unlike the other lifecycle overrides here,
		// do not call the superclass method.
		super.H = true;
	}



	@Override
	public final void q1() {
		super.H = true;
	}



}
