package tracker;

import app.action.ActionType;

/**
 * A request SessionClient has sent: its wire id (1-255), the caller's own request id and the
 * action.
 */
public final class RequestEntry {
    public int id;
    public int callerRequestId;
    public ActionType actionType;
}
