package app.config;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import app.base.DataSource;

/**
 * The queues between the network threads and the threads that apply what arrived: trade FIX
 * messages (fixQueue), futures and stock-options replies (priorityRequestQueue for replies to
 * requests, requestQueue for pushes), info-server records (configQueue) and web results
 * (webQueue). QueueConsumerThread drains each; the JSON trade mode's replies wait in jsonQueue.
 * <p>
 * It also keeps the logged-in user's session: who is logged in, the passwords and trade PIN the
 * session holds, the server's time zone (hours from UTC) and the pending trade requests, each
 * kept under its sequence number until its reply has been applied.
 */
public final class DataSession extends DataSource {
    private static DataSession instance;

    public final LinkedBlockingQueue fixQueue = new LinkedBlockingQueue();
    public final LinkedBlockingQueue requestQueue = new LinkedBlockingQueue();
    public final LinkedBlockingQueue priorityRequestQueue = new LinkedBlockingQueue();
    public final LinkedBlockingQueue configQueue = new LinkedBlockingQueue();
    public final LinkedBlockingQueue webQueue = new LinkedBlockingQueue();
    /** Replies of the JSON trade mode (JsonRequest), for ResponseMapper.handleResponse. */
    public final LinkedBlockingQueue jsonQueue = new LinkedBlockingQueue();

    public String userId;
    public String loginUserId;
    public String password;
    public String savedPassword;
    public String loginPassword;
    public String tradePin;
    public boolean passwordSet;
    public boolean tradePinSet;
    public int timeZone = 8;

    private final ConcurrentHashMap<Integer, Object> requests = new ConcurrentHashMap<>();

    public static synchronized DataSession getInstance() {
        if (instance == null) {
            instance = new DataSession();
        }
        return instance;
    }

    /** Keeps the screen's request (an AccountInfo) until the reply with this sequence arrives. */
    public final void putRequest(int seq, Object request) {
        if (request != null) {
            requests.put(seq, request);
        }
    }

    public final Object getRequest(int seq) {
        return requests.get(seq);
    }

    public final void removeRequest(int seq) {
        requests.remove(seq);
    }
}
