package app.derivatives2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.banner.AdBannerView;
import app.start.AppDriver;
import stubs.Market;
import stubs.StandIn;

/** J5: the home shows what the app fetched: the banner's picture, the watchlist's quotes, the news. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsBannerQuotesAndNewsFromTheStandIn() throws Exception {
        AppDriver app = AppDriver.start();
        Market.Instrument tencent = StandIn.start().market.find("700.HK");
        // The watchlist row (name and code) and a news headline about it.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains(tencent.name + "\nMkt HK\n00700\n"), 20_000));
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("(" + tencent.code + ")"), 20_000));
        assertTrue(app.waitFor(() -> hasPicture(app.find("viewPager")), 20_000));
    }

    @Test
    public void aScrollPastTheLastBannerShowsTheFirst() {
        AppDriver app = AppDriver.start();
        MainFragment home = (MainFragment) ((RootTCViewCtrl) app.activity()).equityTicketFragment;
        assertTrue(app.waitFor(() -> home.adBanner != null && home.adBanner.items.size() > 1, 20_000));
        AdBannerView banner = home.adBanner;
        ViewPager2 pager = (ViewPager2) banner.viewRefs.primary;
        // On the second ad, so the banner's own timer waits its 5 s from now.
        banner.scrollToPage(2, false);
        assertTrue(app.waitFor(() -> banner.currentIndex == 2, 5_000));
        // One page past the end (the stand-in's 3 ads show as C A B C A): the first ad, A.
        banner.scrollToPage(banner.displayItems.size(), false);
        app.pump(1_000);
        assertEquals(1, pager.getCurrentItem());
    }

    /** A banner page shows a downloaded picture. */
    private static boolean hasPicture(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasPicture(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
