package app.quote.ui2;

/**
 * Trade-log table layout; UCTLogTableView uses the alternate columns for 2 and the compact ones for 3.
 */
public enum TableMode {
    HK,
    HKOMD,
    VN,
    VNNoChg
}
