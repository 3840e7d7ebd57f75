/*
 * Sets the isMobileX and popup-mode flags, starts the app and skips the intro. It waits for the
 * RootTCViewCtrl activity, opens the profile and clicks the Language row, expecting the language
 * choices to appear. Both flags are static or singleton state that lasts across tests in one
 * process, so the @After method clears them.
 */
package app.settings.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base2.WorkspaceFragment;
import app.start.AppDriver;
import app.store.AppSettings;

/** MobileX opens each profile page as a Popup (showScreen P22) with the page as the payload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MobileXProfileTest {

    @After
    public void leaveMobileX() {
        AppSettings.getInstance().isMobileX = false;
        WorkspaceFragment.isPopupMode = false;
    }

    @Test
    public void profileRowOpensItsPage() {
        // The application set its MobileX flags from its resources before the test could.
        AppSettings.getInstance().isMobileX = true;
        // Both flags are set before AppDriver.start, which overrides the values the application
        // set from its resources during its own start-up.
        WorkspaceFragment.isPopupMode = true;
        AppDriver app = AppDriver.start();
        app.tap("btnSkip");
        // After btnSkip the running activity changes to RootTCViewCtrl; the wait allows up to 30 s
        // for that switch.
        assertTrue(app.waitFor(() -> app.activity() instanceof RootTCViewCtrl, 30_000));
        app.tap("btn_Account");
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Language"), 10_000));
        // The Language text is not clickable itself, so the loop climbs to the nearest ancestor
        // with a click listener, which is the row.
        View row = label(app.activity().getWindow().getDecorView(), "Language");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("Traditional Chinese"), 5_000));
    }

    /**
     * A depth-first search that skips hidden subtrees, so text on a page behind the shown one is
     * never matched; it returns the first match in child order, or null.
     */
    private static TextView label(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = label(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
