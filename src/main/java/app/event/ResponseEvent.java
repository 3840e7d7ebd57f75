package app.event;

import java.util.Date;

import app.fix.MessageType;
import app.model.BaseModel;

/** The reply to a trade request that carries no data of its own besides its time. */
public class ResponseEvent extends BaseModel {
    public String referenceNo;
    public Date time;

    public ResponseEvent(int id, boolean active) {
        super(id, active);
    }

    public ResponseEvent(int id, MessageType messageType, boolean active) {
        super(id, messageType, active);
    }
}
