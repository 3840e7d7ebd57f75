/*
 * Shows a compact price box for one quote: a title (name or symbol), the price, the net change and
 * the percentage change. The constructor inflates one of two layouts depending on quietMode, binds
 * its text views into the holder, fills the field list and draws once. setDataContext moves
 * listener registration to the new quote for the fields in fieldList and redraws every listed
 * field through updateField. After that, onEvent redraws single fields, but only for events from
 * the current quote.
 */
package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import banner.PriceBoxHolder;
import app.banner.BaseAdLayout;
import app.banner.UiActionTask;
import app.types.QuoteField;
import app.types.Theme;
import app.model2.Quote;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import java.util.ArrayList;

public class UCPriceBoxView extends BaseAdLayout implements DataListener
{
	/**
	 * Filled once by the constructor; applyTheme and applyTextSize null-check these views because
	 * a layout may not contain them.
	 */
	public final PriceBoxHolder views = new PriceBoxHolder();
	/**
	 * Fields this view both draws in refresh and subscribes to in setDataContext; resetFieldList
	 * rebuilds it under its own lock.
	 */
	public final ArrayList<QuoteField> fieldList = new ArrayList<>();
	public static final int zero = 0;
	/**
	 * Quote being shown; when null, refresh draws a blank quote instead.
	 */
	public Quote dataContext;

	public UCPriceBoxView(Context paramContext,  AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);

		// inflate view for current layout
		LayoutInflater inflater = (LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int layout_id = 0;
		
		// The same quietMode flag later changes the minimum width, the text styles and the font
		// sizes.
		if ( quietMode ) // MX layout
			layout_id = LayoutIds.uc_mx_pricebox_view;
		else
			layout_id = LayoutIds.uc_pricebox_view;
		
		View layout = inflater.inflate(layout_id, this, true);

		// populate views
		this.views.titleView = (TextView) layout.findViewById(ViewIds.lblVal_Name);
		// The holder names do not follow the ids: subtitleView holds the price, priceView the net
		// change and changeView the percentage change, which is how updateField writes them.
		this.views.subtitleView = (TextView) layout.findViewById(ViewIds.lblVal_Price);
		this.views.priceView = (TextView) layout.findViewById(ViewIds.lblVal_NChg);
		this.views.changeView = (TextView) layout.findViewById(ViewIds.lblVal_PChg);

		// background container
		this.views.container = (RelativeLayout) layout.findViewById(ViewIds.viewBG);

		// The field list must be filled before refresh, because refresh draws only listed fields;
		// with no data context yet, a blank quote is drawn.
		resetFieldList();
		refresh();
	}

