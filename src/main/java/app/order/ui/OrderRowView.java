/*
 * Renders one row of the order book from two data sources: an Order2 supplying the detail columns
 * and a Quote supplying the index columns. setDataSources swaps both subscriptions and can redraw,
 * onEvent routes each changed field to renderOrderField or renderQuoteField, and refresh renders
 * every subscribed column at once. createView stores each typed cell view into the BuySellHolder
 * that the render methods later write into, and wires the detail and retype buttons to
 * ActionClickListener. Status rendering and one quote field are posted to the UI thread rather
 * than drawn inline.
 */
package app.order.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji2.text.n_2;

import app.base.DataListener;
import app.base.DataSource;

import com.taltelin.mobilecore.customctrl.CustTextView;

import holder.BuySellHolder;

import app.index.UiUpdateRunnable;

import app.lang.Language;

import app.model2.Order2;

import app.detail.BaseDetailPanel;
import app.table.CellSpec;

import app.model2.Quote;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringIds;

import app.types.QuoteField;
import app.types.OrderStatus;
import app.model.Region;
import app.types.Theme;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import java.util.ArrayList;

public final class OrderRowView extends BaseDetailPanel implements DataListener {
    /**
     * Fields this row subscribes to on the order; the same list drives refresh, so a field added
     * here is both listened to and rendered.
     */
    public final ArrayList detailColumns;
    /**
     * Fields subscribed on the quote and rendered by refresh through renderQuoteField.
     */
    public final ArrayList indexColumns;
    public Order2 orderData;
    public Quote quoteData;
    public final BuySellHolder views;

    public OrderRowView(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        this.views = new BuySellHolder();
        this.detailColumns = new ArrayList();
        this.indexColumns = new ArrayList();
        this.orderData = null;
        this.quoteData = null;
        int i = this.settings.layoutMode;
        // Layout mode 3 shrinks the row to a single line with a height of 40.
        if (i == 3) {
            this.rowHeight = 40;
            this.lineCount = 1;
        }
        this.detailColumns.clear();
        this.detailColumns.add(QuoteField.BSType);
        this.detailColumns.add(QuoteField.SMF);
        this.detailColumns.add(QuoteField.StockCode);
        this.detailColumns.add(QuoteField.Price);
        this.detailColumns.add(QuoteField.Qty);
        this.detailColumns.add(QuoteField.FlagAvgPrice);
        this.detailColumns.add(QuoteField.AvgPrice);
        this.detailColumns.add(QuoteField.ExecQty);
        this.detailColumns.add(QuoteField.StatusDetail);
        this.detailColumns.add(QuoteField.OrderType);
        this.detailColumns.add(QuoteField.LastInstrTime);
        this.detailColumns.add(QuoteField.Origin);
        // Outside the VN region the plain Status field is also subscribed; VN rows rely on
        // StatusDetail, matching the choice made after a side update in renderOrderField.
        if (this.settings.region != Region.VN) this.detailColumns.add(QuoteField.Status);
        this.indexColumns.clear();
        this.indexColumns.add(QuoteField.IndexType);
        this.indexColumns.add(QuoteField.Exchange);
    }

