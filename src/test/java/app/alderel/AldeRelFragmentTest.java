package app.alderel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.equity.login.EquityLoginTest;
import app.resources.ViewIds;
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
        // Menu slides in the drawer with the currency list; the back key closes it, also while it slides.
        app.tap("btn_Menu");
        DrawerLayout drawer = (DrawerLayout) app.activity().findViewById(ViewIds.rootDrawer);
        View slideMenu = app.activity().findViewById(ViewIds.viewSlideMenu);
        drawFrames(app, 1);
        assertTrue(app.texts(), drawer.isDrawerVisible(slideMenu) && AppDriver.findText(slideMenu, "HKD") != null);
        app.back();
        drawFrames(app, 8);
        assertFalse(app.texts(), drawer.isDrawerVisible(slideMenu));
        // A holding's row opens the equity ticket for its stock (J33).
        assertTrue(app.texts(), EquityLoginTest.tapText(app, "TENCENT"));
        assertTrue(app.texts(), app.waitFor(() -> EquityTicketFragmentTest.ticket(app) != null
                && EquityTicketFragmentTest.ticket(app).lastSymbol != null, 15_000));
    }

    /** Frames 100 ms apart, as the device's display draws them: a drawer slides only while drawn. */
    private static void drawFrames(AppDriver app, int count) {
        View decor = app.activity().getWindow().getDecorView();
        for (int i = 0; i < count; i++) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            app.pump(100);
        }
    }
}
