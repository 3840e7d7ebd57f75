package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.DataSession;
import app.event.Event;
import app.data.OrderQueueEntry;
import app.model.QuoteData;
import app.model2.Quote;
import app.resources.AppBaseDelegate;
import app.store.ConfigStore;
import app.store.QuoteCache;
import app.store.TradeState;
import app.text.ChineseConverter;
import app.text.StringUtils;
import app.types.ConnStatus;
import app.types.QuoteField;
import stubs.StandIn;

/**
 * Info-server records as the quote jobs rest on them: their decoding into the quote cache, and
 * the quote subscription of the app's connection controller.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoRecordTest {

    private static boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return true;
    }

    private static void receive(String json) throws Exception {
        DataSession.getInstance().configQueue.add(ConfigStore.fromJson(new JSONObject(json)));
    }

    @Test
    public void snapshotCompletesRequestAndUpdatesAndListsApply() throws Exception {
        Event request = new Event();
        request.addCode("9999.HK");
        request.requestTime = StringUtils.now();
        TradeState.getInstance().putOrderBook(4711, request);
        receive("{\"type\":14,\"senderId\":4711,\"symbol\":\"9999.HK\",\"nodeType\":1,"
                + "\"values\":{\"401\":\"TEST CO\",\"305\":\"10\",\"303\":\"10.5\",\"310\":\"10.4\",\"309\":\"10.6\",\"1371\":\"1000:2\"}}");
        assertTrue(waitFor(() -> TradeState.getInstance().getOrderBook(4711) == null, 5000));
        Quote quote = QuoteCache.getInstance().getQuote("9999.HK", false);
        assertEquals(10.5, quote.nominal, 1e-9);
        assertEquals(0.5, quote.netChange, 1e-9);
        assertEquals(10.4, quote.bestBid, 1e-9);
        assertEquals(10.6, quote.bestAsk, 1e-9);
        // Each depth level is a row of the order queues (OrderQueueView shows bidQueue and askQueue).
        OrderQueueEntry level = (OrderQueueEntry) quote.bidQueue.get(0);
        assertEquals(10.4, level.price, 1e-9);
        assertEquals(1000, level.volume);
        assertEquals(2, level.qty);

        // A pushed update (type 12) carries only what changed.
        receive("{\"type\":12,\"symbol\":\"9999.HK\",\"nodeType\":1,\"values\":{\"303\":\"11\"}}");
        assertTrue(waitFor(() -> quote.nominal == 11 && quote.netChange == 1, 5000));

        // A list's codes ("total:offset|codes") become its RIC list; as the app's pages do, the list
        // is read once the quote tells its listeners of the RicList change.
        Quote list = QuoteCache.getInstance().getQuote("M#TEST", true);
        AtomicBoolean told = new AtomicBoolean();
        list.addListener((source, field) -> told.set(true), QuoteField.RicList);
        receive("{\"type\":12,\"symbol\":\"M#TEST\",\"nodeType\":1,\"values\":{\"1385\":\"2:0|9999.HK,9998.HK\"}}");
        assertTrue(waitFor(told::get, 5000));
        assertEquals(Arrays.asList("9999.HK", "9998.HK"), list.ricList);
    }

    @Test
    public void namelessGreyCodesAndNoonSessionsApply() throws Exception {
        // A grey-market entry whose code comes without a name still gives its page that code.
        receive("{\"type\":12,\"symbol\":\"888800.HK\",\"nodeType\":1,\"values\":{\"451\":\"77=2889 2889 01/01/2030\"}}");
        assertTrue(waitFor(() -> "2889".equals(QuoteCache.getInstance().getItem(77).stockCode), 5000));
        // A session that starts at 12:30 starts at noon, not half past midnight.
        receive("{\"type\":12,\"symbol\":\"9999.HK\",\"nodeType\":1,\"values\":{\"2100\":\"1,1230,B\"}}");
        Quote quote = QuoteCache.getInstance().getQuote("9999.HK", true);
        assertTrue(waitFor(() -> !quote.items.isEmpty(), 5000));
        assertEquals("12:30", ChineseConverter.formatDate(TradeState.getInstance().maxRetryCount, "HH:mm",
                ((QuoteData) quote.items.get(0)).time));
    }

    @Test
    public void subscriptionStreamsUntilReleased() throws Exception {
        StandIn.start();
        TradeState state = TradeState.getInstance();
        assertTrue(waitFor(() -> state.infoConnStatus == ConnStatus.Connected, 20000));
        // The login grants the realtime package and the key of the web data requests.
        assertEquals(448, state.packageCode);
        assertTrue(waitFor(() -> state.getSessionToken() != null, 5000));

        SessionListener controller = ((AppBaseDelegate) AppBaseDelegate.appContext).mainController;
        // A connect that replaces one still under way ends logged in.
        controller.connectInfo();
        controller.connectInfo();
        assertTrue(waitFor(() -> controller.infoConnection.stateCode == 1, 10000));
        Event request = new Event();
        request.requestType = 5;
        request.addCode("5.HK");
        controller.onItemSelected(null, request);
        assertTrue(waitFor(() -> {
            Quote quote = QuoteCache.getInstance().getQuote("5.HK", false);
            return quote != null && !Double.isNaN(quote.nominal);
        }, 10000));
        Quote quote = QuoteCache.getInstance().getQuote("5.HK", false);
        long volume = quote.volume;
        assertTrue(waitFor(() -> quote.volume != volume, 10000));

        Event release = new Event();
        release.requestType = 5;
        release.addCode("5.HK");
        controller.onItemUpdated(release);
        // Once the release has reached the server, the volume stays as it is (3 s with no change).
        long[] last = {quote.volume, System.currentTimeMillis()};
        assertTrue(waitFor(() -> {
            if (quote.volume != last[0]) {
                last[0] = quote.volume;
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] > 3000;
        }, 20000));
        assertNotNull(state.getSessionToken());
    }
}
