/*
 * Lets the user amend one order's price and quantity and sends the amendment. An order arrives as
 * an Order2 or as an order number resolved through marketData, and setOrder copies its prices and
 * quantity into working fields. It also subscribes to the order and to its quote. The shared
 * keypad edits price1 or quantity through editField and onInputChanged. Confirm closes the keypad,
 * and submitAmend sends the request; onSettingChanged handles the reply. onPause drops the order
 * and its subscriptions, so the screen resumes empty unless new data is supplied.
 */
package app.cancelorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.uicomponent.NumPadView;

import app.action.ActionType;
import app.api.ApiRequest;
import app.banner.NumPadMode;
import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.common.UiRunnable;
import app.config.AlertDialogs;
import app.event.EquityEvent;
import app.fix.MessageType;
import app.lang.Language;
import app.model.BaseModel;
import app.model.Entity;
import app.model2.Order2;
import app.model2.Quote;
import app.numpad.NumPadListener;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.text.ChineseConverter;
import app.text.StringUtils;
import app.types.ChartMode;
import app.types.Market;
import app.types.OrderAction;
import app.types.OrderStatus;
import app.types.QuoteField;
import app.types.Theme;
import app.ui.summary.UiTask;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.RequestBuilder;

import futures.FuturesRequestBuilder;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Phone screen that amends one existing order: it shows the order like the cancel screen and lets
 * the user change its price and quantity on the shared keypad before confirming; the limit and
 * trigger prices are shown as the order has them. editMode is the value under keypad edit (0
 * price, 3 quantity, 4 none).
 */
public class MelbeLioFragment extends WorkspaceFragment implements View.OnClickListener, NumPadListener {
	public final MelbeLioViews views = new MelbeLioViews();
	/**
	 * Keys this screen subscribes to on the order, and also the keys setOrder replays in this
	 * order to fill the labels.
	 */
	public final ArrayList orderFields = new ArrayList();

	/**
	 * An order number received without reload, resolved in onResume; setOrder clears it.
	 */
	public String pendingOrderNumber = null;
	public Order2 order = null;
	public Quote quote = null;
	public int editMode = 4;
	/**
	 * NaN means no value; formatPrice then shows an empty string. Only price1 is editable here,
	 * and price2 and price3 only mirror the order.
	 */
	public double price1 = Double.NaN;
	public double price2 = Double.NaN;
	public double price3 = Double.NaN;
	/**
	 * Long.MIN_VALUE marks "no quantity"; showValues shows it as empty and submitAmend refuses to
	 * send with it.
	 */
	public long quantity = Long.MIN_VALUE;
	/**
	 * Found lazily in onResume from the activity and then kept for the fragment's life.
	 */
	public TCUCNumPadView numPad = null;

	public MelbeLioFragment() {
		this.mainType = OrderAction.MelbeLio;
		this.orderFields.add(QuoteField.StockCode);
		this.orderFields.add(QuoteField.Market);
		this.orderFields.add(QuoteField.ORN);
		this.orderFields.add(QuoteField.OrderType);
		this.orderFields.add(QuoteField.Status);
		this.orderFields.add(QuoteField.IsAllowAmendOrCancel);
	}

	/**
	 * Both subtypes switch the screen to futures handling: the futures request builder, the raw
	 * stock code, the contracts caption and the futures order type text.
	 */
	public final boolean isDerivatives() { return this.subType.equals(ChartMode.Derivatives); }
	public final boolean isStockOpts() { return this.subType.equals(ChartMode.StockOpts); }

	@Override
	public final void onDataReceived(Object data) {
		// Passes reload false, so an order number is only stored here and looked up later in
		// onResume.
		this.onDataChanged(data, false);
	}

