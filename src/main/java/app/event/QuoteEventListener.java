package app.event;

import app.control.ControlListener;
import app.queue.OrderQueueListener;

/**
 * Events of a quote snapshot panel: those of its composite control and a tapped order queue entry.
 */
public interface QuoteEventListener extends ControlListener, OrderQueueListener {
}
