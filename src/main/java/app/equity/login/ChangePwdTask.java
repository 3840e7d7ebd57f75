package app.equity.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.base2.WorkspaceFragment;
import app.config.AlertDialogs;
import app.config.DataSession;
import app.fix.MessageType;
import app.lang.Language;
import app.model.BaseModel;
import app.model.Entity;
import app.request.PasswordRequest;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.types.ChartMode;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.RequestBuilder;

/**
 * Change-password screen: the login password, or with subType StockOpts the trade PIN
 * (DisplayFormats picks the title the same way); only the equity password is sent. It is opened
 * from the account menus and, while the login status asks for it, from the login screen. It reports
 * back to its controller once the server has accepted the change or when the user leaves it.
 */
public class ChangePwdTask extends WorkspaceFragment {

    public View rootView;
    public TextView titleText;
    public ImageButton backButton;
    public TextView oldLabel;
    public TextView newLabel;
    public TextView confirmLabel;
    public EditText oldEdit;
    public EditText newEdit;
    public EditText confirmEdit;
    public Button confirmButton;

    public ChangePwdTask() {
        super();
        this.mainType = app.types.OrderAction.ChangePassword;
    }

    public final boolean isTradePin() {
        return this.subType == ChartMode.StockOpts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(isPopupMode ? LayoutIds.mx_chg_pwd_view_ctrl : LayoutIds.chg_pwd_view_ctrl, container, false);
        this.rootView = view;
        this.titleText = (TextView) view.findViewById(ViewIds.txt_Title);
        this.backButton = (ImageButton) view.findViewById(ViewIds.btn_Back);
        this.oldLabel = (TextView) view.findViewById(ViewIds.lblPwdOld);
        this.newLabel = (TextView) view.findViewById(ViewIds.lblPwdNew);
        this.confirmLabel = (TextView) view.findViewById(ViewIds.lblPwdConfirm);
        this.oldEdit = (EditText) view.findViewById(ViewIds.editPwdCurr);
        this.newEdit = (EditText) view.findViewById(ViewIds.editPwdNew);
        this.confirmEdit = (EditText) view.findViewById(ViewIds.editPwdConfirm);
        this.confirmButton = (Button) view.findViewById(ViewIds.btnChgPwd);
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyControllerAttached();
                }
            });
        }
        if (this.confirmButton != null) {
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard(v);
                    submit();
                }
            });
        }
        return view;
    }

    /**
     * Checks the three fields and sends the change. The new password must be given twice the
     * same; the fields are cleared once the request is sent. The futures and stock-options
     * sessions have no change request (SessionClient's actions), so their pages send none.
     */
    public final void submit() {
        if (this.subType == ChartMode.Futures || this.subType == ChartMode.StockOpts) {
            AlertDialogs.showNotice(MarketHelper.getString2(StringIds.LBL_SERVICE_UNAVAILABLE));
            return;
        }
        String oldPwd = this.oldEdit != null ? this.oldEdit.getText().toString().trim() : "";
        String newPwd = this.newEdit != null ? this.newEdit.getText().toString().trim() : "";
        String confirmPwd = this.confirmEdit != null ? this.confirmEdit.getText().toString().trim() : "";
        if (StringUtils.isEmpty(oldPwd) || StringUtils.isEmpty(newPwd) || !newPwd.equals(confirmPwd)) {
            AlertDialogs.showNotice(MarketHelper.getString2(StringIds.MSG_INVALID_PASSWORD));
            return;
        }
        String account = this.connection.currClientId;
        Object request = RequestBuilder.changePasswordRequest(oldPwd, newPwd, account);
        if (request != null) {
            setOverlayShown(true);
            // The reply applies the new password to the session when it is the login user's.
            dispatchAccountData(request, new PasswordRequest(DataSession.getInstance().userId, newPwd));
        }
    }

    /** The server's answer to the change: a success closes the screen, a failure is shown. */
    @Override
    public void onSettingChanged(Entity entity) {
        BaseModel model = (entity instanceof BaseModel) ? (BaseModel) entity : null;
        if (model == null || (model.category != MessageType.ChangeLoginPW && model.category != MessageType.ChangeTradePW)) {
            return;
        }
        setOverlayShown(false);
        if (model.active) {
            clearFields();
            AlertDialogs.showNotice(MarketHelper.getString2(model.category == MessageType.ChangeTradePW
                    ? StringIds.MSG_CHG_TRADEPW_SUCCESS : StringIds.MSG_CHG_LOGINPW_SUCCESS));
            notifyControllerAttached();
        } else {
            AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.TT_CHG_PW), model.subtitle, model.note, true);
        }
    }

    public final void clearFields() {
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (oldEdit != null) oldEdit.setText("");
                if (newEdit != null) newEdit.setText("");
                if (confirmEdit != null) confirmEdit.setText("");
            }
        });
    }

    @Override
    public void onLayoutChanged(Language language) {
        super.onLayoutChanged(language);
        boolean pin = isTradePin();
        applyText(this.titleText, DisplayFormats.screenTitle(this.mainType, this.subType));
        applyText(this.oldLabel, MarketHelper.getString2(StringIds.LBL_OLD_PW));
        applyText(this.newLabel, MarketHelper.getString2(pin ? StringIds.LBL_NEW_PIN : StringIds.LBL_NEW_PW));
        applyText(this.confirmLabel, MarketHelper.getString2(pin ? StringIds.LBL_CONFIRM_PIN : StringIds.LBL_CONFIRM_PW));
        applyText(this.confirmButton, MarketHelper.getString2(StringIds.BTN_CONFIRM));
    }

    @Override
    public void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        applyThemeBackground(this.rootView, ColorRes.BGCOLOR_APPLICATION);
        applyThemeTextColor(this.oldLabel, ColorRes.FGCOLOR_EDIT_TITLE);
        applyThemeTextColor(this.newLabel, ColorRes.FGCOLOR_EDIT_TITLE);
        applyThemeTextColor(this.confirmLabel, ColorRes.FGCOLOR_EDIT_TITLE);
    }
}
