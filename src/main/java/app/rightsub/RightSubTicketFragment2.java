/*
 * Runs a rights-subscription ticket: it shows an entitlement's rate, price and exercisable
 * quantity from a WarrantPosition, the customer's permission from a Customer record, and
 * buying-power figures from a PriceBar, and it reads an exercise quantity from a number pad. Each
 * quantity input goes through the same steps: parse, compare with the stored value, then recompute
 * price times quantity into exerciseAmount. submitSubscription copies that quantity and amount
 * into the owning SettingsFragment, checks them against buying power, and then either validates
 * and submits or first requests an OTP. Most view changes are posted to the UI thread through
 * MarketHelper.runOnUi.
 */
package app.rightsub;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.uicomponent.NumPadView;

import java.util.ArrayList;
import java.util.Locale;

import app.melbelio.EditTextStyleUpdate;
import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base2.WorkspaceFragment;
import app.config.AlertDialogs;
import app.fix.MessageType;
import app.index.UiUpdateRunnable;
import app.model.BaseModel;
import app.model.Entity;
import app.model.OtpRequest;
import app.model.PriceBar;
import app.model2.Customer;
import app.model2.WarrantPosition;
import app.orderbook.SocketTask;
import app.quote.ui2.SettingViews;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.sync.ModuleRegistry;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.types.QuoteField;
import app.types.Theme;
import app.numpad.NumPadListener;
import app.types.Market;
import pad.PadMode;
import app.runtime.AppRuntime;
import app.text.StringUtils;
import app.text.ChineseConverter;
import app.lang.Language;

/**
 * Listens to data sources through onEvent, to edit-text focus and clear events through
 * EditTextCallbacks, and to the quantity pad through NumPadListener, and routes all three into the
 * shared exerciseQty and exerciseAmount state.
 */
public class RightSubTicketFragment2 extends WorkspaceFragment implements EditTextCallbacks, NumPadListener {
    /**
     * Holds every view looked up in onCreateView, and it stays final so that data callbacks
     * arriving before the layout is inflated still find a holder rather than null.
     */
    public final SettingViews views;
    public boolean isAllowRightSub;
    /**
     * Price multiplied by quantity, recomputed by updateExerciseAmount; it stays 0 when there is
     * no order data, the price is NaN or the quantity was cleared.
     */
    public double exerciseAmount;
    /**
     * Long.MIN_VALUE marks a cleared field (see onClearClicked), and 0 means empty or unparsable
     * input.
     */
    public long exerciseQty;
    /**
     * Fields this fragment subscribes to on the WarrantPosition; the same list is replayed through
     * updateField when data is bound or the theme changes.
     */
    public final ArrayList rateFields;
    /**
     * Only the three cases handled in updateBuyingPowerViews are drawn, and any other field added
     * here is skipped.
     */
    public final ArrayList buyingPowerFields;
    /**
     * Its open, close and low values are shown as buying power, max withdrawable balance and
     * available balance; open is also the limit checked on submit.
     */
    public PriceBar accountBalance;
    /**
     * Owning ticket; submit and refresh only act through it when this fragment is its
     * mainFragment, and it is cleared in onDetach.
     */
    public SettingsFragment ticketFragment;
    public Customer rightSubInfo;
    public WarrantPosition orderData;

    public CustEditText editQty;

    public RightSubTicketFragment2() {
        views = new SettingViews();
        exerciseAmount = Double.NaN;
        exerciseQty = Long.MIN_VALUE;
        isAllowRightSub = false;
        accountBalance = null;
        orderData = null;
        rightSubInfo = null;
        editQty = null;

        // resetState overwrites the NaN and MIN_VALUE defaults above, so a new fragment starts
        // with quantity 0 and amount 0. It runs before rateFields is assigned, and it does not
        // touch that list only because it passes null to setOrderData.
        resetState();
        rateFields = new ArrayList();
        rateFields.clear();
        rateFields.add(QuoteField.EntID);
        rateFields.add(QuoteField.Rate);
        rateFields.add(QuoteField.Price);
        rateFields.add(QuoteField.ExercisableQty);

        buyingPowerFields = new ArrayList();
        buyingPowerFields.clear();
        buyingPowerFields.add(QuoteField.BuyingPower);
        buyingPowerFields.add(QuoteField.AvailBalance);
        buyingPowerFields.add(QuoteField.MaxWithdrawBalance);
    }

