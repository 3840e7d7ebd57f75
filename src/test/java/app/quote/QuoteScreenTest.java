package app.quote;

import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import androidx.viewpager2.widget.ViewPager2;

import app.event.Event;
import app.start.AppDriver;
import app.types.AccountAction;
import stubs.Market;
import stubs.StandIn;

/** J16: the phone quote screen (P28) shows the stand-in's quote, its detail page the live price and spread and its value grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteScreenTest {

    @Test
    public void quoteScreenShowsServedPrices() throws Exception {
        AppDriver app = AppDriver.start();
        Market.Instrument tencent = StandIn.start().market.find("700.HK");
        Event event = new Event();
        event.payload = "700.HK";
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.QuoteL1, event);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("TENCENT") && app.find("view_CompContent") != null, 20000));
        // The detail page: last price and the best bid and ask, as the stand-in moves them.
        ((ViewPager2) app.find("view_CompContent")).setCurrentItem(1, false);
        assertTrue(app.texts(), app.waitFor(() -> {
            String shown = app.texts();
            return shown.contains(price(tencent.last)) && shown.contains(price(tencent.bid())) && shown.contains(price(tencent.ask()));
        }, 20000));
        // Its order queues: the bid queue's rows (OrderQueueView.updateLayout's row count) show the depth, the best bid first.
        assertTrue(app.texts(), app.waitFor(() -> AppDriver.texts(app.find("view_OrderBidQ")).startsWith(price(tencent.bid())), 20000));
        // Its value grid: the lot size and the per-share data served with the snapshot, before the grid was bound.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Lot Size\n100\n") && app.texts().contains("EPS\n20.20\n"), 20000));
    }

    static String price(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
