package app.net.tcp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Timer;

import org.json.JSONObject;

import app.config.DataSession;
import app.log.Log2;
import app.net.session.DispatchTimerTask;
import app.store.ConfigStore;

/**
 * The info (quote) server connection: TCP, one JSON object per line each way. Records from the
 * server are ConfigStores (layout there) and go to DataSession.configQueue. A request is
 * {"type":n,"senderId":id,...}; the first one after connecting is the login, type 1 with "user"
 * and "session", which the server answers with a type 1 record (field 1 the result, 0 for
 * success; field 2 the error text; field 3 the user's quote package code).
 * <p>
 * stateCode: 0 closed, 3 connecting, 2 logging in, 1 logged in. DispatchTimerTask kind 2 checks
 * the receive and login timeouts every second.
 */
public final class TcpConnection {
    public interface Listener {
        void onConnected(TcpConnection connection, ConfigStore loginReply);

        void onError(TcpConnection connection, ConnError error, String text);
    }

    public static final int LOGIN_OK = 0;

    public volatile int stateCode;
    public volatile Date lastRecvTime;
    public long recvTimeoutMs = 60000;
    public long connectTimeoutMs = 30000;
    public Listener listener;
    private Socket socket;
    private OutputStream out;
    private Timer timer;

    public synchronized void connect(final String host, final int port, final String user, final String session) {
        close();
        stateCode = 3;
        lastRecvTime = new Date();
        timer = new Timer("InfoHealthCheck");
        timer.schedule(new DispatchTimerTask(2, this), 1000L, 1000L);
        // The attempt's socket: a later connect or close replaces or drops it, which ends this one.
        final Socket s = socket = new Socket();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s, host, port, user, session);
            }
        }, "InfoRecvThread");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket s, String host, int port, String user, String session) {
        try {
            s.connect(new InetSocketAddress(host, port), (int) connectTimeoutMs);
            synchronized (this) {
                if (socket != s) {
                    s.close();
                    return;
                }
                out = s.getOutputStream();
                stateCode = 2;
            }
            JSONObject login = new JSONObject();
            login.put("type", 1);
            login.put("user", user != null ? user : "");
            login.put("session", session != null ? session : "");
            send(login);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), Charset.forName("UTF-8")));
            String line;
            while ((line = in.readLine()) != null) {
                lastRecvTime = new Date();
                if (line.trim().length() == 0) {
                    continue;
                }
                ConfigStore record = ConfigStore.fromJson(new JSONObject(line));
                if (record.type == 1 && stateCode == 2) {
                    if (record.getInt(1) == LOGIN_OK) {
                        stateCode = 1;
                        if (listener != null) {
                            listener.onConnected(this, record);
                        }
                    } else {
                        close();
                        notifyError(ConnError.LOGIN_FAIL, record.getText(2, true));
                        return;
                    }
                    continue;
                }
                DataSession.getInstance().configQueue.add(record);
            }
            if (closeIfCurrent(s)) {
                notifyError(ConnError.CLOSED, "closed by server");
            }
        } catch (Exception e) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
            if (closeIfCurrent(s)) {
                notifyError(ConnError.CONNECT_FAIL, e.toString());
            }
        }
    }

    /**
     * Closes the connection when s is still its attempt, checked under the lock that connect holds:
     * an attempt that a later connect replaced ends without closing its successor.
     */
    private synchronized boolean closeIfCurrent(Socket s) {
        if (socket != s || stateCode == 0) {
            return false;
        }
        close();
        return true;
    }

    /**
     * Sends one request line; false when not connected.
     */
    public synchronized boolean send(JSONObject request) {
        if (out == null) {
            return false;
        }
        try {
            out.write((request.toString() + "\n").getBytes(Charset.forName("UTF-8")));
            out.flush();
            return true;
        } catch (Exception e) {
            Log2.warn("a", "Info send failed: %s", e.toString());
            return false;
        }
    }

    public synchronized void close() {
        stateCode = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
        socket = null;
        out = null;
    }

    public void notifyError(ConnError error, String text) {
        Log2.info("a", "Info connection error %s: %s", error, text);
        if (listener != null) {
            listener.onError(this, error, text);
        }
    }
}
