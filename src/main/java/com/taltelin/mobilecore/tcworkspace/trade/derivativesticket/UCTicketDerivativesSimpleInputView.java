/*
 * Drives a simple derivatives order ticket: it inflates the ticket layout, wires each button to a
 * ButtonClickListener with its own index, and keeps price, position and order-T1 labels current.
 * Data changes arrive through onEvent, which sends Quote events to onInstrumentChanged,
 * StockHolding events to onPositionChanged, and AppSettings IsOrderT1 events to
 * updateOrderT1Buttons. The two change handlers call into each other, so a position update also
 * refreshes the instrument price label, and vice versa. All label and button changes are posted to
 * the UI thread through MarketHelper.runOnUi rather than applied in place. submitOrder builds an
 * OrderRecord from the current instrument and hands it to the controller.
 */
package com.taltelin.mobilecore.tcworkspace.trade.derivativesticket;

import app.ui.summary.UiTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji2.text.n_2;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.base.DataListener;
import app.base.DataSource;

import app.ticket.derivatives.TicketDerivativesFragment;
import app.ticket.derivatives.UpdateTextTask;
import app.ticket.derivatives.ButtonClickListener;

import java.util.ArrayList;
import java.util.Locale;

import app.model2.Quote;

import app.banner.BaseAdLayout;
import app.banner.QuoteHolder;

import app.model2.StockHolding;

import app.types.QuoteField;

import app.util.MarketHelper;
import app.util.FormatType;
import app.util.DisplayFormats;

import app.store.AppSettings;

import app.data.OrderRecord;

import app.model2.Order;

import switchmap.ButtonStateUpdater;

public class UCTicketDerivativesSimpleInputView extends BaseAdLayout implements DataListener {

    public static final int DEFAULT_INT = 0;

    // Application specific hook up
    public TicketDerivativesFragment controller = null;

    public final QuoteHolder views = new QuoteHolder();
    /**
     * Both field lists are guarded by their own monitor, because they are cleared and rebuilt in
     * place.
     */
    public final ArrayList<QuoteField> subtitleFields = new ArrayList<QuoteField>();
    public final ArrayList<QuoteField> detailFields = new ArrayList<QuoteField>();

    public Quote instrument = null;
    public StockHolding position = null;

    /**
     * Starts at 1 and is shown by updateQuantityLabel; submitOrder takes its own quantity argument
     * of the same name, which hides this field.
     */
    public long quantity = 1;
    /**
     * Together with isMarketMode, this chooses which price map onInstrumentChanged reads. Market
     * mode is checked first, so it wins when both are set; with neither set, the price counts as
     * invalid.
     */
    public Boolean isRefPriceMode = false;
    public Boolean isMarketMode = false;
    public Boolean hasValidPrice = false;

    public UCTicketDerivativesSimpleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflate basic UI elements
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(LayoutIds.ticket_derivatives_simple_in_vc, this, true);

        // Get references of all basic UI elements
        views.avgPriceCaption = (TextView) layout.findViewById(ViewIds.lblCap_AvgPrice);
        views.profitCaption = (TextView) layout.findViewById(ViewIds.lblCap_Profit);
        views.multiplierCaption = (TextView) layout.findViewById(ViewIds.lblCap_Multiplier);
        views.avgPriceValue = (TextView) layout.findViewById(ViewIds.lblVal_AvgPrice);
        views.profitValue = (TextView) layout.findViewById(ViewIds.lblVal_Profit);
        views.qtyValue = (TextView) layout.findViewById(ViewIds.lblVal_Qty);
        views.multiplierValue = (TextView) layout.findViewById(ViewIds.lblVal_Multiplier);

        views.balancePanel = (RelativeLayout) layout.findViewById(ViewIds.viewPanelBalance);
        views.invertPanel = (RelativeLayout) layout.findViewById(ViewIds.viewPanelInvert);
        views.qtyPanel = (RelativeLayout) layout.findViewById(ViewIds.viewPanelQty);

        views.buyButton = (Button) layout.findViewById(ViewIds.btn_Buy);
        views.sellButton = (Button) layout.findViewById(ViewIds.btn_Sell);
        views.qtyDownButton = (Button) layout.findViewById(ViewIds.btn_QtyDw);
        views.qtyUpButton = (Button) layout.findViewById(ViewIds.btn_QtyUp);
        views.balanceButton = (Button) layout.findViewById(ViewIds.btn_Balance);
        views.invertButton = (Button) layout.findViewById(ViewIds.btn_Invert);

        views.extraContainer = (RelativeLayout) layout.findViewById(ViewIds.container_Extra);
        views.multiplierContainer = (RelativeLayout) layout.findViewById(ViewIds.container_Multiplier);

