/*
 * Shows a detailed quote panel: the price, the net and percentage change, open, high, low,
 * previous close, volume, and either turnover or open interest, plus a small trade log. The
 * constructor inflates a layout chosen by quietMode, binds every view into the holder and builds
 * the field list, but does not draw. setDataContext moves the listener to the new quote, hands it
 * to the trade log and calls refresh, which writes every listed field through updateField. onEvent
 * redraws one field at a time. applyLabels, applyTheme and applyTextSize restyle the bound views,
 * onLayoutReady sizes a row, and attaching to a window triggers a full refresh.
 */
package com.taltelin.mobilecore.tcuicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.banner.BaseAdLayout;
import app.banner.QuoteHolder;
import app.banner.QuoteVisibilityTask;
import app.base.DataListener;
import app.base.DataSource;
import app.lang.Language;
import app.types.QuoteField;
import app.types.Theme;
import app.model2.Quote;
import app.quote.ui2.QuoteRowViews;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import com.taltelin.mobilecore.uicomponent.wsview.UCTLogMiniView;

import java.util.ArrayList;
import java.util.Hashtable;

public class UCQuoteBasicView
  extends BaseAdLayout
  implements DataListener
{ 
  /**
   * Most of these views are null-checked before use because a given layout may lack them;
   * onLayoutReady is the exception and uses highLabel unchecked.
   */
  public final QuoteHolder views = new QuoteHolder();
  public final ArrayList<QuoteField> fieldList = new ArrayList<QuoteField>();
  public static final int zero = 0;
  public Quote dataContext = null;
  public boolean dirty = false;
  /**
   * Read only by resetFieldList and applyLabels, so after changing it both must run again to keep
   * the last field and its caption in step; setDataContext reruns resetFieldList but not
   * applyLabels.
   */
  public boolean useOpenInterest = false;

  public UCQuoteBasicView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    
    // inflate view for current layout
    LayoutInflater inflater = (LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    int layout_id = 0;
    
    if ( quietMode ) // MX layout
    	layout_id = LayoutIds.uc_mx_quote_basic_view;
    else
    	layout_id = LayoutIds.uc_quote_basic_view;
    
    View layout = inflater.inflate(layout_id, this, true);
    
    // populate rows before updating data and format
    views.pairLayout = (RelativeLayout) layout.findViewById(ViewIds.viewPairQB);
    views.tlogView = (UCTLogMiniView) layout.findViewById(ViewIds.viewTlog);
    views.upDownImage = (ImageView) layout.findViewById(ViewIds.imgUD);
    views.separator = layout.findViewById(ViewIds.viewSep);
    views.priceText = (TextView) layout.findViewById(ViewIds.lblVal_Price);
    views.netChgText = (TextView) layout.findViewById(ViewIds.lblVal_NChg);
    views.pctChgText = (TextView) layout.findViewById(ViewIds.lblVal_PChg);
    views.openLabel = (TextView) layout.findViewById(ViewIds.lblCap_Open);
    views.openText = (TextView) layout.findViewById(ViewIds.lblVal_Open);
    views.prevCloseLabel = (TextView) layout.findViewById(ViewIds.lblCap_PrevClose);
    views.prevCloseText = (TextView) layout.findViewById(ViewIds.lblVal_PrevClose);
    views.highLabel = (TextView) layout.findViewById(ViewIds.lblCap_High);
    views.highText = (TextView) layout.findViewById(ViewIds.lblVal_High);
    views.lowLabel =             (TextView) layout.findViewById(ViewIds.lblCap_Low);
    views.lowText =              (TextView) layout.findViewById(ViewIds.lblVal_Low);
    views.volumeLabel =          (TextView) layout.findViewById(ViewIds.lblCap_Volume);
    views.volumeText =           (TextView) layout.findViewById(ViewIds.lblVal_Volume);
    views.turnoverLabel =        (TextView) layout.findViewById(ViewIds.lblCap_Tover);
    views.turnoverText =         (TextView) layout.findViewById(ViewIds.lblVal_Tover);
    
    // No refresh happens here; the first draw comes from setDataContext or onAttachedToWindow.
    resetFieldList();
    
    // set the minimum width of the percentage change text
    StringUtils.setMinWidth(views.pctChgText, MarketHelper.appSettings.toDp(100));
  }
  
  @Override
  public final void onEvent(DataSource source,
		QuoteField field) {
	  // Every Quote source is drawn without comparing it to dataContext; setDataContext registers
	  // this listener only on the current quote and removes it from the previous one.
	  if (source instanceof Quote)
	      updateField(field, (Quote) source);
		
  }
  
  @Override
  public final void onLayoutReady()
  {
	ViewGroup pairLayout = (ViewGroup) views.pairLayout;
    int cellHeight = 0;

    // row height is a third of the pair layout height
    if (pairLayout != null) cellHeight = pairLayout.getMeasuredHeight();

    if (cellHeight > 0)
    	{
    		ViewGroup.LayoutParams params = views.highLabel.getLayoutParams();
    		params.height = cellHeight/3;
    		views.highLabel.setLayoutParams(params);
    	}
  }

  @Override
  public final void refresh()
  {  
	animateText = false; // no text animation while refreshing all fields
    final Quote q = dataContext != null ? dataContext:new Quote(null);
    synchronized (fieldList) {
    	for(QuoteField i : fieldList) {
    		updateField(i,q);
    	}
	}

    // Posted after all fields are written, with this view and zero.
    MarketHelper.runOnUi( new QuoteVisibilityTask(this,zero));
  }
  
  public final void resetFieldList() {
	  synchronized (fieldList) {
		if(fieldList.size() > zero) {
			fieldList.clear();
		}
		fieldList.add(QuoteField.Nominal);
		fieldList.add(QuoteField.NetChg);
		fieldList.add(QuoteField.PctChg);
		fieldList.add(QuoteField.Open);
		fieldList.add(QuoteField.High);
		fieldList.add(QuoteField.Low);
		fieldList.add(QuoteField.PrevClose);
		fieldList.add(QuoteField.Volume);
		boolean oiOption = useOpenInterest;
		// The last slot holds either OpenInterest or Value, depending on useOpenInterest at the
		// time of the call.
		fieldList.add(oiOption ? QuoteField.OpenInterest:QuoteField.Value);
	}
	  
  }
  
  public final void updateField(QuoteField field,Quote q) {
	  if ((field.equals(QuoteField.None)) || (q == null))
	  	{
		  	return;
	  	}
	
	  // The case labels are QuoteField ordinals, so they depend on the enum's declaration order.
	  // Any ordinal without a case reaches default and changes nothing.
	  int n = field.ordinal();
	  String formattedValue;
	  TextView holder = null;
	  switch(n) {
	  	case 228: // Nominal
	  		{
			holder = (TextView) views.priceText;
	  		// Every formatter call in this switch passes Integer.MIN_VALUE as its third argument.
	  		formattedValue = DisplayFormats.formatQuoteField(FormatType.Nominal, q.nominal,Integer.MIN_VALUE);
	  		break;
	  		}
	  	case 229: // PrevClose
	  		{
			holder = (TextView) views.prevCloseText;
	  		formattedValue = DisplayFormats.formatQuoteField(FormatType.Nominal, q.prevClose,Integer.MIN_VALUE);
	  		break;
	  		}
	  	case 231: // NetChg
	  		{
	  		// The NetChg branch returns early and skips the shared setText2. It first posts a task
	  		// built from this view, 18 and the quote to the UI thread, then writes the net change
	  		// and restyles the price and percentage views by the sign of netChg.
	  		MarketHelper.runOnUi(new androidx.activity.q_2(this, 18, q));
			holder = (TextView) views.netChgText;
	  		formattedValue = DisplayFormats.formatQuoteField(FormatType.NetChg, q.netChg,Integer.MIN_VALUE);
	  		setFormattedText(holder, formattedValue, StyleType.UpDownVal, q.netChg);

	  		setNumberText(views.priceText, StyleType.UpDownVal, q.netChg, true);
	  		
	  		setNumberText(views.pctChgText, StyleType.PctChg, q.netChg, false);
	  		return;
	  		}
		case 232: // PctChg
			{
			holder = (TextView) views.pctChgText;
			formattedValue = DisplayFormats.formatQuoteField(FormatType.PctChg, q.pctChg,Integer.MIN_VALUE);
			break;
			}
		case 241: // Open
			{
			holder = (TextView) views.openText;
			formattedValue = DisplayFormats.formatQuoteField(FormatType.Nominal, q.open,Integer.MIN_VALUE);
			break;
			}
		case 246: // Low
			{
			holder = (TextView) views.lowText;
			formattedValue = DisplayFormats.formatQuoteField(FormatType.Nominal, q.low,Integer.MIN_VALUE);
			break;
			}
		case 242: // High
			{
			holder = (TextView) views.highText;
			formattedValue = DisplayFormats.formatQuoteField(FormatType.Nominal, q.high,Integer.MIN_VALUE);
			break;
			}
		case 250: // Volume
			{
			holder = (TextView) views.volumeText;
			formattedValue = DisplayFormats.formatQuoteField(FormatType.Volume, q.volume,Integer.MIN_VALUE);
			// Volume and Turnover go through setTextAnimated with animateText, which refresh
			// clears before redrawing all fields.
			setTextAnimated(holder, formattedValue, StyleType.StyleVal, animateText);
			return;
			}
		case 256: // Turnover
			{
			holder = (TextView) views.turnoverText;
			formattedValue = DisplayFormats.formatQuoteField(FormatType.Turnover, q.turnover,Integer.MIN_VALUE);
			setTextAnimated(holder, formattedValue, StyleType.StyleVal, animateText);
			return;
			}
		case 271:
		{
			// This case writes the quote's openInterest, formatted as FuturesQty, into the same
			// view used for turnover.
			holder = (TextView) views.turnoverText;
			formattedValue = DisplayFormats.formatQuoteField(FormatType.FuturesQty, q.openInterest, Integer.MIN_VALUE);
			break;
		}
		default:
	  		return;
	  	}
	  
	  // Shared exit for the cases that break; it uses the holder and text chosen above.
	  setText2(holder, formattedValue);
	  } 

 public final void applyLabels(Language lang)
  {
    TextView localTextView;
    if (this.views.openLabel != null) {
      localTextView = this.views.openLabel;
      localTextView.setText(MarketHelper.getString2(StringIds.LBL_OPEN));
    }
    
    if (this.views.prevCloseLabel != null){
      localTextView = this.views.prevCloseLabel;
      localTextView.setText(MarketHelper.getString2(StringIds.LBL_PREV_CLOSE));
    }
    
    if (this.views.highLabel != null){
      localTextView = this.views.highLabel;
      localTextView.setText(MarketHelper.getString2(StringIds.LBL_HIGH));
    }
    
    if (this.views.lowLabel != null){
      localTextView = (TextView) this.views.lowLabel;
      localTextView.setText(MarketHelper.getString2(StringIds.LBL_LOW));
    }
    
    if (this.views.volumeLabel != null){
      localTextView = (TextView) this.views.volumeLabel;
      localTextView.setText(MarketHelper.getString2( StringIds.LBL_VOLUME));
    }
    
    // The caption of the last row follows useOpenInterest, matching the field chosen in
    // resetFieldList.
    int turnoverLabel = this.useOpenInterest ? StringIds.LBL_OI:StringIds.LBL_TOVER;
    if (this.views.turnoverLabel != null){
      localTextView = (TextView) this.views.turnoverLabel;
      localTextView.setText(MarketHelper.getString2( turnoverLabel));
    }
    
  }
  
  public void setDataContext(Quote quote) {
	  // The listener is moved only when the quote actually changes, but the trade log update and
	  // refresh below run on every call.
	  if(quote != this.dataContext) {
	    if(this.dataContext != null) {
	       this.dataContext.removeListener(this);
	       this.dataContext = null;
	     }
	     
	     if(quote != null) {
	       this.dataContext = quote;
	       resetFieldList();
	       this.dataContext.addListener(this,fieldList);
	     }
	  }


    if ( views.tlogView != null )
    {
	    ((UCTLogMiniView) views.tlogView).setCounts(5,5);
	    ((UCTLogMiniView) views.tlogView).setDataContext(dataContext);
    }
  
    refresh();
  }
  
  public final void applyTheme(Theme theme) {
	  
	 // All captions and plain values share one theme colour; the coloured change texts are handled
	 // by the NetChg redraw at the end.
	 if(this.views.separator != null) this.views.separator.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
	    
	 int theme_color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);

	 // applies theme to the labels and values
	 if(this.views.openLabel != null) this.views.openLabel.setTextColor(theme_color);
    
	 if(this.views.prevCloseLabel != null) this.views.prevCloseLabel.setTextColor(theme_color);
    
	 if(this.views.highLabel != null) this.views.highLabel.setTextColor(theme_color);

	 if(this.views.lowLabel != null) ((TextView) this.views.lowLabel).setTextColor(theme_color);

	 if(this.views.volumeLabel != null) ((TextView) this.views.volumeLabel).setTextColor(theme_color);

	 if(this.views.turnoverLabel != null) ((TextView) this.views.turnoverLabel).setTextColor(theme_color);

	 if(this.views.openText != null) this.views.openText.setTextColor(theme_color);

     if(this.views.highText != null) this.views.highText.setTextColor(theme_color);

	  if(this.views.lowText != null) ((TextView) this.views.lowText).setTextColor(theme_color);

	 if(this.views.prevCloseText != null) this.views.prevCloseText.setTextColor(theme_color);

	 if(this.views.volumeText != null) ((TextView) this.views.volumeText).setTextColor(theme_color);

	 if(this.views.turnoverText != null) ((TextView) this.views.turnoverText).setTextColor(theme_color);

	 if(this.views.tlogView != null) {
	  UCTLogMiniView logView = (UCTLogMiniView) this.views.tlogView;
	  // The trade log rows redraw themselves so they pick up the new theme colours.
	  logView.refreshRows();
	 }
	 
      // NetChg is redrawn so its sign-based colours follow the new theme; a blank quote is used
      // when none is set.
      Quote q = ((this.dataContext != null) ? this.dataContext : new Quote(null));
	  updateField(QuoteField.NetChg, q);  

  }
  
  public final void applyTextSize(float scaleStep) {	
		// Every caption and secondary value uses the small font, and the price alone uses
		// xxxx_large.
		float s1 = MarketHelper.getScaledFontSize(DimenIds.fontsize_small) ;
		if (this.views.netChgText != null) ViewUtil.setTextSize(this.views.netChgText, s1, true) ;
		if (this.views.pctChgText != null) ViewUtil.setTextSize(this.views.pctChgText, s1, true) ;
		if (this.views.priceText != null) ViewUtil.setTextSize(this.views.priceText, MarketHelper
				.getScaledFontSize(DimenIds.fontsize_xxxx_large), true);
		if (this.views.highLabel != null) ViewUtil.setTextSize(this.views.highLabel, s1, true);
		if (this.views.highText != null) ViewUtil.setTextSize(this.views.highText, s1, true);
		if (this.views.openLabel != null) ViewUtil.setTextSize(this.views.openLabel, s1, true);
		if (this.views.openText != null) ViewUtil.setTextSize(this.views.openText, s1, true);
		if (this.views.volumeLabel != null) ViewUtil.setTextSize((TextView) this.views.volumeLabel, s1, true);
		if (this.views.volumeText != null) ViewUtil.setTextSize((TextView) this.views.volumeText, s1, true);
		if (this.views.lowLabel != null) ViewUtil.setTextSize((TextView) this.views.lowLabel, s1, true);
		if (this.views.lowText != null) ViewUtil.setTextSize((TextView) this.views.lowText, s1, true);
		if (this.views.prevCloseLabel != null) ViewUtil.setTextSize(this.views.prevCloseLabel, s1, true);
		if (this.views.prevCloseText != null) ViewUtil.setTextSize(this.views.prevCloseText, s1, true);
		if (this.views.turnoverLabel != null) ViewUtil.setTextSize((TextView) this.views.turnoverLabel, s1, true);
		if (this.views.turnoverText != null) ViewUtil.setTextSize((TextView) this.views.turnoverText, s1, true);
		if (this.views.tlogView != null) {
			UCTLogMiniView logView = (UCTLogMiniView) this.views.tlogView;
			// trade log rows use the medium font size
			float s2 = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
			Hashtable rows = logView.rowViews;
			// The row table is locked while its rows are resized; rows are looked up under the
			// Integer keys 0 to size minus 1.
			synchronized (rows) {
				for (int i = 0; i < logView.rowViews.size(); i++) {
					QuoteRowViews row = (QuoteRowViews) logView.rowViews.get(i);
					ViewUtil.setTextSize(row.codeText, s2, true);
					ViewUtil.setTextSize(row.nameText, s2, true);
					ViewUtil.setTextSize(row.marketText, s2, true);
					ViewUtil.setTextSize(row.priceText, s2, true);
				}
			}
		}
  }

  @Override 
  public final void onAttachedToWindow() {
	  super.onAttachedToWindow();
	  // The constructor never draws, so attaching to a window is one of the two paths that first
	  // fill the views.
	  refresh();
  }
  
  @Override 
  public final void onDetachedFromWindow()
  {
	  super.onDetachedFromWindow();
  }
  

}
