package app.futures.hkex;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.derivatives2.DerivativesFragment;
import app.equity.login.LoginScreenTest;
import app.resources.ViewIds;
import app.start.AppDriver;
import app.types.AccountAction;

/** J27: the HKEX futures page of the derivatives hub (P21). */
@RunWith(RobolectricTestRunner.class)
public class HkexFuturesFragmentTest {

    @Test
    public void listsAContractWithItsPrice() {
        AppDriver app = AppDriver.start();
        assertTrue(LoginScreenTest.logIn(app, false, "demo1234"));
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        root.showScreen(AccountAction.DerivativesInfo, null);
        app.pump(500);
        // The hub's second page is the futures list, as a swipe shows it.
        ((DerivativesFragment) root.getSupportFragmentManager().findFragmentById(ViewIds.frame_Main)).views.pager.setCurrentItem(1);
        Pattern row = Pattern.compile("(HSIc1|HCEIc1)\n[0-9]+\n[-+][0-9.]+%");
        assertTrue(app.waitFor(() -> row.matcher(app.texts()).find(), 15_000));
    }
}
