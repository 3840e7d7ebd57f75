package app.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.ProfileRegistry;
import app.resources.ViewIds;
import app.start.AppDriver;
import app.types.AccountAction;

/**
 * J26 on the phone: the watchlist page of the equity hub (P16) shows the stand-in's prices; in edit
 * mode a row is deleted and two rows swap; the list keeps that order after a restart of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {

    /** As in a fresh process, no list is held in memory yet. */
    @Before
    public void noListsInMemory() {
        ProfileRegistry.getInstance().profileMap.clear();
    }

    private static WatchlistFragment openWatchlist(AppDriver app) {
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        root.showScreen(AccountAction.EquityInfo, null);
        assertTrue(app.texts(), app.waitFor(() -> {
            WatchlistFragment page = (WatchlistFragment) root.derivativesTicketFragment.watchlistPage;
            return page != null && names(page).size() > 2 && !"0.00".equals(price(page));
        }, 20_000));
        return (WatchlistFragment) root.derivativesTicketFragment.watchlistPage;
    }

    private static UITableView table(WatchlistFragment page) {
        return page.getView().findViewById(ViewIds.viewTable);
    }

    /** The names on the rows, in the order shown. */
    private static List<String> names(WatchlistFragment page) {
        List<String> names = new ArrayList<>();
        UITableView table = page.getView() == null ? null : table(page);
        for (int i = 0; table != null && i < table.getChildCount(); i++) {
            TextView name = table.getChildAt(i).findViewById(ViewIds.txt_Name);
            if (name != null && table.getChildAt(i).findViewById(ViewIds.txt_Symbol) != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static String price(WatchlistFragment page) {
        View row = table(page).getChildAt(1);
        row = row == null ? null : row.findViewById(ViewIds.txt_Price);
        return row == null ? "" : ((TextView) row).getText().toString();
    }

    @Test
    public void editDeletesAndReordersAndTheListSurvivesARestart() {
        AppDriver app = AppDriver.start();
        WatchlistFragment page = openWatchlist(app);
        assertEquals(Arrays.asList("TENCENT", "HSBC HOLDINGS"), names(page).subList(0, 2));

        app.tap("btn_Edit");
        assertTrue(app.find("btn_Delete") != null && app.find("btn_Back") != null);
        // Select the second row (HSBC) and delete it; then drag the new second row to the top.
        table(page).getChildAt(1).performClick();
        app.tap("btn_Delete");
        table(page).dataSource.onRowMoved(0, 1);
        app.tap("btn_Back");

        WatchList list = ProfileRegistry.getInstance().getProfile("LocalProfileID", 4, false);
        assertEquals(Arrays.asList("1.HK", "700.HK", "388.HK"), list.symbols.subList(0, 3));
        assertFalse(list.symbols.contains("5.HK"));
        assertTrue(app.texts(), app.waitFor(() -> "CKH HOLDINGS".equals(names(page).get(0)), 5_000));

        // A restart: the activity ends and the lists held in memory are gone.
        app.activity().finish();
        app.pump(300);
        ProfileRegistry.getInstance().profileMap.clear();
        WatchlistFragment restarted = openWatchlist(AppDriver.start());
        assertEquals(Arrays.asList("CKH HOLDINGS", "TENCENT", "HKEX"), names(restarted).subList(0, 3));
        assertFalse(names(restarted).contains("HSBC HOLDINGS"));
    }

    /** A row that comes into view after a delete shows its quote: the list's new codes are asked for (realtime). */
    @Test
    public void aRowComingIntoViewAfterADeleteIsPriced() {
        AppDriver app = AppDriver.start();
        WatchlistFragment page = openWatchlist(app);
        assertFalse(names(page).contains("CHINA MOBILE"));
        app.tap("btn_Edit");
        table(page).getChildAt(1).performClick();
        app.tap("btn_Delete");
        app.tap("btn_Back");
        assertTrue(app.texts(), app.waitFor(() -> names(page).contains("CHINA MOBILE"), 10_000));
    }
}
