package app.model;

/**
 * Rows of the settings list. ProfileFragment and DisplayFormats.settingLabel switch on the
 * ordinals, so the order is fixed.
 */
public enum SettingKey {
    None,
    Language,
    Theme,
    OrderType,
    ClearBrokerCache,
    ClearCache,
    UserInfo,
    TradeUserInfo,
    QuoteMeter,
    SystemInfo,
    Disclaimer,
    Help,
    DemoMode,
    Logout,
    TradeFuncEx,
    UpDown,
    ConfirmOrder,
    AccountEquity,
    PinPeriod,
    Report,
    Biometric,
    Diagnostic,
    Fontsize,
    AIChat
}
