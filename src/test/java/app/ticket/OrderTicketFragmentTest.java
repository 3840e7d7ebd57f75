package app.ticket;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.UCFlexiblePadView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.event.Event;
import app.event.TicketParams;
import app.milavan.TableFragmentTest;
import app.orderbook.OrderBookFragment;
import app.start.AppDriver;
import app.types.AccountAction;
import base.BaseComponent;
import stubs.G2Service;

/** J33: the workspace ticket: price and quantity on its pad, the confirm panel and the trade OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class OrderTicketFragmentTest {

    @Test
    public void anOrderTypedOnThePadReachesTheOrderBook() {
        AppDriver app = TableFragmentTest.openPage(OrderBookFragment.class);
        // The ticket asks the buying power once its stock has loaded, with no tap on the buying-power row;
        // the reply also fills the available balance.
        BaseComponent root = open(app);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().matches("(?s).*Buying Power\n[1-9].*")
                && app.texts().matches("(?s).*Avail Balance\n[1-9][^\n]*\nHKD\n.*"), 10_000));
        root.onNavigateBack();
        buy(app, "300", "200");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("700\n300.00\n200\n") && app.texts().contains("Status Queued"), 15_000));
    }

    @Test
    public void lotPadValuesSetOffTheMainThreadRebuildItsGrid() throws Exception {
        AppDriver app = TableFragmentTest.openPage(OrderBookFragment.class);
        UCFlexiblePadView pad = ((OrderTicketFragment) open(app).overlayPage).tradePanel.views.lotPad;
        Throwable[] thrown = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                pad.setValue(new ArrayList<>(Arrays.asList(1, 5)));
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        worker.start();
        worker.join();
        assertNull(thrown[0]);
        assertTrue(app.waitFor(() -> pad.values.size() == 2, 5_000));
    }

    /** Opens the ticket of 700.HK for DEMO01 and waits for its quote. */
    static BaseComponent open(AppDriver app) {
        BaseComponent root = (BaseComponent) app.activity();
        TicketParams params = new TicketParams("DEMO01");
        params.code = "700.HK";
        Event event = new Event();
        event.payload = params;
        root.onDetailShown(AccountAction.EquityTicket, event);
        assertTrue(app.waitFor(() -> root.overlayPage instanceof OrderTicketFragment
                && ((OrderTicketFragment) root.overlayPage).stockInfo != null && app.texts().contains("TENCENT"), 15_000));
        return root;
    }

    /** Buys 700.HK at the whole price and quantity typed on the ticket's pad, through the confirm panel and the trade OTP. */
    public static void buy(AppDriver app, String price, String qty) {
        BaseComponent root = open(app);
        // A pull to refresh holds the buy/sell switch until the reply to the ticket's own request.
        ((OrderTicketFragment) root.overlayPage).onRefresh();
        assertTrue(app.waitFor(() -> app.find("btn_BuySell").isEnabled(), 10_000));

        // Touching the price field gives the pad to the price; its enter key moves on to the quantity.
        ((CustEditText) app.find("txt_Price")).getEditText().requestFocus();
        for (char key : (price + "=" + qty + "=").toCharArray()) {
            app.tap("btn_keypad_" + (key == '0' ? "Zero" : key == '=' ? "Confirm" : String.valueOf(key)));
        }
        app.tap("Buy");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Buy Confirm\n")
                && app.texts().contains("Price\n" + price + ".00") && app.texts().contains("Qty\n" + qty), 10_000));

        app.tap("btn_Confirm");
        assertTrue(app.texts(), app.waitFor(() -> app.find("lbl_one_time_pw") != null && G2Service.sentCode("demo") != null, 10_000));
        // The code field leaves room in the dialog for its OK button.
        assertTrue(app.waitFor(() -> app.find("btn_Login").getHeight() > 0, 5_000));
        ((CustEditText) app.find("lbl_one_time_pw")).getEditText().setText(G2Service.sentCode("demo"));
        app.tap("btn_Login");
        assertTrue(app.texts(), app.waitFor(() -> app.find("lbl_one_time_pw") == null, 10_000));

        root.onNavigateBack();
    }
}
