/*
 * Holds the side, price and quantity of an order being amended and shows them with the bound
 * order's reference and status. New values are typed on a number pad popup rather than the
 * keyboard. Values come from the host through setOrder, setPositionInfo and reset, and from the
 * pad through onInputChanged into the fields and onTextChanged into price and quantity. NaN and
 * Long.MIN_VALUE stand for no price and no quantity. confirm copies the values to the host, then
 * either starts the OTP step or has the host submit the amend.
 */
package app.melbelio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.n_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.uicomponent.NumPadView;

import app.anim.AnimationType;

import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base2.WorkspaceFragment;
import app.lang.Language;
import app.model.Entity;
import app.model2.Account;
import app.model2.Order2;
import app.model2.Quote;
import app.model2.StockHolding;
import app.numpad.NumPadListener;
import app.otp.OtpFragment;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.sync.ModuleRegistry;
import app.text.ChineseConverter;
import app.text.StringUtils;
import app.types.Market;
import app.types.QuoteField;
import app.types.Side;
import app.ui.summary.UiTask;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import java.util.ArrayList;
import java.util.Locale;

import pad.PadMode;

/**
 * Input panel of the workspace amend page (MelbeLioFragment, its host): the new price and
 * quantity of the order being amended. Confirming hands them to the host, which sends the amend,
 * after an OTP check when the page needs one.
 */
public class MelbeLioFragment2 extends WorkspaceFragment implements EditTextCallbacks, NumPadListener {
    public static final int DEFAULT_INDEX = 0;

    public MelbeLioFragment host;
    public final Views views = new Views();
    /**
     * Quote fields of the order this panel deals with, set once in the constructor: reference
     * number, status, quantity and price.
     */
    public final ArrayList orderFields = new ArrayList();
    public DataSource boundOrder;
    public Quote quote;
    public StockHolding holding;
    public Account portfolio;
    public boolean isBuy = true;
    /**
     * NaN means no price has been entered; refreshView then shows an empty field.
     */
    public double price = Double.NaN;
    /**
     * Long.MIN_VALUE means no quantity; refreshView fills the field only for a quantity above
     * zero.
     */
    public long quantity = Long.MIN_VALUE;
    /** The popover dialog that shows confirmView while the OTP is checked. */
    public n_2 progressDialog;
    public WorkspaceFragment confirmView;
    /** The pad the price and quantity are typed on, shown at the field in a popup as the multi-cancel PIN's is. */
    public NumPadView numPad;
    /**
     * The field the pad popup is typing into, plus that field's text when the pad opened, which
     * the pad's cancel puts back.
     */
    public CustEditText padField;
    public String padText = "";

    public MelbeLioFragment2() {
        this.orderFields.add(QuoteField.ORN);
        this.orderFields.add(QuoteField.Status);
        this.orderFields.add(QuoteField.Qty);
        this.orderFields.add(QuoteField.Price);
    }

    /**
     * Takes a side and price picked on the host, or the order's own values. A quantity of
     * Long.MIN_VALUE keeps the quantity already entered.
     */
    public final void setOrder(boolean buy, double newPrice, long newQuantity, boolean picked) {
        this.isBuy = buy;
        // NaN keeps the current price, as Long.MIN_VALUE keeps the quantity; the side is always
        // replaced. Example: setOrder(false, NaN, 200, x) switches to sell and sets 200 but leaves
        // the price.
        if (!Double.isNaN(newPrice)) {
            this.price = newPrice;
        }
        if (newQuantity != Long.MIN_VALUE) {
            this.quantity = newQuantity;
        }
        this.refreshView();
    }

    public final void setSymbol(String clientId) {
        this.pendingSymbol = clientId;
    }

    public final void setQuote(Quote newQuote) {
        this.quote = newQuote;
    }

    public final void setPositionInfo(StockHolding newHolding) {
        this.holding = newHolding;
        // The held quantity is shown on the status line, so that line is redrawn here.
        this.refreshOrder();
    }

    public final void setPortfolio(Account newPortfolio) {
        this.portfolio = newPortfolio;
    }

    /** After an amend the inputs go back to what the order now holds. */
    public final void reset() {
        // A bound source that is not an Order2 clears both inputs to their no-value markers.
        Order2 order = (this.boundOrder instanceof Order2) ? (Order2) this.boundOrder : null;
        this.price = (order != null) ? order.price : Double.NaN;
        this.quantity = (order != null) ? order.quantity : Long.MIN_VALUE;
        this.refreshView();
    }

