package app.quote.tlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;

import app.event.Event;
import app.model.QuoteData;
import app.start.AppDriver;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.Market;
import app.types.OrderAction;
import app.util.DisplayFormats;
import app.util.FormatType;
import stubs.StandIn;

/** J19: the workspace trade log page loads the day's trades of the code typed in, as the stand-in made them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeLogPageTest {

    @Test
    public void tradeLogPageLoadsServedTrades() throws Exception {
        AppDriver app = AppDriver.startWorkspace();
        stubs.Market.Instrument tencent = StandIn.start().market.find("700.HK");
        BaseComponent root = (BaseComponent) app.activity();
        root.onDetailShown(AccountAction.None, new Event(OrderAction.TLog, ChartMode.None));
        app.pump(1000);
        TLogFragment page = (TLogFragment) root.overlayPage;
        page.onStockGo("700", Market.None);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("TENCENT")
                && page.stock != null && page.stock.records.size() > 1, 20000));
        // Each loaded trade is the stand-in's trade of that sequence number.
        QuoteData last = page.stock.records.get(page.stock.maxIndex);
        assertEquals(tencent.trades.get(last.seqNo - 1)[1], last.price, 1e-9);
        assertEquals((long) tencent.trades.get(last.seqNo - 1)[2], last.volume);
        // The table lists every loaded trade, newest first, not one row.
        assertTrue(app.waitFor(() -> page.tlogTable.adapter.getCount() == page.stock.records.size(), 5000));
        // Its rows are on the 320x470 screen, not in a list 0 px high.
        assertTrue(app.waitFor(() -> page.tlogTable.views.listView.getChildCount() > 0
                && page.tlogTable.views.listView.getChildAt(0).getGlobalVisibleRect(new Rect()), 5000));
        // The first column, Time, shows each trade's time.
        QuoteData newest = (QuoteData) page.tlogTable.adapter.getItem(0);
        ViewGroup row = (ViewGroup) page.tlogTable.adapter.getView(0, null, page.tlogTable);
        assertEquals(DisplayFormats.formatDateField(FormatType.HrMin, newest.time), ((TextView) row.getChildAt(0)).getText().toString());
    }
}
