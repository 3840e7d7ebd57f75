package app.quote;

import app.base.DataListener;

/**
 * Listener of the field changes of a quote.
 */
public interface QuoteListener extends DataListener {
}
