/*
 * Lays out a grid of `rowCount` × `columnCount` buttons, 20 by default, and fills them from the
 * warrant links of a `Quote`. `rebuild` creates the buttons and keys them in `buttonMap` by their
 * index, row by row. `refresh` sends each button's item through `updateButton` twice, once for the
 * symbol and once for the flag. Indexes beyond the link list get a placeholder item.
 * `updateButton` finds the button by the item's index and runs its text or state update on the
 * main thread, posting it when called from another thread. A tap maps the button back to its index
 * and passes that link's code to `listener`.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import app.resources.DimenIds;
import app.resources.DrawableIds;

import app.base.DataListener;
import app.base.DataSource;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;

import app.model2.Quote;
import app.model.DataItem;

import app.common.ArrayUtils;

import app.quote.Payload;
import app.types.QuoteField;

import app.util.MarketHelper;

import app.text.StringUtils;

import app.banner.ViewUpdateTask;

import switchmap.ButtonStateUpdater;

import app.click.ButtonClickListener;

import app.quote.ui2.WntLinkListener;
import app.resources.ColorRes;
import android.view.View;

public class UCWntLinkView extends LinearLayout implements DataListener
{
	/**
	 * Raw table from an Integer button index to its `Button`.
	 */
	public final Hashtable buttonMap = new Hashtable();

	public final Context context;
	public WntLinkListener listener;
	
	public int rowCount = 4;
	public int columnCount = 5;
	
	public boolean linksEnabled = true;
	/** Smaller button text while set. */
	public boolean compact;
	public Quote quote = null;
	
	public UCWntLinkView(Context context, AttributeSet atts)
	{
		super(context, atts);
		this.context = context;
		// The grid is built at construction with the default sizes, so changing `rowCount` or
		// `columnCount` later needs another `rebuild`.
		rebuild();
	}
	
	public UCWntLinkView(Activity activity)
	{
		super(activity);
		this.context = activity;
		rebuild();
	}	
	
	
	public final void rebuild()
	{
		// create
		this.removeAllViews();
		// The weight sum equals the row count and each row has weight 1, so rows share the height
		// equally; columns work the same way across each row.
		this.setWeightSum(rowCount);
		this.setOrientation(LinearLayout.VERTICAL);
		buttonMap.clear();
		
		Resources r = getResources();
		int btnIdx = 0;
		
		for (int rowIdx = 0; rowIdx < rowCount; rowIdx++)
		{
			LinearLayout.LayoutParams rowPars = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
			LinearLayout rowlay = new LinearLayout( this.context );
			rowlay.setLayoutParams(rowPars);
			rowlay.setWeightSum(columnCount);
			rowlay.setOrientation(LinearLayout.HORIZONTAL);
			this.addView(rowlay);
			
			for (int colIdx = 0; colIdx < columnCount; colIdx++)
			{
				int padding = MarketHelper.appSettings.scaledDimension(2);
				LinearLayout.LayoutParams btnPars = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
				btnPars.setMargins(padding, padding, padding, padding);
				
				Button btn = new Button( this.context );
				btn.setLayoutParams(btnPars);
				btn.setGravity(Gravity.CENTER);
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(DimenIds.fontsize_medium));
				btn.setPadding(0, 0, 0, 0);
				btn.setBackgroundResource(DrawableIds.btn_gray_highlight);
				// Buttons start disabled.
				btn.setEnabled(false);
				btn.setIncludeFontPadding(false);
				btn.setOnClickListener(new ButtonClickListener(10, this));
				rowlay.addView(btn);
				
				if(!buttonMap.containsKey(btnIdx)) buttonMap.put(btnIdx, btn);				
				// The index runs row by row: with 5 columns, row 1 column 2 gets index 7.
				btnIdx++;				
			}	
		}	
		
	}
	
	public final void updateButton(QuoteField field, DataItem dataItem)
	{
		if (field == QuoteField.None || dataItem == null) 
			return;	
		
		// The boxed index matches the Integer keys; an index outside the grid finds no button and
		// the update is dropped.
		Integer index = dataItem.index;
		Button btn = (buttonMap.containsKey(index)) ? (Button) buttonMap.get(index) : null;
		if (btn == null) return;

		// ordinals of the QuoteField values shown on the buttons
		switch (field.ordinal())
		{
			case 184:
			case 187:
			case 189:
				{
					String sym = dataItem.code;
					String text = null;
					
					int cp = ArrayUtils.ordinalOf(dataItem.type);
					// A type ordinal of 1 adds "c", 2 adds "p", and any other ordinal adds a
					// space.
					String cpa = cp == 1 ? "c" : (cp == 2 ? "p" : " ");
					String strVal = MarketHelper.normalizeCode(dataItem.code, 2);
					// `text` stays null when the normalized code is empty or "0". Otherwise it is
					// the code plus the suffix, so code 12345 with ordinal 1 gives "12345c".
					if(!StringUtils.isNullOrEmpty(strVal) && !strVal.equals("0")) text = String.format(Locale.US, "%s%s", strVal, cpa);	
					
					boolean isOption = dataItem.isCbbc;						
					ViewUpdateTask runnable = new ViewUpdateTask(this, isOption, text, btn, sym);
					if (context != null) {
						// On the main thread the update runs at once; from any other thread it is
						// posted to this view's queue.
						if (Thread.currentThread() == context.getMainLooper().getThread()) runnable.run();
						else post(runnable);
						}
				}
				break;
			
			case 185:
			case 188:
				{
				Payload pl = dataItem.flag;
				boolean flagged = dataItem.isTop;
				ButtonStateUpdater btnUpdater = new ButtonStateUpdater(pl, flagged, btn, 5);					
				if (context != null) 
					{
					if (Thread.currentThread() == context.getMainLooper().getThread()) btnUpdater.run();
					else post(btnUpdater);
					}
				}
				break;
			default:
				break;
		}
	}
	
	public final void refresh()
	{
		Set<Integer> keys = buttonMap.keySet();
		for(Integer k : keys)
		{
			// Keys past the end of the link list, or any key with no quote, get a placeholder
			// `DataItem` built from the key, so each button is still updated.
			DataItem dataItem = (quote != null && k < quote.warrantLinks.size()) ? (DataItem) quote.warrantLinks.get(k) : new DataItem(null, k);
			updateButton(QuoteField.Symbol, dataItem);
			updateButton(QuoteField.Flag, dataItem);
		}
		// Text size is set after the updates, at the small size while `compact` is set and the
		// medium size otherwise.
		float size = getResources().getDimension(compact ? DimenIds.fontsize_small : DimenIds.fontsize_medium);
		for (Object btn : buttonMap.values())
			((Button) btn).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public final void applyColors()
	{
		int color = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
		for (Object btn : buttonMap.values())
			((Button) btn).setTextColor(color);
	}

	/** Opens the quote of the link on the tapped button. */
	public final void onButtonClicked(View view)
	{
		for (Object key : buttonMap.keySet())
		{
			int index = (Integer) key;
			// The button is matched by identity. The match counts only while a quote is set and
			// the index lies within its link list.
			if (buttonMap.get(key) == view && quote != null && index < quote.warrantLinks.size())
			{
				String code = ((DataItem) quote.warrantLinks.get(index)).code;
				// A link with an empty code does not notify the listener.
				if (listener != null && !StringUtils.isNullOrEmpty(code))
					listener.onSymbolSelected(code);
			}
		}
	}
	
	public void setDataContext(Quote ctx)
	{
		// The old quote is always unregistered, even when it is the same one; it is then
		// registered again and every button is refreshed.
		if(quote != null)
		{			
			quote.removeListener(this);
			quote = null;
		}
		
		if (ctx != null) 
		{
			quote = ctx;
			quote.addListener(this, QuoteField.WntLink);
		}
		
		refresh();
	}

	@Override
	public final void onEvent(DataSource ds, QuoteField field)
	{
		// An event on a single item updates only its button; a quote event refreshes every button
		// only for the WntLink field.
		if (ds instanceof DataItem)
		{
			updateButton(field, (DataItem) ds);
		}
		else if (ds instanceof Quote)
		{
			Quote q = (Quote) ds;
			if (field == QuoteField.WntLink) refresh();
		}		
	}
	
	public static final int DEFAULT_VALUE = 0; 
}
