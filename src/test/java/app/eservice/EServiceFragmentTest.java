package app.eservice;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.equity.login.EquityLoginTest;
import app.start.AppDriver;
import app.store.TradeState;
import app.types.AccountAction;
import app.types.ConnStatus;

/** J50: e-Services, e-IPO and FINI (P45, P44, P46) open the e-service portal with the session's token, after the login that e-Services asks for. */
@RunWith(RobolectricTestRunner.class)
public class EServiceFragmentTest {

    private static WebView web(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String openedUrl(AppDriver app, AccountAction action) {
        ((RootTCViewCtrl) app.activity()).showScreen(action, null);
        app.waitFor(() -> web(app.activity().getWindow().getDecorView()) != null, 5_000);
        app.pump(500);
        return Shadows.shadowOf(web(app.activity().getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void theSessionOpensThePortalPages() {
        // Eservice while logged out asks for the login, which goes on to the e-service page.
        AppDriver app = AppDriver.start();
        app.tap("Eservice");
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(app.texts(), app.waitFor(() -> TradeState.getInstance().tradeReqStatus == ConnStatus.Connected, 20_000));
        assertTrue(app.texts(), app.waitFor(() -> web(app.activity().getWindow().getDecorView()) != null, 5_000));
        app.back();
        String eService = openedUrl(app, AccountAction.EService);
        assertTrue(eService, eService.contains("/eservice.html?ct="));
        String ipo = openedUrl(app, AccountAction.IPO);
        // The IPO page asks the portal for its own action, so its token differs.
        assertTrue(ipo, ipo.contains("/eservice.html?ct=") && !ipo.equals(eService));
        assertTrue(app.texts(), app.texts().contains("EIPO"));
        // FINI (P46) is a page of the e-service site, with the session's language and theme.
        String fini = openedUrl(app, AccountAction.FINI);
        assertTrue(fini, fini.startsWith("https://127.0.0.1:8443/finipage/home?channel="));
    }
}
