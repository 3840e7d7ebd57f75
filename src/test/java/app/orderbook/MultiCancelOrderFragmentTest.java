package app.orderbook;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.milavan.TableFragmentTest;
import app.start.AppDriver;
import app.ticket.OrderTicketFragmentTest;

/** J36: the workspace multi-cancel; its own class, as a phone test in the same sandbox leaves the workspace's statics behind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class MultiCancelOrderFragmentTest {

    @Test
    public void selectAllThenCancelCancelsBothOrders() {
        AppDriver app = TableFragmentTest.openPage(OrderBookFragment.class);
        OrderTicketFragmentTest.buy(app, "300", "200");
        OrderTicketFragmentTest.buy(app, "299", "100");
        TableFragmentTest.page(app, OrderBookFragment.class);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().split("Status Queued", -1).length == 3, 15_000));
        app.tap("btn_Edit");
        app.tap("btn_SelectAll");
        app.tap("btn_Cancel");
        // The popup lists both orders, each with its client.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().split("DEMO01", -1).length == 3, 10_000));

        app.tap("btn_Confirm");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().split("Status Cancelled", -1).length == 5, 15_000));
    }
}
