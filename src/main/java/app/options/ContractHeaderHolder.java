/*
 * Binds a two-label caption and value header row and colours it for the current theme. The
 * constructor looks up both labels once; applyTheme then picks the text colour and background from
 * the static isMobileX flag of the base class. A language change leaves this row untouched.
 */
package app.options;

import android.view.View;
import android.widget.TextView;

import app.fund.list.CaptionValueViews;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.util.MarketHelper;

import app.lang.Language;

import app.types.Theme;

import app.table.BaseViewHolder;

/**
 * UI view holder to show a contract header.
 */
public final class ContractHeaderHolder
extends BaseViewHolder{
    
    /**
     * Caption and value labels looked up by id in the constructor; every use below checks each for
     * null before touching it.
     */
    public final CaptionValueViews views = new CaptionValueViews();
    
    public ContractHeaderHolder(View base){
        super(base);
        this.views.caption = (TextView)base.findViewById(ViewIds.lbl_Contract);
        this.views.value = (TextView)base.findViewById(ViewIds.lbl_ExPrice);
    }

    @Override
    public void onLanguageChanged(Language lang){
        
    }
    
    @Override
    public void applyTheme(Theme theme){
        // One colour serves both labels: the table-title colour when isMobileX is set, otherwise
        // the white text colour.
        final int lblColor = MarketHelper.getThemeColor((BaseViewHolder.isMobileX ? ColorRes.FGCOLOR_TABLE_TITLE : ColorRes.FGCOLOR_TEXT_WHITE));
        final CaptionValueViews views = this.views;
        if (views.caption != null){
            views.caption.setTextColor(lblColor);
        }
        if (views.value != null){
            views.value.setTextColor(lblColor);
        }
        // With isMobileX the background is a theme colour; otherwise it is a drawable resource.
        // Either way it is skipped while contentView is null.
        if (this.contentView != null){
            if (BaseViewHolder.isMobileX){
                this.contentView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_TABLE_HEADER_CONTRACT));
            }else{
                this.contentView.setBackgroundResource(DrawableIds.bg_title_orange);
            }
        }
    }
    
}
