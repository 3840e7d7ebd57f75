/*
 * Shows a fund ticket's entry panel. It binds to a fund quote and to a cash position looked up
 * from that fund, and renders holding quantity, minimum subscription and available cash as "label
 * : value" text whenever their data events arrive. Amount and quantity text from the number pad
 * and the input callbacks goes to whichever of amountInputActive or qtyInputActive is set, through
 * applyInput, which formats it, refreshes the value labels and re-evaluates the confirm button.
 * Selector options, button images and visibility are redrawn by runnables posted with
 * MarketHelper.runOnUi, and attaching to a window replays every refresh.
 */
package com.taltelin.mobilecore.tcworkspace.trade.FundSubscription;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

import app.text.ChineseConverter;

import app.base.DataListener;
import app.base.DataSource;
import app.base.UiUpdateRunnable;

import app.fund.list.FundTicketButtonUpdater;
import app.fund.list.FundTicketClickHandler;
import app.fund.list.FundTicketFragment;
import app.fund.list.FundTicketVisibilityUpdater;
import app.fund.list.TicketInputHolder;

import app.model2.EventInfo;
import app.model2.Position;

import app.types.AccountType;
import app.types.Market;
import app.types.QuoteField;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.store.AppSettings;
import app.store.DataStore;

import app.text.StringUtils;

import app.banner.BaseAdLayout;
import app.banner.KeypadType;
import app.banner.TextSelectListener;
import app.numpad.NumPadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Registers as a DataListener with both an EventInfo and a Position at once; onEvent tells the two
 * sources apart by their runtime type.
 */
public class UCFundTicketInputView extends BaseAdLayout implements DataListener, TextSelectListener, NumPadListener {
    public static final int DEFAULT_STATE = 0;

    /**
     * DataStore singleton, used only to resolve the cash Position for the current fund.
     */
    public final DataStore appConfig2;
    /**
     * Fields registered with the cash position; rebuilt on every non-null context and walked by
     * refreshCashBalance.
     */
    public final ArrayList<QuoteField> cashFields;
    /**
     * Fields registered with the fund; stays empty until the first non-null fund arrives, so
     * refreshFundFields relabels nothing before then.
     */
    public final ArrayList<QuoteField> fundFields;
    /**
     * Child views found in the inflated layout; any entry can be null, which is why each use below
     * is null-checked.
     */
    public final TicketInputHolder views;

    /**
     * Currently subscribed sources; null means nothing is subscribed and the refresh methods fall
     * back to empty placeholder objects.
     */
    public EventInfo fundContext;
    public Position cashContext;
    public FundTicketFragment inputListener;
    /**
     * Formatted text shown in the value labels; an empty string means nothing entered and keeps
     * confirm disabled.
     */
    public String amountValue;
    public String qtyValue;
    /**
     * When true, confirm depends on the amount alone; when false, the qty/amount selector decides
     * which value counts.
     */
    public boolean amountOnly;
    /**
     * True means index 0 (quantity) of the selector is chosen, matching the order built in
     * populateSelectOptions.
     */
    public boolean qtySelected;
    /**
     * In selector mode this alone satisfies the input half of the confirm check; it also picks the
     * confirm button's image.
     */
    public boolean confirmEnabled;
    public boolean agreeEnabled;
    /**
     * If both flags are set, applyInput gives the text to the amount.
     */
    public boolean qtyInputActive;
    public boolean amountInputActive;

