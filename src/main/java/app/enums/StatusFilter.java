package app.enums;

/**
 * Status choices of the trade history list, in the order of their labels (see
 * TradeHistoryFragment.refreshStatusLabels).
 */
public enum StatusFilter {
    All,
    PartiallyFilled,
    Queued,
    Completed,
    Rejected,
    Processing,
    Expired,
    PendingApproval,
    Cancelled,
    NewOrder
}
