/*
 * Shows one caption/value row of an order ticket. bind fills the row from one of two sources. If
 * bindLot is set and the order has a lot at this holder's row index, the row shows that lot's name
 * and bid. Otherwise it shows the order field named by fieldKey. contractMode changes the quantity
 * label, the validity text and the order-type formatting. Theme and font size only restyle the two
 * text views.
 */
package app.order.view;

import android.view.View;
import android.widget.TextView;

import app.base.DataSource;
import app.types.QuoteField;
import app.types.Side;
import app.types.Theme;
import app.fund.list.CaptionValueViews;
import app.table.BaseViewHolder;
import app.lang.Language;
import app.model.Position;
import app.model2.Quote;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.text.StringUtils;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.ViewUtil;

import java.util.List;
import java.util.Locale;

/**
 * View holder showing a caption/value row of an order
 *
 */

public final class OrderItemHolder extends BaseViewHolder
{
	public final CaptionValueViews views;	// views inside the list item
	public Position order;					// current order for this list row
	/**
	 * When set, the quantity caption becomes the contract count, a validity with no date always
	 * reads as today, and order types are formatted with formatOrderType.
	 */
	public boolean contractMode;			// if contract mode is enabled

	public OrderItemHolder(View v)
	{
		super(v);

		views = new CaptionValueViews();
		order = null;
		contractMode = false;

		views.caption = (TextView) v.findViewById(ViewIds.lbl_Title);
		views.value = (TextView) v.findViewById(ViewIds.lbl_Value);
	}

	@Override
	public void applyTheme(Theme theme)
	{
		final int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		final CaptionValueViews v = views;

		if (v.value != null) v.value.setTextColor(color);
		if (v.caption != null) v.caption.setTextColor(color);
	}

	@Override
	public void applyFontSize(float factor)
	{
		final float fntNormal = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small);
		final float fntLarge = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
		final CaptionValueViews v = views;

		if (v.caption != null) ViewUtil.setTextSize(v.caption, isMobileX ? fntNormal : fntLarge, true);
		if (v.value != null) ViewUtil.setTextSize(v.value, isMobileX ? fntNormal : fntLarge, true);
	}

	@Override
	public void onEvent(DataSource source, QuoteField field)
	{
		// DO NOTHING
	}

	/**
	 * A null order clears the stored order and returns at once, so the views keep the text from
	 * their previous bind.
	 */
	public void bind(QuoteField fieldKey, Position order, boolean bindLot)
	{
		// Unbind previous state
		if (this.order != null)
			this.order = null;

		// Bind new order
		if (order instanceof Position)
		{
			if (order != null)
				this.order = order;
		}
		else
			return;

		// Suffix added to the validity text only in contract mode when the order is
		// good-till-cancel.
		final String titleValid = "(T+1)";
		String title = null;
		String value = "";
		final AppSettings setting = settings;
		final CaptionValueViews v = views;

		// Bind lot if possible
		if (bindLot)
		{
			final List<Quote> lots = order.lots;

			// row is the holder's own index. When it is past the end of the lot list, binding
			// falls through to the fieldKey branch.
			if (lots != null && row < lots.size())
			{
				final Quote lot = lots.get(row);

				if (lot != null)
					title = lot.localizedName.getText(setting.language, Language.English);
				// An empty localized name makes the caption fall back to the string resource given
				// by lot.lowerBound.
				if (StringUtils.isEmpty(title))
					title = MarketHelper.getString2(lot.lowerBound);
				if (lot != null)
					value = DisplayFormats.formatQuoteField(FormatType.TicketCharges, lot.bid, Integer.MIN_VALUE);

				setText(v.caption, title);
				setText(v.value, value);
				// Returning here skips the field switch, so lot rows never show order fields.
				return;
			}
		}

		// With a None key the caption and value keep their previous text.
		if (order == null || fieldKey == QuoteField.None)
			return;

		final String exch = order.exchange;

		switch (fieldKey)
		{
			case Qty:
				title = MarketHelper.getString2(contractMode ? StringIds.LBL_NUM_OF_CONTRACT : StringIds.LBL_QTY);
				value = DisplayFormats.formatQuoteField(FormatType.FormatQty, order.quantity, Integer.MIN_VALUE);
				break;

			case Amount:
				title = MarketHelper.getString2(StringIds.LBL_AMOUNT);
				value = DisplayFormats.formatQuoteField(FormatType.TicketAmount, order.value, Integer.MIN_VALUE);
				break;

			case Validity:
			case GTDate:
				title = MarketHelper.getString2(StringIds.LBL_VALIDITY);
				// A non-blank openDate is shown as a date. Otherwise the label is chosen: for
				// example, outside contract mode a good-till-cancel order shows the
				// good-till-cancel label, while in contract mode the same order shows the today
				// label followed by "(T+1)".
				value = ! StringUtils.isBlank(order.openDate) ? DisplayFormats.formatDateField(FormatType.Date, order.openDate)
					: MarketHelper.getString2(contractMode || ! order.goodTillCancel ? StringIds.LBL_TODAY : StringIds.LBL_GOOD_TILL_CANCEL);
				value = String.format(Locale.US, "%s%s", value, contractMode && order.goodTillCancel ? titleValid : "");
				break;

			case Price:
				// The caption is the exchange's price label plus " (currency)" when a currency is
				// set. For example, currency HKD gives the label followed by " (HKD)".
				title = DisplayFormats.priceTypeLabel(exch);
				value = order.currency != null ? String.format(Locale.US, " (%s)", order.currency) : "";
				title = String.format(Locale.US, "%s%s", title, value);

				if (order != null)
					value = order.exchange;
				// Group A exchanges show the market-price label. Otherwise a non-zero, non-NaN
				// averageCost is shown only for unrestricted exchanges, and any other case shows
				// an empty value.
				if (MarketHelper.isGroupA(value))
					value = MarketHelper.getString2(StringIds.LBL_MARKET_PRICE);
				else if (MarketHelper.isNotRestricted(exch) && ! Double.isNaN(order.averageCost) && order.averageCost != 0)
					value = DisplayFormats.formatQuoteField(FormatType.Price, order.averageCost, Integer.MIN_VALUE);
				else value = "";
				break;
			case StopPrice:
				title = DisplayFormats.triggerPriceLabel(exch);
				// The trigger price comes from displayCost, while the limit price below comes from
				// displayValue, with a label that depends on the buy/sell side.
				value = DisplayFormats.formatQuoteField(FormatType.Price, order.displayCost, Integer.MIN_VALUE);
				break;
			case Limit:
				title = DisplayFormats.limitPriceLabel(exch, order.isBuy ? Side.Buy : Side.Sell);
				value = DisplayFormats.formatQuoteField(FormatType.Price, order.displayValue, Integer.MIN_VALUE);
				break;

			case OrderType:
				title = MarketHelper.getString2(StringIds.LBL_ORDER_TYPE);
				value = order.exchange;
				// The exchange text is formatted directly in contract mode, or else looked up as a
				// localized name. An empty result falls back to the LO order-type label.
				value = contractMode ? DisplayFormats.formatOrderType(value) : tradeState.getLocalizedName(setting.language, value);
				if (StringUtils.isEmpty(value))
					value = MarketHelper.getString2(StringIds.LBL_OT_LO);
				break;

			default:
				// Unhandled keys leave both caption and value null.
				value = null;
				break;
		}

		setText(v.caption, title);
		setText(v.value, value);
	}

	@Override
	public void onLanguageChanged(Language value)
	{
		// DO NOTHING
	}
}
