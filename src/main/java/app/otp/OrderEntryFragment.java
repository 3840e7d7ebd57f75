package app.otp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.n_2;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;

import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base2.WorkspaceFragment;
import app.config.AlertDialogs;
import app.derivatives2.MainViews;
import app.event.Event;
import app.index.UiUpdateRunnable;
import app.lang.Language;
import app.order.view.UiUpdateTask;
import app.quote.ui2.ActionRunnable;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.TradeState;
import app.text.StringUtils;
import app.anim.AnimationType;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.ConnStatus;
import app.types.OrderAction;
import app.types.QuoteField;
import app.ui.summary.StatusViewHolder;
import app.ui.summary.UiTask;
import app.util.MarketHelper;

import java.util.Locale;

/**
 * The workspace's trade login (frame_Login of the workspace root): the login ID and password
 * fields, the login button and progress bar, disabled while busy, and the forgot-password link.
 * It logs in through the session as the phone's EquityLoginView does; the login's one-time
 * password is asked by the OtpFragment (confirmView) shown as a popover, and a forced change opens
 * the change-password page; the forgot-password page shows as a popover too.
 */
public class OrderEntryFragment extends WorkspaceFragment implements EditTextCallbacks, TextCallback {
    public static final int DEFAULT_INDEX = 0;

    public final StatusViewHolder viewHolder = new StatusViewHolder();
    public final MainViews views = new MainViews();
    public final OrderState orderState = new OrderState();
    public n_2 progressDialog;
    public WorkspaceFragment confirmView;
    public CustEditText activeInput;
    public CustButton forgotButton;
    public WorkspaceFragment forgotView;
    public String userId;
    public String password;
    public String otp;

