package events;

/**
 * The outcome of an asynchronous request: status 0 with its value, or the failure status.
 */
public final class MessageEvent {
    public final Object value;
    public final int status;

    public MessageEvent(Object value, int status) {
        this.value = value;
        this.status = status;
    }
}
