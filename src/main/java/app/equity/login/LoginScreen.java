/*
 * onCreateView inflates the form and looks up its views, and onViewCreated wires the numbered
 * click actions and creates the browser and OTP children once. isReady decides which
 * connection-status field the screen listens to and reads, and so which login it follows. The
 * screen listens for status changes only between onResume and onPause. Each change goes through
 * handleLoginState, which shows progress, opens the OTP step when a code is asked for, and closes
 * the screen once connected. The OTP step hands its code back through onTextSubmitted, which logs
 * in again with ID, password and code. onScreenChanged resets the state when a child closes.
 */
package app.equity.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.base.DataSource;
import app.base2.BaseTerminalFragment;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;
import app.config.AlertDialogs;
import app.dialog.BrowserFragment;
import app.event.Event;
import app.lang.Language;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.TradeState;
import app.types.AccountAction;
import app.types.ConnStatus;
import app.types.QuoteField;
import app.types.Theme;
import app.ui2.MenuLayoutTask;
import app.util.MarketHelper;
import app.util.ViewUtil;

/**
 * Login screen of the derivatives (G2FF) and, with isReady set, the stock-options (G2SOF) trade
 * account. The credentials go through BaseTerminalFragment.login, which picks the connection by
 * the root's second or third login view. The buttons are handled by LoginClickListener.
 */
public class LoginScreen extends BaseTerminalFragment implements TextCallback, ScreenActions {

    /**
     * Filled in onCreateView; any entry stays null when the layout lacks that id, which is why
     * every use checks for null.
     */
    public final FormViews views = new FormViews();

    /** Set for the stock-options login; clear for the derivatives login. */
    public boolean isReady = false;
    /** The stock-options login shows the second set of web pages. */
    public Boolean useSecondary = Boolean.FALSE;
    /** Whether the panel with the links is shown. */
    public boolean expanded = false;

    /**
     * Created once in onViewCreated and kept across later view recreations, so closing it can be
     * matched by identity in onScreenChanged.
     */
    public BrowserFragment browser = null;
    /**
     * The OTP step. It is dropped in onDestroyView unless isLegacyMode is set, and then recreated
     * on the next onViewCreated.
     */
    public OtpFragment loginTask = null;

    /**
     * Code from the OTP step. It is null until submitted and reset to null when the OTP step
     * closes, and it is passed to login as it stands.
     */
    public String otp = null;
    /**
     * Copies of the two fields, saved trimmed in onPause and put back in onResume. onFocusedView
     * falls back on them when a field is missing.
     */
    public String userId = null;
    public String password = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // isLegacyMode picks the mx_ variant of the layout.
        final int layoutId = isLegacyMode ? LayoutIds.mx_derivatives_login_view_ctrl : LayoutIds.derivatives_login_view_ctrl;
        final View rootView = inflater.inflate(layoutId, container, false);
        // The theme background is later painted on this container.
        eventBus.container = (ViewGroup) rootView;

        FormViews v = views;
        v.closeButton = (CustImageButton) rootView.findViewById(ViewIds.btn_Back);
        v.accountLabel = (TextView) rootView.findViewById(ViewIds.txt_Title);
        v.accountField = (EditText) rootView.findViewById(ViewIds.txt_EditID);
        v.passwordField = (EditText) rootView.findViewById(ViewIds.txt_EditPwd);
        v.loginButton = (Button) rootView.findViewById(ViewIds.btn_Login);
        v.registerButton = (Button) rootView.findViewById(ViewIds.btn_OpenAccount);
        v.helpButton = (Button) rootView.findViewById(ViewIds.btn_Disclaimer);
        v.backupButton = (Button) rootView.findViewById(ViewIds.btn_Contact);
        v.cancelButton = (Button) rootView.findViewById(ViewIds.btn_RegToken);
        // The btn_Biometric view is cast to a LinearLayout and gets action 7.
        v.buttonRow = (android.widget.LinearLayout) rootView.findViewById(ViewIds.btn_Biometric);
        v.toggleButton = (Button) rootView.findViewById(ViewIds.btn_Expand);
        // The viewButtons row is what updateExpanded shows or hides.
        v.hintRow = (android.widget.RelativeLayout) rootView.findViewById(ViewIds.viewButtons);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copied from isReady each time a view is created, so isReady must be set before this
        // point to take effect.
        this.useSecondary = Boolean.valueOf(this.isReady);

