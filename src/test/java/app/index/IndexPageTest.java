package app.index;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;

import app.event.Event;
import app.model2.Quote;
import app.store.QuoteCache;
import app.start.AppDriver;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.util.DisplayFormats;
import app.util.FormatType;
import stubs.Market;
import stubs.StandIn;

/** J22: the workspace index page lists the local indices with the stand-in's index levels, and the HSI industry ones. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexPageTest {

    @Test
    public void indexPageListsServedIndices() throws Exception {
        AppDriver app = AppDriver.startWorkspace();
        Market.Instrument hsi = StandIn.start().market.find(".HSI");
        ((BaseComponent) app.activity()).onDetailShown(AccountAction.None, new Event(OrderAction.IndexList, ChartMode.None));
        assertTrue(app.texts(), app.waitFor(() -> {
            String shown = app.texts();
            return shown.contains(hsi.name) && shown.contains(String.valueOf((long) hsi.last));
        }, 20000));
        // its AFE FF (the quote's fund flow) is filled
        assertTrue(app.texts(), app.waitFor(() -> {
            Quote q = QuoteCache.getInstance().getQuote(".HSI", false);
            return q != null && !Double.isNaN(q.fundFlow)
                    && app.texts().contains(DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, q.fundFlow, Integer.MIN_VALUE));
        }, 20000));
        // HSI Industry: the industry indices, under their own columns (no Last or Trade Date).
        app.tap("btn_HSIIndustry");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("HSI FINANCE") && !app.texts().contains("Trade Date"), 20000));
    }
}
