/*
 * Hosts one of several index or quota info-bar layouts, chosen from the displayType attribute, and
 * fills its labels from numeric values. The constructor inflates the chosen layout and caches the
 * known labels and the arrow image in a FundTicketViews holder. Each setter formats its value
 * through DisplayFormats and sends a ViewUpdateTask or FormattedTextTask through runOnUiThread.
 * Views whose ids the chosen layout lacks stay null in the holder.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quoteui.FormattedTextTask;
import app.news3.FundTicketViews;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleableIds;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import helpers.ViewUpdateTask;

import java.util.Locale;

public class UCIndexPriceChgView extends RelativeLayout {

	public final FundTicketViews holder = new FundTicketViews();
	public final Context context;

	public int layoutRes = 0;

	/**
	 * Holds the last caption chosen by setUsed: the excess label for negative values and the used
	 * label otherwise.
	 */
	public int usedLabelId	= StringIds.LBL_INFOBAR_USED;

	// -------------------------------------------------------------------------

	public UCIndexPriceChgView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.UCIndexPriceChgView);
			// Values 1 to 8 select other layouts; 0, any other value and a missing attribute set
			// all fall back to the standard price-change layout.
			switch(a.getInt(StyleableIds.UCIndexPriceChgView_displayType, 0)) {
			case 1:
				layoutRes = LayoutIds.uc_index_price_chg_pd_view;
				break;
			case 2:
				layoutRes = LayoutIds.uc_index_turnover_view;
				break;
			case 3:
				layoutRes = LayoutIds.uc_infobar_share_a_view;
				break;
			case 4:
				layoutRes = LayoutIds.uc_ic_price_chg_view;
				break;
			case 5:
				layoutRes = LayoutIds.uc_index_price_chg_mini_view;
				break;
			case 6:
				layoutRes = LayoutIds.uc_index_price_chg_pd_mini_view;
				break;
			case 7:
				layoutRes = LayoutIds.uc_index_turnover_mini_view;
				break;
			case 8:
				layoutRes = LayoutIds.uc_infobar_share_a_mini_view;
				break;
			case 0:
			default:
				layoutRes = LayoutIds.uc_index_price_chg_view;
				break;
			}

			a.recycle();
		} else {
			layoutRes = LayoutIds.uc_index_price_chg_view;
		}

		final LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(layoutRes, this, true);

		// findViewById searches the children just inflated, so which of these fields are found
		// depends on the layout chosen above.
		holder.nameView			= (TextView)findViewById(ViewIds.lblVal_Name);
		holder.nominalView		= (TextView)findViewById(ViewIds.lblVal_Nominal);

		holder.netChgView		= (TextView)findViewById(ViewIds.lblVal_NetChg);
		holder.pctChgView		= (TextView)findViewById(ViewIds.lblVal_PctChg);

		holder.pdView			= (TextView)findViewById(ViewIds.lblVal_PD);
		holder.turnoverView		= (TextView)findViewById(ViewIds.lblVal_Turnover);
		holder.wTurnoverView	= (TextView)findViewById(ViewIds.lblVal_WTover);

		holder.arrowView		= (ImageView)findViewById(ViewIds.img_Arrow);

		holder.remainCapView	= (TextView)findViewById(ViewIds.lblCap_Remain);
		holder.usedCapView		= (TextView)findViewById(ViewIds.lblCap_Used);
		holder.openBracketView	= (TextView)findViewById(ViewIds.lblCap_Open_Bracket);
		holder.closeBracketView	= (TextView)findViewById(ViewIds.lblCap_Close_Bracket);

		holder.remainView		= (TextView)findViewById(ViewIds.lblVal_Remain);
		holder.usedView			= (TextView)findViewById(ViewIds.lblVal_Used);
		holder.pctRemainView	= (TextView)findViewById(ViewIds.lblVal_PctRemain);
	}

	public final void runOnUiThread(final Runnable action) {
		if (this.context == null)
			return;

		// Runs the task inline on the main thread and posts it from any other thread; a null
		// context drops it.
		if (Thread.currentThread() == this.context.getMainLooper().getThread()) {
			action.run();
		}
		else {
			this.post(action);
		}
	}

	// -------------------------------------------------------------------------
	// Public API

	public void setIndexName(final String indexName) {
		// The index name passes through the index-code formatter and is shown in the theme's
		// caption color.
		final String val = DisplayFormats.formatFieldValue(FormatType.FormatIndexRic, indexName);
		final int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
		final ViewUpdateTask r = new ViewUpdateTask(this, holder.nameView, val, color, 2);
		this.runOnUiThread(r);
	}

	public void setPD(double pd) {
		String str = "";

		// NaN and zero leave the text empty; otherwise the sign picks the premium or discount
		// caption and only the magnitude is formatted, so -2.5 shows the discount caption with
		// 2.5.
		if (!Double.isNaN(pd) && pd != 0) {
			String cap = MarketHelper.getString2(pd > 0 ?
				StringIds.LBL_INFOBAR_PREMIUM : StringIds.LBL_INFOBAR_DISCOUNT);

			double px = pd > 0 ? pd : -1 * pd;
			String val = DisplayFormats.formatQuoteField(FormatType.FormatFuturesPremium, px, Integer.MIN_VALUE);
			str = String.format(Locale.US, "%s: %s", cap, val);
		}

		// The signed pd, not the formatted text, is passed for the up-down styling.
		FormattedTextTask r = new FormattedTextTask(this, holder.pdView, str, pd, StyleType.StyleUpDown);
		this.runOnUiThread(r);
	}

	public void setPctRemain(int pctRemain) {
		String text = DisplayFormats.formatQuoteField(FormatType.PctRemain, pctRemain, Integer.MIN_VALUE);
		FormattedTextTask r = new FormattedTextTask(this, (TextView)holder.pctRemainView, text, pctRemain, StyleType.StyleAnimate);
		this.runOnUiThread(r);
	}

	public void setRemain(double remain) {
		String text = DisplayFormats.formatQuoteField(FormatType.FormatDQBal, remain, Integer.MIN_VALUE);
		FormattedTextTask r = new FormattedTextTask(this, (TextView)holder.remainView, text, remain, StyleType.StyleAnimate);
		this.runOnUiThread(r);
	}

	public void setTurnover(double turnover) {
		String text = DisplayFormats.formatQuoteField(FormatType.Turnover, turnover, Integer.MIN_VALUE);
		// Both turnover setters use the theme's value color, while setIndexName uses the caption
		// color.
		int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		ViewUpdateTask r = new ViewUpdateTask(this, (TextView)holder.turnoverView, text, color, 2);
		this.runOnUiThread(r);
	}

	public void setUsed(double used) {
		// NaN falls to the used caption, and Math.abs keeps it NaN for formatting.
		usedLabelId = !Double.isNaN(used) && used < 0 ?
				StringIds.LBL_INFOBAR_EXCESS : StringIds.LBL_INFOBAR_USED;

		Double px = Math.abs(used);
		String text = DisplayFormats.formatQuoteField(FormatType.FormatDQBal, px, Integer.MIN_VALUE);

		// The caption task is queued before the value task, so when this runs off the main thread
		// the caption is posted first.
		ViewUpdateTask r = new ViewUpdateTask(this, (TextView)holder.usedCapView, MarketHelper.getString2(usedLabelId),
				Integer.MIN_VALUE, 2);
		this.runOnUiThread(r);

		FormattedTextTask ftt = new FormattedTextTask(this, (TextView)holder.usedView, text, px,
				StyleType.StyleAnimate);
		this.runOnUiThread(ftt);
	}

	public void setWTurnover(double wTurnover) {
		String text = DisplayFormats.formatQuoteField(FormatType.Turnover, wTurnover, Integer.MIN_VALUE);
		int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		ViewUpdateTask r = new ViewUpdateTask(this, (TextView)holder.wTurnoverView, text, color, 2);
		this.runOnUiThread(r);
	}

}
