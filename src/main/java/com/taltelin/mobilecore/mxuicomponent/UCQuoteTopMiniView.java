/*
 * Shows a quote header with exchange, symbol, name and the nominal, net change and percent change
 * values. setDataContext subscribes to six fields and records them in updateLock. refresh replays
 * each recorded field through updateField and then posts a QuoteTopTask to the UI thread, while
 * onEvent applies single-field changes as they arrive. onLayoutReady arranges the labels for the
 * current mode, and onThemeChanged recolours symbol and name before refreshing.
 */
package com.taltelin.mobilecore.mxuicomponent;

import app.banner.BaseAdLayout;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.summary.OptionViews;
import app.ui.summary.QuoteTopTask;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;

import java.util.ArrayList;

import app.model2.Quote;
import app.lang.Language;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;

public class UCQuoteTopMiniView extends BaseAdLayout implements DataListener
{

	public static final int DEFAULT_MODE = 0;

	public final OptionViews views = new OptionViews();
	/**
	 * Holds the fields subscribed on the current quote and doubles as the lock for reading and
	 * rebuilding that list.
	 */
	public final ArrayList<QuoteField> updateLock = new ArrayList<QuoteField>();

	public Quote dataContext = null;
	/**
	 * Only mode 1 differs; any other value lays out like mode 0.
	 */
	public int mode = DEFAULT_MODE; // 0 - default


	@Override
	public final void refresh()
	{
		// Without a quote an empty Quote is passed, so updateField never receives null from here.
		Quote qdata = dataContext != null ? dataContext : new Quote("");
		// Values rewritten by a full refresh are not animated.
		animateText = false;
		synchronized (updateLock)
		{
			for (QuoteField qf : updateLock)
				updateField(qf, qdata);
		}

		MarketHelper.runOnUi(new QuoteTopTask(this, 0));
	}


	public final void updateField(final QuoteField qf, final Quote qdata)
	{
		// A null quote or the None field is ignored; ordinals with no case change nothing.
		if (qf == QuoteField.None || qdata == null)
			return;

		final OptionViews views = this.views;
		final String code = qdata.code;
		switch (qf.ordinal())
		{
			case 189:
			{
				final String symbol = DisplayFormats.formatStockCode(code, MarketHelper.getExchange(code));
				setText2(views.lblSymbol, symbol);
			}
			break;

			case 228:
			{
				// Every numeric field here passes Integer.MIN_VALUE as the third format argument.
				final String text = DisplayFormats.formatQuoteField(FormatType.Nominal, qdata.nominal, Integer.MIN_VALUE);
				setText2(views.lblNominal, text);
			}
			break;

			case 231:
			{
				double netChange = qdata.netChange;
				final String text = DisplayFormats.formatQuoteField(FormatType.NetChg, netChange, Integer.MIN_VALUE);
				// Net change also drives the up/down style of the percent and nominal labels, so
				// all three follow the same sign; only the nominal label may animate, and only
				// when animateText is set.
				setFormattedText(views.lblNetChg, text, StyleType.UpDownVal, netChange);
				setNumberText(views.lblPctChg, StyleType.UpDownVal, netChange, false);
				setNumberText(views.lblNominal, StyleType.UpDownVal, netChange, animateText);
			}
			break;

			case 232:
			{
				final String text = DisplayFormats.formatQuoteField(FormatType.PctChg, qdata.pctChange, Integer.MIN_VALUE);
				setText2(views.lblPctChg, text);
			}
			break;

			case 210:
			{
				final Market market = MarketHelper.getExchange(code);
				final String lbl = DisplayFormats.marketButtonLabel(market, true);
				setFormattedText(views.lblExchg, lbl, StyleType.Exchange, market);
			}
			break;

			case 634:
			{
				// The name is read in styleManager's language, so a language change needs
				// onNameUpdate to rerun this case.
				String name = qdata.getName(styleManager.language);
				setText2(views.lblName, name);
			}
			break;
		}
	}


	public final void onNameUpdate(Language lang)
	{
		// Re-renders only the name field, for the current quote or an empty Quote when none is
		// set.
		final Quote qdata = this.dataContext != null ? this.dataContext : new Quote(null);
		updateField(QuoteField.Name, qdata);
	}


	public final void applyFontSizes(float nsize)
	{
		final OptionViews views = this.views;
		// Numeric values use the small size, symbol and name the medium size, and the exchange the
		// smallest.
		float fsize = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
		float fsize2 = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);

