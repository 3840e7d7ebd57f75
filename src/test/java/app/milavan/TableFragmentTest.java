package app.milavan;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.AppBaseDelegate;
import app.start.AppDriver;
import app.store.TradeState;
import app.types.ConnStatus;
import base.BaseComponent;

/** J43: the cash holding page (workspace MilaVan) shows the demo client's HKD cash and buying power. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class TableFragmentTest {

    /**
     * Starts the workspace (a tablet), logs the demo client in to the trade server as the login
     * screens do, and pages to the first page of the given class.
     */
    public static AppDriver openPage(Class<? extends Fragment> type) {
        AppDriver app = AppDriver.startWorkspace();
        ((AppBaseDelegate) AppBaseDelegate.appContext).mainController.login("demo", "demo1234", null);
        assertTrue(app.waitFor(() -> "DEMO01".equals(TradeState.getInstance().currClientId)
                && TradeState.getInstance().tradeReqStatus == ConnStatus.Connected, 20_000));
        page(app, type);
        return app;
    }

    /** Pages the workspace to the first page of the given class, and returns that page. */
    public static <T extends Fragment> T page(AppDriver app, Class<T> type) {
        BaseComponent root = (BaseComponent) app.activity();
        for (int i = 0; i < root.pages.size(); i++) {
            if (type.isInstance(root.pages.get(i))) {
                ((ViewPager2) app.find("viewPager")).setCurrentItem(i, false);
                T page = type.cast(root.pages.get(i));
                assertTrue(app.waitFor(() -> page.isResumed() && page.getView() != null && page.getView().isShown(), 10_000));
                return page;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void showsTheCashOfTheCurrentClient() {
        AppDriver app = openPage(TableFragment.class);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("HKD\nCash Balance") && app.texts().contains("Cash Balance\n1,000,000.00")
                && app.texts().contains("Avail Balance\n1,000,000.00") && app.texts().contains("Buying Power (HKD)\n1,000,000.00")
                && app.texts().contains("Avail Cash Balance\n1,000,000.00") && !app.texts().contains("Unrealized PL\n0.00"), 15_000));
    }
}
