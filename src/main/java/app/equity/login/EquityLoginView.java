/*
 * Runs the equity login screen. onCreateView inflates one of two layouts, chosen by isLegacyMode,
 * and stores the controls in FormViews. onViewCreated wires numbered click codes and creates the
 * OTP, change-password, forgot-password and browser sub-fragments plus an anchored dropdown.
 * onResume fills saved credentials, registers for three TradeState fields and maps the current
 * trade request status to loading states or sub-screens; onPause saves the typed text and
 * unregisters. Sub-screens report back through onScreenChanged. Theme, language and font callbacks
 * restyle the bound controls, and most view updates are posted with MarketHelper.runOnUi or the
 * root container's post.
 */
package app.equity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import java.util.ArrayList;

import app.model.Account;
import app.banner.StringListDropdown;
import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base2.BaseTerminalFragment;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;
import app.text.StringUtils;
import app.config.AlertDialogs;
import app.dialog.BrowserFragment;
import app.event.Event;
import app.lang.Language;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.ConnStatus;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.store.TradeState;
import app.ui2.MenuLayoutTask;
import app.util.MarketHelper;
import app.util.ViewUtil;

/**
 * 股权登录主界面视图控制器
 * 负责处理用户登录、账户信息展示以及相关辅助功能的跳转
 */
public class EquityLoginView extends BaseTerminalFragment implements TextCallback, ScreenActions {

    //---------------------------------------------------------------------------
    // 常量
    //---------------------------------------------------------------------------

    public static final int INITIAL_STATE = 0;

    //---------------------------------------------------------------------------
    // 成员变量
    //---------------------------------------------------------------------------

    /** 界面控件集合 */
    public final FormViews views = new FormViews();

    /** 主功能片段 */
    public BrowserFragment mainTask = null;
    /** 登录/OTP 功能片段 */
    public OtpFragment loginTask = null;
    /** 修改密码功能片段 */
    public ChangePwdTask changePwdTask = null;
    /** 忘记密码功能片段 */
    public ForgotPwdFragment forgotPwdTask = null;

    /** 一次性密码（OTP） */
    public String otp = null;
    /** 密码可见性标志 */
    public boolean passwordHidden = true;

    /** 用户 ID（Account） */
    public String userId = null;
    /** 密码（PWD） */
    public String password = null;

    /** 选中的账户 */
    public Account selectedAccount = null;

    //---------------------------------------------------------------------------
    // 弹出框 / 对话框控件
    //---------------------------------------------------------------------------

    /** 下拉列表 */
    public StringListDropdown keypad;

    /** 锚点对话框（承载下拉列表） */
    public AnchoredDialog dialog;

    //---------------------------------------------------------------------------
    // 构造函数与生命周期
    //---------------------------------------------------------------------------

