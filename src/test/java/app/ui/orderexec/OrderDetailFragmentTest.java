/*
 * Drives a phone-sized app through a full buy of 700.HK at 450.00 for 100 shares, waits for that
 * order to show as completed, then opens its detail page from the order's actions in the ticket's
 * order book and checks the fields shown there along with its single execution row.
 */
package app.ui.orderexec;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.equity.login.EquityLoginTest;
import app.order.view.EquityTicketFragmentTest;
import app.resources.ViewIds;
import app.start.AppDriver;

/** J38: the phone order detail (P63), opened from an order's actions in the ticket's order book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class OrderDetailFragmentTest {

    @Test
    public void aFilledOrdersDetailShowsItsFieldsAndItsExecution() {
        AppDriver app = EquityTicketFragmentTest.openTicket("700.HK");
        EquityTicketFragmentTest.buy(app, "450.00", "100");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Status Completed"), 15_000));
        // The order is picked out by its price text in the order book, which opens its actions.
        EquityTicketFragmentTest.tapOrder(app, "450.00");
        assertTrue(EquityLoginTest.tapText(app, "Order Details"));
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Status Completed") && app.texts().contains("450.00")
                && app.texts().contains("Buy") && app.texts().contains("TENCENT"), 15_000));
        OrderDetailFragment detail = (OrderDetailFragment) ((RootTCViewCtrl) app.activity()).getSupportFragmentManager()
                .findFragmentById(ViewIds.frame_Main);
        // The detail page is the fragment in the main frame; exactly one execution row is expected
        // for this completed order, and the Exec Price label must be drawn.
        assertTrue(app.texts(), app.waitFor(() -> detail.detailListener.rows.size() == 1 && app.texts().contains("Exec Price"), 10_000));
    }
}
