package app.fund.list;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import app.equity.login.EquityLoginTest;
import app.start.AppDriver;
import app.types.AccountAction;
import app.util.MarketHelper;

/** J49 on the phone: the portfolio's fund holding opens the ticket with its fund. A class of its own, so that it starts a fresh app. */
@RunWith(RobolectricTestRunner.class)
public class FundTicketPhoneTest {

    @Test
    public void theFundHoldingOpensItsTicketWithItsFund() {
        AppDriver app = EquityLoginTest.openLogin();
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(app.texts(), EquityLoginTest.loggedIn(app));
        app.back();
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.EquityTrade, null);
        // The holding is tapped once the portfolio's fund list is in, as a user's tap comes after it.
        assertTrue(app.texts(), app.waitFor(() -> !MarketHelper.dataStore.fundList.isEmpty() && EquityLoginTest.tapText(app, "HKEQ"), 20_000));
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("STAND-IN HK EQUITY FUND\nFund Class"), 10_000));
    }
}
