/*
 * Starts the app through MainFragmentTest.startMobileX, waits for the info connection, opens the
 * level-one quote screen for 700.HK and taps its AI News tab. It then polls the WebView named
 * webView until the URL it loaded carries the stock code and the app's version. After each test,
 * pass or fail, the @After hook calls resetMobileX.
 */
package app.news2;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import app.event.Event;
import app.main.MainFragmentTest;
import app.start.AppDriver;
import app.store.AppSettings;
import app.store.TradeState;
import app.types.AccountAction;
import app.types.ConnStatus;

/** J32: the MobileX quote screen's AI News tab opens NewsWebFragment on the stand-in's AI news page of the stock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class NewsWebFragmentTest {

    @After
    public void leaveMobileX() {
        MainFragmentTest.resetMobileX();
    }

    @Test
    public void aiNewsTabLoadsTheStockNewsPage() {
        AppDriver app = MainFragmentTest.startMobileX();
        // The quote screen is opened only once the info connection reports Connected, with a limit
        // of 20 seconds.
        assertTrue(app.waitFor(() -> TradeState.getInstance().infoConnStatus == ConnStatus.Connected, 20_000));
        Event event = new Event();
        // The event's payload is the stock code that the quote screen opens on.
        event.payload = "700.HK";
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.QuoteL1, event);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("TENCENT") && app.find("AI News") != null, 20_000));
        app.tap("AI News");
        assertTrue(app.texts(), app.waitFor(() -> {
            // The page may not exist yet, and getUrl stays null until a load starts, so both cases
            // read as not yet.
            WebView page = (WebView) app.find("webView");
            String url = page != null ? page.getUrl() : null;
            // If appVersion were empty, the version check would look for "&version=&", so the last
            // condition rejects that case.
            return url != null && url.startsWith("http://127.0.0.1:8080/ai-front/stockNews?") && url.contains("&stockCode=700.HK")
                    // the app's version, as System Info shows it
                    && url.contains("&version=" + AppSettings.getInstance().appVersion + "&")
                    && !url.contains("&version=&");
        }, 20_000));
    }
}
