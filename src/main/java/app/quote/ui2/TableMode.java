package app.quote.ui2;

public enum TableMode {
    HK,
    HKOMD,
    VNNoChg
}
