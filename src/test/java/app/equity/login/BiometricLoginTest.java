/*
 * Logs the demo account in, turns on biometric login, changes the password, logs out and logs back
 * in through a simulated fingerprint, then restores the password. Robolectric's biometric shadows
 * play the device: one reports that authentication is possible, the other passes the prompt.
 */
package app.equity.login;

import static org.junit.Assert.assertTrue;
import android.hardware.biometrics.BiometricManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import app.config.DataSession;
import app.resources.StringIds;
import app.start.AppDriver;
import app.store.TradeState;
import app.types.ConnStatus;
import app.util.MarketHelper;

/** J12: biometric login, turned on in the profile and used on the login screen, after a password change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class BiometricLoginTest {

    @Test
    public void theSavedLoginIsUsedOnceTheFingerprintPasses() {
        // Set before the app starts, so any check the app makes on this manager during the test
        // finds that authentication is available.
        ShadowBiometricManager device = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        device.setCanAuthenticate(true);
        AppDriver app = EquityLoginTest.openLogin();
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(EquityLoginTest.loggedIn(app));
        // tapText returns false until a clickable view shows the biometric label, so waitFor keeps
        // retrying until that row appears and is tapped.
        assertTrue(app.texts(), app.waitFor(() -> EquityLoginTest.tapText(app, MarketHelper.getString2(StringIds.LBL_BIOMETRIC)), 10_000));
        TradeState state = TradeState.getInstance();
        assertTrue(state.isNeedBiometric);
        // The saved login follows a password change (demo's own, set back at the end).
        changePassword(app, "demo1234", "demo5678");

        assertTrue(app.texts(), app.waitFor(() -> EquityLoginTest.tapText(app, "DEMO01"), 10_000));
        assertTrue(app.texts(), EquityLoginTest.tapText(app, MarketHelper.getString2(StringIds.LBL_LOGOUT)));
        // Waits for the request status to reach End, which confirms the logout before the login is
        // reopened.
        assertTrue(app.waitFor(() -> state.tradeReqStatus == ConnStatus.End, 10_000));
        assertTrue(EquityLoginTest.tapText(app, "Account Equity"));
        app.tap("btn_Biometric");
        // Completes the prompt that btn_Biometric opened as if the fingerprint matched; loggedIn
        // then waits for both trade statuses to connect.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue(app.texts(), EquityLoginTest.loggedIn(app));
        changePassword(app, "demo5678", "demo1234");
    }

    /**
     * Opens the account menu, picks change password, fills the current, new and confirm fields and
     * submits. It returns only once DataSession's savedPassword equals the new one, then backs out
     * of the form.
     */
    private static void changePassword(AppDriver app, String from, String to) {
        assertTrue(app.texts(), app.waitFor(() -> EquityLoginTest.tapText(app, "DEMO01"), 10_000));
        assertTrue(app.texts(), EquityLoginTest.tapText(app, MarketHelper.getString2(StringIds.LBL_CHG_PW)));
        app.type("editPwdCurr", from);
        app.type("editPwdNew", to);
        app.type("editPwdConfirm", to);
        app.tap("btnChgPwd");
        assertTrue(app.waitFor(() -> to.equals(DataSession.getInstance().savedPassword), 10_000));
        app.back();
    }
}
