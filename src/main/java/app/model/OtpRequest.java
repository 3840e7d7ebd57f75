package app.model;

import app.fix.MessageType;

/**
 * The rights subscription waiting for an OTP: the entitlement of one instrument with its rate,
 * price and exercisable quantity, and the quantity and amount being exercised. It travels with
 * the OTP query of the session (id) and comes back to the ticket host once the OTP is given.
 */
public final class OtpRequest extends BaseModel {
    public String instrumentCode;
    public String entitlementId;
    public String entitlementRef;
    public double rateFrom = Double.NaN;
    public double rateTo = Double.NaN;
    public double price = Double.NaN;
    public long exercisableQty = Long.MIN_VALUE;
    public long exerciseQty = Long.MIN_VALUE;
    public double exerciseAmount = Double.NaN;

    public OtpRequest(int session, MessageType messageType, boolean active) {
        super(session, messageType, active);
    }
}
