/*
 * Logs in on the phone app and hands an order for the HCEIc1 contract straight to the main
 * controller, as the ticket would send it. It then opens the derivatives portfolio. The test waits
 * for the contract and the DEMO01F(F) account on screen, finds the fill in the Tradebook, and
 * checks that tapping the position's row opens the ticket for HSCEI FUTURES.
 */
package portfolio.derivatives;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.OrderRecord;
import app.equity.login.LoginScreenTest;
import app.event.AccountInfo;
import app.log.Log2;
import app.resources.AppBaseDelegate;
import app.resources.ViewIds;
import app.start.AppDriver;
import app.store.TradeState;
import app.types.AccountAction;
import app.types.ChartMode;

/** J41: the derivatives portfolio (P5) after a fill. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioDerivativesFragmentTest {

    @Test
    public void showsTheFilledPosition() {
        AppDriver app = AppDriver.start();
        assertTrue(LoginScreenTest.logIn(app, false, "demo1234"));
        // A market sell of one HSCEI future, sent as the ticket sends it.
        OrderRecord order = new OrderRecord(null);
        // This value is only available after the login above. If it were null, toString below
        // would throw.
        order.key = TradeState.getInstance().lastFuturesClientId;
        order.clientRef = "HCEIc1";
        order.remark = "MTL";
        // FuturesServer treats a price of Double.MAX_VALUE as a market order and fills it at once
        // at the last price plus or minus one tick.
        order.price = Double.MAX_VALUE;
        order.sequence = 1;
        AccountInfo request = new AccountInfo(order.key.toString());
        // Routes the request to the derivatives side rather than to equities.
        request.subType = ChartMode.Derivatives;
        ((AppBaseDelegate) AppBaseDelegate.appContext).mainController.onItemError(request, Log2.createOrderRequest(order));

        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.DerivativesTrade, null);
        // DEMO01F is the futures account ID that FuturesServer returns at login.
        assertTrue(app.waitFor(() -> app.texts().contains("HCEIc1") && app.texts().contains("DEMO01F(F)"), 15_000));
        // The position's row opens the derivatives ticket for its contract (J34).
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        // Read only after the wait above, once the screen has put its fragment in frame_Main. The
        // cast assumes that fragment is the derivatives portfolio.
        PortfolioDerivativesFragment page = (PortfolioDerivativesFragment) root.getSupportFragmentManager().findFragmentById(ViewIds.frame_Main);
        // The fill stands in the Tradebook.
        app.tap("btnTradebook");
        // The text is taken from the tradebook view alone, so contract names shown elsewhere on
        // the page cannot satisfy the check.
        assertTrue(app.texts(), app.waitFor(() -> AppDriver.texts(page.tradebookView).contains("HCEIc1\nBuy\n"), 15_000));
        // Section 0, row 0 is the first position listed.
        page.positionView.onRowClick(null, 0, 0);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("HSCEI FUTURES\nHCEIc1\nSimple"), 15_000));
    }
}
