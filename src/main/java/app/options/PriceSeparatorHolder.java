/*
 * Draws a separator row that marks a price level: a price label plus one horizontal and two
 * vertical lines. applyTheme paints all three lines in the default separator colour.
 * onLanguageChanged is where the price gets formatted into the label, so price must be set before
 * it runs.
 */
package app.options;

import android.view.View;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

import app.viewholder.SeparatorViews;

import app.lang.Language;

import app.types.Theme;

import app.table.BaseViewHolder;

/**
 * UI view holder to show price separator.
 */
public final class PriceSeparatorHolder
extends BaseViewHolder{
    
    public final SeparatorViews views = new SeparatorViews();

    /**
     * Price shown in the label; it is read only in onLanguageChanged, so later changes appear only
     * after the next call.
     */
    public double price;

    public PriceSeparatorHolder(View base){
        super(base);
        this.views.priceLabel = (TextView)base.findViewById(ViewIds.lbl_Price);
        this.views.horizontalSeparator = base.findViewById(ViewIds.viewSepH1);
        this.views.leftSeparator = base.findViewById(ViewIds.viewSepV1);
        this.views.rightSeparator = base.findViewById(ViewIds.viewSepV2);
    }

    @Override
    public void applyTheme(Theme theme){
        // One theme colour is shared by all three lines, and any line missing from the layout is
        // skipped.
        final int mColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
        final SeparatorViews views = this.views;
        if (views.leftSeparator != null){
            ((View)views.leftSeparator).setBackgroundColor(mColor);
        }
        if (views.rightSeparator != null){
            ((View)views.rightSeparator).setBackgroundColor(mColor);
        }
        if (views.horizontalSeparator != null){
            ((View)views.horizontalSeparator).setBackgroundColor(mColor);
        }
    }

    @Override
    public void onLanguageChanged(Language lang){
        // The price is formatted like a futures nominal, with Integer.MIN_VALUE as the default
        // argument.
        setText((TextView)this.views.priceLabel, DisplayFormats.formatQuoteField(FormatType.FuturesNominal, this.price, Integer.MIN_VALUE));
    }
    
}