    /**
     * 创建视图层级结构并绑定视图引用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base implementation runs first and its returned view is ignored, because this method
        // inflates and returns its own root.
        super.onCreateView(inflater, container, savedInstanceState);

        // 按模式选择布局并创建视图
        final int layoutId = isLegacyMode
                ? LayoutIds.mx_equity_login_view_ctrl
                : LayoutIds.equity_login_view_ctrl;

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. Attaching it here as well would give the view two parents.
        final View rootView = inflater.inflate(layoutId, container, false);
        // The root is kept in eventBus.container so that later theme changes and posted screen updates
        // can reach it. Those callers check it for null because they can run before it is set.
        eventBus.container = (ViewGroup) rootView;

        // 共享视图引用
        FormViews v = views;

        // findViewById returns null when the chosen layout lacks an id, which is why the handlers
        // below guard controls with null checks before use.
        v.closeButton = (CustImageButton) rootView.findViewById(ViewIds.btn_Back);

        v.accountField = (EditText) rootView.findViewById(ViewIds.txt_EditID);
        v.passwordField = (EditText) rootView.findViewById(ViewIds.txt_EditPwd);

        v.loginButton = (Button) rootView.findViewById(ViewIds.btn_Login);
        v.registerButton = (Button) rootView.findViewById(ViewIds.btn_OpenAccount);

        v.forgotButton = (Button) rootView.findViewById(ViewIds.btn_ResetPwd);
        v.helpButton = (Button) rootView.findViewById(ViewIds.btn_Disclaimer);
        v.backupButton = (Button) rootView.findViewById(ViewIds.btn_Contact);
        // The field names do not follow the layout ids, so look up the id when editing a layout.
        // For example, cancelButton holds btn_RegToken and buttonRow holds btn_Biometric.
        v.cancelButton = (Button) rootView.findViewById(ViewIds.btn_RegToken);

        // buttonRow is a whole LinearLayout, not a Button; onViewCreated makes the row itself
        // clickable with code 7.
        v.buttonRow = (LinearLayout) rootView.findViewById(ViewIds.btn_Biometric);
        v.passwordLabel = (TextView) rootView.findViewById(ViewIds.lbl_Biometric);
        v.biometricIcon = (ImageView) rootView.findViewById(ViewIds.img_Biometric);
        v.divider = rootView.findViewById(ViewIds.viewSep);
        v.accountIcon = (ImageView) rootView.findViewById(ViewIds.imgTitleTop);
        v.passwordIcon = (ImageView) rootView.findViewById(ViewIds.imgView_imgSep);
        v.passwordRow = (RelativeLayout) rootView.findViewById(ViewIds.viewTitle);
        v.accountLabel = (TextView) rootView.findViewById(ViewIds.txt_Title);
        v.titleIcon = (ImageView) rootView.findViewById(ViewIds.imgIcon);
        v.showIcon = (ImageView) rootView.findViewById(ViewIds.imgLoginID);
        v.hideIcon = (ImageView) rootView.findViewById(ViewIds.imgPwd);
        v.accountRow = (RelativeLayout) rootView.findViewById(ViewIds.viewLoginID);
        v.hintRow = (RelativeLayout) rootView.findViewById(ViewIds.viewPwd);
        v.errorText = (TextView) rootView.findViewById(ViewIds.lblLoginID);
        v.hintText = (TextView) rootView.findViewById(ViewIds.lblPwd);
        v.visibilityButton = (ImageButton) rootView.findViewById(ViewIds.btnPwd);
        v.toggleButton = (Button) rootView.findViewById(ViewIds.btnTradeSvr);

        return rootView;
    }

    /**
     * 视图创建后绑定监听器并初始化功能片段
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 共享引用
        FormViews v = views;

        // 绑定点击事件
        if (v.closeButton != null) v.closeButton.setOnClickListener(new SettingsClickListener(this, 0));
        // Each listener carries this fragment and a fixed code from 0 to 9, and
        // SettingsClickListener chooses its action from that code. Changing a number here changes
        // what the control does.
        if (v.loginButton != null) v.loginButton.setOnClickListener(new SettingsClickListener(this, 1));
        if (v.registerButton != null) v.registerButton.setOnClickListener(new SettingsClickListener(this, 2));
        if (v.forgotButton != null) v.forgotButton.setOnClickListener(new SettingsClickListener(this, 3));
        if (v.helpButton != null) v.helpButton.setOnClickListener(new SettingsClickListener(this, 4));
        if (v.backupButton != null) v.backupButton.setOnClickListener(new SettingsClickListener(this, 5));
        if (v.cancelButton != null) v.cancelButton.setOnClickListener(new SettingsClickListener(this, 6));
        if (v.buttonRow != null) v.buttonRow.setOnClickListener(new SettingsClickListener(this, 7));
        if (v.visibilityButton != null) v.visibilityButton.setOnClickListener(new SettingsClickListener(this, 8));
        if (v.toggleButton != null) v.toggleButton.setOnClickListener(new SettingsClickListener(this, 9));

        // 创建所需的功能片段（按需）
        if (mainTask == null) {
            // The sub-fragments are created only while their field is null, so they survive view
            // recreation. onDestroyView clears loginTask, changePwdTask and forgotPwdTask, so
            // those three are rebuilt on the next onViewCreated; mainTask is kept. Setting
            // controller lets mainTask report back through onScreenChanged.
            mainTask = new BrowserFragment();
            mainTask.controller = this;
        }

        if (loginTask == null) {
            loginTask = new OtpFragment();
        }

        if (changePwdTask == null) {
            // The network service builds these two fragments and the result is cast to the
            // concrete type. onDestroyView hands them back with netService.release, so each
            // creation here has a matching release.
            changePwdTask = (ChangePwdTask) appContext.netService.createFragment(OrderAction.ChangePassword, ChartMode.None, true);
        }

        if (forgotPwdTask == null) {
            forgotPwdTask = (ForgotPwdFragment) appContext.netService.createFragment(OrderAction.ForgotPassword, ChartMode.None, true);
        }

        // 旧模式下的样式调整
        if (isLegacyMode) {
            // In legacy mode the two input rows get rounded corners with a radius of 8 scaled
            // through AppSettings.scale.
            float radius = MarketHelper.appSettings.scale(8);
            StringUtils.setCornerRadius(v.accountRow, radius);
            StringUtils.setCornerRadius(v.hintRow, radius);
        }

        // The dropdown is created once per view lifetime. owner points back to this fragment, and
        // onDestroyView clears it.
        if (keypad == null) {
            keypad = new StringListDropdown(getContext());
            keypad.owner = this;
        }
        if (dialog == null) {
            // The dialog is 500 by 180 in legacy mode and 380 by 180 otherwise. It is anchored to
            // toggleButton, which has click code 9, and the dropdown is its content.
            int width = isLegacyMode ? 500 : 380;
            dialog = new AnchoredDialog(getContext());
            dialog.setSize(width, 180);
            dialog.setAnchor(v.toggleButton, MarketHelper.getChartLayout(Boolean.FALSE));
            dialog.setContentView(keypad);
        }

        if (v.toggleButton != null) {
            StringUtils.setCornerRadius(v.toggleButton, 5.0F);
        }
    }

    /**
     * 生命周期回调：标记状态
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 生命周期回调：标记状态
     * 注意：与 onStart 相同
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 生命周期回调：实现勾子
     */
    @Override
    public void q1() {
        H = true;
    }

