package websocket;

/**
 * Events of a WebSocketClient. event: 3 connected, 4 closed by the server, 5 server not
 * reachable, 6 invalid server address, 7 closed after an error, 8 a send failed.
 */
public interface SocketCallback {
    void onEvent(Object socket, int event);

    void onData(WebSocketClient socket, byte[] data, int length);
}
