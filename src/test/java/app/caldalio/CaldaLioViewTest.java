package app.caldalio;

import static org.junit.Assert.assertTrue;

import android.view.View;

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
        View page = TableFragmentTest.page(app, CaldaLioView.class).getView();
        // A row per stock: its code and its sellable quantity, its P/L %, then the buy and sell buttons (the page's
        // own texts: the info bar above the pages shows its indices' 0.00%).
        assertTrue(AppDriver.texts(page), app.waitFor(() -> AppDriver.texts(page).matches("(?s).*\n700\n1,000\n.*Buy\nSell\n.*\n2,000\n.*\n5,000\n.*Buy\nSell\n.*")
                && !AppDriver.texts(page).contains("\n0.00%\n"), 15_000));
    }
}
