/*
 * Logs in to the demo account, opens the 700.HK ticket through EquityTicketFragmentTest, buys 100
 * at 450.00 without confirmation, then opens the equity trade history and waits for the completed
 * row. It then selects Sell on the fragment's side filter and fires the toolbar listener's case 3,
 * expecting no displayed order to be a buy.
 */
package app.orderlist;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.order.view.EquityTicketFragmentTest;
import app.start.AppDriver;
import app.store.DataStore;
import app.types.AccountAction;
import app.types.Side;

/** J39: the equity order history (P4) shows a filled order, and not under the Sell filter. */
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

        // The filter popup's Sell, then its Confirm (ToolbarClickListener case 3).
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        // The history screen is the top entry of the root's overlay stack, so it is the last
        // element.
        TradeHistoryFragment history = (TradeHistoryFragment) root.overlayStack.get(root.overlayStack.size() - 1);
        // noneMatch is true on an empty list, so without this wait the final check could pass
        // before any rows were shown.
        assertTrue(app.waitFor(() -> !history.displayedOrderKeys.isEmpty(), 15_000));
        // The Sell position comes from the fragment's own sideFilters list, so a change in its
        // order doesn't break the test.
        history.onItemSelected(history.views.primarySelect, history.sideFilters.indexOf(Side.Sell));
        new ToolbarClickListener(history, 3).onClick(null);
        // Each displayed key is looked up in DataStore to read its side.
        assertTrue(history.displayedOrderKeys.toString(), app.waitFor(() -> history.displayedOrderKeys.stream().noneMatch(
                id -> DataStore.getInstance().getOrder(id, false, false, false).side == Side.Buy), 5_000));
    }
}
