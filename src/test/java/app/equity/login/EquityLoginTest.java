package app.equity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.AppDriver;
import app.store.TradeState;
import app.types.ConnStatus;

/** J7: the equity login (P38), reached from home's account button and the profile's equity row. */
@RunWith(RobolectricTestRunner.class)
public class EquityLoginTest {

    /** Starts the app and opens the equity login from the profile's account row. */
    public static AppDriver openLogin() {
        AppDriver app = AppDriver.start();
        app.tap("btn_Account");
        assertTrue(app.waitFor(() -> tapText(app, "Account Equity"), 10_000));
        assertNotNull(app.texts(), app.find("btn_Login"));
        return app;
    }

    public static void logIn(AppDriver app, String id, String password) {
        app.type("txt_EditID", id);
        app.type("txt_EditPwd", password);
        app.tap("btn_Login");
    }

    public static boolean loggedIn(AppDriver app) {
        TradeState state = TradeState.getInstance();
        return app.waitFor(() -> state.tradeReqStatus == ConnStatus.Connected && state.tradeConnStatus == ConnStatus.Connected, 20_000);
    }

    /** Clicks what shows this text (a row, a button) in the topmost window that has it. */
    public static boolean tapText(AppDriver app, String text) {
        View view = app.find(text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view != null) {
            view.performClick();
            app.pump(300);
            return true;
        }
        return false;
    }

    @Test
    public void theDemoAccountLogsInAndIsShownInTheProfile() {
        AppDriver app = openLogin();
        logIn(app, "demo", "demo1234");
        assertTrue(app.texts(), loggedIn(app));
        // The login screen leaves by itself, back to the profile, which shows the account.
        assertTrue(app.texts(), app.waitFor(() -> app.find("btn_Login") == null && app.texts().contains("DEMO01"), 10_000));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersText() {
        AppDriver app = openLogin();
        logIn(app, "demo", "wrong99");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Invalid login ID or password"), 20_000));
        assertEquals(ConnStatus.End, TradeState.getInstance().tradeReqStatus);
    }
}
