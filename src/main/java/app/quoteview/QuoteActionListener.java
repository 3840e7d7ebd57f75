package app.quoteview;

import app.queue.OrderQueueListener;
import app.quote.ui2.WntLinkListener;

/**
 * Actions started from a quote's views: new data to show, the quote of a linked symbol
 * (WntLinkListener), or a ticket at the price of a queue entry (OrderQueueListener).
 */
public interface QuoteActionListener extends WntLinkListener, OrderQueueListener {
    void setData(Object data);
}
