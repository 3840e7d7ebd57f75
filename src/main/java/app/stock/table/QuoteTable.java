/*
 * Shows one quote as a row of table cells and keeps those cells current while the quote changes.
 * The constructor fixes the list of columns. createView records each cell the base panel builds
 * into views. fillColumn formats one field group of a Quote into those recorded views. setData
 * moves the listener from the old quote to the new one for those columns. Each onEvent callback
 * then refills only the changed field, and refresh refills every column. Cell views must exist
 * before fillColumn can write to them.
 */
package app.stock.table;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.detail.BaseDetailPanel;
import app.table.CellSpec;

import app.resources.ColorRes;

import app.base.DataListener;
import app.base.DataSource;

import app.quote2.QuoteRowViews;

import app.quote.ui2.StockNameView;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import app.model2.Quote;

import app.lang.Language;

import app.model.Region;
import app.types.QuoteField;
import app.types.Theme;

import java.util.ArrayList;
import java.util.Locale;

public final class QuoteTable extends BaseDetailPanel implements DataListener
{
	/**
	 * The same list sets the order in which refresh fills the cells and the fields subscribed to
	 * in setData, so a field missing here is neither drawn on refresh nor delivered through
	 * onEvent.
	 */
	public final ArrayList columns = new ArrayList();
	public final QuoteRowViews views = new QuoteRowViews(); // views of the row cells
	
	/**
	 * The quote this panel is registered on as a listener; null when none. It is changed only
	 * through setData, which keeps the listener registration in step with it.
	 */
	public Quote item = null;
	
	public QuoteTable(Activity context, ViewGroup parent)
	{
		super(context, parent);
		
		if (settings.layoutMode == 3)
		{
			// make table cells higher
			cellHeight = 40;
			// restrict table cell text linespacing
			cellLineSpacing = 1;
		}
		
		columns.clear();
		columns.add(QuoteField.Symbol);
		columns.add(QuoteField.LongName);
		columns.add(QuoteField.Nominal);
		columns.add(QuoteField.PrevClose);
		columns.add(QuoteField.Volume);
		columns.add(QuoteField.Value);
		columns.add(QuoteField.Open);
		columns.add(QuoteField.High);
		columns.add(QuoteField.Low);
		// For Region.VN the row gets four extra columns; every other region gets only the fund
		// flow column after the low price.
		if (settings.region == Region.VN)
		{
			columns.add(QuoteField.IndexType);
			columns.add(QuoteField.FlagCE_FL);
			columns.add(QuoteField.RelVol);
			columns.add(QuoteField.PctFluct);
		}
		else
			columns.add(QuoteField.AFEFundFlow);
	}
	
