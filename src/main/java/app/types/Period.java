package app.types;

/** Chart bar periods. UrlBuilder switches on the ordinal: Week is 5 and Month 6. */
public enum Period {
    None,
    Tick,
    OneMin,
    Unused3,
    Day,
    Week,
    Month
}
