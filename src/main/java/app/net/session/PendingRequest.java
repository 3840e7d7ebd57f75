package app.net.session;

import java.util.Date;

import app.fix.MessageType;

/**
 * A request LoginClient has sent and not yet had answered. mode: 2 login, 3 stream, 4 message.
 */
public final class PendingRequest {
    public final long requestId;
    public int seq;
    public int mode;
    public MessageType type;
    public final Date sentAt;

    public PendingRequest(long requestId, int seq, int mode, MessageType type) {
        this.requestId = requestId;
        this.seq = seq;
        this.mode = mode;
        this.type = type;
        this.sentAt = new Date();
    }
}
