/*
 * Row holder that shows one caption/value pair of the fund order confirmation, picked by a
 * QuoteField. bind() moves the listener registration from the previously bound EventInfo to the
 * new one. It fills the Currency row from the order and the other rows from the FlagRecord ticket
 * parameters. Except for the buy/sell row, it then posts an OtpUiTask. onEvent and
 * onLanguageChanged refresh only the Currency row, because that is the only row that reads the
 * order.
 */
package app.fund.list;

import android.view.View;
import android.widget.TextView;

import app.base.DataSource;
import app.types.QuoteField;
import app.types.Side;
import app.types.Theme;
import app.lang.Language;
import app.model.FlagRecord;
import app.model2.EventInfo;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;
import app.table.BaseViewHolder;

/**
 * The Class FundConfirmOrderRow.
 */
public final class FundConfirmOrderRow extends BaseViewHolder
{
	/**
	 * The views of the item.
	 */
	public final CaptionValueViews views = new CaptionValueViews();

	/** The data bound field to this item. */
	public QuoteField rowType = QuoteField.None;

	/** The object, which data came from. */
	public EventInfo boundOrder = null;

	/**
	 * Instantiates a new fund confirm order item.
	 *
	 * @param root The root view of the item.
	 */
	public FundConfirmOrderRow(View root)
	{
		super(root);

		views.caption = (TextView)root.findViewById(ViewIds.lblCap);
		views.value = (TextView)root.findViewById(ViewIds.lblVal);
	}

	@Override
	public void applyTheme(Theme theme)
	{
		if (views.caption != null)
			views.caption.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
	}

	/**
	 * Binds the data to views.
	 * @param field The data field to bind.
	 * @param eData - The data source object, or null to clear the view data.
	 * @param ticketData The ticket parameters.
	 */
	public void bind(QuoteField field, EventInfo eData, FlagRecord ticketData)
	{
		rowType = field;

		// Unregister from the previous order before taking a new one, so a reused holder stops
		// getting events from the order it showed before.
		if (boundOrder != null)
		{
			EventInfo oldObj = boundOrder;
			oldObj.removeListener(this);

			boundOrder = null;
		}

		if (eData != null)
		{
			boundOrder = eData;
			eData.addListener(this, rowType);
		}

		// With no order bound, an EventInfo built from null is passed instead, so bindCurrency
		// does not return early and the Currency row still gets its caption written.
		EventInfo data = boundOrder;
		if (data == null)
			data = new EventInfo(null);

		// 1. bind order currency
		bindCurrency(rowType, data);

		// 2. bind ticket params

		if (ticketData == null)
		{
			// Defaults for a missing ticket are enabled (buy side), NaN amounts and charges,
			// Long.MIN_VALUE as the quantity, no cut-off label and visible false.
			ticketData = new FlagRecord(0, false, 0);
			ticketData.enabled = true;
			ticketData.minValue = Double.NaN;
			ticketData.maxValue = Double.NaN;
			ticketData.lastTime = Long.MIN_VALUE;
			ticketData.label = null;
			ticketData.ratio = Double.NaN;
			ticketData.visible = false;
		}

		// the buy/sell row is styled directly and needs no extra UI task
		boolean needInemitantTask = true;

		String labelStr = null;
		String valueStr = null;

		// With rowType None, as set by onViewRecycled, both strings stay null and the method
		// returns before touching the views.
		if (rowType != QuoteField.None)
			switch (field)
			{
			case BSType:
				// enabled picks the subscribe (buy) side, and amountFactor passes that side to
				// applyStyle as +1 or -1.
				double amountFactor = ticketData.enabled ? 1 : -1;
				Side reqSide = ticketData.enabled ? Side.Buy : Side.Sell;

				labelStr = MarketHelper.getString2(StringIds.LBL_SUBSCRIBE_REDEEM);
	
				// The all-units form is chosen when visible is set or maxValue is not positive;
				// FundConfirmOrderView uses the same test to pick RedeemQty. Because NaN compares
				// false, the default ticket gives showAll false, while maxValue 0 gives true.
				boolean showAll = ticketData.visible || (ticketData.maxValue <= 0);
				valueStr = DisplayFormats.formatSubscriptionType(reqSide, showAll, false);
	
				applyStyle(views.value, StyleType.BuySellCap, amountFactor , false);
				needInemitantTask = false;
				break;

			case SubscribeAmt:
				labelStr = MarketHelper.getString2(StringIds.LBL_SUBSCRIBE_AMT);
				valueStr = DisplayFormats.formatQuoteField(FormatType.Amount, ticketData.minValue, Integer.MIN_VALUE);
				break;

			case RedeemQty:
				labelStr = MarketHelper.getString2(StringIds.LBL_REDEEM_QTY);
				// When visible is set, the quantity held in lastTime is replaced by the redeem-all
				// caption.
				valueStr = (ticketData.visible) ? 
						MarketHelper.getString2(StringIds.LBL_REDEEM_ALL) : 
						DisplayFormats.formatQuoteField(FormatType.FormatQty, ticketData.lastTime, Integer.MIN_VALUE);
				break;

			case RedeemAmt:
				labelStr = MarketHelper.getString2(StringIds.LBL_REDEEM_AMT);
				valueStr = DisplayFormats.formatQuoteField(FormatType.Amount, ticketData.maxValue, Integer.MIN_VALUE);
				break;

			case Charges:
				labelStr = MarketHelper.getString2(StringIds.LBL_EST_CHARGES);
				valueStr = DisplayFormats.formatQuoteField(FormatType.Amount, ticketData.ratio, Integer.MIN_VALUE);
				break;

			case CutOffTime:
				labelStr = MarketHelper.getString2(StringIds.LBL_CUT_OFF_TIME);
				valueStr = ticketData.label;
				break;

			default:
				labelStr = null;
				valueStr = null;
				break;
			}

		// Currency falls into the default case here because only bindCurrency fills it, so that
		// row and None rows return here without overwriting text.
		if ((labelStr == null) && (valueStr == null))
			return;

		setText(views.caption, labelStr);
		setText(views.value, valueStr);

		// Only BSType clears this flag; every other row that set text posts OtpUiTask with mode 0.
		if (needInemitantTask)
			app.util.MarketHelper.runOnUi(new OtpUiTask(this, 0));
	}

