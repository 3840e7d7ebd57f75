package app.main;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base2.WorkspaceFragment;
import app.equity.login.EquityLoginTest;
import app.resources.ViewIds;
import app.start.AppDriver;
import app.store.AppSettings;
import app.store.TradeState;
import service.NetService;
import stubs.Market;
import stubs.StandIn;

/** J6: the MobileX home (multi-market watchlist) shows the watchlist with its prices (its header's Mode opens the layout popup, whose pick the rows take at once), and after login the portfolio strip; its edit mode deletes a row (J26). */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @After
    public void leaveMobileX() {
        resetMobileX();
    }

    /** Puts the MobileX flags back. */
    public static void resetMobileX() {
        AppSettings.getInstance().isMobileX = false;
        WorkspaceFragment.isPopupMode = false;
        NetService.isMobileX = false;
    }

    /** Starts the app as MobileX, past its start page to the home (RootTCViewCtrl). */
    public static AppDriver startMobileX() {
        // The application set its MobileX flags from its resources before the test could.
        AppSettings.getInstance().isMobileX = true;
        WorkspaceFragment.isPopupMode = true;
        NetService.isMobileX = true;
        AppDriver app = AppDriver.start();
        app.tap("btnSkip");
        assertTrue(app.waitFor(() -> app.activity() instanceof RootTCViewCtrl, 30_000));
        return app;
    }

    @Test
    public void homeShowsTheWatchlistAndAfterLoginThePortfolio() throws Exception {
        AppDriver app = startMobileX();
        // The watchlist, its rows priced, with the strip's placeholder for the equity account not logged in.
        Market.Instrument tencent = StandIn.start().market.find("700.HK");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().matches("(?s).*\n00700\n"
                + String.format(Locale.US, "%.2f", tencent.last) + "\n[-+]?[0-9.]+%\n.*") && app.texts().contains("Account Equity ()"), 20_000));

        app.tap("btn_Account");
        assertTrue(app.waitFor(() -> EquityLoginTest.tapText(app, "Account Equity"), 10_000));
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(app.texts(), EquityLoginTest.loggedIn(app));
        app.back();
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Account Equity (DEMO01)\nAsset\n") && app.texts().contains("\nPNL\n"), 10_000));

        // J26: the watchlist's edit mode deletes a checked row, and after the commit it stays gone from the home.
        app.tap("btnEdit");
        app.tap("00700");
        app.tap("btnDelete");
        assertTrue(app.texts(), app.waitFor(() -> !app.texts().contains("\n00700\n") && app.texts().contains("\n00005\n"), 10_000));
        app.tap("btnCommit");
        app.pump(3000);
        assertTrue(app.texts(), app.waitFor(() -> !app.texts().contains("\n00700\n") && app.texts().contains("\n00005\n"), 10_000));

        // The list header's Mode opens the layout popup, as the strip's does.
        ((View) app.find("Name").getParent()).findViewById(ViewIds.btnMode).performClick();
        assertTrue(app.texts(), app.waitFor(() -> app.texts().endsWith("\nA\nB\nC\n"), 5_000));
        // C takes the rows at once: its header drops the Price caption.
        app.tap("C");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("\nName\nHSBC HOLDINGS\n"), 5_000));
        // J16: a row opens its quote.
        app.tap("HSBC HOLDINGS");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("\nQuote\nTLOG\n"), 10_000));
    }

    @Test
    public void afterAPauseAndResumeTheStripFollowsTheAccountId() {
        AppDriver app = startMobileX();
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Account Equity ("), 20_000));
        // Paused and resumed without being stopped, as when a dialog takes the focus.
        MainFragment home = find(((FragmentActivity) app.activity()).getSupportFragmentManager());
        home.getParentFragmentManager().beginTransaction().setMaxLifecycle(home, Lifecycle.State.STARTED).commitNow();
        home.getParentFragmentManager().beginTransaction().setMaxLifecycle(home, Lifecycle.State.RESUMED).commitNow();
        String before = TradeState.getInstance().lastClientId;
        TradeState.getInstance().setLastClientId("DEMO02");
        // The strip's equity account follows the new id.
        assertTrue(app.waitFor(() -> home.equityList != null && "DEMO02".equals(home.equityList.accountId), 5_000));
        TradeState.getInstance().setLastClientId(before);
    }

    private static MainFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            MainFragment found = f instanceof MainFragment ? (MainFragment) f : find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
