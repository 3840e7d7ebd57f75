package app.velnotor;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;

import app.base2.WorkspaceFragment;
import app.event.Event;
import app.model2.Quote;
import app.start.AppDriver;
import app.store.QuoteCache;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import stubs.Market;
import stubs.StandIn;

/**
 * J23: the index constituents page shows the served day of its index and subscribes the index's
 * constituents, whose quotes then arrive, its rows on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp")
public class IndexConstituentsTest {

    @Test
    public void constituentsPageShowsIndexAndItsStocks() throws Exception {
        AppDriver app = AppDriver.startWorkspace();
        Market.Instrument hsi = StandIn.start().market.find(".HSI");
        ((BaseComponent) app.activity()).onDetailShown(AccountAction.None, new Event(OrderAction.VelnoTor, ChartMode.None));
        // The page's own texts: the info bar above the pages shows the .HSI's level too.
        WorkspaceFragment page = ((BaseComponent) app.activity()).overlayPage;
        assertTrue(app.texts(), app.waitFor(() -> {
            String shown = page.getView() != null ? AppDriver.texts(page.getView()) : "";
            // the index's category (its group's title in the info config) stands before its code
            return shown.contains("Indices\n.HSI") && shown.contains(String.valueOf((long) hsi.high))
                    && shown.contains(String.valueOf((long) hsi.low)) && shown.contains(String.valueOf((long) hsi.last));
        }, 20000));
        ListView list = ((VelnoTorFragment) ((BaseComponent) app.activity()).overlayPage).tableView.views.listView;
        assertTrue(app.waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1).getGlobalVisibleRect(new Rect()), 10000));
        assertTrue(app.waitFor(() -> {
            Quote stock = QuoteCache.getInstance().getQuote("700.HK", false);
            return stock != null && !Double.isNaN(stock.nominal);
        }, 10000));
    }
}
