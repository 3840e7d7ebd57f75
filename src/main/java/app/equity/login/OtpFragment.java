/*
 * Shows the one-time-password entry screen: it builds the popup or full-screen layout into the
 * shared views holder, then paints it from the theme, language and font scale. It keeps the
 * request-time label, the remark text and the request-button countdown in step with the
 * connection's state. Data reaches updateField in two ways: it is read directly from connection on
 * resume and on layout change, or pushed through onEvent once onResume has registered for
 * requestedFields. onPause saves the typed code, stops the one-second timer and unregisters, and
 * onResume reverses each step, so the two must stay paired. Status events from handleEvent show or
 * hide the busy overlay and, in popup mode, close the screen.
 */
package app.equity.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import app.banner.QuoteViews;
import app.base.DataSource;
import app.base.ListItem;
import app.base2.WorkspaceFragment;
import app.common.UiRunnable;
import app.config.AlertDialogs;
import app.lang.Language;
import app.model.BaseModel;
import app.model.Entity;
import app.net.session.DispatchTimerTask;
import app.quote.UiUpdateTask;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.store.TradeState;
import app.text.StringUtils;
import app.types.ConnStatus;
import app.types.QuoteField;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.ViewUtil;

public class OtpFragment extends WorkspaceFragment {
	public static final int		DEFAULT_FLAG	=	0;
	public TextCallback			request			=	null;
	/**
	 * Non-null only between setTimerRunning(true) and setTimerRunning(false); stopping nulls it
	 * because a cancelled java.util.Timer cannot be scheduled again, so each resume creates a
	 * fresh one.
	 */
	public Timer				timer;
    public final QuoteViews	    views = new QuoteViews(0);
    /**
     * When true, the title drops its account-type suffix, the main button shows the confirm
     * caption instead of login, status cases in updateField are skipped, and onSettingChanged
     * reacts.
     */
    public Boolean				isConfirming = false;
    /**
     * List passed to both connection.register and connection.unregister. It is filled by
     * initRequestedFields from the constructor while isDerivative is still false, so its last
     * entry is TradeReqStatus unless that method is called again later.
     */
    public final ArrayList<QuoteField>
    							requestedFields = new ArrayList<QuoteField>();
    /**
     * Both Dates are final and changed in place with setTime: lastReqTime holds the last request
     * time seen, and expireTime is the moment the countdown in updateRequestButton measures from.
     */
    public final Date			lastReqTime	= StringUtils.now();
    public final Date			expireTime	= StringUtils.now();
    public boolean				isDerivative = false, isStockOption = false;
    /**
     * Code-box text kept across pause and resume; null means nothing was saved, and onResume then
     * restores an empty box.
     */
    public String				savedAuthCode = null;

	public OtpFragment() {
        super();
        initRequestedFields();
	}

