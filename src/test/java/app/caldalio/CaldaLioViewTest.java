package app.caldalio;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.milavan.TableFragmentTest;
import app.start.AppDriver;

/** J44: the auto-portfolio page (workspace) lists the client's portfolio stocks with buy and sell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class CaldaLioViewTest {

    @Test
    public void listsThePortfolioStocks() {
        AppDriver app = TableFragmentTest.openPage(CaldaLioView.class);
        // A row per stock: its code and quantity, its P/L %, then the buy and sell buttons.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().matches("(?s).*\n700\n.*\n1,000\n.*Buy\nSell\n.*\n2,000\n.*\n5,000\n.*Buy\nSell\n.*")
                && !app.texts().contains("\n0.00%\n"), 15_000));
    }
}
