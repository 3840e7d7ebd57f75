/*
 * Reads a byte stream as a sequence of frames, each a big-endian int length from DataInputStream
 * followed by the payload, and adds each complete payload to the frames queue. readChunk blocks,
 * reading frame after frame, and returns null on every path. Results therefore flow only through
 * the queue and the callback, which gets a keep-alive per frame and failure codes 600, 601 or 602.
 * reset must run before reading because it creates the queue.
 */
package app.net.session;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.util.concurrent.LinkedBlockingQueue;

import app.log.Log2;

import app.stream.StreamReader;

// Reads frames prefixed with a 4-byte length and queues their payloads.

public final class LengthPrefixedReader extends StreamReader {
    /**
     * Caps each read so a large announced length is fetched in pieces. For example, 20000 bytes
     * are read as 8192, 8192 and 3616.
     */
    private static final int READ_BUFFER_SIZE = 8192;

    /**
     * ended stops the read loop. hasData records that at least one complete frame arrived since
     * the last reset or stream end.
     */
    public boolean ended, hasData;
    public LinkedBlockingQueue frames;

    /**
     * Drops queued frames, then reports 601 if a frame had arrived or 600 if none, unless ended is
     * set. Both flags are cleared afterward for the next stream.
     */
    @Override
    public final void onStreamEnd(byte[] bArr) {
        Log2.debug("e", "STREAM_END");
        if (this.frames != null && this.frames.size() > 0) {
            this.frames.clear();
        }
        if (!this.ended && this.callback != null) {
            this.callback.onFailure(this.hasData ? 601 : 600, Thread.currentThread().getId(), "STREAM_END");
        }
        this.ended = false;
        this.hasData = false;
    }

    public LengthPrefixedReader(int i, boolean z) {
        super(i, z);
    }

    /**
     * Creates a fresh queue. Until this runs, frames is null and adding a complete frame would
     * throw.
     */
    @Override
    public final void reset() {
        super.reset();
        this.ended = false;
        this.hasData = false;
        this.frames = new LinkedBlockingQueue();
    }

    @Override
    public final byte[] readChunk(FilterInputStream filterInputStream) {
        // z turns false when the stream ends inside a payload, which ends the loop.
        boolean z = true;
        DataInputStream dataInputStream = new DataInputStream(filterInputStream);
        while (!this.ended && z) {
            int readInt;
            try {
                // Any exception here, including EOFException at a clean end of stream, returns
                // null at once without calling the callback.
                readInt = dataInputStream.readInt();
            } catch (Exception e3) {
                e3.printStackTrace();
                return null;
            }
            if (readInt > 0) {
                // The payload grows with the bytes actually received rather than the announced length.
                ByteArrayOutputStream payload = new ByteArrayOutputStream(Math.min(readInt, READ_BUFFER_SIZE));
                byte[] buffer = new byte[Math.min(readInt, READ_BUFFER_SIZE)];
                int i = 0;
                while (i < readInt) {
                    int i2 = -1;
                    try {
                        i2 = filterInputStream.read(buffer, 0, Math.min(buffer.length, readInt - i));
                    } catch (EOFException e) {
                        // treated as end of stream below
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return null;
                    }
                    // At end of stream mid-payload, the partial frame is not queued.
                    if (i2 == -1) {
                        z = false;
                        break;
                    }
                    payload.write(buffer, 0, i2);
                    i += i2;
                }
                if (i == readInt) {
                    if (!this.hasData) {
                        this.hasData = true;
                    }
                    this.frames.add(payload.toByteArray());
                    if (this.callback != null) {
                        this.callback.onKeepAlive(Thread.currentThread().getId());
                    }
                }
            } else {
                // A zero or negative length reports 602 and stops reading.
                if (this.callback != null) {
                    this.callback.onFailure(602, Thread.currentThread().getId(), "INVALID_LEN");
                }
                return null;
            }
        }
        return null;
    }
}
