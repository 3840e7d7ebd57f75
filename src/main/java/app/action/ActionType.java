package app.action;

/**
 * Actions of the futures and stock-options session API. HkexFuturesFragment treats ordinal 30 (the
 * product definition reply) as the end of a lookup; the UnusedNN constants only hold positions.
 */
public enum ActionType {
    None,
    Login,
    Logout,
    RetriveOTP,
    VerifyOTP,
    MarketPrice,
    UnsubscribePrice,
    PriceDepthUpdate,
    TickerUpdate,
    BasePriceUpdate,
    InstrumentList,
    FutTrdProdList,
    OptTrdProdList,
    Rebuild,
    NewOrder,
    MelbeLio,
    CancelOrder,
    Unused17,
    Unused18,
    Unused19,
    Unused20,
    Unused21,
    Unused22,
    Unused23,
    Unused24,
    Unused25,
    Unused26,
    Unused27,
    Unused28,
    Unused29,
    ProductDef
}
