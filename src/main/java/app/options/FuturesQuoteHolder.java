/*
 * Shows live futures quote values in one table row: bid and ask price and size, last price and
 * size, open interest and volume. The constructor binds the labels and fills the ordered fields
 * list. onEvent pushes a single changed field of the bound quote through updateField. refreshAll
 * replays every listed field with change highlighting off, then posts a UI update task. Both the
 * fields list and the methods that walk it lock on that list, so a reset and a full redraw never
 * interleave.
 */
package app.options;

import android.view.View;
import android.widget.TextView;

import app.base.DataSource;
import app.fund.list.UiUpdateTask;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import app.model2.Quote;

import app.lang.Language;

import app.types.QuoteField;
import app.types.Theme;

import app.table.BaseViewHolder;

import java.util.ArrayList;
import java.util.Locale;

/**
 * UI view holder to show futures contract data.
 */
public final class FuturesQuoteHolder
extends BaseViewHolder{

    /**
     * Blank final, assigned exactly once in the static block below.
     */
    public static final int DEFAULT_MODE;

    /**
     * Passed as the third argument to every formatQuoteField call in this class, so all fields
     * share one default.
     */
    private static final int DEFAULT_VALUE = Integer.MIN_VALUE;
    
    public final EquityViewHolder views = new EquityViewHolder();

    /**
     * Ordered list of fields that refreshAll redraws. It is public and mutable, so code outside
     * this class should lock on it, as the methods here do.
     */
    public final ArrayList<QuoteField> fields = new ArrayList<QuoteField>();
    /**
     * Quote this row is bound to. onEvent ignores any quote that is not equal to it, and while it
     * is null refreshAll draws from a freshly built Quote.
     */
    public Quote quote = null;

    static {
        DEFAULT_MODE = 0;
    }

    public FuturesQuoteHolder(View base){
        super(base);
        this.views.lblBidPrice = (TextView)base.findViewById(ViewIds.lbl_BidPrice);
        this.views.lblBidQty = (TextView)base.findViewById(ViewIds.lbl_BidQty);
        this.views.lblAskPrice = (TextView)base.findViewById(ViewIds.lbl_AskPrice);
        this.views.lblAskQty = (TextView)base.findViewById(ViewIds.lbl_AskQty);
        this.views.lblLast = (TextView)base.findViewById(ViewIds.lbl_Last);
        this.views.lblLastQty = (TextView)base.findViewById(ViewIds.lbl_LastQty);
        this.views.lblTurnover = (TextView)base.findViewById(ViewIds.lbl_Turnover);
        this.views.lblOI = (TextView)base.findViewById(ViewIds.lbl_OI);
        final TextView lbl = (TextView)base.findViewById(ViewIds.lbl_Position);
        this.views.panelLeft = base.findViewById(ViewIds.panel_Left);
        this.views.panelRight = base.findViewById(ViewIds.panel_Right);
        // The list is filled in the constructor, so refreshAll has fields to draw as soon as the
        // holder exists.
        this.resetFields();
    }

    /**
     * Rebuilds the field list in display order. It clears first, so repeated calls replace the
     * list rather than grow it.
     */
    public void resetFields(){
        synchronized (this.fields){
            if (this.fields.size() > 0){
                this.fields.clear();
            }
            this.fields.add(QuoteField.BidPrice);
            this.fields.add(QuoteField.BidQty);
            this.fields.add(QuoteField.AskPrice);
            this.fields.add(QuoteField.AskQty);
            this.fields.add(QuoteField.AskQty);
            this.fields.add(QuoteField.Nominal);
            this.fields.add(QuoteField.LastQty0);
            this.fields.add(QuoteField.OpenInterest);
            this.fields.add(QuoteField.Volume);
        }
    }

    /**
     * Events reach updateField only when the source is a Quote equal to the bound one, so rows for
     * other contracts ignore shared updates.
     */
    @Override
    public void onEvent(DataSource key, QuoteField field){
        if (key instanceof Quote){
            final Quote quote = (Quote)key;
            if (quote.equals(this.quote)){
                this.updateField(field, quote);
            }
        }
    }

    @Override
    public void onLanguageChanged(Language lang){
        // A language switch redraws every listed field through refreshAll.
        this.refreshAll();
    }

    @Override
    public void applyTheme(Theme theme){
    }

    /**
     * Writes one formatted field into its label. A null quote or QuoteField.None does nothing, and
     * any field without a case falls to default and is ignored. Bid and ask go through
     * setStyledText with their side's style and the highlightChanges flag. Last, open interest and
     * volume use plain setText.
     */
    public void updateField(QuoteField field, Quote quote){
        if (quote == null){
            return;
        }
        if (field != QuoteField.None){
            switch (field){
                case BidPrice:
                    setStyledText(this.views.lblBidPrice, DisplayFormats.formatQuoteField(FormatType.FuturesNominal, quote.bidPrice, DEFAULT_VALUE), StyleType.StyleBid, highlightChanges);
                    break;
                case BidQty:
                    // Quantities are wrapped in parentheses, with the template formatted under
                    // Locale.US; a formatted size of 25 shows as "(25)".
                    setStyledText(this.views.lblBidQty, String.format(Locale.US, "(%s)", DisplayFormats.formatQuoteField(FormatType.FuturesQty, quote.bidQty, DEFAULT_VALUE)), StyleType.StyleBid, highlightChanges);
                    break;
                case AskPrice:
                    setStyledText(this.views.lblAskPrice, DisplayFormats.formatQuoteField(FormatType.FuturesNominal, quote.askPrice, DEFAULT_VALUE), StyleType.StyleAsk, highlightChanges);
                    break;
                case AskQty:
                    setStyledText(this.views.lblAskQty, String.format(Locale.US, "(%s)", DisplayFormats.formatQuoteField(FormatType.FuturesQty, quote.askQty, DEFAULT_VALUE)), StyleType.StyleAsk, highlightChanges);
                    break;
                case Nominal:
                    setText(this.views.lblLast, DisplayFormats.formatQuoteField(FormatType.FuturesNominal, quote.nominal, DEFAULT_VALUE));
                    break;
                case LastQty0:
                    setText(this.views.lblLastQty, String.format(Locale.US, "(%s)", DisplayFormats.formatQuoteField(FormatType.FuturesQty, quote.lastQty, DEFAULT_VALUE)));
                    break;
                case OpenInterest:
                    setText(this.views.lblOI, DisplayFormats.formatQuoteField(FormatType.FuturesQty, quote.openInterest, DEFAULT_VALUE));
                    break;
                case Volume:
                    setText(this.views.lblTurnover, DisplayFormats.formatQuoteField(FormatType.FuturesVolume, quote.volume, DEFAULT_VALUE));
                    break;
                default:
                    break;
            }
        }
    }

    public void refreshAll(){
        // Highlighting is switched off first, so a full repaint is not shown as a burst of
        // changes.
        highlightChanges = false;
        // With no bound quote, a new Quote built from "" is drawn, so the labels are still
        // written.
        final Quote quote = this.quote == null ? new Quote("") : this.quote;
        synchronized (this.fields){
            for (QuoteField field : this.fields){
                this.updateField(field, quote);
            }
        }
        // Once the loop has released the list lock, a UiUpdateTask carrying this holder is handed
        // to runOnUi.
        MarketHelper.runOnUi(new UiUpdateTask(18, this));
    }
    
}
