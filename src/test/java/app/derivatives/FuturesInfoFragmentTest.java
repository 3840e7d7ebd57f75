package app.derivatives;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base2.WorkspaceFragment;
import app.derivatives2.DerivativesFragment;
import app.equity.login.LoginScreenTest;
import app.resources.ViewIds;
import app.start.AppDriver;
import app.store.AppSettings;
import app.types.AccountAction;
import service.NetService;

/** J27: MobileX's futures page of the derivatives hub (P21) shows a box per series with its contract's price. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class FuturesInfoFragmentTest {

    @After
    public void leaveMobileX() {
        AppSettings.getInstance().isMobileX = false;
        WorkspaceFragment.isPopupMode = false;
        NetService.isMobileX = false;
    }

    @Test
    public void showsTheSeriesBoxes() {
        AppSettings.getInstance().isMobileX = true;
        WorkspaceFragment.isPopupMode = true;
        NetService.isMobileX = true;
        AppDriver app = AppDriver.start();
        app.tap("btnSkip");
        assertTrue(app.waitFor(() -> app.activity() instanceof RootTCViewCtrl, 30_000));
        assertTrue(LoginScreenTest.logIn(app, false, "demo1234"));
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        root.showScreen(AccountAction.DerivativesInfo, null);
        app.pump(500);
        ((DerivativesFragment) root.getSupportFragmentManager().findFragmentById(ViewIds.frame_Main)).views.pager.setCurrentItem(1);
        Pattern box = Pattern.compile("HSI FUTURES\n\\+[0-9]+\n[-+][0-9.]+\n[-+][0-9.]+%");
        assertTrue(app.texts(), app.waitFor(() -> box.matcher(app.texts()).find(), 15_000));
    }
}
