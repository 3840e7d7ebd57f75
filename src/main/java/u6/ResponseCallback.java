package u6;

/**
 * Results of a RequestSender. requestId is the id send returned: the id of the thread that ran
 * the request.
 */
public interface ResponseCallback {
    /** A stream frame arrived. */
    void onKeepAlive(long requestId);

    void onSuccess(long requestId, byte[] body);

    /**
     * status is the HTTP status of a refused request, -1001 for a timeout, 700 for a request that
     * could not be sent or read, and 600 to 602 for a stream that ended (see LengthPrefixedReader).
     */
    void onFailure(int status, long requestId, String error);
}
