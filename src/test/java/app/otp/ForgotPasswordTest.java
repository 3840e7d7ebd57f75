package app.otp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.start.AppDriver;
import stubs.G2Service;

/** J10 on the workspace; a class of its own, as each test class is one run of the app (the phone's form: ForgotPwdTest). */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /** The workspace's form (app.otp.ForgotPasswordFragment): OK sends the login ID and ID number, an accepted reset clears it. */
    @Test
    public void theWorkspaceFormIsSentAndClearedWhenAccepted() {
        AppDriver app = AppDriver.startWorkspace();
        String before = G2Service.sentCode("demo");
        app.tap("btn_ResetPwd");
        app.type("edit_LoginID", "demo");
        app.type("edit_SSID", "A1234563");
        app.tap("btn_OK");
        CustEditText ssid = (CustEditText) app.find("edit_SSID");
        assertTrue(app.texts(), app.waitFor(() -> G2Service.sentCode("demo") != null && !G2Service.sentCode("demo").equals(before)
                && ssid.getText().length() == 0, 20_000));
    }
}