    /**
     * 生命周期回调：视图销毁后清理资源引用
     */
    @Override
    public void onDestroyView() {
        // loginTask is only dropped because it was built with new. The two fragments from
        // netService are returned through release before their fields are nulled.
        super.onDestroyView();

        // 解绑 Fragment 引用
        if (loginTask != null) {
            loginTask = null;
        }

        if (changePwdTask != null) {
            appContext.netService.release(changePwdTask);
            changePwdTask = null;
        }

        if (forgotPwdTask != null) {
            appContext.netService.release(forgotPwdTask);
            forgotPwdTask = null;
        }

        // 释放自定义控件
        if (keypad != null) {
            // Clearing owner breaks the dropdown's link back to this fragment before the reference
            // is dropped.
            keypad.owner = null;
            keypad = null;
        }

        if (dialog != null) {
            // onPause runs before onDestroyView and already dismisses a showing dialog, so only
            // the reference is dropped here.
            dialog = null;
        }
    }

    /**
     * 生命周期回调：交由基类处理
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 生命周期回调：保存输入内容并取消事件注册
     */
    @Override
    public void onPause() {
        super.onPause();

        // 更新缓存
        FormViews v = views;
        // The trimmed field text is kept in userId and password so that loginWithSaved can refill
        // the fields on the next onResume. Because of the trim, leading and trailing spaces in a
        // password are not kept.
        if (v.accountField != null) this.userId = v.accountField.getText().toString().trim();
        if (v.passwordField != null) this.password = v.passwordField.getText().toString().trim();

        // 取消事件注册
        DataSource source = userPrefs;
        // These three calls mirror the registrations in onResume. Keep them paired, or onEvent
        // keeps arriving while the screen is paused.
        source.unregister(this, QuoteField.TradeReqStatus);
        source.unregister(this, QuoteField.CfgTradeStatus);
        source.unregister(this, QuoteField.IsNeedBiometric);

        // 隐藏对话框
        if (dialog != null && dialog.isShowing()) {
            // Dismissing the dialog here stops the anchored dropdown from staying up after the
            // screen leaves the foreground.
            dialog.dismiss();
        }
    }

    /**
     * 生命周期回调：当 Fragment 变为可见时刷新数据、注册回调
     */
    @Override
    public void onResume() {
        // The order below matters. loginWithSaved reads the userId and password saved by onPause.
        // handleLoginState then brings the screen up to any status reached while it was paused.
        // selectedAccount has to be set before updateAccountList, which reads it.
        super.onResume();

        // 按配置显示忘记密码按钮
        View view = views.forgotButton;
        if (view != null) {
            // GONE removes the forgot-password button from the layout entirely when
            // uiManager.allowResetTradePwd is false, rather than leaving an empty space.
            view.setVisibility(appContext.uiManager.allowResetTradePwd ? View.VISIBLE : View.GONE);
        }

        // 更新显示
        refreshBiometric();

        // 刷新 UI 和样式
        MarketHelper.runOnUi(new ScreenUpdateTask(this, 2));

        // 填充保存的凭证
        this.loginWithSaved();

        // 注册事件回调
        TradeState source = userPrefs;
        // Registration happens after the fields are filled, and the current status is applied once
        // right after. Any change that arrives later reaches onEvent.
        source.register(this, QuoteField.TradeReqStatus);
        source.register(this, QuoteField.CfgTradeStatus);
        source.register(this, QuoteField.IsNeedBiometric);

        // 通过状态更新登录界面
        this.handleLoginState(source.tradeReqStatus);

        // 当前账户
        selectedAccount = source.currentAccount;

        // 更新列表
        this.updateAccountList();
    }