    public final void resetState() {
        setOrderData(null);
        this.accountBalance = null;
        this.isAllowRightSub = false;
        this.exerciseQty = 0L;
        this.exerciseAmount = 0;
        this.editQty = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup rootLayout, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.rightsubticket_view_ctrl, rootLayout, false);
        views.container = (NumPadView) view.findViewById(ViewIds.ucview_NumPad);
        views.background = (ViewGroup) view.findViewById(ViewIds.view_NumPad);

        views.ma2Container = (ViewGroup) view.findViewById(ViewIds.view_Confirm);
        if (views.ma2Container != null) {
            // The index given to WeakCall tells apart the three click targets that share this
            // fragment as their owner.
            views.ma2Container.setOnClickListener(new WeakCall(this, 0));
        }
        views.shadowView = view.findViewById(ViewIds.view_LoadingBP);
        if (views.shadowView != null) {
            views.shadowView.setOnClickListener(new WeakCall(this, 1));
        }
        views.ma3Container = (ProgressBar) view.findViewById(ViewIds.pBar_LoadingBP);

        views.rsiContainer = (CustEditText) view.findViewById(ViewIds.EditQty);

        views.typeBarIcon = (Button) view.findViewById(ViewIds.btn_Confirm);
        if (views.typeBarIcon != null) {
            views.typeBarIcon.setOnClickListener(new WeakCall(this, 2));
        }

        views.titleView = (TextView) view.findViewById(ViewIds.lblCap_EntitlementID);
        views.typeTitleView = (TextView) view.findViewById(ViewIds.lblVal_EntitlementID);

        views.dayRangeTitleView = (TextView) view.findViewById(ViewIds.lblCap_SubsRate);
        views.oneMonthView = (TextView) view.findViewById(ViewIds.lblVal_SubsRate);

        views.twoMonthView = (TextView) view.findViewById(ViewIds.lblCap_SubPrice);
        views.threeMonthView = (TextView) view.findViewById(ViewIds.lblVal_SubPrice);

        views.sixMonthView = (TextView) view.findViewById(ViewIds.lblCap_Exercisable);
        views.oneYearView = (TextView) view.findViewById(ViewIds.lblVal_Exercisable);

        views.maTitleView = (TextView) view.findViewById(ViewIds.lblCap_OrderAmount);
        views.ma1View = (TextView) view.findViewById(ViewIds.lblVal_OrderAmount);

        views.ma2View = (TextView) view.findViewById(ViewIds.lblCap_BP);
        views.ma3View = (TextView) view.findViewById(ViewIds.lblVal_BP);


        views.rsiTitleView = (TextView) view.findViewById(ViewIds.lblCap_AvailBal);
        views.rsiView = (TextView) view.findViewById(ViewIds.lblVal_AvailBal);

        views.typeLineIcon = (TextView) view.findViewById(ViewIds.lblCap_MaxWithDrawBal);
        views.typeStickIcon = (TextView) view.findViewById(ViewIds.lblVal_MaxWithDrawBal);

        views.ma1Container = (View) view.findViewById(ViewIds.view_sep1);

        return view;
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
    public final void onResume() {
        super.onResume();

        // Recomputes the amount on return, because the price or the quantity may have changed
        // while the fragment was paused.
        refreshAmount();
        updateExerciseAmount();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the IsNeedOTP subscription exists only while
        // the fragment is started.
        AppRuntime.register(this, QuoteField.IsNeedOTP);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppRuntime.unregister(this, QuoteField.IsNeedOTP);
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
        // After detach, submitSubscription and refreshAfterLoading find no ticket and skip the
        // SettingsFragment path.
        ticketFragment = null;

        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NumPadView container = (NumPadView) views.container;
        if (container != null) {
            container.listener = this;
            container.setMode(PadMode.Qty);
            // Twelve characters keep any typed number far below the 19 digits a long can hold, so
            // the parse in onNumPadDone cannot overflow.
            container.setMaxChar(12);
        }

        CustEditText views = (CustEditText) this.views.rsiContainer;
        if (views != null) {
            views.callbacks = this;
        }
    }

