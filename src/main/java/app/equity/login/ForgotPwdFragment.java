/*
 * Shows a forgot-password form with login ID, email and HKID fields and sends their values as one
 * request. onCreateView inflates the popup or the full-screen layout and stores each found view in
 * views. onViewCreated then wires click listeners and text watchers that call back into
 * onBackClicked, onSubmitClicked and the text-changed methods. onSubmitClicked copies the three
 * fields into loginId, email and hkidNo, and either marks missing ones through showRequiredHints
 * or shows an overlay and dispatches the request as GET or POST, depending on
 * connection.isBlocked. The reply arrives in onSettingChanged, while the scale, language and theme
 * callbacks restyle the same held views.
 */
package app.equity.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.banner.UiActionTask;
import app.base2.WorkspaceFragment;
import app.common.ArrayUtils;
import app.types.OrderAction;
import app.types.Theme;
import app.equity.ui.CompositeHolder;
import app.event.Event;
import app.lang.Language;
import app.model.BaseModel;
import app.model.Entity;
import app.config.AlertDialogs;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.store.TradeState;
import app.task.RunnableTask;
import app.text.StringUtils;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import app.util.ViewUtil;
import app.click.ButtonClickListener;

import com.taltelin.mobilecore.customctrl.CustImageButton;

public class ForgotPwdFragment extends WorkspaceFragment {

    public static final int DEFAULT_MODE = 0;
    /**
     * Holds the views looked up in onCreateView; every other method reads them from here, and any
     * entry may be null when the inflated layout lacks that id.
     */
    public final CompositeHolder views = new CompositeHolder(1);
    /**
     * Field values copied from the edits by onSubmitClicked; they are null until a submit, reset
     * to null on each onResume, and read by showRequiredHints to decide which fields are missing.
     */
    public String loginId = null;
    public String email = null;
    public String hkidNo = null;

