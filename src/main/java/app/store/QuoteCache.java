package app.store;

import app.base.DataSource;

public final class QuoteCache extends DataSource {
}
