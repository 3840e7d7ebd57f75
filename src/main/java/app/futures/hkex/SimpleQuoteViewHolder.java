/*
 * Fills a header row's name, price and other column titles from localized strings, with the other
 * title following sortField; updateLabels rewrites them on each language change, and applyTheme
 * recolours the separator.
 */
package app.futures.hkex;

import android.view.View;
import android.widget.TextView;

import app.equity.hk.RowViews;
import app.resources.ColorRes;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.util.MarketHelper;

import app.lang.Language;

import app.types.QuoteField;
import app.types.Theme;

import app.table.BaseViewHolder;

/**
 * Header row view holder showing the column titles of the quote rows.
 */
public final class SimpleQuoteViewHolder extends BaseViewHolder
{
	public final RowViews views = new RowViews();
	/**
	 * Picks the third column's title; left at None that title is empty.
	 */
	public QuoteField sortField = QuoteField.None;

	public SimpleQuoteViewHolder(View view)
	{
		super(view);

		views.nameView = (TextView) view.findViewById(ViewIds.lbl_Name);
		views.priceView = (TextView) view.findViewById(ViewIds.lbl_Price);
		views.otherView = (TextView) view.findViewById(ViewIds.lbl_Other);
		views.separatorView = view.findViewById(ViewIds.viewSep);
	}

	@Override
	public final void applyTheme(Theme theme)
	{
		// The separator may be absent from the layout.
		if (views.separatorView != null)
			views.separatorView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
	}

	/**
	 * Returns an empty string for None, for fields without a case, and when the lookup gives null.
	 */
	public static String labelFor(QuoteField field)
	{
		if (field == QuoteField.None)
			return "";

		String title = null;
		switch (field)
		{
		case LongName:
			title = MarketHelper.getString2(StringIds.LBL_NAME);
			break;
		case Price:
			title = MarketHelper.getString2(StringIds.LBL_PRICE);
			break;
		case NetChg:
			title = MarketHelper.getString2(StringIds.LBL_NETCHG);
			break;
		case PctChg:
			title = MarketHelper.getString2(StringIds.LBL_PCTCHG);
			break;
		case Volume:
			title = MarketHelper.getString2(StringIds.LBL_VOLUME);
			break;
		case OpenInterest:
			title = MarketHelper.getString2(StringIds.LBL_OI);
			break;
		}
		return title != null ? title : "";
	}

	/**
	 * Reads sortField at call time, so after sortField changes this must run again for the third
	 * title to follow.
	 */
	public final void updateLabels()
	{
		setText(views.nameView, labelFor(QuoteField.LongName));
		setText(views.priceView, labelFor(QuoteField.Price));
		setText(views.otherView, labelFor(sortField));
	}

	@Override
	public final void onLanguageChanged(Language local)
	{
		updateLabels();
	}
}
