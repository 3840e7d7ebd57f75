/*
 * Lists every kind of page a workspace layout can hold, with None as the first constant.
 */
package app.model;

/**
 * The workspace pages a layout can hold.
 */
public enum PageType {
    /**
     * Ordinals follow declaration order, so inserting a constant shifts every later ordinal, and
     * any code that compares ordinals would have to change with it.
     */
    None,
    Quote,
    QuoteIndex,
    Chart,
    Fundamental,
    SolroTix,
    TLog,
    Watchlist,
    TopRank,
    Futures,
    News,
    IndexList,
    VelnoTor,
    StockScreener,
    Infobar,
    Orderbook,
    HistOrderbook,
    OrderDetails,
    OrderExec,
    OrderMini,
    Ticket,
    MelbeLio,
    StockHolding,
    ClientInfo,
    MilaVan,
    CashStatement,
    StockStatement,
    CashTrading,
    CashTransfer,
    PendingTransaction,
    CaldaLio,
    CaldaLioDetail,
    EvnoTra,
    EvnoTraDetails,
    RightSubTicket,
    StockTransfer,
    FundList
}