    @Override
    public final void onEvent(DataSource dataSource, QuoteField field) {
        super.onEvent(dataSource, field);

        // Dispatches on the source type: position updates redraw the rate rows, and Customer
        // updates carry the permission flag.
        if (dataSource instanceof WarrantPosition) {
            updateField(field, (WarrantPosition) dataSource);
        } else if (dataSource instanceof Customer) {
            onRightSubInfoUpdated(field, (Customer) dataSource);
        }
    }

    @Override
    public final void onRefresh() {
    }

    public final void refreshAmount() {
        // refreshAmount always ends by recomputing the amount, so callers that only need the
        // amount redrawn can call it alone.
        MarketHelper.runOnUi(new LoadCallback(this, 0), this.activity);
        updateExerciseAmount();
    }

    @Override
    public final void onInputChanged(String value) {
        // An empty string counts as 0. A changed value such as "1200" replacing 0 triggers a
        // recompute, while typing the same value again does nothing.
        long val = StringUtils.isEmpty(value) ? 0 : ChineseConverter.parseLong(0, value, true);
        if (exerciseQty != val) {
            exerciseQty = val;
            refreshAmount();
            updateExerciseAmount();
        }
    }

    @Override
    public final void onNumPadDone(NumPadView view, String value) {
        // Same parse-and-compare as onInputChanged, followed by hiding the pad and un-highlighting
        // the field because the entry is finished.
        long val = StringUtils.isEmpty(value) ? 0 : ChineseConverter.parseLong(0, value, true);
        if (exerciseQty != val) {
            exerciseQty = val;
            refreshAmount();
            updateExerciseAmount();
        }

        // hide numpad
        CustEditText customEditText = (CustEditText) views.rsiContainer;
        if (customEditText != null) {
            customEditText.setHighlight(false);
            customEditText.hideInput();
        }
        MarketHelper.runOnUi(new LoadCallback(this, 3), this.activity);
    }

    // The quantity pad is a NumPadView, which never reports onNumPadHidden.
    @Override
    public final void onNumPadHidden(TCUCNumPadView pad, String text) {
    }

    @Override
    public final void onInputSubmitted(String text, Market market) {
        // A submitted input is handled like a pad entry; the market argument is not used here.
        onSymbolChanged(text);
    }

    @Override
    public final void onSymbolChanged(String symbol) {
        long val = StringUtils.isEmpty(symbol) ? 0 : ChineseConverter.parseLong(0, symbol, true);
        if (exerciseQty != val) {
            exerciseQty = val;
            refreshAmount();
            updateExerciseAmount();
        }

        // hide numpad
        CustEditText customEditText = (CustEditText) views.rsiContainer;
        if (customEditText != null) {
            customEditText.setHighlight(false);
            customEditText.hideInput();
        }
        MarketHelper.runOnUi(new LoadCallback(this, 3), this.activity);
    }

