package app.quote;

import app.base.DataListener;
import app.types.QuoteField;

/**
 * Listener of the field changes of a quote; a stock view (BaseStockView.quoteListener) also hears
 * of one field and of the whole quote changing.
 */
public interface QuoteListener extends DataListener {

    default void onFieldChanged(QuoteField field) {
    }

    default void onDataChanged() {
    }
}
