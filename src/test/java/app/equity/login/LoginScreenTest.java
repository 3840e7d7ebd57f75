package app.equity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.UCStatusView;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.AppBaseDelegate;
import app.resources.StringIds;
import app.session.SessionClient;
import app.start.AppDriver;
import app.store.TradeState;
import app.types.AccountAction;
import app.types.ConnStatus;
import app.types.QuoteField;
import app.util.MarketHelper;

/** J8: the derivatives login (P39), as a derivatives screen redirects to it. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * Logs in to the futures (or stock-options) session through its login screen (P39, P40);
     * true when the session is up, false when the login was refused.
     */
    public static boolean logIn(AppDriver app, boolean stockOpts, String password) {
        TradeState state = TradeState.getInstance();
        List<ConnStatus> seen = new CopyOnWriteArrayList<>();
        QuoteField field = stockOpts ? QuoteField.G2SOFConnStatus : QuoteField.G2FFConnStatus;
        state.addListener((source, key) -> seen.add(stockOpts ? state.g2sofConnStatus : state.g2ffConnStatus), field);
        ((RootTCViewCtrl) app.activity()).showScreen(stockOpts ? AccountAction.LoginStockOpts : AccountAction.LoginDerivatives, null);
        app.pump(300);
        app.type("txt_EditID", "demo");
        app.type("txt_EditPwd", password);
        app.tap("btn_Login");
        app.waitFor(() -> seen.contains(ConnStatus.Connecting) && (seen.contains(ConnStatus.Connected)
                || seen.get(seen.size() - 1) == ConnStatus.End), 15_000);
        return (stockOpts ? state.g2sofConnStatus : state.g2ffConnStatus) == ConnStatus.Connected;
    }

    @Test
    public void aRefusedLoginCanBeRetried() {
        AppDriver app = AppDriver.start();
        TradeState state = TradeState.getInstance();
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.DerivativesTrade, null);
        app.pump(300);
        assertTrue(app.find("txt_EditPwd") != null);

        assertFalse(logIn(app, false, "wrong"));
        assertEquals(ConnStatus.End, state.g2ffConnStatus);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Invalid user ID or password"), 5_000));
        assertTrue(logIn(app, false, "demo1234"));
        assertTrue(app.waitFor(() -> "DEMO01F".equals(state.lastFuturesClientId), 5_000));
        // Logged in, the login screen leaves by itself.
        assertTrue(app.texts(), app.waitFor(() -> app.find("btn_Login") == null, 5_000));
        // A logged-in session that has heard nothing for over 30 s stays up (DispatchTimerTask kind 1).
        SessionClient client = ((AppBaseDelegate) AppBaseDelegate.appContext).mainController.futuresClient;
        client.lastActivityTime = new Date(System.currentTimeMillis() - 31_000);
        app.pump(2_000);
        assertEquals(ConnStatus.Connected, state.g2ffConnStatus);
    }

    /** The status bar names the stock-options session while it connects, and drops it once that ends. */
    @Test
    public void theStatusBarFollowsTheStockOptionsSession() {
        AppDriver app = AppDriver.start();
        TradeState state = TradeState.getInstance();
        UCStatusView status = (UCStatusView) ((RootTCViewCtrl) app.activity()).viewHolder.config;
        TextView label = (TextView) status.viewHolder.connectLabel;
        String stockOpts = MarketHelper.getString2(StringIds.LBL_ONLINE_STOCKOPTS);
        app.pump(2_000);
        state.setG2sofConnStatus(ConnStatus.Connecting);
        assertTrue(label.getText().toString(), app.waitFor(() -> label.getText().toString().contains(stockOpts), 2_000));
        state.setG2sofConnStatus(ConnStatus.End);
        assertTrue(label.getText().toString(), app.waitFor(() -> !label.getText().toString().contains(stockOpts), 2_000));
    }
}
