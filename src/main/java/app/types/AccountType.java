package app.types;

/**
 * Kind of trading account (ordinals 1-3 as in PortfolioSummaryView and AccountDialog).
 */
public enum AccountType {
    None,
    Equity,
    Derivatives,
    StockOpts
}
