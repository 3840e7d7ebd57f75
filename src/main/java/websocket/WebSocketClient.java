/*
 * Wraps one Java-WebSocket client. connect checks the address, builds the URI and replaces any
 * earlier socket, and the anonymous subclass turns the library's callbacks into state changes and
 * SocketCallback calls. Each callback first checks socket == this, so a socket dropped by close or
 * by a later connect can no longer change state or deliver data. send works only in state 3, and
 * close resets to state 1 without raising any event.
 */
package websocket;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.java_websocket.handshake.ServerHandshake;

/**
 * The futures and stock-options session's socket, on Java-WebSocket. The server is
 * ws://host:port/ (wss:// for port 443). state: 1 idle, 2 connecting, 3 connected, 4 closed.
 * Events go to callback as SocketCallback describes; received text and binary frames go to
 * onData.
 */
public final class WebSocketClient {
    public SocketCallback callback;
    /**
     * Volatile because the library's callbacks write it on their own thread while connect, send
     * and close read it on the caller's.
     */
    public volatile int state = 1;
    public String lastError;
    private org.java_websocket.client.WebSocketClient socket;

    public void connect(String host, int port) {
        // Runs first, so even an address rejected below leaves no old socket and state 1.
        close();
        // Port 0 or 65536 is refused here with event 6 and lastError set, before any URI is built.
        if (host == null || host.length() == 0 || port <= 0 || port > 65535) {
            lastError = "Invalid server " + host + ":" + port;
            notify(6);
            return;
        }
        URI uri;
        try {
            uri = new URI((port == 443 ? "wss" : "ws") + "://" + host + ":" + port + "/");
        } catch (Exception e) {
            lastError = e.toString();
            notify(6);
            return;
        }
        // Set before connecting so onClose can tell a failed attempt (state 2, event 5) from a
        // drop after connecting (state 3, event 4).
        state = 2;
        socket = new org.java_websocket.client.WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                if (socket == this) {
                    state = 3;
                    WebSocketClient.this.notify(3);
                }
            }

            @Override
            public void onMessage(String message) {
                if (socket == this) {
                    byte[] data = message.getBytes(Charset.forName("UTF-8"));
                    deliver(data);
                }
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                if (socket == this) {
                    byte[] data = new byte[bytes.remaining()];
                    bytes.get(data);
                    deliver(data);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                if (socket == this) {
                    // Reading the previous state picks the event. If onError already set state 4,
                    // no second event is sent.
                    int before = state;
                    state = 4;
                    if (before != 4) {
                        WebSocketClient.this.notify(before == 3 ? 4 : 5);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                if (socket == this) {
                    lastError = ex.toString();
                    // Only an error while connected moves to state 4 with event 7. An error while
                    // connecting just records lastError, and onClose then reports event 5.
                    if (state == 3) {
                        state = 4;
                        WebSocketClient.this.notify(7);
                    }
                }
            }
        };
        socket.connect();
    }

    /**
     * False when the socket is not connected or the frame could not be sent (event 8).
     */
    public boolean send(String message) {
        // Takes a local copy so a close on another thread between the check and the send cannot
        // leave a null reference.
        org.java_websocket.client.WebSocketClient s = socket;
        if (s == null || state != 3 || message == null) {
            return false;
        }
        try {
            s.send(message);
            return true;
        } catch (Exception e) {
            lastError = e.toString();
            notify(8);
            return false;
        }
    }

    public void close() {
        org.java_websocket.client.WebSocketClient s = socket;
        // Cleared before s.close(), so the closing socket's onClose fails the socket == this check
        // and raises no event.
        socket = null;
        state = 1;
        if (s != null) {
            s.close();
        }
    }

    private void deliver(byte[] data) {
        SocketCallback cb = callback;
        if (cb != null) {
            cb.onData(this, data, data.length);
        }
    }

    private void notify(int event) {
        SocketCallback cb = callback;
        if (cb != null) {
            cb.onEvent(this, event);
        }
    }
}
