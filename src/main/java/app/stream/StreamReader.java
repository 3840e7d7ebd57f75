package app.stream;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import u6.RequestSender;

/**
 * A request whose response stays open: readChunk is called while it returns data and the reader
 * is not aborted, and onStreamEnd gets what it returned once the response ends.
 */
public abstract class StreamReader extends RequestSender {
    public volatile boolean aborted;
    public boolean closed;

    public StreamReader(int timeout, boolean async) {
        super(timeout, async);
    }

    /** Readies the reader for a new stream. */
    public final void prepare() {
        reset();
    }

    public void reset() {
        aborted = false;
        closed = false;
    }

    public abstract byte[] readChunk(FilterInputStream in);

    public abstract void onStreamEnd(byte[] data);

    /**
     * A stream may stay quiet between frames; the connection gives up after three timeouts.
     */
    @Override
    protected final int readTimeout(int millis) {
        return millis * 3;
    }

    @Override
    protected final void readBody(long id, BufferedInputStream in) throws IOException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        while (!aborted) {
            byte[] chunk = readChunk(in);
            if (chunk == null) {
                break;
            }
            all.write(chunk, 0, chunk.length);
        }
        closed = true;
        onStreamEnd(all.toByteArray());
    }
}