    //---------------------------------------------------------------------------
    // ScreenActions 接口
    //---------------------------------------------------------------------------

    /**
     * 子界面回调：按来源收起对应界面
     */
    @Override
    public void onScreenChanged(WorkspaceFragment fragment) {
        // The sender is matched by reference against the four sub-fragments, and a fragment that
        // matches none is ignored. A finished OTP screen also clears the cached otp, so the next
        // login starts without one.
        if (fragment == mainTask) {
            refreshTerminal(true);
        } else if (fragment == loginTask) {
            // 清空 OTP 缓存并更新显示
            otp = null;
            this.showLoginTask(false, true);
        } else if (fragment == changePwdTask) {
            // When the status is ForceChgPW, the main controller is told before the
            // change-password screen closes.
            if (userPrefs.tradeReqStatus == ConnStatus.ForceChgPW) {
                appContext.mainController.handleForceChangePassword();
            }
            this.showChangePwd(false);
        } else if (fragment == forgotPwdTask) {
            this.showForgotPwd(false);
        }
    }

    /**
     * 不做处理
     */
    @Override
    public void onEditCancelled() {
    }

    //---------------------------------------------------------------------------
    // 设置变更
    //---------------------------------------------------------------------------

    /**
     * 语言设置变更 - 更新 UI 文本
     */
    @Override
    public void onUserSettingsChanged(Language language) {
        // Every label and hint is read again through MarketHelper.getString. Note that errorText
        // receives the user-id label and hintText the password label.
        FormViews views = this.views;

        if (views.accountLabel != null) {
            views.accountLabel.setText(MarketHelper.getString(StringIds.LBL_ACCOUNT_EQUITY));
        }
        if (views.loginButton != null) {
            views.loginButton.setText(MarketHelper.getString(StringIds.BTN_LOGIN));
        }
        if (views.registerButton != null) {
            views.registerButton.setText(MarketHelper.getString(StringIds.TT_MENU_OPEN_ACCOUNT));
        }
        if (views.forgotButton != null) {
            views.forgotButton.setText(MarketHelper.getString(StringIds.BTN_FORGOT_PW));
        }
        if (views.helpButton != null) {
            views.helpButton.setText(MarketHelper.getString(StringIds.LBL_DISCLAIMER));
        }
        if (views.backupButton != null) {
            views.backupButton.setText(MarketHelper.getString(StringIds.LBL_CONTACT));
        }
        if (views.passwordLabel != null) {
            views.passwordLabel.setText(MarketHelper.getString(StringIds.LBL_BIOMETRIC));
        }
        if (views.errorText != null) {
            views.errorText.setText(MarketHelper.getString(StringIds.LBL_USER_ID));
        }
        if (views.hintText != null) {
            views.hintText.setText(MarketHelper.getString(StringIds.LBL_PASSWORD));
        }

        // 更新下拉列表
        if (keypad != null) {
            // reload lets the dropdown rebuild its own texts for the new language.
            keypad.reload();
        }

        // 更新输入框提示
        if (views.accountField != null) {
            views.accountField.setHint(MarketHelper.getString(StringIds.LBL_USER_ID));
        }

        if (views.passwordField != null) {
            views.passwordField.setHint(MarketHelper.getString(StringIds.LBL_PASSWORD));
        }
    }

