package app.fund.list;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.AppDriver;

/**
 * J49 with the "confirm orders" setting on: the fund ticket's subscription goes out from its
 * preview (FundConfirmOrderView). A class of its own, so that it starts a fresh app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class FundConfirmOrderTest {

    @Test
    public void withConfirmOrdersOnTheSubscriptionIsSentFromItsPreview() {
        AppDriver app = FundTicketFragmentTest.subscribe(true);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Confirm Order\nHKD\nSTAND-IN HK EQUITY FUND"), 10_000));
        // The preview's rows: the side, the currency, the amount.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Subscribe Redeem\nSubscription\nCurrency\nHKD\nSubscribe Amt\n5,000.00"), 10_000));
        app.tap("btnConfirm");
        assertTrue(app.texts(), app.waitFor(() -> !app.texts().contains("Confirm Order") && !app.texts().contains("Amount\n5,000\n"), 10_000));
    }
}
