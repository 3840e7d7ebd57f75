package app.news3;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;
import app.start.AppDriver;
import app.types.AccountAction;
import stubs.Market;
import stubs.StandIn;

/**
 * J31: the home's compact news and the news page (P14) list the stand-in's headlines, the page with
 * its category selector; a headline opens its story (P15) with the text the news server wrote for it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void headlinesOnHomeAndNewsPageOpenTheirStory() throws Exception {
        AppDriver app = AppDriver.start();
        Market.Instrument hsbc = StandIn.start().market.find("5.HK");
        String headline = hsbc.name + " (" + hsbc.code + ")";
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains(headline), 20_000));

        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.News, null);
        assertTrue(app.texts(), app.waitFor(() -> app.find("btn_Search") != null && app.texts().contains(headline), 20_000));
        // The reply ends the loading overlay that covered the rows; the title offers the config's categories.
        NewsHeadlineFragment page = (NewsHeadlineFragment) ((RootTCViewCtrl) app.activity()).getSupportFragmentManager().findFragmentById(ViewIds.frame_Main);
        assertTrue(app.texts(), app.waitFor(() -> !page.isOverlayShown && app.texts().contains("All News\nAlerts\n"), 20_000));
        // The newest headline is the stand-in's first instrument's, so HSBC's is the second row.
        ((ViewGroup) app.find("viewTable")).getChildAt(1).performClick();
        assertTrue(app.texts(), app.waitFor(() -> app.find("lblContent") != null
                && app.texts().contains(hsbc.name + " last traded at"), 20_000));
    }
}
