package app.symbolsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.taltelin.mobilecore.customctrl.CustEditText;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import app.config.ProfileRegistry;
import app.equity.login.LoginScreenTest;
import app.event.Event;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.milavan.TableFragmentTest;
import app.resources.ViewIds;
import app.start.AppDriver;
import app.store.AppSettings;
import app.store.TradeState;
import app.watchlist.WatchList;

/**
 * J15: the home's search bar opens the stock search (P37 overlay); a name typed on its keypad
 * finds the stand-in's stock, which is added to the watchlist, and a tap on it opens its quote and
 * puts it first in the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SymbolSearchTest {

    @Test
    public void findsAStockAddsItToTheWatchlistAndRemembersIt() {
        // The user's list holds Tencent only; no list is held in memory yet, as in a fresh process.
        ProfileRegistry.getInstance().profileMap.clear();
        RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(String.format(ProfileRegistry.SAVED_LIST, "LocalProfileID"), "700.HK").commit();
        AppDriver app = AppDriver.start();
        WatchList list = ProfileRegistry.getInstance().getProfile("LocalProfileID", 4, false);
        assertEquals(Arrays.asList("700.HK"), list.symbols);

        app.tap("view_SearchBar_overlay");
        app.tap("viewSearch");
        app.type("textview1", "HSBC");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("HSBC HOLDINGS"), 10_000));
        View row = ((ViewGroup) app.find("viewTable")).getChildAt(0);
        row.findViewById(ViewIds.btnAdd).performClick();
        app.pump(300);
        assertEquals(2, list.symbols.size());

        row.performClick();
        assertTrue(app.texts(), app.waitFor(() -> app.find("view_CompContent") != null, 10_000));
        String code = TradeState.getInstance().searchHistory.get(0);
        assertTrue(code, Arrays.asList("5.HK", "00005.HK", "00005").contains(code));
    }

    /**
     * The workspace search (Quote page > btnSearch) lists the stand-in's stocks that the typed code
     * names; a picked row opens its quote on the page that asked, and the search closes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWorkspaceSearchListsTheStocksOfTheTypedCode() {
        AppDriver app = AppDriver.startWorkspace();
        TableFragmentTest.page(app, app.quote.QuoteFragment.class);
        app.tap("btnSearch");
        CustEditText bar = (CustEditText) app.find("view_SearchBar");
        bar.getEditText().setText("700");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Stock Search Result: 1\n") && app.texts().contains("700.HK"), 10_000));
        bar.getEditText().setText("99999");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Stock Search Result: 0\n"), 10_000));
        bar.getEditText().setText("700");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("700.HK"), 10_000));
        app.tap("700.HK");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("TENCENT") && !app.texts().contains("Stock Search Result"), 10_000));
    }

    /** The derivatives search (the derivatives hub's btnSearch) lists the futures session's contracts. */
    @Test
    public void theDerivativesSearchListsTheFutures() {
        AppDriver app = AppDriver.start();
        assertTrue(LoginScreenTest.logIn(app, false, "demo1234"));
        Event event = new Event();
        event.action = OrderAction.StockSearch;
        event.chartMode = ChartMode.Derivatives;
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.StockSearch, event);
        app.type("textview1", "HSI");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("HSI FUTURES\nHSIc1"), 10_000));
    }

    @Test
    public void theSearchHistoryPutsTheLastFirstAndKeepsTen() {
        TradeState state = TradeState.getInstance();
        state.addSearchHistory(null, true);
        for (int i = 1; i <= 11; i++) {
            state.addSearchHistory(i + ".HK", false);
        }
        state.addSearchHistory("5.HK", false);
        assertEquals(Arrays.asList("5.HK", "11.HK", "10.HK", "9.HK", "8.HK", "7.HK", "6.HK", "4.HK", "3.HK", "2.HK"),
                state.searchHistory);
        state.addSearchHistory(null, true);
        assertTrue(state.searchHistory.isEmpty());
    }
}
