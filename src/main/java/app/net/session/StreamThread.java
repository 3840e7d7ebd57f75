package app.net.session;

import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.fix.FixMessage;
import app.fix.MessageType;
import app.log.Log2;
import ta.TicketListener;

/**
 * Consumes the frames of the trade stream: each frame is a reply in the decryptStream layout
 * holding one FIX message, which goes to the listener as a message without a request (seq
 * Integer.MIN_VALUE). The first frame of a stream marks it connected (listener result 4); a
 * Disconnect push is reported as its result code.
 */
public final class StreamThread extends Thread {
    public volatile boolean stopped;
    private final LoginClient client;
    private final long streamRequestId;
    private final LinkedBlockingQueue frames;

    public StreamThread(LoginClient client, long streamRequestId, LinkedBlockingQueue frames) {
        super("G2StreamThread");
        this.client = client;
        this.streamRequestId = streamRequestId;
        this.frames = frames;
    }

    @Override
    public void run() {
        while (!stopped) {
            byte[] frame;
            try {
                frame = (byte[]) frames.poll(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            if (frame == null || stopped) {
                continue;
            }
            if (client.streamRequestId != streamRequestId) {
                return;
            }
            client.lastActivity = new Date();
            if (client.streamState == 3) {
                client.streamState = 4;
                if (client.listener != null) {
                    client.listener.onResult(4, null);
                }
            }
            byte[] plain = client.decryptStream(frame);
            FixMessage msg = Log2.extractMessage(plain);
            if (msg == null) {
                continue;
            }
            if (msg.messageType != MessageType.HeartBeat) {
                Log2.logf("c", "respStream: %s >>> %s", msg.messageType,
                        TicketListener.normalize(new String(plain, java.nio.charset.Charset.forName("UTF-8"))));
            }
            if (client.listener == null || client.loginState != 4) {
                continue;
            }
            if (msg.messageType == MessageType.Disconnect) {
                client.listener.onResult(LoginClient.toResultCode(msg), msg);
            }
            client.listener.onMessage(Integer.MIN_VALUE, msg);
        }
    }
}
