package app.quote;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import app.event.Event;
import app.model2.Quote;
import app.start.AppDriver;
import app.store.QuoteCache;
import app.store.TradeState;
import app.types.AccountAction;
import app.types.ConnStatus;
import stubs.Market;
import stubs.StandIn;

/**
 * J14: the info server drops the connection; when the network is back the app's connection check
 * reconnects it, and a quote asked for then gets the stand-in's price pushes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteReconnectTest {

    @Test
    public void infoServerIsReconnectedAfterADrop() throws Exception {
        AppDriver app = AppDriver.start();
        StandIn standIn = StandIn.start();
        TradeState state = TradeState.getInstance();
        assertTrue(app.waitFor(() -> state.infoConnStatus == ConnStatus.Connected, 20000));
        standIn.dropInfoConnections();
        assertTrue(app.waitFor(() -> state.infoConnStatus != ConnStatus.Connected, 10000));
        // The device's network goes and comes back (AppBaseDelegate's network callback).
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(null);
            callback.onAvailable(null);
        }
        assertTrue(app.waitFor(() -> state.infoConnStatus == ConnStatus.Connected, 10000));

        Market.Instrument tencent = standIn.market.find("700.HK");
        Event event = new Event();
        event.payload = "700.HK";
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.QuoteL1, event);
        // The quote page's own quote, under the code it asked for ("/0700.HK" is the home list's, given up as the home pauses).
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("TENCENT") && QuoteCache.getInstance().getQuote("700.HK", false) != null, 20000));
        Quote quote = QuoteCache.getInstance().getQuote("700.HK", false);
        long asked = tencent.volume;
        // Pushes of the trades made after the quote came: its volume follows the market's.
        assertTrue(app.texts(), app.waitFor(() -> quote.volume > asked && quote.volume == tencent.volume
                && app.texts().contains(QuoteScreenTest.price(tencent.last)), 20000));
    }
}
