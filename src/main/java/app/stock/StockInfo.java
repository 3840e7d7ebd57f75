package app.stock;

import app.base.DataSource;

public class StockInfo extends DataSource {
}
