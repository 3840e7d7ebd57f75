package app.equity.hk;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.MainFragmentTest;
import app.start.AppDriver;

/**
 * J24: the MobileX HK board (Equity Info > Equity HK) shows its compact index list's boxes, also
 * when the board is built anew after the home. Its own class: a second app start in HkBoardTest's
 * JVM finds the first one's info status and never logs its info session in.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileXHkBoardTest {

    @After
    public void leaveMobileX() {
        MainFragmentTest.resetMobileX();
    }

    @Test
    public void boardShowsItsIndexBoxesAgain() {
        AppDriver app = MainFragmentTest.startMobileX();
        for (int visit = 0; visit < 2; visit++) {
            app.tap("Equity Info");
            app.tap("Equity HK");
            assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Industry\nHSI FINANCE\n"), 30_000));
            app.tap("Main");
        }
    }
}
