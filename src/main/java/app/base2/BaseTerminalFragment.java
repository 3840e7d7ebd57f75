/*
 * A base list item for trading-terminal screens. It tracks the same three settings as the settings
 * fragment, manages a full-screen loading overlay, moves keyboard focus through a list of edit
 * fields, starts login for one of three connection slots and can raise a biometric prompt.
 * appContext and hostActivity are filled in only by l1 when it receives an Activity, so l1 must
 * run before m1, t1, the focus callbacks or authenticateBiometric, all of which use them. Settings
 * changes reach the hooks through ScreenStateTask, and ViewUpdateTask kind 0 adds the loading
 * overlay to eventBus.container and removes it.
 */
package app.base2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.biometric.u_2;

import app.order.view.UiUpdateTask;
import app.equity.login.EquityLoginView;
import app.base.DataListener;
import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base.ListItem;
import app.config.AlertDialogs;
import app.config.UrlBuilder;
import app.dialog.ViewGroupHolder;
import app.popover.FragmentHost;
import app.host.FragmentHostListener;
import app.lang.Language;
import app.otp.TextCallback;
import app.resources.StringIds;
import app.store.AppSettings;
import app.store.DataStore;
import app.store.QuoteCache;
import app.store.TradeState;
import app.tasks.ValueTask;
import app.ui2.BaseActivity;
import app.ui2.ConnectionStateTask;
import app.util.MarketHelper;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;
import com.taltelin.mobilecore.uicomponent.UCUpdatingView;

import app.resources.AppBaseDelegate;
import app.types.ConnStatus;
import app.types.QuoteField;
import app.types.Theme;
import app.helper.ActivityHelper;
import app.text.StringUtils;
import switchmap.ButtonStateUpdater;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;

@SuppressWarnings("all")
public class BaseTerminalFragment extends ListItem implements DataListener, TextCallback, FragmentHostListener, EditTextCallbacks
{
    public final ViewGroupHolder eventBus;
    /**
     * This is shared by every instance. When it is true, refreshTerminal and updateChildFragment
     * take their alternate paths.
     */
    public static boolean isLegacyMode;
    public RootTCViewCtrl rootView;
    public AppBaseDelegate appContext;
    public final AppSettings settings;
    public final TradeState userPrefs;
    public final QuoteCache themeSettings;
    public final DataStore sessionState;
    public final UrlBuilder logger;
    public Activity hostActivity;
    public ActivityHelper viewHelper;
    public FragmentHost presenter;
    public u_2 biometricPrompt;
    public Fragment childFragment;
    /**
     * Edit fields in their Enter order; onEnterPressed moves from one entry to the next.
     */
    public final ArrayList pendingEditors;
    /**
     * Created once in m1 and then reused. ViewUpdateTask kind 0 moves it into and out of
     * eventBus.container.
     */
    public UCUpdatingView loadingView;
    
    public BaseTerminalFragment() {
        this.eventBus = new ViewGroupHolder();
        this.appContext = null;
        this.settings = AppSettings.getInstance();
        this.userPrefs = TradeState.getInstance();
        this.themeSettings = QuoteCache.getInstance();
        this.sessionState = DataStore.getInstance();
        this.logger = UrlBuilder.getInstance();
        this.biometricPrompt = null;
        this.pendingEditors = new ArrayList();
        this.loadingView = null;
    }
    
    /**
     * Hides the soft keyboard for the field's window when the input method is accepting text. A
     * null field does nothing.
     */
    @Override
    public final void onFocusLost(final CustEditText custEditText) {
        final CustEditText custEditText2;
        if ((custEditText2 = custEditText) != null) {
            final InputMethodManager value = (InputMethodManager)this.appContext.getSystemService("input_method");
            if (value.isAcceptingText()) {
                value.hideSoftInputFromWindow(custEditText2.getWindowToken(), 0);
            }
        }
    }
    
    @Override
    public final void onFocusGained(final CustEditText custEditText) {
    }
    
