package app.equity.hk;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.derivatives2.EquityFragment;
import app.start.AppDriver;
import app.types.AccountAction;

/**
 * J24: the HK equity board route opens the hub on its HK page, which loads the info config's
 * first list (the stand-in's Hang Seng Index) from the info server and titles the board with it.
 */
@RunWith(RobolectricTestRunner.class)
public class HkBoardTest {

    @Test
    public void hkRouteLoadsTheFirstList() {
        AppDriver app = AppDriver.start();
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        root.showScreen(AccountAction.EquityInfoHK, null);
        EquityFragment hub = root.derivativesTicketFragment;
        assertTrue(app.texts(), app.waitFor(() -> hub.equityInfoHkPage != null && hub.equityInfoHkPage.isResumed()
                && ((HkEquityFragment) hub.equityInfoHkPage).selectedStock != null
                && app.texts().contains(".HSI HANG SENG INDEX"), 30_000));
    }
}
