/*
 * Shows one quote's detail cells in a list row and keeps them current. setQuote binds a quote and
 * registers the panel as its listener for the fields in columns. onEvent then routes each change
 * from that quote to updateField, which formats the value into the views that createView saved in
 * detailViews. The change-price group is written by a QuoteUpdateTask posted to the UI thread, and
 * the other fields are written directly.
 */
package app.index;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.model2.Quote;
import app.types.QuoteField;
import app.types.Theme;
import app.lang.Language;
import app.detail.BaseDetailPanel;
import app.table.CellSpec;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.StyleType;

import portfolio.derivatives.DetailViewHolder;

import java.util.ArrayList;

public final class IndexDetailPanel extends BaseDetailPanel implements DataListener {

    public final DetailViewHolder detailViews = new DetailViewHolder();
    public Quote quote;
    /**
     * The order of this list sets the order in which refresh writes the fields, and the same list
     * is passed to addListener as the fields to report.
     */
    public final ArrayList columns = new ArrayList();

    public IndexDetailPanel(final Activity owner, final ViewGroup parent) {
        super(owner, parent);
        // Display mode 3 gives a single column with rows of height 40.
        if (settings.displayMode == 3) {
            rowHeight = 40;
            columnCount = 1;
        }
        columns.clear();
        columns.add(QuoteField.LongName);
        columns.add(QuoteField.Nominal);
        columns.add(QuoteField.PrevClose);
        columns.add(QuoteField.AFEFundFlow);
        columns.add(QuoteField.Value);
        columns.add(QuoteField.TradeDate);
    }

    @Override
    public final void onLanguageChanged(final Language language) {
        updateField(QuoteField.LongName, quote);
    }

    @Override
    public final void finalize() throws Throwable {
        // Detaches from the bound quote so it no longer reports to this panel; false skips the
        // refresh.
        setQuote((Quote) null, false);
        super.finalize();
    }

    @Override
    public final void refresh() {
        refreshEnabled = false;
        // With no quote bound, a new Quote is passed, so each column is still written rather than
        // skipped by updateField's null check.
        final Quote displayQuote = (quote != null ? quote : new Quote(""));
        for (Object o : columns) {
            updateField((QuoteField) o, displayQuote);
        }
        refreshEnabled = true;
    }

    @Override
    public final void applyTheme(final Theme theme) {
        super.applyTheme(theme);
        // Field initializers run after the superclass constructor, so a call made during
        // super(...) would find detailViews still null.
        if (detailViews == null) {
            return;
        }
        refreshEnabled = false;
        updateField(QuoteField.Nominal, quote);
        updateField(QuoteField.AFEFundFlow, quote);
        updateField(QuoteField.Volume, quote);
        updateField(QuoteField.Value, quote);
        refreshEnabled = true;
    }

    // Keeps a reference to each created cell view, keyed by the field ordinal.
    @Override
    public final View createView(final int column, final CellSpec spec) {
        final View view = super.createView(column, spec);
        // Cells for any other ordinal are returned without being saved.
        switch (spec.field.ordinal()) {
            case 193:
                detailViews.longName = (TextView) view;
                break;
            case 200:
                detailViews.tradeDate = (TextView) view;
                break;
            case 228:
                detailViews.nominal = (TextView) view;
                break;
            case 256:
                detailViews.value = (TextView) view;
                break;
            case 382:
                detailViews.fundFlow = (TextView) view;
                break;
            case 231:
                detailViews.netChange = (TextView) view;
                break;
            case 232:
                detailViews.pctChange = (TextView) view;
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public final void onEvent(final DataSource source, final QuoteField field) {
        // Events from any source other than the bound quote are ignored.
        if (source instanceof Quote) {
            final Quote q = (Quote) source;
            if (q.equals(quote)) {
                updateField(field, q);
            }
        }
    }

    public final void setQuote(final Quote quote, final boolean z) {
        // The old quote is detached first, so the panel listens to at most one quote, and
        // rebinding, even to the same quote, leaves a single registration.
        if (this.quote != null) {
            this.quote.removeListener(this);
            this.quote = null;
        }
        if (quote != null) {
            this.quote = quote;
            quote.addListener(this, columns);
        }
        if (z) {
            refresh();
        }
    }

    public final void updateField(final QuoteField field, final Quote quote) {
        // A null quote, the None field or an ordinal without a case writes nothing.
        if (quote == null || field == QuoteField.None) {
            return;
        }
        switch (field.ordinal()) {
            // Either ordinal rewrites the whole group: the nominal is styled against the previous
            // close, and net and percent change are both styled against the net change value.
            case 228:
            case 229:
                final Double nChgValue = quote.netChange;
                final Double pctChg = quote.prevClose;
                final String prevCls = DisplayFormats.formatQuoteField(FormatType.FormatIndexNominal, quote.nominal, Integer.MIN_VALUE);
                final String nChg = DisplayFormats.formatQuoteField(FormatType.IndexNChg, quote.netChange, Integer.MIN_VALUE);
                final String pChg = DisplayFormats.formatQuoteField(FormatType.PctChg, quote.pctChange, Integer.MIN_VALUE);

                final QuoteUpdateTask quoteUpdateTask = new QuoteUpdateTask(this, prevCls, pctChg, nChg, nChgValue, pChg);
                // The strings are formatted on the calling thread and only the view writes run on
                // the UI thread; the cases below write on the calling thread.
                activity.runOnUiThread(quoteUpdateTask);
                break;
            case 382:
                setStyledText(detailViews.fundFlow, DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, quote.fundFlow, Integer.MIN_VALUE), StyleType.StyleUpDown, quote.fundFlow, false);
                break;
            case 256:
                setStyledText(detailViews.value, DisplayFormats.formatQuoteField(FormatType.Turnover, quote.turnover, Integer.MIN_VALUE), StyleType.StyleVal, null, true);
                break;
            case 193:
                // Reads the long name for the current language, passing English as the second
                // argument.
                setText(detailViews.longName, quote.longName.get(settings.language, Language.English));
                break;
            case 200:
                setText(detailViews.tradeDate, DisplayFormats.formatDateField(FormatType.TradeDate, quote.tradeDate));
                break;
            default:
                break;
        }
    }
}
