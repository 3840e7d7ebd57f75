package app.config;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The queues between the network threads and the threads that apply what arrived: trade FIX
 * messages (fixQueue), futures and stock-options replies (priorityRequestQueue for replies to
 * requests, requestQueue for pushes), info-server records (configQueue) and web results
 * (webQueue). QueueConsumerThread drains each.
 */
public final class DataSession {
    private static DataSession instance;

    public final LinkedBlockingQueue fixQueue = new LinkedBlockingQueue();
    public final LinkedBlockingQueue requestQueue = new LinkedBlockingQueue();
    public final LinkedBlockingQueue priorityRequestQueue = new LinkedBlockingQueue();
    public final LinkedBlockingQueue configQueue = new LinkedBlockingQueue();
    public final LinkedBlockingQueue webQueue = new LinkedBlockingQueue();

    public static synchronized DataSession getInstance() {
        if (instance == null) {
            instance = new DataSession();
        }
        return instance;
    }
}
