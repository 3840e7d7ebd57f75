/*
 * Builds an account popup from a layout: a title chosen by account type, a description line and
 * three buttons whose clicks go to AccountClickListener with indices 0, 1 and 2. Each time the
 * popup is attached to a window, it applies the base class's language, theme and font scale in
 * that order. setAccount stores the type, the description and a visibility flag. applyLabels and
 * applyColors post a DialogUpdateTask of kind 0 to recolor the button backgrounds, while
 * setAccount posts kind 1, which calls onLayoutReady to show or hide the change-password button.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.banner.BaseAdLayout;
import app.types.AccountType;
import app.types.Theme;
import app.lang.Language;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.util.MarketHelper;
import app.text.StringUtils;
import app.util.ViewUtil;

public final class AccountDialog extends BaseAdLayout {
    /**
     * Filled once in the constructor and read by every later method; findViewById returns null for
     * an id the layout lacks, so most uses are null-checked.
     */
    public final AccountDialogViews views = new AccountDialogViews();
    public Runnable changePasswordAction = null;
    public Runnable logoutAction = null;
    public Runnable cancelAction = null;
    public AccountType mode = AccountType.Equity;
    /**
     * Read only by onLayoutReady, so a new value from setAccount takes effect after the posted
     * DialogUpdateTask runs, not at once.
     */
    public boolean visible = true;

    public AccountDialog(Activity activity) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's children are added to this dialog and the returned
        // view is the dialog itself, so the lookups below search its own children.
        View view = inflater.inflate(LayoutIds.uc_account_dialog, this, true);

        AccountDialogViews views = this.views;
        views.title = (TextView) view.findViewById(ViewIds.lblTitle);
        views.sub = (TextView) view.findViewById(ViewIds.lblSub);
        views.changePwdButton = (RelativeLayout) view.findViewById(ViewIds.btnChgPwd);
        views.logoutButton = (RelativeLayout) view.findViewById(ViewIds.btnLogout);
        views.cancelButton = (RelativeLayout) view.findViewById(ViewIds.btnCancel);

        views.changePwdLabel = (TextView) view.findViewById(ViewIds.lblChgPwd);
        views.logoutLabel = (TextView) view.findViewById(ViewIds.lblLogout);
        views.cancelLabel = (TextView) view.findViewById(ViewIds.lblCancel);

        // The index tells the shared listener class which of the three buttons was pressed; a
        // button missing from the layout gets no listener.
        if(views.changePwdButton != null) views.changePwdButton.setOnClickListener(new AccountClickListener(this, 0));
        if(views.logoutButton != null) views.logoutButton.setOnClickListener(new AccountClickListener(this, 1));
        if(views.cancelButton != null) views.cancelButton.setOnClickListener(new AccountClickListener(this, 2));

        setBackgroundResource(DrawableIds.bg_dummy);

        StringUtils.setCornerRadius(this, MarketHelper.appSettings.dpToPx(10));
    }

    @Override
    public final void onLayoutReady() {
        // GONE, unlike INVISIBLE, also frees the button's space in the layout.
        if(views.changePwdButton != null) views.changePwdButton.setVisibility(this.visible ? View.VISIBLE: View.GONE);
    }

    public final void setAccount(AccountType accountType, String desc, boolean visible) {
        this.mode = accountType;
        // A null description is shown as an empty string.
        if (desc == null) desc = "";
        this.visible = visible;

        setText2(this.views.sub, desc);
        this.refreshTitle();

        // Kind 1 makes the posted task call onLayoutReady, which applies the visibility flag
        // stored above.
        MarketHelper.runOnUi(new DialogUpdateTask(this, 1));
    }

    public final void refreshTitle() {
        int resId = StringIds.LBL_ACCOUNT_EQUITY;
        // The title follows the mode's ordinal: 2 gives the derivatives label, 3 the stock options
        // label, and any other ordinal keeps the equity label set above.
        switch(this.mode.ordinal()) {
            case 2:
                resId = StringIds.LBL_ACCOUNT_DERIVATIVES;
                break;
            case 3:
                resId = StringIds.LBL_ACCOUNT_STOCKOPTS;
        }

        setText2(views.title, (resId != 0) ? MarketHelper.getString2(resId) : "");
    }

    public final void applyLabels(Language language) {
        AccountDialogViews views = this.views;
        if(views.cancelLabel != null) views.cancelLabel.setText(MarketHelper.getString2(StringIds.BTN_BACK));
        if(views.logoutLabel != null) views.logoutLabel.setText(MarketHelper.getString2(StringIds.LBL_LOGOUT));
        if(views.changePwdLabel != null) views.changePwdLabel.setText(MarketHelper.getString2(StringIds.LBL_CHG_PW));

        this.refreshTitle();

        MarketHelper.runOnUi(new DialogUpdateTask(this, 0));
    }

    public final void applyFontSizes(float scale) {
        // The title and description get the x-large size and the three button labels the large
        // size.
        scale = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        float sf2 = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);
        AccountDialogViews views = this.views;
        if(views.title != null) ViewUtil.applyTextSize(views.title, sf2, true);
        if(views.sub != null) ViewUtil.applyTextSize(views.sub, sf2, true);
        if(views.cancelLabel != null) ViewUtil.applyTextSize(views.cancelLabel, scale, false);
        if(views.logoutLabel != null) ViewUtil.applyTextSize(views.logoutLabel, scale, false);
        if(views.changePwdLabel != null) ViewUtil.applyTextSize(views.changePwdLabel, scale, false);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Labels, colors and font sizes are reapplied on every attach, using the language, theme
        // and scale held by the base class's styleManager.
        applyLabels(styleManager.language);
        applyColors(styleManager.theme);
        applyFontSizes(styleManager.fontScale);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void applyColors(Theme theme) {
        AppSettings settings = MarketHelper.appSettings;
        int dx2 = settings.dpToPx(2);
        StringUtils.setBorder(this, dx2, MarketHelper.getThemeColor(ColorRes.BDCOLOR_DIALOG_DEF));
        StringUtils.setStateBackgroundColor(this, MarketHelper.getThemeColor(ColorRes.BGCOLOR_DIALOG_DEF), 4);

        dx2 = settings.dpToPx(30);
        int dy2 = settings.dpToPx(30);
        AccountDialogViews views = this.views;
        // Each of these two labels gets a 30 by 30 dp icon: the logout label uses the cancel image
        // and the change-password label the edit image.
        StringUtils.setDrawables(views.logoutLabel, dx2, dy2, MarketHelper.getThemeResourceId(ColorRes.IMG_DIALOG_CANCEL_N), 0);
        StringUtils.setDrawables(views.changePwdLabel, dx2, dy2, MarketHelper.getThemeResourceId(ColorRes.IMG_DIALOG_EDIT_N), 0);

        int normalColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF);
        if(views.title != null) views.title.setTextColor(normalColor);
        if(views.sub != null) views.sub.setTextColor(normalColor);
        TextView textHolder = views.changePwdLabel;
        // Each button label has its own color: focus for change password, danger for logout,
        // default for cancel; the title and description share the default text color.
        if(textHolder != null) textHolder.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_DIALOG_BTN_FOCUS));

        TextView logoutTextHolder = views.logoutLabel;
        if(logoutTextHolder != null) logoutTextHolder.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_DIALOG_BTN_DANGER));

        TextView cancelTextHolder = this.views.cancelLabel;
        if(cancelTextHolder != null) cancelTextHolder.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_DIALOG_BTN_DEF));

        // Kind 0 recolors the three button backgrounds once this color pass is done.
        MarketHelper.runOnUi(new DialogUpdateTask(this, 0));
    }
}