    /** Redraws the bound order's reference, status and, for futures, the held quantity. */
    public final void refreshOrder() {
        Order2 order = (this.boundOrder instanceof Order2) ? (Order2) this.boundOrder : null;
        String status = (order != null) ? DisplayFormats.orderStatusMessage(order.status) : "";
        String orn = (order != null && order.orderRefNo != null) ? order.orderRefNo : "";
        // With an available quantity, the status line becomes the status text, two spaces, the
        // quantity caption and the formatted quantity.
        if (this.holding != null && this.holding.availQty != Long.MIN_VALUE) {
            status = String.format(Locale.US, "%s  %s %s", status, MarketHelper.getString2(StringIds.LBL_QTY),
                    DisplayFormats.formatQuoteField(FormatType.FormatQty, this.holding.availQty, Integer.MIN_VALUE));
        }
        this.setViewText(this.views.statusLabel, status);
        this.setViewText(this.views.noticeView, orn);
    }

    public final void refreshView() {
        Views v = this.views;
        String side = MarketHelper.getString2(this.isBuy ? StringIds.LBL_BUY : StringIds.LBL_SELL);
        this.setViewTextStatus(v.sideLabel, side, StyleType.BuySell);
        // A zero or negative price shows as empty, as does a quantity that is not above zero.
        this.setViewText(v.priceInput, (!Double.isNaN(this.price) && this.price > 0.0)
                ? DisplayFormats.formatQuoteField(FormatType.Price, this.price, Integer.MIN_VALUE) : "");
        this.setViewText(v.qtyInput, this.quantity > 0L ? String.format(Locale.US, "%d", this.quantity) : "");
    }

