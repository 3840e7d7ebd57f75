package app.model;

import app.fix.MessageType;

/**
 * A rights-subscription reply for one entitlement (code): its stock, rate, price and exercisable
 * quantity, the quantity and amount exercised, and the server's remarks.
 */
public final class Warrant extends BaseModel {
    public String stockCode;
    public String remarks;
    public double nominal = Double.NaN;
    public double rateFrom = Double.NaN;
    public double rateTo = Double.NaN;
    public long exercisableQty = Long.MIN_VALUE;
    public long exerciseQty = Long.MIN_VALUE;
    public double exerciseAmount = Double.NaN;

    public Warrant(int id, MessageType messageType, boolean active) {
        super(id, messageType, active);
    }
}
