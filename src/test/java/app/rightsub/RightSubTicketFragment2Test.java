/*
 * Links a SettingsFragment and a RightSubTicketFragment2 to each other by hand, without showing a
 * screen. It then calls the static submitSubscription three times against a buying power of 10,000
 * held in accountBalance.open. A zero quantity and a 24,940 amount are both turned away, with
 * isSubmitting staying false. Only 200 for 9,976 is submitted, and its quantity is copied into the
 * ticket.
 */
package app.rightsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.PriceBar;
import app.model2.WarrantPosition;

/** J47's quantity rule: a subscription needs a quantity, and an amount within the buying power. */
@RunWith(RobolectricTestRunner.class)
public class RightSubTicketFragment2Test {

    @Test
    public void onlyAQuantityWithinTheBuyingPowerIsSubmitted() {
        // The button is only a view argument, but a View needs a Context, so a set-up Activity is
        // built to supply one.
        View button = new View(Robolectric.buildActivity(Activity.class).setup().get());
        SettingsFragment ticket = new SettingsFragment();
        RightSubTicketFragment2 entry = new RightSubTicketFragment2();
        // The two fragments must point at each other; submitSubscription starts from the entry and
        // reaches the ticket through it.
        ticket.mainFragment = entry;
        entry.ticketFragment = ticket;
        ticket.orderData = new WarrantPosition("DEMO01", "R5");
        entry.pendingSymbol = "DEMO01";
        entry.accountBalance = new PriceBar();
        entry.accountBalance.open = 10_000;

        entry.exerciseQty = 0;
        RightSubTicketFragment2.submitSubscription(entry, button);
        assertFalse(ticket.isSubmitting);
        // The rejected zero quantity leaves the ticket's exerciseQty at Long.MIN_VALUE, so nothing
        // was copied across.
        assertEquals(Long.MIN_VALUE, ticket.exerciseQty);

        entry.exerciseQty = 500;
        // Quantity 500 is non-zero, but 24,940 is above the 10,000 buying power, so this call must
        // also be turned away.
        entry.exerciseAmount = 24_940;
        RightSubTicketFragment2.submitSubscription(entry, button);
        assertFalse(ticket.isSubmitting);

        entry.exerciseQty = 200;
        // 9,976 is at or below 10,000, so this call submits and copies 200 into the ticket.
        entry.exerciseAmount = 9_976;
        RightSubTicketFragment2.submitSubscription(entry, button);
        assertTrue(ticket.isSubmitting);
        assertEquals(200, ticket.exerciseQty);
    }
}
