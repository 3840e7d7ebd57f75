/*
 * Starts the app through MainFragmentTest.startMobileX and logs in, then opens the derivatives
 * info screen and moves its pager to the second page. It then waits for a box whose text is HSI
 * FUTURES followed by a price, a signed change and a signed percentage.
 */
package app.derivatives;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.derivatives2.DerivativesFragment;
import app.equity.login.LoginScreenTest;
import app.resources.ViewIds;
import app.main.MainFragmentTest;
import app.start.AppDriver;
import app.types.AccountAction;

/** J27: MobileX's futures page of the derivatives hub (P21) shows a box per series with its contract's price. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class FuturesInfoFragmentTest {

    /**
     * JUnit runs this after each test, failed or not, so the setup made by startMobileX is undone
     * before the next test.
     */
    @After
    public void leaveMobileX() {
        MainFragmentTest.resetMobileX();
    }

    @Test
    public void showsTheSeriesBoxes() {
        AppDriver app = MainFragmentTest.startMobileX();
        assertTrue(LoginScreenTest.logIn(app, false, "demo1234"));
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        root.showScreen(AccountAction.DerivativesInfo, null);
        // Gives the screen change time to place the derivatives fragment in frame_Main before it
        // is looked up there.
        app.pump(500);
        ((DerivativesFragment) root.getSupportFragmentManager().findFragmentById(ViewIds.frame_Main)).views.pager.setCurrentItem(1);
        // For example, "HSI FUTURES\n18000\n+12.5\n+0.07%" matches. find is used rather than
        // matches, so other texts may surround the box.
        Pattern box = Pattern.compile("HSI FUTURES\n[0-9]+\n[-+][0-9.]+\n[-+][0-9.]+%");
        assertTrue(app.texts(), app.waitFor(() -> box.matcher(app.texts()).find(), 15_000));
    }
}
