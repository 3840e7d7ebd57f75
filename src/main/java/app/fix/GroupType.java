package app.fix;

/**
 * Groups of a trade-server message; a group travels under its name (tag 9000), so the order of the
 * constants carries no meaning.
 */
public enum GroupType {
    None,
    AUTH_PERSON_INFO,
    AUTO_PORTFOLIO,
    BANK_ACCOUNT,
    BANK_ACCOUNT_CT,
    CASH_HOLDING,
    CASH_STATEMENT,
    CLIENT_INFO,
    CLIENT_INFO_SIMPLE,
    CLIENT_WATCHLIST,
    COMMISSION_DETAIL,
    CUSTOMER_INFO,
    DEFAULT,
    GROUP_CLIENT_LIST,
    ORDER,
    ORDER_DETAIL,
    ORDER_INSTR,
    ORDER_REBUILD,
    ORDER_REBUILD_TRIGGER,
    ORDER_RESP,
    ORIGIN,
    PARAM_CODE,
    PENDING_TRANS,
    RIGHTS_FOR_SUB,
    SPREADTABLE_INFO,
    STOCK_HOLDING,
    STOCK_HOLDING_FOR_TRAN,
    STOCK_INSTRUMENT,
    STOCK_PEND_TRAN,
    STOCK_STATEMENT,
    TRADE_ACCOUNT
}
