package app.request;

import app.event.AccountInfo;

/** A request about one user's login (password, PIN or contact details). */
public class UserRequest extends AccountInfo {
    public String targetUserId;

    public UserRequest(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
