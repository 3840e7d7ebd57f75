package app.event;

import java.util.Date;

import app.fix.MessageType;
import app.model.BaseModel;

/** The reply to a cash or stock transfer: the movement id and its creation time. */
public final class MovementEvent extends BaseModel {
    public String movementId;
    public Date time;

    public MovementEvent(int id, MessageType messageType, boolean active) {
        super(id, messageType, active);
    }
}
