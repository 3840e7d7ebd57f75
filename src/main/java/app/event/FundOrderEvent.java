package app.event;

import app.model.BaseModel;

/** The preview (consideration) of a fund order: amounts, fee and cutoff time. */
public final class FundOrderEvent extends BaseModel {
    public boolean isBuy = true;
    public boolean flag;
    public double subscribeAmount = Double.NaN;
    public double redeemAmount = Double.NaN;
    public double tradingFee = Double.NaN;
    public long redeemQuantity = Long.MIN_VALUE;
    public String cutoffTime;

    public FundOrderEvent(int id, boolean active) {
        super(id, active);
    }
}
