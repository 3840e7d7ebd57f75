/*
 * Shows one futures quote row and keeps it live. bind swaps the quote the row listens to, refresh
 * pushes each field in symbolFields through updateField, and onEvent forwards single-field changes
 * from the bound quote. Both buttons go through ClickHandler to setSortField, which only reports
 * the pick to the owner; the other button first steps sortField through changeFields. sortField
 * decides which change value is written into the other label. Both field lists are guarded by
 * locking on the lists themselves.
 */
package app.futures.hkex;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;

import app.banner.UiActionTask;
import app.base.DataSource;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import app.text.StringUtils;

import app.contract.LocalizedText;

import app.model2.Quote;

import app.lang.Language;

import app.types.QuoteField;
import app.types.Theme;

import app.list.ListListener;
import app.table.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Row view holder showing a quote's symbol, name, price and one switchable change field.
 */
public final class QuoteViewHolder extends BaseViewHolder
{
	public static final int defaultIndex = 0;

	public final android.support.v4.media.c_2 views = new android.support.v4.media.c_2(0);
	/**
	 * Starts as None, and updateField returns early on None, so the other label gets no value text
	 * until a change field is picked.
	 */
	public QuoteField sortField = QuoteField.None;
	public final ArrayList symbolFields = new ArrayList();
	/**
	 * Change fields the other button steps through, in the order added in the constructor.
	 */
	public final ArrayList changeFields = new ArrayList();
	public Quote quote = null;
	public LocalizedText quoteInfo = null;
	/** Told which column the price and other buttons pick; set while the row is bound. */
	public ListListener owner = null;

	/** Reports the picked column, with this row's index, to the owner. */
	public final void setSortField(QuoteField field)
	{
		if (owner != null)
			owner.onSortChanged(this, this.row, field);
	}

	public QuoteViewHolder(View sourceView)
	{
		super(sourceView);

		views.a = (Button) sourceView.findViewById(ViewIds.btn_Price);
		views.b = (CustButton) sourceView.findViewById(ViewIds.btn_Other);
		views.c = (TextView) sourceView.findViewById(ViewIds.lbl_Exchg);
		views.d = (TextView) sourceView.findViewById(ViewIds.lbl_Name);
		views.e = (TextView) sourceView.findViewById(ViewIds.lbl_Symbol);
		views.f = (TextView) sourceView.findViewById(ViewIds.lbl_Other);
		views.g = (TextView) sourceView.findViewById(ViewIds.lbl_Price);
		views.h = sourceView.findViewById(ViewIds.viewSep);

		// Either button may be absent from the layout, so listeners go only on the ones found.
		if (views.a != null)
			((Button) views.a).setOnClickListener(new ClickHandler(this, 0));
		if (views.b != null)
			((CustButton) views.b).setOnClickListener(new ClickHandler(this, 1));

		resetSymbolFields();
		synchronized(changeFields)
		{
			if (changeFields.size() > 0)
				changeFields.clear();

			changeFields.add(QuoteField.PctChg);
			changeFields.add(QuoteField.NetChg);
			changeFields.add(QuoteField.Volume);
			changeFields.add(QuoteField.OpenInterest);
		}
	}

	@Override
	public final void applyTheme(Theme theme)
	{
	}

	/**
	 * Unregisters from the old quote before taking the new one, so the row never listens to two
	 * quotes. The same quote skips re-registering but still stores info and refreshes; null leaves
	 * the row unbound, and refresh then draws a placeholder.
	 */
	public final void bind(Quote quote, LocalizedText info)
	{
		if (this.quote != quote)
		{
			if (this.quote != null)
			{
				this.quote.unregister(this);
				this.quote = null;
			}
			if (quote != null)
			{
				this.quote = quote;

				// Refilled first so the registration covers all seven fields.
				resetSymbolFields();
				this.quote.register(this, symbolFields);
			}
		}

		quoteInfo = info;
		refresh();
	}

	public final void updateField(QuoteField field, Quote quote)
	{
		// None and a null quote are ignored. Example: with sortField Volume, a Volume change
		// matches no case in the first switch, and only the second switch writes the formatted
		// volume into the other label; a NetChg change then updates nothing.
		if (field == QuoteField.None || quote == null)
			return;

		switch (field)
		{
		case LongName:
			String name = quote.getName(BaseViewHolder.settings.language);
			// Falls back to a title built from the info's title, expiry and strike when the quote
			// has no name in the current language.
			if (StringUtils.isEmpty(name) && quoteInfo != null)
				name = DisplayFormats.formatOptionTitle(quoteInfo.title, quoteInfo.expiry, quoteInfo.strike);
			setText((TextView) views.d, name);
			break;
		case Symbol:
			setText((TextView) views.e, quote.symbol);
			break;
		case Nominal:
			setStyledText((TextView) views.g, DisplayFormats.formatQuoteField(FormatType.FuturesNominal, quote.lastPrice, Integer.MIN_VALUE),
					StyleType.StyleUpDown, quote.changePct, true);
			break;
		case PctChg:
			applyStyle((TextView) views.f, StyleType.PctChg, quote.changePct, false);
			// The price is styled by the change, so redraw it too
			updateField(QuoteField.Nominal, quote);
			break;
		}

		if (field == sortField)
		{
			String str = null;
			switch (field)
			{
			case PctChg:
				str = DisplayFormats.formatQuoteField(FormatType.PctChg, quote.changePct, Integer.MIN_VALUE);
				break;
			case NetChg:
				str = DisplayFormats.formatQuoteField(FormatType.NetChg, quote.netChange, Integer.MIN_VALUE);
				break;
			case Volume:
				str = DisplayFormats.formatQuoteField(FormatType.Volume, quote.volume, Integer.MIN_VALUE);
				break;
			case OpenInterest:
				str = DisplayFormats.formatQuoteField(FormatType.FuturesQty, quote.quantity, Integer.MIN_VALUE);
				break;
			}

			// A sort field outside the four change fields leaves str null, so the label is
			// cleared.
			if (str == null)
				str = "";
			setText((TextView) views.f, str);
		}
	}

	public final void refresh()
	{
		dirty = false;

		// An unbound row draws a fresh placeholder Quote so every label is still rewritten.
		Quote quote = this.quote == null ? new Quote("") : this.quote;

		synchronized(symbolFields)
		{
			for (Iterator local = symbolFields.iterator(); local.hasNext();)
			{
				QuoteField field = (QuoteField) local.next();
				updateField(field, quote);
			}
		}

		MarketHelper.runOnUi(new UiActionTask(10, this));
	}

	@Override
	public final void onEvent(DataSource source, QuoteField field)
	{
		// Events from other sources, or from a quote other than the bound one, are ignored.
		if ((source instanceof Quote) && ((Quote) source).equals(quote))
			updateField(field, (Quote) source);
	}

	@Override
	public final void onLanguageChanged(Language language)
	{
		refresh();
	}

	/**
	 * Refresh draws in this order, and its PctChg step redraws Nominal once more.
	 */
	public final void resetSymbolFields()
	{
		synchronized(symbolFields)
		{
			if (symbolFields.size() > 0)
				symbolFields.clear();

			symbolFields.add(QuoteField.Symbol);
			symbolFields.add(QuoteField.LongName);
			symbolFields.add(QuoteField.Nominal);
			symbolFields.add(QuoteField.PctChg);
			symbolFields.add(QuoteField.NetChg);
			symbolFields.add(QuoteField.Volume);
			symbolFields.add(QuoteField.OpenInterest);
		}
	}
}
