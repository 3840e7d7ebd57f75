package app.queue;

import app.data.OrderQueueEntry;

/**
 * Host of an order queue view: told which queue entry was tapped.
 */
public interface OrderQueueListener {
    void onQuoteUpdate(OrderQueueEntry entry);
}
