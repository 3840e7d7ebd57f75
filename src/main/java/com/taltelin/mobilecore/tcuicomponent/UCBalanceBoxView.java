/*
 * Shows a balance summary box bound to one Quote: a title from the long name or symbol, the
 * remaining volume, the percentage remaining, and a used or excess value. setDataContext
 * subscribes the view to the quote for the field list built by initFields. refresh renders each
 * listed field through updateField, and onEvent redraws only the changed field when the event
 * comes from the bound quote. With no quote bound, refresh renders from an empty placeholder
 * Quote. Quiet mode selects an alternate layout, drops value-based styling of the percentage and
 * uses smaller fonts.
 */
package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.base.DataListener;
import app.base.DataSource;

import app.model2.Quote;

import app.banner.AdItemHolder;
import app.banner.BaseAdLayout;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

import app.types.QuoteField;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

public class UCBalanceBoxView extends BaseAdLayout implements DataListener {
	
	/**
	 * Quote currently bound. Set it through setDataContext so the listener registration stays
	 * matched; onEvent ignores every other source.
	 */
	public Quote dataContext;	
	
    /**
     * Fields rendered by refresh and passed to addListener, rebuilt by initFields under this
     * list's own lock.
     */
    public final ArrayList fields = new ArrayList();     
    public final AdItemHolder views = new AdItemHolder();

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }
	
	public UCBalanceBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
    	LayoutInflater layoutInflater = (LayoutInflater)context
        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
		// quietMode, inherited from BaseAdLayout, picks the alternate layout. Both layouts must
		// provide the ids below, since later updates write to these views.
		View view = layoutInflater.inflate(quietMode ? LayoutIds.uc_mx_balancebox_view: LayoutIds.uc_balancebox_view, this, true);

        views.titleView = (TextView)view.findViewById(ViewIds.lblVal_Name);	
        views.subtitleView = (TextView)view.findViewById(ViewIds.lblVal_Remain);
        views.priceView = (TextView)view.findViewById(ViewIds.lblVal_PctRemain);
        views.changeView = (TextView)view.findViewById(ViewIds.lblVal_Used);
        views.container = (RelativeLayout)view.findViewById(ViewIds.viewBG);
		
        initFields();
        refresh();		
	}	

    @Override
	public final void refresh() {
    	// Turns animateText off before rendering. A null dataContext is replaced locally by a
    	// fresh Quote(""), so the labels are still redrawn from empty data rather than keeping old
    	// values.
    	Quote dataContext = this.dataContext;
    	Boolean colorizeText = false;
    	animateText = colorizeText;
    	if (dataContext == null) {
    		dataContext = new Quote("");
    	}    	

		ArrayList fields = this.fields;
        for (Object objField : fields) {
            QuoteField field = (QuoteField) objField;
            updateField(field, (Quote) dataContext);
        }
    	
        MarketHelper.runOnMainThread(new androidx.activity.k_2(28, this));
    }
    
    /**
     * Clears the list first, so repeated calls from setDataContext do not duplicate entries.
     */
    public final void initFields() {
        synchronized (fields) {
	        ArrayList fields = this.fields;
	        fields.clear();

	        fields.add(QuoteField.Symbol);
	        fields.add(QuoteField.LongName);
	        fields.add(QuoteField.RemainVolume);
	        fields.add(QuoteField.PctRemain);
	        fields.add(QuoteField.UsedValue);
        }
    }
    
    /**
     * Dispatches on the field's ordinal. A null quote, QuoteField.None and any ordinal not listed
     * leave the views unchanged.
     */
    public final void updateField(QuoteField field, Quote q) {
        if (q != null && field != QuoteField.None) {
            String temp = "";
            switch (field.ordinal()) {
            	case 193: {
                	// When the long name for the current language is empty, the title falls back
                	// to whatever updateField writes for QuoteField.Symbol.
                	temp = q.getLongName(styleManager.language);
                	if (StringUtils.isEmpty(temp))
                		updateField(QuoteField.Symbol, q);
                	else
                		setText2(views.titleView, temp);   
                	break;
                }
            	case 189: {
            		temp = DisplayFormats.formatFieldValue(FormatType.FormatIndexRic, q.symbol);
            		setText2(views.titleView, temp);
                	break;
                }
            	case 377: {
                	// Quiet mode passes StyleType.None, so the percentage is not styled according
                	// to its value.
                	StyleType style = quietMode ? StyleType.None : StyleType.PctRemain;
            		setFormattedText(views.priceView,
    						DisplayFormats.formatQuoteField(FormatType.PctRemain, q.pctRemain, Integer.MIN_VALUE), style, q.pctRemain);
            		break;
            	}
            	case 367: {            		
            		temp = DisplayFormats.formatQuoteField(FormatType.Volume, q.remainVolume, Integer.MIN_VALUE);
            		setText2(views.subtitleView, temp);            		
            		break;
            	}
            	case 368: {
            		int titleId = StringIds.LBL_INFOBAR_USED;
            		double value = q.usedValue;
            	    // A negative used value switches the label to the excess string and shows the
            	    // amount as its absolute value, so -250 appears as the excess label followed
            	    // by 250 formatted as a value. NaN keeps the used label. Locale.US fixes only
            	    // the joining format.
            	    if (!Double.isNaN(value) && value < 0) {
            	    	titleId = StringIds.LBL_INFOBAR_EXCESS;
            	    }            	    
            	    String title = MarketHelper.getString2(titleId);            	    
            	    temp = String.format(Locale.US,"%s %s", title, DisplayFormats.formatQuoteField(FormatType.FmtTypeValue, Math.abs(value), Integer.MIN_VALUE));            	    
            	    setText2(views.changeView, temp);
            		break;
            	}
            default: {
				break;
			}
            }        }
    }
    
    /**
     * Title and change use the large size normally, and medium and small in quiet mode. Price
     * always uses large. Subtitle uses xxxx_large normally and x_large in quiet mode. Every size
     * is applied with animate set to true.
     */
    public final void applyTextSizes(float multiplier) {        
        Boolean animate = true;
        float baseSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        
        TextView titleTV = views.titleView;
        if (titleTV != null) {
            float offset = quietMode ? MarketHelper.getScaledFontSize(DimenIds.fontsize_medium) : baseSize;
            ViewUtil.applyTextSize(titleTV, offset, animate);
        }
        
        TextView changeTV = views.changeView;
        if (changeTV != null) {
            float offset = quietMode ? MarketHelper.getScaledFontSize(DimenIds.fontsize_small) : baseSize;
            ViewUtil.applyTextSize(changeTV, offset, animate);
        }
        
        TextView priceTV = views.priceView;
        if (priceTV != null) {
            ViewUtil.applyTextSize(priceTV, baseSize, animate);
        }
        
        TextView subtitleTV = views.subtitleView;
        if (subtitleTV != null) {
            float offset = MarketHelper.getScaledFontSize(quietMode ? DimenIds.fontsize_x_large : DimenIds.fontsize_xxxx_large);
        	ViewUtil.applyTextSize(subtitleTV, offset, animate);
        }
    }

    /**
     * Removes this view as a listener from the previous quote before binding the new one, so the
     * old quote stops sending events. The field list is rebuilt before subscribing. refresh runs
     * even when null is passed, redrawing the box from placeholder data.
     */
    public void setDataContext(Quote data) {
        if (dataContext != null) {
            DataSource dc = dataContext;
            dc.removeListener(this);
            dataContext = null;
        }

        if (data != null) {
        	dataContext = data;
            initFields();
            dataContext.addListener(this, fields);
        }

        refresh();
    }
    
	@Override
    public final void onEvent(DataSource datasource, QuoteField field) {
        // Only events from a Quote equal to the bound one are applied, and only the changed field
        // is redrawn.
        if (datasource instanceof Quote) {
            Quote data = (Quote) datasource;
            if(data.equals(dataContext)) {            	
            	updateField(field, (Quote) data);
            }
        }
    }
    
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    }	

}
