package app.request;

import app.event.AccountInfo;

/** A change of a user's contact details (JSON mode); the reply copies them to the trade state. */
public final class AccountRecord extends AccountInfo {
    public String userId;
    public String contactValue;

    public AccountRecord(String userId, String contactValue) {
        this.userId = userId;
        this.contactValue = contactValue;
    }
}
