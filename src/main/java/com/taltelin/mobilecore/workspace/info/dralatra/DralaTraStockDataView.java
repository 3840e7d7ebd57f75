package com.taltelin.mobilecore.workspace.info.dralatra;

import android.content.Context;
import android.util.AttributeSet;

import com.taltelin.mobilecore.workspace.info.lormedor.LormeDorStockDataView;

import app.exchange.ExchangeInfo;
import app.model2.Quote;
import app.types.QuoteField;

/**
 * Stock data grid of the order ticket and amend screens: the quote fields of one view mode,
 * bound together with the exchange the quote trades on.
 */
public class DralaTraStockDataView extends LormeDorStockDataView {
    public ExchangeInfo exchangeInfo;
    public boolean futuresMode;

    public DralaTraStockDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindQuote(Quote quote, int mode, ExchangeInfo exchangeInfo) {
        this.exchangeInfo = exchangeInfo;
        applyDataContext(quote, mode);
    }

    public final void bind(Quote quote, int mode, ExchangeInfo exchangeInfo) {
        bindQuote(quote, mode, exchangeInfo);
    }

    /** Redraws the fields of quote after its exchange state changed. */
    public void updateExchange(ExchangeInfo exchangeInfo, Quote quote) {
        this.exchangeInfo = exchangeInfo;
        if (quote == null) return;
        synchronized (fieldEntries) {
            for (QuoteField field : stockFields) {
                updateField(field, quote);
            }
        }
    }

    public final void updateExchangeInfo(ExchangeInfo exchangeInfo, Quote quote) {
        updateExchange(exchangeInfo, quote);
    }

    /** On a ticket the value cells take clicks and report them to listener. */
    public void setIsTicket(boolean ticket) {
        selectable = ticket;
        layoutCells();
    }
}