	@Override
	public final View createView(int idx, CellSpec spec)
	{
		// The base panel builds the cell, and the switch stores it in the matching views slot so
		// fillColumn can reach it later. Cases without a slot are returned but never filled.
		View view = super.createView(idx, spec);
		
		// cases are field ordinals
		switch (spec.field.ordinal())
		{
			case 145:
				views.codeView = (TextView)view;
				// change code background
				if (views.codeView != null && settings.region == Region.HK)
				{
					views.codeView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_TR_BLANK_CIRCLE));
				}
				break;
			case 189:
				views.symbolView = (TextView)view;
				views.symbolView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
				break;
			case 193:
				// When spec.type is 8, the base cell is replaced by a StockNameView and stored as
				// nameView, leaving longNameView unset. fillColumn then writes the symbol and the
				// long name into that view's two labels instead of separate cells.
				if (spec.type == 8)
				{
					view = new StockNameView(activity);
					views.nameView = view;
					break;
				}
				views.longNameView = (TextView)view;
				break;
			case 228:
				views.priceView = (TextView)view;
				break;
			case 231:
				views.changeView = (TextView)view;
				break;
			case 232:
				views.pctChangeView = (TextView)view;
				break;
			case 241:
				views.openView = (TextView)view;
				break;
			case 242:
				views.highView = (TextView)view;
				break;
			case 246:
				views.lowView = (TextView)view;
				break;
			case 250:
				views.volumeView = (TextView)view;
				break;
			case 256:
				views.turnoverView = (TextView)view;
				break;
			case 375:
				views.indexImage = (ImageView)view;
				break;
			case 293:
				views.pFluctView = (TextView)view;
				break;
			case 317:
				views.relVolView = (TextView)view;
				break;
			case 273:
				views.buyVolView = (TextView)view;
				break;
			case 275:
				views.sellVolView = (TextView)view;
				break;
			case 382:
				views.afeffView = (TextView)view;
				break;
			default:
				break;
		}
		
		return view;
	}
	
	@Override
	public final void finalize() throws Throwable
	{
		setData(null, false); // must do it to properly remove the listener
		
		super.finalize();
	}
	
	@Override
	public final void refresh()
	{
		// With no quote a newly constructed Quote is used, so fillColumn's null check does not
		// skip the pass and every cell is overwritten rather than left showing the last quote.
		final Quote quote = item != null ? item : new Quote("");
		
		// Turning highlighting off makes the bulk refill pass false to setCellValue for price,
		// volume and turnover. Because it is set back to true afterwards, later single-field
		// updates from onEvent are highlighted.
		highlightChanges = false;
		for (Object column : columns)
		{
			fillColumn((QuoteField)column, quote);
		}
		highlightChanges = true;
	}
	
	/**
	 * item may be null here; fillColumn then returns at once and the name cell is left unchanged.
	 */
	@Override
	public final void onLanguageChanged(Language language)
	{
		// refresh the long name
		fillColumn(QuoteField.LongName, item);
	}
	
	/**
	 * Re-applies the styles of the row views.
	 * 
	 * @param theme
	 */
	@Override
	public final void applyTheme(Theme theme)
	{
		super.applyTheme(theme);
		
		if (views == null)
			return; // still null while the superclass constructor runs
		
		// change code background
		if (views.codeView != null && settings.region == Region.HK)
		{
			views.codeView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_TR_BLANK_CIRCLE));
		}
		
		// nameView is only ever assigned a StockNameView in createView, which is what makes these
		// casts hold.
		if (views.nameView != null)
		{
			// set the label styles
			ViewUtil.setStyle(((StockNameView)views.nameView).labels.nameView, StyleType.StyleDefCap, null, false);
			ViewUtil.setStyle(((StockNameView)views.nameView).labels.statusView, StyleType.StyleVal, null, false);
		}
		
		// reset all the row views
		refresh();
	}
	
	@Override
	public final void onEvent(DataSource source, QuoteField field)
	{
		// Only the field that changed is refilled. Because some fields share a case in fillColumn,
		// a single event can still update several cells.
		if (!(source instanceof Quote))
			return;
		
		final Quote quote = (Quote)source;
		fillColumn(field, quote);
	}

	/**
	 * Detaching before attaching means the panel is registered on at most one quote. Passing null
	 * only detaches, and passing the current quote removes and re-adds it. forced asks for a
	 * redraw even though no cell is refilled here.
	 */
	public final void setData(Quote newItem, boolean forced)
	{
		if (item != null)
		{
			item.removeListener(this);
			item = null;
		}
		if (newItem != null)
		{
			item = newItem;
			item.addListener(this, columns);
		}
		
		if (forced)
			redraw();
	}
	
	public final void fillColumn(QuoteField column, Quote quote)
	{
		// A null quote or QuoteField.None makes the call a no-op, as does views still being null
		// while the superclass constructor runs.
		if (views == null || quote == null || column == QuoteField.None)
			return;
		
		// cases are field ordinals
		switch (column.ordinal())
		{
			// The code cell shows the row position, not a quote field: rowIndex 0 gives "1".
			// Locale.US keeps the digits ASCII regardless of the device locale.
			case 189:  setCellText(views.nameView != null ? ((StockNameView)views.nameView).labels.nameView : views.symbolView, DisplayFormats.formatFieldValue(FormatType.FormatSymbol, quote.code)); setCellText(views.codeView, String.format(Locale.US, "%d", rowIndex + 1)); break;
			case 193:  setCellText(views.nameView != null ? ((StockNameView)views.nameView).labels.statusView : (TextView)views.longNameView, quote.getLongName(settings.language)); break;
			// Both ordinals refill the whole price group: heatmap background from pctChange,
			// price, net change and percent change. All three text cells take their up/down
			// colouring from netChange.
			case 228:
			case 229:  applyCellStyle(holder.background, StyleType.StyleHeatmap10, quote.pctChange);
			           setCellValue((TextView)views.priceView, DisplayFormats.formatQuoteField(FormatType.TablePrice, quote.price, Integer.MIN_VALUE), StyleType.StyleVal, quote.netChange, highlightChanges);
			           setCellValue((TextView)views.changeView, DisplayFormats.formatQuoteField(FormatType.NetChg, quote.netChange, Integer.MIN_VALUE), StyleType.StyleUpDown, quote.netChange, false);
			           setCellValue((TextView)views.pctChangeView, DisplayFormats.formatQuoteField(FormatType.PctChg, quote.pctChange, Integer.MIN_VALUE), StyleType.StyleUpDown, quote.netChange, false);
			           break;
			case 293:  setCellText((TextView)views.pFluctView, DisplayFormats.formatQuoteField(FormatType.PFluct, quote.priceFluct, Integer.MIN_VALUE));
			           // falls through: the open cell is filled as well
			case 241:  setCellValue((TextView)views.openView, DisplayFormats.formatQuoteField(FormatType.Open, quote.open, Integer.MIN_VALUE), StyleType.FlagOpen, quote.openFlag, false); break;
			case 242:  setCellValue((TextView)views.highView, DisplayFormats.formatQuoteField(FormatType.High, quote.high, Integer.MIN_VALUE), StyleType.FlagHigh, quote.highFlag, false); break;
			case 246:  setCellValue((TextView)views.lowView, DisplayFormats.formatQuoteField(FormatType.Low, quote.low, Integer.MIN_VALUE), StyleType.FlagLow, quote.lowFlag, false); break;
			case 250:  setCellValue((TextView)views.volumeView, DisplayFormats.formatQuoteField(FormatType.Volume, quote.volume, Integer.MIN_VALUE), StyleType.StyleVal, null, highlightChanges); break;
			case 256:  setCellValue((TextView)views.turnoverView, DisplayFormats.formatQuoteField(FormatType.Turnover, quote.turnover, Integer.MIN_VALUE), StyleType.StyleVal, null, highlightChanges); break;
			case 382:  setCellValue((TextView)views.afeffView, DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, quote.fundFlow, Integer.MIN_VALUE), StyleType.StyleUpDown, quote.fundFlow, false); break;
			case 317:  setCellText((TextView)views.relVolView, DisplayFormats.formatQuoteField(FormatType.RelVol, quote.relVolume, Integer.MIN_VALUE)); break;
			case 273:  setCellText((TextView)views.buyVolView, DisplayFormats.formatQuoteField(FormatType.FBuyVol, quote.buyVolume, Integer.MIN_VALUE)); break;
			case 275:  setCellText((TextView)views.sellVolView, DisplayFormats.formatQuoteField(FormatType.FSellVol, quote.sellVolume, Integer.MIN_VALUE)); break;
			case 375:  applyCellStyle((ImageView)views.indexImage, StyleType.IndexType, quote.indexType); break;
			// The flag uses the holder's view, not one registered in createView().
			case 429:  applyCellStyle(holder.flagView, StyleType.CE_FL, quote.ceFlFlag); break;
			default: break;
		}
	}
}
