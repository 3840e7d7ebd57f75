package app.melvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.derivatives2.EquityFragment;
import app.equity.login.EquityLoginTest;
import app.order.view.EquityTicketFragmentTest;
import app.resources.ViewIds;
import app.start.AppDriver;
import app.types.AccountAction;

/**
 * J25: the equity hub's grey-market page lists the stand-in's grey-market stock (record
 * 888800.HK), and its row opens the grey-market detail (P62), which asks for the stock's quote
 * on the logged-in client's grey market (.PM) and lays out its page.
 */
@RunWith(RobolectricTestRunner.class)
public class GreyMarketTest {

    @Test
    public void greyMarketListOpensTheDetail() {
        AppDriver app = AppDriver.start();
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        root.showScreen(AccountAction.LoginEquity, null);
        app.pump(300);
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(app.texts(), EquityLoginTest.loggedIn(app));
        root.showScreen(AccountAction.EquityInfo, null);
        EquityFragment hub = root.derivativesTicketFragment;
        assertTrue(app.waitFor(() -> app.texts().contains("Greymkt"), 20_000));
        hub.views.pager.setCurrentItem(4, false);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("NEWCO GROUP") && app.texts().contains("02888"), 15_000));

        app.tap("NEWCO GROUP");
        assertTrue(app.waitFor(() -> root.getSupportFragmentManager().findFragmentById(ViewIds.frame_Main)
                instanceof StockDetailFragment, 10_000));
        assertEquals(AccountAction.GreyMktDetail, root.currentScreen());
        StockDetailFragment detail = (StockDetailFragment) root.getSupportFragmentManager().findFragmentById(ViewIds.frame_Main);
        assertEquals("2888", detail.pendingCode);
        assertTrue(app.waitFor(() -> detail.copySelectedCodes().contains("2888.PM") && detail.viewRefs.pager.getHeight() > 0, 10_000));
        // The page shows the stand-in's quote of 2888.PM: its name in the title and its price.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("NEWCO GROUP") && app.texts().contains("Mkt GM PM")
                && app.find("lblVal_Price") != null
                && ((TextView) app.find("lblVal_Price")).getText().toString().matches("1[23]\\.\\d+"), 10_000));
        // Its net change is the change from the previous close (12.50), not the price.
        assertTrue(app.texts(), app.waitFor(() -> ((TextView) app.find("lblVal_NChg")).getText().toString()
                .matches("[-+]?[0-2]\\.\\d+"), 10_000));
        // Its bid price opens the equity ticket on the stock at that price: the quote's bid at the tap, which a
        // tick of the stand-in may bring before the button shows it.
        TextView bidButton = (TextView) app.find("btn_BidPrice");
        String bid = bidButton.getText().toString();
        app.tap("btn_BidPrice");
        assertTrue(app.texts(), app.waitFor(() -> EquityTicketFragmentTest.ticket(app) != null && app.find("lblVal_Price1") != null
                && "2888.PM".equals(EquityTicketFragmentTest.ticket(app).lastSymbol)
                && (bid.equals(((TextView) app.find("lblVal_Price1")).getText().toString())
                        || bidButton.getText().toString().equals(((TextView) app.find("lblVal_Price1")).getText().toString())), 15_000));
    }
}