    @Override
    public final View createView(int i, CellSpec cellSpec) {
        // Lets the base class build the cell, then keeps a typed reference by field ordinal so
        // later renders can write into it; each cast assumes the cell for that ordinal is of the
        // expected widget type.
        View b = super.createView(i, cellSpec);
        // cases are QuoteField ordinals
        switch (cellSpec.field.ordinal()) {
            case 191:
                BuySellHolder buySellHolder = this.views;
                buySellHolder.priceText = (TextView) b;
                return b;
            case 238:
                this.views.avgPriceText = (TextView) b;
                return b;
            case 375:
                this.views.flagImage = (ImageView) b;
                return b;
            case 496:
                this.views.statusText = (CustTextView) b;
                return b;
            case 501:
                this.views.timeText = (TextView) b;
                return b;
            case 503:
                this.views.sideText = (TextView) b;
                return b;
            case 516:
                this.views.execQtyText = (TextView) b;
                return b;
            case 526:
                this.views.symbolText = (TextView) b;
                return b;
            case 529:
                this.views.originText = (TextView) b;
                return b;
            case 533:
                this.views.qtyText = (TextView) b;
                return b;
            case 572:
                // The detail button gets its icon, a description and a listener that reports
                // BtnDetail through action 0.
                this.views.detailButton = (ImageButton) b;
                ImageButton imageButton = this.views.detailButton;
                if (imageButton != null) {
                    imageButton.setImageResource(DrawableIds.btn_ob_detail);
                    imageButton.setContentDescription("Detail");
                    this.views.detailButton.setOnClickListener(new ActionClickListener(this, 0));
                    return b;
                }
                return b;
            case 575:
                // The retype icon is resolved from the current theme, which is why applyTheme
                // reloads it; action 1 makes the listener report BtnRetype.
                ImageButton imageButton2 = (ImageButton) b;
                this.views.retypeButton = imageButton2;
                if (imageButton2 != null) {
                    imageButton2.setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_OB_RETYPE));
                    imageButton2.setContentDescription("Retype");
                    ((ImageButton) this.views.retypeButton).setOnClickListener(new ActionClickListener(this, 1));
                    return b;
                }
                return b;
            default:
                return b;
        }
    }

    @Override
    public final void finalize() throws Throwable {
        // Detaches from both data sources without redrawing when the row is collected.
        setDataSources(null, null, false);
        super.finalize();
    }

    @Override
    public final void onEvent(DataSource dataSource, QuoteField columnId) {
        // Any other DataSource type is ignored.
        if (dataSource instanceof Order2) {
            renderOrderField(columnId, (Order2) dataSource);
        } else if (dataSource instanceof Quote) {
            renderQuoteField(columnId, (Quote) dataSource);
        }
    }

    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        // Re-resolves the retype icon because its resource id depends on the theme.
        ImageView imageButton = this.views.retypeButton;
        if (imageButton != null) {
            ((ImageButton) imageButton).setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_OB_RETYPE));
        }
    }

    @Override
    public final void onLanguageChanged(Language language) {
        // Only SMF and StatusDetail are re-rendered after a language change; other cells keep
        // their text until their next update or refresh.
        renderOrderField(QuoteField.SMF, this.orderData);
        renderOrderField(QuoteField.StatusDetail, this.orderData);
    }

    public final void setDataSources(Order2 order2, Quote quote, boolean z) {
        // Each old source is unsubscribed before the new one is registered, so a reused row stops
        // listening to its previous order and quote; passing nulls only detaches. The flag z
        // decides whether to redraw at once.
        DataSource order22 = this.orderData;
        if (order22 != null) {
            order22.removeListener(this);
            this.orderData = null;
        }
        if (order2 != null) {
            this.orderData = order2;
            order2.addListener(this, this.detailColumns);
        }
        DataSource quote2 = this.quoteData;
        if (quote2 != null) {
            quote2.removeListener(this);
            this.quoteData = null;
        }
        if (quote != null) {
            this.quoteData = quote;
            quote.addListener(this, this.indexColumns);
        }
        if (z) {
            redraw();
        }
    }

    @Override
    public final void refresh() {
        Order2 order2 = this.orderData;
        // An unbound order or quote is replaced by a freshly built placeholder so every column is
        // still rendered; the placeholders are neither stored nor subscribed.
        if (order2 == null) {
            order2 = new Order2(null);
        }
        for (QuoteField columnId : (ArrayList<QuoteField>) this.detailColumns) {
            renderOrderField(columnId, order2);
        }
        Quote quote = this.quoteData;
        if (quote == null) {
            quote = new Quote("");
        }
        for (QuoteField columnId : (ArrayList<QuoteField>) this.indexColumns) {
            renderQuoteField(columnId, quote);
        }
    }

    public final void renderOrderField(QuoteField columnId, Order2 order2) {
        // Returns at once for a null order or QuoteField.None, which lets callers pass
        // this.orderData unchecked.
        if (order2 == null || columnId == QuoteField.None) {
            return;
        }
        Region region = this.settings.region;
        Region region2 = Region.VN;
        boolean z = region == region2;
        boolean z2 = region == Region.HK;
        // cases are QuoteField ordinals
        switch (columnId.ordinal()) {
            case 191:
            case 527:
                String str = "";
                // In HK a NaN price leaves the cell empty, 0 shows the market-price label, and any
                // other value, say 12.5, is formatted through formatQuoteField as a TablePrice.
                if (z2) {
                    if (!Double.isNaN(order2.price)) {
                        double d = order2.price;
                        if (d == 0.0d) {
                            str = MarketHelper.getString2(StringIds.LBL_MARKET_PRICE);
                        } else {
                            FormatType formatType = FormatType.TablePrice;
                            str = DisplayFormats.formatQuoteField(formatType, Double.valueOf(d), Integer.MIN_VALUE);
                        }
                    }
                } else if (!MarketHelper.isNotCommodity(order2.orderType)) {
                    // Elsewhere, when isNotCommodity is false for the order type, the cell shows
                    // an order-type abbreviation built with the quote's price decimals and stays
                    // empty while no quote is bound; otherwise the order price is formatted as a
                    // TablePrice.
                    Quote quote = this.quoteData;
                    if (quote != null) {
                        str = DisplayFormats.orderTypeAbbreviation(order2.orderType, (short) quote.priceDecimals);
                    }
                } else {
                    FormatType formatType2 = FormatType.TablePrice;
                    str = DisplayFormats.formatQuoteField(formatType2, order2.price, Integer.MIN_VALUE);
                }
                setCellText(this.views.priceText, str);
                return;
            case 503:
                // With showSideText the side label is written as styled text; otherwise only the
                // BuySell style is applied to the flag view.
                if (this.showSideText) {
                    setStyledValue(this.views.sideText, DisplayFormats.orderSideLabel(order2.smf, true), StyleType.BuySell, order2.smf, false);
                } else {
                    applyStyle(this.holder.flagView, StyleType.BuySell, order2.smf);
                }
                // The status cell is re-rendered after a side change, using StatusDetail in VN and
                // Status elsewhere.
                renderOrderField(z ? QuoteField.StatusDetail : QuoteField.Status, order2);
                return;
            case 501:
                FormatType formatType3 = FormatType.Date;
                setStyledText(this.views.timeText, DisplayFormats.formatDateField(formatType3, order2.lastInstrTime), StyleType.StyleVal);
                return;
            case 533:
                FormatType formatType4 = FormatType.FormatQty;
                setStyledText(this.views.qtyText, DisplayFormats.formatQuoteField(formatType4, order2.quantity, Integer.MIN_VALUE), StyleType.StyleVal);
                return;
            case 516:
                FormatType formatType5 = FormatType.ExecQty;
                setStyledValue(this.views.execQtyText, DisplayFormats.formatQuoteField(formatType5, order2.execQty, Integer.MIN_VALUE), StyleType.StyleVal, null, true);
                return;
            case 495:
            case 496:
                // The StatusDetail column reads the detailed status and the other status column
                // the plain one; drawing is posted through runOnUi on the row's activity, so it
                // may happen after this method returns.
                OrderStatus orderStatus = columnId == QuoteField.StatusDetail ? order2.statusDetail : order2.status;
                MarketHelper.runOnUi(new n_2(this, orderStatus, order2, 19), this.activity);
                return;
            case 526:
                setCellText(this.views.symbolText, order2.stockCode);
                return;
            case 529:
                FormatType formatType6 = FormatType.Origin;
                setCellText(this.views.originText, DisplayFormats.formatFieldValue(formatType6, order2.origin));
                return;
            case 238:
            case 425:
                String formatQuoteField = DisplayFormats.formatQuoteField(FormatType.TablePrice, order2.avgPrice, Integer.MIN_VALUE);
                // The average-price flag style is used only when isNotCommodity is true; otherwise
                // flag 0 is passed.
                short flag = MarketHelper.isNotCommodity(order2.orderType) ? order2.flagAvgPrice : 0;
                setStyledValue(this.views.avgPriceText, formatQuoteField, StyleType.FlagAvgPrice, flag, false);
                return;
            default:
                return;
        }
    }

    public final void renderQuoteField(QuoteField columnId, Quote quote) {
        if (quote == null || columnId == QuoteField.None) {
            return;
        }
        int i = columnId.ordinal();
        // Ordinal 375 is drawn by a runnable posted to the UI thread with the quote; ordinal 210
        // re-renders the order's OrderType field, which does nothing while no order is bound.
        // Other quote fields are ignored.
        if (i == 375) {
            MarketHelper.runOnUi(new UiUpdateRunnable(this, 14, quote), this.activity);
        } else if (i == 210) {
            renderOrderField(QuoteField.OrderType, this.orderData);
        }
    }
}
