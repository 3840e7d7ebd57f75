package app.types;

/**
 * Exchange of a security, in the order DisplayFormats, RequestBuilder and TradeState switch on
 * (1 local, 2-3 China, 4-8 US, 9 JP, 10 TW, 13-17 grey-market brokers). The region setting
 * (AppSettings.market) uses HK at 0, which ModuleRegistry reads by ordinal, so None comes last.
 */
public enum Market {
    HK,
    Local,
    SSE,
    SZSE,
    Nasdaq,
    NYSE,
    AMEX,
    OTC,
    US,
    JP,
    TW,
    TWO,
    SG,
    FUTU,
    PM,
    PT,
    AFE,
    OME,
    None
}