    public UCFundTicketInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputListener = null;
        views = new TicketInputHolder();
        appConfig2 = DataStore.getInstance();
        fundFields = new ArrayList<>();
        cashFields = new ArrayList<>();
        fundContext = null;
        cashContext = null;
        new ArrayList<>();
        amountValue = "";
        qtyValue = "";
        amountOnly = true;
        qtySelected = true;
        confirmEnabled = false;
        agreeEnabled = false;
        qtyInputActive = false;
        amountInputActive = false;
        // The layout is attached to this view, so the children found below belong to it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutIds.mx_uc_fund_ticket_input_view, this, true);
        TicketInputHolder holder = views;
        holder.currencyInputView = view.findViewById(ViewIds.viewCurrencyInput);
        holder.currencyView = view.findViewById(ViewIds.viewCurrency);
        holder.amountView = view.findViewById(ViewIds.viewAmt);
        holder.qtyView = view.findViewById(ViewIds.viewQty);
        holder.subMinView = view.findViewById(ViewIds.viewSubMin);
        holder.holdQtyView = view.findViewById(ViewIds.viewHoldQty);
        holder.cashBalView = view.findViewById(ViewIds.viewCashBal);
        holder.redeemAllView = view.findViewById(ViewIds.viewRedeemAll);
        holder.agreeView = view.findViewById(ViewIds.viewAgree);
        holder.selectInputView = view.findViewById(ViewIds.viewSelectInput);
        holder.currencyLabel = view.findViewById(ViewIds.lblCap_Currency);
        holder.currencyValueLabel = view.findViewById(ViewIds.lblVal_Currency);
        holder.qtyLabel = view.findViewById(ViewIds.lblCap_Qty);
        holder.qtyValueLabel = view.findViewById(ViewIds.lblVal_Qty);
        holder.amountLabel = view.findViewById(ViewIds.lblCap_Amt);
        holder.amountValueLabel = view.findViewById(ViewIds.lblVal_Amt);
        holder.subMinLabel = view.findViewById(ViewIds.lblSubmin);
        holder.holdQtyLabel = view.findViewById(ViewIds.lblHoldQty);
        holder.cashBalLabel = view.findViewById(ViewIds.lblCashBal);
        holder.redeemAllLabel = view.findViewById(ViewIds.lblRedeemAll);
        holder.agreeLabel = view.findViewById(ViewIds.lblAgree);
        // The same label is the consent caption that FundTicketFragment words, colours and sizes
        holder.consentLabel = view.findViewById(ViewIds.lblAgree);
        holder.amountButton = view.findViewById(ViewIds.btnAmt);
        holder.qtyButton = view.findViewById(ViewIds.btnQty);
        holder.redeemAllButton = view.findViewById(ViewIds.btnRedeemAll);
        holder.agreeButton = view.findViewById(ViewIds.btnAgree);
        holder.confirmButton = view.findViewById(ViewIds.btnConfirm);
        // The integer 0 to 4 tells the shared FundTicketClickHandler which button fired: amount,
        // quantity, redeem all, agree, confirm.
        View amountView = holder.amountButton;
        if (amountView != null) {
            amountView.setOnClickListener(new FundTicketClickHandler(this, 0));
        }
        View qtyView = holder.qtyButton;
        if (qtyView != null) {
            qtyView.setOnClickListener(new FundTicketClickHandler(this, 1));
        }
        View redeemAllView = holder.redeemAllButton;
        if (redeemAllView != null) {
            redeemAllView.setOnClickListener(new FundTicketClickHandler(this, 2));
        }
        View agreeView = (ImageButton) holder.agreeButton;
        if (agreeView != null) {
            agreeView.setOnClickListener(new FundTicketClickHandler(this, 3));
        }
        View confirmView = (Button) holder.confirmButton;
        if (confirmView != null) {
            confirmView.setOnClickListener(new FundTicketClickHandler(this, 4));
        }
        AppSettings settings = MarketHelper.appSettings;
        // Five scaled units, used below as the corner radius of the currency input and the amount
        // and quantity buttons.
        int padding = settings.toPixels(5);
        Button confirmButton = (Button) holder.confirmButton;
        if (confirmButton != null) {
            StringUtils.setCornerRadius(confirmButton, settings.toPixels(100));
            ((Button) holder.confirmButton).setTextColor(ChineseConverter.parseColor("#FFFFFFFF", 0));
        }
        UCTextSelectView selectView = views.selectInputView;
        if (selectView != null) {
            // Mode 3 and initialized are set before the listener so selections reach
            // onItemSelected.
            selectView.mode = 3;
            selectView.initialized = true;
            selectView.selectListener = this;
        }
        View currencyInput = views.currencyInputView;
        if (currencyInput != null) {
            StringUtils.setCornerRadius(currencyInput, padding);
        }
        Button amountButton = views.amountButton;
        if (amountButton != null) {
            StringUtils.setCornerRadius(amountButton, padding);
        }
        View qtyButton = views.qtyButton;
        if (qtyButton != null) {
            StringUtils.setCornerRadius(qtyButton, padding);
        }
        if ((TCUCNumPadView) views.numPad == null) {
            // The number pad lives in the hosting activity's layout, not this view's, so the
            // context must be an Activity; it is looked up only once.
            TCUCNumPadView numPad = (TCUCNumPadView) ((Activity) context).findViewById(ViewIds.numPadView);
            views.numPad = numPad;
            Object[] modes = {KeypadType.NumPad};
            ArrayList<Object> list = new ArrayList<>(1);
            Object modesArrayList = modes[0];
            Objects.requireNonNull(modesArrayList);

            list.add(modesArrayList);
            List availableModes = Collections.unmodifiableList(list);
            // The unmodifiable one-item list is copied into a fresh ArrayList, so only the NumPad
            // keypad type is offered.
            numPad.setAvailableModes(new ArrayList(availableModes));
            ((TCUCNumPadView) views.numPad).setVisibility(View.INVISIBLE);
            ((TCUCNumPadView) views.numPad).listener = this;
        }
    }

    /**
     * Detaches from the previous fund before subscribing to target, so at most one fund feeds this
     * view; null only detaches and leaves the labels on placeholders. The cash position is then
     * swapped in the same way.
     */
    public void setDataContext(EventInfo target) {
        if (fundContext != null) {
            fundContext.removeDataListener(this);
            fundContext = null;
        }
        if (target != null) {
            fundContext = target;
            synchronized (fundFields) {
                // Clearing first keeps repeated calls from registering the same field twice.
                if (!fundFields.isEmpty()) {
                    fundFields.clear();
                }
                fundFields.add(QuoteField.Currency);
                fundFields.add(QuoteField.HoldQty);
                fundFields.add(QuoteField.SubscribeMinAmt);
            }
            fundContext.addDataListener(this, fundFields);
        }
        // Repaints from the values already held rather than waiting for the next change event.
        refreshFundFields();
        EventInfo current = fundContext;
        // The cash balance follows the fund's currency.
        setDataContextCHI(current != null
                ? appConfig2.getPosition(prefManager.currClientId, current.category, AccountType.Equity, true) : null);
    }

    /**
     * Same detach-then-attach pattern as setDataContext, applied to the cash position; null leaves
     * the cash label on a placeholder.
     */
    private void setDataContextCHI(Position target) {
        if (cashContext != null) {
            cashContext.removeDataListener(this);
            cashContext = null;
        }
        if (target != null) {
            cashContext = target;
            synchronized (cashFields) {
                if (!cashFields.isEmpty()) {
                    cashFields.clear();
                }
                cashFields.add(QuoteField.AvailCashBalance);
            }
            cashContext.addDataListener(this, cashFields);
        }
        refreshCashBalance();
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // Any other source type is ignored.
        if (source instanceof EventInfo) {
            updateFundLabel(field, (EventInfo) source);
        } else if (source instanceof Position) {
            updateCashLabel(field, (Position) source);
        }
    }

    public final void refreshFundFields() {
        // Turns off the inherited text animation so this bulk repaint is not animated.
        animateText = false;
        EventInfo context = fundContext;
        if (context == null) {
            // A blank EventInfo stands in for a missing fund so each label is still rewritten
            // instead of keeping the old fund's text.
            context = new EventInfo(null);
        }
        for (QuoteField field : fundFields) {
            updateFundLabel(field, context);
        }
        // Visibility refresh mode 2 runs after the labels are set.
        MarketHelper.runOnUi(new FundTicketVisibilityUpdater(this, 2));
    }

    public final void refreshCashBalance() {
        animateText = false;
        Position context = cashContext;
        if (context == null) {
            // A blank Position replaces the old balance text when no cash context is bound.
            context = new Position(null, null, AccountType.Equity);
        }
        for (QuoteField field : cashFields) {
            updateCashLabel(field, context);
        }
        MarketHelper.runOnUi(new FundTicketVisibilityUpdater(this, 0));
    }

    /**
     * Ignores None and null data. Ordinal 747 copies the category straight into the currency value
     * label; SubscribeMinAmt and HoldQty build "label : value" text; any other field returns
     * without change.
     */
    public final void updateFundLabel(QuoteField field, EventInfo data) {
        if (field != QuoteField.None && data != null) {
            int ordinal = field.ordinal();
            TicketInputHolder holder = views;
            if (ordinal != 747) {
                String formatted;
                TextView target;
                if (ordinal != QuoteField.SubscribeMinAmt.ordinal()) {
                    if (ordinal != QuoteField.HoldQty.ordinal()) {
                        return;
                    }
                    String label = MarketHelper.getString2(StringIds.LBL_FUND_HOLDING);
                    // NaN shows "-"; otherwise weight is cast to long before formatting, so a
                    // weight of 150.9 is shown as 150.
                    if (Double.isNaN(data.weight)) {
                        formatted = "-";
                    } else {
                        formatted = DisplayFormats.formatQuoteField(FormatType.FormatQty, Long.valueOf((long) data.weight), Integer.MIN_VALUE);
                    }
                    target = holder.holdQtyLabel;
                    formatted = String.format(Locale.US, "%s : %s", label, formatted);
                } else {
                    String label = MarketHelper.getString2(StringIds.LBL_SUBSCRIBE_MIN_AMT);
                    // NaN opening value shows "-"; otherwise it is formatted as an amount, keeping
                    // its fraction.
                    if (Double.isNaN(data.openValue)) {
                        formatted = "-";
                    } else {
                        formatted = DisplayFormats.formatQuoteField(FormatType.Amount, Double.valueOf(data.openValue), Integer.MIN_VALUE);
                    }
                    target = holder.subMinLabel;
                    formatted = String.format(Locale.US, "%s : %s", label, formatted);
                }
                setText2(target, formatted);
            } else {
                setText2(holder.currencyValueLabel, data.category);
            }
        }
    }

    @Override
    public final void onInputSubmitted(String text, Market market) {
        // Each completion callback applies the text with closePad true, ending the current edit.
        applyInput(text, true);
    }

    @Override
    public final void onNumPadHidden(TCUCNumPadView view, String text) {
        applyInput(text, true);
    }

    public final void onInputConfirm(View view, String text) {
        applyInput(text, true);
    }

    @Override
    public final void onNumPadDone(NumPadView view, String text) {
        applyInput(text, true);
    }

    /**
     * Mirrors the text into the number pad, then applies it with closePad false so the active
     * field keeps taking keystrokes.
     */
    @Override
    public final void onInputChanged(String text) {
        ((TCUCNumPadView) views.numPad).setInputText(text);
        applyInput(text, false);
    }

    public final void onNumPadDismiss() {
        if ((TCUCNumPadView) views.numPad != null) {
            ((TCUCNumPadView) views.numPad).closeKeypad();
        }
    }

    /**
     * Only the active field takes the text; amounts allow a fraction, quantities do not.
     */
    public final void applyInput(String text, boolean closePad) {
        if (amountInputActive) {
            amountValue = formatQuantity(text, true, closePad);
        } else if (qtyInputActive) {
            qtyValue = formatQuantity(text, false, closePad);
        }
        if (closePad) {
            // Clearing both flags ends editing, so later input is dropped until a button activates
            // a field again.
            amountInputActive = false;
            qtyInputActive = false;
            MarketHelper.runOnUi(new FundTicketVisibilityUpdater(this, 3));
        }
        refreshAmountLabels();
        updateConfirmButton();
    }

    // Groups the integer part and keeps the fraction only when decimals are allowed.
    public static String formatQuantity(String input, boolean allowDecimal, boolean autoClose) {
        // Null or empty input comes back unchanged, so a cleared field stays empty and confirm
        // stays off.
        if (StringUtils.isNullOrEmpty(input)) {
            return input;
        } else {
            String decimal;
            // Java's split drops trailing empty strings, so "12." yields one part and no fraction;
            // anything after a second dot is dropped.
            String[] parts = input.split("\\.");
            // With autoClose false an empty fraction part is kept as a bare "."; on close it is
            // discarded. For "1234.5" with decimals allowed, the fraction is ".5".
            if (allowDecimal && parts.length > 1 && (!autoClose || !StringUtils.isNullOrEmpty(parts[1]))) {
                decimal = String.format(Locale.US, ".%s", parts[1]);
            } else {
                decimal = "";
            }
            // The integer part is parsed to a long and regrouped; with allowDecimal false,
            // "1234.5" keeps only the 1234.
            long value = ChineseConverter.parseLong(0L, parts[0], true);
            return String.format(Locale.US, "%s%s", DisplayFormats.formatQuoteField(FormatType.FormatQty, Long.valueOf(value), Integer.MIN_VALUE), decimal);
        }
    }

    public final void refreshAmountLabels() {
        TicketInputHolder holder = views;
        // Labels are set directly, then button styling (radius of 3 scaled units plus the fixed
        // colour) is posted as updater mode 2.
        setText2(holder.amountValueLabel, amountValue);
        setText2(holder.qtyValueLabel, qtyValue);
        int color = ChineseConverter.parseColor("#FFFF9500", 0);
        int radius = MarketHelper.appSettings.toPixels(3);
        MarketHelper.runOnUi(new FundTicketButtonUpdater(this, radius, color, 2));
    }

    /**
     * Agree is always required. Example in selector mode: agreeEnabled true, qtySelected true,
     * qtyValue "100" enables confirm; an empty qtyValue disables it unless confirmEnabled is set.
     */
    public final void updateConfirmButton() {
        boolean enabled;
        if (amountOnly) {
            enabled = agreeEnabled & !StringUtils.isNullOrEmpty(amountValue);
        } else {
            enabled = agreeEnabled & (confirmEnabled || (qtySelected && !StringUtils.isNullOrEmpty(qtyValue)) || (!qtySelected && !StringUtils.isNullOrEmpty(amountValue)));
        }
        // The enable flag is applied on the UI thread through the shared runnable, selected by
        // code 27.
        MarketHelper.runOnUi(new UiUpdateRunnable(this, enabled, 27));
    }

    public final void updateConfirmImage() {
        // Normal and pressed images both follow confirmEnabled; updater mode 0 applies them to the
        // confirm button.
        int normal = MarketHelper.getThemeResourceId(confirmEnabled ? ColorRes.IMG_BTN_CLICK_ENABLE_N : ColorRes.IMG_BTN_CLICK_DISABLE_N);
        int pressed = MarketHelper.getThemeResourceId(confirmEnabled ? ColorRes.IMG_BTN_CLICK_ENABLE_H : ColorRes.IMG_BTN_CLICK_DISABLE_H);
        MarketHelper.runOnUi(new FundTicketButtonUpdater(this, normal, pressed, 0));
    }

    public final void updateAgreeImage() {
        // Same image choice driven by agreeEnabled, applied as updater mode 1.
        int normal = MarketHelper.getThemeResourceId(agreeEnabled ? ColorRes.IMG_BTN_CLICK_ENABLE_N : ColorRes.IMG_BTN_CLICK_DISABLE_N);
        int pressed = MarketHelper.getThemeResourceId(agreeEnabled ? ColorRes.IMG_BTN_CLICK_ENABLE_H : ColorRes.IMG_BTN_CLICK_DISABLE_H);
        MarketHelper.runOnUi(new FundTicketButtonUpdater(this, normal, pressed, 1));
    }

    public final void populateSelectOptions() {
        ArrayList options = new ArrayList<>();
        // Quantity must stay first: onItemSelected treats index 0 as quantity.
        options.add(MarketHelper.getString2(StringIds.LBL_FUND_QTY));
        options.add(MarketHelper.getString2(StringIds.LBL_AMOUNT));
        int index = qtySelected ? 0 : 1;
        MarketHelper.runOnUi(new androidx.activity.DispatchRunnable(this, options, index, 12));
    }

    public final void updateCashLabel(QuoteField field, Position target) {
        // Only AvailCashBalance is handled; the label reads "label(exchange) : value", with "-"
        // for NaN.
        if (field != QuoteField.None && target != null && field == QuoteField.AvailCashBalance) {
            String label = MarketHelper.getString2(StringIds.LBL_AVAIL_CASH_BALANCE);
            String value = Double.isNaN(target.availCashBalance) ? "-" : DisplayFormats.formatQuoteField(FormatType.Amount, Double.valueOf(target.availCashBalance), Integer.MIN_VALUE);
            setText2(views.cashBalLabel, String.format(Locale.US, "%s(%s) : %s", label, target.exchange, value));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // Replays every refresh on attach so a re-attached view reflects state changed while it
        // was off screen.
        super.onAttachedToWindow();
        populateSelectOptions();
        MarketHelper.runOnUi(new FundTicketVisibilityUpdater(this, 1));
        updateConfirmImage();
        updateAgreeImage();
        updateConfirmButton();
        refreshAmountLabels();
        refreshFundFields();
        refreshCashBalance();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the shared keypad so it does not outlive this view in the activity.
        if ((TCUCNumPadView) views.numPad != null) {
            ((TCUCNumPadView) views.numPad).closeKeypad();
        }
    }

    @Override
    public final void onItemSelected(UCTextSelectView view, int which) {
        // Rebuilds the selector with the new index, refreshes visibility mode 1, and re-checks
        // confirm, since the value that counts has switched.
        qtySelected = which == 0;
        populateSelectOptions();
        MarketHelper.runOnUi(new FundTicketVisibilityUpdater(this, 1));
        updateConfirmButton();
    }
}
