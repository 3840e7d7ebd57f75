package app.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: the stand-in, then the app from its launcher to the home screen; then the
 * steps file named by -Dsteps, or else one screenshot of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsToHomeAndRunsSteps() throws Exception {
        AppDriver app = AppDriver.start();
        // The phone shell with the home's composite (banner, shortcuts, watchlist, news) and the
        // bottom menu.
        assertTrue(app.activity() instanceof RootTCViewCtrl);
        assertNotNull(app.find("compCtrl"));
        assertNotNull(app.find("choiceView"));
        System.out.println("== home\n" + app.texts());
        String steps = System.getProperty("steps", "");
        if (steps.isEmpty()) {
            app.screenshot(new File("target/screenshots/home.png"));
        } else {
            app.run(Files.readAllLines(new File(steps).getAbsoluteFile().toPath()));
        }
    }
}