        views.orderT1Button = (ImageButton) layout.findViewById(ViewIds.btn_OrderT1);

        // Each lookup is null-checked so a layout variant without a given button still inflates
        // cleanly. Each listener gets a distinct index from 0 to 6 to tell the buttons apart.
        Button mxButton = (Button) views.buyButton;
        if (mxButton != null) mxButton.setOnClickListener(new ButtonClickListener(this, 0));
        mxButton = (Button) views.sellButton;
        if (mxButton != null) mxButton.setOnClickListener(new ButtonClickListener(this, 1));
        mxButton = (Button) views.qtyDownButton;
        if (mxButton != null) mxButton.setOnClickListener(new ButtonClickListener(this, 2));
        mxButton = (Button) views.qtyUpButton;
        if (mxButton != null) mxButton.setOnClickListener(new ButtonClickListener(this, 3));
        mxButton = (Button) views.balanceButton;
        if (mxButton != null) mxButton.setOnClickListener(new ButtonClickListener(this, 4));
        mxButton = (Button) views.invertButton;
        if (mxButton != null) mxButton.setOnClickListener(new ButtonClickListener(this, 5));
        ImageButton mxImageButton = (ImageButton) views.orderT1Button;
        if (mxImageButton != null) mxImageButton.setOnClickListener(new ButtonClickListener(this, 6));

        // Initialize ticket UIs
        initSubtitleFields();
        initDetailFields();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Labels are refreshed before the listener is registered, so the first event lands on an
        // already-populated ticket.
        updateQuantityLabel();
        updateOrderT1Buttons();

        Runnable task = new ButtonStateUpdater(this, true, this, 4);
        MarketHelper.runOnUi(task);

