/*
 * Drives one flow in the MobileX layout: an equity login, the level-one quote screen for 700.HK,
 * and a quick order sent from that quote, which is then looked up in the order store. The steps
 * must run in this order, because the order check expects the account id DEMO01 that the login
 * supplies. The helpers quote and placed search the fragment manager and the store again on every
 * call. That lets the waitFor lambdas see fragments and orders as soon as they appear.
 * startMobileX is paired with resetMobileX in the @After method.
 */
package app.quote2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.data.OrderRecord;
import app.equity.login.EquityLoginTest;
import app.event.Event;
import app.model2.Order2;
import app.model2.Quote;
import app.main.MainFragmentTest;
import app.start.AppDriver;
import app.store.DataStore;
import app.store.TradeState;
import app.types.AccountAction;
import app.util.MarketHelper;

/** J33: the MobileX quote (P28) loads its stock with its latest trades, and its quick order (route QuickOrder) is placed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class QuickOrderTest {

    @After
    public void leaveMobileX() {
        MainFragmentTest.resetMobileX();
    }

    @Test
    public void aQuickOrderReachesTheOrderStore() {
        AppDriver app = MainFragmentTest.startMobileX();
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        // The login comes first, and loggedIn must be true before the quote opens; the placed
        // order is later checked for client id DEMO01.
        root.showScreen(AccountAction.LoginEquity, null);
        app.pump(300);
        EquityLoginTest.logIn(app, "demo", "demo1234");
        assertTrue(app.texts(), EquityLoginTest.loggedIn(app));

        // The quote screen takes its symbol from the event payload; the wait lasts up to 20 s,
        // until the fragment, its Quote model and the stock name are all present.
        Event event = new Event();
        event.payload = "700.HK";
        root.showScreen(AccountAction.QuoteL1, event);
        assertTrue(app.texts(), app.waitFor(() -> quote(root) != null && quote(root).quote != null
                && app.texts().contains("TENCENT"), 20_000));
        // The fragment is read only after the wait, so quote(root) cannot return null here.
        QuoteFragment page = quote(root);
        // 700.HK is in the watchlist already: Add is off.
        assertTrue(app.waitFor(() -> !page.views.btnAdd.isEnabled(), 5_000));
        // Its quote tab's trade log strip shows the latest trades with the stock, before the TLOG tab is opened.
        assertTrue(app.texts(), app.waitFor(() -> app.find("tlogMiniView") != null
                && AppDriver.texts(app.find("tlogMiniView")).matches("(?s)\\d\\d:\\d\\d\n.*"), 20_000));

        // The order as a ticket builds it for the shown stock.
        Quote quote = page.quote;
        OrderRecord order = new OrderRecord("DEMO01");
        order.orderSide = quote.market;
        order.exchange = quote.tradeSymbol;
        order.code = quote.exchangeId;
        order.clientRef = MarketHelper.normalizeCode(quote.code, 2);
        order.remark = TradeState.getInstance().currOrderType;
        order.open = true;
        // Price 300.0 and sequence 200 are the order's values; the store check below expects
        // quantity 200, so sequence is the field that becomes the placed order's quantity.
        order.price = 300.0;
        order.sequence = 200;
        Event quick = new Event();
        quick.payload = order;
        // Sending the QuickOrder action with the OrderRecord as its payload places the order
        // through the quote page rather than through a ticket screen.
        page.onDetailShown(AccountAction.QuickOrder, quick);

        DataStore store = DataStore.getInstance();
        // The size test comes first in the && chain, so placed(store), which reads index 0, is
        // never called on an empty id list.
        assertTrue(app.waitFor(() -> store.getOrderIds(false, false).size() == 1
                && placed(store).quantity == 200, 15_000));
        assertEquals("DEMO01", placed(store).clientId);
        assertTrue(placed(store).stockCode, placed(store).stockCode.contains("700"));
    }

    /**
     * Returns the order under the first id from getOrderIds(false, false), so it is only
     * meaningful once that list holds an entry.
     */
    static Order2 placed(DataStore store) {
        return store.getOrder((String) store.getOrderIds(false, false).get(0), false, false, false);
    }

    /**
     * Returns the first attached QuoteFragment, or null while none is attached; the wait lambda
     * treats null as not yet ready.
     */
    static QuoteFragment quote(RootTCViewCtrl root) {
        for (Fragment f : root.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuoteFragment) {
                return (QuoteFragment) f;
            }
        }
        return null;
    }
}