	/**
	 * Binds the currency row.
	 * @param field The data field to bind.
	 * @param eData The data source object.
	 */
	public void bindCurrency(QuoteField field, EventInfo eData)
	{
		// Only the Currency field produces text in this method, so bind can call it for every row
		// and any other field returns unchanged.
		if ((eData == null) || (field == QuoteField.None))
			return;

		String labelStr = null;
		String valueStr = null;

		switch (field) 
		{
		case Currency:
			labelStr = MarketHelper.getString2(StringIds.LBL_CURRENCY);
			valueStr = eData.category;
			break;

		default:
			labelStr = null;
			valueStr = null;
			break;
		}

		if ((labelStr == null) && (valueStr == null))
			return;

		setText(views.caption, labelStr);
		setText(views.value, valueStr);

		app.util.MarketHelper.runOnUi(new OtpUiTask(this, 1));
	}

	@Override
	public void onEvent(DataSource dso, QuoteField field)
	{
		// Events arrive from the EventInfo registered in bind; they change the views only when the
		// event's field is Currency.
		if (dso instanceof EventInfo)
			bindCurrency(field, (EventInfo)dso);
	}

	@Override
	public void onLanguageChanged(Language lang)
	{
		// A language change rewrites just the Currency caption; the other rows keep their text
		// until the next bind.
		EventInfo data = boundOrder;
		if (data == null)
			data = new EventInfo(null);

		bindCurrency(rowType, data);
	}

	@Override
	public void applyFontSize(float factor)
	{
		// The factor argument is not used; both labels take the scaled medium font size.
		float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);

		if (views.caption != null)
			ViewUtil.setTextSize(views.caption, fontSize, true);

		if (views.value != null)
			ViewUtil.setTextSize(views.value, fontSize, true);
	}

}
