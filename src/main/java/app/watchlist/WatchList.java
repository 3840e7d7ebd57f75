package app.watchlist;

import app.base.DataSource;

public class WatchList extends DataSource {
}
