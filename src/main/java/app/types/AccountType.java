package app.types;

public enum AccountType {
    None,
    Derivatives,
    Equity,
    StockOpts
}