        // The action numbers are LoginClickListener's.
        FormViews v = views;
        if (v.closeButton != null) v.closeButton.setOnClickListener(new LoginClickListener(this, 0));
        if (v.loginButton != null) v.loginButton.setOnClickListener(new LoginClickListener(this, 1));
        if (v.registerButton != null) v.registerButton.setOnClickListener(new LoginClickListener(this, 2));
        if (v.helpButton != null) v.helpButton.setOnClickListener(new LoginClickListener(this, 3));
        if (v.backupButton != null) v.backupButton.setOnClickListener(new LoginClickListener(this, 5));
        if (v.cancelButton != null) v.cancelButton.setOnClickListener(new LoginClickListener(this, 6));
        if (v.buttonRow != null) v.buttonRow.setOnClickListener(new LoginClickListener(this, 7));
        if (v.toggleButton != null) v.toggleButton.setOnClickListener(new LoginClickListener(this, 8));

        // The null checks keep the same children across view recreations. The browser's controller
        // is this screen, so its close reaches onScreenChanged.
        if (browser == null) {
            browser = new BrowserFragment();
            browser.controller = this;
        }
        if (loginTask == null) {
            loginTask = new OtpFragment();
            // Both flags are set from isReady before initRequestedFields is called.
            loginTask.isDerivative = !isReady;
            loginTask.isStockOption = isReady;
            loginTask.initRequestedFields();
        }
        // Applies the current expanded value at once; false hides the link row.
        updateExpanded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // In MobileX the OTP step is the screen that replaced this one: it stays ours to close.
        if (!isLegacyMode) loginTask = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        FormViews v = views;
        // Trimming means leading or trailing spaces are gone when the fields are restored in
        // onResume.
        if (v.accountField != null) this.userId = v.accountField.getText().toString().trim();
        if (v.passwordField != null) this.password = v.passwordField.getText().toString().trim();
        // Paired with addListener in onResume, so status events arrive only while the screen is
        // resumed.
        userPrefs.removeListener(this, statusField());
    }

    @Override
    public void onResume() {
        super.onResume();
        FormViews v = views;
        // Before the first onPause these values are null, which TextView.setText shows as empty
        // text.
        if (v.accountField != null) v.accountField.setText(this.userId);
        if (v.passwordField != null) v.passwordField.setText(this.password);
        userPrefs.addListener(this, statusField());
        // Status changes made while paused were not heard, so the current status is applied at
        // once.
        handleLoginState(loginStatus());
    }

    /** The status field of this screen's connection. */
    public final QuoteField statusField() {
        // isReady true gives G2SOFConnStatus, false gives G2FFConnStatus; loginStatus reads the
        // matching field of the same TradeState.
        return isReady ? QuoteField.G2SOFConnStatus : QuoteField.G2FFConnStatus;
    }

    public final ConnStatus loginStatus() {
        TradeState state = userPrefs;
        return isReady ? state.g2sofConnStatus : state.g2ffConnStatus;
    }

    @Override
    public void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        // Only this screen's status field of a TradeState source is handled, so the other
        // connection's changes are ignored. The status is read again inside run, so the latest
        // value at run time is the one applied.
        if (source instanceof TradeState && field == statusField()) {
            MarketHelper.runOnUi(new Runnable() {
                @Override
                public void run() {
                    handleLoginState(loginStatus());
                }
            });
        }
    }

    /**
     * Shows the progress while the connection logs in, and the OTP step when the server asks for
     * a code; logged in, the screen and its OTP step go back to the screen before it, as the
     * equity login does.
     */
    public final void handleLoginState(ConnStatus status) {
        // Connecting shows the progress message; every other status hides it first.
        if (status == ConnStatus.Connecting) {
            showLoading(MarketHelper.getString(StringIds.LBL_PROCESS_LOGIN), true);
        } else if (status == ConnStatus.Connected) {
            showLoading(null, false);
            MarketHelper.runOnUi(new MenuLayoutTask(rootView, 2));
            // The OTP step closes too, as EquityLoginView.showLoginTask(false, true) does.
            if (loginTask != null && loginTask == childFragment) {
                onScreenChanged(loginTask);
            }
        } else if (status == ConnStatus.WaitOTP) {
            showLoading(null, false);
            if (loginTask != null) {
                // Controller and request are set before the step is shown, so its close and its
                // code come back to this screen.
                loginTask.controller = this;
                loginTask.request = this;
                updateChildFragment(loginTask);
            }
        } else {
            showLoading(null, false);
        }
    }

    /** Hides the keyboard and logs in with the entered ID, password and any OTP. */
    @Override
    public void onFocusedView(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method is taking text.
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        FormViews v = views;
        // Missing fields fall back on the saved userId and password.
        String uid = v.accountField != null ? v.accountField.getText().toString().trim() : userId;
        String pwd = v.passwordField != null ? v.passwordField.getText().toString().trim() : password;
        // On a first attempt otp is usually null; after the OTP step it carries the submitted
        // code.
        login(uid, pwd, otp);
    }

    @Override
    public void onCredentialsChanged(String title, String message) {
        // The login-fail string becomes the dialog title, followed by the given message and title.
        AlertDialogs.showMessageWithTitle(MarketHelper.getString(StringIds.MSG_LOGIN_FAIL), message, title, true);
    }

    /** The OTP step hands its code back here; a code starts the login at once. */
    @Override
    public void onTextSubmitted(String text) {
        // A null code is stored but starts no login. A code such as "123456" logs in at once, with
        // the login button's window used to hide the keyboard.
        this.otp = text;
        if (text != null) {
            this.onFocusedView(views.loginButton);
        }
    }

    /** Shows or hides the panel with the web page links. */
    public final void updateExpanded() {
        FormViews v = views;
        if (v.hintRow != null) {
            // GONE rather than INVISIBLE, so the hidden row takes no space.
            v.hintRow.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onUserSettingsChanged(Language language) {
        FormViews v = views;
        if (v.accountLabel != null) {
            // The account label names the stock-options or the derivatives account after isReady.
            v.accountLabel.setText(MarketHelper.getString(isReady ? StringIds.LBL_ACCOUNT_STOCKOPTS : StringIds.LBL_ACCOUNT_DERIVATIVES));
        }
        if (v.loginButton != null) v.loginButton.setText(MarketHelper.getString(StringIds.BTN_LOGIN));
        if (v.registerButton != null) v.registerButton.setText(MarketHelper.getString(StringIds.TT_MENU_OPEN_ACCOUNT));
        if (v.helpButton != null) v.helpButton.setText(MarketHelper.getString(StringIds.LBL_DISCLAIMER));
        if (v.backupButton != null) v.backupButton.setText(MarketHelper.getString(StringIds.LBL_CONTACT));
        if (v.cancelButton != null) v.cancelButton.setText(MarketHelper.getString(StringIds.LBL_REG_DEVICE));
        if (v.accountField != null) v.accountField.setHint(MarketHelper.getString(StringIds.LBL_USER_ID));
        if (v.passwordField != null) v.passwordField.setHint(MarketHelper.getString(StringIds.LBL_PASSWORD));
    }

    @Override
    public void onThemeChanged(Theme theme) {
        // Set in onCreateView; before that there is no background to paint.
        if (eventBus.container != null) {
            eventBus.container.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }
        // The three link buttons share one theme color.
        int linkColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        FormViews v = views;
        if (v.helpButton != null) v.helpButton.setTextColor(linkColor);
        if (v.backupButton != null) v.backupButton.setTextColor(linkColor);
        if (v.cancelButton != null) v.cancelButton.setTextColor(linkColor);
    }

    @Override
    public void onFontScaleChanged(float scale) {
        // Three sizes are used: x_large for the account label, large for the inputs and the two
        // main buttons, and medium for the three link buttons.
        float bodySize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        float largeSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        FormViews v = views;
        if (v.accountLabel != null) ViewUtil.setTextSize(v.accountLabel, MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large), true);
        if (v.accountField != null) ViewUtil.setTextSize(v.accountField, largeSize, true);
        if (v.passwordField != null) ViewUtil.setTextSize(v.passwordField, largeSize, true);
        if (v.loginButton != null) ViewUtil.setTextSize(v.loginButton, largeSize, true);
        if (v.registerButton != null) ViewUtil.setTextSize(v.registerButton, largeSize, true);
        if (v.helpButton != null) ViewUtil.setTextSize(v.helpButton, bodySize, true);
        if (v.backupButton != null) ViewUtil.setTextSize(v.backupButton, bodySize, true);
        if (v.cancelButton != null) ViewUtil.setTextSize(v.cancelButton, bodySize, true);
    }

    /** A closed child (browser or OTP step) goes back to the login form. */
    @Override
    public void onScreenChanged(WorkspaceFragment fragment) {
        // A closed browser refreshes with true. A closed OTP step clears the code and detaches
        // itself, so a later code or close does not reach this screen, then refreshes with false.
        if (fragment == browser) {
            refreshTerminal(true);
        } else if (fragment == loginTask) {
            otp = null;
            loginTask.controller = null;
            loginTask.request = null;
            refreshTerminal(false);
        }
    }

    /**
     * This handler and the ones below are left empty, so these actions have no effect on this
     * screen.
     */
    @Override
    public void onNavigateBack() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onEditCancelled() {
    }

    @Override
    public void onScrollToEnd() {
    }

    /**
     * An account action with its event is ignored here, like the other empty handlers.
     */
    @Override
    public void onDetailShown(AccountAction action, Event event) {
    }

    @Override
    public void onCompleted() {
    }

    /**
     * A retry request does nothing here; logging in again goes only through onFocusedView.
     */
    @Override
    public void onRetry() {
    }
}
