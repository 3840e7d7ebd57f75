package app.start;

import static org.junit.Assert.assertNotNull;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.resources.AppBaseDelegate;

/**
 * The start command: the stand-in, then the app from its launcher to the home screen (or the
 * workspace's pages); then the steps file named by -Dsteps, or else one screenshot of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsToHomeAndRunsSteps() throws Exception {
        // A workspace build (config devicetype other than PHONE) runs on a tablet's screen, as the
        // workspace tests do.
        if (((AppCoreDelegate) AppBaseDelegate.appContext).config.useAlternateRoot) {
            RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
            // The app read the screen's size at its start (AppBaseDelegate): popovers are placed by it.
            app.store.AppSettings settings = ((AppCoreDelegate) AppBaseDelegate.appContext).appState;
            settings.initDisplay(AppBaseDelegate.appContext.getResources().getDisplayMetrics(), settings.hasHardKeys);
        }
        AppDriver app = AppDriver.start();
        // The root the build's config gives (devicetype, producttype), as AppDriver.start waits for
        // it: the phone shell with the home's composite (banner, shortcuts, watchlist, news) and the
        // bottom menu, the workspace with its pages, or MobileX's welcome pager.
        if (app.activity() instanceof RootTCViewCtrl) {
            assertNotNull(app.find("compCtrl"));
            assertNotNull(app.find("choiceView"));
        }
        System.out.println("== home\n" + app.texts());
        String steps = System.getProperty("steps", "");
        if (steps.isEmpty()) {
            app.screenshot(new File("target/screenshots/home.png"));
        } else {
            app.run(Files.readAllLines(new File(steps).getAbsoluteFile().toPath()));
        }
    }
}
