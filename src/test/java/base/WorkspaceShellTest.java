package base;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.AppDriver;
import app.watchlist2.WatchlistFragment;

/** J4: the alternate root hosts the pages ModuleRegistry lists, and paging shows each one. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceShellTest {

    @Test
    public void workspaceRootPagesThroughItsPages() {
        AppDriver app = AppDriver.startWorkspace();
        BaseComponent root = (BaseComponent) app.activity();
        assertTrue(root.pages.get(0).isResumed());

        int watchlist = -1;
        for (int i = 0; i < root.pages.size(); i++) {
            if (root.pages.get(i) instanceof WatchlistFragment) {
                watchlist = i;
            }
        }
        assertTrue("no watchlist page among " + root.pages.size(), watchlist > 0);
        ((ViewPager2) app.find("viewPager")).setCurrentItem(watchlist, false);
        Fragment page = root.pages.get(watchlist);
        assertTrue(app.waitFor(() -> page.isResumed() && page.getView() != null && page.getView().isShown(), 10_000));
    }
}