	/**
	 * Recolours the views from the current theme. Most lookups are null-checked because the chosen
	 * layout may lack a view, and popup mode swaps the image title background for a flat colour
	 * and rounds the buttons.
	 */
	@Override
	public final void onStateChanged(final Theme theme) {
		super.onStateChanged(theme);

		ViewGroup rootView = (ViewGroup)getView();
		if(rootView != null)
			rootView.setBackgroundColor(MarketHelper.getThemeColor(
				ColorRes.BGCOLOR_APPLICATION));
		final TextView txtReqTime = (TextView)views.lblReqTimeCap;
		if(txtReqTime != null)
			txtReqTime.setTextColor(MarketHelper.getThemeColor(
				ColorRes.FGCOLOR_TEXT_VAL));
		final TextView txtReqValue = (TextView)views.lblReqTimeVal;
		if(txtReqValue != null)
			txtReqValue.setTextColor(MarketHelper.getThemeColor(
				ColorRes.FGCOLOR_TEXT_VAL));
		final View viewSep = views.viewSep;
		if(viewSep != null)
			viewSep.setBackgroundColor(MarketHelper.getThemeColor(
				ColorRes.BDCOLOR_SEP_DEF));
		final ImageView imgTitleTop = (ImageView)views.imgTitleTop;
		if(imgTitleTop != null)
			imgTitleTop.setImageResource(MarketHelper.
				getThemeResourceId(ColorRes.IMG_BG_TITLE_TOP));
		final RelativeLayout viewTitle = (RelativeLayout)views.viewTitle;
		if(viewTitle != null) {
			if(WorkspaceFragment.isPopupMode)
				viewTitle.setBackgroundColor(MarketHelper.
					getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
			else
				viewTitle.setBackgroundResource(MarketHelper.
					getThemeResourceId(ColorRes.IMG_BG_TITLE));
		}
		final ImageView imgSep = (ImageView)views.imgSep;
		if(imgSep != null)
			imgSep.setImageResource(MarketHelper.
				getThemeResourceId(ColorRes.IMG_BG_SEP_HEAD));
		final AppSettings s = MarketHelper.appSettings;
		// One radius, scaled from 100, is shared by every button rounded below, and only in popup
		// mode.
		final float
			cornerRadius = s.scale(100);
		final Button btnRefresh = (Button)views.btnRefresh;
		if(btnRefresh != null) {
			StringUtils.setStateColor(btnRefresh, MarketHelper.
				getThemeColor(ColorRes.BGCOLOR_BTN_CANCEL),
				1);
			StringUtils.setStateColor(btnRefresh, MarketHelper.
				getThemeColor(ColorRes.BGCOLOR_BTN_CANCEL_H),
				2);
			if(WorkspaceFragment.isPopupMode) {
				btnRefresh.setTextColor(MarketHelper.
					getThemeColor(ColorRes.FGCOLOR_BTN_DEF));
				StringUtils.setCornerRadius(btnRefresh, cornerRadius);
			}
		}
		final Button btnOpen = (Button)views.btnOpen;
		if(btnOpen != null) {
			StringUtils.setStateColor(btnOpen, MarketHelper.
				getThemeColor(ColorRes.BGCOLOR_BTN_LOGIN),
				1);
			StringUtils.setStateColor(btnOpen, MarketHelper.
				getThemeColor(ColorRes.BGCOLOR_BTN_CANCEL_H), 
				2);
			if(WorkspaceFragment.isPopupMode) {
				btnOpen.setTextColor(MarketHelper.
					getThemeColor(ColorRes.FGCOLOR_BTN_DEF));
				StringUtils.setCornerRadius(btnOpen, cornerRadius);
			}
		}
		final RelativeLayout rlytOTP = (RelativeLayout)views.viewOTP;
		int strokeColor = MarketHelper.getThemeColor(
			ColorRes.BDCOLOR_EDIT_DEF);
		final int strokeWidth = s.scale(2);
		StringUtils.setBorder(rlytOTP, strokeWidth, strokeColor);
		final TextView txtOTP = (TextView)views.lblOTP;
		int color = MarketHelper.getThemeColor(
			ColorRes.FGCOLOR_EDIT_TITLE);
		if(txtOTP != null)
			txtOTP.setTextColor(color);
		final ImageView imgOTP = (ImageView)views.imgOTP;
		if(imgOTP != null)
			imgOTP.setImageResource(MarketHelper.getThemeResourceId(
				ColorRes.IMG_IC_LOCK));
		if(WorkspaceFragment.isPopupMode) {
			final int fgColor = MarketHelper.
				getThemeColor(ColorRes.FGCOLOR_TEXT_DEF), hint_color =
				MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
			final EditText editPwd = (EditText)views.editPwd;
			if(editPwd != null) {
				editPwd.setTextColor(fgColor);
				editPwd.setHintTextColor(hint_color);
			}
			final Button buttonLogin = (Button)views.btnLogin;
			if(buttonLogin != null) {
				buttonLogin.setTextColor(MarketHelper.
					getThemeColor(ColorRes.FGCOLOR_BTN_DEF));
				StringUtils.setCornerRadius(buttonLogin, cornerRadius);
				StringUtils.setStateColor(buttonLogin, MarketHelper.
					getThemeColor(ColorRes.BGCOLOR_BTN_LOGIN),
					1);
				StringUtils.setStateColor(buttonLogin, MarketHelper.
					getThemeColor(ColorRes.BGCOLOR_PANEL_H),
					2);
			}
		}
	}

	/**
	 * Rebuilds all captions for the current language, then refreshes the OTP method field through
	 * updateField, passing connection as the state.
	 */
	@Override
	public final void onLayoutChanged(final Language language) {
		updateTitleWidth();

		// Example: when not confirming on an equity account, the title becomes the OTP title plus
		// " - " plus the equity label. When confirming, the label is empty, so no dash is added.
		String userType = isConfirming ? "" : MarketHelper.getString2(
			(isDerivative ? (isStockOption ? StringIds.LBL_ACCOUNT_STOCKOPTS :
				StringIds.LBL_ACCOUNT_DERIVATIVES) :
				StringIds.LBL_ACCOUNT_EQUITY));
		if(!StringUtils.isEmpty(userType))
			userType = String.format(Locale.US, " - %s", userType);
		final TextView txtTitle = (TextView)views.txtTitle;
		if(txtTitle != null)
			txtTitle.setText(String.format(Locale.US, "%s%s",
				MarketHelper.getString2(StringIds.TT_ONE_TIME_PW), userType));
		final TextView txtReqTime = (TextView)views.lblReqTimeCap;
		if(txtReqTime != null)
			txtReqTime.setText(MarketHelper.getString2(StringIds.TT_ONE_TIME_PW));
		final TextView btnLogin = (Button)views.btnLogin;
		if(btnLogin != null)
			btnLogin.setText(MarketHelper.getString2(isConfirming ?
				StringIds.BTN_CONFIRM : StringIds.BTN_LOGIN));
		final TextView txtOTP = (TextView)views.lblOTP;
		if(txtOTP != null)
			txtOTP.setText(MarketHelper.getString2(StringIds.LBL_AUTH_CODE));
		final TextView editPwd = (EditText)views.editPwd;
		if(editPwd != null)
			editPwd.setHint(MarketHelper.getString2(StringIds.LBL_AUTH_CODE));
		updateField(QuoteField.OTPMethod, connection);
	}

	/**
	 * Buttons use the medium size in popup mode and the large size otherwise. The medium size is
	 * read from the large dimension and the large size from the extra-large one.
	 */
	@Override
	public final void onScaleChanged(final float scale) {

		final float
			sizeSmall = MarketHelper.getScaledFontSize(DimenIds.fontsize_small),
			sizeMedium = MarketHelper.getScaledFontSize(DimenIds.fontsize_large),
			sizeLarge = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);
		final TextView txtTitle = (TextView)views.txtTitle;
		if(txtTitle != null)
			ViewUtil.setTextSize(txtTitle, sizeLarge, true);
		final EditText editPwd = (EditText)views.editPwd;
		if(editPwd != null)
			ViewUtil.setTextSize(editPwd, sizeMedium, true);
		final TextView buttonLogin = (Button)views.btnLogin;
		if(buttonLogin != null)
			ViewUtil.setTextSize(buttonLogin, (WorkspaceFragment.isPopupMode ? sizeMedium :
				sizeLarge), true);
		final Button btnOpen = (Button)views.btnOpen;
		if(btnOpen != null)
			ViewUtil.setTextSize(btnOpen, (WorkspaceFragment.isPopupMode ? sizeMedium :
				sizeLarge), true);
		final TextView btnRefresh = (Button)views.btnRefresh;
		if(btnRefresh != null)
			ViewUtil.setTextSize(btnRefresh, (WorkspaceFragment.isPopupMode ? sizeMedium :
				sizeLarge), true);
		final TextView txtReqTime = (TextView)views.lblReqTimeCap;
		if(txtReqTime != null)
			ViewUtil.setTextSize(txtReqTime, sizeSmall, true);
		final TextView txtReqValue = (TextView)views.lblReqTimeVal;
		if(txtReqValue != null)
			ViewUtil.setTextSize(txtReqValue, sizeSmall, true);
		final TextView lblRemark = (TextView)views.lblRemark;
		if(lblRemark != null)
			ViewUtil.setTextSize(lblRemark, sizeSmall, true);
		final TextView txtOTP = (TextView)views.lblOTP;
		if(txtOTP != null) {
			ViewUtil.setTextSize(txtOTP, MarketHelper.getScaledFontSize(
				DimenIds.fontsize_medium), true);
		}
	}

