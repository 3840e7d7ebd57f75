package app.types;

public enum LinkupType {
    None,
    All,
    CashInAdvance,
    CashMovement,
    Entitlement,
    Interest,
    Mortgage,
    OnlineCashTransfer,
    OnlineEvnoTra,
    PeriodicalFee,
    StockBorrowAndLending,
    StockMovement,
    Trading
}
