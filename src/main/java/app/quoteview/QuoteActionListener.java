package app.quoteview;

import app.data.OrderQueueEntry;

/**
 * Actions started from a quote's views: new data to show, the quote of another symbol, or a ticket
 * at the price of a queue entry.
 */
public interface QuoteActionListener {
    void setData(Object data);

    void requestL1Quote(String symbol);

    void sendEquityTicket(OrderQueueEntry entry);
}
