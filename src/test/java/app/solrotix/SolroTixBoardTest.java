package app.solrotix;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.milavan.TableFragmentTest;
import app.lang.Language;
import app.model2.Quote;
import app.resources.StringIds;
import app.start.AppDriver;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

/** J21: the workspace's ranking page opens on the first board and rank type and lists its ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class SolroTixBoardTest {

    @Test
    public void rankingPageShowsTheConfiguredBoard() {
        AppDriver app = AppDriver.startWorkspace();
        SolroTixFragment page = TableFragmentTest.page(app, SolroTixFragment.class);
        assertTrue(app.waitFor(() -> page.isResumed() && page.views.rankCatText != null
                && page.views.rankCatText.getText().toString().equals("HANG SENG INDEX"), 20_000));
        assertTrue(app.waitFor(() -> page.ricList != null && ".HSI^CUM_FF_5D".equals(page.ricList.code)
                && page.ricList.codes.contains("700.HK"), 20_000));
        // each ranked row's quote gets its figures
        assertTrue(app.waitFor(() -> page.tableAdapter.getCount() > 0
                && !Double.isNaN(((Quote) page.tableAdapter.getItem(0)).high1M), 20_000));
        // the table's columns stand under their captions (the layout's headers)
        assertTrue(app.waitFor(() -> AppDriver.texts(page.tableView).contains(MarketHelper.getString2(StringIds.LBL_YIELD) + "\n"), 20_000));
        // its ranked (*) column shows the board's figure, the 5-day fund flow
        assertTrue(app.waitFor(() -> {
            Quote q = (Quote) page.tableAdapter.getItem(0);
            return !Double.isNaN(q.afeffFirst) && AppDriver.texts(page.getView()).contains(
                    DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, q.afeffFirst, Integer.MIN_VALUE) + "\n");
        }, 20_000));
        // and its stock's name (the name cell is the layout's first column)
        assertTrue(app.waitFor(() -> {
            String name = ((Quote) page.tableAdapter.getItem(1)).longName.get(Language.English, Language.English);
            return !name.isEmpty() && AppDriver.texts(page.getView()).contains(name + "\n");
        }, 20_000));
    }
}
