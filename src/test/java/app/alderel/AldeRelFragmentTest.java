package app.alderel;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.equity.login.EquityLoginTest;
import app.order.view.EquityTicketFragmentTest;
import app.start.AppDriver;
import app.store.TradeState;
import app.types.AccountAction;
import app.types.ConnStatus;

/** J40: the equity portfolio (P3) shows the stand-in's cash and holdings of the demo client. */
@RunWith(RobolectricTestRunner.class)
public class AldeRelFragmentTest {

    @Test
    public void showsTheClientsCashAndHoldings() {
        AppDriver app = EquityLoginTest.openLogin();
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(app.texts(), app.waitFor(() -> TradeState.getInstance().tradeReqStatus == ConnStatus.Connected, 20_000));
        app.back();
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.EquityTrade, null);
        // The cash panel (client, currency, available cash of HKD 1M) and one row per holding.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("DEMO01\nHKD") && app.texts().contains("1M")
                && app.texts().contains("TENCENT") && app.texts().contains("HSBC HOLDINGS") && app.texts().contains("TRACKER FUND"), 20_000));
        assertTrue(app.texts(), app.texts().contains("00700") && app.texts().contains("1,000"));
        // Beside its caption, the cash (1M, nothing held for orders) and the stock market value of the holdings.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Cash\n1M\n")
                && app.texts().matches("(?s).*\nStock Mkt Val\n[0-9.]+K\n.*"), 10_000));
        // A holding's row opens the equity ticket for its stock (J33).
        assertTrue(app.texts(), EquityLoginTest.tapText(app, "TENCENT"));
        assertTrue(app.texts(), app.waitFor(() -> EquityTicketFragmentTest.ticket(app) != null
                && EquityTicketFragmentTest.ticket(app).lastSymbol != null, 15_000));
    }
}
