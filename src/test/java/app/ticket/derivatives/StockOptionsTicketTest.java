package app.ticket.derivatives;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.equity.login.LoginScreenTest;
import app.event.Event;
import app.event.TicketParams;
import app.resources.ViewIds;
import app.start.AppDriver;
import app.types.AccountAction;

/**
 * J34: the stock-options ticket (P10), as the option chain opens it, with its order's amend (P11)
 * and cancel (P12). A class of its own: each test class is one run of the app, and this one logs
 * in to the stock-options session only.
 */
@RunWith(RobolectricTestRunner.class)
public class StockOptionsTicketTest {

    /**
     * A limit buy placed in Detail mode far below the market (the price warning confirmed) queues;
     * its order-book row shows the price in cents, and the row's sheet opens the amend page and
     * the cancel page, whose Confirm cancels it.
     */
    @Test
    public void aLimitBuyQueuesAndIsAmendedAndCancelledFromTheOrderBook() {
        AppDriver app = AppDriver.start();
        assertTrue(LoginScreenTest.logIn(app, true, "demo1234"));
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        TicketParams params = new TicketParams();
        params.code = "TCH370C";
        Event event = new Event();
        event.payload = params;
        root.showScreen(AccountAction.StockOptionsTicket, event);
        assertTrue(app.waitFor(() -> app.texts().contains("TENCENT 370 CALL"), 15_000));
        TicketDerivativesFragment ticket = (TicketDerivativesFragment) root.getSupportFragmentManager().findFragmentById(ViewIds.frame_Main);
        assertTrue(app.waitFor(() -> ticket.quote != null && ticket.quote.nominal > 0, 15_000));
        double price = Math.floor(ticket.quote.nominal * 7) / 10 + 0.05;
        String priceText = String.format(Locale.US, "%.2f", price);

        app.tap("btn_Detail");
        ticket.detailInputView.applyOrderValues(true, price, Double.NaN, Double.NaN, 1, false);
        app.tap("btn_Buy");
        assertTrue(app.waitFor(() -> app.texts().contains("more than 5%"), 15_000));
        app.tap("Confirm");
        app.tap("btnOrderbook");
        assertTrue(app.waitFor(() -> app.texts().contains(priceText + "\n0/1\nStatus Queued"), 15_000));
        // Detail mode leaves the quote, the queue and the lists (the composite control) their room.
        assertTrue(ticket.viewHolder.compositeCtrl.getHeight() > 0);

        app.tap("Status Queued");
        app.tap("Amend Order");
        assertTrue(app.waitFor(() -> app.texts().contains("Amend Order") && app.texts().contains(priceText), 15_000));
        app.back();
        app.tap("Status Queued");
        app.tap("Cancel Order");
        // The cancel page names the order type and the day order's validity (P53), as the equity cancel does.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Status Queued\nOrder Type\nLimit Order\nValidity\nToday\n"), 15_000));
        app.tap("btn_Confirm");
        assertTrue(app.waitFor(() -> app.texts().contains("Status Cancelled"), 15_000));
    }
}
