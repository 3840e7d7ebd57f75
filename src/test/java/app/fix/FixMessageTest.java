package app.fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.log.Log2;
import app.net.session.LoginClient;
import ta.TicketListener;

/** The trade messages' text: groups written by TicketListener and read back by Log2. */
@RunWith(RobolectricTestRunner.class)
public class FixMessageTest {

    private static FixFieldStore store(Object... pairs) {
        FixFieldStore store = new FixFieldStore();
        for (int i = 0; i < pairs.length; i += 2) {
            store.putString((FieldId) pairs[i], (String) pairs[i + 1]);
        }
        return store;
    }

    private static FixMessage read(String code, SessionQueue... groups) {
        StringBuilder text = new StringBuilder("8=FIX.4.3\u000135=" + code + "\u0001142=IH\u000110=000\u0001");
        for (SessionQueue group : groups) {
            text.append(TicketListener.serialize(group, 0));
        }
        return Log2.extractMessage(text.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void groupsAndTheirStoresComeBackAsWritten() {
        SessionQueue main = new SessionQueue(GroupType.DEFAULT);
        main.enqueue(store(FieldId.RETURN_STATUS, "F", FieldId.RETURN_ERROR_CODE, "ORE103",
                FieldId.RETURN_ERROR_MSG, "Insufficient buying power"), false);
        SessionQueue orders = new SessionQueue(GroupType.ORDER);
        orders.enqueue(store(FieldId.REF_SEQ_NUM, "1", FieldId.PRICE, "380.200"), false);
        orders.enqueue(store(FieldId.REF_SEQ_NUM, "2", FieldId.PRICE, ""), false);

        FixMessage msg = read("UO1", main, orders);
        assertEquals(MessageType.NewOrder, msg.messageType);
        assertFalse(msg.complete);
        assertEquals("ORE103", msg.message);
        assertEquals("Insufficient buying power", msg.reason);
        // A business refusal is no session failure: the reply reaches its screen.
        assertEquals(1, LoginClient.toResultCode(msg));
        SessionQueue read = msg.findGroup(GroupType.ORDER);
        assertEquals(2, read.queue.size());
        assertEquals(380.2, read.queue.get(0).getDouble(FieldId.PRICE), 1e-9);
        assertEquals("2", read.queue.get(1).getString(FieldId.REF_SEQ_NUM));
        assertTrue(read.queue.get(1).containsField(FieldId.PRICE));

        // A push carries no status and counts as complete; a code shared by two types reads as
        // Unknown, and an expired session is reported as such.
        assertTrue(read("SU03", orders).complete);
        assertEquals(MessageType.Unknown, read("UQ243", main).messageType);
        main.peek().putString(FieldId.RETURN_ERROR_CODE, "SEE505");
        assertEquals(8, LoginClient.toResultCode(read("UO1", main)));
    }

    @Test
    public void lastRecordWithoutSeparatorIsReadWhole() {
        ArrayList<FixEntry> types = FixMessage.parseMessages(
                "04~Limit Order~限價盤^01~At-auction Order~競價盤".getBytes(StandardCharsets.UTF_8));
        assertEquals(2, types.size());
        assertEquals("01", types.get(1).code);
        assertEquals("競價盤", types.get(1).chineseName);
    }
}