	@Override
	public final void onEvent(DataSource source, final QuoteField field)
	{
		if ((source instanceof Quote))
		{
			final Quote q = (Quote) source;
			// Object.equals returns false for null, so events arriving while dataContext is null
			// are dropped.
			if (q.equals(this.dataContext)) updateField(field, (Quote) source);
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

	}

	@Override
	public final void refresh()
	{
		animateText = false; // no text animation while refreshing all fields

		// use blank quote if has no data context 
		final Quote q = ((this.dataContext != null) ? this.dataContext : new Quote(""));
		
		// refresh all quote fields
		ArrayList<QuoteField> fields = this.fieldList;
		for (QuoteField i : fields)
		{
			updateField(i, q);
		}

		// ui thread action
		MarketHelper.runOnUi(new UiActionTask(zero, this));
	}

	public final void resetFieldList()
	{
		synchronized (this.fieldList)
		{
			this.fieldList.clear();
			// Symbol is listed before LongName, so during refresh the title first gets the symbol
			// and is then overwritten by the long name when one is found.
			this.fieldList.add(QuoteField.Symbol);
			this.fieldList.add(QuoteField.LongName);

			this.fieldList.add(QuoteField.Nominal);
			this.fieldList.add(QuoteField.NetChg);
			this.fieldList.add(QuoteField.PctChg);
		}
	}

	public final void updateField(QuoteField field, Quote q)
	{
		// applyTheme passes dataContext directly, so this null check is what keeps it from failing
		// when no quote is set.
		if ((q == null) || (field == QuoteField.None)) return;

		switch (field)
		{
			case LongName:
			{
				// Title fallback chain: the formatted symbol, then the quote's name in the current
				// language, then the Symbol case. It stops at the first non-empty result.
				String name = DisplayFormats.formatFieldValue(FormatType.FormatIndexRic, q.symbol); // use ric as default
				if (StringUtils.isEmpty(name))
				{
					name = q.getName(styleManager.language);
				}

				// if still empty, use symbol instead
				if (StringUtils.isEmpty(name)) { updateField(QuoteField.Symbol, q); return; }

				setText2(this.views.titleView, name);
				break;
			}
			case Symbol:
			{
				String sym = DisplayFormats.formatFieldValue(FormatType.FormatIndexRic, q.symbol);
				setText2(this.views.titleView, sym);
				break;
			}
			case Nominal:
				// set min width when not in quiet mode
				if (!BaseAdLayout.quietMode)
				{
					// The value 100 is converted by toDp and applied as the price view's minimum
					// width, despite the variable name.
					int minH = MarketHelper.appSettings.toDp(100);
					StringUtils.setMinWidth(this.views.subtitleView, minH);
				}

				setText2(this.views.subtitleView, DisplayFormats.formatQuoteField(FormatType.FormatIndexNominal, q.nominal, 0x80000000));
				break;
			case NetChg:
				// One NetChg update touches three views: the net change text, then the percentage
				// and price views, which are restyled by the sign of netChg.
				this.setFormattedText(views.priceView, DisplayFormats.formatQuoteField(FormatType.IndexNChg, q.netChg, 0x80000000), StyleType.StyleUpDown, q.netChg);
				
				this.setNumberText(this.views.changeView, StyleType.StyleUpDown, q.netChg, false);
				
				// nominal uses the up/down style in quiet mode (MX), the percentage change style otherwise
				StyleType textStyle = StyleType.StyleUpDown;
				if ( !quietMode )
					textStyle = StyleType.PctChg;
				
				setNumberText(views.subtitleView, textStyle, q.netChg, false); 

				break;
			case PctChg:
				// Only the text is set here; the colour of this view comes from the NetChg branch.
				setText2(this.views.changeView, DisplayFormats.formatQuoteField(FormatType.PctChg, q.pctChg, 0x80000000));
				break;
		}
	}

	public final void applyTheme(Theme theme)
	{
		if (views.titleView != null) views.titleView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
		if (views.container != null) views.container.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_BOX));

		// NetChg is redrawn so the sign-based colours pick up the new theme.
		this.updateField(QuoteField.NetChg, this.dataContext);
	}
	
	public final void applyTextSize(float scaleStep) {
		// In quietMode the change texts use x_small, the title small and the price x_large;
		// otherwise they use medium, medium and xx_large.
		float s1 = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_small) ;
		float s2 = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium) ;

		if (this.views.priceView != null)  ViewUtil.setTextSize(this.views.priceView, (quietMode) ? s1 : s2, true) ;
		if (this.views.changeView != null) ViewUtil.setTextSize(this.views.changeView,(quietMode) ? s1 : s2 , true) ;
		if (this.views.subtitleView != null) ViewUtil.setTextSize(this.views.subtitleView, MarketHelper
				.getScaledFontSize(quietMode ? DimenIds.fontsize_x_large : DimenIds.fontsize_xx_large), true);
		if (this.views.titleView != null) ViewUtil.setTextSize(this.views.titleView, (quietMode) ? MarketHelper.
				getScaledFontSize(DimenIds.fontsize_small) : s2, true) ;
	}

	public void setDataContext(Quote dataContext)
	{
		// The old quote is always detached first, so passing the same quote removes and re-adds
		// the listener, and passing null leaves the view showing a blank quote.
		if (this.dataContext != null)
		{
			this.dataContext.removeListener(this);

			this.dataContext = null;
		}

		if (dataContext != null)
		{
			this.dataContext = dataContext;

			resetFieldList();

			this.dataContext.addListener(this, this.fieldList);
		}

		refresh();
	}
	
}
