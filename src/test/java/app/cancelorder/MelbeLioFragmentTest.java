package app.cancelorder;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.equity.login.EquityLoginTest;
import app.order.view.EquityTicketFragmentTest;
import app.start.AppDriver;

/** J35: the phone amend (P50), opened from an order's actions in the ticket's order book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MelbeLioFragmentTest {

    @Test
    public void anAmendedPriceReachesTheOrderBook() {
        AppDriver app = EquityTicketFragmentTest.openTicket("700.HK");
        EquityTicketFragmentTest.buy(app, "300.00", "200");
        assertTrue(app.texts(), EquityTicketFragmentTest.queued(app));
        EquityTicketFragmentTest.tapOrder(app, "300.00");
        assertTrue(EquityLoginTest.tapText(app, "Amend Order"));
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Amend Order"), 10_000));

        app.tap("btn_Price1");
        app.type("textview1", "301.00");
        // The pad's Next moves on from the price to the quantity, as the ticket's does.
        app.tap("btn_Next");
        assertTrue(app.texts(), app.find("textview1") != null && "200".equals(((TextView) app.find("textview1")).getText().toString()));
        app.tap("btn_Confirm");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("301.00") && app.texts().contains("Orderbook"), 15_000));
        assertTrue(app.texts(), EquityTicketFragmentTest.ticket(app).orderbookView.rows.size() == 1);
    }
}
