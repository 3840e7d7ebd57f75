/*
 * Order entry panel that keeps a draft order (side, order type, up to three prices, quantity and
 * trading PIN) and draws it beside live quote, position and account values. Input comes from edit
 * fields, number and price pads, order queue rows and step buttons, and each source moves
 * ticketMode to pick the field being edited. Text typed in that mode stays in a draft string until
 * commitDraft parses it into the numeric field, snapping prices to the tick table and rounding
 * quantities down to whole lots. Model objects report changes through onEvent with a QuoteField,
 * and most view changes are posted to the UI thread as small tasks. Static methods taking the
 * panel and the tapped view handle button actions, and order values reach the OrderTicketFragment
 * in callback only when this panel is that fragment's tradePanel.
 */
package app.ticket;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.orderbook.SocketTask;

import app.base.DataSource;
import app.base.SplitBarDrawable;
import app.base.EditTextCallbacks;

import app.banner.PageScrollTask;
import app.melbelio.PanelStyleUpdate;
import app.melbelio.EditTextStyleUpdate;
import app.index.UiUpdateRunnable;
import app.ui.dispatch.UiUpdateTask;
import app.fix.MessageType;
import app.model.PriceBar;
import app.model.Position;
import app.model.BaseModel;
import app.model.Entity;
import app.model2.Account;
import app.model2.StockHolding;
import app.store.TradeState;
import app.store.AppSettings;
import app.resources.ViewIds;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.util.MarketHelper;
import app.config.SettingsFactory;
import app.ui.ColorBarTask;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.StyleType;
import app.sync.ModuleRegistry;
import app.quote.ui2.OrderQueueClickListener;
import app.base2.WorkspaceFragment;
import app.pad.PadKeyUpdate;
import app.numpad.NumPadListener;
import app.keypad.ClickListener;
import app.keypad.StateListener;
import app.keypad.ValueListener;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.uicomponent.PricePadView;
import com.taltelin.mobilecore.uicomponent.QtyPadView;
import com.taltelin.mobilecore.uicomponent.UCFlexiblePadView;
import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;

import app.model2.Quote;
import app.data.OrderQueueEntry;
import app.exchange.ExchangeInfo;

import app.lang.Language;

import app.types.AccountType;
import app.types.AccountType2;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;

import app.text.StringUtils;
import app.text.ChineseConverter;
import app.common.ArrayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * Fragment that implements the pad, edit field, value and order queue callbacks itself, so every
 * input widget reports straight back to this one object and all ticket state lives in its public
 * fields.
 */
