package app.net.tcp;

/**
 * Why an info-server connection ended.
 */
public enum ConnError {
    NONE,
    CONNECT_FAIL,
    LOGIN_FAIL,
    ERR_TIMEOUT_RECV,
    CLOSED
}
