/*
 * Checks both directions of the framing in one test. A subscribe request built by Log2 and framed
 * by buildMessage must come out as a JSON array whose first object carries the request name, id,
 * session, user and product list. A parsed reply must fill action, id, session, per-language
 * messages and data. Unknown request names and text that is not JSON are checked too.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.action.ActionType;
import app.lang.Language;
import app.log.Log2;
import app.session.SessionClient;

/** The futures channel's frames: a request as SessionClient frames it, a reply as ApiRequest reads it. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    @Test
    public void requestAndReplyFrames() throws Exception {
        SessionClient client = new SessionClient("Test");
        // These fields are set directly; buildMessage writes session as "session" and custodianId
        // as "userID", as asserted below.
        client.mode = 2;
        client.custodianId = "demo";
        client.session = "FF1";
        ArrayList<String> codes = new ArrayList<>();
        codes.add("HSIc1");
        ApiRequest request = Log2.buildSubscribeRequest(codes);
        // Set after the request is built, yet the frame carries 7, so buildMessage reads the id at
        // framing time.
        request.requestId = 7;
        JSONObject sent = new JSONArray(client.buildMessage(request)).getJSONObject(0);
        assertEquals("MarketPrice", sent.getString("request"));
        assertEquals(7, sent.getInt("requestID"));
        assertEquals("FF1", sent.getString("session"));
        assertEquals("demo", sent.getString("userID"));
        assertEquals("HSIc1", sent.getJSONArray("productList").getJSONObject(0).getString("productID"));

        // resultCode -16 is what makes isSuccess false below, and the messages object holds one
        // text per language key.
        ApiRequest reply = ApiRequest.parse("[{\"request\":\"NewOrder\",\"requestID\":7,\"session\":\"FF1\",\"resultCode\":-16,"
                + "\"messages\":{\"en\":\"Too far\",\"tc\":\"Far\"},\"data\":{\"productID\":\"HSIc1\"}}]").get(0);
        assertEquals(ActionType.NewOrder, reply.action);
        assertEquals(7, reply.requestId);
        assertEquals("FF1", reply.session);
        assertFalse(reply.isSuccess());
        assertEquals("Too far", reply.messages.get(Language.English));
        assertEquals("Far", reply.messages.get(Language.TraditionalChinese));
        assertEquals("HSIc1", reply.data.getString("productID"));

        // A single object, not wrapped in an array, still yields one entry, and an unknown request
        // name maps to ActionType.None.
        assertEquals(ActionType.None, ApiRequest.parse("{\"request\":\"Unknown\"}").get(0).action);
        // Text that is not JSON gives an empty list rather than an exception.
        assertTrue(ApiRequest.parse("not a frame").isEmpty());
    }
}
