package app.equity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.AppDriver;
import app.store.TradeState;
import app.types.AccountAction;
import app.types.ConnStatus;
import stubs.FuturesServer;
import stubs.G2Service;

/** J9: a login that the server lets through only with the one-time password it texted. */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {

    @Test
    public void theTextedCodeCompletesTheLogin() {
        AppDriver app = EquityLoginTest.openLogin();
        EquityLoginTest.logIn(app, "demootp", "demo1234");
        TradeState state = TradeState.getInstance();
        assertTrue(app.texts(), app.waitFor(() -> state.tradeReqStatus == ConnStatus.WaitOTP && app.find("editPwd") != null, 20_000));
        assertEquals("+852 ****5678", state.smsNum);

        app.type("editPwd", G2Service.sentCode("demootp"));
        app.tap("btn_Login");
        assertTrue(app.texts(), EquityLoginTest.loggedIn(app));
        assertTrue(app.waitFor(() -> "DEMO02".equals(state.lastClientId), 5_000));
        // The OTP step and the login close, back to the profile, which shows the account.
        assertTrue(app.texts(), app.waitFor(() -> app.find("editPwd") == null && app.find("btn_Login") == null && app.texts().contains("DEMO02"), 10_000));
    }

    @Test
    public void theDerivativesLoginAlsoTakesTheTextedCode() {
        AppDriver app = AppDriver.start();
        TradeState state = TradeState.getInstance();
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.LoginDerivatives, null);
        app.pump(300);
        EquityLoginTest.logIn(app, "demootp", "demo1234");
        assertTrue(app.texts(), app.waitFor(() -> state.g2ffConnStatus == ConnStatus.WaitOTP && app.find("editPwd") != null, 15_000));
        // A wrong code: the server's refusal, and the OTP step stays for another code.
        app.type("editPwd", "000000");
        app.tap("btn_Login");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Invalid one-time password"), 15_000));
        app.tap("OK");

        app.type("editPwd", FuturesServer.sentCode());
        app.tap("btn_Login");
        assertTrue(app.texts(), app.waitFor(() -> state.g2ffConnStatus == ConnStatus.Connected, 15_000));
        assertTrue(app.waitFor(() -> "DEMO01F".equals(state.lastFuturesClientId), 5_000));
        // The OTP step closes with the login.
        assertTrue(app.texts(), app.waitFor(() -> app.find("editPwd") == null, 10_000));
    }
}
