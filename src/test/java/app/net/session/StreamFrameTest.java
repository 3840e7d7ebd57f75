package app.net.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ta.TicketListener;
import u6.ResponseCallback;

/** The trade stream: 4-byte length-prefixed frames, each a reply in the session cipher. */
@RunWith(RobolectricTestRunner.class)
public class StreamFrameTest {
    private int failure;

    @Test
    public void framesAreSplitAndOpenedOnlyUnderTheSessionSecret() throws IOException {
        byte[] plain = "8=FIX.4.3\u000135=SU99\u000110=000\u0001".getBytes(StandardCharsets.UTF_8);
        byte[] salt = {1, 2, 3, 4, 5, 6, 7, 8};
        byte[] block = TicketListener.encrypt(plain, "KEY1demo", salt, 1000);
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(payload);
        out.writeBoolean(true);
        out.writeInt(plain.length);
        out.write(salt);
        out.writeInt(block.length);
        out.write(block);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        out = new DataOutputStream(stream);
        for (int i = 0; i < 2; i++) {
            out.writeInt(payload.size());
            out.write(payload.toByteArray());
        }
        out.writeInt(0);

        LengthPrefixedReader reader = new LengthPrefixedReader(30, true);
        reader.prepare();
        reader.callback = new ResponseCallback() {
            @Override
            public void onKeepAlive(long id) {
            }

            @Override
            public void onSuccess(long id, byte[] body) {
            }

            @Override
            public void onFailure(int status, long id, String error) {
                failure = status;
            }
        };
        reader.readChunk(new BufferedInputStream(new ByteArrayInputStream(stream.toByteArray())));
        assertEquals(2, reader.frames.size());
        assertEquals(602, failure);

        LoginClient client = new LoginClient(2);
        client.sessionSecret = "KEY1demo";
        assertArrayEquals(plain, client.decryptStream((byte[]) reader.frames.poll()));
        client.sessionSecret = "KEY2demo";
        assertNull(client.decryptStream((byte[]) reader.frames.poll()));
    }
}