    public final void updateField(QuoteField field, WarrantPosition orderData) {
        // Returns early for a null position, which is what setOrderData(null) and theme refreshes
        // pass before any data is bound.
        if (views == null || orderData == null || field == QuoteField.None) {
            return;
        }

        TextView textView;
        switch (field.ordinal()) {
            // subscription price
            case 191: {
                textView = views.threeMonthView;
                String symbol = DisplayFormats.formatQuoteField(FormatType.Nominal, orderData.price, Integer.MIN_VALUE);
                setViewTextStatus(textView, symbol, StyleType.StyleVal);
                break;
            }
            // entitlement id
            case 763: {
                textView = views.typeTitleView;
                setViewTextStatus(textView, orderData.marketCode, StyleType.StyleVal);
                break;
            }
            // subscription rate
            case 867: {
                textView = views.oneMonthView;
                String rateFrom = DisplayFormats.formatQuoteField(FormatType.FormatSubRatio, orderData.rateFrom, Integer.MIN_VALUE);
                String rateTo = DisplayFormats.formatQuoteField(FormatType.FormatSubRatio, orderData.rateTo, Integer.MIN_VALUE);
                // Both ratio sides are formatted and then joined with a colon, so from 1 and to 5
                // would display as the two formatted values around ":".
                String rate = String.format(Locale.US, "%s:%s", rateFrom, rateTo);
                // A position that is not yet initialized shows an empty rate rather than a ratio
                // built from unset values.
                if (!orderData.initialized) {
                    rate = "";
                }
                textView = views.oneMonthView;
                setViewTextStatus(textView, rate, StyleType.StyleVal);
                break;
            }
            // exercisable quantity
            case 869: {
                textView = views.oneYearView;
                String symbol = DisplayFormats.formatQuoteField(FormatType.Nominal, orderData.exercisableQty, Integer.MIN_VALUE);
                setViewTextStatus(textView, symbol, StyleType.StyleVal);

                boolean isAvailable = orderData.exercisableQty > 0;
                // Enables or disables the exercise controls from the position itself; for example
                // exercisableQty 0 posts false and 500 posts true.
                MarketHelper.runOnUi(new ClickListener(this, isAvailable, 1), this.activity);
                break;
            }
        }
    }

    public final void onRightSubInfoUpdated(QuoteField field, Customer info) {
        if (views == null || info == null || field == QuoteField.None) {
            return;
        }
        switch (field.ordinal()) {
            // right subscription permission
            case 821: {
                rightSubInfo = info;
                // The stored flag is copied from info.frozen and is not read again anywhere in
                // this file.
                isAllowRightSub = info.frozen;
                // The value posted depends only on the bound position's exercisable quantity, and
                // a missing position yields false.
                boolean canRightSub = orderData != null && orderData.exercisableQty > 0;
                MarketHelper.runOnUi(new ClickListener(this, canRightSub, 0), this.activity);
                break;
            }
        }
    }

