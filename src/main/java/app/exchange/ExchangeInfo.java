package app.exchange;

import app.base.DataSource;

public class ExchangeInfo extends DataSource {
}
