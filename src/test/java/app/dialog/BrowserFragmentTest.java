/*
 * Finds an ad on the home banner, taps it and checks that the in-app web view loads that ad's
 * imageUrl. It then hands root.onDetailShown an ExternURL event and reads Robolectric's record of
 * started activities to check that a view intent carries the link unchanged.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.derivatives2.MainFragment;
import app.event.Event;
import app.model.Advertisement;
import app.start.AppDriver;
import app.types.AccountAction;

/** J58: a tapped home ad opens its page in the in-app browser (P56); an external link leaves the app (P57). */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {

    /**
     * Does a depth-first search for the first shown view tagged with an Advertisement. A hidden
     * view returns null at once, so its subtree, which cannot be shown either, is skipped.
     */
    private static View shownAd(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getTag() instanceof Advertisement) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownAd(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void linksOpenInTheBrowserOrOutside() {
        AppDriver app = AppDriver.start();
        RootTCViewCtrl root = (RootTCViewCtrl) app.activity();
        MainFragment home = (MainFragment) root.equityTicketFragment;
        // The wait's result is dropped; the assertNotNull below reports the failure along with the
        // screen text.
        app.waitFor(() -> shownAd(home.adBanner) != null, 20_000);
        View ad = shownAd(home.adBanner);
        assertNotNull("no ad on the home banner:\n" + app.texts(), ad);
        String url = ((Advertisement) ad.getTag()).imageUrl;

        ad.performClick();
        // Waits both for the web view to exist and for its shadow's last loaded URL to match,
        // since the view may appear before its page is loaded.
        app.waitFor(() -> app.find("webView") != null
                && url.equals(shadowOf((WebView) app.find("webView")).getLastLoadedUrl()), 10_000);
        assertNotNull("browser not shown:\n" + app.texts(), app.find("webView"));
        assertEquals(url, shadowOf((WebView) app.find("webView")).getLastLoadedUrl());

        Event link = new Event();
        link.url = "http://127.0.0.1:8080/adv.png";
        root.onDetailShown(AccountAction.ExternURL, link);
        // Takes the next activity start recorded by Robolectric's application shadow and checks
        // that it is a view intent for the link.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link.url, view.getDataString());
    }

    /** J58: an external link opens with its path and query as given, upper case and all. */
    @Test
    public void externalLinkKeepsItsCase() {
        RootTCViewCtrl root = (RootTCViewCtrl) AppDriver.start().activity();
        Event link = new Event();
        link.url = "http://127.0.0.1:8080/News/Story?ID=AbC";
        root.onDetailShown(AccountAction.ExternURL, link);
        // Compares the whole data string, so any change of case in the path or query fails the
        // test.
        assertEquals(link.url, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
