package app.watchlist2;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.uicomponent.StockPadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.milavan.TableFragmentTest;
import app.resources.ViewIds;
import app.types.QuoteField;
import app.start.AppDriver;

/**
 * J26 in the workspace (its own JVM: the phone test's sessions in WatchlistTest stay up after it):
 * each code entered on the stock pad and sent with Go is listed with its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class WatchlistFragmentTest {

    @Test
    public void listsTheCodesAddedWithThePad() {
        AppDriver app = AppDriver.startWorkspace();
        WatchlistFragment page = TableFragmentTest.page(app, WatchlistFragment.class);
        assertTrue(app.texts(), app.waitFor(() -> page.currentList != null && app.texts().contains("User Profile"), 10_000));
        for (String code : new String[] {"941", "388"}) {
            page.getView().findViewById(ViewIds.btn_StockSearch).performClick();
            assertTrue(app.waitFor(() -> page.stockPad != null && page.stockPad.isShown(), 5_000));
            for (char digit : code.toCharArray()) {
                page.stockPad.findViewById(StockPadView.digitButtonIds[digit - '0']).performClick();
            }
            page.stockPad.findViewById(ViewIds.keypad_btn_go).performClick();
            assertTrue(app.texts(), app.waitFor(() -> page.currentList.codes.contains(code) && !page.stockPad.isShown(), 10_000));
        }
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("CHINA MOBILE") && app.texts().contains("HKEX"), 10_000));
        // Delete one checked row: the list keeps the other, and the edit bar (Confirm) goes with edit mode.
        page.getView().findViewById(ViewIds.btn_Edit).performClick();
        page.onCellClick(null, 0, QuoteField.BtnCheck);
        page.getView().findViewById(ViewIds.btn_Delete).performClick();
        assertTrue(app.waitFor(() -> page.currentList.codes.size() == 1 && !page.getView().findViewById(ViewIds.btn_Confirm).isShown(), 5_000));
    }
}
