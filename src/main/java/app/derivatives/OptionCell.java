/*
 * Binds one Quote and an optional contract to a cell's four labels and keeps them current. bind
 * moves the listener registration to the new quote, and onEvent reacts to the fields listed in
 * fields. Both hand the cell itself to MarketHelper.runOnUi, so run redraws on the UI thread. run
 * copies the quote field to a local first, so the whole redraw uses one quote even if bind
 * replaces it in the meantime.
 */
package app.derivatives;

import android.view.View;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.contract.LocalizedText;
import app.model2.Quote;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.text.StringUtils;
import app.types.QuoteField;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;
import collection.CollectionCell;

import java.util.ArrayList;

/**
 * Box of the futures and options boards: contract title, last price, change and percent change of
 * the bound quote. The labels follow the quote's changes.
 */
public final class OptionCell extends CollectionCell implements DataListener, Runnable {
    public final View container;
    public final TextView titleView;
    public final TextView nominalView;
    public final TextView changeView;
    public final TextView pctChangeView;
    /**
     * Passed to addListener as the quote fields this cell cares about.
     */
    public final ArrayList fields = new ArrayList();
    public Quote quote;
    public LocalizedText contract;

    public OptionCell(View view) {
        super(view);
        this.container = view;
        this.titleView = (TextView) view.findViewById(ViewIds.lblTitle);
        this.nominalView = (TextView) view.findViewById(ViewIds.lblNominal);
        this.changeView = (TextView) view.findViewById(ViewIds.lblNetChg);
        this.pctChangeView = (TextView) view.findViewById(ViewIds.lblPctChg);
        fields.add(QuoteField.Symbol);
        fields.add(QuoteField.LongName);
        fields.add(QuoteField.Nominal);
        fields.add(QuoteField.NetChg);
        fields.add(QuoteField.PctChg);
    }

    /** Binds a quote and the contract it belongs to; nulls clear the box. */
    public final void bind(Quote quote, LocalizedText contract) {
        // The old quote drops this listener first, so a reused cell stops redrawing for the quote
        // it showed before.
        if (this.quote != null) {
            this.quote.removeListener(this);
        }
        this.quote = quote;
        this.contract = contract;
        if (quote != null) {
            quote.addListener(this, fields);
        }
        // Redraws even when quote is null, which empties the labels.
        MarketHelper.runOnUi(this);
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // Events from a quote this cell is no longer bound to are ignored.
        if (source == this.quote) {
            MarketHelper.runOnUi(this);
        }
    }

    /** Redraws every label from the bound quote. */
    @Override
    public final void run() {
        Quote quote = this.quote;
        // A contract with a non-empty title wins; otherwise the title is the quote's name in the
        // app's language; with neither, it is empty.
        String title = contract != null && !StringUtils.isEmpty(contract.title) ? contract.title
                : quote != null ? quote.getName(AppSettings.getInstance().language) : "";
        setText(titleView, title);
        double nominal = quote != null ? quote.nominal : Double.NaN;
        double change = quote != null ? quote.netChange : Double.NaN;
        double pctChange = quote != null ? quote.pctChange : Double.NaN;
        setText(nominalView, DisplayFormats.formatQuoteField(FormatType.FuturesNominal, nominal, Integer.MIN_VALUE));
        setText(changeView, DisplayFormats.formatQuoteField(FormatType.NetChg, change, Integer.MIN_VALUE));
        setText(pctChangeView, DisplayFormats.formatQuoteField(FormatType.PctChg, pctChange, Integer.MIN_VALUE));
        // All three labels are colored by the net change, so the percent label follows the sign of
        // change, not of pctChange.
        ViewUtil.applyStyle(nominalView, StyleType.UpDownNoChg, change, false);
        ViewUtil.applyStyle(changeView, StyleType.UpDownNoChg, change, false);
        ViewUtil.applyStyle(pctChangeView, StyleType.UpDownNoChg, change, false);
    }

    /**
     * Null views are skipped, and null text shows as empty.
     */
    static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