    @Override
    public final void onSettingChanged(Entity entity) {
        // Only BaseModel entities carry a category; anything else is ignored.
        if (!(entity instanceof BaseModel)) {
            return;
        }
        BaseModel model = (BaseModel) entity;
        switch (model.category.ordinal()) {
            // buying power data
            case 38: {
                // The category case is trusted to mean the entity is a PriceBar, so the cast
                // relies on that pairing.
                this.accountBalance = (PriceBar) entity;
                updateBuyingPowerViews();

                MarketHelper.runOnUi(new LoadCallback(this, 5), this.activity);
                break;
            }
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);

        // Caption labels take the caption color, and the value labels below take the value color.
        final int FGCOLOR_TEXT_CAP = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
        WorkspaceFragment.applyTextColor(views.titleView, FGCOLOR_TEXT_CAP);
        WorkspaceFragment.applyTextColor(views.dayRangeTitleView, FGCOLOR_TEXT_CAP);
        WorkspaceFragment.applyTextColor(views.twoMonthView, FGCOLOR_TEXT_CAP);
        WorkspaceFragment.applyTextColor(views.sixMonthView, FGCOLOR_TEXT_CAP);
        WorkspaceFragment.applyTextColor(views.maTitleView, FGCOLOR_TEXT_CAP);

        final int FGCOLOR_TEXT_VAL = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        WorkspaceFragment.applyTextColor(views.typeTitleView, FGCOLOR_TEXT_VAL);
        WorkspaceFragment.applyTextColor(views.oneMonthView, FGCOLOR_TEXT_VAL);
        WorkspaceFragment.applyTextColor(views.threeMonthView, FGCOLOR_TEXT_VAL);
        WorkspaceFragment.applyTextColor(views.oneYearView, FGCOLOR_TEXT_VAL);
        WorkspaceFragment.applyTextColor(views.ma1View, FGCOLOR_TEXT_VAL);

        final int DRAW_BG_VIEW_TP = ColorRes.DRAW_BG_VIEW_TP;
        final int DRAW_TICKET_VIEW_BOX_White = ColorRes.DRAW_TICKET_VIEW_BOX_White;
        final int FGCOLOR_TEXT_BLACK = ColorRes.FGCOLOR_TEXT_BLACK;

        if (views.ma2Container != null) {
            views.ma2Container.setBackgroundResource(MarketHelper.getThemeResourceId(DRAW_BG_VIEW_TP));
        }
        if (views.ma3View != null) {
            views.ma3View.setBackgroundResource(MarketHelper.getThemeResourceId(DRAW_TICKET_VIEW_BOX_White));
        }
        if (views.ma2View != null) {
            views.ma2View.setTextColor(MarketHelper.getThemeColor(FGCOLOR_TEXT_BLACK));
        }
        if (views.rsiView != null) {
            views.rsiView.setBackgroundResource(MarketHelper.getThemeResourceId(DRAW_TICKET_VIEW_BOX_White));
        }
        if (views.rsiTitleView != null) {
            views.rsiTitleView.setTextColor(MarketHelper.getThemeColor(FGCOLOR_TEXT_BLACK));
        }

        TextView textView = (TextView) views.typeStickIcon;
        if (textView != null) {
            textView.setBackgroundResource(MarketHelper.getThemeResourceId(DRAW_TICKET_VIEW_BOX_White));
        }

        textView = (TextView) views.typeLineIcon;
        if (textView != null) {
            textView.setTextColor(MarketHelper.getThemeColor(FGCOLOR_TEXT_BLACK));
        }

        // Redraws every data row so that any styles chosen per value pick up the new theme.
        updateBuyingPowerViews();
        for (QuoteField field : (ArrayList<QuoteField>) rateFields) {
            updateField(field, orderData);
        }

        applyThemeBackground(views.ma1Container, ColorRes.BDCOLOR_SEP_DEF);
        applyBackgroundResource((NumPadView) views.container, ColorRes.DRAW_BG_TICKET_QTYPAD);
        if (views.container != null) {
            ((NumPadView) views.container).postUpdate();
        }
    }

    @Override
    public final void onLayoutChanged(Language type) {
        // Title widths are recalculated before the label texts change, because the new language
        // may need different widths.
        updateTitleWidth();
        setViewTextRes(views.titleView, StringIds.LBL_ENTITLEMENT_ID);
        setViewTextRes(views.dayRangeTitleView, StringIds.LBL_SUB_RATE);
        setViewTextRes(views.twoMonthView, StringIds.LBL_SUB_PRICE);
        setViewTextRes(views.sixMonthView, StringIds.LBL_EXERCISABLE_QTY);

        setViewTextRes(views.maTitleView, StringIds.LBL_AMOUNT);

        CustEditText custEditText = (CustEditText) views.rsiContainer;
        if (custEditText != null) {
            custEditText.setCapText(StringIds.LBL_SHARE);
            custEditText.setPlaceHolder(MarketHelper.getString2(StringIds.LBL_EXERCISE_QTY));
        }
        setViewTextRes(views.ma2View, StringIds.LBL_BUYING_POWER);
        setViewTextRes(views.rsiTitleView, StringIds.LBL_AVAIL_BALANCE);

        setViewTextRes((TextView) views.typeLineIcon, StringIds.LBL_MAX_WITHDRAWABLE_BAL);
        setViewTextRes((Button) views.typeBarIcon, StringIds.BTN_CONFIRM);
    }

