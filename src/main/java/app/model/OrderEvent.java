package app.model;

import app.fix.MessageType;

/**
 * The reply to an order request (new, amend, cancel, fund order) or an order summary, as the
 * response mappers publish it.
 */
public final class OrderEvent extends BaseModel {
    public boolean ok;
    public boolean isBuy;
    public boolean flagged;
    public String orn;
    public String orderId;
    public String orderRef;
    public String cancelRef;
    public String clOrdId;
    public String primaryRef;
    public String secondaryRef;
    public String sessionId;
    public String msgText;
    public String convertedValue;
    public int totalCount;
    public int acceptedCount;
    public double netProfit = Double.NaN;
    public double profitRate = Double.NaN;

    public OrderEvent(int id, boolean active) {
        super(id, active);
    }

    public OrderEvent(int id, MessageType messageType, boolean active) {
        super(id, messageType, active);
    }
}
