/*
 * Places a buy of 100 at 300.00 from the ticket and waits until it is queued. It then opens the
 * order's actions from the order book and cancels it through the confirm screen, and the order
 * book must then show the status Cancelled.
 */
package app.cancelorder;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.equity.login.EquityLoginTest;
import app.order.view.EquityTicketFragmentTest;
import app.start.AppDriver;

/** J36: the phone cancel (P52), opened from an order's actions in the ticket's order book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CancelOrderFragmentTest {

    @Test
    public void aCancelledOrderShowsCancelledInTheOrderBook() {
        AppDriver app = EquityTicketFragmentTest.openTicket("700.HK");
        EquityTicketFragmentTest.buy(app, "300.00", "100");
        assertTrue(app.texts(), EquityTicketFragmentTest.queued(app));
        EquityTicketFragmentTest.tapOrder(app, "300.00");
        assertTrue(EquityLoginTest.tapText(app, "Cancel Order"));
        // The confirm button exists only once the cancel screen is up, so it is awaited before
        // being tapped.
        assertTrue(app.texts(), app.waitFor(() -> app.find("btn_Confirm") != null, 10_000));

        app.tap("btn_Confirm");
        // The status changes some time after the confirm, so the texts are polled for up to 15 s.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Status Cancelled"), 15_000));
    }
}
