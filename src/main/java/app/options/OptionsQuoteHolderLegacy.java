/*
 * Holds the column header row above option contracts: six caption labels plus left and right
 * panels. The views are found once in the constructor. Language changes reload the captions from
 * string resources, and theme changes pick the background and text colour from the base class's
 * static isMobileX flag. Each label is used only after a null check, so layouts that omit a column
 * are tolerated.
 */
package app.options;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui.summary.OptionViews;
import app.util.MarketHelper;

import app.lang.Language;

import app.types.Theme;

import app.table.BaseViewHolder;

/**
 * UI view holder to show option contract data.
 */
public final class OptionsQuoteHolderLegacy
extends BaseViewHolder{

    public final OptionViews views = new OptionViews();

    /**
     * Both panels are cast to RelativeLayout; any other view type under those ids raises
     * ClassCastException during construction.
     */
    public OptionsQuoteHolderLegacy(View base){
        super(base);
        this.views.lblLast = (TextView)base.findViewById(ViewIds.lbl_Last);
        this.views.lblAsk = (TextView)base.findViewById(ViewIds.lbl_Ask);
        this.views.lblBid = (TextView)base.findViewById(ViewIds.lbl_Bid);
        this.views.lblTurnover = (TextView)base.findViewById(ViewIds.lbl_Tover);
        this.views.lblPosition = (TextView)base.findViewById(ViewIds.lbl_Position);
        this.views.lblOI = (TextView)base.findViewById(ViewIds.lbl_OI);
        this.views.panelLeft = (RelativeLayout)base.findViewById(ViewIds.panel_Left);
        this.views.panelRight = (RelativeLayout)base.findViewById(ViewIds.panel_Right);
    }

    /**
     * Sets each present label to its localized caption; the turnover column shows the volume
     * string, and missing labels are passed over.
     */
    @Override
    public void onLanguageChanged(Language lang){
        final OptionViews views = this.views;
        if (views.lblLast != null){
            views.lblLast.setText(MarketHelper.getString(StringIds.LBL_LAST));
        }
        if (views.lblBid != null){
            views.lblBid.setText(MarketHelper.getString(StringIds.LBL_BID));
        }
        if (views.lblAsk != null){
            views.lblAsk.setText(MarketHelper.getString(StringIds.LBL_ASK));
        }
        if (views.lblTurnover != null){
            views.lblTurnover.setText(MarketHelper.getString(StringIds.LBL_VOLUME));
        }
        if (views.lblPosition != null){
            views.lblPosition.setText(MarketHelper.getString(StringIds.LBL_POSITION));
        }
        if (views.lblOI != null){
            views.lblOI.setText(MarketHelper.getString(StringIds.LBL_OI));
        }
    }

    @Override
    public void applyTheme(Theme theme){
        // Under isMobileX the row gets a theme colour; otherwise it gets a drawable background. A
        // null contentView is left alone in both cases.
        if (BaseViewHolder.isMobileX){
            if (this.contentView != null){
                this.contentView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_TABLE_HEADER_OPTIONS));
            }
        }else if (this.contentView != null){
            this.contentView.setBackgroundResource(DrawableIds.bg_title_purple);
        }
        // A single colour is computed once and applied to every present label: the table-title
        // colour under isMobileX, otherwise the white text colour.
        final int lblColor = MarketHelper.getThemeColor((BaseViewHolder.isMobileX ? ColorRes.FGCOLOR_TABLE_TITLE : ColorRes.FGCOLOR_TEXT_WHITE));
        final OptionViews views = this.views;
        if (views.lblLast != null){
            views.lblLast.setTextColor(lblColor);
        }
        if (views.lblBid != null){
            views.lblBid.setTextColor(lblColor);
        }
        if (views.lblAsk != null){
            views.lblAsk.setTextColor(lblColor);
        }
        if (views.lblTurnover != null){
            views.lblTurnover.setTextColor(lblColor);
        }
        if (views.lblPosition != null){
            views.lblPosition.setTextColor(lblColor);
        }
        if (views.lblOI != null){
            views.lblOI.setTextColor(lblColor);
        }
    }
    
}
