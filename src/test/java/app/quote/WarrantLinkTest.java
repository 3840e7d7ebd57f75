/*
 * Opens the level-one quote screen for 700.HK on a fresh app and switches its pager to the second
 * page. It then waits up to 20 seconds for the warrant codes 12001c and 12002p to appear in the
 * screen's text.
 */
package app.quote;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import androidx.viewpager2.widget.ViewPager2;

import app.event.Event;
import app.start.AppDriver;
import app.types.AccountAction;

/** J29: the quote's warrant links (UCWntLinkView) list the warrants the stand-in links to the stock, call or put. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WarrantLinkTest {

    @Test
    public void quoteDetailListsServedWarrants() throws Exception {
        AppDriver app = AppDriver.start();
        Event event = new Event();
        event.payload = "700.HK";
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.QuoteL1, event);
        // setCurrentItem is only called once the pager exists, since find would return null before
        // then.
        assertTrue(app.texts(), app.waitFor(() -> app.find("view_CompContent") != null, 20000));
        ((ViewPager2) app.find("view_CompContent")).setCurrentItem(1, false);
        // If the wait times out, the screen's text is passed as the failure message.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("12001c") && app.texts().contains("12002p"), 20000));
    }
}
