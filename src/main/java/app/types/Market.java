package app.types;

public enum Market {
    None,
    AFE,
    AMEX,
    FUTU,
    HK,
    JP,
    Local,
    NYSE,
    Nasdaq,
    OME,
    OTC,
    PM,
    PT,
    SG,
    SSE,
    SZSE,
    TW,
    TWO,
    US
}
