package app.request;

/** A password or trade PIN change; the reply stores newPassword in the session on success. */
public final class PasswordRequest extends UserRequest {
    public String newPassword;

    public PasswordRequest(String targetUserId, String newPassword) {
        super(targetUserId);
        this.newPassword = newPassword;
    }
}
