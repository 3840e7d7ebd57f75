package app.model;

/**
 * Exchanges and order routes. ModuleRegistry.isExchangeEnabled checks by ordinal: 1 the realtime
 * package, 2 and 3 the first and second market, 4, 5, 6 and 8 futures, 7 options; 13 to 17 (the
 * order routes) are always open, the rest never.
 */
public enum Exchange {
    None,
    HKEX,
    SSE,
    SZSE,
    HKFE,
    HKFENight,
    SGX,
    HKOptions,
    CME,
    NYSE,
    NASDAQ,
    TSE,
    TWSE,
    OME,
    FUTU,
    PM,
    PHILLIP,
    PT
}
