package app.main;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base2.WorkspaceFragment;
import app.equity.login.EquityLoginTest;
import app.start.AppDriver;
import app.store.AppSettings;
import service.NetService;

/** J6: the MobileX home (multi-market watchlist) shows the watchlist, and after login the portfolio strip. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @After
    public void leaveMobileX() {
        AppSettings.getInstance().isMobileX = false;
        WorkspaceFragment.isPopupMode = false;
        NetService.isMobileX = false;
    }

    @Test
    public void homeShowsTheWatchlistAndAfterLoginThePortfolio() {
        // The application set its MobileX flags from its resources before the test could.
        AppSettings.getInstance().isMobileX = true;
        WorkspaceFragment.isPopupMode = true;
        NetService.isMobileX = true;
        AppDriver app = AppDriver.start();
        app.tap("btnSkip");
        assertTrue(app.waitFor(() -> app.activity() instanceof RootTCViewCtrl, 30_000));
        // The watchlist, with the strip's placeholder for the equity account not logged in.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("\n00700\n") && app.texts().contains("Account Equity ()"), 20_000));

        app.tap("btn_Account");
        assertTrue(app.waitFor(() -> EquityLoginTest.tapText(app, "Account Equity"), 10_000));
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(app.texts(), EquityLoginTest.loggedIn(app));
        app.back();
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Account Equity (DEMO01)\nAsset\nPNL\n"), 10_000));
    }
}
