/*
 * Renders one caption/value row of the order detail table for a single field of an order. bind
 * moves the holder's subscription to the given order and field and draws the row at once. Later
 * onEvent calls redraw the row only when the changed field matches the bound one. refresh picks
 * the caption string and the formatted value for each field, and every field except BSType then
 * posts a UiActionTask with code 28. BSType styles the value label directly instead.
 */
package app.fund.list;

import android.view.View;
import android.widget.TextView;

import app.base.DataSource;
import app.table.BaseViewHolder;
import app.banner.UiActionTask;
import app.lang.Language;
import app.types.QuoteField;
import app.types.Side;
import app.types.Theme;
import app.model2.Order;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import java.util.Date;

/**
 * ViewHolder for the caption/value rows of the fund order detail table.
 *
 */
public final class OrderDetailRowHolder extends BaseViewHolder {
	/** The set of UI components managed by this holder. */
	public final CaptionValueViews views;

	/** The current field assigned to the holder. */
	public QuoteField field;

	/** The order represented by the table row. */
	public Order order;

	// #region Constructor

	/**
	 * Initializes a new instance of the {@link OrderDetailRowHolder} class.
	 *
	 * @param view
	 *            The {@link View} representing the current table row view.
	 */
	public OrderDetailRowHolder(View view) {
		super(view);

		views = new CaptionValueViews();
		field = QuoteField.None;
		order = null;

		// Get the views that will be managed by the holder.
		views.caption =(TextView) view.findViewById(ViewIds.lblCap);
		views.value = (TextView) view.findViewById(ViewIds.lblVal);
	}

	// #endregion

	// #region BaseViewHolder Members

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void applyFontSize(float size) {
		// The size argument is ignored, and both labels use the scaled medium font.
		float textSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);

		if (views.caption != null) {
			ViewUtil.setTextSize(views.caption, textSize, true);
		}

		if (views.value != null) {
			ViewUtil.setTextSize(views.value, textSize, true);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void applyTheme(Theme theme) {
		if (views.caption != null) {
			views.caption.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onEvent(DataSource data, QuoteField changedField) {
		if (data instanceof Order) {
			Order order = (Order) data;
			// Events for other fields of the same order are ignored, so a row redraws only for its
			// own field.
			if (changedField == this.field)
				this.refresh(changedField, order);
		}
	}

	@Override
	public final void onLanguageChanged(Language lang) {
		// The row is redrawn in the new language, from an empty Order when none is bound. A None
		// field returns early in refresh.
		Order obj = this.order != null ? order : new Order(null);
		this.refresh(this.field, obj);
	}

	// #endregion

	// #region Public Accessors

	public final void bind(QuoteField field, Order order) {
		// Unsubscribing first keeps a reused holder from still receiving events from the previous
		// row's order.
		if (this.order != null) {
			this.order.unsubscribe(this);
			this.order = null;
		}

		if (order != null) {
			this.order = order;
			this.order.subscribe(this, field);
		}

		this.field = field;
		// The row is drawn immediately, from an empty Order when a null order was passed.
		Order obj = this.order != null ? this.order : new Order(null);
		this.refresh(this.field, obj);
	}

	// #endregion

	// #region Utility Methods

	public final void refresh(QuoteField field, Order order) {
		// Returning here leaves both labels with their previous text, so binding to None does not
		// blank them.
		if (order == null || field == QuoteField.None)
			return;

		String caption = null;
		String value = null;

		boolean ownerDraw = false;
		FormatType type;

		// Each case reads one particular Order member. For example, RedeemQty formats
		// order.sequence as a quantity, and TradingFee formats order.unitPrice as an amount.
		// Integer.MIN_VALUE is passed as the third argument to formatQuoteField.
		switch (field) {
		case Currency:
			caption = MarketHelper.getString2(StringIds.LBL_CURRENCY);
			value = order.account;
			break;

		case Channel:
			caption = MarketHelper.getString2(StringIds.LBL_CHANNEL);
			value = order.remark;
			break;

		case Market:
			caption = MarketHelper.getString2(StringIds.LBL_MARKET);
			value = order.symbol;
			break;

		case TradeTime:
			caption = MarketHelper.getString2(StringIds.LBL_MODIFY_DATE);

			type = FormatType.Date;
			Date tradeTime = order.tradeTime;
			value = DisplayFormats.formatDateField(type, tradeTime);
			break;

		case RedeemAmt:
			caption = MarketHelper.getString2(StringIds.LBL_REDEEM_AMT);

			type = FormatType.Amount;
			Number limitPrice = order.limitPrice;
			value = DisplayFormats.formatQuoteField(type, limitPrice, Integer.MIN_VALUE);
			break;

		case RedeemQty:
			caption = MarketHelper.getString2(StringIds.LBL_REDEEM_QTY);

			type = FormatType.FormatQty;
			Number qty = order.sequence;
			value = DisplayFormats.formatQuoteField(type, qty, Integer.MIN_VALUE);
			break;

		case SubmitTime:
			caption = MarketHelper.getString2(StringIds.LBL_SUBMIT_TIME);

			type = FormatType.DateWithTime;
			Date submitTime = order.submitTime;
			value = DisplayFormats.formatDateField(type, submitTime);
			break;

		case BSType:
			Side typ = order.orderType;
			// The direction is -1.0 for Sell and 1.0 for any other side, and it is passed to
			// applyStyle. A row counts as final when order.sequence is above zero, for example 3.
			double direct = typ == Side.Sell ? -1.0D : 1.0D;

			boolean isFinal = order.sequence > 0;
			boolean readOnly = false;
			caption = MarketHelper.getString2(StringIds.LBL_SUBSCRIBE_REDEEM);
			value = DisplayFormats.formatSubscriptionType(typ, isFinal, readOnly);
			applyStyle(views.value, StyleType.BuySellCap, direct, false);
			// Setting ownerDraw skips the posted task below, because the value label was already
			// styled here.
			ownerDraw = true;
			break;

		case TradingFee:
			caption = MarketHelper.getString2(StringIds.LBL_FEE);

			type = FormatType.Amount;
			Number unitPrice = order.unitPrice;
			value = DisplayFormats.formatQuoteField(type, unitPrice, Integer.MIN_VALUE);
			break;

		case SubscriptionAmt:
			caption = MarketHelper.getString2(StringIds.LBL_SUBSCRIBE_AMT);

			type = FormatType.Amount;
			Number subsAmt = order.quantity;
			value = DisplayFormats.formatQuoteField(type, subsAmt, Integer.MIN_VALUE);
			break;

		// An unhandled field leaves both caption and value null, and these nulls are still passed
		// to setText.
		default:
			break;
		}

		setText(views.caption, caption);
		setText(views.value, value);

		if (!ownerDraw) {
			// Every field except BSType ends by posting a UiActionTask with code 28 for this
			// holder to the UI thread.
			MarketHelper.runOnUi(new UiActionTask(28, this));
		}
	}

	// #endregion
}