	/**
	 * Takes an order number, looked up now with reload or else on resume, or the order itself.
	 */
	@Override
	public final void onDataChanged(Object data, boolean reload) {
		if (data instanceof String) {
			this.pendingOrderNumber = (String) data;
			// With reload the lookup happens at once, and setOrder then clears the pending number
			// it came from.
			if (reload) {
				this.setOrder(this.marketData.getOrder(this.pendingOrderNumber, false, this.isDerivatives(), this.isStockOpts()));
			}
		} else if (data instanceof Order2) {
			this.setOrder((Order2) data);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Popup mode and phone mode inflate different layouts; the same view ids are read from
		// both.
		View v = inflater.inflate(isPopupMode ? LayoutIds.mx_amend_order_view_ctrl : LayoutIds.tc_amend_order_view_ctrl, container, false);
		MelbeLioViews views = this.views;
		views.rootView = v;
		views.titleText = (TextView) v.findViewById(ViewIds.lbl_Title);
		views.backButton = (ImageButton) v.findViewById(ViewIds.btn_Back);
		views.ornCaption = (TextView) v.findViewById(ViewIds.lblCap_ORN);
		views.ornLabel = (TextView) v.findViewById(ViewIds.lbl_OrderName);
		views.nameLabel = (TextView) v.findViewById(ViewIds.lbl_Name);
		views.symbolLabel = (TextView) v.findViewById(ViewIds.lbl_Symbol);
		views.exchangeLabel = (TextView) v.findViewById(ViewIds.lbl_Exchg);
		views.statusCaption = (TextView) v.findViewById(ViewIds.lblCap_Status);
		views.messageView = (TextView) v.findViewById(ViewIds.lblVal_Status);
		views.orderTypeCaption = (TextView) v.findViewById(ViewIds.lblCap_OrderType);
		views.orderTypeLabel = (TextView) v.findViewById(ViewIds.lblVal_OrderType);
		views.firstCaption = (TextView) v.findViewById(ViewIds.lblCap_Price1);
		views.secondCaption = (TextView) v.findViewById(ViewIds.lblCap_Price2);
		views.thirdCaption = (TextView) v.findViewById(ViewIds.lblCap_Price3);
		views.fourthCaption = (TextView) v.findViewById(ViewIds.lblCap_Qty);
		views.firstModeButton = (Button) v.findViewById(ViewIds.btn_Price1);
		views.secondModeButton = (Button) v.findViewById(ViewIds.btn_Price2);
		views.thirdModeButton = (Button) v.findViewById(ViewIds.btn_Price3);
		views.fourthModeButton = (Button) v.findViewById(ViewIds.btn_Qty);
		views.confirmButton = (Button) v.findViewById(ViewIds.btn_Confirm);
		return v;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MelbeLioViews views = this.views;
		View[] buttons = { views.backButton, views.firstModeButton, views.secondModeButton, views.thirdModeButton,
				views.fourthModeButton, views.confirmButton };
		// Views missing from the inflated layout come back null and are skipped.
		for (View button : buttons) {
			if (button != null) {
				button.setOnClickListener(this);
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The keypad is the one the phone shell keeps below its screens.
		if (this.numPad == null && this.activity != null) {
			this.numPad = (TCUCNumPadView) this.activity.findViewById(ViewIds.numPadView);
		}
		// Resolves a number stored by onDataReceived, but only while no order is set, so an order
		// handed in directly is not replaced.
		if (!StringUtils.isNullOrEmpty(this.pendingOrderNumber) && this.order == null) {
			this.setOrder(this.marketData.getOrder(this.pendingOrderNumber, false, this.isDerivatives(), this.isStockOpts()));
		}
	}

	@Override
	public final void onPause() {
		// Closing the keypad first detaches this screen as its listener, so keypad input stops
		// reaching a paused screen.
		this.editField(4);
		// Removes the order and quote listeners and resets the working values to their empty
		// markers.
		this.setOrder(null);
		this.pendingOrderNumber = null;
		super.onPause();
	}

	@Override
	public final void onLayoutChanged(Language lang) {
		this.updateTitleWidth();
		MelbeLioViews views = this.views;
		WorkspaceFragment.applyText(views.titleText, MarketHelper.getString2(StringIds.TT_AMEND_ORDER));
		WorkspaceFragment.applyText(views.ornCaption, MarketHelper.getString2(StringIds.LBL_ORN));
		WorkspaceFragment.applyText(views.statusCaption, MarketHelper.getString2(StringIds.LBL_STATUS));
		WorkspaceFragment.applyText(views.orderTypeCaption, MarketHelper.getString2(StringIds.LBL_ORDER_TYPE));
		// The quantity caption reads as a number of contracts for derivatives and stock options.
		WorkspaceFragment.applyText(views.fourthCaption, MarketHelper.getString2(this.isDerivatives() || this.isStockOpts() ? StringIds.LBL_NUM_OF_CONTRACT : StringIds.LBL_QTY));
		WorkspaceFragment.applyText(views.confirmButton, MarketHelper.getString2(StringIds.BTN_CONFIRM));
		// The price captions come from language strings, so they are rebuilt when the language
		// changes.
		this.updatePriceRows();
	}

	@Override
	public final void onStateChanged(Theme theme) {
		super.onStateChanged(theme);
		if (this.views.rootView != null) {
			this.views.rootView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
		}
		if (this.views.backButton != null) {
			this.views.backButton.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK));
		}
		// Re-posts the edit indicator so it is redrawn after the theme change.
		this.showEditMode();
	}

	@Override
	public final void onEvent(DataSource ds, QuoteField key) {
		super.onEvent(ds, key);
		// Compared by identity: events from any other order or quote are ignored.
		if (ds instanceof Order2 && ds == this.order) {
			this.updateOrderField(key, (Order2) ds);
		} else if (ds instanceof Quote && ds == this.quote) {
			this.updateName();
		}
	}

	/**
	 * Replies to the amend: the overlay goes, a success closes the screen, a failure shows the
	 * server's message and keeps the values for another try.
	 */
	@Override
	public final void onSettingChanged(Entity src) {
		if (!(src instanceof BaseModel)) {
			return;
		}
		BaseModel m = (BaseModel) src;
		// A reply whose kind is MelbeLio counts as an amend reply even if its category says
		// otherwise; any other reply is left to other screens.
		MessageType category = (m.kind == ActionType.MelbeLio) ? MessageType.MelbeLio : m.category;
		if (category != MessageType.MelbeLio) {
			return;
		}
		// The overlay raised by submitAmend is taken down for both success and failure.
		this.setOverlayShown(false);
		if (m.active) {
			MarketHelper.runOnUi(new UiRunnable(20, this));
		} else {
			AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.TT_AMEND_ORDER), m.subtitle, m.note, true);
		}
	}

	@Override
	public final void onClick(View view) {
		MelbeLioViews views = this.views;
		if (view == views.backButton) {
			this.notifyControllerAttached();
		} else if (view == views.firstModeButton) {
			this.editField(0);
		} else if (view == views.fourthModeButton) {
			this.editField(3);
		} else if (view == views.confirmButton) {
			// The keypad is closed before sending, so the edit ends and the values sent are the
			// last ones the keypad reported.
			this.editField(4);
			this.submitAmend();
		}
	}

	// Keypad input goes into the value under edit.
	@Override
	public final void onInputChanged(String text) {
		switch (this.editMode) {
		case 0:
			// Text that does not parse gives NaN, which submitAmend rejects unless the order type
			// needs no price.
			this.price1 = ChineseConverter.parseDouble(Double.NaN, text, true);
			break;
		case 3:
			// Text that does not parse gives Long.MIN_VALUE, the "no quantity" marker.
			this.quantity = ChineseConverter.parseLong(Long.MIN_VALUE, text, false);
			break;
		default:
			// In mode 4 no value is under edit, so input is dropped and nothing is redrawn.
			return;
		}
		this.showValues();
	}

	@Override
	public final void onNumPadHidden(TCUCNumPadView pad, String text) {
		// Only the mode and indicator reset; values already typed stay in the working fields.
		this.editMode = 4;
		this.showEditMode();
	}

	@Override
	public final void onNumPadDone(NumPadView pad, String text) {
		// Done is handled like hiding the pad, keeping the typed values.
		this.onNumPadHidden(null, text);
	}

	// Next moves from the price on to the quantity, as the ticket's does; after the quantity it ends the edit.
	@Override
	public final void onInputSubmitted(String text, Market market) {
		// From price (0) it moves to quantity (3). From quantity, or any other mode, it goes to 4,
		// which closes the pad.
		this.editField(this.editMode == 0 ? 3 : 4);
	}

	public final void setOrder(Order2 data) {
		// Cleared so a later onResume does not reload a number over the order set here.
		this.pendingOrderNumber = null;
		// The old order's listener is removed before the new one is attached, so events from a
		// replaced order stop arriving.
		if (this.order != null) {
			this.order.removeListener(this);
			this.order = null;
		}
		if (data != null) {
			this.order = data;
			this.order.addListener(this, this.orderFields);
			// The working values are reset from the order on every call, so any unsent keypad
			// edits are discarded.
			this.price1 = data.price;
			this.price2 = data.limitPrice;
			this.price3 = data.triggerPrice;
			this.quantity = data.quantity;
		} else {
			this.price1 = Double.NaN;
			this.price2 = Double.NaN;
			this.price3 = Double.NaN;
			this.quantity = Long.MIN_VALUE;
		}
		// With no order, the labels are filled from new Order2(null), so they are rewritten rather
		// than left showing the previous order.
		Order2 shown = (this.order != null) ? this.order : new Order2(null);
		for (Object key : this.orderFields) {
			this.updateOrderField((QuoteField) key, shown);
		}
		this.showValues();

		if (this.quote != null) {
			this.quote.removeListener(this);
			this.quote = null;
		}
		if (this.order != null) {
			// Derivative codes are used as they are; equity codes are normalized with the order's
			// market first.
			String code = (this.isDerivatives() || this.isStockOpts()) ? this.order.stockCode
					: MarketHelper.normalizeSymbol(this.order.stockCode, this.order.market, 2);
			this.quote = this.quoteStore.getQuote(code, true);
			if (this.quote != null) {
				// Only the long name is watched; its changes reach updateName through onEvent.
				ArrayList keys = new ArrayList();
				keys.add(QuoteField.LongName);
				this.quote.addListener(this, keys);
			}
		}
		// Called even with no quote, so the name falls back to the connection's display name or is
		// cleared.
		this.updateName();
	}

	public final void updateOrderField(QuoteField key, Order2 data) {
		MelbeLioViews views = this.views;
		if (key == QuoteField.ORN) {
			this.postTextUpdate(views.ornLabel, data.orderRefNo);
		} else if (key == QuoteField.StockCode) {
			this.postTextUpdate(views.symbolLabel, DisplayFormats.formatStockCode(data.stockCode, data.market));
		} else if (key == QuoteField.Market) {
			this.postTextUpdate(views.exchangeLabel, DisplayFormats.marketButtonLabel(data.market, true));
		} else if (key == QuoteField.OrderType) {
			String text = (this.isDerivatives() || this.isStockOpts()) ? DisplayFormats.formatOrderType(data.orderType)
					: this.connection.getOrderTypeName(this.settings.language, data.orderType);
			// An empty order type name falls back to the LBL_OT_LO text.
			this.postTextUpdate(views.orderTypeLabel, StringUtils.isNullOrEmpty(text) ? MarketHelper.getString2(StringIds.LBL_OT_LO) : text);
			// The price captions and rows depend on the order type, so they are refreshed with it.
			this.updatePriceRows();
		} else if (key == QuoteField.Status) {
			OrderStatus status = data.status;
			MarketHelper.runOnUi(new app.ui2.UiTask(this, DisplayFormats.orderStatusMessage(status), status, data, 2));
		} else if (key == QuoteField.IsAllowAmendOrCancel) {
			// The first value is true only when both allowAmendOrCancel and allowAmend are set on
			// the order.
			MarketHelper.runOnUi(new ButtonStateTask(this, data.allowAmendOrCancel && data.allowAmend, false, 0));
		}
	}

	/**
	 * The price rows follow the order type: the limit price only for its group, the trigger price
	 * only for the special group.
	 */
	public final void updatePriceRows() {
		// With no order, the captions are built for a null type and Side.None.
		String orderType = (this.order != null) ? this.order.orderType : null;
		MelbeLioViews views = this.views;
		this.postTextUpdate(views.firstCaption, DisplayFormats.priceTypeLabel(orderType));
		this.postTextUpdate(views.secondCaption, DisplayFormats.limitPriceLabel(orderType, (this.order != null) ? this.order.side : app.types.Side.None));
		this.postTextUpdate(views.thirdCaption, DisplayFormats.triggerPriceLabel(orderType));
		// The two flags passed are whether the type is in group B and whether it is in the special
		// group.
		MarketHelper.runOnUi(new ButtonStateTask(this, MarketHelper.isGroupB(orderType), MarketHelper.isSpecialGroup(orderType), 4));
	}

	public final void updateName() {
		// Name lookup order: the quote's name in the current language with English as fallback,
		// then the connection's display name for the stock code, then empty.
		String text = "";
		if (this.quote != null) {
			text = this.quote.localizedName.get(this.settings.language, Language.English);
		}
		if (StringUtils.isNullOrEmpty(text) && this.order != null) {
			text = this.connection.getStockDisplayName(this.order.stockCode, this.settings.language, false);
		}
		this.postTextUpdate(this.views.nameLabel, text);
	}

	public final void showValues() {
		MelbeLioViews views = this.views;
		this.postTextUpdate(views.firstModeButton, formatPrice(this.price1));
		this.postTextUpdate(views.secondModeButton, formatPrice(this.price2));
		this.postTextUpdate(views.thirdModeButton, formatPrice(this.price3));
		// A quantity of zero or less, including the Long.MIN_VALUE marker, shows as empty.
		this.postTextUpdate(views.fourthModeButton, this.quantity > 0L
				? DisplayFormats.formatQuoteField(FormatType.FormatQty, this.quantity, Integer.MIN_VALUE) : "");
	}

	public static String formatPrice(double price) {
		// For example, NaN gives "" and 0.0 gives "", while 12.5 is formatted as a price.
		return (!Double.isNaN(price) && price > 0.0) ? DisplayFormats.formatQuoteField(FormatType.Price, price, Integer.MIN_VALUE) : "";
	}

	/**
	 * Puts the price (mode 0) or the quantity (mode 3) on the keypad, or closes it with mode 4.
	 */
	public final void editField(int mode) {
		// The mode and indicator change before the pad check, so they update even when no keypad
		// was found.
		this.editMode = mode;
		this.showEditMode();
		TCUCNumPadView pad = this.numPad;
		if (pad == null) {
			return;
		}
		if (mode == 4) {
			pad.closeKeypad();
			// Detaching the listener keeps later keypad input from reaching this screen.
			pad.listener = null;
			return;
		}
		// The quantity goes onto the pad as plain digits with no grouping, for example 1500
		// becomes "1500". Zero, negative or unset quantities start empty.
		String text = mode == 0 ? formatPrice(this.price1)
				: this.quantity > 0L ? String.format(Locale.US, "%d", this.quantity) : "";
		pad.listener = this;
		pad.setMode(mode == 3 ? NumPadMode.Qty : NumPadMode.Price);
		// Input on the pad is limited to 12 characters.
		pad.setMaxChar(12);
		pad.setInputText(text);
		pad.show();
	}

	// The button under edit gets the orange indicator bar.
	public final void showEditMode() {
		int color = ChineseConverter.parseColor("#FFFF9500", 0);
		// The indicator is 3 dp thick, converted to pixels for the current screen.
		MarketHelper.runOnUi(new UiTask(this, color, MarketHelper.appSettings.dpToPx(3), 11));
	}

	/**
	 * Sends the amended prices and quantity. Nothing goes out without an order, a quantity and a
	 * price the order type needs; the overlay then stays until the reply.
	 */
	public final void submitAmend() {
		Order2 current = this.order;
		// Long.MIN_VALUE is itself not above zero, so both checks reject an unset quantity.
		if (current == null || this.quantity == Long.MIN_VALUE || this.quantity <= 0L) {
			return;
		}
		// Group A order types may go out without a price. Any other type with a NaN or
		// non-positive price1 returns here, before the overlay is raised.
		boolean needsPrice = !MarketHelper.isGroupA(current.orderType);
		if (needsPrice && (Double.isNaN(this.price1) || this.price1 <= 0.0)) {
			return;
		}
		// The overlay goes up before the request is built, so the failure path below must take it
		// down.
		this.setOverlayShown(true);
		EquityEvent info = new EquityEvent(current.clientId);
		info.orderId = current.orderId;
		info.orderRefNo = current.orderRefNo;
		if (this.isDerivatives() || this.isStockOpts()) {
			// The futures amend also carries the order type. The equity amend sends only order id,
			// price and quantity.
			ApiRequest request = FuturesRequestBuilder.buildAmendRequest(current.clientId, current.orderId, this.price1,
					this.quantity, current.orderType, null, false, false);
			if (request != null) {
				this.sendUpdate(request, info);
				return;
			}
		} else {
			Object request = RequestBuilder.melbeLioRequest(current.clientId, current.orderId, this.price1, this.quantity);
			if (request != null) {
				this.dispatchAccountData(request, info);
				return;
			}
		}
		// Only reached when a builder returned null: nothing was sent, so no reply will take the
		// overlay down.
		this.setOverlayShown(false);
	}
}
