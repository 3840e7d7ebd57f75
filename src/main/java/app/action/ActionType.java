package app.action;

/**
 * Actions of the futures and stock-options session API. The screens switch on ordinals: 10 is the
 * order reply (TicketDerivativesFragment), 30 the price subscription reply (HkexFuturesFragment,
 * TicketDerivativesFragment); the UnusedNN constants only hold positions.
 */
public enum ActionType {
    None,
    Login,
    Logout,
    RetriveOTP,
    VerifyOTP,
    ProductDef,
    UnsubscribePrice,
    PriceDepthUpdate,
    TickerUpdate,
    BasePriceUpdate,
    NewOrder,
    FutTrdProdList,
    OptTrdProdList,
    Rebuild,
    InstrumentList,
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
    MarketPrice
}
