package app.action;

public enum ActionType {
    None,
    BasePriceUpdate,
    CancelOrder,
    FutTrdProdList,
    InstrumentList,
    Login,
    Logout,
    MarketPrice,
    MelbeLio,
    NewOrder,
    OptTrdProdList,
    PriceDepthUpdate,
    ProductDef,
    Rebuild,
    RetriveOTP,
    TickerUpdate,
    UnsubscribePrice,
    VerifyOTP
}
