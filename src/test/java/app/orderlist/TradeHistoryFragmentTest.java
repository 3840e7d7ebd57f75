package app.orderlist;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.order.view.EquityTicketFragmentTest;
import app.start.AppDriver;
import app.types.AccountAction;

/** J39: the equity order history (P4) shows a filled order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class TradeHistoryFragmentTest {

    @Test
    public void aFilledBuyIsInTheHistory() {
        AppDriver app = EquityTicketFragmentTest.openTicket("700.HK");
        EquityTicketFragmentTest.buy(app, "450.00", "100");
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.EquityTradeHist, null);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("450.00") && app.texts().contains("Status Completed")
                && app.texts().contains("TENCENT"), 15_000));
    }
}
