package app.order.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.equity.login.EquityLoginTest;
import app.event.Event;
import app.model2.Order2;
import app.resources.ViewIds;
import app.start.AppDriver;
import app.store.DataStore;
import app.store.TradeState;
import app.types.AccountAction;

/** J33: the equity ticket (P35) and its confirmation, against the demo account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class EquityTicketFragmentTest {

    /** Logs in to the demo equity account (P38) and opens the ticket for the code (P35). */
    public static AppDriver openTicket(String code) {
        AppDriver app = AppDriver.start();
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        root.showScreen(AccountAction.LoginEquity, null);
        app.pump(300);
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(app.texts(), EquityLoginTest.loggedIn(app));
        Event event = new Event();
        event.payload = code;
        root.showScreen(AccountAction.EquityTicket, event);
        assertTrue(app.texts(), app.waitFor(() -> ticket(app) != null && ticket(app).lastSymbol != null, 15_000));
        return app;
    }

    public static EquityTicketFragment ticket(AppDriver app) {
        Fragment screen = ((RootTCViewCtrl) app.activity()).getSupportFragmentManager().findFragmentById(ViewIds.frame_Main);
        return screen instanceof EquityTicketFragment ? (EquityTicketFragment) screen : null;
    }

    /** Types the price and then the quantity on the shell's keypad, which the price field opens. */
    public static void enter(AppDriver app, String price, String qty) {
        app.tap("btn_Price1");
        app.type("textview1", price);
        app.tap("btn_keypad_Confirm");
        app.type("textview1", qty);
        app.tap("btn_keypad_Confirm");
    }

    /**
     * Buys without the confirmation step and waits for the server's reply, which clears the ticket
     * (and closes its keypad), and for the new row of the ticket's order book.
     */
    public static void buy(AppDriver app, String price, String qty) {
        TradeState.getInstance().confirmOrders = false;
        int rows = ticket(app).orderbookView.rows.size();
        enter(app, price, qty);
        app.tap("btn_Buy");
        app.tap("btnOrderbook");
        assertTrue(app.texts(), app.waitFor(() -> ticket(app).pendingOrder == null
                && ticket(app).orderbookView.rows.size() > rows
                && AppDriver.findText(ticket(app).orderbookView, price) != null, 15_000));
    }

    /** Waits until an order of the ticket's order book may be amended or cancelled (the server has queued it). */
    public static boolean queued(AppDriver app) {
        return app.waitFor(() -> ticket(app).orderbookView.rows.stream().anyMatch(code -> {
            Order2 order = DataStore.getInstance().getOrder((String) code, false, false, false);
            return order != null && order.allowAmendOrCancel;
        }), 15_000);
    }

    /** Taps the order book row that shows this text, which opens the order's actions. */
    public static void tapOrder(AppDriver app, String text) {
        View row = AppDriver.findText(ticket(app).orderbookView, text);
        while (row != null && !row.hasOnClickListeners()) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        assertNotNull(app.texts(), row);
        row.performClick();
        app.pump(300);
    }

    @Test
    public void aConfirmedBuyShowsWhatWasTypedAndEntersTheOrderBook() {
        AppDriver app = openTicket("700.HK");
        // The buying power's maximum quantity for the stock (1M of cash at the ask, in lots).
        assertTrue(app.texts(), app.waitFor(() -> app.texts().matches("(?s).*Max Buy Qty\n[1-9][0-9,]* Qty.*"), 15_000));
        TradeState.getInstance().confirmOrders = true;
        enter(app, "300.00", "200");
        app.tap("btn_Buy");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Buy Confirm"), 15_000));
        String confirm = app.texts();
        assertTrue(confirm, confirm.contains("300.00") && confirm.contains("200") && confirm.contains("TENCENT"));

        app.tap("btn_Confirm");
        app.tap("btnOrderbook");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("300.00") && app.texts().contains("Status Queued"), 15_000));
    }
}