		if (views.lblExchg != null)
			ViewUtil.setTextSize(views.lblExchg, MarketHelper.getScaledFontSize(DimenIds.fontsize_xxx_small), true);
		if (views.lblSymbol != null)
			ViewUtil.setTextSize(views.lblSymbol, fsize2, true);
		if (views.lblName != null)
			ViewUtil.setTextSize(views.lblName, fsize2, true);
		if (views.lblNominal != null)
			ViewUtil.setTextSize(views.lblNominal, fsize, true);
		if (views.lblNetChg != null)
			ViewUtil.setTextSize(views.lblNetChg, fsize, true);
		if (views.lblPctChg != null)
			ViewUtil.setTextSize(views.lblPctChg, fsize, true);
	}


	public void setDataContext(Quote quote)
	{
		DataSource current = dataContext;
		if (current != quote)
		{
			if (current != null)
			{
				current.removeListener(this);
				dataContext = null;
			}

			if (quote != null)
			{
				dataContext = quote;
				synchronized (updateLock)
				{
					if (updateLock.size() > 0)
					{
						updateLock.clear();
					}

					updateLock.add(QuoteField.Symbol);
					updateLock.add(QuoteField.Exchange);
					updateLock.add(QuoteField.Name);
					updateLock.add(QuoteField.Nominal);
					updateLock.add(QuoteField.NetChg);
					updateLock.add(QuoteField.PctChg);
				}

				// The listener is registered with the same list refresh walks, so subscribed and
				// refreshed fields match.
				dataContext.addListener(this, updateLock);
			}
		}

		// Runs even when the quote is unchanged, so passing the same quote redraws every field.
		refresh();
	}


	@Override
	public final void onLayoutReady()
	{
		final OptionViews views = this.views;
		final View symbolView = views.lblSymbol;
		// Ids are read before the symbol is moved; 0 stands for a missing label.
		int symbolId = symbolView != null ? symbolView.getId() : 0;
		final View exchgView = views.lblExchg;
		int exchgId = exchgView != null ? exchgView.getId() : 0;

		// mode 1 moves the symbol to the upper row, next to the exchange
		boolean upper = (mode == 1);
		if (views.lblSymbol != null)
		{
			// The symbol is detached from its current row before being added to the other, since a
			// view can have only one parent; its layout params must be RelativeLayout ones.
			ViewGroup parent = (ViewGroup)views.lblSymbol.getParent();
			if (parent != null)
				parent.removeView(views.lblSymbol);

			ViewGroup useLayout = upper ? views.viewUpper : views.viewLower;
			if (useLayout != null)
				useLayout.addView(views.lblSymbol);

			RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams)views.lblSymbol.getLayoutParams();
			// Both rules are cleared first so switching modes never leaves the previous rule in
			// place.
			lparams.removeRule(RelativeLayout.RIGHT_OF);
			lparams.removeRule(RelativeLayout.CENTER_HORIZONTAL);

			if (upper)
				lparams.addRule(RelativeLayout.RIGHT_OF, exchgId);
			else
				lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			views.lblSymbol.setLayoutParams(lparams);
		}

		if (views.lblName != null)
		{
			RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams)views.lblName.getLayoutParams();
			lparams.removeRule(RelativeLayout.RIGHT_OF);

			// In mode 1 the name follows the symbol in the upper row; otherwise the symbol is
			// centred below and the name follows the exchange.
			if (upper)
				lparams.addRule(RelativeLayout.RIGHT_OF, symbolId);
			else
				lparams.addRule(RelativeLayout.RIGHT_OF, exchgId);
			views.lblName.setLayoutParams(lparams);
		}

		// INVISIBLE rather than GONE, so the hidden values keep their space in the layout.
		final int vis = upper ? View.VISIBLE : View.INVISIBLE;
		if (views.lblNominal != null)
			views.lblNominal.setVisibility(vis);
		if (views.lblNetChg != null)
			views.lblNetChg.setVisibility(vis);
		if (views.lblPctChg != null)
			views.lblPctChg.setVisibility(vis);
	}


	public final void onThemeChanged(Theme e)
	{
		if (views.lblSymbol != null)
			views.lblSymbol.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB));
		if (views.lblName != null)
			views.lblName.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
		// Re-applies every field value under the new theme.
		refresh();
	}


	@Override
	public final void onEvent(DataSource ds, QuoteField qf)
	{
		if (ds instanceof Quote)
			updateField(qf, (Quote)ds);
	}


	public UCQuoteTopMiniView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.uc_quote_top_mini_view, this, true);

		// Any label may be absent from the layout; each later use checks for null.
		views.lblExchg = (TextView)findViewById(ViewIds.lblExchg);
		views.lblSymbol = (TextView)findViewById(ViewIds.lblSymbol);
		views.lblName = (TextView)findViewById(ViewIds.lblName);
		views.lblNominal = (TextView)findViewById(ViewIds.lblNominal);
		views.lblNetChg = (TextView)findViewById(ViewIds.lblNetChg);
		views.lblPctChg = (TextView)findViewById(ViewIds.lblPctChg);
		views.viewUpper = (RelativeLayout)findViewById(ViewIds.viewUpper);
		views.viewLower = (RelativeLayout)findViewById(ViewIds.viewLower);

	}


	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		refresh();
	}


	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}
}