    /**
     * Moves focus along pendingEditors. For [a, b, c], Enter on b gives index 1 and activates c.
     * Enter on c gives n = 3 = size and calls onFocusedView(c), and so does a field that is not in
     * the list (index -1). A null field or an empty list does nothing; in every other case the
     * keyboard is hidden after the focus step, in both branches.
     */
    @Override
    public final void onEnterPressed(final CustEditText obj) {
        final CustEditText t;
        final ArrayList e;
        if ((t = obj) != null && (e = this.pendingEditors).size() != 0) {
            final int index;
            final int n = (index = e.indexOf(t)) + 1;
            if (index < 0 || n == e.size()) {
                this.onFocusedView((View)t);
            }
            else {
                ((CustEditText)e.get(n)).activate();
            }
            final InputMethodManager value = (InputMethodManager)this.appContext.getSystemService("input_method");
            if (value.isAcceptingText()) {
                value.hideSoftInputFromWindow(t.getWindowToken(), 0);
            }
        }
    }
    
    @Override
    public final void onPresenterChanged(final FragmentHost fragmentHost) {
    }
    
    // Stores the credentials for the connection this fragment belongs to and starts it once connected
    public final void login(final String loginId, final String password, final String extra) {
        // Both id and password must be non-empty; extra may be null or empty. With no rootView, or
        // when this item is none of its three login views, nothing is shown.
        if (!StringUtils.isNullOrEmpty(loginId) && !StringUtils.isNullOrEmpty(password)) {
            final RootTCViewCtrl rootView = this.rootView;
            if (rootView != null) {
                final EquityLoginView firstLoginView = rootView.firstLoginView;
                final ConnStatus connecting = ConnStatus.Connecting;
                final ConnStatus end = ConnStatus.End;
                final ConnStatus connected = ConnStatus.Connected;
                // Each login view owns one slot. The first uses cfgTradeStatus and the first*
                // fields with ConnectionStateTask index 0, the second uses cfgFeatureStatus with
                // index 1, and the third uses cfgOptionsStatus with index 2.
                if (this == firstLoginView) {
                    final TradeState tradeState = rootView.appState;
                    // The trade server's config (WebResponseHandler case 28) must be in.
                    final ConnStatus status = tradeState.cfgTradeStatus;
                    if (status == connected) {
                        tradeState.firstLoginId = loginId;
                        tradeState.firstPassword = password;
                        tradeState.firstExtra = extra;
                        MarketHelper.runInBackground(new ConnectionStateTask(rootView, 0));
                        return;
                    }
                    // Only a status of End is moved to Connecting. Any status other than
                    // Connected, including Connecting, falls through to the config-missing message
                    // below without storing the credentials.
                    if (status == end) {
                        tradeState.setCfgTradeStatus(connecting);
                    }
                }
                else if (this == rootView.secondLoginView) {
                    final TradeState tradeState = rootView.appState;
                    // The futures server's config (WebResponseHandler case 26) must be in.
                    final ConnStatus status = tradeState.cfgFeatureStatus;
                    if (status == connected) {
                        tradeState.secondLoginId = loginId;
                        tradeState.secondPassword = password;
                        tradeState.secondExtra = extra;
                        MarketHelper.runInBackground(new ConnectionStateTask(rootView, 1));
                        return;
                    }
                    if (status == end) {
                        tradeState.setCfgFeatureStatus(connecting);
                    }
                }
                else {
                    if (this != rootView.thirdLoginView) {
                        return;
                    }
                    final TradeState tradeState = rootView.appState;
                    final ConnStatus status = tradeState.cfgOptionsStatus;
                    if (status == connected) {
                        tradeState.thirdLoginId = loginId;
                        tradeState.thirdPassword = password;
                        tradeState.thirdExtra = extra;
                        MarketHelper.runInBackground(new ConnectionStateTask(rootView, 2));
                        return;
                    }
                    if (status == end) {
                        tradeState.setCfgOptionsStatus(connecting);
                    }
                }
                // Reached for every slot whose status is not Connected. The two localized strings
                // are joined by CRLF.
                AlertDialogs.showMessage("",
                        String.format(Locale.US, "%s\r\n%s", MarketHelper.getString2(StringIds.MSG_SERVER_CONFIG_MISSING),
                        MarketHelper.getString2(StringIds.LBL_DOWNLOADING_CONFIG)));
            }
        }
        else {
            AlertDialogs.showMessage("", MarketHelper.getString2(StringIds.MSG_LOGIN_MISSING));
        }
    }
    
