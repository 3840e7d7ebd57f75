package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.UrlBuilder;
import app.start.AppDriver;
import app.store.TradeState;
import app.types.ConnStatus;

/**
 * J14: what the start does in the background reaches the stores: the trade server config's
 * addresses reach UrlBuilder, and the info server's login, with its package code, the entitlements.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Test
    public void startConfigsAndInfoLoginReachTheStores() {
        AppDriver app = AppDriver.start();
        UrlBuilder urls = UrlBuilder.getInstance();
        assertEquals("https://127.0.0.1:8443/eservice.html", urls.eServiceUrl);
        assertEquals("https://127.0.0.1:8443", urls.chartUrlBase);

        TradeState state = TradeState.getInstance();
        assertEquals("127.0.0.1", urls.infoHost);
        assertTrue(app.waitFor(() -> state.infoConnStatus == ConnStatus.Connected, 20_000));
        assertTrue("package " + state.packageCode, ModuleRegistry.isPaidTier());
    }
}