public class OrderTicketFragment2 extends WorkspaceFragment
	implements NumPadListener, ClickListener, StateListener, EditTextCallbacks, ValueListener, OrderQueueClickListener
{
	public static final int DEFAULT_MODE = 0;

	/**
	 * Parent order ticket. Values are copied into it only after an identity check against its
	 * tradePanel, and onDetach sets it to null, so handlers check for null first.
	 */
	public OrderTicketFragment callback;
	/**
	 * Holder for the view references looked up in onCreateView; it exists from construction, but
	 * each view in it is null until inflation and stays null when the layout has no such view.
	 */
	public final ApplyRunnable views = new ApplyRunnable();
	/**
	 * Quote fields subscribed on the current quote in setQuote and repainted one by one in
	 * refreshQuoteFields.
	 */
	public final ArrayList marketFields = new ArrayList<>();
	/**
	 * Position fields subscribed on the StockHolding model and repainted by refreshPosition.
	 */
	public final ArrayList positionFields = new ArrayList<>();
	/**
	 * Fields walked by updateAccountFields; the constructor adds ExcessEquity and picks
	 * MarginRatio over DebtRatio for HSC clients.
	 */
	public final ArrayList balanceFields = new ArrayList<>();
	/**
	 * Fields walked by updateBuyingPowerFields; only BuyingPower is added.
	 */
	public final ArrayList accountFields = new ArrayList<>();
	/**
	 * Order type codes taken from the exchange's orderTypes. Code that reads or replaces it
	 * synchronizes on this list, and queueButtons is read at the same index as each entry.
	 */
	public final ArrayList orderQueue = new ArrayList<>();
	/**
	 * Order type buttons built by addOrderTypeButton, added under a lock on this list and read by
	 * index in updateQueueEnabled.
	 */
	public final ArrayList queueButtons = new ArrayList<>();

	/**
	 * Price unit caption: "-" by default, the localized price label for derivatives, or the
	 * quote's priceUnitText when that is not empty.
	 */
	public String priceText = "-";
	/**
	 * Tick table key passed to tickAt, nextAskPrice and nextBidPrice. It comes from the quote's
	 * spreadCode or, failing that, its tickTableCode, and keeps its old value when both are
	 * missing.
	 */
	public String currency = null;
	/**
	 * Committed prices in display units; they are multiplied by the quote's priceScale before tick
	 * rounding and divided back after. The NaN start values are replaced by 0.0 when the
	 * constructor calls resetTicket.
	 */
	public double primaryPrice = Double.NaN;
	public double secondaryPrice = Double.NaN;
	public double tertiaryPrice = Double.NaN;
	/**
	 * Trade lot, kept at 1 or more by resetTicket and the lot size update, so the divisions by it
	 * in commitDraft, stepQty and updatePadDisplay always have a non-zero divisor.
	 */
	public long lotSize = 1L;
	/**
	 * Committed quantity in shares; formatQty treats Long.MIN_VALUE as unset, and resetTicket sets
	 * it to 0 during construction.
	 */
	public long qty = Long.MIN_VALUE;
	/**
	 * Order side, true for buy; setBuyMode may force it to false for trigger and stop-loss order
	 * types.
	 */
	public boolean isBuy;
	/**
	 * roundPrice starts an empty price from quote prices only while this is true.
	 */
	public boolean quoteEnabled;
	/**
	 * Current order type code: "211" marks a stop-loss type, "212" a trigger order, "01" shows the
	 * market price caption, and "04" is forced for symbols on SSE and SZSE.
	 */
	public String orderType;
	/**
	 * Draft texts for the three prices and the quantity; they hold what the pads show while a
	 * field is edited and are parsed only in commitDraft.
	 */
	public String primaryPriceText;
	public String secondaryPriceText;
	public String tertiaryPriceText;
	public String qtyText;
	/**
	 * Order type captured when price editing starts; code that formats or validates the main price
	 * reads it in place of orderType while ticketMode is 1.
	 */
	public String lastOrderType;
	/**
	 * Draft PIN, copied into connection.tradePin by commitDraft and refilled from it by
	 * commitInput.
	 */
	public String pinText;
	/**
	 * Set in updateOrderInfo from MarketHelper.isNotCommodity(orderType). When false, the price
	 * steppers and live price input are ignored and the number pad tab opens the quantity instead.
	 */
	public boolean priceEnabled;
	/**
	 * When false, lot selection, quantity steppers and live quantity input are ignored.
	 */
	public boolean qtyEnabled;
	/**
	 * Last isDerivativeSymbol result; FlagUiTask code 2 is posted only when the answer changes,
	 * not on every refresh.
	 */
	public boolean tradable;
	/**
	 * Exchange info for the current quote's exchange; this panel listens on it for MktStatus and
	 * hands it to the queue views.
	 */
	public ExchangeInfo exchangeInfo;
	public Quote quote;
	/**
	 * Position model currently listened to; when null, refreshPosition draws from an empty
	 * StockHolding for pendingSymbol.
	 */
	public StockHolding accountPosition;
	/**
	 * Account model for buying power; resetTicket removes this panel's listeners from it and
	 * clears it.
	 */
	public Account buyingPowerData;
	/**
	 * Latest account reply from onSettingChanged; updateAccountFields reads its low, high, open,
	 * volume, name, symbol and timestamp fields as balance values.
	 */
	public PriceBar lastAccountReply;

	// 1 price, 2 second price, 3 third price, 4 quantity, 5 PIN, 6 advance pad, 7 lot pad, 8 bid/offer pad
	public int ticketMode;
	/**
	 * Set to Integer.MIN_VALUE here and again in onDestroyView.
	 */
	public int cachedMode;

	/**
	 * Together with isBuy, decides whether updateClickButtonStyle passes an enabled state.
	 */
	public boolean canConfirm;
	/**
	 * Chooses between the enabled and disabled click images and is copied to the order ticket's
	 * hasFlag when an order is placed or submitted.
	 */
	public boolean buttonsEnabled;
	/**
	 * For HSC clients, switches the BP caption between excess equity and cash balance and decides
	 * which reply value updateAccountFields writes to bpLabel.
	 */
	public boolean showCash;
	/**
	 * True only when connection.clientType is AccountType2.HSC; it fixes the balance fields and
	 * captions for the panel's lifetime.
	 */
	public final boolean isHscMode;

	/**
	 * Seeds state from the inherited connection, resets the ticket and then fills the four field
	 * lists used for subscriptions and repaints.
	 */
	public OrderTicketFragment2() {
		boolean hsc = true;
		isBuy = true;
		quoteEnabled = false;
		TradeState connection = this.connection;
		orderType = connection.currOrderType;
		primaryPriceText = null;
		secondaryPriceText = null;
		tertiaryPriceText = null;
		qtyText = null;
		lastOrderType = null;
		pinText = null;
		priceEnabled = true;
		qtyEnabled = true;
		tradable = false;
		exchangeInfo = null;
		quote = null;
		accountPosition = null;
		buyingPowerData = null;
		lastAccountReply = null;
		// Mode 7, the lot pad, is the mode every pad closes back to.
		ticketMode = 7;
		cachedMode = Integer.MIN_VALUE;
		canConfirm = false;
		buttonsEnabled = false;
		showCash = false;
		if( connection.clientType != AccountType2.HSC )
			hsc = false;
		isHscMode = hsc;
		// resetTicket runs before the field lists are filled, so its repaint loops walk empty
		// lists during construction.
		resetTicket();

		marketFields.clear();
		marketFields.add(QuoteField.Symbol);
		marketFields.add(QuoteField.Exchange);
		marketFields.add(QuoteField.TradeExchange);
		marketFields.add(QuoteField.SpreadCode);
		marketFields.add(QuoteField.TradeLotSize);
		marketFields.add(QuoteField.TradeSpreadCode);
		marketFields.add(QuoteField.TradeCurrency);
		marketFields.add(QuoteField.ATFlagBid);
		marketFields.add(QuoteField.ATFlagAsk);
		marketFields.add(QuoteField.BidPrice);
		marketFields.add(QuoteField.AskPrice);
		marketFields.add(QuoteField.TradeCeiling);
		marketFields.add(QuoteField.TradeFloor);

		positionFields.clear();
		positionFields.add(QuoteField.AvailQty);
		positionFields.add(QuoteField.NetQty);

		balanceFields.clear();
		balanceFields.add(QuoteField.BuyingPower);
		balanceFields.add(QuoteField.BuyingPowerCNY);
		balanceFields.add(QuoteField.MaxQty);
		balanceFields.add(QuoteField.AvailBalance);
		// HSC clients also get ExcessEquity and show MarginRatio where other clients show
		// DebtRatio.
		if( hsc )
			balanceFields.add(QuoteField.ExcessEquity);
		balanceFields.add(hsc ? QuoteField.MarginRatio : QuoteField.DebtRatio);

		accountFields.clear();
		accountFields.add(QuoteField.BuyingPower);
	}

	/**
	 * Returns the panel to an empty ticket: listeners on quote, position and account are removed,
	 * the reply is dropped, and prices and quantity become 0 rather than NaN, so formatPrice and
	 * formatQty give empty strings. Side goes back to buy and mode to 7.
	 */
	public final void resetTicket() {
		// setQuote(null) also empties the queue views and repaints the quote fields from an empty
		// Quote.
		setQuote(null);
		setPositionData(null);
		if( buyingPowerData != null ) {
			buyingPowerData.removeAllListeners(this);
			buyingPowerData = null;
		}
		// With buyingPowerData null, the repaint reads an empty Account built from pendingSymbol.
		updateBuyingPowerFields();
		lastAccountReply = null;
		primaryPrice = 0.0;
		secondaryPrice = 0.0;
		tertiaryPrice = 0.0;
		lotSize = 1L;
		qty = 0L;
		currency = null;
		orderType = connection.currOrderType;
		ticketMode = 7;
		isBuy = true;
		qtyText = "";
		primaryPriceText = "";
		secondaryPriceText = "";
		tertiaryPriceText = "";
		lastOrderType = "";
		pinText = "";
		priceEnabled = true;
		qtyEnabled = true;
	}

	/**
	 * Clears prices, quantity and their drafts and redraws every field as valid; the main price is
	 * kept for trigger orders, so a trigger price survives this reset.
	 */
	public final void resetInputs() {
		primaryPrice = isTriggerOrder() ? primaryPrice : 0.0;
		secondaryPrice = 0.0;
		tertiaryPrice = 0.0;
		qty = 0L;
		primaryPriceText = "";
		secondaryPriceText = "";
		tertiaryPriceText = "";
		qtyText = "";
		// Passing true clears any invalid marking left by submitOrder.
		updatePriceFieldAll(true);
		updateTriggerField(true);
		updateStopField(true);
		updateQtyField(true);
		updatePinField(true);
		updatePrimaryPrice(true);
		updateSecondaryPrice(true);
		updateTertiaryPrice(true);
		updateQty(true);
	}

	/**
	 * Formats a committed price for the ticket; NaN, zero and negative values give "", e.g. the
	 * 0.0 set by resetTicket shows as an empty field.
	 */
	public static String formatPrice(double price) {
		String priceText = "";
		if( !Double.isNaN(price) && price > 0.0 ) {
			priceText = DisplayFormats.formatQuoteField(FormatType.TicketPrice, Double.valueOf(price), Integer.MIN_VALUE);
		}
		return priceText;
	}

	/**
	 * Formats a quantity with US digits, e.g. 1500 gives "1500"; Long.MIN_VALUE, zero and
	 * negatives give "".
	 */
	public static String formatQty(long qty) {
		String qtyText = "";
		if( qty != Long.MIN_VALUE && qty > 0L )
			qtyText = String.format(Locale.US, "%d", Long.valueOf(qty));
		return qtyText;
	}

	@Override
	public final void onLayoutChanged(Language language) {
		updateTitleWidth();
		boolean isDerivative = isDerivativeSymbol();
		ApplyRunnable views = this.views;

		if( views.qtyEdit != null ) {
			views.qtyEdit.setCapText(isDerivative ? StringIds.LBL_NUM_OF_CONTRACT_S : StringIds.LBL_SHARE);
			views.qtyEdit.setPlaceHolder(isDerivative ? "" : MarketHelper.getString2(StringIds.LBL_QTY));
		}

		setViewTextRes(views.orderAmountCaption, StringIds.LBL_ORDER_AMOUNT);
		setViewTextRes(views.sellableQtyCaption, StringIds.LBL_SELLABLE_QTY);
		setViewTextRes(views.lotSizeCaption, StringIds.LBL_TRADE_LOT_SIZE);
		setViewTextRes(views.lotSizePadCaption, StringIds.LBL_TRADE_LOT_SIZE);
		// The confirm caption follows the current side.
		setViewTextRes(views.confirmButton, isBuy ? StringIds.BTN_BUY : StringIds.BTN_SELL);
		setViewTextRes(views.clearButton, StringIds.BTN_CLEAR);
		setViewTextRes(views.futuresClearButton, StringIds.BTN_CLEAR);
		updateBalanceCaptions();

		setViewTextRes(views.tpCaption, StringIds.LBL_PURCHASING_POWER);
		setViewTextRes(views.positionCaption, StringIds.LBL_POSITION);
		setViewTextRes(views.lotPadButton, StringIds.BTN_TAB_LOT);
		setViewTextRes(views.numPadButton, StringIds.BTN_TAB_PAD);
		setViewTextRes(views.bidOfferButton, StringIds.BTN_BID_ASK);
		setViewTextRes(views.advancePadButton, StringIds.BTN_TAB_ADVANCE);

		if( views.pinEdit != null )
			views.pinEdit.setPlaceHolder(StringIds.LBL_PIN);

		setViewTextRes(views.orderBidCaption, StringIds.LBL_BID);
		setViewTextRes(views.orderOfferCaption, StringIds.LBL_ASK);
		setViewTextRes(views.orderBidVolCaption, StringIds.LBL_BID_QTY);
		setViewTextRes(views.orderOfferVolCaption, StringIds.LBL_ASK_QTY);

		if( views.dayTradingLabel != null )
			setViewTextRes(views.dayTradingLabel, StringIds.LBL_DAY_TRADING);

		updateOrderInfo(QuoteField.CurrOrderType, connection);
		updateQuoteField(QuoteField.TradeCurrency, quote);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.ticket_view_ctrl, container, false);

		views.lotPadView = (ViewGroup)view.findViewById(ViewIds.view_LotPad);
		views.numPadView = (ViewGroup)view.findViewById(ViewIds.view_NumPad);
		views.pricePad = (PricePadView)view.findViewById(ViewIds.view_PricePad);
		views.qtyPad = (QtyPadView)view.findViewById(ViewIds.view_QtyPad);
		views.bidOfferPadView = (ViewGroup)view.findViewById(ViewIds.view_BidOfferPad);
		views.advancePadView = (ViewGroup)view.findViewById(ViewIds.view_AdvancePad);
		views.qtyPadInfoContainer = (ViewGroup)view.findViewById(ViewIds.container_QtyPadAdditionalInfo);
		views.lotSizeContainer = (ViewGroup)view.findViewById(ViewIds.container_LotSize);
		views.priceInput2Container = (ViewGroup)view.findViewById(ViewIds.container_PriceInput_2);
		views.priceInput3Container = (ViewGroup)view.findViewById(ViewIds.container_PriceInput_3);
		views.buyingPowerView = (ViewGroup)view.findViewById(ViewIds.view_BP);
		views.tradingPowerView = (ViewGroup)view.findViewById(ViewIds.view_TP);
		views.buyingPowerCnyView = (ViewGroup)view.findViewById(ViewIds.view_BP_CNY);
		views.availBalView = (ViewGroup)view.findViewById(ViewIds.view_AvailBal);
		views.confirmView = (ViewGroup)view.findViewById(ViewIds.view_Confirm);
		if( views.confirmView != null )
			views.confirmView.setOnClickListener(new ViewModeUtil(this, 10));
		views.loadingBpView = view.findViewById(ViewIds.view_LoadingBP);
		if( views.loadingBpView != null )
			views.loadingBpView.setOnClickListener(new ViewModeUtil(this, 18));
		views.loadingBpBar = (ProgressBar)view.findViewById(ViewIds.pBar_LoadingBP);

		views.priceEdit = (CustEditText)view.findViewById(ViewIds.txt_Price);
		views.price2Edit = (CustEditText)view.findViewById(ViewIds.txt_Price_2);
		views.price3Edit = (CustEditText)view.findViewById(ViewIds.txt_Price_3);
		views.qtyEdit = (CustEditText)view.findViewById(ViewIds.txt_Qty);
		views.lotPadButton = (Button)view.findViewById(ViewIds.btn_LotPad);
		if( views.lotPadButton != null )
			views.lotPadButton.setOnClickListener(new ViewModeUtil(this, 19));
		views.numPadButton = (Button)view.findViewById(ViewIds.btn_NumPad);
		if( views.numPadButton != null )
			views.numPadButton.setOnClickListener(new ViewModeUtil(this, 20));
		views.bidOfferButton = (Button)view.findViewById(ViewIds.btn_BidOffer);
		if( views.bidOfferButton != null )
			views.bidOfferButton.setOnClickListener(new ViewModeUtil(this, 21));
		views.advancePadButton = (Button)view.findViewById(ViewIds.btn_AdvancePad);
		if( views.advancePadButton != null )
			views.advancePadButton.setOnClickListener(new ViewModeUtil(this, 22));
		views.confirmButton = (Button)view.findViewById(ViewIds.btn_Confirm);
		if( views.confirmButton != null )
			views.confirmButton.setOnClickListener(new ViewModeUtil(this, 23));
		views.futuresBuyButton = (Button)view.findViewById(ViewIds.btn_FuturesBuy);
		if( views.futuresBuyButton != null )
			views.futuresBuyButton.setOnClickListener(new ViewModeUtil(this, 24));
		views.futuresSellButton = (Button)view.findViewById(ViewIds.btn_FuturesSell);
		if( views.futuresSellButton != null )
			views.futuresSellButton.setOnClickListener(new ViewModeUtil(this, 25));
		views.clearButton = (Button)view.findViewById(ViewIds.btn_Clear);
		if( views.clearButton != null )
			views.clearButton.setOnClickListener(new ViewModeUtil(this, 0));
		views.futuresClearButton = (Button)view.findViewById(ViewIds.btn_FuturesClear);
		if( views.futuresClearButton != null )
			views.futuresClearButton.setOnClickListener(new ViewModeUtil(this, 1));
		views.maxQtyButton = (Button)view.findViewById(ViewIds.btn_MaxQty);
		if( views.maxQtyButton != null )
			views.maxQtyButton.setOnClickListener(new ViewModeUtil(this, 2));

		views.priceUpButton = (CustImageButton)view.findViewById(ViewIds.btn_PriceUp);
		if( views.priceUpButton != null ) {
			// The step handlers move up for "U" and down for any other non-empty tag.
			views.priceUpButton.setTag("U");
			views.priceUpButton.setOnClickListener(new ViewModeUtil(this, 3));
		}
		views.priceDownButton = (CustImageButton)view.findViewById(ViewIds.btn_PriceDown);
		if( views.priceDownButton != null ) {
			views.priceDownButton.setTag("D");
			views.priceDownButton.setOnClickListener(new ViewModeUtil(this, 4));
		}
		views.price2UpButton = (CustImageButton)view.findViewById(ViewIds.btn_PriceUp_2);
		if( views.price2UpButton != null ) {
			views.price2UpButton.setTag("U");
			views.price2UpButton.setOnClickListener(new ViewModeUtil(this, 5));
		}
		views.price2DownButton = (CustImageButton)view.findViewById(ViewIds.btn_PriceDown_2);
		if( views.price2DownButton != null ) {
			views.price2DownButton.setTag("D");
			views.price2DownButton.setOnClickListener(new ViewModeUtil(this, 6));
		}
		views.price3UpButton = (CustImageButton)view.findViewById(ViewIds.btn_PriceUp_3);
		if( views.price3UpButton != null ) {
			views.price3UpButton.setTag("U");
			views.price3UpButton.setOnClickListener(new ViewModeUtil(this, 7));
		}
		views.price3DownButton = (CustImageButton)view.findViewById(ViewIds.btn_PriceDown_3);
		if( views.price3DownButton != null ) {
			views.price3DownButton.setTag("D");
			views.price3DownButton.setOnClickListener(new ViewModeUtil(this, 8));
		}
		views.qtyUpButton = (CustImageButton)view.findViewById(ViewIds.btn_QtyUp);
		if( views.qtyUpButton != null ) {
			views.qtyUpButton.setTag("U");
			views.qtyUpButton.setOnClickListener(new ViewModeUtil(this, 9));
		}
		views.qtyDownButton = (CustImageButton)view.findViewById(ViewIds.btn_QtyDown);
		if( views.qtyDownButton != null ) {
			views.qtyDownButton.setTag("D");
			views.qtyDownButton.setOnClickListener(new ViewModeUtil(this, 11));
		}

		views.lotPadView = (ViewGroup)view.findViewById(ViewIds.view_LotPad);
		views.lotPad = (UCFlexiblePadView)view.findViewById(ViewIds.ucview_LotPad);
		views.numPad = (NumPadView)view.findViewById(ViewIds.ucview_NumPad);
		views.advancePadView = (ViewGroup)view.findViewById(ViewIds.view_AdvancePad);
		views.advancePadLine = view.findViewById(ViewIds.view_AdvancePadLine);

		views.fcContainer = (RelativeLayout)view.findViewById(ViewIds.container_fc);
		views.orderTypeContainer = (LinearLayout)view.findViewById(ViewIds.container_OrderType);
		views.floorLabel = (TextView)view.findViewById(ViewIds.lblVal_Floor);
		views.ceilingLabel = (TextView)view.findViewById(ViewIds.lblVal_Ceiling);
		views.orderTypeEdit = (TextView)view.findViewById(ViewIds.edit_OrderType);
		views.orderAmountCaption = (TextView)view.findViewById(ViewIds.lblCap_OrderAmount);
		views.orderAmountLabel = (TextView)view.findViewById(ViewIds.lblVal_OrderAmount);
		views.sellableQtyCaption = (TextView)view.findViewById(ViewIds.lblCap_SellableQty);
		views.sellableQtyLabel = (TextView)view.findViewById(ViewIds.lblVal_SellableQty);
		views.lotSizeCaption = (TextView)view.findViewById(ViewIds.lblCap_LotSize);
		views.lotSizeLabel = (TextView)view.findViewById(ViewIds.lblVal_LotSize);
		views.lotLabel = (TextView)view.findViewById(ViewIds.lblVal_Lot);

		views.orderTypeLabel = (TextView)view.findViewById(ViewIds.lblVal_OrderType);
		views.bpCaption = (TextView)view.findViewById(ViewIds.lblCap_BP);
		views.bpLabel = (TextView)view.findViewById(ViewIds.lblVal_BP);
		views.bpCnyLabel = (TextView)view.findViewById(ViewIds.lblVal_BP_CNY);
		views.bpUnitLabel = (TextView)view.findViewById(ViewIds.lblVal_BPUnit1);
		views.tpCaption = (TextView)view.findViewById(ViewIds.lblCap_TP);
		views.tpLabel = (TextView)view.findViewById(ViewIds.lblVal_TP);
		views.positionCaption = (TextView)view.findViewById(ViewIds.lblCap_Position);
		views.positionLabel = (TextView)view.findViewById(ViewIds.lblVal_Position);
		views.availBalCaption = (TextView)view.findViewById(ViewIds.lblCap_AvailBal);
		views.availBalLabel = (TextView)view.findViewById(ViewIds.lblVal_AvailBal);
		views.availBalUnitLabel = (TextView)view.findViewById(ViewIds.lblVal_ABalUnit);
		views.lotSizePadCaption = (TextView)view.findViewById(ViewIds.lblCap_LotSizePad);
		views.lotSizePadLabel = (TextView)view.findViewById(ViewIds.lblVal_LotSizePad);
		TextView lotPadLabel = (TextView)view.findViewById(ViewIds.lblVal_LotPad);
		views.debtRatioCaption = (TextView)view.findViewById(ViewIds.lblCap_BP_DebtRatio);
		views.debtRatioLabel = (TextView)view.findViewById(ViewIds.lblVal_BP_DebtRatio);
		views.debtRatioUnitLabel = (TextView)view.findViewById(ViewIds.lblVal_DebtRatioUnit);
		views.maxQtyLabel = (TextView)view.findViewById(ViewIds.lblVal_MaxQty);

		views.directBuyView = (CustLinearLayout)view.findViewById(ViewIds.view_bg_directBuy);
		if( views.directBuyView != null ) {
			// onDirectBuyClick reads the leading letter as the bid or ask row and a trailing "0"
			// as keeping that row's side.
			views.directBuyView.setTag("B0");
			views.directBuyView.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));
			views.directBuyView.setOnClickListener(new ViewModeUtil(this, 12));
		}
		views.directSellView = (CustLinearLayout)view.findViewById(ViewIds.view_bg_directSell);
		if( views.directSellView != null ) {
			views.directSellView.setTag("S0");
			views.directSellView.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));
			views.directSellView.setOnClickListener(new ViewModeUtil(this, 13));
		}
		views.sellCaption = (TextView)view.findViewById(ViewIds.lblCap_Sell);
		views.buyCaption = (TextView)view.findViewById(ViewIds.lblCap_Buy);
		views.bid0Label = (TextView)view.findViewById(ViewIds.lblVal_Bid0);
		views.ask0Label = (TextView)view.findViewById(ViewIds.lblVal_Ask0);

		views.orderBidCaption = (TextView)view.findViewById(ViewIds.lblCap_OrderBid);
		views.orderOfferCaption = (TextView)view.findViewById(ViewIds.lblCap_OrderOffer);
		views.orderBidVolCaption = (TextView)view.findViewById(ViewIds.lblCap_OrderBVol);
		views.orderOfferVolCaption = (TextView)view.findViewById(ViewIds.lblCap_OrderOVol);

		views.bidAskSeparator = view.findViewById(ViewIds.view_BidAsk_sep);
		views.bidQueueSeparator = view.findViewById(ViewIds.wsview_OrderBidQ_sep);
		views.separator1 = view.findViewById(ViewIds.view_sep1);
		views.separator9 = view.findViewById(ViewIds.view_sep9);

		views.pinEdit = (CustEditText)view.findViewById(ViewIds.txt_Pin);
		views.numPadContainer = (RelativeLayout)view.findViewById(ViewIds.container_NumPad);

		views.bidBackground = (CustLinearLayout)view.findViewById(ViewIds.view_bg_Bid);
		views.offerBackground = (CustLinearLayout)view.findViewById(ViewIds.view_bg_Offer);
		views.bidQueueView = (UCOrderQueueView)view.findViewById(ViewIds.wsview_OrderBidQ);
		views.askQueueView = (UCOrderQueueView)view.findViewById(ViewIds.wsview_OrderAskQ);

		views.bidOfferBar = view.findViewById(ViewIds.view_BidOfferBar);

		views.dayTradingView = (RelativeLayout)view.findViewById(ViewIds.view_DayTrading);
		views.dayTradingLabel = (TextView)view.findViewById(ViewIds.lbl_DayTrading);
		views.dayTradingButton = (CustImageButton)view.findViewById(ViewIds.btn_DayTrading);

		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		boolean floating = isPopupMode;
		AppSettings settings = this.settings;
		// The bid/offer tab shows only outside popup mode with layoutMode 3; a popup in layoutMode
		// 3 hides it while fcContainer stays visible, since that container depends on layoutMode
		// alone.
		int hideBidOffer = !floating && settings.layoutMode == 3 ? 0 : 1;
		ApplyRunnable views = this.views;
		if( views.bidOfferButton != null )
			views.bidOfferButton.setVisibility(hideBidOffer != 0 ? View.GONE : View.VISIBLE);
		if( views.fcContainer != null )
			views.fcContainer.setVisibility(settings.layoutMode != 3 ? View.GONE : View.VISIBLE);
		if( views.bidBackground != null ) {
			// These tags lack the "0" suffix carried by the direct buy and sell rows.
			views.bidBackground.setTag("B");
			views.bidBackground.setOnClickListener(new ViewModeUtil(this, 14));
		}
		if( views.offerBackground != null ) {
			views.offerBackground.setTag("S");
			views.offerBackground.setOnClickListener(new ViewModeUtil(this, 15));
		}
		// One registry switch decides whether both queues accept row clicks.
		boolean clickable = ModuleRegistry.isQueueClickable();
		if( views.bidQueueView != null ) {
			views.bidQueueView.listener = this;
			views.bidQueueView.setClickable(clickable);
		}
		if( views.askQueueView != null ) {
			views.askQueueView.listener = this;
			views.askQueueView.setClickable(clickable);
		}
		// A quote set before onCreateView could not reach the queue views, so it is bound now.
		if( quote != null )
			bindOrderQueues(quote);
		if( views.dayTradingButton != null )
			views.dayTradingButton.setOnClickListener(new ViewModeUtil(this, 16));
		if( views.lotPad != null ) {
			views.lotPad.listener = this;
			setupLotPad();
		}
		if( views.numPad != null )
			views.numPad.listener = this;
		if( views.pricePad != null )
			views.pricePad.listener = this;
		if( views.qtyPad != null )
			views.qtyPad.listener = this;
		if( views.priceEdit != null )
			views.priceEdit.callbacks = this;
		if( views.price2Edit != null )
			views.price2Edit.callbacks = this;
		if( views.price3Edit != null )
			views.price3Edit.callbacks = this;
		if( views.qtyEdit != null )
			views.qtyEdit.callbacks = this;
		if( views.pinEdit != null )
			views.pinEdit.callbacks = this;
	}

	@Override
	public final void onFocusLost(CustEditText view) {
		if( view == null ) return;
		view.setHighlight(false);
		view.finishEdit();
	}

	@Override
	public final void onEnterPressed(CustEditText view) {
	}

	@Override
	public final void onClearClicked(CustEditText view) {
		if( view == null ) return;
		int mode;
		int viewID = view.getId();
		if( viewID == ViewIds.txt_Price ) {
			primaryPriceText = "";
			lastOrderType = orderType;
			mode = 1;
		} else if( viewID == ViewIds.txt_Price_2 ) {
			secondaryPriceText = "";
			mode = 2;
		} else if( viewID == ViewIds.txt_Price_3 ) {
			tertiaryPriceText = "";
			mode = 3;
		} else if( viewID == ViewIds.txt_Qty ) {
			qtyText = "";
			mode = 4;
		} else if( viewID == ViewIds.txt_Pin ) {
			pinText = "";
			mode = 5;
		} else {
			mode = 7;
		}
		// commitDraft switches on ticketMode, so it must run before setMode or it would commit the
		// draft of the field being entered instead of the one being left.
		if( ticketMode != mode ) {
			commitDraft();
			setMode(mode);
		}
		// The pad is repainted even when the mode did not change, so it shows the emptied draft.
		updatePadDisplay();
	}

	@Override
	public final void onFocusGained(CustEditText view) {
		if( view == null ) return;
		int mode = ticketMode;
		int viewID = view.getId();
		if( viewID == ViewIds.txt_Price )
			mode = 1;
		else if( viewID == ViewIds.txt_Price_2 )
			mode = 2;
		else if( viewID == ViewIds.txt_Price_3 )
			mode = 3;
		else if( viewID == ViewIds.txt_Qty )
			mode = 4;
		else if( viewID == ViewIds.txt_Pin )
			mode = 5;
		if( ticketMode != mode ) {
			commitDraft();
			setMode(mode);
			// ticketMode now equals the new mode, so each case seeds the field being entered; the
			// PIN draft starts empty rather than showing the stored PIN.
			switch( ArrayUtils.ordinal(mode) ) {
				case 0:
					primaryPriceText = formatPrice(primaryPrice);
					lastOrderType = orderType;
					break;
				case 1:
					secondaryPriceText = formatPrice(secondaryPrice);
					break;
				case 2:
					tertiaryPriceText = formatPrice(tertiaryPrice);
					break;
				case 3:
					qtyText = formatQty(qty);
					break;
				case 4:
					pinText = "";
					break;
			}
			updatePadDisplay();
		}
	}

	@Override
	public final void onTextChanged(CustEditText src, String text) {
	}

	@Override
	public final void onNumPadDone(NumPadView src, String inputText) {
		commitInput();
		setMode(7);
	}

	@Override
	public final void onNumPadHidden(TCUCNumPadView pad, String inputText) {
		onNumPadDone(null, inputText);
	}

	@Override
	public final void onInputSubmitted(String text, Market market) {
		onNumPadEnter(text);
	}

	@Override
	public final void onPadDone() {
		commitInput();
		setMode(7);
	}

	@Override
	public final void onPadClose() {
		commitInput();
		setMode(7);
	}

	@Override
	public final void onLotSelected(int value) {
		if( qtyEnabled == false )
			return;
		if( lotSize > 1L )
			qty = value * lotSize;
		updateQty(true);
	}

	@Override
	public final void onPriceTextChanged(String text) {
		// price mode fills all three price fields, second price mode the last two
		switch( ArrayUtils.ordinal(ticketMode) ) {
			// Only drafts and their displays change here; the numeric prices wait for commitDraft.
			// Mode 3 updates the third price alone, and other modes ignore the text.
			case 0:
				lastOrderType = orderType;
				primaryPriceText = text;
				updatePrimaryPrice(true);

			case 1:
				secondaryPriceText = text;
				updateSecondaryPrice(true);

			case 2:
				tertiaryPriceText = text;
				updateTertiaryPrice(true);
		}
	}

	@Override
	public final void onQtyTextChanged(String text) {
		if( ArrayUtils.ordinal(ticketMode) == 3 ) {
			qtyText = text;
			updateQty(true);
		}
	}

	@Override
	public final void onNumPadEnter(String text) {
		int mode = 4;
		switch( ArrayUtils.ordinal(ticketMode) ) {
			case 0:
				primaryPriceText = text;
				qtyText = formatQty(qty);
				break;
			case 3:
				qtyText = text;
				mode = 7;
				break;
			case 4:
				pinText = text;
				mode = 7;
				break;
			default:
				mode = 7;
				break;
		}
		if( ticketMode != mode ) {
			commitDraft();
			setMode(mode);
			updatePadDisplay();
		}
	}

	@Override
	public final void onInputChanged(String text) {
		switch( ArrayUtils.ordinal(ticketMode) ) {
			case 0:
				if( priceEnabled ) {
					lastOrderType = orderType;
					primaryPriceText = text;
					updatePrimaryPrice(true);
				}
				break;
			case 3:
				if( qtyEnabled ) {
					qtyText = text;
					updateQty(true);
				}
				break;
			case 4:
				pinText = text;
				if( views != null && views.pinEdit != null )
					views.pinEdit.setText(text);
				break;
		}
	}

	@Override
	public final void onPriceSelected(double value) {
		int mode = 2;
		switch( ArrayUtils.ordinal(ticketMode) ) {
			case 0:
				primaryPriceText = String.format(Locale.US, "%f", Double.valueOf(value));
				if( isStopLossType() )
					secondaryPriceText = formatPrice(secondaryPrice);
				else {
					qtyText = formatQty(qty);
					mode = 4;
				}
				break;
			case 1:
				secondaryPriceText = String.format(Locale.US, "%f", Double.valueOf(value));
				tertiaryPriceText = formatPrice(tertiaryPrice);
				mode = 3;
				break;
			case 2:
				tertiaryPriceText = String.format(Locale.US, "%f", Double.valueOf(value));
				qtyText = formatQty(qty);
				mode = 4;
				break;
			default:
				mode = 7;
				break;
		}
		if( ticketMode != mode ) {
			commitDraft();
			setMode(mode);
			updatePadDisplay();
		}
	}

	@Override
	public final void onQtySelected(long value) {
		if( ArrayUtils.ordinal(ticketMode) == 3 ) {
			qtyText = String.format(Locale.US, "%d", Long.valueOf(value));
		}
		if( ticketMode != 7 ) {
			commitDraft();
			setMode(7);
			updatePadDisplay();
		}
	}

	/**
	 * Sets the side, turning a buy into a sell when the registry disallows buy orders for trigger
	 * ("212") or stop-loss ("211") types; a trigger order with enableTloBuyOrder false ends as a
	 * sell even after setBuyMode(true). The parent ticket is told only when this panel is its
	 * tradePanel, and styles are redrawn only on a real change.
	 */
	public final void setBuyMode(boolean value) {
		if( isTriggerOrder() )
			value &= ModuleRegistry.getInstance().enableTloBuyOrder;
		else if( isStopLossType() )
			value &= ModuleRegistry.getInstance().enableBkoBuyOrder;
		if( value != isBuy ) {
			isBuy = value;
			OrderTicketFragment orderTicket = callback;
			if( orderTicket != null && this == orderTicket.tradePanel ) {
				orderTicket.isBuy = value;
				orderTicket.refreshSideColors();
			}
			updateButtonStyle();
			updateClickButtonStyle();
		}
	}

	/**
	 * Reformats the integer part of a price text with AmountRAW and appends the fraction text
	 * unchanged, so digits typed after the point survive: "1234.50" gives the formatted "1234"
	 * plus ".50". "12." splits to one token and keeps its trailing dot, so it comes back as typed;
	 * "0.5" has a zero integer part and also comes back unchanged; null gives "".
	 */
	public final String formatPriceDisplay(String value) {
		String displayText = value;
		String[] tokens;
		// split never returns null, so only a null value reaches the else branch.
		if( value != null && (tokens = value.split("\\.")) != null ) {
			String rawText = tokens.length > 1 ? String.format(Locale.US, "%s", tokens[0]) : value;
			double price = parseFormattedPrice(rawText, Boolean.FALSE);
			if( !Double.isNaN(price) && price > 0.0 && !rawText.endsWith(".") ) {
				if( tokens.length > 1 )
					displayText = String.format(Locale.US, "%s.%s", DisplayFormats.formatQuoteField(FormatType.AmountRAW, Double.valueOf(price), Integer.MIN_VALUE), tokens[1]);
				else
					displayText = DisplayFormats.formatQuoteField(FormatType.AmountRAW, price, Integer.MIN_VALUE);
			}
		} else {
			displayText = null;
		}
		return StringUtils.isEmpty(displayText) ? "" : displayText;
	}

	/**
	 * Builds one order type button and hands it to the UI thread through SocketTask code 8. The
	 * width shares 360 dp among at least five slots: if dpToPx gives 720 for 360 and 12 for 6, up
	 * to five types get 720 / 5 − 12 = 132 px each and eight types 720 / 8 − 12 = 78 px. The tag
	 * holds the order type code.
	 */
	public final void addOrderTypeButton(String type) {
		AppSettings display = MarketHelper.displaySettings;
		int totalWidth = display.dpToPx(360);
		int margin = display.dpToPx(6);
		Quote quote = this.quote;
		String caption = DisplayFormats.orderTypeAbbreviation(type, quote != null ? quote.exchange : (short)0);
		int width = totalWidth / Math.max(5, orderQueue.size()) - margin;
		ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(width, -1);
		params.setMargins(margin, 0, margin, 0);
		int[] colors = {Color.parseColor("#FFFFFFFF"), Color.parseColor("#FFFFFFFF"), Color.parseColor("#FFAAAAAA")};
		// Android picks the first matching state set, so disabled comes first and stays white even
		// when pressed, and the empty set last acts as the gray default.
		int[][] states = {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, new int[0]};
		ColorStateList list = new ColorStateList(states, colors);
		Button button = new Button(activity);
		button.setText(caption);
		button.setTag(type);
		button.setTextColor(list);
		button.setIncludeFontPadding(false);
		button.setPadding(0, 0, 0, 0);
		button.setBackgroundResource(DrawableIds.border_ordertype_gray);
		button.setLayoutParams(params);
		button.setOnClickListener(new ViewModeUtil(this, 17));
		// The list is shared with rebuildOrderTypeButtons and updateQueueEnabled, so the add is
		// locked.
		synchronized( queueButtons ) {
			queueButtons.add(button);
		}
		MarketHelper.runOnUi(new SocketTask(this, 8, button), activity);
	}

	/**
	 * Replaces all order type buttons while holding the orderQueue lock, so the type list cannot
	 * change during the loop; addOrderTypeButton then takes the queueButtons lock, always after
	 * this one. QuoteSnapshot code 1 is posted before the new buttons.
	 */
	public final void rebuildOrderTypeButtons() {
		synchronized( orderQueue ) {
			queueButtons.clear();
			MarketHelper.runOnUi(new QuoteSnapshot(this, 1), activity);
			int size = orderQueue.size();
			for( int i = 0; i < size; i ++ )
				addOrderTypeButton((String)orderQueue.get(i));
		}
	}

	/**
	 * Only the field with ordinal 725 is drawn here, writing the account's buyingPower to tpLabel;
	 * other fields, a null model or QuoteField.None are ignored.
	 */
	public final void updateBuyingPowerField(QuoteField field, Account model) {
		ApplyRunnable views = this.views;
		if( views == null || model == null || field == QuoteField.None ) return;

		if( field.ordinal() == 725 )
			postTextWithFlags(views.tpLabel, DisplayFormats.formatQuoteField(FormatType.FormatBuyPower, model.buyingPower, Integer.MIN_VALUE), StyleType.StyleBuyPwr, model.buyingPower, false);
	}

	@Override
	public final void onSettingChanged(Entity model) {
		// Only replies whose message type has ordinal 38 are handled. Such a BaseModel must also
		// be a PriceBar, or the cast fails. The stored reply feeds updateAccountFields.
		if( !(model instanceof BaseModel) ) return;
		if( ((BaseModel)model).category.ordinal() == 38 ) {
			lastAccountReply = (PriceBar)model;
			updateAccountFields();
			MarketHelper.runOnUi(new QuoteSnapshot(this, 3), activity);
		}
	}

	@Override
	public final void onDataSubscribed(Entity reply, Quote model) {
		setQuote(model);
	}

	/**
	 * Ordinal 536 writes the sellable quantity and 629 the net position with the buy-power style;
	 * other fields are ignored.
	 */
	public final void updatePositionField(QuoteField field, StockHolding model) {
		ApplyRunnable views = this.views;
		if( views == null || model == null || field == QuoteField.None ) return;
		switch( field.ordinal() ) {
		case 536:
			setViewText(views.sellableQtyLabel, DisplayFormats.formatQuoteField(FormatType.TicketQty, model.availQty, Integer.MIN_VALUE));
			break;
		case 629:
			postTextWithFlags(views.positionLabel, DisplayFormats.formatQuoteField(FormatType.FormatQty, model.netQty, Integer.MIN_VALUE), StyleType.StyleBuyPwr, null, false);
			break;
		}
	}

	/**
	 * Without a position model the fields are drawn from an empty StockHolding for pendingSymbol,
	 * so labels are repainted rather than left from an earlier symbol.
	 */
	public final void refreshPosition() {
		StockHolding model = this.accountPosition != null ? accountPosition : new StockHolding(pendingSymbol, null, null);
		for( QuoteField field : (ArrayList<QuoteField>)positionFields )
			updatePositionField(field, model);
	}

	public final void refreshQuoteFields() {
		// With no quote, fields are drawn from an empty Quote built from "".
		Quote model = this.quote != null ? quote : new Quote("");
		// Flashing is switched off during the full repaint, so every price is drawn without a
		// change highlight. BidPrice and AskPrice flash only while animationsEnabled is true.
		animationsEnabled = false;
		for( QuoteField field : (ArrayList<QuoteField>)marketFields )
			updateQuoteField(field, model);
		animationsEnabled = true;
	}

	/**
	 * Repaints one quote field chosen by ordinal. Several fields share a case with a second
	 * ordinal, and the price unit case falls through into the spread code case, so a unit change
	 * also re-snaps all three prices.
	 */
	public final void updateQuoteField(QuoteField field, Quote model) {
		ApplyRunnable views = this.views;
		if( views == null || model == null || field == QuoteField.None ) return;

		switch( field.ordinal() ) {
		// This field refreshes the order type display through updateOrderInfo.
		case 189:
			updateOrderInfo(QuoteField.CurrOrderType, connection);
			break;

		case 210:
		case 397:
			// exchangeInfo is fetched here when setQuote found none, and gets its MktStatus
			// listener then.
			if( exchangeInfo == null ) {
				exchangeInfo = connection.getExchangeInfo(model.exchange);
				if( exchangeInfo != null ) {
					exchangeInfo.addListener(this, QuoteField.MktStatus);

					if( views.bidQueueView != null )
						views.bidQueueView.setDataContextExchgInfo(exchangeInfo);
					if( views.askQueueView != null )
						views.askQueueView.setDataContextExchgInfo(exchangeInfo);
				}
			}
			// The order type list is replaced as a whole under its lock and the buttons are
			// rebuilt from it; without exchange info it stays empty.
			synchronized( orderQueue ) {
				orderQueue.clear();
				if( exchangeInfo != null ) {
					orderQueue.addAll(exchangeInfo.orderTypes);
				}
			}
			rebuildOrderTypeButtons();
			boolean isDerivative = isDerivativeSymbol();
			if( tradable != isDerivative ) {
				tradable = isDerivative;
				MarketHelper.runOnUi(new FlagUiTask(this, isDerivative, 2), activity);
			}
			break;

		case 259:
		case 400:
			// During an auction the row shows the exchange's auction tag instead of a price. The
			// price flashes only when the field is BidPrice itself and animationsEnabled is true,
			// so the other ordinal sharing this case never flashes.
			if( model.atBid ) {
				setViewTextStatus(views.bid0Label, DisplayFormats.auctionTag(model.exchange), StyleType.StyleVal);
				break;
			}
			postTextWithFlags(views.bid0Label, DisplayFormats.formatQuoteField(FormatType.BidAskPrice, model.bidPrice, Integer.MIN_VALUE), StyleType.StyleDefWhite, model.bidFlag, field == QuoteField.BidPrice && animationsEnabled);
			break;

		case 260:
		case 401:
			if( model.atAsk ) {
				setViewTextStatus(views.ask0Label, DisplayFormats.auctionTag(model.exchange), StyleType.StyleVal);
				break;
			}
			postTextWithFlags(views.ask0Label, DisplayFormats.formatQuoteField(FormatType.BidAskPrice, model.askPrice, Integer.MIN_VALUE), StyleType.StyleDefWhite, model.askFlag, field == QuoteField.AskPrice && animationsEnabled);
			break;

		case 394:
			long lotsize = model.lotSize;
			// A missing or non-positive lot size becomes 1, e.g. 0 gives a lot of 1 and the label
			// shows "-"; only lots above 1 are formatted.
			if( lotsize == Long.MIN_VALUE || lotsize < 1L )
				lotsize = 1L;
			lotSize = lotsize;

			String lotsizeText = lotsize > 1L ? DisplayFormats.formatQuoteField(FormatType.FormatLotsize, lotsize, Integer.MIN_VALUE) : "-";
			setViewText(views.lotSizeLabel, lotsizeText);
			setViewText(views.lotSizePadLabel, lotsizeText);

			// The quantity display is refreshed for the new lot.
			updateQty(false);
			break;

		case 395:
			setViewText(views.floorLabel, DisplayFormats.formatQuoteField(FormatType.Floor, model.floorPrice, Integer.MIN_VALUE));
			break;

		case 396:
			setViewText(views.ceilingLabel, DisplayFormats.formatQuoteField(FormatType.Ceiling, model.ceilingPrice, Integer.MIN_VALUE));
			break;

		case 393:
			priceText = "-";
			if( isDerivativeSymbol() )
				priceText = MarketHelper.getString2(StringIds.LBL_PRICE);
			if( !StringUtils.isEmpty(model.priceUnitText) )
				priceText = "" + model.priceUnitText;
			MarketHelper.runOnUi(new QuoteSnapshot(this, 4), activity);
			// the spread code is refreshed as well
		case 224:
		case 392:
			// The tick table key prefers spreadCode, then tickTableCode as decimal text, e.g. 5
			// gives "5"; with neither, the previous key stays.
			if( !StringUtils.isEmpty(model.spreadCode) )
				this.currency = model.spreadCode;
			else if( model.tickTableCode != Integer.MIN_VALUE )
				this.currency = String.format(Locale.US, "%d", Integer.valueOf(model.tickTableCode));
			// Each stored price is scaled into quote units, snapped with tickAt and scaled back;
			// with priceScale 100 a stored 12.3 is passed as about 1230 and the result divided by
			// 100.
			final double convertRate = model.priceScale;
			primaryPrice = SettingsFactory.getInstance().tickAt(currency, primaryPrice * convertRate) / convertRate;
			secondaryPrice = SettingsFactory.getInstance().tickAt(currency, secondaryPrice * convertRate) / convertRate;
			tertiaryPrice = SettingsFactory.getInstance().tickAt(currency, tertiaryPrice * convertRate) / convertRate;
			updatePrimaryPrice(true);
			updateSecondaryPrice(true);
			updateTertiaryPrice(true);
			break;

		// A NaN ratio draws both halves in the default bar color split at 0.5; otherwise the ratio
		// sets the split between the bid and ask colors, e.g. 0.7 gives a 0.7 split.
		case 387:
			final double value = model.bidAskRatio;
			final boolean gray = Double.isNaN(value);
			int upColor = MarketHelper.getThemeColor(gray ? ColorRes.BGCOLOR_BAR_DEF : ColorRes.BGCOLOR_BAR_BID);
			int downColor = MarketHelper.getThemeColor(gray ? ColorRes.BGCOLOR_BAR_DEF : ColorRes.BGCOLOR_BAR_ASK);
			double ratio = gray ? 0.5 : value;
			MarketHelper.runOnUi(new ColorBarTask(this, views.bidOfferBar, new SplitBarDrawable(upColor, downColor, (float)ratio), 14), activity);
			break;

		default:
			break;
		}
	}

	@Override
	public final void onEvent(DataSource source, QuoteField field) {
		super.onEvent(source, field);
		if( source instanceof Quote )
			updateQuoteField(field, (Quote)source);
		else if( source instanceof ExchangeInfo ) {
			ExchangeInfo qinfo = (ExchangeInfo)source;
			if( quote != null && quote.exchange == qinfo.exchangeCode ) {
				updateQuoteField(QuoteField.Exchange, quote);
				updateQuoteField(QuoteField.ATFlagBid, quote);
				updateQuoteField(QuoteField.ATFlagAsk, quote);
			}
		} else if( source instanceof StockHolding )
			updatePositionField(field, (StockHolding)source);
		else if( source instanceof TradeState )
			updateOrderInfo(field, (TradeState)source);
		else if( source instanceof Account )
			updateBuyingPowerField(field, (Account)source);
		else if( source instanceof ModuleRegistry ) {
			switch( field.ordinal() ) {
			case 103:
			case 104:
				setBuyMode(isBuy);
				break;
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		connection.addListener(this, QuoteField.CurrOrderType);
		connection.addListener(this, QuoteField.IsNeedTradePIN);
		connection.addListener(this, QuoteField.IsNeedFuturesTradePIN);
		ModuleRegistry.getInstance().addListener(this, QuoteField.IsEnableTLOBuyOrder);
		ModuleRegistry.getInstance().addListener(this, QuoteField.IsEnableBKOBuyOrder);
	}

	@Override
	public final void onStop() {
		super.onStop();
		connection.removeListener(this, QuoteField.CurrOrderType);
		connection.removeListener(this, QuoteField.IsNeedTradePIN);
		connection.removeListener(this, QuoteField.IsNeedFuturesTradePIN);
		ModuleRegistry.getInstance().removeListener(this, QuoteField.IsEnableTLOBuyOrder);
		ModuleRegistry.getInstance().removeListener(this, QuoteField.IsEnableBKOBuyOrder);
		qtyText = "";
		primaryPriceText = "";
		secondaryPriceText = "";
		tertiaryPriceText = "";
		lastOrderType = "";
		pinText = "";
	}

	@Override
	public final void onResume() {
		super.onResume();
		refreshQuoteFields();
		refreshPosition();
		updateBuyingPowerFields();
		updateAccountFields();
		updateBalanceCaptions();
		updateOrderInfo(QuoteField.CurrOrderType, connection);
		updateOrderInfo(QuoteField.IsNeedTradePIN, connection);
		updateOrderInfo(QuoteField.IsNeedFuturesTradePIN, connection);

		updateButtonStyle();
		updatePrimaryPrice(true);
		updateSecondaryPrice(true);
		updateTertiaryPrice(true);
		updateQty(true);

		updatePinButtons();
		boolean isDerivative = isDerivativeSymbol();
		if( tradable != isDerivative ) {
			tradable = isDerivative;
			MarketHelper.runOnUi(new FlagUiTask(this, isDerivative, 2), activity);
		}
		updateClickButtonStyle();
		setMode(ticketMode);
	}

	/**
	 * Listeners are removed from the previous quote and its exchange info before new ones are
	 * added. exchangeInfo is cleared whether or not a previous quote existed.
	 */
	public final void setQuote(Quote model) {
		if( quote != null ) {
			quote.removeAllListeners(this);
			quote = null;
		}
		if( exchangeInfo != null ) {
			exchangeInfo.removeAllListeners(this);
			exchangeInfo = null;
		}
		if( model != null ) {
			quote = model;
			exchangeInfo = connection.getExchangeInfo(model.exchange);
			// Only the fields in marketFields are listened to.
			quote.addListeners(this, marketFields);
			if( exchangeInfo != null )
				exchangeInfo.addListener(this, QuoteField.MktStatus);
			// isDerivativeSymbol reads pendingCode, so it is set before the fields are repainted. A
			// null model leaves pendingCode as it was.
			pendingCode = quote.symbol;
		}

		// Runs even for null, so the queue views are emptied and fields repainted from an empty
		// Quote.
		bindOrderQueues(quote);
		refreshQuoteFields();
	}

	/**
	 * Moves this panel's listeners from the old position model to the new one; null leaves none
	 * and repaints from an empty StockHolding.
	 */
	public final void setPositionData(StockHolding model) {
		if( accountPosition != null ) {
			accountPosition.removeAllListeners(this);
			accountPosition = null;
		}
		if( model != null ) {
			accountPosition = model;
			model.addListeners(this, positionFields);
		}
		refreshPosition();
	}

	/**
	 * Sends the bid and ask queues with exchange info looked up from the model rather than from
	 * the exchangeInfo field; a null model clears both views.
	 */
	public final void bindOrderQueues(Quote model) {
		ExchangeInfo info = model != null ? connection.getExchangeInfo(model.exchange) : null;
		ApplyRunnable views = this.views;
		if( views.bidQueueView != null )
			views.bidQueueView.setEntries(model != null ? model.bidQueue : null, info);
		if( views.askQueueView != null )
			views.askQueueView.setEntries(model != null ? model.askQueue : null, info);
	}

	@Override
	public final void onViewMeasured() {
		int width, height;
		if( views.bidQueueView != null ) {
			width = views.bidQueueView.getMeasuredWidth();
			height = views.bidQueueView.getMeasuredHeight();
			views.bidQueueView.resize(width, height);
		}
		if( views.askQueueView != null ) {
			width = views.askQueueView.getMeasuredWidth();
			height = views.askQueueView.getMeasuredHeight();
			views.askQueueView.resize(width, height);
		}
	}

	@Override
	public final void onQueueItemClick(UCOrderQueueView src, int offerIndex) {
		if( quote == null || StringUtils.isEmpty(quote.symbol) || offerIndex < 0 ) return;
		final boolean bid = src == views.bidQueueView;
		ArrayList queue = bid ? quote.bidQueue : quote.askQueue;
		if( offerIndex < queue.size() ) {
			OrderQueueEntry entry = (OrderQueueEntry)queue.get(offerIndex);
			applyQuoteUpdate(bid, entry.price, qty);
		}
	}

	/**
	 * Units are fixed to HKD. For HSC clients the captions are reused: bpCaption shows excess
	 * equity or cash balance by showCash, debtRatioCaption shows purchasing power and
	 * availBalCaption margin ratio.
	 */
	public final void updateBalanceCaptions() {
		ApplyRunnable views = this.views;
		setViewText(views.bpUnitLabel, "HKD");
		setViewText(views.debtRatioUnitLabel, "");
		setViewText(views.availBalUnitLabel, "HKD");
		boolean hsc = isHscMode;
		setViewTextRes(views.bpCaption, hsc ? (showCash ? StringIds.LBL_EXCESS_EQUITY : StringIds.LBL_CASH_BALANCE) : StringIds.LBL_BUYING_POWER);
		setViewTextRes(views.debtRatioCaption, hsc ? StringIds.LBL_PURCHASING_POWER : StringIds.LBL_DEBT_RATIO);
		setViewTextRes(views.availBalCaption, hsc ? StringIds.LBL_MARGIN_RATIO : StringIds.LBL_AVAIL_BALANCE);
	}

	/**
	 * Works out all side and derivative dependent resources on the calling thread and posts them
	 * in one PostRunnable. Derivatives get neutral backgrounds and black text whatever the side,
	 * and visible3 is shown only for a non-HSC, non-derivative buy.
	 */
	public final void updateButtonStyle() {
		boolean isDerivative = isDerivativeSymbol();
		boolean isBuy = this.isBuy;
		final int resid = isBuy ? StringIds.BTN_BUY : StringIds.BTN_SELL;
		int bgResid = isDerivative ? ColorRes.DRAW_BG_VIEW_TP : isBuy ? ColorRes.DRAW_TICKET_VIEW_SWITCH_BUY : ColorRes.DRAW_TICKET_VIEW_SWITCH_SELL;
		int fgResid = isDerivative ? ColorRes.DRAW_TICKET_VIEW_BOX_White : isBuy ? ColorRes.DRAW_TICKET_VIEW_BOX_SWITCH_BUY : ColorRes.DRAW_TICKET_VIEW_BOX_SWITCH_SELL;
		final int visible1 = isBuy && isDerivative == false ? View.VISIBLE : View.GONE;
		final int visible2 = !isBuy && isDerivative == false ? View.VISIBLE : View.GONE;
		final int btnStyle = isBuy ? DrawableIds.btn_buy : DrawableIds.btn_sell;
		final int colorStyle = isDerivative ? ColorRes.FGCOLOR_TEXT_BLACK : isBuy ? ColorRes.FGCOLOR_TEXT_BUY : ColorRes.FGCOLOR_TEXT_SELL;
		final int visible3 = isHscMode || isDerivative || isBuy == false ? View.GONE : View.VISIBLE;
		MarketHelper.runOnUi(new PostRunnable(this, isDerivative, bgResid, fgResid, colorStyle, visible1, visible2, resid, btnStyle, visible3), activity);
	}

	/**
	 * Repaints account fields from buyingPowerData, or from an empty Account for pendingSymbol
	 * when none is set.
	 */
	public final void updateBuyingPowerFields() {
		Account model = buyingPowerData;
		if( model == null )
			model = new Account(pendingSymbol, AccountType.None);
		for( QuoteField field : (ArrayList<QuoteField>)accountFields )
			updateBuyingPowerField(field, model);
	}

	/**
	 * The enabled flag needs both a buy side and canConfirm, while buttonsEnabled picks the
	 * images.
	 */
	public final void updateClickButtonStyle() {
		boolean enabled = isBuy && canConfirm;
		int normalRes = MarketHelper.getThemeResourceId(buttonsEnabled ? ColorRes.IMG_BTN_CLICK_ENABLE_N : ColorRes.IMG_BTN_CLICK_DISABLE_N);
		int highlightRes = MarketHelper.getThemeResourceId(buttonsEnabled ? ColorRes.IMG_BTN_CLICK_ENABLE_H : ColorRes.IMG_BTN_CLICK_DISABLE_H);
		MarketHelper.runOnUiThread(new PageScrollTask(this, enabled, normalRes, highlightRes, 1));
	}

	/**
	 * Fixed lot counts offered on the lot pad; onLotSelected multiplies the chosen one by lotSize.
	 */
	public final void setupLotPad() {
		isDerivativeSymbol();
		ArrayList list = new ArrayList<>();
		list.add(Integer.valueOf(1));
		list.add(Integer.valueOf(5));
		list.add(Integer.valueOf(10));
		list.add(Integer.valueOf(50));
		list.add(Integer.valueOf(100));
		list.add(Integer.valueOf(200));
		list.add(Integer.valueOf(500));
		list.add(Integer.valueOf(1000));
		UCFlexiblePadView view = views.lotPad;
		if( view != null )
			view.setValue(list);
	}

	/**
	 * The order amount is price times priceScale times quantity, e.g. 12.5 × 1 × 1000 = 12500;
	 * zero, negative or NaN amounts show "". LoadCallback code 2 carries the text.
	 */
	public final void updateCharges() {
		final double convertRate = quote != null ? quote.priceScale : 1.0;
		double amount = primaryPrice * convertRate * qty;
		String amountText = amount > 0.0 ? DisplayFormats.formatQuoteField(FormatType.FormatCharges, Double.valueOf(amount), Integer.MIN_VALUE) : "";
		MarketHelper.runOnUi(new LoadCallback(this, amountText, 2), activity);
	}

	/**
	 * Hides the order type row in PIN mode and disables the button of the current type, leaving
	 * the others selectable. In price mode it compares with lastOrderType; a null type leaves
	 * every button enabled.
	 */
	public final void updateQueueEnabled() {
		View view = views.orderTypeContainer;
		if( view == null ) return;

		view.setVisibility(ticketMode != 5 ? View.VISIBLE : View.GONE);

		synchronized( orderQueue ) {
			final int size = orderQueue.size();
			for( int i = 0; i < size; i ++ ) {
				String type = (String)orderQueue.get(i);
				Button button = (Button)queueButtons.get(i);
				String currOrderType = ticketMode == 1 ? lastOrderType : orderType;
				boolean enabled = currOrderType == null || !currOrderType.equals(type);
				button.setEnabled(enabled);
			}
		}
	}

	/**
	 * Puts a quoted price on the ticket. An open input mode (1 to 5, or 8) is committed and closed
	 * to mode 7, while modes 6 and 7 stay. The price is snapped to a tick and written to all three
	 * prices, the quantity replaces the current one only when positive, and every field is redrawn
	 * as valid.
	 */
	public final void applyQuoteUpdate(boolean useBidPrice, double price, long qty) {
		int mode = ticketMode;
		if( mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 5 || mode == 8 ) {
			commitDraft();
			setMode(7);
		}
		// setBuyMode may still turn a buy into a sell for restricted order types.
		setBuyMode(useBidPrice);
		final double convertRate = quote != null ? quote.priceScale : 1.0;
		if( !Double.isNaN(price) )
			primaryPrice = secondaryPrice = tertiaryPrice = SettingsFactory.getInstance().tickAt(currency, price * convertRate) / convertRate;
		if( qty != Long.MIN_VALUE && qty > 0L )
			this.qty = qty;
		updateQtyField(true);
		updatePriceFieldAll(true);
		updateTriggerField(true);
		updateStopField(true);
		updatePinField(true);

		updatePrimaryPrice(true);
		updateSecondaryPrice(true);
		updateTertiaryPrice(true);
		updateQty(true);
	}

	/**
	 * Parses price text through ChineseConverter; with roundToQuote true the value is scaled by
	 * priceScale, snapped with tickAt and scaled back, otherwise it is returned as parsed.
	 */
	public final double parseFormattedPrice(String value, Boolean roundToQuote) {
		final double convertRate = quote != null ? quote.priceScale : 1.0;
		double price = ChineseConverter.parseDouble(0.0, value, true);
		return roundToQuote.booleanValue() ? SettingsFactory.getInstance().tickAt(currency, price * convertRate) / convertRate : price;
	}

	/**
	 * Quantity field styling; derivatives get no placeholder, and valid is passed on with the
	 * three backgrounds for EditTextStyleUpdate to choose from.
	 */
	public final void updateQtyField(boolean valid) {
		String placeHolder = isDerivativeSymbol() ? "" : MarketHelper.getString2(StringIds.LBL_QTY);
		int id = DrawableIds.bg_edit_text_white_round;
		int id2 = DrawableIds.bg_edit_text_white_round_highlight;
		int id3 = DrawableIds.bg_edit_text_white_round_red;
		bindTextField(views.qtyEdit, valid, placeHolder, id, id2, id3);
	}

	public final void updatePriceFieldAll(boolean valid) {
		// Main price placeholder: trigger price for "212", stop gain for "211", plain price
		// otherwise, and none for derivatives.
		String placeHolder = isDerivativeSymbol() ? "" : MarketHelper.getString2(isTriggerOrder() ? StringIds.LBL_TRIGGER_PRICE : isStopLossType() ? StringIds.LBL_STOP_GAIN : StringIds.LBL_PRICE);
		int id = DrawableIds.bg_edit_text_white_round;
		int id2 = DrawableIds.bg_edit_text_white_round_highlight;
		int id3 = DrawableIds.bg_edit_text_white_round_red;
		bindTextField(views.priceEdit, valid, placeHolder, id, id2, id3);
	}

	public final void updateTriggerField(boolean valid) {
		// Second price placeholder: initial lower limit for trigger orders, stop loss for
		// stop-loss types, empty otherwise.
		int resid = isTriggerOrder() ? StringIds.LBL_INITIAL_LOWER_LIMIT : isStopLossType() ? StringIds.LBL_STOP_LOSS : 0;
		String placeHolder = resid != 0 ? MarketHelper.getString2(resid) : "";
		int id = DrawableIds.bg_edit_text_white_round;
		int id2 = DrawableIds.bg_edit_text_white_round_highlight;
		int id3 = DrawableIds.bg_edit_text_white_round_red;
		bindTextField(views.price2Edit, valid, placeHolder, id, id2, id3);
	}

	public final void updateStopField(boolean valid) {
		// The third price gets the lower limit placeholder only for stop-loss types.
		String placeHolder = isStopLossType() ? MarketHelper.getString2(StringIds.LBL_LOWER_LIMIT) : "";
		int id = DrawableIds.bg_edit_text_white_round;
		int id2 = DrawableIds.bg_edit_text_white_round_highlight;
		int id3 = DrawableIds.bg_edit_text_white_round_red;
		bindTextField(views.price3Edit, valid, placeHolder, id, id2, id3);
	}

	/**
	 * The PIN field uses the gray backgrounds.
	 */
	public final void updatePinField(boolean valid) {
		String placeHolder = MarketHelper.getString2(StringIds.LBL_PIN);
		int id = DrawableIds.bg_edit_text_gray_round;
		int id2 = DrawableIds.bg_edit_text_gray_round_highlight;
		int id3 = DrawableIds.bg_edit_text_gray_round_red;
		bindTextField(views.pinEdit, valid, placeHolder, id, id2, id3);
	}

	/**
	 * Writes the latest account reply, or an empty PriceBar when none arrived, into the balance
	 * labels. HSC clients route values differently: ordinal 735 goes to bpLabel unless showCash is
	 * set and 725 to debtRatioLabel, while other clients get 735 in availBalLabel and 725 in
	 * bpLabel; 736 writes to bpLabel only when showCash is set.
	 */
	public final void updateAccountFields() {
		PriceBar model = lastAccountReply != null ? lastAccountReply : new PriceBar();
		for( QuoteField field : (ArrayList<QuoteField>)balanceFields ) {
			ApplyRunnable views = this.views;
			if( views == null || field == QuoteField.None ) continue;

			final boolean isHSC = isHscMode;
			switch( field.ordinal() ) {
			case 735:
				if( isHSC && showCash ) break;
				postTextWithFlags(isHSC ? views.bpLabel : views.availBalLabel, DisplayFormats.formatQuoteField(FormatType.FormatAvailCash, model.low, Integer.MIN_VALUE), StyleType.StyleAvailCash, model.low, false);
				break;

			case 689:
				setViewText(views.availBalLabel, model.name);
				break;

			case 736:
				if( !showCash ) break;
				postTextWithFlags(views.bpLabel, DisplayFormats.formatQuoteField(FormatType.FormatCashAmount, model.volume, Integer.MIN_VALUE), StyleType.DownOnlyBlack, model.volume, false);
				break;

			case 744:
				setViewText(views.debtRatioLabel, model.symbol);
				break;

			case 839:
				setViewText(views.maxQtyLabel, DisplayFormats.formatQuoteField(FormatType.FormatQty, model.timestamp, Integer.MIN_VALUE));
				// SocketTask code 9 gets the reply model on the UI thread.
				MarketHelper.runOnUiThread(new SocketTask(this, 9, model));
				break;

			case 725:
				postTextWithFlags(isHSC ? views.debtRatioLabel : views.bpLabel, DisplayFormats.formatQuoteField(FormatType.FormatBuyPower, model.open, Integer.MIN_VALUE), StyleType.StyleBuyPwr, model.open, false);
				break;

			case 726:
				postTextWithFlags(views.bpCnyLabel, DisplayFormats.formatQuoteField(FormatType.FormatBuyPower, model.high, Integer.MIN_VALUE), StyleType.StyleBuyPwr, model.high, false);
				break;
			}
		}
	}

	/**
	 * Styling is posted to the UI thread; a missing view is skipped.
	 */
	public final void bindTextField(CustEditText view, boolean valid, String placeHolder, int id, int id2, int id3) {
		if( view == null ) return;
		MarketHelper.runOnUi(new EditTextStyleUpdate(this, view, valid, id, id3, id2, placeHolder, 2), activity);
	}

	/**
	 * PIN pad keys are flagged only in mode 5.
	 */
	public final void updatePinButtons() {
		boolean enabled = ticketMode == 5;
		MarketHelper.runOnUiThread(new FlagUiTask(this, enabled, 1));
	}

	/**
	 * True when the current symbol type needs a trade PIN: needTradePin for non-derivatives,
	 * needFuturesTradePin for derivatives. submitOrder then demands a stored PIN.
	 */
	public final boolean canShowCash() {
		boolean isDerivative = isDerivativeSymbol();
		TradeState connection = this.connection;
		return !isDerivative && connection.needTradePin || isDerivativeSymbol() && connection.needFuturesTradePin;
	}

	public final boolean isTriggerOrder() {
		return StringUtils.isEmpty(orderType) ? false : orderType.equals("212");
	}

	public final boolean isStopLossType() {
		return StringUtils.isEmpty(orderType) ? false : orderType.equals("211");
	}

	/**
	 * Reads pendingCode, which setQuote sets from the quote's symbol, and pendingSymbol.
	 */
	public final boolean isDerivativeSymbol() {
		return MarketHelper.hasPriceData(pendingCode) || MarketHelper.isFundSymbol(pendingSymbol);
	}

	/**
	 * Pushes the edited field's state to the pads. Price modes give the price pad the committed
	 * price and the tick-snapped draft, and the number pad the draft text and raw value, e.g. 12.5
	 * as "12.5". Quantity mode rounds the draft down to the lot, so "1250" with lot 100 shows
	 * "1200". Modes other than the field modes change nothing.
	 */
	public final void updatePadDisplay() {
		ApplyRunnable views = this.views;
		NumPadView numPad;
		String inputText;
		String valueText;
		switch( ArrayUtils.ordinal(ticketMode) ) {
		case 0: {
			String inputPrice = formatPrice(parseFormattedPrice(primaryPriceText, Boolean.TRUE));
			String currentPrice = formatPrice(primaryPrice);
			updatePrimaryPrice(true);
			PricePadView pricePad = views.pricePad;
			if( pricePad != null ) {
				pricePad.amount = currentPrice;
				pricePad.pendingAmount = inputPrice;
			}
			numPad = views.numPad;
			if( numPad == null ) return;
			inputText = primaryPriceText;
			valueText = String.valueOf(primaryPrice);
			break;
		}
		case 1: {
			String inputPrice = formatPrice(parseFormattedPrice(secondaryPriceText, Boolean.TRUE));
			String currentPrice = formatPrice(secondaryPrice);
			updateSecondaryPrice(true);
			PricePadView pricePad = views.pricePad;
			if( pricePad != null ) {
				pricePad.amount = currentPrice;
				pricePad.pendingAmount = inputPrice;
			}
			numPad = views.numPad;
			if( numPad == null ) return;
			inputText = secondaryPriceText;
			valueText = String.valueOf(secondaryPrice);
			break;
		}
		case 2: {
			String inputPrice = formatPrice(parseFormattedPrice(tertiaryPriceText, Boolean.TRUE));
			String currentPrice = formatPrice(tertiaryPrice);
			updateTertiaryPrice(true);
			PricePadView pricePad = views.pricePad;
			if( pricePad != null ) {
				pricePad.amount = currentPrice;
				pricePad.pendingAmount = inputPrice;
			}
			numPad = views.numPad;
			if( numPad == null ) return;
			inputText = tertiaryPriceText;
			valueText = String.valueOf(tertiaryPrice);
			break;
		}
		case 3: {
			long parsed = ChineseConverter.parseLong(0L, qtyText, false);
			long rounded = parsed / lotSize * lotSize;
			updateQty(true);
			QtyPadView qtyPad = views.qtyPad;
			if( qtyPad != null ) {
				qtyPad.amount = Long.toString(qty);
				ChineseConverter.validate(qtyPad.pendingAmount = Long.toString(rounded));
			}
			numPad = views.numPad;
			if( numPad == null ) return;
			inputText = qtyText;
			valueText = String.valueOf(qty);
			break;
		}
		case 4:
			updatePinButtons();
			// The PIN pad shows the draft PIN and the stored trade PIN, and returns before the
			// shared setBuffers call.
			if( views.numPad != null )
				views.numPad.setBuffers(pinText, connection.tradePin);
			return;
		default:
			return;
		}
		numPad.setBuffers(inputText, valueText);
	}

	/**
	 * Throws away uncommitted drafts: each text is rebuilt from its committed value, and the PIN
	 * draft is refilled from the stored trade PIN.
	 */
	public final void commitInput() {
		switch( ArrayUtils.ordinal(ticketMode) ) {
		case 0:
			lastOrderType = orderType;
			primaryPriceText = formatPrice(primaryPrice);
			updatePrimaryPrice(false);
			break;
		case 1:
			secondaryPriceText = formatPrice(secondaryPrice);
			updateSecondaryPrice(false);
			break;
		case 2:
			tertiaryPriceText = formatPrice(tertiaryPrice);
			updateTertiaryPrice(false);
			break;
		case 3:
			qtyText = formatQty(qty);
			updateQty(false);
			break;
		case 4:
			pinText = connection.tradePin;
			updatePinButtons();
			break;
		}
	}

	/**
	 * Parses the current draft into its committed value and reformats the text from it. Prices are
	 * snapped to a tick; the quantity is rounded down to whole lots, e.g. "1250" with lot 100
	 * gives 1200 and "99" gives 0.
	 */
	public final void commitDraft() {
		switch( ArrayUtils.ordinal(ticketMode) ) {
		case 0:
			// restores the order type captured when price editing started
			orderType = lastOrderType;
			// Order types failing isNotCommodity carry no price, so the main price becomes 0 and
			// its text "".
			this.primaryPrice = MarketHelper.isNotCommodity(orderType) ? parseFormattedPrice(primaryPriceText, Boolean.TRUE) : 0.0;
			String commodityType = ticketMode == 1 ? lastOrderType : orderType;
			this.primaryPriceText = MarketHelper.isNotCommodity(commodityType) ? formatPrice(primaryPrice) : "";
			updatePrimaryPrice(false);
			break;
		case 1:
			secondaryPrice = parseFormattedPrice(secondaryPriceText, Boolean.TRUE);
			secondaryPriceText = formatPrice(secondaryPrice);
			updateSecondaryPrice(false);
			break;
		case 2:
			tertiaryPrice = parseFormattedPrice(tertiaryPriceText, Boolean.TRUE);
			tertiaryPriceText = formatPrice(tertiaryPrice);
			updateTertiaryPrice(false);
			break;
		case 3:
			long dqty = ChineseConverter.parseLong(0L, qtyText, false);
			qty = dqty / lotSize * lotSize;
			qtyText = formatQty(qty);
			updateQty(false);
			break;
		case 4:
			// The PIN draft becomes the connection's trade PIN, which submitOrder checks.
			connection.tradePin = pinText;
			updatePinButtons();
			break;
		}
	}

	/**
	 * Sets the edited field without committing; callers commit the old draft first. Field styles,
	 * pad key flags and order type buttons are then redrawn for the new mode.
	 */
	public final void setMode(int value) {
		ticketMode = value;
		boolean isDerivative = isDerivativeSymbol();
		updateQtyField(true);
		updatePriceFieldAll(true);
		updateTriggerField(true);
		updateStopField(true);
		updatePinField(true);
		int mode = ticketMode;
		MarketHelper.runOnUi(new PadKeyUpdate(this, mode == 1, mode == 2, mode == 3, mode == 4, mode == 5, 2), activity);
		updateQueueEnabled();
		MarketHelper.runOnUi(new FlagUiTask(this, isDerivative, 3), activity);
	}

	/**
	 * Moves the main price one tick up for "U" or down otherwise, after committing and closing any
	 * pad. Without a quote roundPrice gives NaN, which then shows as an empty price.
	 */
	public static void stepPrimaryPrice(OrderTicketFragment2 panel, View view) {
		if( panel.priceEnabled == false || view == null ) return;
		String tag = (String)view.getTag();
		if( StringUtils.isEmpty(tag) ) return;
		final boolean add = tag.equals("U");
		panel.commitDraft();
		panel.setMode(7);
		final double convertRate = panel.quote != null ? panel.quote.priceScale : 1.0;
		panel.primaryPrice = panel.roundPrice(panel.primaryPrice * convertRate, add) / convertRate;
		panel.updatePrimaryPrice(true);
	}

	public static void stepSecondaryPrice(OrderTicketFragment2 panel, View view) {
		if( panel.priceEnabled == false || view == null ) return;
		String tag = (String)view.getTag();
		if( StringUtils.isEmpty(tag) ) return;
		final boolean add = tag.equals("U");
		panel.commitDraft();
		panel.setMode(7);
		final double convertRate = panel.quote != null ? panel.quote.priceScale : 1.0;
		// For a trigger order with no second price yet, the main price is copied instead of
		// stepping.
		panel.secondaryPrice = panel.isTriggerOrder() && panel.secondaryPrice <= 0.0 ? panel.primaryPrice : panel.roundPrice(panel.secondaryPrice * convertRate, add) / convertRate;
		panel.updateSecondaryPrice(true);
	}

	public static void stepTertiaryPrice(OrderTicketFragment2 panel, View view) {
		if( panel.priceEnabled == false || view == null ) return;
		String tag = (String)view.getTag();
		if( StringUtils.isEmpty(tag) ) return;
		final boolean add = tag.equals("U");
		panel.commitDraft();
		panel.setMode(7);
		final double convertRate = panel.quote != null ? panel.quote.priceScale : 1.0;
		// For a trigger order with no third price yet, the main price is copied instead of
		// stepping.
		panel.tertiaryPrice = panel.isTriggerOrder() && panel.tertiaryPrice <= 0.0 ? panel.primaryPrice : panel.roundPrice(panel.tertiaryPrice * convertRate, add) / convertRate;
		panel.updateTertiaryPrice(true);
	}

	/**
	 * Steps the quantity by one lot and snaps down to whole lots, never below 0: 250 with lot 100
	 * goes up to 350 and is stored as 300, and 50 stepping down gives 0.
	 */
	public static void stepQty(OrderTicketFragment2 panel, View view) {
		if( panel.qtyEnabled == false || view == null ) return;
		String tag = (String)view.getTag();
		if( StringUtils.isEmpty(tag) ) return;
		final boolean add = tag.equals("U");
		panel.commitDraft();
		panel.setMode(7);
		panel.qty = add ? panel.qty + panel.lotSize : panel.qty - panel.lotSize;
		panel.qty = panel.qty < 0L ? 0L : panel.qty / panel.lotSize * panel.lotSize;
		panel.updateQty(true);
	}

	/**
	 * Reads a row tag: "B" rows use the ask price and "S" rows the bid price, and a trailing "0"
	 * keeps the letter's side while no suffix flips it, so "B0" buys at the ask. Only a positive
	 * price is applied, with the current quantity. The parent ticket gets the current side before
	 * applyQuoteUpdate, and setBuyMode inside it reports any change.
	 */
	public static void onDirectBuyClick(OrderTicketFragment2 panel, View view) {
		if( view == null ) return;
		String tag = (String)view.getTag();
		if( StringUtils.isEmpty(tag) ) return;
		boolean bid = tag.startsWith("B");
		boolean sameSide = tag.endsWith("0");
		double directionValue = panel.quote == null ? Double.NaN : bid ? panel.quote.askPrice : panel.quote.bidPrice;
		if( !Double.isNaN(directionValue) && directionValue > 0.0 ) {
			OrderTicketFragment orderTicket = panel.callback;
			if( orderTicket != null ) {
				boolean data = panel.isBuy;
				if( panel == orderTicket.tradePanel ) {
					orderTicket.isBuy = data;
					orderTicket.refreshSideColors();
				}
			}

			panel.applyQuoteUpdate(sameSide ? bid : !bid, directionValue, panel.qty);
		}
	}

	/**
	 * Uses the tagged row's own price with the side flipped: "B" takes the bid price and makes a
	 * sell, "S" the ask price and a buy. Any non-NaN price is applied with the current quantity,
	 * and the parent ticket gets the resulting side afterwards.
	 */
	public static void onDirectSellClick(OrderTicketFragment2 panel, View view) {
		String tag = (String)view.getTag();
		if( StringUtils.isEmpty(tag) ) return;
		boolean bid = tag.startsWith("B");
		double value = panel.quote == null ? Double.NaN : bid ? panel.quote.bidPrice : panel.quote.askPrice;
		if( !Double.isNaN(value) ) {
			if( bid ? panel.quote.atBid : panel.quote.atAsk ) {
				final short exchangeCode = panel.quote.exchange;
				ExchangeInfo info = panel.connection.getExchangeInfo(exchangeCode);
				if( info != null )
					ArrayUtils.ordinal(info.marketStatus);
			}

			panel.applyQuoteUpdate(!bid, value, panel.qty);
			OrderTicketFragment orderTicket = panel.callback;
			if( orderTicket != null ) {
				boolean data = panel.isBuy;
				if( panel == orderTicket.tradePanel ) {
					orderTicket.isBuy = data;
					orderTicket.refreshSideColors();
				}
			}
		}
	}

	/**
	 * Ignores taps while the buying power loading bar is visible. Without a parent ticket only
	 * QuoteSnapshot code 3 is posted; otherwise, when this is the trade panel, price, quantity,
	 * order type and flag are copied over and tryPlaceOrder is called. On failure a new
	 * BuyingPower PriceBar goes to the trade panel's onSettingChanged, which acts only on category
	 * ordinal 38.
	 */
	public static void onPlaceOrderClick(OrderTicketFragment2 panel, View view) {
		if( view == null )
			return;
		if( panel.views.loadingBpBar.getVisibility() == View.VISIBLE )
			return;

		MarketHelper.runOnUi(new QuoteSnapshot(panel, 2), panel.activity);

		OrderTicketFragment orderTicket = panel.callback;

		if( orderTicket == null )
			MarketHelper.runOnUi(new QuoteSnapshot(panel, 3), panel.activity);
		else {
			double value = panel.primaryPrice;
			long qty = panel.qty;
			String symbol = panel.orderType;
			boolean data = panel.buttonsEnabled;
			if( panel == orderTicket.tradePanel ) {
				orderTicket.price = value;
				orderTicket.volume = qty;
				orderTicket.priceType = symbol;
				orderTicket.hasFlag = data;
				if( orderTicket.tryPlaceOrder() == false ) {
					final PriceBar model = new PriceBar(orderTicket.sourceIndex, MessageType.BuyingPower, false);
					orderTicket.tradePanel.onSettingChanged(model);
				}
			}
		}
	}

	/**
	 * Validates and submits the ticket. Derivatives first take the side from the tapped futures
	 * button. Each check redraws its field as valid or not: a stored PIN when canShowCash, a
	 * positive main price unless the type fails isNotCommodity, a positive second price for
	 * trigger and stop-loss types, a positive third price for stop-loss types, and a positive
	 * quantity.
	 */
	public static void submitOrder(OrderTicketFragment2 panel, View view) {
		if( view == null )
			return;

		if( panel.isDerivativeSymbol() ) {
			boolean value = view == panel.views.futuresBuyButton;
			panel.setBuyMode(value);
		}
		boolean pinValid = true;
		if( panel.canShowCash() ) {
			pinValid = StringUtils.isEmpty(panel.connection.tradePin) == false;
			panel.updatePinField(pinValid);
		}

		boolean trigger = panel.isTriggerOrder() || panel.isStopLossType();
		boolean stopLoss = panel.isStopLossType();
		boolean validResponse = !MarketHelper.isNotCommodity(panel.ticketMode == 1 ? panel.lastOrderType : panel.orderType) || !Double.isNaN(panel.primaryPrice) && panel.primaryPrice > 0.0;
		boolean validResponse2 = trigger == false || !Double.isNaN(panel.secondaryPrice) && panel.secondaryPrice > 0.0;
		// A stop-loss ticket with prices 10 and 9.5, no third price and 1000 shares fails this
		// check, marks the third field and sends nothing.
		boolean validResponse3 = stopLoss == false || !Double.isNaN(panel.tertiaryPrice) && panel.tertiaryPrice > 0.0;
		boolean validResponse4 = panel.qty > 0L;

		panel.updatePriceFieldAll(validResponse);
		panel.updateTriggerField(validResponse2);
		panel.updateStopField(validResponse3);
		panel.updateQtyField(validResponse4);

		if( pinValid && validResponse && validResponse2 && validResponse3 && validResponse4 ) {

			OrderTicketFragment orderTicket = panel.callback;
			if( orderTicket == null )
				return;
			String symbol = panel.pendingSymbol;
			double value = panel.primaryPrice;
			double data = panel.secondaryPrice;
			double data2 = panel.tertiaryPrice;
			long qty = panel.qty;
			String symbol2 = panel.orderType;
			boolean data3 = panel.buttonsEnabled;

			// Values go out only when this panel is the parent's trade panel.
			if( panel != orderTicket.tradePanel )
				return;

			boolean validResponse5 = !Double.isNaN(value) && value > 0.0;
			// Submission also needs the order ticket's stockInfo, a non-empty pendingSymbol and a
			// non-zero quantity.
			boolean enabled = orderTicket.stockInfo != null && !StringUtils.isEmpty(symbol) && qty != 0L;
			boolean valueSet;
			// market-type orders are sent without a price
			double orderPrice = 0.0;
			// An empty order type never submits; types failing isNotCommodity submit with price 0;
			// other types need a positive main price.
			if( StringUtils.isEmpty(symbol2) ) {
				orderPrice = value;
				valueSet = false;
			} else if( !MarketHelper.isNotCommodity(symbol2) )
				valueSet = enabled;
			else if( validResponse5 ) {
				valueSet = enabled;
				orderPrice = value;
			} else {
				orderPrice = value;
				valueSet = false;
			}

			if( valueSet ) {
				orderTicket.price = orderPrice;
				orderTicket.secondaryPrice = data;
				orderTicket.tertiaryPrice = data2;
				orderTicket.volume = qty;
				orderTicket.priceType = symbol2;
				orderTicket.ticketMode = 2;
				orderTicket.hasFlag = data3;

				// Without stockInfo the parent's mode ends at 1. With it the steps end at mode 6
				// and the order is marked busy; then either the buy/sell confirmation path runs,
				// or submitOrderRequest(true) is tried, and busy is cleared when neither goes
				// ahead.
				if( orderTicket.stockInfo == null )
					orderTicket.ticketMode = 1;
				else {
					orderTicket.ticketMode = 3;
					if( orderTicket.ticketMode == 3 )
						orderTicket.ticketMode = 4;
					if( orderTicket.ticketMode == 4 )
						orderTicket.ticketMode = 5;
					if( orderTicket.ticketMode == 5 ) {
						orderTicket.ticketMode = 6;
						orderTicket.setOrderBusy(true);
						if( orderTicket.isBuySellEnabled() ) {
							orderTicket.pendingOrder = true;
							orderTicket.refreshButtonState();
							orderTicket.refreshExchangeViews();
							TicketConfirmFragment confirmPanel = orderTicket.confirmPanel;
							confirmPanel.isBuy = orderTicket.isBuy;
							confirmPanel.updateConfirmButton();
							MarketHelper.runOnUi(new FragmentActionTask(orderTicket, 1), orderTicket.activity);

							final Quote stockInfo = orderTicket.stockInfo;
							double stockConvert = stockInfo != null ? stockInfo.priceScale : 1.0;
							// The confirm request uses side 4, both symbol codes, the stock's
							// priceScale and the price scaled into quote units, e.g. 12.5 with
							// scale 1000 gives 12500.
							Position pdata = new Position(orderTicket.sourceIndex, MessageType.ConfirmOrder, true);
							pdata.side = (short)4;
							pdata.code = orderTicket.pendingSymbol;
							pdata.code2 = orderTicket.pendingCode;
							pdata.setScale(orderTicket.stockInfo.priceScale);
							pdata.setPrice(orderTicket.price * stockConvert);
							pdata.quantity = orderTicket.volume;
							pdata.exchange = orderTicket.priceType;

							// The request is posted to the main thread 300 ms after the
							// FragmentActionTask.
							Handler handler = new Handler(Looper.getMainLooper());
							handler.postDelayed(new UiUpdateRunnable(orderTicket, 20, pdata), 300L);
						} else if( orderTicket.isBuySellEnabled() == false && orderTicket.submitOrderRequest(true) ) {
							orderTicket.pendingOrder = true;
							orderTicket.refreshButtonState();
							orderTicket.refreshExchangeViews();
							TicketConfirmFragment confirmPanel = orderTicket.confirmPanel;
							confirmPanel.isBuy = orderTicket.isBuy;
							confirmPanel.updateConfirmButton();
							MarketHelper.runOnUi(new FragmentActionTask(orderTicket, 1), orderTicket.activity);
						} else
							orderTicket.setOrderBusy(false);
					}
				}
			}
		}
	}

	/**
	 * Maps a pad tab to a mode: lot pad 7; number pad the main price if priceEnabled, else the
	 * quantity if qtyEnabled, else 7; bid/offer 8 and advance 6. The chosen field's draft is
	 * seeded from its stored value, and tapping the tab of the current mode does nothing, so the
	 * lot tab in mode 7 is ignored.
	 */
	public static void onPadTabClick(OrderTicketFragment2 panel, View view) {
		if( view == null )
			return;
		int id = view.getId();
		int mode = 7;
		if( id != ViewIds.btn_LotPad ) {
			if( id == ViewIds.btn_NumPad ) {
				if( panel.priceEnabled )
					mode = 1;
				else if( panel.qtyEnabled )
					mode = 4;
				int index = ArrayUtils.ordinal(mode);
				if( index == 0 ) {
					panel.primaryPriceText = formatPrice(panel.primaryPrice);
					panel.lastOrderType = panel.orderType;
				} else if( index == 3 ) {
					panel.qtyText = formatQty(panel.qty);
				} else if( index == 4 ) {
					panel.pinText = "";
					mode = 5;
				}
			} else if( id == ViewIds.btn_BidOffer ) {
				mode = 8;
			} else if( id == ViewIds.btn_AdvancePad ) {
				mode = 6;
			}
		}
		if( panel.ticketMode != mode ) {
			panel.commitDraft();
			panel.setMode(mode);
			panel.updatePadDisplay();
		}
	}

	/**
	 * Handles connection fields. For ordinal 14 the order type comes from the connection except
	 * "04" for SSE and SZSE symbols; priceEnabled follows isNotCommodity, and the label, trigger
	 * and stop slots and placeholders are redrawn before setBuyMode re-applies buy restrictions
	 * for the new type. Ordinals 72 and 73 post a state of 0 or 4 chosen by canShowCash.
	 */
	public final void updateOrderInfo(final QuoteField field, TradeState model) {
		ApplyRunnable views = this.views;
		if( views == null || model == null || field == QuoteField.None ) return;

		switch( field.ordinal() ) {
		case 14:
			Market exchange = quote != null ? MarketHelper.getExchange(quote.symbol) : Market.None;
			orderType = exchange != Market.SSE && exchange != Market.SZSE ? model.currOrderType : "04";
			priceEnabled = MarketHelper.isNotCommodity(orderType);
			MarketHelper.runOnUi(new FlagUiTask(this, priceEnabled, 4), activity);
			updatePrimaryPrice(false);

			String formatted = model.getOrderTypeName(settings.language, orderType);
			setViewText(views.orderTypeLabel, formatted);

			final boolean triggerable = isTriggerOrder() || isStopLossType();
			final boolean hasSellPrice = isStopLossType();
			MarketHelper.runOnUi(new FieldSlot(this, triggerable, hasSellPrice, 2), activity);

			updatePriceFieldAll(true);
			updateTriggerField(true);
			updateStopField(true);

			MarketHelper.runOnUi(new FlagUiTask(this, priceEnabled, 4), activity);
			setBuyMode(isBuy);
			break;

		case 72:
		case 73:
			final int state = canShowCash() ? 0 : 4;
			MarketHelper.runOnUi(new UiUpdateTask(state, 22, this), activity);
			break;
		}
	}

	@Override
	public final void onStateChanged(Theme data) {
		super.onStateChanged(data);

		ApplyRunnable views = this.views;
		applyThemeTextColor(views.orderAmountCaption, ColorRes.FGCOLOR_TEXT_ORDER_AMOUNT);
		applyThemeTextColor(views.orderAmountLabel, ColorRes.FGCOLOR_TEXT_ORDER_AMOUNT);
		applyThemeTextColor(views.sellableQtyCaption, ColorRes.FGCOLOR_TEXT_SELLABLE);
		applyThemeTextColor(views.sellableQtyLabel, ColorRes.FGCOLOR_TEXT_SELLABLE);
		applyThemeTextColor(views.lotSizeCaption, ColorRes.FGCOLOR_TEXT_CAP);
		applyThemeTextColor(views.lotSizeLabel, ColorRes.FGCOLOR_TEXT_CAP);
		applyThemeTextColor(views.lotSizePadCaption, ColorRes.FGCOLOR_TEXT_CAP);
		applyThemeTextColor(views.lotSizePadLabel, ColorRes.FGCOLOR_TEXT_CAP);

		if( views.dayTradingLabel != null )
			applyThemeTextColor(views.dayTradingLabel, ColorRes.FGCOLOR_TEXT_WHITE);

		final int idRes1 = MarketHelper.getThemeResourceId(buttonsEnabled ? ColorRes.IMG_BTN_CLICK_ENABLE_N : ColorRes.IMG_BTN_CLICK_DISABLE_N);
		final int idRes2 = MarketHelper.getThemeResourceId(buttonsEnabled ? ColorRes.IMG_BTN_CLICK_ENABLE_H : ColorRes.IMG_BTN_CLICK_DISABLE_H);
		if( views.dayTradingButton != null )
			StringUtils.setImageStates(views.dayTradingButton, idRes1, idRes2, 0);

		applyThemeTextColor(views.debtRatioLabel, ColorRes.FGCOLOR_TEXT_DEF_BLACK);

		applyBackgroundResource(views.lotPadButton, ColorRes.DRAW_BTN_TAB);
		applyBackgroundResource(views.numPadButton, ColorRes.DRAW_BTN_TAB);
		applyBackgroundResource(views.bidOfferButton, ColorRes.DRAW_BTN_TAB);
		applyBackgroundResource(views.advancePadButton, ColorRes.DRAW_BTN_TAB);
		applyThemeBackground(views.separator1, ColorRes.BDCOLOR_VIEW_TAB);
		applyThemeBackground(views.separator9, ColorRes.BDCOLOR_SEP_DEF);
		applyBackgroundResource(views.lotPad, ColorRes.DRAW_BG_TICKET_QTYPAD);
		if( views.lotPad != null ) {
			int buttonDrawable = MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_QTYKEY);
			// Each lot pad key gets the themed key drawable.
			for( Button button : (Collection<Button>)views.lotPad.buttonsByIndex.values() ) {
				button.setBackgroundResource(buttonDrawable);
			}
		}

		applyBackgroundResource(views.qtyPad, ColorRes.DRAW_BG_TICKET_QTYPAD);
		if( views.qtyPad != null )
			views.qtyPad.updateKeyBackground();
		applyBackgroundResource(views.pricePad, ColorRes.DRAW_BG_TICKET_QTYPAD);
		if( views.pricePad != null )
			views.pricePad.updateKeyBackground();
		applyBackgroundResource(views.numPadContainer, ColorRes.DRAW_BG_TICKET_QTYPAD);
		if( views.numPad != null )
			views.numPad.applyTheme();
		applyBackgroundResource(views.bidOfferPadView, ColorRes.DRAW_BG_TICKET_QTYPAD);
		applyBackgroundResource(views.advancePadView, ColorRes.DRAW_BG_TICKET_QTYPAD);
		applyThemeBackground(views.advancePadLine, ColorRes.BDCOLOR_ADVANCEPAD_LINE);

		if( views.buyCaption != null )
			views.buyCaption.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_GRAY));
		if( views.sellCaption != null )
			views.sellCaption.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_GRAY));

		if( views.directBuyView != null )
			views.directBuyView.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));

		if( views.directSellView != null )
			views.directSellView.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));

		final int borderColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
		applyBackgroundColor(views.bidAskSeparator, borderColor);
		applyBackgroundColor(views.bidQueueSeparator, borderColor);

		if( views.bidBackground != null )
			views.bidBackground.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));

		if( views.offerBackground != null )
			views.offerBackground.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));

		applyThemeBackground(views.bidQueueView, ColorRes.BGCOLOR_VIEW_DEF);
		if( views.bidQueueView != null )
			views.bidQueueView.applyTheme(data);
		applyThemeBackground(views.askQueueView, ColorRes.BGCOLOR_VIEW_DEF);
		if( views.askQueueView != null )
			views.askQueueView.applyTheme(data);

		final int textColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		applyTextColor(views.orderBidCaption, textColor);
		applyTextColor(views.orderBidVolCaption, textColor);
		applyTextColor(views.orderOfferCaption, textColor);
		applyTextColor(views.orderOfferVolCaption, textColor);

		updateButtonStyle();
		updateAccountFields();
		Quote model = quote != null ? quote : new Quote(null);
		updateQuoteField(QuoteField.BidPrice, model);
		updateQuoteField(QuoteField.AskPrice, model);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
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
	public final void onDestroyView() {
		cachedMode = Integer.MIN_VALUE;
		super.onDestroyView();
	}

	@Override
	public final void onDetach() {
		callback = null;
		super.onDetach();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	/**
	 * Steps a price in quote units to the next tick up or down; without a quote it returns NaN. A
	 * price of 0 or below starts, when quoteEnabled, from the ask for a non-derivative buy, the
	 * bid for a non-derivative sell, then last price, then previous close, scaled by priceScale
	 * and returned without stepping, so buying with ask 10.2 and scale 1 gives 10.2. With no such
	 * price the step starts from 0.
	 */
	public final double roundPrice(double oldPrice, boolean useUpPrice) {
		if( quote == null ) return Double.NaN;
		boolean useStep = true;
		double tryingPrice = oldPrice;
		if( tryingPrice <= 0.0 ) {
			boolean isDerivative = isDerivativeSymbol();
			double convertRate;
			double fallback;
			// without a price, start from the opposite side, then last price, then previous close
			if( quoteEnabled && quote != null ) {
				convertRate = quote.priceScale;
				if( !isDerivative && isBuy && !Double.isNaN(quote.askPrice) && quote.askPrice > 0.0 )
					fallback = quote.askPrice;
				else if( !isDerivative && !isBuy && !Double.isNaN(quote.bidPrice) && quote.bidPrice > 0.0 )
					fallback = quote.bidPrice;
				else if( !Double.isNaN(quote.lastPrice) && quote.lastPrice > 0.0 )
					fallback = quote.lastPrice;
				else if( !Double.isNaN(quote.prevClose) && quote.prevClose > 0.0 )
					fallback = quote.prevClose;
				else
					fallback = 0.0;
			} else {
				convertRate = 1.0;
				fallback = 0.0;
			}
			tryingPrice = fallback * convertRate;
			if( tryingPrice > 0.0 )
				useStep = false;
		}
		if( useStep ) {
			if( useUpPrice )
				tryingPrice = SettingsFactory.getInstance().nextAskPrice(currency, tryingPrice);
			else
				tryingPrice = SettingsFactory.getInstance().nextBidPrice(currency, tryingPrice);
		}
		return tryingPrice;
	}

	/**
	 * Builds the main price display and posts it with the market price caption. Types failing
	 * isNotCommodity show a single space, price mode with useLastText shows the draft text, and
	 * otherwise the committed price is shown. The caption is visible only for type "01" when the
	 * price is hidden that way; charges and order type buttons are refreshed after.
	 */
	public final void updatePrimaryPrice(boolean useLastText) {
		String data = ticketMode == 1 ? lastOrderType : orderType;
		boolean useRawCopy = !MarketHelper.isNotCommodity(data);

		String formatted = !Double.isNaN(primaryPrice) && primaryPrice > 0.0 ? DisplayFormats.formatQuoteField(FormatType.TicketPrice, primaryPrice, Integer.MIN_VALUE) : "";
		String formatted2 = !StringUtils.isEmpty(formatted) ? formatPriceDisplay(formatted) : "";
		String formatted3 = formatPriceDisplay(primaryPriceText);
		String str = ticketMode == 1 ? lastOrderType : orderType;
		String caption = !StringUtils.isEmpty(str) && str.equals("01") ? MarketHelper.getString2(StringIds.LBL_MARKET_PRICE) : "";
		if( useRawCopy )
			formatted2 = " ";
		else if( useLastText && ticketMode == 1 )
			formatted2 = formatted3;

		boolean isVisible = useRawCopy && !StringUtils.isEmpty(caption);
		boolean isDerivative = isDerivativeSymbol();
		MarketHelper.runOnUi(new PanelStyleUpdate(this, formatted2, isDerivative, caption, isVisible ? View.VISIBLE : View.GONE), activity);

		updateCharges();
		updateQueueEnabled();
	}

	/**
	 * Shows the second price draft while mode 2 is edited and storeInput is true, otherwise the
	 * committed price; NaN and non-positive values show "". LoadCallback code 0 carries the text.
	 */
	public final void updateSecondaryPrice(final boolean storeInput) {
		boolean newBuy = Double.isNaN(secondaryPrice);
		String formatted = newBuy || secondaryPrice <= 0.0 ? "" : formatPrice(secondaryPrice);
		String formatted2 = StringUtils.isEmpty(formatted) ? "" : formatPriceDisplay(formatted);
		String formatted3 = formatPriceDisplay(secondaryPriceText);
		String data = storeInput && ticketMode == 2 ? formatted3 : formatted2;
		MarketHelper.runOnUi(new LoadCallback(this, data, 0), activity);
	}

	/**
	 * Same as the second price, with mode 3 and LoadCallback code 1.
	 */
	public final void updateTertiaryPrice(final boolean storeInput) {
		boolean newBuy = Double.isNaN(tertiaryPrice);
		String formatted = newBuy || tertiaryPrice <= 0.0 ? "" : formatPrice(tertiaryPrice);
		String formatted2 = StringUtils.isEmpty(formatted) ? "" : formatPriceDisplay(formatted);
		String formatted3 = formatPriceDisplay(tertiaryPriceText);
		String data = storeInput && ticketMode == 3 ? formatted3 : formatted2;
		MarketHelper.runOnUi(new LoadCallback(this, data, 1), activity);
	}

	/**
	 * Posts FlagUiTask code 0 with the flag, then refreshes the order amount, since quantity is
	 * one of its factors.
	 */
	public final void updateQty(final boolean storeInput) {
		MarketHelper.runOnUi(new FlagUiTask(this, storeInput, 0), activity);

		updateCharges();
	}
}
