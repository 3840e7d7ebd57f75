/*
 * Shows one order's details in a cancel-order screen and keeps them in step with live order and
 * quote updates. An order arrives either as an Order2 or as an order number, which is stored and
 * resolved through marketData when a reload is asked for or on resume. setOrder swaps the listener
 * to the new order, redraws every watched order field, then looks up the matching quote and hands
 * it to setQuote, which does the same for the quote's name field. Later changes come back through
 * onEvent and are routed by source type to updateOrderField or updateQuoteField. Theme, language,
 * scale and layout-ready callbacks restyle the views found in onCreateView.
 */
package app.cancelorder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.action.ActionType;
import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.text.StringUtils;
import app.equity.login.LoginViews;
import app.common.UiRunnable;
import app.lang.Language;
import app.model.BaseModel;
import app.model.Entity;
import app.model2.Order2;
import app.model2.Quote;
import app.resources.ColorType;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.fix.MessageType;
import app.types.ChartMode;
import app.types.Market;
import app.types.OrderAction;
import app.types.OrderStatus;
import app.types.QuoteField;
import app.types.Side;
import app.types.Theme;
import app.ui2.UiTask;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CancelOrderFragment extends WorkspaceFragment
{
	/**
	 * Public constant; nothing in this class reads it.
	 */
	public static final int DEFAULT_CODE = 0;
	/**
	 * Holds every view found in onCreateView; a field stays null when the inflated layout lacks
	 * that id, which is why each use is null-checked.
	 */
	public final LoginViews views = new LoginViews();

	/**
	 * Quote keys the fragment subscribes to; guarded by synchronizing on the list itself, both
	 * when it is rebuilt and when it is walked.
	 */
	public final ArrayList quoteFields = new ArrayList();
	/**
	 * Order keys the fragment subscribes to, in the order setOrder redraws them; guarded the same
	 * way as quoteFields.
	 */
	public final ArrayList orderFields = new ArrayList();

	/**
	 * Order number waiting to be turned into an Order2; set by onDataChanged, read by onResume,
	 * and cleared by setOrder and onPause.
	 */
	public String pendingOrderNumber = null;
	/**
	 * Quote currently listened to, or null; replaced only through setQuote so the old listener is
	 * always removed first.
	 */
	public Quote quote = null;
	/**
	 * Order currently listened to, or null; replaced only through setOrder for the same reason.
	 */
	public Order2 order = null;

	public CancelOrderFragment()
	{
		this.mainType = OrderAction.CancelOrder;

		// Both key lists are filled here so they are non-empty before any listener is attached.
		this.initQuoteFields();
		this.initOrderFields();
	}

	@Override
	public final void onDataReceived(Object data)
	{
		// A plain delivery never forces a lookup: an order number received here is only stored
		// until onResume resolves it.
		this.onDataChanged(data, false);
	}

	@Override
	public final void onDataChanged(Object data, boolean reload)
	{
		// Null data is ignored and leaves the current order on screen.
		if(data == null) { return; }

		if(data instanceof String)
		{
			this.pendingOrderNumber = (String) data;
			// Without reload the number stays pending; for example, receiving "A1" with reload
			// false only sets pendingOrderNumber, and the order is fetched later in onResume if
			// none is shown.
			if(!reload) { return; }

			// The lookup passes the current mode flags, and its result, possibly null, flows into
			// setOrder below, which then clears the display.
			data = this.marketData.getOrder(this.pendingOrderNumber, false, this.isDerivatives(), this.isStockOpts());
		}
		else if(!(data instanceof Order2)) { return; }

		this.setOrder((Order2) data);
	}

	@Override
	public final void onSettingChanged(Entity src)
	{
		// The cast assumes every setting entity delivered here is a BaseModel; any other type
		// throws ClassCastException.
		BaseModel m = (BaseModel) src;

		// A CancelOrder action kind is mapped onto the CancelOrder message type; every other kind
		// uses the model's own category.
		MessageType category = (m.kind == ActionType.CancelOrder) ? MessageType.CancelOrder : m.category;
		// MessageType ordinal
		if(category.ordinal() == 5)
		{
			// Hides the overlay first, then posts UiRunnable code 20 to the UI thread.
			this.setOverlayShown(false);
			MarketHelper.runOnUi(new UiRunnable(20, this));
		}
	}

	@Override
	public final void onLayoutChanged(Language lang)
	{
		// Title width is recomputed before the title text is replaced with the new language
		// string.
		this.updateTitleWidth();

		LoginViews views = this.views;
		// Only captions whose text does not come from order data are set here; value labels are
		// filled by updateOrderField.
		if(views.titleText != null) { views.titleText.setText(MarketHelper.getString2(StringIds.TT_CANCEL_ORDER)); }
		if(views.helpView != null) { ((TextView) views.helpView).setText(MarketHelper.getString2(StringIds.LBL_ORDER_TYPE)); }
		if(views.dividerView != null) { ((TextView) views.dividerView).setText(MarketHelper.getString2(StringIds.LBL_VALIDITY)); }
		if(views.titleRow != null) { ((TextView) views.titleRow).setText(MarketHelper.getString2(StringIds.LBL_STATUS)); }
		if(views.extraView != null) { ((TextView) views.extraView).setText(MarketHelper.getString2(StringIds.LBL_ORN)); }
	}

	@Override
	public final void onScaleChanged(float ratio)
	{
		// Three size tiers are read; popup mode collapses the middle tier onto the medium size, so
		// messageText is smaller there.
		float fontsize_s = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
		float fontsize_l = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);
		float fontsize_m = (isPopupMode) ? fontsize_s : MarketHelper.getScaledFontSize(DimenIds.fontsize_large);

		LoginViews views = this.views;
		if(views.titleText != null) { ViewUtil.applyTextSize(views.titleText, fontsize_l, true); }

		// headerLayout gets the extra-small size in popup mode and the medium size otherwise.
		float fontsize_x = (isPopupMode) ?  MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small) : fontsize_s;
		if(views.extraView != null) { ViewUtil.applyTextSize((TextView) views.extraView, fontsize_s, true); }
		if(views.messageText != null) { ViewUtil.applyTextSize(views.messageText, fontsize_m, true); }
		if(views.headerLayout != null) { ViewUtil.applyTextSize((TextView) views.headerLayout, fontsize_x, true); }
		if(views.labelText != null) { ViewUtil.applyTextSize(views.labelText, fontsize_s, true); }
		if(views.hintText != null) { ViewUtil.applyTextSize(views.hintText, fontsize_s, true); }
		if(views.titleRow != null) { ViewUtil.applyTextSize((TextView) views.titleRow, fontsize_s, true); }
		if(views.footerView != null) { ViewUtil.applyTextSize((TextView) views.footerView, fontsize_s, true); }
		if(views.bannerLayout != null) { ViewUtil.applyTextSize((TextView) views.bannerLayout, fontsize_s, true); }
		if(views.iconView != null) { ViewUtil.applyTextSize((TextView) views.iconView, fontsize_s, true); }
		if(views.iconLayout != null) { ViewUtil.applyTextSize((TextView) views.iconLayout, fontsize_s, true); }
		if(views.tailView != null) { ViewUtil.applyTextSize((TextView) views.tailView, fontsize_s, true); }
		if(views.tailLayout != null) { ViewUtil.applyTextSize((TextView) views.tailLayout, fontsize_s, true); }
		if(views.rootView != null) { ViewUtil.applyTextSize((TextView) views.rootView, fontsize_s, true); }
		if(views.wrapperView != null) { ViewUtil.applyTextSize((TextView) views.wrapperView, fontsize_s, true); }
		if(views.boxView != null) { ViewUtil.applyTextSize((TextView) views.boxView, fontsize_s, true); }
		if(views.helpView != null) { ViewUtil.applyTextSize((TextView) views.helpView, fontsize_s, true); }
		if(views.logoView != null) { ViewUtil.applyTextSize((TextView) views.logoView, fontsize_s, true); }
		if(views.dividerView != null) { ViewUtil.applyTextSize((TextView) views.dividerView, fontsize_s, true); }
		if(views.bannerView != null) { ViewUtil.applyTextSize((TextView) views.bannerView, fontsize_s, true); }
		// subtitleView is a Button and gets the extra-large size, matching the title.
		if(views.subtitleView != null) { ViewUtil.applyTextSize((Button) views.subtitleView, fontsize_l, true); }
	}

	@Override
	public final void onReadyChanged()
	{
		// Runs once the layout is measured; until cancelView reports a positive width nothing is
		// changed.
		int maxsize = 0;
		LoginViews views = this.views;
		if(views.cancelView != null) { maxsize = views.cancelView.getMeasuredWidth(); }
		if(maxsize <= 0 || views.labelText == null) { return; }

		// Reserves 120 units, converted by toPixels, beside labelText; for example a 900-pixel
		// cancelView with toPixels(120) returning 300 caps labelText at 600 pixels.
		maxsize -= MarketHelper.appSettings.toPixels(120);
		views.labelText.setMaxWidth(maxsize);
	}

	@Override
	public final void onStateChanged(Theme t)
	{
		// The base class applies its own theme handling before these views are recoloured.
		super.onStateChanged(t);

		if(this.headerViews.c != null) { ((ViewGroup) this.headerViews.c).setBackgroundColor(MarketHelper.getThemeColor(ColorType.BGCOLOR_APPLICATION)); }

		LoginViews views = this.views;
		if(views.actionView != null)
		{
			// Popup mode paints the title bar with a flat colour; full-screen mode uses a themed
			// background image instead.
			if(this.isPopupMode) { views.actionView.setBackgroundColor(MarketHelper.getThemeColor(ColorType.BGCOLOR_VIEW_TOP)); }
			else { views.actionView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorType.IMG_BG_TITLE)); }
		}
		if(views.closeView != null) { ((ImageView) views.closeView).setImageResource(MarketHelper.getThemeResourceId(ColorType.IMG_BG_TITLE_TOP)); }
		if(views.backButton != null) { views.backButton.setImageResource(MarketHelper.getThemeResourceId(ColorType.IMG_BTN_BACK)); }
		if(views.titleText != null) { views.titleText.setTextColor(MarketHelper.getThemeColor(ColorType.FGCOLOR_TEXT_TOP)); }

		int irt = MarketHelper.getThemeColor(ColorType.FGCOLOR_TEXT_VAL_SUB);
		int itv = MarketHelper.getThemeColor(ColorType.FGCOLOR_TEXT_VAL);
		// In popup mode hintText uses the main value colour instead of the sub-value colour, so
		// all value text matches.
		if(this.isPopupMode) { irt = itv; }
		if(views.labelText != null) { views.labelText.setTextColor(itv); }
		if(views.hintText != null) { views.hintText.setTextColor(irt); }
		if(views.messageText != null) { views.messageText.setTextColor(itv); }
		if(views.titleRow != null) { ((TextView) views.titleRow).setTextColor(itv); }
		if(views.extraView != null) { ((TextView) views.extraView).setTextColor(itv); }
		if(views.helpView != null) { ((TextView) views.helpView).setTextColor(itv); }
		if(views.dividerView != null) { ((TextView) views.dividerView).setTextColor(itv); }
		if(views.bannerLayout != null) { ((TextView) views.bannerLayout).setTextColor(itv); }
		if(views.iconLayout != null) { ((TextView) views.iconLayout).setTextColor(itv); }
		if(views.tailLayout != null) { ((TextView) views.tailLayout).setTextColor(itv); }
		if(views.wrapperView != null) { ((TextView) views.wrapperView).setTextColor(itv); }
		if(views.messageText != null) { views.messageText.setTextColor(itv); }
		if(views.logoView != null) { ((TextView) views.logoView).setTextColor(itv); }
		if(views.bannerView != null) { ((TextView) views.bannerView).setTextColor(itv); }
		if(views.iconView != null) { ((TextView) views.iconView).setTextColor(itv); }
		if(views.tailView != null) { ((TextView) views.tailView).setTextColor(itv); }
		if(views.rootView != null) { ((TextView) views.rootView).setTextColor(itv); }
		if(views.boxView != null) { ((TextView) views.boxView).setTextColor(itv); }
	}

	@Override
	public final void l1(Context context)
	{
		super.l1(context);

		// Only an Activity context is kept; any other context leaves activity unchanged.
		if(context instanceof Activity) { this.activity = (Activity)context; }
	}

	@Override
	public final void m1(Bundle savedInstanceState)
	{
		super.m1(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Popup mode and full-screen mode inflate different layouts; both are expected to carry
		// the same view ids, and a missing id leaves that field null.
		View v = inflater.inflate((this.isPopupMode) ? LayoutIds.mx_cancel_order_view_ctrl : LayoutIds.tc_cancel_order_view_ctrl, container, false);
		this.headerViews.c = (ViewGroup) v;

		LoginViews views = this.views;
		// Field names in LoginViews do not follow the ids they hold, for example helpView holds
		// the order type caption; the id on each line is what fixes the view's role.
		views.titleText = (TextView) v.findViewById(ViewIds.lbl_Title);
		views.closeView = (ImageView) v.findViewById(ViewIds.imgTitleTop);
		views.actionView = (RelativeLayout) v.findViewById(ViewIds.viewTitle);
		views.cancelView = (RelativeLayout) v.findViewById(ViewIds.viewBasic);
		views.backButton = (CustImageButton) v.findViewById(ViewIds.btn_Back);
		views.extraView = (TextView) v.findViewById(ViewIds.lblCap_ORN);
		views.messageText = (TextView) v.findViewById(ViewIds.lbl_OrderName);
		views.labelText = (TextView) v.findViewById(ViewIds.lbl_Name);
		views.hintText = (TextView) v.findViewById(ViewIds.lbl_Symbol);
		views.headerLayout = (TextView) v.findViewById(ViewIds.lbl_Exchg);
		views.subtitleView = (Button) v.findViewById(ViewIds.btn_Confirm);
		views.titleRow = (TextView) v.findViewById(ViewIds.lblCap_Status);
		views.footerView = (TextView) v.findViewById(ViewIds.lblVal_Status);
		views.helpView = (TextView) v.findViewById(ViewIds.lblCap_OrderType);
		views.logoView = (TextView) v.findViewById(ViewIds.lblVal_OrderType);
		views.dividerView = (TextView) v.findViewById(ViewIds.lblCap_Validity);
		views.bannerView = (TextView) v.findViewById(ViewIds.lblVal_Validity);
		views.bannerLayout = (TextView) v.findViewById(ViewIds.lblCap_Price1);
		views.iconView = (TextView) v.findViewById(ViewIds.lblVal_Price1);
		views.iconLayout = (TextView) v.findViewById(ViewIds.lblCap_Price2);
		views.tailView = (TextView) v.findViewById(ViewIds.lblVal_Price2);
		views.tailLayout = (TextView) v.findViewById(ViewIds.lblCap_Price3);
		views.rootView = (TextView) v.findViewById(ViewIds.lblVal_Price3);
		views.wrapperView = (TextView) v.findViewById(ViewIds.lblCap_Qty);
		views.boxView = (TextView) v.findViewById(ViewIds.lblVal_Qty);

		return v;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	@Override
	public final void onStop()
	{
		super.onStop();
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		LoginViews views = this.views;
		if(views.headerLayout != null)
		{
			// The exchange label shows in popup mode, or in full-screen mode when neither
			// derivatives nor stock options apply; otherwise it is removed from layout with GONE.
			views.headerLayout.setVisibility((isPopupMode || !this.isDerivatives() && !this.isStockOpts()) ? View.VISIBLE : View.GONE);
		}

		// Resolves an order number that arrived without reload; an order that is already shown is
		// left as it is.
		if(!StringUtils.isNullOrEmpty(this.pendingOrderNumber) && this.order == null)
		{
			this.setOrder(this.marketData.getOrder(this.pendingOrderNumber, false, this.isDerivatives(), this.isStockOpts()));
		}
	}

	@Override
	public final void onPause()
	{
		// Dropping the order detaches its listener and blanks the fields, so a paused fragment
		// gets no updates; the pending number is then cleared.
		this.setOrder(null);
		this.pendingOrderNumber = null;

		super.onPause();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		LoginViews views = this.views;
		// The back and confirm buttons share one listener class, told apart by the codes 0 and 1.
		if(views.backButton != null) { views.backButton.setOnClickListener(new CancelOrderClickListener(this, 0)); }
		if(views.subtitleView != null) { views.subtitleView.setOnClickListener(new CancelOrderClickListener(this, 1)); }

		if(views.subtitleView != null)
		{
			// Button spacing is 100 units in popup mode and 15 otherwise, converted to pixels
			// first.
			int spacing = MarketHelper.appSettings.toPixels((isPopupMode) ? 100 : 15);
			StringUtils.adjustButton((Button) views.subtitleView, spacing);
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public final void onDetach()
	{
		super.onDetach();
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public final void onEvent(DataSource ds, QuoteField key)
	{
		// The base class sees every event first; this fragment then redraws only the key that
		// changed.
		super.onEvent(ds, key);

		if(ds instanceof Quote)
		{
			this.updateQuoteField(key, (Quote) ds);
		}
		else if(ds instanceof Order2)
		{
			this.updateOrderField(key, (Order2) ds);
		}
	}

	/**
	 * Both mode checks call equals on subType, so subType must be set before any of them runs.
	 */
	public final boolean isDerivatives() { return this.subType.equals(ChartMode.Derivatives); }
	public final boolean isStockOpts() { return this.subType.equals(ChartMode.StockOpts); }

	public final void initQuoteFields()
	{
		synchronized(this.quoteFields)
		{
			// Clearing before adding keeps repeated calls from listing the same key twice.
			if(this.quoteFields.size() > 0) { this.quoteFields.clear(); }
			this.quoteFields.add(QuoteField.LongName);
		}
	}

	public final void initOrderFields()
	{
		synchronized(this.orderFields)
		{
			if(this.orderFields.size() > 0) { this.orderFields.clear(); }
			// These are the fourteen keys redrawn by setOrder and passed to addListener; a key
			// missing here is neither subscribed nor drawn at load time.
			this.orderFields.add(QuoteField.StockCode);
			this.orderFields.add(QuoteField.Market);
			this.orderFields.add(QuoteField.ORN);
			this.orderFields.add(QuoteField.BSType);
			this.orderFields.add(QuoteField.OrderType);
			this.orderFields.add(QuoteField.Validity);
			this.orderFields.add(QuoteField.IsOrderT1);
			this.orderFields.add(QuoteField.Status);
			this.orderFields.add(QuoteField.Qty);
			this.orderFields.add(QuoteField.Price);
			this.orderFields.add(QuoteField.LimitPrice);
			this.orderFields.add(QuoteField.TriggerPrice);
			this.orderFields.add(QuoteField.Currency);
			this.orderFields.add(QuoteField.IsAllowAmendOrCancel);
		}
	}

	public final void setOrder(Order2 data)
	{
		// Any explicit set, even to null, replaces a waiting order number.
		this.pendingOrderNumber = null;
		// Detaching before replacing keeps the fragment registered with at most one order at a
		// time.
		if(this.order != null)
		{
			this.order.removeListener(this);
			this.order = null;
		}

		if(data != null)
		{
			this.order = data;
			// The key list is rebuilt before addListener so the subscription always uses the full
			// set of fourteen keys.
			this.initOrderFields();
			this.order.addListener(this, this.orderFields);
		}

		// With no order a blank Order2 is drawn, so every order label is reset instead of keeping
		// the previous order's values.
		data = (this.order != null) ? this.order : new Order2(null);
		synchronized(this.orderFields)
		{
			for(QuoteField key : (ArrayList<QuoteField>) this.orderFields)
			{
				this.updateOrderField(key, data);
			}
		}

		String stockCode = null;
		if(this.order != null)
		{
			// Derivative and stock-option codes are used as they are; other codes are normalized
			// with the order's market before the quote lookup.
			stockCode = (this.isDerivatives() || this.isStockOpts()) ? this.order.stockCode :
				MarketHelper.normalizeSymbol(this.order.stockCode, this.order.market, 2);
		}
		// The quote is looked up even when stockCode is null, and whatever the store returns goes
		// to setQuote.
		this.setQuote(this.quoteStore.getQuote(stockCode, true));
	}

	public final void updateOrderField(QuoteField key, final Order2 data)
	{
		// Null data and the None key are no-ops; every other key not matched below falls to the
		// empty default.
		if(data == null || key.equals(QuoteField.None)) { return; }
		LoginViews views = this.views;

		String text = "";
		// cases are QuoteField ordinals
		switch(key.ordinal())
		{
		default: break;
		case 509:
			boolean amor = data.allowAmendOrCancel;
			// The amend-or-cancel flag is applied on the UI thread through FlagUpdateTask with
			// index 1.
			MarketHelper.runOnUi(new FlagUpdateTask(this, amor, 1));
			break;
		case 502:
		case 876:
			Date validity = data.validity;
			// Today's date shows a localized "today" label instead of a formatted date.
			text = StringUtils.isToday(validity) ? MarketHelper.getString2(StringIds.LBL_TODAY) : DisplayFormats.formatDateField(FormatType.Date, validity);

			String postfix = "";
			// The T+1 suffix applies only in derivatives or stock-option mode; for example, a
			// derivative order for today with isOrderT1 set shows the today label followed by
			// "(T+1)".
			if(this.isDerivatives() || this.isStockOpts()) { postfix = (data.isOrderT1) ? "(T+1)" : ""; }

			text = String.format(Locale.US, "%s%s", text, postfix);
			this.postTextUpdate((TextView) views.bannerView, text);
			break;
		case 209:
			// The exchange label is written from the order only while no quote is held.
			if(this.quote == null)
			{
				Market market = data.market;
				// In popup mode derivatives and stock options always show the Local market label,
				// whatever market the order carries.
				if(this.isPopupMode && (this.isDerivatives() || this.isStockOpts())) { market = Market.Local; }

				text = DisplayFormats.marketButtonLabel(market, true);
				this.postTextWithStatus((TextView) views.headerLayout, text, StyleType.Exchange, market);
			}

			// Re-enters this switch with the StockCode key so the stock code label is refreshed
			// along with the market.
			this.updateOrderField(QuoteField.StockCode, data);
			break;
		case 527:
			String orderType = data.orderType;
			if(!this.isDerivatives() && !this.isStockOpts())
			{
				// Cash-market names come from the connection for the current language; derivative
				// and stock-option types are formatted locally.
				text = this.connection.getOrderTypeName(this.settings.language, orderType);
			}
			else
			{
				text = DisplayFormats.formatOrderType(orderType);
			}
			// An empty name falls back to the limit-order label.
			if(StringUtils.isNullOrEmpty(text)) { text = MarketHelper.getString2(StringIds.LBL_OT_LO); }

			this.postTextUpdate((TextView) views.logoView, text);
			// The price-type caption includes the order type, so it is rebuilt whenever the type
			// changes.
			this.updateSymbolLabel();//Add (CURRENCY)

			String s1 = (this.order != null) ? this.order.orderType : null;
			text = DisplayFormats.limitPriceLabel(s1, (this.order != null) ? this.order.side : Side.None);
			this.postTextUpdate((TextView) views.iconLayout, text);

			s1 = (this.order != null) ? this.order.orderType : null;
			text = DisplayFormats.triggerPriceLabel(s1);
			this.postTextUpdate((TextView) views.tailLayout, text);

			// The two group flags are computed once and applied together on the UI thread through
			// ButtonStateTask.
			final boolean bLP = MarketHelper.isGroupB((this.order != null) ? this.order.orderType : null);
			final boolean bTR = MarketHelper.isSpecialGroup((this.order != null) ? this.order.orderType : null);
			MarketHelper.runOnUi(new ButtonStateTask(this, bLP, bTR, 1));
			break;
		case 191:
			text = "";
			String pOrderType = (this.order != null) ? this.order.orderType : null;
			// A group A order type shows a market-price label in place of a number; otherwise a
			// NaN or zero price leaves the field blank, so a price of 0 shows nothing.
			if(MarketHelper.isGroupA(pOrderType))
			{
				text = MarketHelper.getString2(StringIds.LBL_MARKET_PRICE);
			}
			else if(!Double.isNaN(data.price) && data.price != 0)
			{
				text = DisplayFormats.formatQuoteField(FormatType.Price, data.price, Integer.MIN_VALUE);
			}
			this.postTextUpdate((TextView) views.iconView, text);
			break;
		case 828:
			pOrderType = (this.order != null) ? this.order.orderType : null;
			// The limit price is shown only for group B order types; other types clear it.
			text = (MarketHelper.isGroupB(pOrderType)) ? DisplayFormats.formatQuoteField(FormatType.Price, data.limitPrice, Integer.MIN_VALUE) : "";
			this.postTextUpdate((TextView) views.tailView, text);
			break;
		case 829:
			pOrderType = (this.order != null) ? this.order.orderType : null;
			// The trigger price is shown only for the special group of order types; other types
			// clear it.
			text = (MarketHelper.isSpecialGroup(pOrderType)) ? DisplayFormats.formatQuoteField(FormatType.Price, data.triggerPrice, Integer.MIN_VALUE) : "";
			this.postTextUpdate((TextView) views.rootView, text);
			break;
		case 490:
			text = data.orderRefNo;

			// Full-screen mode puts the reference-number caption on its own line above the number;
			// popup mode shows the bare number.
			if(!this.isPopupMode) { text = String.format("%s:\r\n%s", MarketHelper.getString2(StringIds.LBL_ORN), data.orderRefNo); }
			this.postTextUpdate(views.messageText, text);
			break;
		case 533:
			// The quantity caption reads as a number of contracts in derivatives or stock-option
			// mode and as quantity otherwise.
			String title = MarketHelper.getString2((this.isDerivatives() || this.isStockOpts()) ? StringIds.LBL_NUM_OF_CONTRACT : StringIds.LBL_QTY);
			this.postTextUpdate((TextView) views.wrapperView, title);

			text = DisplayFormats.formatQuoteField(FormatType.FormatQty, data.quantity, Integer.MIN_VALUE);
			this.postTextUpdate((TextView) views.boxView, text);
			break;
		case 526:
			text = DisplayFormats.formatStockCode(data.stockCode, data.market);
			this.postTextUpdate(views.hintText, text);
			break;
		case 747:
			this.updateSymbolLabel();
			break;
		case 495:
		case 496:
			// Two keys share this branch; the StatusDetail key takes the detailed status and the
			// other takes the main status.
			OrderStatus status = (key == QuoteField.StatusDetail) ? data.statusDetail : data.status;
			text = DisplayFormats.orderStatusMessage(status);

			// The status text, status and order are handed to UiTask with code 3 and applied on
			// the UI thread.
			final UiTask task = new UiTask(this, text, status, data, 3);
			MarketHelper.runOnUi(task);
			break;
		case 492:
			// The buy flag is applied through FlagUpdateTask with index 0, separate from index 1
			// used above.
			final boolean bBuy = data.side == Side.Buy;
			MarketHelper.runOnUi(new FlagUpdateTask(this, bBuy, 0));
			break;
		}
	}

	public final void updateSymbolLabel()
	{
		String s1 = (this.order != null) ? this.order.orderType : null;
		// Builds the price-type caption from the current order rather than from the event data, so
		// a blank order yields the label for a null type.
		String text = DisplayFormats.priceTypeLabel(s1);

		String c1 = "";
		if(this.order != null && !StringUtils.isNullOrEmpty(this.order.currency))
		{
			// The currency is appended in brackets; for example a currency of USD adds " (USD)",
			// and a null or empty currency adds nothing.
			c1 = String.format(Locale.US, " (%s)", this.order.currency);
		}
		text = String.format(Locale.US, "%s%s", text, c1);

		this.postTextUpdate((TextView) this.views.bannerLayout, text);
	}

	public final void setQuote(Quote data)
	{
		// Mirrors setOrder: the old quote's listener is removed so at most one quote feeds this
		// fragment.
		if(this.quote != null)
		{
			this.quote.removeListener(this);
			this.quote = null;
		}

		if(data != null)
		{
			this.quote = data;
			this.initQuoteFields();
			this.quote.addListener(this, this.quoteFields);
		}

		// With no quote a blank Quote is drawn so the name label is reset.
		data = (this.quote != null) ? this.quote : new Quote(null);
		synchronized(this.quoteFields)
		{
			for(QuoteField key : (ArrayList<QuoteField>) this.quoteFields)
			{
				this.updateQuoteField(key, data);
			}
		}
	}

	public final void updateQuoteField(QuoteField key, Quote data)
	{
		if(key.equals(QuoteField.None) || data == null) { return; }

		String text;
		// cases are QuoteField ordinals
		switch(key.ordinal())
		{
		default: break;
		case 193:
			// The localized name is read for the current language with English as the fallback
			// language.
			text = data.localizedName.get(this.settings.language, Language.English);
			// An empty name falls back to a connection lookup chosen by mode: derivatives, stock
			// options or a plain stock display name.
			if(StringUtils.isNullOrEmpty(text))
			{
				if(this.isDerivatives())
				{
					text = this.connection.getLocalizedCode(this.settings.language, data.stockCode);
				}
				else if(this.isStockOpts())
				{
					text = this.connection.getLocalizedMessage(this.settings.language, data.stockCode);
				}
				else
				{
					text = this.connection.getStockDisplayName(data.stockCode, this.settings.language, false);
				}
			}
			this.postTextUpdate(this.views.labelText, text);
			break;
		}
	}
}
