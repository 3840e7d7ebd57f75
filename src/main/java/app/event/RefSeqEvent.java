package app.event;

import app.model.BaseModel;

/** The reply to a fund order or fund cancel: the order's reference number. */
public final class RefSeqEvent extends BaseModel {
    public String refSeqNum;

    public RefSeqEvent(int id, boolean active) {
        super(id, active);
    }
}
