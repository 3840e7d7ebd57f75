package app.types;

/**
 * Sub-kind of a screen (market, layout or page variant). Ordinals are switched on by
 * EServiceFragment, NewsWebFragment, QuoteFragment, HkexFuturesFragment, TLogFragment, OptionsFragment
 * and DisplayFormats (6: PIN title, 11-13: HK/US/AH); the UnusedNN constants only hold positions.
 */
public enum ChartMode {
    None,
    TLogChartModeHorizontal,
    TLogChartModeVertical,
    Compact,
    Full,
    Equity,
    StockOpts,
    Derivatives,
    ChangePW,
    Futures,
    Historical,
    HK,
    US,
    AH,
    IPO,
    FINI,
    OpenAccount,
    Unused17,
    Unused18,
    Unused19,
    Unused20,
    Unused21,
    Detail,
    Summary,
    Analysis,
    HKEx,
    PATN,
    Unused27,
    NewsStock,
    AIChat,
    Lookup
}