    public ForgotPwdFragment() {
        mainType = OrderAction.ForgotPassword;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((ViewGroup) headerViews.c).setOnClickListener(new ButtonClickListener(3, this));

        final CompositeHolder holder = views;
        // Each listener is attached only if its view was found. ForgotPwdClickListener modes 0 and
        // 1 pick back and submit, and watcher modes 0, 1 and 2 pick the login ID, email and HKID
        // handlers.
        if (holder.backButton != null) {
            ((CustImageButton) holder.backButton).setOnClickListener(new ForgotPwdClickListener(this, 0));
        }
        if (holder.confirmButton != null) {
            ((Button) holder.confirmButton).setOnClickListener(new ForgotPwdClickListener(this, 1));
        }
        if (holder.loginIdEdit != null) {
            ((EditText) holder.loginIdEdit).addTextChangedListener(new ForgotPwdTextWatcher(this, 0));
        }
        if (holder.emailEdit != null) {
            ((EditText) holder.emailEdit).addTextChangedListener(new ForgotPwdTextWatcher(this, 1));
        }
        if (holder.ssidEdit != null) {
            ((EditText) holder.ssidEdit).addTextChangedListener(new ForgotPwdTextWatcher(this, 2));
        }
        // Popup layouts give the three input panels 8 dp rounded corners, converted to pixels by
        // dpToPx.
        if (isPopupMode) {
            final int radius = MarketHelper.appSettings.dpToPx(8);
            StringUtils.setCornerRadius(holder.loginIdPanel, (float) radius);
            StringUtils.setCornerRadius(holder.emailPanel, (float) radius);
            StringUtils.setCornerRadius(holder.ssidPanel, (float) radius);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The popup flag picks between two layouts; attachToRoot is false because the fragment
        // framework adds the returned view to the container itself.
        final ViewGroup rootView =
                (ViewGroup) inflater.inflate(isPopupMode ? LayoutIds.mx_forgot_pwd_view_ctrl
                        : LayoutIds.forgot_pwd_view_ctrl, container, false);
        // Kept so that onViewCreated and onStateChanged can reach the root after inflation.
        headerViews.c = rootView;

        // findViewById returns null for an id missing from the chosen layout, which is why every
        // later use of a holder entry checks it for null first.
        final CompositeHolder holder = views;
        holder.backButton = (CustImageButton) rootView.findViewById(ViewIds.btn_Back);
        holder.titleLabel = (TextView) rootView.findViewById(ViewIds.lbl_Title);
        holder.titleTopImage = (ImageView) rootView.findViewById(ViewIds.imgTitleTop);
        holder.titleBar = (RelativeLayout) rootView.findViewById(ViewIds.viewTitle);
        holder.separator = rootView.findViewById(ViewIds.viewSep);
        holder.separatorImage = (ImageView) rootView.findViewById(ViewIds.imgView_imgSep);
        holder.remarkLabel = (TextView) rootView.findViewById(ViewIds.lbl_Remark);
        holder.loginIdEdit = (EditText) rootView.findViewById(ViewIds.edit_LoginID);
        holder.emailEdit = (EditText) rootView.findViewById(ViewIds.edit_Email);
        holder.ssidEdit = (EditText) rootView.findViewById(ViewIds.edit_SSID);
        holder.confirmButton = (Button) rootView.findViewById(ViewIds.btn_Confirm);
        holder.iconImage = (ImageView) rootView.findViewById(ViewIds.imgIcon);
        holder.loginIdIcon = (ImageView) rootView.findViewById(ViewIds.imgLoginID);
        holder.emailIcon = (ImageView) rootView.findViewById(ViewIds.imgEmail);
        holder.ssidIcon = (ImageView) rootView.findViewById(ViewIds.imgSSID);
        holder.loginIdPanel = (RelativeLayout) rootView.findViewById(ViewIds.viewLoginID);
        holder.emailPanel = (RelativeLayout) rootView.findViewById(ViewIds.viewEmail);
        holder.ssidPanel = (RelativeLayout) rootView.findViewById(ViewIds.viewSSID);
        holder.loginIdLabel = (TextView) rootView.findViewById(ViewIds.lblLoginID);
        holder.emailLabel = (TextView) rootView.findViewById(ViewIds.lblEmail);
        holder.ssidLabel = (TextView) rootView.findViewById(ViewIds.lblSSID);

        return rootView;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Drops values from an earlier submit before a UiActionTask with code 20 is posted to the
        // UI thread.
        loginId = null;
        email = null;
        hkidNo = null;
        MarketHelper.runOnUi(new UiActionTask(20, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onScaleChanged(final float scale) {
        // Labels use the medium size, edits the large size, and the title and confirm button the
        // x-large size; the remark further down uses the small size.
        final float s_font = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        final float m_font = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        final float l_font = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);

        final CompositeHolder holder = views;
        if (holder.titleLabel != null) {
            ViewUtil.applyFontSize((TextView) holder.titleLabel, l_font, true);
        }
        if (holder.confirmButton != null) {
            ViewUtil.applyFontSize((Button) holder.confirmButton, l_font, true);
        }
        if (holder.loginIdLabel != null) {
            ViewUtil.applyFontSize((TextView) holder.loginIdLabel, s_font, true);
        }
        if (holder.emailLabel != null) {
            ViewUtil.applyFontSize((TextView) holder.emailLabel, s_font, true);
        }
        if (holder.ssidLabel != null) {
            ViewUtil.applyFontSize((TextView) holder.ssidLabel, s_font, true);
        }
        if (holder.loginIdEdit != null) {
            ViewUtil.applyFontSize((EditText) holder.loginIdEdit, m_font, true);
        }
        if (holder.emailEdit != null) {
            ViewUtil.applyFontSize((EditText) holder.emailEdit, m_font, true);
        }
        if (holder.ssidEdit != null) {
            ViewUtil.applyFontSize((EditText) holder.ssidEdit, m_font, true);
        }
        if (holder.remarkLabel != null) {
            ViewUtil.applyFontSize((TextView) holder.remarkLabel,
                    MarketHelper.getScaledFontSize(DimenIds.fontsize_small), true);
        }
    }

    @Override
    public final void onLayoutChanged(Language langId) {
        // Texts are looked up again through getString2, so a language switch relabels every
        // present view in place.
        updateTitleWidth();

        final CompositeHolder holder = views;
        if (holder.titleLabel != null) {
            ((TextView) holder.titleLabel).setText(MarketHelper.getString2(StringIds.TT_FORGOT_PW));
        }
        if (holder.remarkLabel != null) {
            ((TextView) holder.remarkLabel).setText(MarketHelper.getString2(StringIds.LBL_FORGOT_PW_REMARK));
        }
        if (holder.confirmButton != null) {
            ((Button) holder.confirmButton).setText(MarketHelper.getString2(StringIds.BTN_CONFIRM));
        }
        if (holder.loginIdLabel != null) {
            ((TextView) holder.loginIdLabel).setText(MarketHelper.getString2(StringIds.LBL_USER_ID));
        }
        if (holder.emailLabel != null) {
            ((TextView) holder.emailLabel).setText(MarketHelper.getString2(StringIds.LBL_EMAIL));
        }
        if (holder.ssidLabel != null) {
            ((TextView) holder.ssidLabel).setText(MarketHelper.getString2(StringIds.LBL_HKID));
        }
    }

    @Override
    public final void onSettingChanged(Entity setting) {
        // The cast needs setting to be a BaseModel; any other Entity throws ClassCastException.
        final BaseModel response = (BaseModel) setting;
        // Only levels with ordinal 0x26 or 0x27 are handled here. Both clear the overlay that
        // onSubmitClicked showed; an active one also posts task 18 to the UI thread, a refusal
        // shows the server's code and text, as the other screens show a refused request.
        final int sub = ArrayUtils.ordinalOf(response.level);
        if (sub == 0x26 || sub == 0x27) {
            setOverlayShown(false);
            if (response.active) {
                MarketHelper.runOnUi(new RunnableTask(18, this));
            } else {
                AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.TT_FORGOT_PW), response.code, response.text, true);
            }
        }
    }

    @Override
    public final void onStateChanged(Theme themeId) {
        super.onStateChanged(themeId);

        // headerViews.c holds the root inflated in onCreateView, so the whole screen takes the
        // application background colour.
        final View rootContainer = (ViewGroup) headerViews.c;
        if (rootContainer != null) {
            rootContainer.setBackgroundColor(
                    MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }

        final CompositeHolder holder = views;
        if (holder.titleTopImage != null) {
            ((ImageView) holder.titleTopImage).setImageResource(
                    MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP));
        }
        if (holder.titleLabel != null) {
            ((TextView) holder.titleLabel).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        }
        if (holder.separatorImage != null) {
            ((ImageView) holder.separatorImage).setImageResource(
                    MarketHelper.getThemeResourceId(ColorRes.IMG_BG_SEP_HEAD));
        }
        if (holder.separator != null) {
            holder.separator.setBackgroundColor(
                    MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
        }
        // Popup mode paints the title bar a flat colour; the full-screen layout gets a themed
        // background image instead.
        if (holder.titleBar != null) {
            if (WorkspaceFragment.isPopupMode) {
                holder.titleBar.setBackgroundColor(
                        MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
            } else {
                holder.titleBar.setBackgroundResource(
                        MarketHelper.getThemeResourceId(ColorRes.IMG_BG_TITLE));
            }
        }
        // All three input panels get a 2 dp border in the theme's edit border colour, in both
        // modes.
        final int bdPanel = MarketHelper.getThemeColor(ColorRes.BDCOLOR_EDIT_DEF);
        final AppSettings settings = MarketHelper.appSettings;
        final int radius = settings.dpToPx(2);
        StringUtils.setStroke(holder.loginIdPanel, radius, bdPanel);
        StringUtils.setStroke(holder.emailPanel, radius, bdPanel);
        StringUtils.setStroke(holder.ssidPanel, radius, bdPanel);
        final int sub_fg = MarketHelper.getThemeColor(ColorRes.FGCOLOR_EDIT_TITLE);
        if (holder.loginIdLabel != null) {
            ((TextView) holder.loginIdLabel).setTextColor(sub_fg);
        }
        if (holder.emailLabel != null) {
            ((TextView) holder.emailLabel).setTextColor(sub_fg);
        }
        if (holder.ssidLabel != null) {
            ((TextView) holder.ssidLabel).setTextColor(sub_fg);
        }
        if (holder.loginIdIcon != null) {
            ((ImageView) holder.loginIdIcon).setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_IC_PERSON));
        }
        if (holder.emailIcon != null) {
            ((ImageView) holder.emailIcon).setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_IC_EMAIL));
        }
        if (holder.ssidIcon != null) {
            ((ImageView) holder.ssidIcon).setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_IC_HKID));
        }
        // Only popup mode recolours the edits and reshapes the confirm button; a 100 dp corner
        // radius rounds the button's ends fully once it reaches half the button's height.
        if (WorkspaceFragment.isPopupMode) {
            final int mfc = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF);
            MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);

            if (holder.loginIdEdit != null) {
                ((EditText) holder.loginIdEdit).setTextColor(mfc);
            }
            if (holder.emailEdit != null) {
                ((EditText) holder.emailEdit).setTextColor(mfc);
            }
            if (holder.ssidEdit != null) {
                ((EditText) holder.ssidEdit).setTextColor(mfc);
            }
            final float btnRadius = settings.dpToPx(100);
            if (holder.confirmButton != null) {
                ((Button) holder.confirmButton).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_DEF));
                StringUtils.setCornerRadius((Button) holder.confirmButton, btnRadius);
                // Two state backgrounds are set, one in the login button colour and one in the
                // panel highlight colour, keyed by the flags 0x1 and 0x2.
                StringUtils.setStateBackgroundColor((Button) holder.confirmButton,
                        MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_LOGIN), 0x1);
                StringUtils.setStateBackgroundColor((Button) holder.confirmButton,
                        MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H), 0x2);
            }
        }
        // Reapplies hint texts and colours under the new theme without marking any field as
        // required.
        showRequiredHints(false);
    }

    /**
     * Builds one hint text per field and posts it on the UI thread through a MetricKind, together
     * with the theme's sub colour, both edit backgrounds, the empty flags and the mode flag. With
     * checkEmpty false, every flag is false, so each field shows its normal label.
     */
    public final void showRequiredHints(boolean checkEmpty) {
        final int mndBg = DrawableIds.bg_edit_round;
        final int mndHintBg = DrawableIds.bg_edit_round_red;
        final int subColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
        // A field counts as empty only when checkEmpty is set and its stored value is null or
        // empty. For example, checkEmpty true with email "" gives emailEmpty true, and the email
        // hint becomes the LBL_REQUIRED text.
        final boolean loginIdEmpty = checkEmpty && StringUtils.isNullOrEmpty(loginId);
        final boolean emailEmpty = checkEmpty && StringUtils.isNullOrEmpty(email);
        final boolean hkidEmpty = checkEmpty && StringUtils.isNullOrEmpty(hkidNo);
        final String loginIdHint = MarketHelper.getString2((loginIdEmpty) ? StringIds.LBL_REQUIRED
                                                                          : StringIds.LBL_LOGIN_ID);
        final String emailHint = MarketHelper.getString2((emailEmpty) ? StringIds.LBL_REQUIRED
                                                                      : StringIds.LBL_EMAIL);
        final String hkidHint = MarketHelper.getString2((hkidEmpty) ? StringIds.LBL_REQUIRED
                                                                    : StringIds.LBL_HKID);
        // sbg is true only outside popup mode.
        final boolean sbg = !WorkspaceFragment.isPopupMode;
        MarketHelper.runOnUi(new MetricKind(this, loginIdEmpty, subColor,
                loginIdHint, sbg, mndHintBg, mndBg, emailEmpty, emailHint, hkidEmpty, hkidHint,
                0x1));
    }

    /**
     * Each text watcher resets the hints as soon as the user types, so a required marker left by a
     * failed submit disappears on the next edit.
     */
    final void onLoginIdTextChanged() {
        this.showRequiredHints(false);
    }

    final void onEmailTextChanged() {
        this.showRequiredHints(false);
    }

    final void onHkidTextChanged() {
        this.showRequiredHints(false);
    }

    /**
     * Back only notifies the controller; the entered values stay in the edits.
     */
    final void onBackClicked() {
        this.notifyControllerAttached();
    }

    final void onSubmitClicked(View view) {
        this.hideKeyboard(view);

        final CompositeHolder holder = views;
        // The edits are read again on every submit, overwriting whatever these fields held before.
        loginId = ((EditText) holder.loginIdEdit).getText().toString();
        email = ((EditText) holder.emailEdit).getText().toString();
        hkidNo = ((EditText) holder.ssidEdit).getText().toString();

        // Any blank field aborts the submit and redraws the hints with the missing fields marked;
        // no overlay is shown and no request is started.
        if (StringUtils.isNullOrEmpty(loginId) || StringUtils.isNullOrEmpty(email)
                || StringUtils.isNullOrEmpty(hkidNo)) {
            showRequiredHints(true);
            return;
        }
        // The overlay is shown before sending. It is hidden again in onSettingChanged when the
        // reply arrives, or just below if there is no URL.
        setOverlayShown(true);
        // All three values go into one query string, passed to RequestBuilder in the order login
        // ID, HKID, then email.
        final String query = RequestBuilder.buildAuthQuery(loginId, hkidNo, email);
        String url = this.application.urlConfig.getForgotPasswordUrl();
        String postQuery = null;
        final TradeState connection = this.connection;
        // An unblocked connection sends a GET with the query appended, so URL "u" and query "q"
        // become "u?q". A blocked connection keeps the bare URL and sends the query as a POST
        // body.
        if (!connection.isBlocked) {
            url = String.format("%s?%s", url, query);
        } else {
            postQuery = query;
        }
        // A null or empty URL hides the overlay again and sends nothing.
        if (StringUtils.isNullOrEmpty(url)) {
            setOverlayShown(false);
            return;
        }
        final Event event = new Event();
        event.sourceIndex = sourceIndex;
        event.mainType = mainType;
        event.subType = subType;
        event.url = url;
        // The event type is 0x27 on the GET path and 0x28 on the POST path.
        event.type = connection.isBlocked ? 0x28 : 0x27;
        if (postQuery != null) {
            event.postBody = postQuery;
            event.isPost = true;
        }
        // dispatchRequestWithText receives both the URL and the event; the event's postBody is set
        // only on the blocked path.
        dispatchRequestWithText(url, event);
    }
}
