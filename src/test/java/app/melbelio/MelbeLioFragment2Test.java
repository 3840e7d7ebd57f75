package app.melbelio;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.customctrl.CustEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.milavan.TableFragmentTest;
import app.model2.Order2;
import app.orderbook.OrderBookFragment;
import app.orderbook.OrderPanel;
import app.start.AppDriver;
import app.ticket.OrderTicketFragmentTest;

/** J35: the workspace amend, opened from an order book row; its own class, as a phone test in the same sandbox leaves the workspace's statics behind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class MelbeLioFragment2Test {

    @Test
    public void aPriceAndQtyTypedOnThePadReachTheOrder() {
        AppDriver app = TableFragmentTest.openPage(OrderBookFragment.class);
        OrderTicketFragmentTest.buy(app, "300", "200");
        OrderBookFragment page = TableFragmentTest.page(app, OrderBookFragment.class);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Status Queued"), 15_000));
        ((OrderPanel) page.tableView.config.listView.getChildAt(1).getTag()).rowViews.backButton.performClick();
        assertTrue(app.texts(), app.waitFor(() -> app.find("txt_Qty") != null, 10_000));

        for (String[] field : new String[][] {{"txt_Price", "301="}, {"txt_Qty", "300="}}) {
            ((CustEditText) app.find(field[0])).getEditText().requestFocus();
            for (char key : field[1].toCharArray()) {
                app.tap("btn_keypad_" + (key == '0' ? "Zero" : key == '=' ? "Confirm" : String.valueOf(key)));
            }
        }
        app.tap("btn_Confirm");
        Order2 order = (Order2) page.adapter.getItem(0);
        // The amend popover closes on the reply, and the row shows the new quantity, none executed and 300 outstanding.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("700\n301.00\n300\n0\n300\n") && order.quantity == 300
                && !page.popover.isAdded(), 15_000));
    }
}
