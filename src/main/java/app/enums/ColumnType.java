package app.enums;

/**
 * Column set of the watchlist table: prices or analytics.
 */
public enum ColumnType {
    Price,
    Analytic
}
