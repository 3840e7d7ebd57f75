package app.lang;

/**
 * Display language; DisplayFormats, MarketHelper and RequestBuilder switch on ordinal() (0 English, 1
 * traditional and 2 simplified Chinese, 4 Vietnamese), so None comes last.
 */
public enum Language {
    English,
    TraditionalChinese,
    SimplifiedChinese,
    Thai,
    Vietnamese,
    Bahasa,
    Japanese,
    Korean,
    French,
    Spanish,
    None
}
