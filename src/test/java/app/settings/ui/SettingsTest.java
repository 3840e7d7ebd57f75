/*
 * Covers the settings reached from the home account button. Each test opens the profile, changes a
 * choice through its rows, and often restarts the app. restart finishes the activity, resets the
 * in-memory singletons through forgetSettings and starts again. A value seen after a restart
 * therefore cannot come from memory. Helpers find rows by their visible text, click the nearest
 * clickable ancestor, and read the row's lbl_Value or lbl_Cap view. The default Locale is put back
 * after each test because the language test changes it.
 */
package app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.UrlBuilder;
import app.lang.Language;
import app.resources.ColorRes;
import app.resources.ViewIds;
import app.start.AppDriver;
import app.store.AppSettings;
import app.store.TradeState;
import app.types.AccountAction;
import app.types.ConnStatus;
import app.types.Theme;
import app.util.MarketHelper;

/**
 * The settings jobs from the home screen's account button (AccountAction.UserProfile): the profile
 * hub, each settings page it opens, and each choice kept over a restart of the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SettingsTest {

    /**
     * This is captured when the test instance is built, before any test body runs, so
     * restoreLocale undoes the locale change made by the language test.
     */
    private final Locale startLocale = Locale.getDefault();

    /**
     * Each test, and each restart, starts as a fresh process does: the settings in memory at their
     * defaults, no trade session, no order types from its login.
     */
    @Before
    public void freshProcess() {
        // AppSettings and TradeState are singletons whose fields an earlier test could leave
        // changed, so each test starts from the same values.
        forgetSettings();
    }

    /**
     * Only fields in memory are reset here; whatever the app saved is left in place, which lets
     * restart() show that a choice was kept.
     */
    private static void forgetSettings() {
        AppSettings settings = AppSettings.getInstance();
        settings.language = Language.English;
        settings.theme = Theme.Black;
        settings.fontRatio = 1.0F;
        settings.isUpDownColor = false;
        TradeState.getInstance().confirmOrders = false;
        // "04" is the first order type the demo login supports (the order-type test expects ["04",
        // "01"]), so reading "01" after a restart can only come from a kept choice.
        TradeState.getInstance().currOrderType = "04";
        // A Disconnected status and no supported order types mean no session, so the Order Type
        // Def row is absent until a login, as asserted in the order-type test.
        TradeState.getInstance().setTradeReqStatus(ConnStatus.Disconnected);
        TradeState.getInstance().clearSupportOrderTypes();
        TradeState.getInstance().autoRefresh = true;
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    /** Home's account button opens the profile (showScreen P42) and waits for the given row. */
    private static ProfileFragment openProfile(AppDriver app, String row) {
        app.tap("btn_Account");
        assertTrue("profile row " + row + "; on screen:\n" + app.texts(),
                app.waitFor(() -> label(app, row) != null, 10_000));
        // Only a resumed ProfileFragment is returned, so a paused one left lower in the back stack
        // is skipped.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) app.activity())
                .getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment && f.isResumed()) return (ProfileFragment) f;
        }
        throw new AssertionError("no profile screen");
    }

    /** The shown label with exactly this text. */
    private static TextView label(AppDriver app, String text) {
        return label(app.activity().getWindow().getDecorView(), text);
    }

    private static TextView label(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = label(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the table row that shows this text. */
    private static void tapRow(AppDriver app, String text) {
        clickRow(app, text);
        app.pump(500);
    }

    /**
     * This variant does not pump, so the caller can read an activity the click started before
     * anything else runs.
     */
    private static void clickRow(AppDriver app, String text) {
        View row = label(app, text);
        assertNotNull("no row " + text + "; on screen:\n" + app.texts(), row);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
    }

    /** The text beside a row's name: its value. */
    private static String valueOf(AppDriver app, String rowName) {
        // The name label and lbl_Value share a parent row; searching that row for lbl_Value avoids
        // matching other rows' values.
        ViewGroup row = (ViewGroup) label(app, rowName).getParent();
        return ((TextView) row.findViewById(ViewIds.lbl_Value)).getText().toString();
    }

    /** The back button of the page shown over the profile (the profile has one of that id too). */
    private static void backInOverlay(AppDriver app) {
        // The profile has a btn_Back as well, so the search is limited to frame_Overlay to hit the
        // back button of the page on top.
        app.find("frame_Overlay").findViewById(ViewIds.btn_Back).performClick();
        app.pump(500);
    }

    /** The value of a row whose value is shown before its name (the account rows); the name is in the row's value column. */
    private static String valueOfCaption(AppDriver app, String value) {
        // The given text sits one level deeper in these rows, so two parents up reaches the row;
        // for example, valueOfCaption(app, "Account Equity") gives "Link Account".
        ViewGroup row = (ViewGroup) label(app, value).getParent().getParent();
        return ((TextView) row.findViewById(ViewIds.lbl_Cap)).getText().toString();
    }

    private static void waitForValue(AppDriver app, String row, String value) {
        // The new value is written after the click is handled, so this polls for up to 5 s instead
        // of reading once.
        assertTrue(row + "; on screen:\n" + app.texts(),
                app.waitFor(() -> label(app, row) != null && value.equals(valueOf(app, row)), 5_000));
    }

    /** Ends the app's activity, forgets the settings held in memory, and starts the app again. */
    private static AppDriver restart(AppDriver app) {
        // Pumping after finish lets the activity's teardown run before memory is reset; callers
        // must use the returned driver, since the old one belongs to the finished activity.
        app.activity().finish();
        app.pump(300);
        forgetSettings();
        return AppDriver.start();
    }

    @Test
    public void profileListsTheSettingsAndLinksTheAccount() {
        AppDriver app = AppDriver.start();
        openProfile(app, "Language");
        for (String row : new String[] {"Up/Down Colour", "Order Confirm", "Theme", "Show AI Chat", "Disclaimer",
                "System Info", "Diagnostic", "Report"}) {
            assertNotNull(row + "; on screen:\n" + app.texts(), label(app, row));
        }
        assertEquals("Link Account", valueOfCaption(app, "Account Equity"));
        tapRow(app, "Account Equity");
        // Tapping an account that is not linked opens its login page, which has the password
        // field.
        assertNotNull(app.texts(), app.find("txt_EditPwd"));
    }

    @Test
    public void aboutDisclaimerDiagnosticsAndLogs() {
        AppDriver app = AppDriver.start();
        openProfile(app, "System Info");
        // The expected text is built from Build.VERSION.RELEASE, so the check holds on any SDK
        // level the runner uses.
        String os = "OS Version: " + android.os.Build.VERSION.RELEASE;
        tapRow(app, "System Info");
        assertTrue(app.texts(), app.waitFor(() -> label(app, os) != null, 5_000));
        assertNotNull(app.texts(), label(app, "Device Type: Handset"));
        app.tap("btnBack");
        // The info page is closed once its OS line is no longer shown, and the profile's rows are
        // visible again.
        assertTrue(app.texts(), app.waitFor(() -> label(app, os) == null, 5_000));
        assertNotNull(label(app, "Language"));

        tapRow(app, "Disclaimer");
        View page = app.find("frame_Overlay");
        assertEquals("Disclaimer", ((TextView) page.findViewById(ViewIds.lbl_Title)).getText().toString());
        // The notice text of the start-up configs (WebResponseHandler case 23).
        assertTrue(app.texts(), app.waitFor(() -> ((TextView) app.find("lblVal_Content")).getText().toString()
                .startsWith("Prices of the "), 5_000));
        backInOverlay(app);
        // After back, the disclaimer page's content view is removed from the hierarchy, so find
        // returns null.
        assertEquals(null, app.find("lblVal_Content"));

        tapRow(app, "Diagnostic");
        String url = ((WebView) app.find("webView")).getUrl();
        // The diagnostic row loads a web page from the configured server, with query parameters
        // after the "?".
        assertTrue(url, url.startsWith("http://127.0.0.1:8080/diagnostic/networkDiagnostic.asp?"));
        backInOverlay(app);

        // The log mail goes to the support address of the server config.
        clickRow(app, "Report");
        // clickRow is used instead of tapRow so the started chooser is read at once; its
        // EXTRA_INTENT holds the actual send intent.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The first recipient must be the supportEmail from UrlBuilder.
        assertEquals(UrlBuilder.getInstance().supportEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void languageIsChosenAndKept() {
        AppDriver app = AppDriver.start();
        openProfile(app, "Language");
        assertEquals("English", valueOf(app, "Language"));
        tapRow(app, "Language");
        tapRow(app, "Traditional Chinese");
        // The configuration locale changes as soon as the choice is tapped, before the page is
        // closed.
        assertEquals(Locale.TRADITIONAL_CHINESE, app.activity().getResources().getConfiguration().locale);
        app.tap("btnBack");
        // The profile shows the chosen language (res/values-zh-rTW).
        assertEquals("繁體中文", valueOf(app, "語言"));

        // After the restart the profile must be opened by the translated row name, and the locale
        // is already Traditional Chinese at start-up.
        app = restart(app);
        openProfile(app, "語言");
        assertEquals("繁體中文", valueOf(app, "語言"));
        assertEquals(Locale.TRADITIONAL_CHINESE, app.activity().getResources().getConfiguration().locale);
    }

    @Test
    public void themeIsChosenAndKept() {
        AppDriver app = AppDriver.start();
        ProfileFragment profile = openProfile(app, "Theme");
        int black = ((ColorDrawable) profile.getView().getBackground()).getColor();
        tapRow(app, "Theme");
        // The row colour is taken under the old theme so the next check can show the open page's
        // rows were rebuilt in new colours.
        int row = rowColor(app, "Theme Black");
        tapRow(app, "Theme White");
        // The open pages' rows are made anew in the new theme's colours.
        assertNotEquals(row, rowColor(app, "Theme Black"));
        app.tap("btnBack");
        assertNotEquals(row, rowColor(app, "Settings"));
        int white = ((ColorDrawable) profile.getView().getBackground()).getColor();
        assertNotEquals(black, white);
        // The new background must equal the application background colour resolved under the theme
        // that is now active.
        assertEquals(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION), white);
        assertEquals("Theme White", valueOf(app, "Theme"));

        app = restart(app);
        profile = openProfile(app, "Theme");
        assertEquals("Theme White", valueOf(app, "Theme"));
        // After the restart the same white background is applied at start-up, not only the row
        // value.
        assertEquals(white, ((ColorDrawable) profile.getView().getBackground()).getColor());
    }

    /** The background colour of the row that shows this text (a profile row's value sits in its value column). */
    private static int rowColor(AppDriver app, String text) {
        // The climb goes up from the label's parent until a view has a background, and assumes
        // that background is a ColorDrawable.
        View row = (View) label(app, text).getParent();
        while (row.getBackground() == null) row = (View) row.getParent();
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void displayAndTradingTogglesAreKept() {
        AppDriver app = AppDriver.start();
        openProfile(app, "Up/Down Colour");
        assertEquals("Up Red", valueOf(app, "Up/Down Colour"));
        int red = label(app, "Up Red").getCurrentTextColor();
        tapRow(app, "Up/Down Colour");
        waitForValue(app, "Up/Down Colour", "Up Green");
        // Toggling swaps the colours: the former up-colour (red) now marks Down Red, and Up Green
        // has a different colour.
        assertEquals(red, label(app, "Down Red").getCurrentTextColor());
        assertNotEquals(red, label(app, "Up Green").getCurrentTextColor());
        tapRow(app, "Order Confirm");
        // forgetSettings resets confirmOrders to false, so "Turn on" after the restart must come
        // from saved state.
        waitForValue(app, "Order Confirm", "Turn on");
        assertTrue(TradeState.getInstance().confirmOrders);
        // The AI chat row starts on; the toggle below turns it off.
        assertEquals("Turn on", valueOf(app, "Show AI Chat"));
        tapRow(app, "Show AI Chat");
        waitForValue(app, "Show AI Chat", "Turn Off");

        app = restart(app);
        openProfile(app, "Up/Down Colour");
        assertEquals("Up Green", valueOf(app, "Up/Down Colour"));
        assertEquals("Turn on", valueOf(app, "Order Confirm"));
        assertEquals("Turn Off", valueOf(app, "Show AI Chat"));
    }

    /** Logs in to the equity account from the profile's account row, then shows the profile again. */
    private static void logInFromProfile(AppDriver app) {
        tapRow(app, "Account Equity");
        app.type("txt_EditID", "demo");
        app.type("txt_EditPwd", "demo1234");
        app.tap("btn_Login");
        // Login leaves the profile, so after the status becomes Connected, showScreen opens the
        // profile again; Order Type Def appears only once a session exists.
        assertTrue(app.texts(), app.waitFor(() -> TradeState.getInstance().tradeReqStatus == ConnStatus.Connected, 20_000));
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.UserProfile, null);
        assertTrue(app.texts(), app.waitFor(() -> label(app, "Order Type Def") != null, 10_000));
        tapRow(app, "Order Type Def");
    }

    /** The rows of the page shown over the profile. */
    private static ViewGroup overlayTable(AppDriver app) {
        // viewTable is searched inside frame_Overlay, so the order-type page's rows are found
        // rather than the profile's.
        return (ViewGroup) app.find("frame_Overlay").findViewById(ViewIds.viewTable);
    }

    @Test
    public void orderTypeOfTheTradeServerIsChosenAndKept() {
        AppDriver app = AppDriver.start();
        openProfile(app, "Account Equity");
        assertEquals(null, label(app, "Order Type Def"));
        logInFromProfile(app);
        TradeState state = TradeState.getInstance();
        assertEquals(Arrays.asList("04", "01"), state.supportOrderTypes);
        // The rows follow the order of supportOrderTypes, so child 1 is "01".
        overlayTable(app).getChildAt(1).performClick();
        app.pump(300);
        assertEquals("01", state.currOrderType);

        app = restart(app);
        // This is read straight after the restart, before any login: forgetSettings set "04", so
        // "01" means start-up restored the saved choice.
        assertEquals("01", state.currOrderType);
        openProfile(app, "Account Equity");
        logInFromProfile(app);
        ViewGroup rows = overlayTable(app);
        // imgSelect marks the chosen row: hidden on row 0 ("04") and shown on row 1 ("01").
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(ViewIds.imgSelect).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(ViewIds.imgSelect).getVisibility());
    }

    @Test
    public void fontSizeScalesTheScreensAndIsKept() {
        AppDriver app = AppDriver.start();
        ProfileFragment profile = openProfile(app, "Language");
        float size = ((TextView) profile.views.title).getTextSize();
        float rowSize = label(app, "Language").getTextSize();
        // The font size row is listed in the MobileX skin only; the page opens over the profile as
        // that row opens it.
        FontSizeFragment page = new FontSizeFragment();
        page.connection = profile;
        profile.showOverlay(page);
        app.pump(500);
        assertEquals("TENCENT", ((TextView) page.views.nameLabel).getText().toString());
        Slider slider = (Slider) page.views.fontSlider;
        // A slider value of 10 matches a font ratio of 1.0, and 13 gives 1.3 (checked below), so
        // the ratio is the slider value divided by 10.
        assertEquals(10F, slider.getValue(), 0.01F);
        slider.setValue(13F);
        // setValue alone does not run the stop-tracking handler, so the listener is called
        // directly, as lifting a finger would do.
        new FontSizeSliderTouchListener(page).onStopTrackingTouch(slider);
        app.pump(500);
        assertEquals(1.3F, AppSettings.getInstance().fontRatio, 0.001F);
        // Sizes are compared within 1 px; a 20 px title must become about 26 px.
        assertEquals(size * 1.3F, ((TextView) profile.views.title).getTextSize(), 1F);
        assertEquals(rowSize * 1.3F, label(app, "Language").getTextSize(), 1F);

        app = restart(app);
        profile = openProfile(app, "Language");
        // After the restart the saved ratio of 1.3 is applied to the title again.
        assertEquals(size * 1.3F, ((TextView) profile.views.title).getTextSize(), 1F);
    }

    /** The back key closes a settings page shown over the profile, back to the profile. */
    @Test
    public void backKeyClosesTheSettingsPage() {
        AppDriver app = AppDriver.start();
        ProfileFragment profile = openProfile(app, "Language");
        tapRow(app, "Language");
        assertTrue(app.texts(), app.waitFor(() -> label(app, "Traditional Chinese") != null, 5_000));
        // The system back key, not the page's back button, must close the overlay and resume the
        // same ProfileFragment instance.
        app.back();
        assertTrue(app.texts(), app.waitFor(() -> label(app, "Traditional Chinese") == null && profile.isResumed(), 5_000));
    }
}
