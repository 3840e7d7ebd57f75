package app.equity.hk;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base2.WorkspaceFragment;
import app.derivatives2.EquityFragment;
import app.quote.ui.EquityUsFragment;
import app.store.AppSettings;
import app.start.AppDriver;
import app.types.AccountAction;

/**
 * J24: the equity board routes open the hub on their page. The HK and US boards load the first list
 * of their own groups in the info config (the stand-in's Hang Seng Index, its NYSE index) and list
 * its stocks with name, code, change and price, their rows on the screen; the AH board's
 * A-share index boxes show their levels and its quota boxes their balances.
 */
@RunWith(RobolectricTestRunner.class)
public class HkBoardTest {

    private static final String ROW = "(?s).*TENCENT\n00700\n[+-]\\d+\\.\\d+%\n\\d+\\.\\d+\n.*";
    private static final String US_ROW = "(?s).*IBM\nIBM\n[+-]\\d+\\.\\d+%\n\\d+\\.\\d+\n.*";
    private static final String AH_BOX = "(?s).*SSE A SHARE\n\\d+\\.\\d+\n[+-]?\\d+\n[+-]?\\d+\\.\\d+%\n.*";
    private static final String QUOTA_BOX = "(?s).*SSE NB\n[\\d.]+[KMB]?\n\\d+\\.\\d+%\nUsed \\d+\n.*";

    @Test
    public void boardsShowTheirRows() {
        AppDriver app = AppDriver.start();
        // A user of the HK pro feed (quote level 2, which nothing in the app sets), who sees the US groups.
        AppSettings.getInstance().quoteLevel = 2;
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        root.showScreen(AccountAction.EquityInfoHK, null);
        EquityFragment hub = root.derivativesTicketFragment;
        assertTrue(texts(hub.equityInfoHkPage), app.waitFor(() -> texts(hub.equityInfoHkPage).matches(ROW)
                && texts(hub.equityInfoHkPage).contains(".HSI HANG SENG INDEX"), 30_000));
        // Its rows are on the screen (the table of the board's current view).
        assertTrue(app.waitFor(() -> ((HkEquityFragment) hub.equityInfoHkPage).views.tableView.getGlobalVisibleRect(new Rect()), 10_000));

        root.showScreen(AccountAction.EquityInfoUS, null);
        // Its groups are the US exchanges' (the stand-in's NYSE index first), not the HK ones.
        assertTrue(texts(hub.equityInfoUsPage), app.waitFor(() -> texts(hub.equityInfoUsPage).matches(US_ROW)
                && !texts(hub.equityInfoUsPage).contains("TENCENT"), 30_000));
        // Its rows are on the screen too.
        assertTrue(app.waitFor(() -> ((EquityUsFragment) hub.equityInfoUsPage).views.tableView.getGlobalVisibleRect(new Rect()), 10_000));

        root.showScreen(AccountAction.EquityInfoAH, null);
        // Its A-share index boxes show the stand-in's index with its level and change.
        assertTrue(app.texts(), app.waitFor(() -> texts(hub.equityInfoAhPage).matches(AH_BOX), 30_000));
        // Its northbound quota boxes show the balance, the percent remaining and the used amount.
        assertTrue(app.texts(), app.waitFor(() -> texts(hub.equityInfoAhPage).matches(QUOTA_BOX), 30_000));
    }

    /** The texts of a shown board, one a line. */
    private static String texts(WorkspaceFragment board) {
        StringBuilder out = new StringBuilder();
        if (board != null && board.isResumed() && board.getView() != null) {
            texts(board.getView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText().toString().trim()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