        // Paired with the removal in onDetachedFromWindow so a detached ticket does not keep
        // receiving updates.
        styleManager.addListener(this, QuoteField.IsOrderT1);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        styleManager.removeListener(this, QuoteField.IsOrderT1);
    }

    public final void updateQuantityLabel() {
        // Locale.US keeps the digits ASCII whatever the device locale, so a quantity of 12 always
        // renders as "12".
        MarketHelper.runOnUi(new UpdateTextTask(this, String.format(Locale.US, "%d", quantity),
                0x00));
    }

    /**
     * Clearing first makes repeated calls idempotent: the list always ends as exactly Nominal,
     * then Symbol.
     */
    public final void initSubtitleFields() {
        synchronized (subtitleFields) {
            if (subtitleFields.size() > 0) subtitleFields.clear();
            subtitleFields.add(QuoteField.Nominal);
            subtitleFields.add(QuoteField.Symbol);
        }
    }

    public final void initDetailFields() {
        synchronized (detailFields) {
            if (detailFields.size() > 0) detailFields.clear();
            detailFields.add(QuoteField.AvgPrice);
            detailFields.add(QuoteField.NetQty);
            detailFields.add(QuoteField.UnrealizedPL);
        }
    }

    /**
     * Returns without doing anything when no instrument is set. Passing Short.MIN_VALUE as
     * quantity means "none", and lastCode is then left at its default.
     */
    public final void submitOrder(boolean isOpen, double price, long lotCount, short quantity) {

        OrderRecord order;

        if (instrument == null) {
            return;
        }

        order = new OrderRecord(null);
        order.remark = "MTL";
        order.open = isOpen;
        order.price = price;
        order.sequence = lotCount;
        // This symbol is only a fallback; when a controller is present it is overwritten with the
        // controller's quote symbol, or null if that quote is missing.
        order.clientRef = instrument.symbol;

        if (quantity != Short.MIN_VALUE) {
            order.lastCode = quantity;
        }
        if (controller != null) {

            controller.pendingOrder = order;

            order.clientRef = controller.quote != null ? controller.quote.symbol : null;
            order.key = controller.pendingSymbol;

            order.filled = controller.settings.isOrderT1;

            // The overlay is shown before submitting and hidden again only if submitOrder reports
            // failure, so on success the controller is left to dismiss it.
            controller.setOverlayShown(true);
            if (!controller.submitOrder(controller.pendingOrder, false, false)) {
                controller.setOverlayShown(false);
            }
        }
    }

    public final void onInstrumentChanged(QuoteField field, Quote instrument) {
        if (field == QuoteField.None || instrument == null) return;

        switch (field.ordinal()) {

        case 189:
            // The flag is set optimistically and cleared below if no usable price is found. For
            // example, a stored unitPrice of 0 or NaN leaves it false and blanks the label.
            hasValidPrice = true;

            String sPrice = "";

            Order order = null;

            if (isMarketMode) {
                // market mode

                if (prefManager.marketPrices.containsKey(instrument.symbol)) {
                    order = (Order) prefManager.marketPrices.get(instrument.symbol);
                }
            } else if (isRefPriceMode) {
                // ref mode

                if (prefManager.refPrices.containsKey(instrument.symbol)) {
                    order = (Order) prefManager.refPrices.get(instrument.symbol);
                }
            }

            if (order == null || Double.isNaN(order.unitPrice) || order.unitPrice <= 0) {
                hasValidPrice = false;
            } else {
                sPrice = DisplayFormats.formatQuoteField(FormatType.TicketPrice, order.unitPrice,
                        Integer.MIN_VALUE);
            }

            // When the price is invalid, sPrice is still "", so the old value is wiped instead of
            // left stale.
            setText2(views.multiplierValue, sPrice);

            Runnable nominalButtonUpdater = new ButtonStateUpdater(this, true, this, 4);
            MarketHelper.runOnUi(nominalButtonUpdater);

            break;

        case 228:
            // This re-enters the position handler with the stored position rather than an
            // argument, so it does nothing while position is null.
            onPositionChanged(QuoteField.UnrealizedPL, this.position);
            break;
        default:
            break;

        }
    }

    public final void onPositionChanged(QuoteField field, StockHolding position) {
        if (field == QuoteField.None || position == null) return;

        String header;

        switch (field.ordinal()) {

        case 238: {

            String avgPrice = "";

            // If either the quantity sentinel or a NaN average is present, avgPrice stays "" and
            // the label is cleared.
            if (position.netQty == Long.MIN_VALUE || Double.isNaN(position.avgPrice.doubleValue())) {

            } else {

                header = DisplayFormats.formatQuoteField(FormatType.FormatQty, position.netQty,
                        Integer.MIN_VALUE);
                String margin = DisplayFormats.formatQuoteField(FormatType.Nominal,
                        position.avgPrice, Integer.MIN_VALUE);
                avgPrice = String.format(Locale.US, "%s@%s", header, margin);
            }

            MarketHelper.runOnUi(new UpdateTextTask(this, avgPrice, 0x01));

            // Refresh instrument so that the related instrument fields can
            // be updated as well
            onInstrumentChanged(QuoteField.Nominal, instrument);
            break;
        }

        case 542:
            final String val = DisplayFormats.formatQuoteField(FormatType.FormatCashAmount,
                    position.unrealizedPL, Integer.MIN_VALUE);
            MarketHelper.runOnUi(new n_2(this, val, position, 10));
            break;
        case 629:

            // After the button states are refreshed, this re-enters with AvgPrice so the
            // average-price label follows the same change.
            Runnable updater = new ButtonStateUpdater(this, true, this, 4);
            MarketHelper.runOnUi(updater);
            onPositionChanged(QuoteField.AvgPrice, position);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        if (source instanceof Quote) {
            onInstrumentChanged(field, (Quote) source);
        } else if (source instanceof StockHolding) {
            onPositionChanged(field, (StockHolding) source);
        } else if (source instanceof AppSettings) {
            // Only the IsOrderT1 field is handled here; every other AppSettings field is ignored
            // by this view.
            if (field.equals(QuoteField.IsOrderT1)) {
                updateOrderT1Buttons();
            }
        }
    }

    public final void refreshDetails() {
        // A blank StockHolding stands in when there is no position, because onPositionChanged
        // returns at once on null; this way each detail field still gets a pass.
        StockHolding position = this.position != null ? this.position : new StockHolding(null, null);

        synchronized (detailFields) {

            // Iterating while holding the lock keeps initDetailFields from clearing the list in
            // the middle of the loop.
            for (QuoteField field : detailFields) {
                onPositionChanged(field, position);
            }
        }
    }

    public final void updateOrderT1Buttons() {
        int resImgSrc;
        int resImgSrcTouched;

        // The normal and touched icons both follow styleManager.isOrderT1.
        resImgSrc = MarketHelper.getThemeResourceId(styleManager.isOrderT1
                ? ColorRes.IMG_BTN_CLICK_ENABLE_N : ColorRes.IMG_BTN_CLICK_DISABLE_N);
        // The pressed-state image follows the same flag, so the button never shows an enabled
        // normal image with a disabled pressed one.
        resImgSrcTouched = MarketHelper.getThemeResourceId(styleManager.isOrderT1
                ? ColorRes.IMG_BTN_CLICK_ENABLE_H : ColorRes.IMG_BTN_CLICK_DISABLE_H);

        Runnable updater = new UiTask(this, resImgSrc, resImgSrcTouched, 10);
        MarketHelper.runOnUi(updater);
    }
}
