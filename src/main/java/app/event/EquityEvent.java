/*
 * Extends the account request with the fields of one equity order: instrument, side, prices,
 * quantities and dates. Numeric fields start at sentinels, NaN for prices and Long.MIN_VALUE for
 * quantities, so an unset value can be told from zero. setSymbol records the symbol in the
 * inherited code list, and getCode prefers the symbol over the account's code.
 */
package app.event;

import java.util.Date;

import app.text.StringUtils;

/**
 * An equity order request: what a ticket, amend or cancel screen hands on, and what the order
 * screens fill in from a quote or an existing order.
 */
public class EquityEvent extends AccountInfo {

    public String stockCode;
    public String code2;
    public String exchange;
    public String instrumentName;
    public String orderType;
    public String condition;
    public String remark;
    public String primaryRef;
    public String secondaryRef;
    public short marketCode;
    public int orderMode;
    public int priceType;
    public int sequence;
    public int session;
    public boolean sessionFlag;
    public boolean buy;
    public boolean isBuy;
    public boolean open;
    public boolean closed;
    public boolean pending;
    public boolean locked;
    public boolean readOnly;
    public boolean prefilled;
    public boolean autoFill;
    public boolean fromQuote;
    public boolean gtdEnabled;
    public boolean updatePrices;
    /**
     * price is a boxed Double that starts at NaN while stopPrice starts null, so a reader of
     * stopPrice must check for null as well as NaN.
     */
    public Double price = Double.NaN;
    public Double stopPrice;
    public double price2 = Double.NaN;
    public double price3 = Double.NaN;
    public double rawPrice = Double.NaN;
    public double secondaryPrice = Double.NaN;
    public double tertiaryPrice = Double.NaN;
    public double triggerPrice = Double.NaN;
    public double fillPrice = Double.NaN;
    public double avgPrice = Double.NaN;
    public double averageCost = Double.NaN;
    public double lastPrice = Double.NaN;
    /**
     * Long.MIN_VALUE marks an unset quantity; test for it before any arithmetic, since adding to
     * it gives a large negative number rather than a count.
     */
    public long qty = Long.MIN_VALUE;
    public long quantity = Long.MIN_VALUE;
    public long settleQty = Long.MIN_VALUE;
    public long volume = Long.MIN_VALUE;
    public Date goodTillDate;
    public Date validity;
    public Date orderDate;
    public Date openDate;
    public Date tradeDate;
    public Date time;

    public EquityEvent() {
    }

    public EquityEvent(String accountId) {
        super(accountId);
    }

    /**
     * Unlike Event.setSymbol this does not clear the code list first, so the account id added by
     * the constructor stays and the symbol is appended after it, e.g. codes [A1] become [A1,
     * 0005].
     */
    public final void setSymbol(String code) {
        this.symbol = code;
        addCode(code);
    }

    /** The symbol, else the account's code. */
    public final String getCode() {
        // Reverses Event's order, which prefers code; with symbol empty this returns code even
        // when it is null, without trying the code list.
        return !StringUtils.isEmpty(symbol) ? symbol : code;
    }
}
