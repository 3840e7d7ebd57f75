package u6;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Sends one HTTP request per call on its own thread and reports the result to callback.
 */
public class RequestSender {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    public ResponseCallback callback;
    /** Connect and read timeout, in seconds. */
    public final int timeout;
    public final boolean async;

    public RequestSender(int timeout, boolean async) {
        this.timeout = timeout;
        this.async = async;
    }

    /**
     * Sends a form-encoded body (POST) or none (GET). extraSeconds lengthens the timeout of this
     * request. Returns the request id, the id of the thread that runs it, or Long.MIN_VALUE when
     * there is no URL.
     */
    public final long send(final int method, final int extraSeconds, final String url, final String body) {
        if (url == null || url.length() == 0) {
            return Long.MIN_VALUE;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                execute(method, extraSeconds, url, body);
            }
        };
        if (!async) {
            task.run();
            return Thread.currentThread().getId();
        }
        Thread thread = new Thread(task, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
        return thread.getId();
    }

    final void execute(int method, int extraSeconds, String url, String body) {
        long id = Thread.currentThread().getId();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            int millis = (Math.max(timeout, 1) + Math.max(extraSeconds, 0)) * 1000;
            conn.setConnectTimeout(millis);
            conn.setReadTimeout(readTimeout(millis));
            conn.setUseCaches(false);
            if (method == METHOD_POST) {
                byte[] out = (body != null ? body : "").getBytes(Charset.forName("UTF-8"));
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setFixedLengthStreamingMode(out.length);
                OutputStream os = conn.getOutputStream();
                os.write(out);
                os.close();
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                fail(status, id, conn.getResponseMessage());
                return;
            }
            BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
            try {
                readBody(id, in);
            } finally {
                in.close();
            }
        } catch (SocketTimeoutException e) {
            fail(-1001, id, e.toString());
        } catch (IOException | RuntimeException e) {
            fail(700, id, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Read timeout of the connection, given the request timeout in milliseconds.
     */
    protected int readTimeout(int millis) {
        return millis;
    }

    /**
     * Reads the whole body and hands it to onSuccess.
     */
    protected void readBody(long id, BufferedInputStream in) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            all.write(buffer, 0, n);
        }
        ResponseCallback cb = callback;
        if (cb != null) {
            cb.onSuccess(id, all.toByteArray());
        }
    }

    private void fail(int status, long id, String error) {
        ResponseCallback cb = callback;
        if (cb != null) {
            cb.onFailure(status, id, error);
        }
    }
}