    /**
     * Static entry point taking the fragment explicitly. Each guard that fails ends the call
     * silently, except the buying-power check, which shows a dialog.
     */
    public static void submitSubscription(RightSubTicketFragment2 fragment, View view) {
        if (view == null) {
            return;
        }

        // A quantity of 0 or a cleared quantity (MIN_VALUE) fails this check and still calls
        // setQtyHighlight, with false, so the field's look is reset before the method exits.
        boolean showHighlight = fragment.exerciseQty > 0;
        fragment.setQtyHighlight(showHighlight);

        if (showHighlight) {
            SettingsFragment settingsFragment = fragment.ticketFragment;
            if (settingsFragment != null) {
                String symbol = fragment.pendingSymbol;
                long qty = fragment.exerciseQty;
                double amt = fragment.exerciseAmount;
                // Submission goes ahead only when this fragment is the ticket's main fragment, the
                // ticket has a bound position, and an instrument code is set.
                if (fragment == settingsFragment.mainFragment && settingsFragment.orderData != null
                        && !StringUtils.isEmpty(symbol)) {
                    // The values are copied into the ticket before the checks run, so they are
                    // kept there even when the submit is stopped below.
                    settingsFragment.exerciseQty = qty;
                    settingsFragment.exerciseAmount = amt;

                    // the amount must not exceed the buying power, when both are known
                    boolean withinBuyingPower;
                    String message;
                    PriceBar balance;
                    // With amount 5000 and buying power 4000 the submit is blocked with a message.
                    // A NaN or zero amount, a missing balance or a NaN buying power skips the
                    // check and lets the submit continue.
                    if (!Double.isNaN(amt) && amt > 0.0 && (balance = fragment.accountBalance) != null
                            && !Double.isNaN(balance.open)) {
                        withinBuyingPower = amt <= fragment.accountBalance.open;
                        if (!withinBuyingPower) {
                            message = MarketHelper.getString2(StringIds.MSG_AMOUNT_EXCEED_TRADING_POWER);
                        } else {
                            message = null;
                        }
                    } else {
                        withinBuyingPower = true;
                        message = null;
                    }
                    if (!withinBuyingPower && message != null) {
                        AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.TT_RIGHT_SUBSCRIPTION), null, message, true);
                    }

                    if (withinBuyingPower) {
                        ModuleRegistry registry = ModuleRegistry.getInstance();
                        // True when the registry has no OTP pending for the ticket's main and sub
                        // type.
                        Boolean otpVerified = !registry.isOtpPending(settingsFragment.mainType, settingsFragment.subType);
                        settingsFragment.setLoading(true);
                        // Order validation runs only when no OTP is pending. A failed validation
                        // clears the loading state and stops the submit, while a pending OTP goes
                        // straight to the submitting branch.
                        if (otpVerified && !settingsFragment.validateOrder()) {
                            settingsFragment.setLoading(false);
                        } else {
                            settingsFragment.isSubmitting = true;
                            settingsFragment.updateSubmitState();
                            MarketHelper.runOnUi(new FragmentSwitchRunnable(settingsFragment, 0), settingsFragment.activity);
                            if (!otpVerified) {
                                // request an OTP before the subscription is sent
                                OtpRequest request = new OtpRequest(settingsFragment.sourceIndex, MessageType.QueryOTP, true);
                                WarrantPosition position = settingsFragment.orderData;
                                request.instrumentCode = position.instrumentCode;
                                request.entitlementId = position.marketCode;
                                request.entitlementRef = position.entId;
                                request.rateFrom = position.rateFrom;
                                request.rateTo = position.rateTo;
                                request.price = position.price;
                                request.exercisableQty = position.exercisableQty;
                                request.exerciseQty = settingsFragment.exerciseQty;
                                request.exerciseAmount = settingsFragment.exerciseAmount;
                                // Posted to the main looper with a 300 ms delay, after the
                                // submitting state and the fragment switch above have been
                                // applied.
                                new Handler(Looper.getMainLooper()).postDelayed(new UiUpdateRunnable(settingsFragment, 17, request), 300L);
                            }
                        }
                    }
                }
            }
        }
    }

    public static void refreshAfterLoading(RightSubTicketFragment2 fragment, View view) {
        if (view == null) {
            return;
        }
        // While the loading bar is visible, repeated taps are ignored so that a second refresh is
        // not stacked on the first.
        if (((ProgressBar) fragment.views.ma3Container).getVisibility() == View.VISIBLE) {
            return;
        }
        MarketHelper.runOnUi(new LoadCallback(fragment, 4), fragment.activity);

        SettingsFragment settingsFragment = fragment.ticketFragment;
        if (settingsFragment != null) {
            if (fragment == settingsFragment.mainFragment) {
                // The ticket itself re-fetches the right-subscription info, while a detached
                // fragment only refreshes its own views below.
                settingsFragment.refreshRightSubInfo();
            }
        } else {
            MarketHelper.runOnUi(new LoadCallback(fragment, 5), fragment.activity);
        }
    }

    public final void setQtyHighlight(boolean highlight) {
        String editLabel = MarketHelper.getString2(StringIds.LBL_EXERCISE_QTY);
        int pressedResId = DrawableIds.bg_edit_text_white_round;
        int focusedResId = DrawableIds.bg_edit_text_white_round_highlight;
        int errorResId = DrawableIds.bg_edit_text_white_round_red;

        CustEditText custEditText = (CustEditText) views.rsiContainer;
        // Without the quantity field or its label text there is nothing to restyle, so the method
        // returns early.
        if (custEditText == null || StringUtils.isEmpty(editLabel)) {
            return;
        }
        // The three drawables give the normal, error and highlighted looks; the highlight flag and
        // the label decide which one EditTextStyleUpdate applies.
        MarketHelper.runOnUi(new EditTextStyleUpdate(this, custEditText, highlight,
                pressedResId, errorResId, focusedResId, editLabel, 1), this.activity);
    }

    public final void setOrderData(WarrantPosition orderData) {
        // The old position's listener is removed first, so a replaced position can no longer push
        // updates into this fragment.
        if (this.orderData != null) {
            this.orderData.removeListener(this);
            this.orderData = null;
        }
        if (orderData != null) {
            this.orderData = orderData;
            this.orderData.addListeners(this, rateFields);

            // The current values are pushed through once, because the listener only reports later
            // changes.
            for (QuoteField field : (ArrayList<QuoteField>) rateFields) {
                updateField(field, this.orderData);
            }
        }
        // The instrument code becomes the key for the customer lookup and the symbol required by
        // submitSubscription; without a position it is empty.
        pendingSymbol = (orderData == null) ? "" : orderData.instrumentCode;

        if (this.rightSubInfo != null) {
            this.rightSubInfo.removeListener(this);
        }
        // The customer is re-fetched and re-subscribed for every new instrument, after the
        // previous subscription has been dropped.
        rightSubInfo = marketData.getClient(pendingSymbol, true);
        if (rightSubInfo != null) {
            rightSubInfo.addListener(this, QuoteField.IsAllowRightSub);
        }
        if (rightSubInfo != null) {
            boolean isAllowRightSub = rightSubInfo.frozen;
        }
        // Applies the current permission immediately, without waiting for the listener's first
        // event; a null customer is ignored by the guard in onRightSubInfoUpdated.
        onRightSubInfoUpdated(QuoteField.IsAllowRightSub, rightSubInfo);

        // When the looked-up customer has frozen set to false, a "not allowed" dialog is shown as
        // soon as the data is bound.
        if (rightSubInfo != null && !rightSubInfo.frozen) {
            String title = MarketHelper.getString2(StringIds.TT_RIGHT_SUBSCRIPTION);
            String message = MarketHelper.getString2(StringIds.MSG_NOT_ALLOW_RIGHT_SUB);
            AlertDialogs.showMessageWithTitle(title, null, message, true);
        }
    }

    @Override
    public final void onFocusGained(CustEditText editText) {
        if (editText == null) {
            return;
        }

        // The focused edit text is remembered so that onFocusLost can match it through editQty and
        // release it.
        rememberEditText(editText);
        setQtyHighlight(true);
        MarketHelper.runOnUi(new SocketTask(this, 5, editText), this.activity);
        if (editText == (CustEditText) views.rsiContainer) {
            MarketHelper.runOnUi(new LoadCallback(this, 2), this.activity);
        }
    }

    @Override
    public final void onTextChanged(CustEditText editText, String text) {
    }

    @Override
    public final void onEnterPressed(CustEditText editText) {
    }

    @Override
    public final void onFocusLost(CustEditText editText) {
        if (editText != null) {
            // Only the remembered edit text is released; any other field just loses its highlight
            // and input.
            if (editQty == editText) {
                handleFocus(editText, false);
                editQty = null;
            }
            editText.setHighlight(false);
            editText.hideInput();
        }
        if (editText == (CustEditText) views.rsiContainer) {
            MarketHelper.runOnUi(new LoadCallback(this, 3), this.activity);
        }
    }

    @Override
    public final void onClearClicked(CustEditText editText) {
        if (editText == null) {
            return;
        }
        setQtyHighlight(true);

        CustEditText qtyEdit = (CustEditText) views.rsiContainer;
        if (editText == qtyEdit) {
            // MIN_VALUE makes the next entry of 0 count as a change, so the amount is redrawn even
            // though the cleared value was 0 before.
            exerciseQty = Long.MIN_VALUE;
            editText.clearText();
            refreshAmount();
            updateExerciseAmount();
        }

        NumPadView numPad = (NumPadView) views.container;
        if (numPad != null) {
            // Both pad buffers are emptied so the next keypress starts from nothing instead of
            // appending to the old digits.
            numPad.setBuffers("", "");
        }
    }

    public final void updateExerciseAmount() {
        // Reset first, so every early-failure case below leaves the amount at 0.
        exerciseAmount = 0;

        WarrantPosition data = orderData;
        if (data != null && !Double.isNaN(data.price) && exerciseQty != Long.MIN_VALUE) {
            // For example price 1.25 and quantity 4000 give 5000.0; a cleared quantity never
            // reaches this line.
            exerciseAmount = data.price * exerciseQty;
        }

        String symbol = "0";
        // Any amount that is not positive is shown as the plain string "0" and is not passed to
        // the formatter.
        if (exerciseAmount > 0) {
            symbol = DisplayFormats.formatQuoteField(FormatType.FormatExerciseAmount, Double.valueOf(exerciseAmount), Integer.MIN_VALUE);
        }
        MarketHelper.runOnUi(new SocketTask(this, 4, symbol), this.activity);
    }

    public final void updateBuyingPowerViews() {
        PriceBar balance = this.accountBalance;
        if (balance == null) {
            // With no balance received yet, a new PriceBar's default values are shown instead of
            // skipping the rows.
            balance = new PriceBar();
        }

        for (QuoteField field : (ArrayList<QuoteField>) buyingPowerFields) {
            if (views == null || field == QuoteField.None) {
                continue;
            }

            TextView textView;
            String symbol;
            StyleType type;
            double value;
            switch (field.ordinal()) {
                // buying power
                case 725: {
                    textView = (TextView) views.ma3View;
                    type = StyleType.StyleBuyPwr;
                    symbol = DisplayFormats.formatQuoteField(FormatType.FormatBuyPower, balance.open, Integer.MIN_VALUE);
                    value = balance.open;
                    break;
                }
                // max withdrawable balance
                case 654: {
                    textView = (TextView) views.typeStickIcon;
                    type = StyleType.StyleTypeMaxWithdrawBal;
                    symbol = DisplayFormats.formatQuoteField(FormatType.FormatBuyPower, balance.close, Integer.MIN_VALUE);
                    value = balance.close;
                    break;
                }
                // available balance
                case 735: {
                    textView = (TextView) views.rsiView;
                    type = StyleType.StyleAvailCash;
                    symbol = DisplayFormats.formatQuoteField(FormatType.FormatAvailCash, balance.low, Integer.MIN_VALUE);
                    value = balance.low;
                    break;
                }
                default: {
                    continue;
                }
            }
            // The raw value is passed along with its text so that the style type can depend on the
            // number.
            postTextWithFlags(textView, symbol, type, value, false);
        }
    }
}