    @Override
    public final void m1(Bundle savedInstanceState) {
        super.m1(savedInstanceState);
        // The pad is made once per fragment, limited to 12 characters, and reports its input back
        // to this panel.
        if (this.numPad == null) {
            this.numPad = new NumPadView(this.activity);
            this.numPad.listener = this;
            this.numPad.setMaxChar(12);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views whose ids are absent come back null; onViewCreated checks the inputs and buttons
        // before wiring them.
        View root = inflater.inflate(LayoutIds.melbelio_view_ctrl, container, false);
        Views v = this.views;
        v.sideLabel = (TextView) root.findViewById(ViewIds.lblVal_BuySell);
        v.statusLabel = (TextView) root.findViewById(ViewIds.lbl_Status);
        v.noticeView = (TextView) root.findViewById(ViewIds.lbl_Message);
        v.priceCaption = (TextView) root.findViewById(ViewIds.lblCap_Price);
        v.priceInput = (CustEditText) root.findViewById(ViewIds.txt_Price);
        v.qtyCaption = (TextView) root.findViewById(ViewIds.lblCap_Qty);
        v.qtyInput = (CustEditText) root.findViewById(ViewIds.txt_Qty);
        v.resetButton = (Button) root.findViewById(ViewIds.btnReset);
        v.confirmButton = (Button) root.findViewById(ViewIds.btn_Confirm);
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Views v = this.views;
        if (v.priceInput != null) {
            v.priceInput.callbacks = this;
            // With the keyboard switched off, the field is filled by the number pad that
            // onFocusGained opens.
            v.priceInput.keyboardEnabled = false;
        }
        if (v.qtyInput != null) {
            v.qtyInput.callbacks = this;
            v.qtyInput.keyboardEnabled = false;
        }
        if (v.resetButton != null) {
            v.resetButton.setOnClickListener(new PanelClick(this, 0));
        }
        if (v.confirmButton != null) {
            v.confirmButton.setOnClickListener(new PanelClick(this, 1));
        }
        this.refreshView();
        this.refreshOrder();
    }

    @Override
    public final void onLayoutChanged(Language language) {
        super.onLayoutChanged(language);
        Views v = this.views;
        this.setViewTextRes(v.priceCaption, StringIds.LBL_PRICE);
        this.setViewTextRes(v.qtyCaption, StringIds.LBL_QTY);
        WorkspaceFragment.applyText(v.resetButton, MarketHelper.getString2(StringIds.BTN_RESET));
        WorkspaceFragment.applyText(v.confirmButton, MarketHelper.getString2(StringIds.BTN_CONFIRM));
        // Redraws the side label so it shows the new language's buy or sell text.
        this.refreshView();
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        // Only changes to the bound order redraw its lines; other sources are left to the
        // superclass.
        if (source == this.boundOrder) {
            this.refreshOrder();
        }
    }

    /** Holding and quote-type replies the host forwards only redraw the order lines. */
    @Override
    public final void onSettingChanged(Entity entity) {
        this.refreshOrder();
    }

    @Override
    public final void onTextChanged(CustEditText editText, String text) {
        if (editText == this.views.priceInput) {
            // Every edit reparses the field text into the matching stored value; other fields are
            // ignored.
            this.price = ChineseConverter.parseDouble(Double.NaN, text, true);
        } else if (editText == this.views.qtyInput) {
            this.quantity = ChineseConverter.parseLong(Long.MIN_VALUE, text, false);
        }
    }

    @Override
    public final void onEnterPressed(CustEditText editText) {
        if (editText != null) {
            editText.setHighlight(false);
            editText.stopEditing();
        }
        // Enter in the quantity field submits; Enter in the price field only ends its editing.
        if (editText == this.views.qtyInput) {
            this.confirm();
        }
    }

    @Override
    public final void onFocusGained(CustEditText editText) {
        WorkspaceFragment.rememberEditText(editText);
        if (editText != null) {
            editText.setHighlight(true);
            editText.startEditing();
            // The pad starts empty and types over the field; its cancel key puts back padText.
            this.padField = editText;
            this.padText = editText.getText().toString();
            // The quantity field gets the quantity pad mode, and the price field (or any other)
            // the price mode.
            this.numPad.setMode(editText == this.views.qtyInput ? PadMode.Qty : PadMode.Price);
            this.numPad.setBuffers("", this.padText);
            // The popup is square, 350 on device type 3 and 410 otherwise, and opens with a
            // leftward animation.
            int size = this.settings.deviceType == 3 ? 350 : 410;
            showPopoverAt(this.numPad, editText, size, size, AnimationType.Left, false);
        }
    }

    @Override
    public final void onInputChanged(String text) {
        // Mirrors the pad's current text into the open field as keys are pressed.
        this.setViewText(this.padField, text);
    }

    /** The pad's cancel key: the field gets back what it held when the pad opened. */
    @Override
    public final void onNumPadDone(NumPadView pad, String text) {
        // The text argument is not kept; onInputSubmitted below only closes the popup and ends
        // editing.
        this.setViewText(this.padField, this.padText);
        this.onInputSubmitted(text, Market.None);
    }

    @Override
    public final void onNumPadHidden(TCUCNumPadView pad, String text) {
        // Hiding the pad counts the same as cancelling it.
        this.onNumPadDone(null, text);
    }

    /** The pad's confirm key keeps what was typed. */
    @Override
    public final void onInputSubmitted(String text, Market market) {
        // Closes the popup and ends editing on the field, which already holds the typed text from
        // onInputChanged.
        this.dismissPopover();
        this.onFocusLost(this.padField);
    }

    @Override
    public final void onFocusLost(CustEditText editText) {
        if (editText != null) {
            editText.setHighlight(false);
            editText.stopEditing();
        }
    }

    @Override
    public final void onClearClicked(CustEditText editText) {
        // Clearing a field reparses the stored price or quantity from empty text.
        this.onTextChanged(editText, "");
    }

    /**
     * Hands the entered values to the host. A page that needs an OTP shows the OTP page first and
     * asks for a code; the host sends the amend once the code checks out.
     */
    public final void confirm() {
        MelbeLioFragment page = this.host;
        // Needs a host, a price that is a number and a quantity above zero. Example: price 12.5
        // with quantity 0, or a NaN price, returns without doing anything.
        if (page == null || Double.isNaN(this.price) || this.quantity == Long.MIN_VALUE || this.quantity <= 0L) {
            return;
        }
        // The host reads the values from its own fields, so they are copied before either path.
        page.price = this.price;
        page.quantity = this.quantity;
        // When the module registry reports an OTP pending for the host's page types, an OTP page
        // is created and linked to the host both ways. The current popover is kept, a UiTask is
        // posted to the UI thread, and a code is requested. Otherwise the amend goes out at once.
        if (ModuleRegistry.getInstance().isOtpPending(page.mainType, page.subType)) {
            OtpFragment otp = new OtpFragment();
            otp.hostFragment = page;
            page.otpFragment = otp;
            this.confirmView = otp;
            this.progressDialog = this.popover;
            MarketHelper.runOnUi(new UiTask(this, 320, 260, 15), this.activity);
            page.requestOtp();
        } else {
            page.submitAmend();
        }
    }

    /** Views of the panel. */
    public static final class Views {
        public TextView sideLabel;
        public TextView statusLabel;
        public TextView noticeView;
        public TextView priceCaption;
        public CustEditText priceInput;
        public TextView qtyCaption;
        public CustEditText qtyInput;
        public Button resetButton;
        public Button confirmButton;
    }

    /** Panel buttons: 0 resets the inputs, 1 confirms them. */
    public static final class PanelClick implements View.OnClickListener {
        public final MelbeLioFragment2 owner;
        public final int kind;

        public PanelClick(MelbeLioFragment2 owner, int kind) {
            this.owner = owner;
            this.kind = kind;
        }

        @Override
        public final void onClick(View view) {
            // Kind 0 resets; any other kind confirms.
            if (this.kind == 0) {
                this.owner.reset();
            } else {
                this.owner.confirm();
            }
        }
    }
}
