/*
 * Shows one quote as a row of detail cells and keeps them current by listening to the bound quote.
 * createView stores each created cell in a MainViews holder, chosen by the field's ordinal.
 * updateField formats the quote values for a field and writes them into the matching cells.
 * bindSymbol swaps the quote being listened to; refresh, applyTheme, onLanguageChanged and onEvent
 * all redraw through updateField.
 */
package app.velnotor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.derivatives2.MainViews;
import app.quote.ui2.StockNameView;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.StyleType;
import app.util.ViewUtil;
import app.view.helpers.PromptTask;
import app.detail.BaseDetailPanel;
import app.table.CellSpec;
import app.model2.Quote;
import app.lang.Language;
import app.types.QuoteField;
import app.types.Theme;

import java.util.ArrayList;

public final class SymbolQuoteView extends BaseDetailPanel implements DataListener {

	public final MainViews views;
	public final ArrayList<QuoteField> columns;

	public Quote symbol;

	public SymbolQuoteView(Activity activity, ViewGroup layout) {
		super(activity, layout);
		this.views = new MainViews(0);
		this.columns = new ArrayList<QuoteField>();
		// Display mode 3 uses cells 40 high with a single line.
		if (settings.displayMode == 3) {
			cellHeight = 40;
			lineCount = 1;
		}
		// The same list sets the redraw order in refresh and the fields subscribed to in
		// bindSymbol.
		columns.clear();
		columns.add(QuoteField.Symbol);
		columns.add(QuoteField.LongName);
		columns.add(QuoteField.Nominal);
		columns.add(QuoteField.PrevClose);
		columns.add(QuoteField.AFEFundFlow);
		columns.add(QuoteField.Volume);
		columns.add(QuoteField.Value);
	}

	@Override
	public final View createView(int row, CellSpec spec) {
		View cell = super.createView(row, spec);

		switch (spec.field.ordinal()){
		default:
			// ignore generic cell.
			break;

		case 189: // symbol
			// A spec type of 8 discards the generic cell and returns a StockNameView, so the
			// symbol and name both land in its labels.
			if (spec.type == 8) {
				// use composite control instead.
				StockNameView session = new StockNameView(activity);
				views.compositeCtrl = session;
				cell = session;
			}
			else {
				views.searchLabel = (TextView) cell;
			}
			break;
		case 193: // name
			views.infoLabel = (TextView) cell;
			break;
		case 228:
			views.accountButton = (TextView) cell; // price
			break;
		case 231:
			views.shareButton = (TextView) cell; // net change
			break;
		case 232:
			views.topLogo = (TextView) cell; // chg%
			break;
		case 250:
			views.titleImage = (TextView) cell; // volume
			break;
		case 256:
			views.refreshLayout = (TextView) cell; // turnover
			break;
		case 382:
			views.searchBarOverlay = (TextView) cell; // AFE fund flow
			break;

		}

		return cell;
	}

	/**
	 * Unbinds first so the quote no longer holds this panel as a listener.
	 */
	@Override
	public final void finalize() throws Throwable {
		bindSymbol(null, false);
		super.finalize();
	}

	@Override
	public final void refresh() {
		// A negative row index means the panel is not placed yet, so nothing is drawn.
		if (rowIndex < 0) {
			return;
		}
		refreshEnabled = false;

		Quote session = symbol;
		if (session == null) {
			// With no quote bound, an empty quote is drawn so every cell is overwritten rather
			// than keeping old values.
			session = new Quote("");
		}
		for (QuoteField column : columns) {
			updateField(column, session);
		}
		refreshEnabled = true;
	}

	@Override
	public final void onLanguageChanged(Language value) {
		// Only the long name depends on the language.
		updateField(QuoteField.LongName, symbol);
	}

	@Override
	public final void applyTheme(Theme value) {
		MainViews session;

		super.applyTheme(value);
		session = views;
		if (session == null) {
			return;
		}
		refreshEnabled = false;

		// The composite control's labels are not generic cells, so their styles are set here.
		if (session.compositeCtrl != null) {
			ViewUtil.applyStyle(((StockNameView) session.compositeCtrl).labels.nameView, StyleType.StyleDefCap, null, false);
			ViewUtil.applyStyle(((StockNameView) session.compositeCtrl).labels.statusView, StyleType.StyleVal, null, false);
		}

		// Redraws the cells that are drawn with a style, so they pick up the new theme.
		updateField(QuoteField.Nominal, symbol);
		updateField(QuoteField.AFEFundFlow, symbol);
		updateField(QuoteField.Volume, symbol);
		updateField(QuoteField.Value, symbol);

		refreshEnabled = true;
	}

