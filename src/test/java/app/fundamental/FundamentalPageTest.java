package app.fundamental;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;

import app.event.Event;
import app.section.SectionData;
import app.start.AppDriver;
import app.store.QuoteCache;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.FundamentalSection;
import app.types.Market;
import app.types.OrderAction;
import stubs.StandIn;

/**
 * J20: the workspace fundamentals page shows the company summary that the fundamentals reply
 * carries (one entry a group, id "code|section|group", a title line then "|"-split rows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FundamentalPageTest {

    @Test
    public void companySummaryShowsServedFigures() throws Exception {
        AppDriver app = AppDriver.startWorkspace();
        double prevClose = StandIn.start().market.find("700.HK").prevClose;
        BaseComponent root = (BaseComponent) app.activity();
        root.onDetailShown(AccountAction.None, new Event(OrderAction.Fundamental, ChartMode.None));
        // Gives the detail event time to place the page in overlayPage before the cast below.
        app.pump(1000);
        FundamentalView page = (FundamentalView) root.overlayPage;
        page.onStockGo("700.HK", Market.None);
        assertTrue(app.texts(), app.waitFor(() -> {
            // Keyed by the page's pendingCode, so it reads the code the page stored rather than
            // the literal passed in.
            SectionData basic = QuoteCache.getInstance().loadSection(page.pendingCode, FundamentalSection.CompanySummary, "GrpBasic");
            // The emptiness check comes first so column(1).get(0) is never read on an empty group.
            return !basic.rows.isEmpty() && app.texts().contains(basic.column(1).get(0))
                    && app.texts().contains(String.valueOf(prevClose));
        }, 20000));
    }
}
