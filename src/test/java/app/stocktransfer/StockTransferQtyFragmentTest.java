package app.stocktransfer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.evnotra.EvnoTraFragmentTest;
import app.milavan.TableFragmentTest;
import app.portfolio2.StockHoldingFragment;
import app.start.AppDriver;
import base.BaseComponent;

/**
 * J48: a holding's transfer button (shown when the server enables transfers) opens the transfer of
 * that holding, with the transfer type, the user's other account as payee and the quantity the
 * server allows to move; a confirmed transfer moves the quantity out of the holding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class StockTransferQtyFragmentTest {

    @Test
    public void aHoldingsTransferButtonOpensItsTransfer() {
        AppDriver app = TableFragmentTest.openPage(StockHoldingFragment.class);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("1,000"), 15_000));
        BaseComponent root = (BaseComponent) app.activity();
        StockHoldingFragment page = null;
        for (Object p : root.pages) {
            page = p instanceof StockHoldingFragment ? (StockHoldingFragment) p : page;
        }
        ImageButton transfer = EvnoTraFragmentTest.firstButton(page.tableView.views.listView.getChildAt(1));
        assertNotNull(transfer);
        transfer.performClick();
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("From\nDEMO01\nTo\nDEMO02\nType\nCCASS\nMax Qty\n1,000"), 10_000));
        page.transferFragment.qtyFragment.numPad.appendText("250");
        app.tap("btn_Confirm");
        // The stand-in pushes the new holding before it answers the transfer, whose reply closes the popover.
        final StockHoldingFragment holdings = page;
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("700\n750\n") && !holdings.popover.isAdded(), 10_000));
        // a second transfer opens the popover again
        EvnoTraFragmentTest.firstButton(page.tableView.views.listView.getChildAt(1)).performClick();
        assertTrue(app.texts(), app.waitFor(() -> holdings.popover.getView() != null
                && AppDriver.texts(holdings.popover.getView()).contains("Max Qty\n750"), 10_000));
    }
}
