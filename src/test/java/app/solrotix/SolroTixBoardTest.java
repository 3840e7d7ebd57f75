package app.solrotix;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.milavan.TableFragmentTest;
import app.lang.Language;
import app.model2.Quote;
import app.start.AppDriver;

/** J21: the workspace's ranking page opens on the first board and rank type and lists its ranking. */
@RunWith(RobolectricTestRunner.class)
public class SolroTixBoardTest {

    @Test
    public void rankingPageShowsTheConfiguredBoard() {
        AppDriver app = AppDriver.startWorkspace();
        SolroTixFragment page = TableFragmentTest.page(app, SolroTixFragment.class);
        assertTrue(app.waitFor(() -> page.isResumed() && page.views.rankCatText != null
                && page.views.rankCatText.getText().toString().equals("HANG SENG INDEX"), 20_000));
        assertTrue(app.waitFor(() -> page.ricList != null && ".HSI^GAIN".equals(page.ricList.code)
                && page.ricList.codes.contains("700.HK"), 20_000));
        // each ranked row's quote gets its figures
        assertTrue(app.waitFor(() -> page.tableAdapter.getCount() > 0
                && !Double.isNaN(((Quote) page.tableAdapter.getItem(0)).high1M), 20_000));
        // and its stock's name (the name cell is the layout's first column)
        assertTrue(app.waitFor(() -> {
            String name = ((Quote) page.tableAdapter.getItem(1)).longName.get(Language.English, Language.English);
            return !name.isEmpty() && AppDriver.texts(page.getView()).contains(name + "\n");
        }, 20_000));
    }
}
