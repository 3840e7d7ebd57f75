package app.order.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.milavan.TableFragmentTest;
import app.orderbook.OrderBookFragment;
import app.start.AppDriver;
import app.ticket.OrderTicketFragmentTest;
import app.types.QuoteField;

/** J39: the workspace order history lists a filled buy in its table; its detail button shows the order and its execution. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class HistOrderBookFragmentTest {

    @Test
    public void aFilledBuysDetailsShowItsExecution() {
        AppDriver app = TableFragmentTest.openPage(OrderBookFragment.class);
        OrderTicketFragmentTest.buy(app, "450", "100");
        HistOrderBookFragment page = TableFragmentTest.page(app, HistOrderBookFragment.class);
        // The Query button lists the day's order as a row of the table, its side, its Detail and Retype buttons and its status from the server.
        app.tap("btn_Query");
        assertTrue(app.texts(), app.waitFor(() -> page.visibleOrders.size() == 1 && app.texts().contains("Buy\nDetail\n700\nRetype\nDEMO01\n450.00\n100\n100\n"), 15_000));
        page.onCellClick(null, 0, QuoteField.BtnDetail);
        assertTrue(app.texts(), app.waitFor(() -> page.orderDetailsView.tableAdapter != null
                && page.orderDetailsView.tableAdapter.items.size() == 1 && app.texts().contains("TENCENT\nBuy\n450.00\n100\nStatus Completed\nOrder Exec"), 15_000));
    }
}
