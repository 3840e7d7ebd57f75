package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.helpers.ButtonViews;

/**
 * Price, net change and percent change of one quote, with an up/down arrow, a heatmap background
 * and an action button (layout uc_price_chg_view_v2). The updaters in app.quote.ui2 write to it on
 * the UI thread.
 */
public class UCPriceChgViewV2 extends RelativeLayout {
    public ButtonViews views;
    /** Keeps the price label's own colour when the change is restyled. */
    public boolean fixedPriceColor;
    /** Last flag status applied; Short.MIN_VALUE until the first one. */
    public short flagState = Short.MIN_VALUE;
    public boolean buttonShown = true;

    public UCPriceChgViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.uc_price_chg_view_v2, this, true);
        ButtonViews views = new ButtonViews(0);
        views.priceLabel = (TextView) findViewById(ViewIds.lblVal_Price);
        views.changeLabel = (TextView) findViewById(ViewIds.lblVal_NChg);
        views.percentLabel = (TextView) findViewById(ViewIds.lblVal_PChg);
        views.arrowView = (ImageView) findViewById(ViewIds.arrow);
        views.heatmapView = findViewById(ViewIds.imgBG);
        views.button = findViewById(ViewIds.btnTrade);
        this.views = views;
    }
}
