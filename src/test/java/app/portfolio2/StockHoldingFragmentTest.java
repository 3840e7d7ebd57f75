package app.portfolio2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.milavan.TableFragmentTest;
import app.start.AppDriver;

/** J42: the stock holdings page (workspace) lists the demo client's holdings with their sellable quantity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class StockHoldingFragmentTest {

    @Test
    public void listsTheClientsHoldings() {
        AppDriver app = TableFragmentTest.openPage(StockHoldingFragment.class);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("\n700\n1,000\n")
                && app.texts().contains("\n2800\n5,000\n"), 15_000));
    }
}
