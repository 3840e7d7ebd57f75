package app.evnotra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.milavan.TableFragmentTest;
import app.rightsub.SettingsFragment;
import app.start.AppDriver;
import base.BaseComponent;

/**
 * J47: the rights page (workspace) lists the client's entitlement under its column titles (a quarter of the HSBC holding at
 * 80% of its previous close), and its subscribe button opens the rights ticket for it, with its rate and the client's balances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class EvnoTraFragmentTest {

    /** The first shown image button under view (a table row's action button). */
    public static ImageButton firstButton(View view) {
        if (view instanceof ImageButton && view.isShown()) {
            return (ImageButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageButton found = firstButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theEntitlementOpensTheRightsTicket() {
        AppDriver app = TableFragmentTest.openPage(EvnoTraFragment.class);
        // The row under the column titles that the page's layout gives.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("\nR5\nSubscribe\nHSBC HOLDINGS rights\n5\n1/4:1/1\n49.88\n0\n500\n") && app.texts().contains("Sub Rate\nSub Price\nExercised Qty\nExercisable Qty\n"), 15_000));
        BaseComponent root = (BaseComponent) app.activity();
        EvnoTraFragment page = null;
        for (Object p : root.pages) {
            page = p instanceof EvnoTraFragment ? (EvnoTraFragment) p : page;
        }
        ImageButton subscribe = firstButton(page.tableView.views.listView.getChildAt(1));
        assertNotNull(subscribe);
        subscribe.performClick();
        assertTrue(app.waitFor(() -> root.overlayPage instanceof SettingsFragment && app.texts().contains("Entitlement ID\nR5"), 10_000));
        assertTrue(app.texts(), app.texts().contains("Exercisable Qty\n500.00"));
        // The rate the entitlement comes at (one for every four held), and the client's balances beside the buying power.
        assertTrue(app.texts(), app.texts().contains("Sub Rate\n1/4:1/1"));
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Avail Balance\n1,000,000.00\nMax Withdrawable Bal\n1,000,000.00"), 10_000));
        // The login's client list allows the client rights subscription: no refusal comes up.
        app.pump(1_000);
        assertFalse(app.texts(), app.texts().contains("Not allow right sub"));
    }
}