    public void onCredentialsChanged(final String s, final String s2) {
    }
    
    public void onUserSettingsChanged(final Language language) {
    }
    
    public void onFontScaleChanged(final float n) {
    }
    
    public void onThemeChanged(final Theme theme) {
    }
    
    public void onRefreshRequested() {
    }
    
    @Override
    public final void onTextChanged(final CustEditText custEditText, final String s) {
    }

    @Override
    public final void onClearClicked(final CustEditText custEditText) {
        // The field is activated before it is cleared. A null field is ignored.
        if (custEditText == null) {
            return;
        }
        custEditText.activate();
        custEditText.setText("");
    }
    
    public void onFocusedView(final View view) {
    }
    
    /**
     * Does nothing unless biometrics are enabled in AppSettings. The prompt and its single-thread
     * executor are built once, against the activity that is current at that first call, and are
     * reused by later calls. A null s is replaced by an empty string, and the cancel label comes
     * from StringIds.BTN_CANCEL.
     */
    public final void authenticateBiometric(final String s) {
        if (!this.settings.biometricEnabled) {
            return;
        }
        if (this.biometricPrompt == null) {
            this.biometricPrompt = new u_2(this.appContext.currentActivity, Executors.newSingleThreadExecutor(), new androidx.biometric.v_2(2, this));
        }
        final androidx.biometric.t_2 builder = new androidx.biometric.t_2();
        builder.a = (s == null) ? "" : s;
        builder.b = "";
        builder.d = MarketHelper.getString2(StringIds.BTN_CANCEL);
        final androidx.biometric.t_2 a = builder.a();
        if (this.biometricPrompt != null) {
            this.biometricPrompt.a(a);
        }
    }
    
    /**
     * In legacy mode the work runs directly on rootView and b is not used; with a null rootView
     * this path does nothing. Otherwise UiUpdateTask kind 4 is posted with b.
     */
    public final void refreshTerminal(final boolean b) {
        if (BaseTerminalFragment.isLegacyMode) {
            final RootTCViewCtrl rootView;
            if ((rootView = this.rootView) != null) {
                rootView.showPreviousOverlay();
                rootView.popScreen();
                rootView.updateMenu();
            }
            return;
        }
        MarketHelper.runOnUi(new UiUpdateTask(this, b, 4));
    }
    
    /**
     * Posts a ValueTask built with 26 in legacy mode, and a ButtonStateUpdater built with 6
     * otherwise. Both are given this fragment and the fragment argument.
     */
    public final void updateChildFragment(final Fragment fragment) {
        MarketHelper.runOnUi( 
            (Runnable)(BaseTerminalFragment.isLegacyMode
                ? new ValueTask(this, 26, fragment)
                : new ButtonStateUpdater(this, fragment, true, 6))  
        );
    }
    
    /**
     * b set to true shows the overlay and false removes it. s is the label, shown as empty when
     * null. ViewUpdateTask kind 0 shows how an overlay that is already in place is handled.
     */
    public final void showLoading(final String s, final boolean b) {
        MarketHelper.runOnUi(new ViewUpdateTask(this, b, s), this.hostActivity);
    }
    
    /**
     * Also sets appContext to the activity's application context, cast to AppBaseDelegate. A
     * non-Activity context leaves appContext as it was.
     */
    @Override
    public final void l1(final Context context) {
        super.l1(context);
        if (context instanceof Activity) {
            this.hostActivity = (Activity)context;
            context.getResources().getDisplayMetrics().setTo(this.settings.displayMetrics);
            this.appContext = (AppBaseDelegate)this.hostActivity.getApplicationContext();
        }
    }
    
