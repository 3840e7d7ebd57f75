package app.model;

import app.fix.MessageType;

/** A reply that carries one status text besides the common reply fields. */
public final class ExtendedModel extends BaseModel {
    public String statusText;

    public ExtendedModel(int id, MessageType messageType, boolean active) {
        super(id, messageType, active);
    }
}
