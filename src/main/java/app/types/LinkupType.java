package app.types;

/**
 * Statement link-up category, in the order DisplayFormats and RequestBuilder switch on.
 */
public enum LinkupType {
    None,
    All,
    CashMovement,
    Interest,
    StockMovement,
    Trading,
    Mortgage,
    StockBorrowAndLending,
    PeriodicalFee,
    CashInAdvance,
    Entitlement,
    OnlineCashTransfer,
    OnlineEvnoTra
}
