package app.net;

/**
 * The answer to one web request: the id of the request that asked (senderId), the body, and on
 * failure the HTTP status or transport code (-1001 for a timeout) and its text.
 */
public final class WebResult {
    public final int senderId;
    public final byte[] data;
    public final boolean ok;
    public final int errorCode;
    public final String errorMessage;

    public WebResult(int senderId, byte[] data, boolean ok, int errorCode, String errorMessage) {
        this.senderId = senderId;
        this.data = data;
        this.ok = ok;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
