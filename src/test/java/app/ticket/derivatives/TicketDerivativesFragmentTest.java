package app.ticket.derivatives;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.OrderRecord;
import app.equity.login.LoginScreenTest;
import app.orderqueue.OrderQueueCell;
import app.event.Event;
import app.event.TicketParams;
import app.resources.ViewIds;
import app.start.AppDriver;
import app.types.AccountAction;

/** J34: the derivatives ticket (P36) for a futures contract. */
@RunWith(RobolectricTestRunner.class)
public class TicketDerivativesFragmentTest {
    private AppDriver app;

    private TicketDerivativesFragment openTicket() {
        app = AppDriver.start();
        assertTrue(LoginScreenTest.logIn(app, false, "demo1234"));
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        Event event = new Event();
        // As the derivatives info and the option chains open it: a TicketParams naming the contract.
        TicketParams params = new TicketParams();
        params.code = "HSIc1";
        event.payload = params;
        root.showScreen(AccountAction.DerivativesTicket, event);
        assertTrue(app.waitFor(() -> app.texts().contains("HSI FUTURES"), 15_000));
        return (TicketDerivativesFragment) root.getSupportFragmentManager().findFragmentById(ViewIds.frame_Main);
    }

    /**
     * The ticket, opened on a contract no page has asked prices of, shows the depth and the price
     * that the futures session pushes after; a typed limit price is kept at the contract's tick
     * (the futures session's tick size); a price far from the market is warned of (the server's
     * -16); a market buy fills into a position.
     */
    @Test
    public void aFarPriceIsWarnedOfAndAMarketBuyFills() {
        TicketDerivativesFragment ticket = openTicket();
        assertTrue(app.waitFor(() -> {
            ArrayList<OrderQueueCell> rows = ticket.orderQueueView.bidQueueView.cells;
            return !rows.isEmpty() && rows.get(0).dataContext != null && rows.get(0).dataContext.price > 0;
        }, 15_000));
        TextView price = (TextView) app.find("lblVal_Multiplier");
        assertTrue(app.waitFor(() -> price.getText().length() > 0, 15_000));
        assertTrue(app.waitFor(() -> ticket.detailInputView.parseScaledPrice("6180.4", true) == 6180, 15_000));
        OrderRecord order = new OrderRecord(null);
        order.open = true;
        order.remark = "L";
        order.sequence = 1;
        order.price = 10000;
        ticket.placeOrder(order);
        assertTrue(app.waitFor(() -> app.texts().contains("more than 5%"), 15_000));
        app.back();

        // The title names the contract; the filled buy adds its position and order rows.
        app.tap("btn_Buy");
        assertTrue(app.waitFor(() -> app.texts().split("HSIc1", -1).length > 2, 15_000));
    }
}
