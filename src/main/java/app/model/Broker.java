package app.model;

/**
 * The broker of the user's account. ModuleRegistry.getThemes gives ordinal 13 the gold theme and
 * ordinal 15 the green one.
 */
public enum Broker {
    None,
    AFEDEMO,
    EMP,
    JMC,
    NU,
    PT,
    TC,
    UPBEST,
    ZH,
    ACBS,
    HSC,
    SB,
    KIS,
    GoldTheme,
    SSI,
    GreenTheme
}
