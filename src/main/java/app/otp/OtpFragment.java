/*
 * Drives a one-time-password entry screen: it inflates the layout, wires the input field's
 * callbacks and six click targets, and keeps the typed code in pinInput. While resumed it
 * subscribes to four OTP fields on connection and runs a one-second Timer, and TradeState events
 * reach updateFromState through onEvent to refresh the request time, the remark text, the method
 * button and the request countdown. verifyOtp hands a non-empty code to hostFragment as a
 * TextCallback, and dismissing the popover hands it null. onPause cancels the timer and
 * unsubscribes the same four fields that onResume subscribed.
 */
package app.otp;

import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.base.DataSource;
import app.base.EditTextCallbacks;

import app.quote2.OtpViewHolder;

import app.types.QuoteField;
import app.types.Theme;

import app.ui.dispatch.UiUpdateTask;

import app.config.UrlBuilder;

import app.store.TradeState;

import app.net.session.DispatchTimerTask;

import app.base2.ViewUpdateTask;
import app.base2.WorkspaceFragment;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

import app.text.StringUtils;

import app.lang.Language;

import app.popover.FragmentHost;

import app.helper.ActivityHelper;

import app.common.ArrayUtils;


import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public class OtpFragment extends WorkspaceFragment implements EditTextCallbacks {
	/**
	 * View references are all null until onCreateView fills them, so most uses below check for
	 * null before touching a view.
	 */
	public final OtpViewHolder views;
	public Activity activity3;
	public FragmentHost controller2;
	public ActivityHelper helper;
	/**
	 * Starts at 1 and is mapped through ArrayUtils.ordinal in updateLoginButton, where mapped
	 * states 1 and 2 label the button OK instead of Login.
	 */
	public int loginMode;
	public static final int DEFAULT_STATE;

	static {
		DEFAULT_STATE = 0;
	}

	/**
	 * Created in onResume only while null, and cancelled and nulled in onPause, so a single timer
	 * runs per resumed period.
	 */
	public Timer timer;
	/**
	 * Latest text of otpInput, reset to empty by the clear button and by resetOtp; verifyOtp reads
	 * it.
	 */
	public String pinInput;
	/**
	 * Receives the outcome through onResult and is cast to TextCallback, so whatever is assigned
	 * here must implement it.
	 */
	public WorkspaceFragment hostFragment;
	/**
	 * Last seen otpReqTime; being final, it is overwritten in place with StringUtils.copyDate
	 * rather than reassigned.
	 */
	public final Date baseTime;
	/**
	 * Start point of the request countdown in updateRequestButton.
	 */
	public Date requestTime;
	/**
	 * The single field currently highlighted; onFocusGained moves the highlight to the new field.
	 */
	public CustEditText focusedField;
	public FragmentManager pendingTask;

	public OtpFragment() {
		views = new OtpViewHolder();
		views.refreshButton = null;
		views.sep1 = null;
		views.sep2 = null;
		views.titleLabel = null;
		views.reqTimeCaption = null;
		views.reqTimeValue = null;
		views.remarkLabel = null;
		views.otpInput = null;
		views.loginButton = null;
		views.cancelButton = null;
		views.openButton = null;
		views.loadingIcon = null;
		views.skipAuthLayout = null;
		views.skipAuthLabel = null;
		views.termsButton = null;
		timer = null;
		hostFragment = null;
		pinInput = "";
		loginMode = 1;
		focusedField = null;
		// Both times start at the moment of construction.
		baseTime = StringUtils.now();
		requestTime = StringUtils.now();
		pendingTask = null;
	}

	@Override
	public final void l1(final Context context) {
		super.l1(context);
		if (context instanceof Activity) {
			activity3 = (Activity) context;
			if (helper == null && activity3 != null) {
				helper = new ActivityHelper(activity3);
			}
			if (controller2 == null) {
				controller2 = new FragmentHost();
				controller2.host = OtpFragment.this;
			}
		}
	}

	@Override
	public final void m1(final Bundle savedInstanceState) {
		super.m1(savedInstanceState);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		final View ret = inflater.inflate(LayoutIds.onetimepassword_view_ctrl, container, false);
		views.sep1 = ret
				.findViewById(ViewIds.view_sep1);
		views.sep2 = ret
				.findViewById(ViewIds.view_sep2);
		views.titleLabel = (TextView) ret
				.findViewById(ViewIds.lbl_Title);
		views.reqTimeCaption = (TextView) ret
				.findViewById(ViewIds.lblCap_ReqTime);
		views.reqTimeValue = (TextView) ret
				.findViewById(ViewIds.lblVal_ReqTime);
		views.remarkLabel = (TextView) ret
				.findViewById(ViewIds.lbl_remark);
		views.otpInput = (CustEditText) ret
				.findViewById(ViewIds.lbl_one_time_pw);
		views.loginButton = (CustButton) ret
				.findViewById(ViewIds.btn_Login);
		views.cancelButton = (CustButton) ret
				.findViewById(ViewIds.btn_Cancel);
		views.refreshButton = (CustButton) ret
				.findViewById(ViewIds.btn_Refresh);
		views.openButton = (CustButton) ret
				.findViewById(ViewIds.btn_Open);
		views.loadingIcon = (ProgressBar) ret
				.findViewById(ViewIds.icon_loading);
		views.skipAuthLayout = (RelativeLayout) ret
				.findViewById(ViewIds.view_Skip_Authorization);
		views.skipAuthIcon = (ImageView) ret
				.findViewById(ViewIds.img_skipAuthorization);
		views.skipAuthLabel = (TextView) ret
				.findViewById(ViewIds.lblCap_SkipAuth);
		views.termsButton = (CustButton) ret
				.findViewById(ViewIds.btn_Terms);
		return ret;
	}

	@Override
	public final void onViewCreated(final View v, final Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// Each ActionClickListener gets an index that tells the actions apart: 0 login, 1 cancel,
		// 2 refresh, 3 open, 4 skip-authorization icon, 5 terms.
		if (views.otpInput != null) {
			((CustEditText) views.otpInput).callbacks = OtpFragment.this;
		}
		if (views.loginButton != null) {
			((CustButton) views.loginButton).setOnClickListener(new ActionClickListener(OtpFragment.this, 0));
		}
		if (views.cancelButton != null) {
			((CustButton) views.cancelButton).setOnClickListener(new ActionClickListener(OtpFragment.this, 1));
		}
		if (views.refreshButton != null) {
			((CustButton) views.refreshButton).setOnClickListener(new ActionClickListener(OtpFragment.this, 2));
		}
		if (views.openButton != null) {
			((CustButton) views.openButton).setOnClickListener(new ActionClickListener(OtpFragment.this, 3));
		}
		if (views.skipAuthIcon != null) {
			((ImageView) views.skipAuthIcon).setOnClickListener(new ActionClickListener(OtpFragment.this, 4));
		}
		if (views.termsButton != null) {
			((CustButton) views.termsButton).setOnClickListener(new ActionClickListener(OtpFragment.this, 5));
		}
		// onResume posts the same skip-icon update again, so the icon is set up both at view
		// creation and on every resume.
		MarketHelper.runOnUi(new ViewUpdateTask(OtpFragment.this, (ImageView) views.skipAuthIcon, false, 4), activity3);
		pendingTask = Y0();
	}

	@Override
	public final void onClearClicked(final CustEditText ctrl) {
		// Compared by identity, so only text events from the OTP field itself change the stored
		// code.
		if (ctrl == (CustEditText) views.otpInput) {
			pinInput = "";
		}
	}

	@Override
	public final void onTextChanged(final CustEditText ctrl, final String text) {
		if (ctrl == (CustEditText) views.otpInput) {
			pinInput = text;
		}
	}

	@Override
	public final void onFocusGained(final CustEditText ctrl) {
		// Any focus change restyles the OTP field without forcing; a null ctrl only clears the old
		// highlight, which onEnterPressed relies on for other fields.
		WorkspaceFragment.rememberEditText(ctrl);
		sendOtpRequest(false);
		if (focusedField != null) {
			focusedField.setHighlight(false);
			focusedField = null;
		}
		if (ctrl != null) {
			focusedField = ctrl;
			focusedField.setHighlight(true);
		}
	}

	@Override
	public final void onFocusLost(final CustEditText ctrl) {
		if (ctrl == null) {
			return;
		}
		ctrl.setHighlight(false);
	}

	@Override
	public final void onEnterPressed(final CustEditText ctrl) {
		if (ctrl == null) {
			return;
		}
		// Enter submits from the OTP field; from any other field it just drops the highlight.
		if (ctrl == (CustEditText) views.otpInput) {
			verifyOtp();
		} else {
			onFocusGained(null);
		}
	}

	/**
	 * The overlay goes up first; with an empty code the field is restyled in forced mode and the
	 * overlay comes down again, while with a code the overlay stays up and the code goes to
	 * hostFragment, if one is set.
	 */
	public final void verifyOtp() {
		setOverlayShown(true);
		final boolean empty = StringUtils.isEmpty(pinInput);
		if (empty) {
			sendOtpRequest(empty);
			setOverlayShown(false);
		} else if (hostFragment != null) {
			((TextCallback) hostFragment).onResult(pinInput);
		}
	}

	/**
	 * Clears the code and restores the view state, then re-reads method, request time and wait
	 * time from connection before relabeling the login button.
	 */
	public final void resetOtp() {
		pinInput = "";
		MarketHelper.runOnUi(new ViewStateUpdater(OtpFragment.this, 0), activity3);
		setOverlayShown(false);
		updateFromState(QuoteField.OTPMethod, connection);
		updateFromState(QuoteField.OTPReqTime, connection);
		updateFromState(QuoteField.OTPWaitTime, connection);
		updateLoginButton();
	}

	public final void sendOtpRequest(final boolean isForced) {
		// isForced is true only from verifyOtp with an empty code; the styler gets the OTP field
		// and the auth-code label.
		final EditTextStyler task = new EditTextStyler(OtpFragment.this, (CustEditText) views.otpInput, isForced,
				StringIds.LBL_AUTH_CODE, 0);
		MarketHelper.runOnUi(task, activity3);
	}

	public final void updateFromState(final QuoteField type, final TradeState state) {
		// A None field or a missing state leaves the screen unchanged.
		if (type == QuoteField.None || state == null) {
			return;
		}
		switch (type) {
		case OTPReqTime:
			// The countdown restarts only when the request time is unset or has changed:
			// requestTime becomes now if the copied time is still unset, otherwise
			// state.otpCheckTime. The displayed time is refreshed either way.
			final boolean empty = StringUtils.isUnset(baseTime);
			final Date once = state.otpReqTime;
			if (empty || !baseTime.equals(once)) {
				StringUtils.copyDate(baseTime, once, false);
				requestTime = (StringUtils.isUnset(baseTime) ? StringUtils.now() : state.otpCheckTime);
				updateRequestButton();
			}
			final String freshTime = DisplayFormats.formatDateField(FormatType.Time, once);
			setViewText((TextView) views.reqTimeValue, freshTime);
			break;
		case OTPSupportNum:
			// The request button is refreshed here before falling into the remark update below.
			updateRequestButton();
			// falls through to refresh the remark
		case OTPWaitTime:
		case SmsNum:
			// The remark template takes three arguments in order: SMS number, wait in minutes,
			// token tag. Soft-token mode blanks the first two. For example, otpWaitTime 300 gives
			// "5", while 59 gives 0 minutes and an empty string; Integer.MIN_VALUE counts as
			// unset.
			int waitSec = 0;
			String tokenTag = "";
			String smsNum = "";
			final boolean softTokenMode = isSoftTokenMode();
			final int softTokenMessage = StringIds.LBL_SOFTTOKEN_REMARK;
			final int smsMessage = StringIds.LBL_AUTH_CODE_REMARK;
			final int messageRes = (softTokenMode ? softTokenMessage : smsMessage);
			final String remarkTemplate = MarketHelper.getString2(messageRes);
			if (!isSoftTokenMode() && !StringUtils.isEmpty(state.smsNum)) {
				smsNum = state.smsNum;
			}
			final int actualWait = state.otpWaitTime;
			if (actualWait != Integer.MIN_VALUE && actualWait > 0) {
				waitSec = actualWait / 60;
			}
			final String waitDisplay = (!isSoftTokenMode() && waitSec > 0 ? String.format(Locale.US, "%d", waitSec)
					: "");
			if (!StringUtils.isEmpty(state.cachedToken)) {
				tokenTag = state.cachedToken;
			}
			final String formatted = String.format(Locale.US, remarkTemplate, smsNum, waitDisplay, tokenTag);
			setViewText((TextView) views.remarkLabel, formatted);
			break;
		case OTPMethod:
			final int defaultFormat = StringIds.LBL_TOKENPRO;
			// Reads connection rather than state: a method of "Z" in any case picks the TOKENPRO
			// label, and any other value, including null, picks ALERTPRO.
			final int method = connection.otpMethod != null ? connection.otpMethod.toUpperCase().equals("Z")
					? defaultFormat
					: StringIds.LBL_ALERTPRO
					: StringIds.LBL_ALERTPRO;
			setViewTextRes((CustButton) views.openButton, method);
			MarketHelper.post(new ViewStateUpdater(OtpFragment.this, 1));
			updateRequestButton();
			// Recursing with SmsNum refreshes the remark for the new method.
			updateFromState(QuoteField.SmsNum, state);
			break;
		default:
			return;
		}

	}

	public final void updateLoginButton() {
		final int state = ArrayUtils.ordinal(loginMode);
		final boolean isWaitModes = (1 == state) || (2 == state);
		final int loginLabelId = isWaitModes ? StringIds.BTN_OK : StringIds.BTN_LOGIN;
		final String label = loginLabelId != Integer.MIN_VALUE ? MarketHelper.getString2(loginLabelId) : "";
		setViewText((CustButton) views.loginButton, label);
		// The task's flag is whether the disclaimer pages resolve to non-empty text for the
		// current language, falling back to English.
		final app.order.view.UiUpdateTask task0 = new app.order.view.UiUpdateTask(OtpFragment.this, !StringUtils
				.isEmpty(tradeState.disclaimerPages.resolve(UrlBuilder.userSettings.language, Language.English)), 12);
		MarketHelper.runOnUi(task0, activity3);
	}

	@Override
	public final void onPopoverDismissed(final FragmentHost controller2) {
		if (hostFragment != null) {
			((TextCallback) hostFragment).onResult(null);
		}
	}

	public final boolean isSoftTokenMode() {
		// Soft-token mode means the method is "X" or "Z" in any case; a null method counts as not
		// soft-token.
		final String modeName = connection.otpMethod;
		boolean result = false;
		final String convertedMode = modeName != null ? modeName.toUpperCase() : "";
		final String SOFTTOKEN_MODE_1 = "X";
		final String SOFTTOKEN_MODE_2 = "Z";

		if ((convertedMode.equals(SOFTTOKEN_MODE_1) || convertedMode.equals(SOFTTOKEN_MODE_2))) {
			result = true;
		}
		return result;
	}

	public final void updateRequestButton() {
		double waitedTime = 0;
		// With requestTime unset, waitedTime stays 0 and the full wait time is shown.
		final boolean nonZero = !StringUtils.isUnset(requestTime);
		if (nonZero) {
			waitedTime = StringUtils.secondsSince(requestTime);
		}
		final int state = connection.otpWaitTime;
		final int wordState = Integer.MIN_VALUE;
		// Remaining seconds are truncated. For example, a wait of 60 after 12.4 seconds gives 47,
		// and the label becomes the request text followed by a new line and "(47)". Once the wait
		// has passed, leftTime is Integer.MIN_VALUE and no count is shown.
		final int leftTime = (state > waitedTime ? (int) (state - waitedTime) : wordState);
		final String cmd = MarketHelper.getString2(StringIds.BTN_REQUEST);
		final String timeTag = (leftTime > 0 ? String.format(Locale.US, "\n(%d)", leftTime) : "");
		MarketHelper.runOnUi(new UiUpdateTask(leftTime, 14, OtpFragment.this), activity3);
		final String display = String.format(Locale.US, "%s%s", cmd, timeTag);
		setViewText((CustButton) views.refreshButton, display);
	}

	@Override
	public final void onEvent(final DataSource source, final QuoteField type) {
		super.onEvent(source, type);
		if (source instanceof TradeState) {
			updateFromState(type, (TradeState) source);
		}
	}

	@Override
	public final void onLayoutChanged(final Language lang) {
		updateTitleWidth();
		final int titleRes = StringIds.TT_ONE_TIME_PW;
		setViewTextRes((TextView) views.titleLabel, titleRes);
		final int reqTimeCaptionRes = StringIds.LBL_REQUEST_TIME;
		setViewTextRes((TextView) views.reqTimeCaption, reqTimeCaptionRes);
		final int altTitle = StringIds.BTN_CANCEL;
		setViewTextRes((CustButton) views.cancelButton, altTitle);
		// The method button text depends on the language, so it is rebuilt along with the fixed
		// labels.
		updateFromState(QuoteField.OTPMethod, connection);
	}

	@Override
	public final void onStateChanged(final Theme theme) {
		super.onStateChanged(theme);
		final int btnMode = -12303292;
		final int btnModeUp = -7829368;
		if (views.refreshButton != null) {
			((CustButton) views.refreshButton).setTextColors(btnMode, btnModeUp);
		}
		if (views.openButton != null) {
			((CustButton) views.openButton).setTextColors(btnMode, btnModeUp);
		}
	}

	public final void onStart9() {
		H = true;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onResume() {
		super.onResume();
		final QuoteField reqTimeField = QuoteField.OTPReqTime;
		connection.subscribe(OtpFragment.this, reqTimeField);
		connection.subscribe(OtpFragment.this, QuoteField.OTPSupportNum);
		final QuoteField waitTimeField = QuoteField.OTPWaitTime;
		connection.subscribe(OtpFragment.this, waitTimeField);
		connection.subscribe(OtpFragment.this, QuoteField.SmsNum);
		// Fields are read once right away so the screen is filled before the first event arrives.
		updateFromState(QuoteField.OTPMethod, connection);
		updateFromState(reqTimeField, connection);
		updateFromState(waitTimeField, connection);
		updateLoginButton();
		sendOtpRequest(false);
		// Each resume adds these four buttons to the inherited pendingRequests.
		pendingRequests.add((CustButton) views.cancelButton);
		pendingRequests.add((CustButton) views.loginButton);
		pendingRequests.add((CustButton) views.refreshButton);
		pendingRequests.add((CustButton) views.openButton);
		if (views.skipAuthIcon != null) {
			MarketHelper.runOnUi(new ViewUpdateTask(OtpFragment.this, (ImageView) views.skipAuthIcon, false, 4), activity3);
		}
		onLayoutChanged(settings.language);
		if (timer == null) {
			// ticks once per second to refresh the request countdown
			timer = new Timer("OTPTimer_Second");
			// A delay of 0 gives the first tick at once, then one every 1000 ms on the timer's own
			// thread, each handing this fragment to DispatchTimerTask.
			timer.schedule(new DispatchTimerTask(OtpFragment.this), 0L,
					1000L);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Unsubscribes exactly the four fields subscribed in onResume.
		connection.unsubscribe(OtpFragment.this, QuoteField.OTPReqTime);
		connection.unsubscribe(OtpFragment.this, QuoteField.OTPSupportNum);
		connection.unsubscribe(OtpFragment.this, QuoteField.OTPWaitTime);
		connection.unsubscribe(OtpFragment.this, QuoteField.SmsNum);
	}

	public final void onStop6() {
		H = true;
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
	public final void onPendingRefreshDone(final boolean isFinished) {
		// Passes true to the superclass whatever isFinished says.
		super.onPendingRefreshDone(true);
	}

	@Override
	public final void markPendingRefresh() {
		isPendingRefresh = true;
	}

	@Override
	public final void setOverlayShown(final boolean show) {
		// Every overlay change also recomputes the countdown and posts view-state mode 2.
		super.setOverlayShown(show);
		updateRequestButton();
		MarketHelper.runOnUi(new ViewStateUpdater(OtpFragment.this, 2), activity3);
	}
}
