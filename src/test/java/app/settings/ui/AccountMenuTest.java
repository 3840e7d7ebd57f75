package app.settings.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.equity.login.EquityLoginTest;
import app.resources.StringIds;
import app.start.AppDriver;
import app.store.TradeState;
import app.types.ConnStatus;
import app.util.MarketHelper;

/** J13: the profile's menu of a logged-in equity account: change password and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountMenuTest {

    /** Logs demo in and opens Chg PW from the account menu. */
    private static AppDriver openChangePassword() {
        AppDriver app = EquityLoginTest.openLogin();
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(EquityLoginTest.loggedIn(app));
        assertTrue(app.texts(), app.waitFor(() -> EquityLoginTest.tapText(app, "DEMO01"), 10_000));
        assertTrue(app.texts(), EquityLoginTest.tapText(app, MarketHelper.getString2(StringIds.LBL_CHG_PW)));
        return app;
    }

    @Test
    public void theMenuOpensChangePasswordAndLogsOut() {
        AppDriver app = openChangePassword();
        assertNotNull(app.texts(), app.find("btnChgPwd"));

        // The stock-options account's Chg PW sends nothing, not the equity change: its session has none.
        app.back();
        assertTrue(app.texts(), app.waitFor(() -> EquityLoginTest.tapText(app, "Account Stockopts"), 10_000));
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(app.texts(), app.waitFor(() -> EquityLoginTest.tapText(app, "DEMO01S(SO)"), 20_000));
        assertTrue(app.texts(), EquityLoginTest.tapText(app, MarketHelper.getString2(StringIds.LBL_CHG_PW)));
        app.type("editPwdCurr", "demo1234");
        app.type("editPwdNew", "demo5678");
        app.type("editPwdConfirm", "demo5678");
        app.tap("btnChgPwd");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains(MarketHelper.getString2(StringIds.LBL_SERVICE_UNAVAILABLE)), 10_000));
        app.tap("OK");
        app.back();
        assertTrue(app.texts(), app.waitFor(() -> EquityLoginTest.tapText(app, "DEMO01"), 10_000));
        assertTrue(app.texts(), EquityLoginTest.tapText(app, MarketHelper.getString2(StringIds.LBL_LOGOUT)));
        TradeState state = TradeState.getInstance();
        assertTrue(app.texts(), app.waitFor(() -> state.tradeReqStatus == ConnStatus.End
                && app.texts().contains(MarketHelper.getString2(StringIds.LBL_LINK_ACCOUNT)), 10_000));

        // A derivatives login is kept as the equity one is: its row names the account and opens its menu.
        assertTrue(app.texts(), app.waitFor(() -> EquityLoginTest.tapText(app, "Account Derivatives"), 10_000));
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(app.texts(), app.waitFor(() -> EquityLoginTest.tapText(app, "DEMO01F(F)"), 20_000));
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains(MarketHelper.getString2(StringIds.LBL_ACCOUNT_DERIVATIVES)
                + "\n" + MarketHelper.getString2(StringIds.MSG_LOGOUT_CONFIRM)), 10_000));
    }

    /** A change-password page closed by its own back button stays closed: the next login shows the profile. */
    @Test
    public void aClosedChangePasswordPageDoesNotComeBack() {
        AppDriver app = openChangePassword();
        app.tap("btn_Back");
        assertTrue(app.texts(), app.waitFor(() -> EquityLoginTest.tapText(app, "DEMO01"), 10_000));
        assertTrue(app.texts(), EquityLoginTest.tapText(app, MarketHelper.getString2(StringIds.LBL_LOGOUT)));
        assertTrue(app.texts(), app.waitFor(() -> EquityLoginTest.tapText(app, "Account Equity"), 10_000));
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(EquityLoginTest.loggedIn(app));
        assertTrue(app.texts(), app.waitFor(() -> app.find("btn_Login") == null && app.texts().contains("DEMO01"), 10_000));
        assertNull(app.texts(), app.find("btnChgPwd"));
    }
}
