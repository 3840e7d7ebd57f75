package com.taltelin.mobilecore.tcworkspace.trade.equityticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.order.view.EquityTicketFragmentTest;
import app.start.AppDriver;
import app.store.TradeState;

/** The equity ticket's input rules: prices on the spread table, quantities in lots. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class UCTicketEquityInputViewTest {

    @Test
    public void inputSnapsToTheSpreadAndLotAndAnOddLotIsRefusedWithTheServersMessage() {
        AppDriver app = EquityTicketFragmentTest.openTicket("700.HK");
        UCTicketEquityInputView input = EquityTicketFragmentTest.ticket(app).ticketView;
        TradeState.getInstance().confirmOrders = true;
        EquityTicketFragmentTest.enter(app, "300.03", "250");
        assertEquals(300.0, input.price1Value, 1e-9);
        assertEquals(200, input.qtyValue);

        // Below one lot the quantity is kept as typed; the server refuses it at the confirmation.
        EquityTicketFragmentTest.enter(app, "300.00", "50");
        assertEquals(50, input.qtyValue);
        app.tap("btn_Buy");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("whole number of lots"), 15_000));
    }
}
