package app.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.AppDriver;
import app.store.AppSettings;

/** J2: a MobileX start shows the welcome pager over the splash; skipping it goes on to the root. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeFragmentTest {

    @Test
    public void welcomePagerOverTheSplashThenTheRoot() {
        // The MobileX product (producttype MOBILE_X), as the splash reads it from the settings.
        AppSettings.getInstance().isMobileX = true;
        AppDriver app = AppDriver.start();

        assertTrue(app.activity() instanceof SplashBaseActivity);
        assertNotNull(app.find("viewPager"));
        app.tap("btnSkip");
        assertTrue(app.waitFor(() -> app.activity() instanceof RootTCViewCtrl, 30_000));
    }
}