    /**
     * 主题变更 - 更新图标与颜色
     */
    @Override
    public void onThemeChanged(Theme theme) {
        // 主题颜色
        int textColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_EDIT_TITLE);
        // Both colours are read once at the start: textColor is reused for the field labels and
        // the legacy toggle text, and separatorColor for the divider and the toggle border.
        int separatorColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);

        // 设置根背景
        if (eventBus.container != null) {
            eventBus.container.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }

        FormViews views = this.views;

        // 顶部分隔线
        View dividerView = views.divider;
        if (dividerView != null) {
            dividerView.setBackgroundColor(separatorColor);
        }

        ImageView imgView = views.accountIcon;
        if (imgView != null) {
            imgView.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP));
        }

        if (views.passwordRow != null) {
            // Legacy mode paints the header row a flat colour; the other layout uses a themed
            // drawable resource.
            if (isLegacyMode) {
                views.passwordRow.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
            } else {
                views.passwordRow.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE));
            }
        }
        imgView = views.passwordIcon;
        if (imgView != null) {
            imgView.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BG_SEP_HEAD));
        }

        // 更新文本颜色
        if (views.errorText != null) {
            views.errorText.setTextColor(textColor);
        }
        if (views.hintText != null) {
            views.hintText.setTextColor(textColor);
        }

        // 更新图标
        if (views.showIcon != null) {
            views.showIcon.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_IC_PERSON));
        }

        if (views.hideIcon != null) {
            views.hideIcon.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_IC_LOCK));
        }

        // 输入边框样式
        int strokeColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_EDIT_DEF);
        AppSettings setting = MarketHelper.appSettings;
        int strokeWidth = setting.scale(2);
        // Both input rows get a border that is 2 wide, scaled through AppSettings.scale, in the
        // themed edit border colour.
        StringUtils.setStroke(views.accountRow, strokeWidth, strokeColor);
        StringUtils.setStroke(views.hintRow, strokeWidth, strokeColor);

        // 旧模式的主题样式
        if (isLegacyMode) {
            // The input text, hint colours and button shapes are restyled here only in legacy
            // mode; the other layout keeps what it defines.
            int textColor1 = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF);
            int textHintColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);

            if (views.accountField != null) {
                views.accountField.setTextColor(textColor1);
                views.accountField.setHintTextColor(textHintColor);
            }

            if (views.passwordField != null) {
                views.passwordField.setTextColor(textColor1);
                views.passwordField.setHintTextColor(textHintColor);
            }

            // A radius of 100, once scaled, rounds the two main buttons into pill shapes. Each
            // button also gets two background colours, set under keys 1 and 2.
            float radius = setting.scale(100);
            if (views.loginButton != null) {
                views.loginButton.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_DEF));
                StringUtils.setCornerRadius(views.loginButton, radius);
                StringUtils.setBackgroundColor(views.loginButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_LOGIN), 1);
                StringUtils.setBackgroundColor(views.loginButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H), 2);
            }

            if (views.registerButton != null) {
                views.registerButton.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_CANCEL));
                StringUtils.setCornerRadius(views.registerButton, radius);

                StringUtils.setStroke(views.registerButton, setting.scale(2), MarketHelper.getThemeColor(ColorRes.BDCOLOR_BTN_CANCEL));
                StringUtils.setBackgroundColor(views.registerButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_CANCEL), 1);
                StringUtils.setBackgroundColor(views.registerButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_CANCEL_H), 2);
            }
        }

        // 次要按钮文本颜色
        int linkColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        if (isLegacyMode) {
            // Legacy mode replaces the default link colour with the cancel-button text colour for
            // all four secondary buttons.
            linkColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_CANCEL);
        }
        if (views.forgotButton != null) {
            views.forgotButton.setTextColor(linkColor);
        }
        if (views.backupButton != null) {
            views.backupButton.setTextColor(linkColor);
        }
        if (views.helpButton != null) {
            views.helpButton.setTextColor(linkColor);
        }

        if (views.cancelButton != null) {
            views.cancelButton.setTextColor(linkColor);
        }

        // The toggle text uses linkColor outside legacy mode and the label colour textColor in
        // legacy mode. Its border reuses the separator colour.
        if (views.toggleButton != null) {
            // 更新文本颜色
            views.toggleButton.setTextColor(!isLegacyMode ? linkColor : textColor);

            // 更新边框样式
            StringUtils.setStroke(views.toggleButton, setting.scale(2), separatorColor);
            StringUtils.setBackgroundColor(views.toggleButton, MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H), 2);
        }
        // 更新下拉列表
        if (keypad != null) {
            // applyTheme lets the dropdown restyle itself with the same Theme value.
            keypad.applyTheme(theme);
        }

        // 更新输入框提示
        if (views.accountField != null) {
            views.accountField.setHint(MarketHelper.getString(StringIds.LBL_USER_ID));
        }

        if (views.passwordField != null) {
            views.passwordField.setHint(MarketHelper.getString(StringIds.LBL_PASSWORD));
        }

        // 按可见性标志设置密码输入类型（无输入建议）
        int inputType = (this.passwordHidden ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

        // When passwordHidden is true, the type is TYPE_CLASS_TEXT, TYPE_TEXT_VARIATION_PASSWORD
        // and NO_SUGGESTIONS combined, so characters are masked. When it is false,
        // VISIBLE_PASSWORD replaces the variation and the text shows. Suggestions stay off in both
        // cases.
        if (views.passwordField != null) {
            views.passwordField.setInputType(inputType);
        }

        boolean visible = !this.passwordHidden;
        // The visible flag is the inverse of passwordHidden and is posted with code 1.
        // refreshBiometric posts the same task type with code 0.
        MarketHelper.runOnUi(new VisibilityToggleTask(this, visible, 1));
    }

    /**
     * 字体大小变更 - 更新控件字体大小
     */
    @Override
    public void onFontScaleChanged(float scale) {
        // Titles use the x-large size, labels and the toggle use medium (bodySize), and input
        // fields and main buttons use large (hintSize).
        float bodySize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        float hintSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);

        FormViews views = this.views;

        // 标题
        if (views.accountLabel != null) {
            ViewUtil.setTextSize(views.accountLabel, MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large), true);
        }

        if (views.errorText != null) {
            ViewUtil.setTextSize(views.errorText, bodySize, true);
        }

        // 输入框（账户）
        if (views.accountField != null) {
            ViewUtil.setTextSize(views.accountField, hintSize, true);
        }

        if (views.hintText != null) {
            ViewUtil.setTextSize(views.hintText, bodySize, true);
        }

        // 输入框（密码）
        if (views.passwordField != null) {
            ViewUtil.setTextSize(views.passwordField, hintSize, true);
        }

        // 次要按钮
        if (views.forgotButton != null) {
            ViewUtil.setTextSize(views.forgotButton, bodySize, true);
        }

        if (views.passwordLabel != null) {
            ViewUtil.setTextSize(views.passwordLabel, bodySize, true);
        }

        // 主要按钮
        if (views.loginButton != null) {
            ViewUtil.setTextSize(views.loginButton, hintSize, true);
        }
        if (views.registerButton != null) {
            ViewUtil.setTextSize(views.registerButton, hintSize, true);
        }

        if (views.helpButton != null) {
            ViewUtil.setTextSize(views.helpButton, hintSize, true);
        }

        if (views.backupButton != null) {
            ViewUtil.setTextSize(views.backupButton, hintSize, true);
        }

        if (views.cancelButton != null) {
            ViewUtil.setTextSize(views.cancelButton, hintSize, true);
        }

        if (views.toggleButton != null) {
            ViewUtil.setTextSize(views.toggleButton, bodySize, true);
        }

        // 更新下拉列表
        if (keypad != null) {
            // applyFontSize lets the dropdown resize its own rows.
            keypad.applyFontSize();
        }
    }

    //---------------------------------------------------------------------------
    // 事件回调
    //---------------------------------------------------------------------------

    /**
     * 不做处理
     */
    @Override
    public void onRetry() {
    }

    /**
     * 不做处理
     */
    @Override
    public void onCompleted() {
    }

    /**
     * 不做处理
     */
    @Override
    public void onNavigateBack() {
    }

    /**
     * 不做处理
     */
    @Override
    public void onReset() {
    }

    /**
     * 不做处理
     */
    @Override
    public void onScrollToEnd() {
    }

    /**
     * 不做处理
     */
    @Override
    public void onDetailShown(AccountAction action, Event event) {

    }

    /**
     * 隐藏键盘并用输入框内容登录
     */
    @Override
    public void onFocusedView(View view) {
        // 隐藏键盘
        if (view != null) {
            // The keyboard is hidden only when the input method is accepting text, using the given
            // view's window token. A null view skips this step but the login still runs.
            InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isAcceptingText()) {
                IBinder binder = view.getWindowToken();
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }

        FormViews views = this.views;
        String uid = views.accountField.getText().toString().trim();
        String pwd = views.passwordField.getText().toString().trim();

        // login receives the trimmed field values and the current otp. otp is null until
        // onTextSubmitted stores one, and it is cleared when the OTP screen closes or the status
        // handling resets it.
        login(uid, pwd, otp);
        return;
    }

    /**
     * 登录失败时弹出提示
     */
    @Override
    public void onCredentialsChanged(String title, String message) {
        // The fixed login-failure string comes first, followed by the received message and then
        // the received title.
        AlertDialogs.showMessageWithTitle(MarketHelper.getString(StringIds.MSG_LOGIN_FAIL), message, title, true);
    }

    /**
     * OTP 输入提交回调
     */
    @Override
    public void onTextSubmitted(String text) {
        // A null text still overwrites the cached otp but starts no login. A non-null code goes
        // through onFocusedView, which hides the keyboard and logs in with this otp.
        this.otp = text;

        // 收到 OTP 后立即登录
        if (text != null) {
            this.onFocusedView(views.loginButton);
        }
    }

    /**
     * 使用已登记生物识别的保存凭证登录，未登记时提示
     */
    @Override
    public void onRefreshRequested() {
        TradeState source = userPrefs;
        // Saved credentials are used only when primaryId is non-blank, the contact info is
        // complete and primaryId equals contactEmail. For example, with primaryId "A1",
        // contactEmail "A1" and complete true, the login uses "A1" and the stored contactPhone.
        Boolean complete = source.isContactInfoComplete();
        String id = source.primaryId;
        String savedId = source.contactEmail;
        String savedPwd = source.contactPhone;

        if (!StringUtils.isBlank(id) && complete && id.equals(savedId)) {
            this.userId = savedId;
            this.password = savedPwd;
            this.otp = null;
            // The field refill is only posted to the UI thread. The login that follows uses the
            // stored values directly, not the field text, and otp is reset so a stale code is not
            // sent.
            this.loginWithSaved();

            this.login(this.userId, this.password, this.otp);
        } else {
            AlertDialogs.showNotice(MarketHelper.getString(StringIds.LBL_BIOMETRIC_NOT_REG));
        }
    }

    /**
     * 数据变更通知：按字段刷新界面
     */
    @Override
    public void onEvent(DataSource source, QuoteField field) {

        // The base class handles the event first. Sources other than TradeState then stop here.
        super.onEvent(source, field);

        if ((source == null) || !(source instanceof TradeState)) return;
        TradeState setting = (TradeState) source;

        // 按字段序号分派
        switch (field.ordinal()) {
            // The cases match the enum's ordinal positions, so reordering the QuoteField constants
            // changes which handler runs.
            case 26:
                this.handleLoginState(setting.tradeReqStatus);
                break;

            case 36:
                MarketHelper.runOnUi(new ScreenUpdateTask(this, 2));
                break;

            case 114:
                refreshBiometric();
                break;

            default:
                break;
        }
    }

    //---------------------------------------------------------------------------
    // 内部辅助方法
    //---------------------------------------------------------------------------

    /**
     * 根据服务器登录状态（按序号）更新登录界面
     */
    public final void handleLoginState(ConnStatus status) {
        // Like onEvent, this switch matches ConnStatus ordinals, so the order of the enum's
        // constants decides the behaviour. Unlisted ordinals change nothing.
        switch (status.ordinal()) {
            case 1:
            case 6:
                // These two statuses show loading with an empty text and false. The next two show
                // the login-progress text with true.
                this.showLoading("", false);
                break;

            case 3:
            case 5:
                this.showLoading(MarketHelper.getString(StringIds.LBL_PROCESS_LOGIN), true);
                break;

            case 4:
                // Logged in: the login screen goes back to the screen before it, as its close
                // button does. In legacy mode the OTP and change-password screens are left as
                // they are.
                this.showLoading("", true);
                MarketHelper.runOnUi(new MenuLayoutTask(rootView, 2));

                if (isLegacyMode) {
                    break;
                }
                this.showLoginTask(false, true);
                this.showChangePwd(false);
                break;

            case 7:
                this.showLoading(null, false);
                // showLoginTask is called with clear false, so any savedAuthCode on the OTP
                // fragment is kept when that screen opens.
                this.showLoginTask(true, false);
                break;

            case 8:
                // The cached otp is dropped first. Outside legacy mode the OTP screen is closed
                // and its code cleared, and then the change-password screen opens.
                otp = null;
                if (!isLegacyMode) {
                    this.showLoginTask(false, true);
                }
                this.showChangePwd(true);
                break;

            default:
                break;
        }
    }

    /**
     * 更新生物识别入口显示
     */
    public final void refreshBiometric() {
        TradeState source = userPrefs;

        boolean show = source.isNeedBiometric;
        if (show) {
            // hasID is true when primaryId is blank, so show stays true only for a non-blank id
            // equal to contactEmail. For example, isNeedBiometric true with primaryId "X" and
            // contactEmail "Y" posts false with code 0.
            boolean hasID = StringUtils.isBlank(source.primaryId);
            show = !hasID && source.primaryId.equals(source.contactEmail);
        }

        MarketHelper.runOnUi(new VisibilityToggleTask(this, show, 0));
    }

    /**
     * 用保存的凭证填充登录输入框
     */
    public final void loginWithSaved() {
        String accountId = userId;
        String pwd = password;

        // The stored contact values are used only when both userId and password are blank, the
        // contact info is complete and the status is WaitOTP. With userId "u" and an empty
        // password, miss is false, so the fields get "u" and "".
        boolean miss = StringUtils.isBlank(accountId) && StringUtils.isBlank(pwd);
        if (miss) {
            TradeState source = userPrefs;
            ConnStatus status = source.tradeReqStatus;

            if (source.isContactInfoComplete() && (status == ConnStatus.WaitOTP)) {
                accountId = source.contactEmail;
                pwd = source.contactPhone;
            }
        }

        // These final copies let the anonymous Runnable capture the chosen values; the fields are
        // written later on the UI thread.
        final String loginId = accountId;
        final String loginPwd = pwd;
        MarketHelper.runOnUi(new Runnable() {

            @Override
            public void run() {
                if (views.accountField != null) {
                    views.accountField.setText(loginId);
                }
                if (views.passwordField != null) {
                    views.passwordField.setText(loginPwd);
                }
            }

        });
    }

    /**
     * 构建账户列表并投递到 UI 线程刷新
     */
    public final void updateAccountList() {
        // The label is "-" when no account is selected or its name is blank.
        String currId = selectedAccount != null ? selectedAccount.name : null;
        String name = StringUtils.isBlank(currId) ? "-" : currId;

        ArrayList<String> list = new ArrayList<String>();

        TradeState source = userPrefs;
        boolean hasItem = source.futuresContracts.size() > 0;
        // indexOf returns -1 when selectedAccount is null or not in the list.
        int dex = source.futuresContracts.indexOf(selectedAccount);

        if (hasItem) {
            for (Account product : source.futuresContracts) {
                list.add(product.name);
            }
        }

        // The names are copied into a new list on the calling thread, so the posted task binds a
        // snapshot. With no contracts, it gets an empty list, hasItem false and the index from
        // indexOf, which is -1.
        MarketHelper.runOnUi(new DeferredBindTask(this, list, dex, hasItem, name));
    }

    //---------------------------------------------------------------------------
    // 子界面显示控制
    //---------------------------------------------------------------------------

    /**
     * 显示或收起 OTP 界面
     */
    public final void showLoginTask(boolean show, boolean clear) {
        // When clear is true, savedAuthCode is nulled whether the screen is being shown or hidden.
        // Showing sets both back-links and posts code 0 on the root container; if the container is
        // still null, nothing is posted.
        WorkspaceFragment frag = loginTask;
        if (frag == null) return;
        if (clear)
            loginTask.savedAuthCode = null;

        if (show) {
            loginTask.controller = this;
            loginTask.request = this;
            if (eventBus.container != null) {
                eventBus.container.post(new ScreenUpdateTask(this, 0));
            }
        } else {
            // Outside legacy mode, hiding detaches and refreshes only while the OTP fragment is
            // the current childFragment, so a call for a screen that is not on top changes
            // nothing.
            if (isLegacyMode || (frag == childFragment)) {
                loginTask.controller = null;
                loginTask.request = null;

                refreshTerminal(false);
            }
        }
    }

    /**
     * 显示或收起修改密码界面
     */
    public final void showChangePwd(boolean show) {
        // Like showLoginTask, but showing also sets keepRegistered and posts code 3.
        // keepRegistered is not reset when the screen is hidden.
        WorkspaceFragment frag = changePwdTask;
        if (frag == null) return;

        if (show) {
            frag.keepRegistered = true;
            frag.controller = this;
            if (eventBus.container != null) {
                eventBus.container.post(new ScreenUpdateTask(this, 3));
            }
        } else {
            if (isLegacyMode || (frag == childFragment)) {
                frag.controller = null;

                refreshTerminal(false);
            }
        }
    }

    /**
     * 显示或收起忘记密码界面
     */
    public final void showForgotPwd(boolean show) {
        // Showing posts code 1. Hiding refreshes the terminal with true, while the OTP and
        // change-password screens pass false.
        WorkspaceFragment frag = forgotPwdTask;
        if (frag == null) return;

        if (show) {
            frag.controller = this;
            if (eventBus.container != null) {
                eventBus.container.post(new ScreenUpdateTask(this, 1));
            }
        } else {
            if (isLegacyMode || (frag == childFragment)) {
                frag.controller = null;

                refreshTerminal(true);
            }
        }
    }

    /**
     * The garbage collector calls this at an unspecified time, or not at all. After the base class
     * finishes, it clears each sub-fragment's back-links to this fragment and drops the
     * references.
     */
    @Override
    public void finalize() throws Throwable {

        super.finalize();

        // 释放界面控制器对象
        if (this.mainTask != null) {
            this.mainTask.controller = null;
            this.mainTask = null;
        }
        if (this.loginTask != null) {
            this.loginTask.controller = null;
            this.loginTask.request = null;
            this.loginTask = null;
        }
        if (this.changePwdTask != null) {
            this.changePwdTask.controller = null;
            this.changePwdTask = null;
        }
        if (this.forgotPwdTask != null) {
            this.forgotPwdTask.controller = null;
            this.forgotPwdTask = null;
        }
    }

}
