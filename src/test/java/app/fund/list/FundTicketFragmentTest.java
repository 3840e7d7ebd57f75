package app.fund.list;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.milavan.TableFragmentTest;
import app.start.AppDriver;
import app.store.TradeState;
import base.BaseComponent;

/**
 * J49: the fund list (workspace) shows the funds on offer; a fund opens its ticket, a subscription
 * the server accepts clears the ticket, and the fund orders list it; its cancel dialog cancels it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class FundTicketFragmentTest {

    /** Opens the fund's ticket from the fund list and confirms a subscription of 5,000. */
    static AppDriver subscribe(boolean confirmOrders) {
        TradeState.getInstance().confirmOrders = confirmOrders;
        AppDriver app = TableFragmentTest.openPage(RedeemViewHolder.class);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("STAND-IN HK EQUITY FUND\nHKEQ"), 15_000));
        app.tap("STAND-IN HK EQUITY FUND");
        BaseComponent root = (BaseComponent) app.activity();
        assertTrue(app.waitFor(() -> root.overlayPage instanceof FundTicketFragment
                && app.texts().contains("Subscribe Min Amt\n1,000.00"), 10_000));
        // The Subscribe/Redeem switch shows its words.
        assertTrue(app.texts(), app.texts().contains("Subscription\nRedeem"));
        app.tap("btnAmt");
        TCUCNumPadView pad = (TCUCNumPadView) app.find("numPadView");
        pad.appendInput("5000");
        // The pad's Done commits the amount and closes the pad.
        app.tap("btn_keypad_Confirm");
        assertTrue(app.waitFor(() -> !pad.isShown(), 5_000));
        app.tap("btnAgree");
        assertTrue(app.texts(), app.texts().contains("Amount\n5,000\n"));
        app.tap("btnConfirm");
        return app;
    }

    @Test
    public void aFundIsSubscribedFromTheListAndTheOrderCancelled() {
        AppDriver app = subscribe(false);
        assertTrue(app.texts(), app.waitFor(() -> !app.texts().contains("Amount\n5,000\n"), 10_000));
        // After the order reply the ticket is no longer busy: its body shows again.
        FundTicketFragment ticket = (FundTicketFragment) ((BaseComponent) app.activity()).overlayPage;
        assertTrue(app.waitFor(() -> ticket.updatingView.getParent() == null, 5_000));
        app.tap("Fund Application");
        app.tap("Period Mth Three");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Subscription\n5,000.00\n-\nStatus Pending"), 10_000));
        app.tap("Status Pending");
        app.tap("btn_Confirm");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Subscription\n5,000.00\n-\nStatus Cancelled"), 10_000));
        // A redemption of 100 units: its dialog names and shows it as its row does.
        app.tap("btnRedeem");
        app.tap("btnQty");
        ((TCUCNumPadView) app.find("numPadView")).appendInput("100");
        app.tap("btn_keypad_Confirm");
        app.tap("btnAgree");
        app.tap("btnConfirm");
        assertTrue(app.texts(), app.waitFor(() -> !app.texts().contains("Fund Qty\n100\n"), 10_000));
        app.tap("Period Mth One");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Redeem by Qty\n0.00\n100\nStatus Pending"), 10_000));
        app.tap("Redeem by Qty");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Redeem by Qty 100"), 5_000));
    }
}
