/*
 * Checks two things in the workspace shell that AppDriver.startWorkspace opens. First, the root's
 * page list holds a WatchlistFragment after the first page, and moving the ViewPager2 to it
 * resumes and shows it. Second, the one-time-password login: a wrong code is refused and the field
 * stays, and then the code G2Service recorded for the user connects the trade session.
 */
package base;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.AppDriver;
import app.store.TradeState;
import app.types.ConnStatus;
import app.watchlist2.WatchlistFragment;
import stubs.G2Service;

/** J4: the alternate root hosts the pages ModuleRegistry lists, and paging shows each one. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceShellTest {

    @Test
    public void workspaceRootPagesThroughItsPages() {
        AppDriver app = AppDriver.startWorkspace();
        BaseComponent root = (BaseComponent) app.activity();
        // Page 0 is the pager's starting item, so it is checked before any paging.
        assertTrue(root.pages.get(0).isResumed());

        // -1 means not found. If several pages were watchlists, the loop would keep the last one.
        int watchlist = -1;
        for (int i = 0; i < root.pages.size(); i++) {
            if (root.pages.get(i) instanceof WatchlistFragment) {
                watchlist = i;
            }
        }
        // The check needs an index above 0, not just any match, so that setCurrentItem really
        // moves the pager away from the page already shown.
        assertTrue("no watchlist page among " + root.pages.size(), watchlist > 0);
        ((ViewPager2) app.find("viewPager")).setCurrentItem(watchlist, false);
        Fragment page = root.pages.get(watchlist);
        assertTrue(app.waitFor(() -> page.isResumed() && page.getView() != null && page.getView().isShown(), 10_000));
    }

    /** J4, J7, J9: the workspace starts at its trade login, which takes the login's one-time password. */
    @Test
    public void workspaceLogsInWithTheTextedCode() {
        AppDriver app = AppDriver.startWorkspace();
        app.type("txt_LoginID", "demootp");
        app.type("txt_LoginPassword", "demo1234");
        app.tap("btn_Login");
        // Waits for both the OTP field and a code recorded for this user, since the right code is
        // read back from G2Service further down.
        assertTrue(app.texts(), app.waitFor(() -> app.find("lbl_one_time_pw") != null && G2Service.sentCode("demootp") != null, 20_000));
        // J9: a wrong code shows the server's refusal and the popover stays for another code.
        app.type("lbl_one_time_pw", "000000");
        app.tap("btn_Login");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("OTP001"), 20_000));
        app.tap("OK");
        assertTrue(app.texts(), app.find("lbl_one_time_pw") != null);
        app.type("lbl_one_time_pw", G2Service.sentCode("demootp"));
        app.tap("btn_Login");
        TradeState state = TradeState.getInstance();
        // Success is judged from TradeState and from both login fields having left the screen.
        assertTrue(app.texts(), app.waitFor(() -> state.tradeReqStatus == ConnStatus.Connected && "DEMO02".equals(state.currClientId)
                && app.find("txt_LoginID") == null && app.find("lbl_one_time_pw") == null, 20_000));
    }
}