	/**
	 * Acts only while confirming and only for models whose category ordinal is 21. An inactive
	 * model shows its subtitle and note under the change-password title, and the overlay is hidden
	 * either way.
	 */
	@Override
	public final void onSettingChanged(final Entity ei) {
		final BaseModel me = (BaseModel)ei;
		if(me.category.ordinal() == 21 && isConfirming) {
			if(!me.active)
				AlertDialogs.showMessageWithTitle(MarketHelper.
					getString2(StringIds.TT_CHG_PW), me.subtitle,
					me.note, true);
			setOverlayShown(false);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();

		// Theme, then language, then scale, so the views created in onCreateView take the current
		// settings before they are first shown.
		onStateChanged(settings.theme);
		onLayoutChanged(settings.language);
		onScaleChanged(settings.fontScale);
	}

	/**
	 * Only TradeState sources reach updateField; the field type is passed through unchanged.
	 */
	@Override
	public final void onEvent(final DataSource item, final QuoteField type) {
		super.onEvent(item, type);
		if(item instanceof TradeState)
			updateField(type, (TradeState)item);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// remove registry
		final EditText editPwd = (EditText)views.editPwd;
		if(editPwd != null)
			savedAuthCode = editPwd.getText().toString();
		setTimerRunning(false);
		// Unregisters with the same list that onResume registered, so the two calls match.
		connection.unregister(this, requestedFields);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// reassign textbox text value that get reset
		final EditText editPwd = (EditText)views.editPwd;
		if(editPwd != null)
			editPwd.setText(savedAuthCode == null ? "" : savedAuthCode);

		// reassign market values
		updateField(QuoteField.OTPMethod, connection);
		// Fields are read directly before registering, so the screen is filled even if no event
		// arrives.
		updateField(QuoteField.OTPReqTime, connection);
		updateField(QuoteField.OTPWaitTime, connection);

		// add event handler
		connection.register(this, requestedFields);
		// The timer starts last, after registration, and is the first thing stopped in onPause.
		setTimerRunning(true);
	}

	// toggle whether to start or stop timer
	public final void setTimerRunning(final boolean start) {
		if(start) {
			if(timer == null) {
				timer = new Timer("OTPTimer_Second");
				timer.schedule(new DispatchTimerTask(17, this), 0L, 1000L);
			}
		}
		else {
			if(timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

	/**
	 * Builds the request-button caption from the time left. Example: otpWaitTime 60 and 12.4 s
	 * elapsed since expireTime give (int)47.6 = 47, so the caption is the request text plus
	 * "(47)". An empty expireTime counts as 0 s elapsed.
	 */
	public final void updateRequestButton() {
		final double elapsed = StringUtils.isEmptyDate(expireTime) ? 0.0 :
			StringUtils.elapsedSeconds(expireTime);
		final int waitLimit = connection.otpWaitTime;
		// Once the limit has passed, MIN_VALUE fails the greater-than-zero test below, so the
		// count is dropped and the caption ends with a space.
		int waitSeconds = waitLimit > elapsed ? (int)(waitLimit - elapsed) :
			Integer.MIN_VALUE;
		final String
			waitTime = (waitSeconds > 0 ?
				String.format(Locale.US, "(%d)", waitSeconds)
				: ""), btnCaption = String.format(Locale.US, "%s %s", 
					MarketHelper.getString2(StringIds.BTN_REQUEST), waitTime);
		MarketHelper.runOnUi(new UiUpdateTask(this, 3,
				btnCaption));
	}
	/**
	 * Dispatches on the field's ordinal and ignores None or a null state. Several cases call
	 * updateField again with SmsNum, so the remark follows request changes.
	 */
	public final void updateField(final QuoteField type, final TradeState state) {
		if(type == QuoteField.None || state == null)
			return;
		switch(type.ordinal()) {
		// Both status cases are skipped while confirming, so connection changes do not move the
		// overlay during a confirmation.
		case 26:
			if(!isConfirming)
				handleEvent(state.tradeReqStatus);
			break;
		case 28:
			if(!isConfirming)
				handleEvent(state.g2ffConnStatus);
			break;
		case 20:
			{
				updateRequestButton();
				updateField(QuoteField.SmsNum, state);
			}
			break;
		case 21:
			{
				MarketHelper.runOnUi(new UiRunnable(19, this));
				updateRequestButton();
				MarketHelper.runOnUi(new LoginUiRunnable(this, 0));
				updateField(QuoteField.SmsNum, state);
			}
			break;
		// The countdown restarts only when the request time is new. Example: a new otpReqTime is
		// copied into lastReqTime, and expireTime takes otpCheckTime, or now if the copied time is
		// empty; the same time seen again only refreshes the label.
		case 19:
			{
				// request time changed: restart the countdown
				if(StringUtils.isEmptyDate(lastReqTime) ||
					!lastReqTime.equals(state.otpReqTime)) {
					lastReqTime.setTime(state.otpReqTime.getTime());
					expireTime.setTime((StringUtils.isEmptyDate(lastReqTime) ? 
						StringUtils.now() : state.otpCheckTime).getTime());
					updateRequestButton();
				}

				final TextView txtReqTime = (TextView)views.lblReqTimeVal;
				postTextUpdate(txtReqTime, DisplayFormats.
					formatDateField(FormatType.Time, state.otpReqTime));
			}
			break;
		case 22:
		case 807:
			{
				// The soft-token remark gets an empty phone number and minute count, and the SMS
				// remark gets state.smsNum when one is present.
				final String
					strOTPRemark = MarketHelper.getString2(
						isSoftToken() ? StringIds.LBL_SOFTTOKEN_REMARK:
						StringIds.LBL_AUTH_CODE_REMARK),
					strPhoneNo = !isSoftToken() && !StringUtils.isEmpty(state.smsNum) ?
						state.smsNum : "";
				int waitTime = 0;
				// Whole minutes by integer division: 300 s gives 5, 90 s gives 1, and 59 s gives
				// 0, which leaves the minute text empty.
				if(state.otpWaitTime != Integer.MIN_VALUE && state.otpWaitTime > 0)
					waitTime = state.otpWaitTime / 60;
				final String strMinute = !isSoftToken() && waitTime > 0 ?
					String.format(Locale.US, "%d", waitTime) : "";
				final String strToken = (StringUtils.isEmpty(state.cachedToken) ? "" :
					state.cachedToken);
				// The resource string receives phone, minutes and token as three positional
				// arguments; a format with fewer placeholders simply ignores the extras.
				final String strRemark = String.format(Locale.US,
					strOTPRemark, strPhoneNo, strMinute, strToken);
				final TextView lblRemark = (TextView)views.lblRemark;
				postTextUpdate(lblRemark, strRemark);
			}
			break;
		default:
		}
	}
	/**
	 * The cases fall through. Ordinals 1 and 6 post a LoginUiRunnable, then, like 4, close the
	 * screen when in popup mode and the event is Connected, then, like 7, hide the overlay.
	 * Ordinals 3 and 5 show the overlay, and 8 closes the screen in popup mode.
	 */
	public final void handleEvent(final ConnStatus event) {
		switch(event.ordinal()) {
		case 1:
		case 6:
			MarketHelper.runOnUi(new LoginUiRunnable(this, 3));
		case 4:
			// In MobileX the OTP screen stands in place of the login screen, which leaves it as
			// it is (EquityLoginView): logged in, it closes itself, as case 8 does.
			if(WorkspaceFragment.isPopupMode && event == ConnStatus.Connected)
				notifyControllerAttached();
		case 7:
			setOverlayShown(false);
			break;
		case 3:
		case 5:
			setOverlayShown(true);
			break;
		case 8:
			if(WorkspaceFragment.isPopupMode)
				notifyControllerAttached();
			break;
		default:
			break;
		}
	}

	/**
	 * The method is compared case-insensitively by uppercasing it; a null method becomes "" and
	 * counts as not a soft token. Only "X" and "Z" return true.
	 */
	public final boolean isSoftToken() {
		final String strOTPMethod = connection.otpMethod != null ? connection.otpMethod.toUpperCase(): "";
		return (strOTPMethod.equals("X") ||
			strOTPMethod.equals("Z"));
	}

	/**
	 * Inflates the popup or full layout and stores each view in the holder. findViewById returns
	 * null for views a layout lacks, which is why most later uses check for null.
	 */
	@Override
	public final View onCreateView(final LayoutInflater inflater,
		final ViewGroup container, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(WorkspaceFragment.isPopupMode ? LayoutIds.mx_otp_view_ctrl :
			LayoutIds.otp_view_ctrl, container, false);
		views.viewTitle = (RelativeLayout)rootView.findViewById(ViewIds.viewTitle);
		views.viewSep = rootView.findViewById(ViewIds.viewSep);
		views.imgTitleTop = (ImageView)rootView.findViewById(ViewIds.imgTitleTop);
		views.imgSep = (ImageView)rootView.findViewById(ViewIds.imgView_imgSep);
		views.btnBack = (CustImageButton)rootView.findViewById(ViewIds.btn_Back);
		
		views.editPwd = (EditText)rootView.findViewById(ViewIds.editPwd);
		views.txtTitle = (TextView)rootView.findViewById(ViewIds.txt_Title);
		views.lblReqTimeCap = (TextView)rootView.findViewById(
			ViewIds.lblCap_ReqTime);
		views.lblReqTimeVal = (TextView)rootView.findViewById(
			ViewIds.lblVal_ReqTime);
		views.btnLogin = (Button)rootView.findViewById(ViewIds.btn_Login);
		views.btnRefresh = (Button)rootView.findViewById(ViewIds.btn_Refresh);
		views.btnOpen = (Button)rootView.findViewById(ViewIds.btn_Open);
		views.lblRemark = (TextView)rootView.findViewById(ViewIds.lbl_Remark);
		views.imgIcon = (ImageView)rootView.findViewById(ViewIds.imgIcon);
		views.viewOTP = (RelativeLayout)rootView.findViewById(ViewIds.viewOTP);
		views.lblOTP = (TextView)rootView.findViewById(
			ViewIds.lblOTP);
		views.imgOTP = (ImageView)rootView.findViewById(ViewIds.imgOTP);

		return rootView;
	}

	/**
	 * Each button gets a LoginActionListener with its own action code, so one listener class
	 * serves back, login, resend and open.
	 */
	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final CustImageButton btnBack = (CustImageButton)views.btnBack;
		if(btnBack != null)
			btnBack.setOnClickListener(
				new LoginActionListener(this, 0));
		final Button btnLogin = (Button)views.btnLogin;
		if(btnLogin != null)
			btnLogin.setOnClickListener(
				new LoginActionListener(this, 1));
		final Button btnResend = (Button)views.btnRefresh;
		if(btnResend != null)
			btnResend.setOnClickListener(
				new LoginActionListener(this, 2));
		final Button btnOpen = (Button)views.btnOpen;
		if(btnOpen != null)
			btnOpen.setOnClickListener(
				new LoginActionListener(this, 3));
		// Popup mode rounds the code box with a radius scaled from 8, separate from the button
		// radius in onStateChanged.
		if(WorkspaceFragment.isPopupMode) {
			final float
				cornerRadius = MarketHelper.appSettings.
					scale(8);
			final RelativeLayout rlytOTP = (RelativeLayout)views.viewOTP;
			StringUtils.setCornerRadius(rlytOTP, cornerRadius);
		}
	}

	// initialize requested fields
	public final void initRequestedFields() {
		// The list is locked on itself and cleared first, so a second call replaces the entries
		// instead of appending duplicates.
		synchronized(requestedFields) {
			if(requestedFields.size() > 0)
				requestedFields.clear();
			requestedFields.add(QuoteField.OTPMethod);
			requestedFields.add(QuoteField.OTPReqTime);
			requestedFields.add(QuoteField.OTPSupportNum);
			requestedFields.add(QuoteField.OTPWaitTime);
			requestedFields.add(QuoteField.SmsNum);
			// Only one status field is requested, chosen by isDerivative at the moment of the
			// call.
			requestedFields.add(isDerivative ? QuoteField.G2FFConnStatus :
				QuoteField.TradeReqStatus);
		}
	}
}