	@Override
	public final void onEvent(DataSource source, QuoteField current){
		if (source instanceof Quote) {
			final Quote session = (Quote)source;
			// Events from any other quote, such as one bound earlier, are ignored.
			if (session.equals(symbol)) {
				updateField(current, session);
			}
		}
	}

	/* helper */

	public final void bindSymbol(Quote quote, boolean update) {
		// The old quote is unbound before the new one is bound, so at most one quote calls back
		// into this panel; passing null just unbinds.
		DataSource old = symbol;
		if (old != null) {
			// unbind
			old.removeListener(this);
			symbol = null;
		}

		if (quote != null) {
			// bind
			symbol = quote;
			quote.addListener(this, columns);
		}
		if (update) {
			refresh();
		}
	}

	/**
	 * Writes one field of the quote into its cells; does nothing with no views, no quote or
	 * QuoteField.None, and ignores fields with no matching case.
	 */
	public final void updateField(QuoteField field, Quote quote) {
		StyleType style;
		MainViews session;

		// skip if there are no views
		session = views;
		if (session == null) {
			return;
		}

		// skip if there is no quote or no field
		if (quote == null ||
				field == QuoteField.None) {
			return;
		}

		// lookup formatter
		View t;
		TextView tv;
		PromptTask helper;
		String text;
		switch (field.ordinal()) {
		case 189: // symbol
			text = DisplayFormats.formatFieldValue(FormatType.FormatSymbol, quote.symbol);
			// The symbol text goes to a PromptTask run on the UI thread rather than straight into
			// a cell.
			helper = new PromptTask(this, 16, text);
			activity.runOnUiThread(helper);
			break;
		case 193: // name
			// show name as info label text
			text = quote.getLongName(settings.language);
			t = session.infoLabel;
			tv = (TextView)t;
			if (t != null) {
				setCellText(tv, text);
			}
			t = session.compositeCtrl;
			if (t != null) {
				setCellText(((StockNameView) t).labels.statusView, text);
			}
			break;
		// Both ordinals redraw price, net change and percent change together, and the row
		// background is styled from the percent change.
		case 228:
		case 229:
			// price, net change and percent change
			style = StyleType.StyleUpDown;
			Double change = quote.netChange;
			Double percent = quote.pctChange;
			String price = DisplayFormats.formatQuoteField(FormatType.TablePrice, quote.nominal, Integer.MIN_VALUE);
			String netChg = DisplayFormats.formatQuoteField(FormatType.NetChg, quote.netChange, Integer.MIN_VALUE);
			text = DisplayFormats.formatQuoteField(FormatType.PctChg, quote.pctChange, Integer.MIN_VALUE);
			applyValueStyle(holder.background, StyleType.StyleHeatmap10, percent);
			setStyledText((TextView) session.accountButton, price, StyleType.StyleVal, null, true);
			setStyledText((TextView) session.shareButton, netChg, style, change, false);
			// Both change cells take their up or down style from the net change value.
			setStyledText((TextView) session.topLogo, text, style, change, false);
			break;
		case 250: // volume
			style = StyleType.StyleVal;
			text = DisplayFormats.formatQuoteField(FormatType.Volume, quote.volume, Integer.MIN_VALUE);
			tv = (TextView) session.titleImage;
			setStyledText(tv, text, style, null, true);
			break;
		case 256: // turnover
			style = StyleType.StyleVal;
			text = DisplayFormats.formatQuoteField(FormatType.Turnover, quote.turnover, Integer.MIN_VALUE);
			tv = (TextView) session.refreshLayout;
			setStyledText(tv, text, style, null, true);
			break;
		case 382: // AFE fund flow
			text = DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, quote.afeFundFlow, Integer.MIN_VALUE);
			t = session.searchBarOverlay;
			tv = (TextView)t;
			// The fund flow cell takes its up or down style from its own value.
			setStyledText(tv, text, StyleType.StyleUpDown, quote.afeFundFlow, false);
			break;
		default:
			break;
		}
	}

}