    /**
     * Builds the overlay only once, using hostActivity, which is null unless l1 has already
     * received an Activity.
     */
    @Override
    public final void m1(final Bundle bundle) {
        super.m1(bundle);
        if (this.loadingView == null) {
            this.loadingView = new UCUpdatingView(this.hostActivity);
        }
    }
    
    /**
     * Always returns null, so a subclass that shows content must override this and return its own
     * view. The helper and presenter are each created only once, and the presenter reports back to
     * this fragment through its listener field.
     */
    @Override
    public View n1(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        if (this.viewHelper == null) {
            this.viewHelper = new ActivityHelper(this.Z0());
        }
        if (this.presenter == null) {
            (this.presenter = new FragmentHost()).listener = this;
        }
        return null;
    }
    
    @Override
    public void o1() {
        super.H = true;
    }
    
    /**
     * Starting values are pushed before the listeners are added, so subclasses see the current
     * language, theme and scale even without a later change. appContext must already be set by l1.
     */
    @Override
    public void t1() {
        super.H = true;
        final AppSettings settings = this.settings;
        this.onUserSettingsChanged(settings.language);
        this.onThemeChanged(settings.theme);
        this.onFontScaleChanged(settings.ratio);
        settings.addListener(this, QuoteField.CurrLang);
        settings.addListener(this, QuoteField.CurrTheme);
        settings.addListener(this, QuoteField.CurrRatio);
        final BaseActivity b = this.appContext.uiHelper;
        if (b != null) {
            b.onItemAdded(this);
        }
    }
    
    /**
     * The three removeListener calls must stay matched to the three addListener calls in t1.
     */
    @Override
    public void s1() {
        super.H = true;
        final AppSettings settings = this.settings;
        settings.removeListener(this, QuoteField.CurrLang);
        settings.removeListener(this, QuoteField.CurrTheme);
        settings.removeListener(this, QuoteField.CurrRatio);
        final BaseActivity b = this.appContext.uiHelper;
        if (b != null) {
            b.onItemRemoved(this);
        }
    }
    
    /**
     * Ordinals 4, 5 and 6 become ScreenStateTask kinds 1, 2 and 0, which call the language, theme
     * and scale hooks; this numbering differs from ScreenUpdateTask's. Other fields and
     * non-AppSettings sources are ignored.
     */
    @Override
    public void onEvent(final DataSource dataSource, final QuoteField quoteField) {
        if (dataSource instanceof AppSettings) {
            final AppSettings appSettings = (AppSettings)dataSource;
            switch (quoteField.ordinal()) {
                default:
                    return;
                case 4:
                    MarketHelper.runOnUi(new ScreenStateTask(this, appSettings, 1), this.hostActivity);
                    return;
                case 5:
                    MarketHelper.runOnUi(new ScreenStateTask(this, appSettings, 2), this.hostActivity);
                    return;
                case 6:
                    MarketHelper.runOnUi(new ScreenStateTask(this, appSettings, 0), this.hostActivity);
            }
        }
    }
    
    @Override
    public void q1() {
        super.H = true;
    }
    
    /**
     * Removes the loading overlay every time this runs.
     */
    @Override
    public void p1() {
        super.H = true;
        this.showLoading((String)null, false);
    }
    
    @Override
    public void v1() {
        super.H = true;
        this.Z0().getResources().getDisplayMetrics().setTo(AppSettings.getInstance().displayMetrics);
    }
    
    @Override
    public void w1() {
        super.H = true;
    }
    
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Cancels any authentication still running, and then drops the prompt. A missing
        // fragment manager or a missing BiometricFragment is only logged by the prompt.
        if (this.biometricPrompt != null) {
            this.biometricPrompt.cancelAuthentication();
            this.biometricPrompt = null;
        }
    }
    
    @Override
    public final void onResult(final String s) {
    }
     
    /**
     * Removes any loading overlay left from earlier before calling Y0.
     */
    @Override
    public void x1(final View view, final Bundle bundle) {
        this.showLoading((String)null, false);
        this.Y0();
    }
}
