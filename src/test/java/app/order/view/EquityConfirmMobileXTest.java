package app.order.view;

import static app.order.view.EquityTicketFragmentTest.enter;
import static app.order.view.EquityTicketFragmentTest.ticket;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.equity.login.EquityLoginTest;
import app.event.Event;
import app.main.MainFragmentTest;
import app.start.AppDriver;
import app.store.DataStore;
import app.store.TradeState;
import app.types.AccountAction;

/** J33, MobileX: the equity ticket's confirm page (P35) with order confirmation on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class EquityConfirmMobileXTest {

    /**
     * MobileX: the confirm page is a popup that replaces the ticket (RootTCViewCtrl P22); its Back
     * returns to the ticket and its Confirm sends the order, which closes the page.
     */
    @Test
    public void aMobileXConfirmLeavesOnBackAndSendsOnConfirm() {
        try {
            AppDriver app = MainFragmentTest.startMobileX();
            RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
            // The ticket asked for while logged out (as a quote's Trade) shows the login, then itself with its stock.
            Event event = new Event();
            event.payload = "700.HK";
            root.showScreen(AccountAction.EquityTicket, event);
            app.pump(300);
            EquityLoginTest.logIn(app, "demo", "demo1234");
            assertTrue(app.texts(), EquityLoginTest.loggedIn(app));
            assertTrue(app.texts(), app.waitFor(() -> ticket(app) != null && ticket(app).lastSymbol != null, 15_000));
            TradeState.getInstance().confirmOrders = true;
            enter(app, "300.00", "200");
            app.tap("btn_Buy");
            assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Buy Confirm"), 15_000));
            app.tap("btn_Back");
            assertTrue(app.texts(), app.waitFor(() -> !app.texts().contains("Buy Confirm") && ticket(app) != null && ticket(app).lastSymbol != null, 10_000));

            int orders = DataStore.getInstance().getOrderIds(false, false).size();
            app.tap("btn_Buy");
            assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Buy Confirm"), 15_000));
            app.tap("btn_Confirm");
            assertTrue(app.texts(), app.waitFor(() -> !app.texts().contains("Buy Confirm") && ticket(app) != null
                    && DataStore.getInstance().getOrderIds(false, false).size() > orders, 15_000));
        } finally {
            MainFragmentTest.resetMobileX();
        }
    }
}
