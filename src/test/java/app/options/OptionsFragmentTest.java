package app.options;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.equity.login.LoginScreenTest;
import app.start.AppDriver;
import app.types.AccountAction;

/** J28: the index options chain (P33), on a phone-sized screen that leaves the tables room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OptionsFragmentTest {

    @Test
    public void showsTheStrikesWithTheirCallAndPutPrices() {
        AppDriver app = AppDriver.start();
        assertTrue(LoginScreenTest.logIn(app, false, "demo1234"));
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.Options, null);
        // A strike row of the series (strikes are 100 apart), and an option's bid, bid size, ask and ask size.
        Pattern quote = Pattern.compile("\n[0-9]+\n\\(5\\)\n[0-9]+\n\\(6\\)\n");
        assertTrue(app.waitFor(() -> app.find("lbl_Price") != null && quote.matcher(app.texts()).find(), 15_000));
        assertTrue(((TextView) app.find("lbl_Price")).getText().toString().matches("[0-9]+00"));
    }
}
