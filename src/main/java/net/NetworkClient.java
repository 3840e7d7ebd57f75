package net;

import java.util.concurrent.atomic.AtomicInteger;

import app.config.DataSession;
import app.event.Event;
import app.log.Log2;
import app.net.WebResult;
import app.store.TradeState;
import app.text.StringUtils;
import u6.RequestSender;
import u6.ResponseCallback;

/**
 * The web fetcher: sends a text request (event.url, else event.text) as a GET, or as a POST of
 * event.postBody when isPost is set, keeps the event in TradeState under its request id
 * until the answer is handled, and queues the answer as a WebResult for WebResponseHandler.
 */
public final class NetworkClient implements ResponseCallback {
    public static final int TIMEOUT_SECONDS = 30;

    /** Above the connection controller's request numbers (1 to 99999), which share TradeState's pending map. */
    private static final AtomicInteger nextId = new AtomicInteger(100000);
    private final java.util.concurrent.ConcurrentHashMap<Long, Integer> pending = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Returns the request id, or Integer.MIN_VALUE when the event has no address.
     */
    public final int requestText(Event event) {
        String url = !StringUtils.isEmpty(event.url) ? event.url : event.text;
        if (StringUtils.isEmpty(url)) {
            return Integer.MIN_VALUE;
        }
        int id = nextId.getAndIncrement();
        event.requestId = id;
        event.startTime = StringUtils.now();
        TradeState.getInstance().putOrderBook(id, event);
        RequestSender sender = new RequestSender(TIMEOUT_SECONDS, true);
        sender.callback = this;
        boolean post = event.isPost;
        synchronized (pending) {
            long requestId = sender.send(post ? RequestSender.METHOD_POST : RequestSender.METHOD_GET, 0, url, post ? event.postBody : null);
            pending.put(requestId, id);
        }
        Log2.debug("AFE:WebDataMgr", "Web Req [senderID: %d] %s", id, url);
        return id;
    }

    @Override
    public final void onKeepAlive(long requestId) {
    }

    @Override
    public final void onSuccess(long requestId, byte[] body) {
        Integer id = take(requestId);
        if (id != null) {
            DataSession.getInstance().webQueue.add(new WebResult(id, body, true, 0, null));
        }
    }

    @Override
    public final void onFailure(int status, long requestId, String error) {
        Integer id = take(requestId);
        if (id != null) {
            DataSession.getInstance().webQueue.add(new WebResult(id, null, false, status, error));
        }
    }

    private Integer take(long requestId) {
        synchronized (pending) {
            return pending.remove(requestId);
        }
    }
}
