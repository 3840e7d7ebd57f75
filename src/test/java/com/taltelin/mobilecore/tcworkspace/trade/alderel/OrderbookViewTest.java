/*
 * Places two buys for 700.HK through the EquityTicketFragmentTest helpers and then opens each
 * order's row menu. The 300.00 order should stay working and the 450.00 order should fill. Whether
 * Amend and Cancel are offered is judged only from the texts on screen.
 */
package com.taltelin.mobilecore.tcworkspace.trade.alderel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.order.view.EquityTicketFragmentTest;
import app.start.AppDriver;

/** J37: the ticket's order book and the actions a row offers (AlertDialogs.showOrderMenu). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class OrderbookViewTest {

    @Test
    public void aWorkingOrderOffersAmendAndCancelAndAFilledOneOnlyItsDetails() {
        AppDriver app = EquityTicketFragmentTest.openTicket("700.HK");
        EquityTicketFragmentTest.buy(app, "300.00", "100");
        // A buy above the market fills at once, at the market's last price.
        EquityTicketFragmentTest.buy(app, "450.00", "100");
        // Waits until the second buy shows as completed, so that its menu below is opened for a
        // filled order.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Status Completed"), 15_000));

        EquityTicketFragmentTest.tapOrder(app, "300.00");
        // The screen text is captured once, and all three entries are checked against the same
        // snapshot.
        String working = app.texts();
        assertTrue(working, working.contains("Order Details") && working.contains("Amend Order") && working.contains("Cancel Order"));
        // Closes the first order's menu before the next row is tapped.
        app.back();
        EquityTicketFragmentTest.tapOrder(app, "450.00");
        String filled = app.texts();
        assertTrue(filled, filled.contains("Order Details"));
        assertFalse(filled, filled.contains("Amend Order") || filled.contains("Cancel Order"));
    }
}
