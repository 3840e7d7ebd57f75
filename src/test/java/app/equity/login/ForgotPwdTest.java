/*
 * Opens the equity login and fills the reset form with a login ID, an email and the SSID field. It
 * then checks for the success message and that the service recorded a code for that ID.
 */
package app.equity.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.StringIds;
import app.start.AppDriver;
import app.util.MarketHelper;
import stubs.G2Service;

/** J10: the login screen's reset-password form, answered by the trade server's reset page. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPwdTest {

    @Test
    public void aMatchingIdAndEmailGetATemporaryPassword() {
        AppDriver app = EquityLoginTest.openLogin();
        app.tap("btn_ResetPwd");
        app.type("edit_LoginID", "demo");
        app.type("edit_Email", "demo@example.com");
        app.type("edit_SSID", "A1234563");
        app.tap("btn_Confirm");
        String done = MarketHelper.getString2(StringIds.MSG_FORGOT_LOGINPW_SUCCESS);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains(done), 20_000));
        // A non-null sentCode shows that the reset reached the service for this login ID, not only
        // that the screen showed a message.
        assertNotNull(G2Service.sentCode("demo"));
    }
}
