package app.solrotix;

import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.AppDriver;
import base.BaseComponent;

/** J21: the workspace's ranking page opens on the first board and rank type and lists its ranking. */
@RunWith(RobolectricTestRunner.class)
public class SolroTixBoardTest {

    @Test
    public void rankingPageShowsTheConfiguredBoard() {
        AppDriver app = AppDriver.startWorkspace();
        BaseComponent root = (BaseComponent) app.activity();
        int index = -1;
        for (int i = 0; i < root.pages.size(); i++) {
            if (root.pages.get(i) instanceof SolroTixFragment) {
                index = i;
            }
        }
        assertTrue("no ranking page among " + root.pages.size(), index >= 0);
        ((ViewPager2) app.find("viewPager")).setCurrentItem(index, false);
        SolroTixFragment page = (SolroTixFragment) root.pages.get(index);
        assertTrue(app.waitFor(() -> page.isResumed() && page.views.rankCatText != null
                && page.views.rankCatText.getText().toString().equals("HANG SENG INDEX"), 20_000));
        assertTrue(app.waitFor(() -> page.ricList != null && ".HSI^GAIN".equals(page.ricList.code)
                && page.ricList.codes.contains("700.HK"), 20_000));
    }
}
