package app.equity.login;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.StringIds;
import app.start.AppDriver;
import app.store.TradeState;
import app.types.ConnStatus;
import app.util.MarketHelper;

/** J11: a login the server lets through only after a new password (ChangePwdTask). */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {

    @Test
    public void theForcedChangeCompletesTheLogin() {
        AppDriver app = EquityLoginTest.openLogin();
        EquityLoginTest.logIn(app, "demonew", "demo1234");
        TradeState state = TradeState.getInstance();
        assertTrue(app.texts(), app.waitFor(() -> state.tradeReqStatus == ConnStatus.ForceChgPW && app.find("btnChgPwd") != null, 20_000));

        app.type("editPwdCurr", "demo1234");
        app.type("editPwdNew", "demo5678");
        app.type("editPwdConfirm", "demo5678");
        app.tap("btnChgPwd");
        String done = MarketHelper.getString2(StringIds.MSG_CHG_LOGINPW_SUCCESS);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains(done), 20_000));
        assertTrue(EquityLoginTest.loggedIn(app));
        // The change-password step and the login close, back to the profile, which shows the account.
        assertTrue(app.texts(), app.waitFor(() -> app.find("btnChgPwd") == null && app.find("btn_Login") == null && app.texts().contains("DEMO03"), 10_000));
    }
}
