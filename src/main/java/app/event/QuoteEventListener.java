package app.event;

import app.data.OrderQueueEntry;

/**
 * Events of a quote snapshot panel: a flag change and a tapped order queue entry.
 */
public interface QuoteEventListener {
    void onFlagChanged(Boolean flag);

    void onQueueEntry(OrderQueueEntry entry);
}
