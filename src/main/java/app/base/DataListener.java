package app.base;

import app.types.QuoteField;

/**
 * Receives the field changes of a {@link DataSource} it is registered on.
 */
public interface DataListener {

    void onEvent(DataSource source, QuoteField field);
}
