package app.lang;

public enum Language {
    None,
    Bahasa,
    English,
    French,
    Japanese,
    Korean,
    SimplifiedChinese,
    Spanish,
    TraditionalChinese,
    Vietnamese
}