    /** Entered values; defaultValue refills the primary field. */
    public static final class OrderState {
        public String defaultValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.login_root_view_ctrl, container, false);
        StatusViewHolder v = this.viewHolder;
        v.firstField = view.findViewById(ViewIds.txt_LoginID);
        v.secondField = view.findViewById(ViewIds.txt_LoginPassword);
        v.submitButton = view.findViewById(ViewIds.btn_Login);
        v.progressBar = (ProgressBar) view.findViewById(ViewIds.icon_loading);
        this.views.primaryView = v.firstField;
        this.forgotButton = (CustButton) view.findViewById(ViewIds.btn_ResetPwd);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusViewHolder v = this.viewHolder;
        if (v.firstField != null) {
            ((CustEditText) v.firstField).callbacks = this;
            ((CustEditText) v.firstField).setPlaceHolder(StringIds.LBL_LOGIN_ID);
        }
        if (v.secondField != null) {
            ((CustEditText) v.secondField).callbacks = this;
            ((CustEditText) v.secondField).setPlaceHolder(StringIds.LBL_PASSWORD);
            ((CustEditText) v.secondField).setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (v.submitButton != null) {
            v.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    hideKeyboard(button);
                    otp = null;
                    login(userId, password, otp);
                }
            });
        }
        if (this.forgotButton != null) {
            this.forgotButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    // The workspace's forgot-password page (as the phone's login creates its
                    // own), shown over the login as the OTP page is; the back key closes it.
                    if (forgotView == null) {
                        forgotView = (WorkspaceFragment) application.netService.createFragment(OrderAction.ForgotPassword, ChartMode.None, true);
                    }
                    popover.setCancelable(true);
                    showPopover(600, 430, null, forgotView, AnimationType.None, false);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.forgotButton != null) {
            this.forgotButton.setVisibility(this.application.uiManager.allowResetTradePwd ? View.VISIBLE : View.GONE);
        }
        MarketHelper.runOnUi(new ActionRunnable(5, this), this.activity);
        this.connection.subscribe(this, QuoteField.TradeReqStatus);
        this.handleLoginState(this.connection.tradeReqStatus);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The entered ID refills the field when the page shows again.
        this.orderState.defaultValue = this.userId;
        this.connection.unsubscribe(this, QuoteField.TradeReqStatus);
    }

    @Override
    public void onLayoutChanged(Language language) {
        super.onLayoutChanged(language);
        applyText(this.viewHolder.submitButton, MarketHelper.getString2(StringIds.BTN_LOGIN));
        applyText(this.forgotButton, MarketHelper.getString2(StringIds.BTN_FORGOT_PW));
    }

    @Override
    public void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        if (source instanceof TradeState && field == QuoteField.TradeReqStatus) {
            this.handleLoginState(((TradeState) source).tradeReqStatus);
        }
    }

    /** As EquityLoginView.handleLoginState, by the session's login state. */
    public final void handleLoginState(ConnStatus status) {
        switch (status.ordinal()) {
            case 1:
            case 6:
                this.setOverlayShown(false);
                break;
            case 3:
            case 5:
                this.setOverlayShown(true);
                break;
            case 4:
                // Logged in: the OTP popover and the login close.
                this.setOverlayShown(false);
                MarketHelper.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        dismissPopover();
                        notifyControllerAttached();
                    }
                }, this.activity);
                break;
            case 7:
                this.setOverlayShown(false);
                MarketHelper.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        showOtp();
                    }
                }, this.activity);
                break;
            case 8:
                this.otp = null;
                this.setOverlayShown(false);
                MarketHelper.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        dismissPopover();
                        // The change-password page, as the phone's login opens it (mode None).
                        Event event = new Event();
                        event.action = OrderAction.ChangePassword;
                        if (controller != null) {
                            controller.onDetailShown(AccountAction.None, event);
                        }
                    }
                }, this.activity);
                break;
            default:
                break;
        }
    }

    /** The login's one-time password: the OtpFragment, shown as a popover over the login. */
    public final void showOtp() {
        if (this.confirmView == null) {
            OtpFragment page = new OtpFragment();
            page.hostFragment = this;
            this.confirmView = page;
        }
        ((OtpFragment) this.confirmView).resetOtp();
        if (this.popover.isAdded() && this.popover.contentFragment == this.confirmView) {
            return; // a refused code: the popover stays for another
        }
        this.progressDialog = this.popover;
        // As the ticket's OTP popover (ViewClickHandler kind 1).
        boolean isLarge = this.settings.displayMode == 3;
        int w = isLarge ? (int) (this.settings.screenWidth * 0.8) : 600;
        int h = isLarge ? (int) (this.settings.screenHeight * 0.65) : 430;
        MarketHelper.runOnUi(new UiTask(this, w, h, 14), this.activity);
    }

    /**
     * As BaseTerminalFragment.login for the first (trade) login: the credentials are stored and
     * the session asked for a new login once the trade server's config is in.
     */
    public final void login(String loginId, String password, String extra) {
        if (StringUtils.isNullOrEmpty(loginId) || StringUtils.isNullOrEmpty(password)) {
            AlertDialogs.showMessage("", MarketHelper.getString2(StringIds.MSG_LOGIN_MISSING));
            return;
        }
        final TradeState tradeState = this.connection;
        if (tradeState.cfgTradeStatus == ConnStatus.Connected) {
            tradeState.firstLoginId = loginId;
            tradeState.firstPassword = password;
            tradeState.firstExtra = extra;
            MarketHelper.runInBackground(new Runnable() {
                @Override
                public void run() {
                    tradeState.setTradeReqStatus(ConnStatus.Disconnected);
                }
            });
            return;
        }
        if (tradeState.cfgTradeStatus == ConnStatus.End) {
            tradeState.setCfgTradeStatus(ConnStatus.Connecting);
        }
        AlertDialogs.showMessage("", String.format(Locale.US, "%s\r\n%s", MarketHelper.getString2(StringIds.MSG_SERVER_CONFIG_MISSING),
                MarketHelper.getString2(StringIds.LBL_DOWNLOADING_CONFIG)));
    }

    /** The server refused the login: its code and text, as the phone's login shows them. */
    public final void onCredentialsChanged(String title, String message) {
        AlertDialogs.showMessageWithTitle(MarketHelper.getString(StringIds.MSG_LOGIN_FAIL), message, title, true);
    }

    /**
     * The OTP page's answer: null when cancelled (the pending login is dropped, as the phone's OTP
     * cancel does), else the code (empty to ask a new one), with which the login is sent again.
     */
    @Override
    public final void onResult(String text) {
        this.otp = text;
        if (text == null) {
            dismissPopover();
            final TradeState tradeState = this.connection;
            final app.sync.SessionListener session = this.application.mainController;
            if (tradeState.tradeReqStatus != ConnStatus.Connected) {
                MarketHelper.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        session.connectTradeRequest();
                    }
                });
            }
            return;
        }
        this.login(this.userId, this.password, text);
    }

    @Override
    public void setOverlayShown(boolean show) {
        MarketHelper.runOnUi(new UiUpdateTask(this, show, 10), this.activity);
    }

    @Override
    public final void onTextChanged(CustEditText editText, String text) {
        if (editText == this.viewHolder.firstField) {
            this.userId = text;
        } else if (editText == this.viewHolder.secondField) {
            this.password = text;
        }
    }

    @Override
    public final void onEnterPressed(CustEditText editText) {
        if (editText == null) {
            return;
        }
        editText.setHighlight(false);
        editText.stopEditing();
        // Enter moves from the login ID to the password, and from the password to the login.
        if (editText == this.viewHolder.firstField) {
            this.onFocusGained((CustEditText) this.viewHolder.secondField);
        } else if (this.viewHolder.submitButton != null) {
            this.viewHolder.submitButton.performClick();
        }
    }

    @Override
    public final void onFocusGained(CustEditText editText) {
        WorkspaceFragment.rememberEditText(editText);
        if (this.activeInput != null && this.activeInput != editText) {
            this.activeInput.setHighlight(false);
        }
        MarketHelper.runOnUi(new UiUpdateRunnable(this, 7, editText), this.activity);
    }

    @Override
    public final void onFocusLost(CustEditText editText) {
        if (editText == null) {
            return;
        }
        editText.setHighlight(false);
        editText.stopEditing();
    }

    @Override
    public final void onClearClicked(CustEditText editText) {
        this.onTextChanged(editText, "");
    }
}
