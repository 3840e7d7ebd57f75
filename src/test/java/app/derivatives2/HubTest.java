/*
 * Drives the root view controller straight to three hub screens with showScreen and checks where
 * each one ends up: the equity hub with all its page titles and its watchlist page resumed, and
 * the other two on a login screen.
 */
package app.derivatives2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.AppDriver;
import app.types.AccountAction;

/**
 * J6: the equity hub (P16) holds its five pages and opens on the watchlist with the stand-in's
 * prices; the derivatives and stock-options hubs (P21, P8) first ask for their session's login.
 */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Test
    public void equityHubShowsItsPagesAndTheOtherHubsAskForTheirLogin() {
        AppDriver app = AppDriver.start();
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        root.showScreen(AccountAction.EquityInfo, null);
        EquityFragment hub = root.derivativesTicketFragment;
        // Polls for up to 20 s until both the last page title and a quote row appear, so the hub's
        // tabs and its data have both arrived; on a timeout the message shows the screen's text.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Greymkt") && app.texts().contains("TENCENT"), 20_000));
        for (String title : new String[] {"Watchlist", "Equity HK", "Equity US", "Equity AH", "Greymkt"}) {
            assertTrue(title, app.texts().contains(title));
        }
        assertTrue(hub.watchlistPage.isResumed());
        // The count matches the five titles checked just above.
        assertEquals(5, hub.pending.size());

        // This screen is replaced by its login, which the next asserts confirm through
        // currentScreen.
        root.showScreen(AccountAction.DerivativesInfo, null);
        assertTrue(app.texts(), app.waitFor(() -> app.find("txt_EditPwd") != null, 10_000));
        assertEquals(AccountAction.LoginDerivatives, root.currentScreen());
        root.showScreen(AccountAction.StockOptionsInfo, null);
        assertTrue(app.waitFor(() -> root.currentScreen() == AccountAction.LoginStockOpts, 10_000));
        assertNotNull(app.find("txt_EditPwd"));
    }
}
