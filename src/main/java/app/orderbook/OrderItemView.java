/*
 * Fills one table row with an order's fields and the matching index quote's fields, and keeps them
 * current by listening to both sources. createView records each cell the base class creates into
 * cells, keyed by the field's ordinal. bindData swaps which Order2 and Quote the row listens to,
 * refresh rewrites every listed field, and onEvent rewrites only the field that changed. A field
 * shows only when the ordinal case in createView and the one in bindOrderField or bindIndexField
 * refer to the same cell.
 */
package app.orderbook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.equity.hk.DetailViews;
import app.lang.Language;
import app.model2.Order2;
import app.model2.Quote;
import app.quote.ui2.StockNameView;
import app.resources.ColorRes;
import app.resources.StringIds;
import app.store.AppSettings;
import app.store.TradeState;
import app.detail.BaseDetailPanel;
import app.table.CellSpec;
import app.ui.ColorBarTask;
import app.types.OrderStatus;
import app.types.QuoteField;
import app.model.Region;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public final class OrderItemView extends BaseDetailPanel implements DataListener {
    /**
     * Fields the row listens to on its Order2 and writes in refresh; the status entry is Status
     * for HK and StatusDetail elsewhere.
     */
    public final ArrayList orderColumns = new ArrayList();
    /**
     * Fields listened to on the index Quote and written through bindIndexField.
     */
    public final ArrayList indexColumns = new ArrayList();
    /**
     * Cell views recorded by createView; an entry stays null when no cell was created for its
     * field.
     */
    public final DetailViews cells = new DetailViews();
    /**
     * The currently bound sources, null when unbound; they are set only through bindData.
     */
    public Order2 orderData = null;
    public Quote indexData = null;

    public OrderItemView(Activity activity, ViewGroup parent) {
        super(activity, parent);
        AppSettings prefs = settings;
        // Device type 3 uses single-line rows with a height of 40.
        if (prefs.deviceType == 3) {
            rowHeight = 40;
            lineCount = 1;
        }
        orderColumns.clear();
        orderColumns.add(QuoteField.SMF);
        orderColumns.add(QuoteField.ORN);
        orderColumns.add(QuoteField.ClientID);
        orderColumns.add(QuoteField.StockCode);
        orderColumns.add(QuoteField.Price);
        orderColumns.add(QuoteField.Qty);
        orderColumns.add(prefs.region == Region.HK ? QuoteField.Status : QuoteField.StatusDetail);
        orderColumns.add(QuoteField.OrderType);
        orderColumns.add(QuoteField.Outstanding);
        orderColumns.add(QuoteField.Validity);
        orderColumns.add(QuoteField.IsAllowAmendOrCancel);
        
        indexColumns.clear();
        indexColumns.add(QuoteField.IndexType);
        indexColumns.add(QuoteField.Exchange);
    }

    @Override
    public final View createView(int index, CellSpec spec) {
        View view = super.createView(index, spec);
        QuoteField col = spec.field;
        DetailViews views = cells;
        // Switches on the raw field ordinal; a field with no case here is left out of cells, and
        // the created view is returned as it is.
        switch (col.ordinal()) {
            case 191:
                views.priceText = (TextView) view;
                break;
            case 375:
                views.indexTypeImage = (ImageView) view;
                break;
            case 490:
                views.orderNoText = (TextView) view;
                break;
            case 493:
                views.clientIdText = (TextView) view;
                break;
            case 495:
            // Both status fields share one text cell; bindOrderField reads statusDetail for
            // StatusDetail and status for the other field.
            case 496:
                views.statusText = (TextView) view;
                break;
            case 499:
                views.qtyText = (TextView) view;
                break;
            case 502:
                views.dateText = (TextView) view;
                break;
            case 503:
                views.buySellText = (TextView) view;
                break;
            case 526:
                // Cell type 8 shows the stock in a dedicated name view
                if (spec.type == 8) {
                    // The base view is replaced: the new StockNameView is both recorded and
                    // returned, and bindOrderField writes the stock code into its name label.
                    view = new StockNameView(activity);
                    views.stockNameView = view;
                    break;
                } else {
                    views.stockCodeText = (TextView) view;
                    break;
                }
            case 533:
                views.outstandingText = (TextView) view;
                break;
        }
        return view;
    }

    @Override
    public final void finalize() throws Throwable {
        // Unbinding at finalization removes this row from both sources' listener lists without a
        // refresh.
        bindData(null, null, false);
        super.finalize();
    }
    
    @Override
    public final void refresh() {
        Order2 orderData2;
        Quote quoteData2;
        Order2 orderData3 = this.orderData;
        // When nothing is bound, an empty Order2(null) and Quote("") are bound in their place, so
        // every listed cell is still written.
        if (orderData3 != null) {
            orderData2 = orderData3;
        } else {
            orderData2 = new Order2(null);
        }
        // refreshEnabled is false while each loop writes its fields and is set back to true after
        // that loop.
        refreshEnabled = false;
        for (QuoteField bindOrderField : (ArrayList<QuoteField>) orderColumns) {
            bindOrderField(bindOrderField, orderData2);
        }
        refreshEnabled = true;
        Quote quoteData3 = this.indexData;
        if (quoteData3 != null) {
            quoteData2 = quoteData3;
        } else {
            quoteData2 = new Quote("");
        }
        refreshEnabled = false;
        for (QuoteField bindIndexField : (ArrayList<QuoteField>) indexColumns) {
            bindIndexField(bindIndexField, quoteData2);
        }
        refreshEnabled = true;
    }

    @Override
    public final void onLanguageChanged(Language language) {
        // Rewrites every cell so that texts such as the market price label and the status messages
        // follow the new language.
        refresh();
    }

    @Override
    public final void applyTheme(Theme style) {
        // After the base theme is applied, the stock name view's category label gets the theme's
        // border drawable, and then every cell is rewritten with the new styles.
        super.applyTheme(style);
        StockNameView nameView = (StockNameView) cells.stockNameView;
        if (nameView != null) {
            nameView.labels.catView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BORDER_VAL));
        }
        refresh();
    }

    @Override
    public final void onEvent(DataSource host, QuoteField qt) {
        // Each event carries the changed field; it goes to the bind method that matches the
        // source's type, and other sources are ignored.
        if (host instanceof Order2) {
            bindOrderField(qt, (Order2) host);
        } else if (host instanceof Quote) {
            bindIndexField(qt, (Quote) host);
        }
    }

    public final void bindData(Order2 order2, Quote quoteData2, boolean rendering) {
        // Always unsubscribes the previous order and quote first, even when the same objects are
        // passed again, then subscribes the new ones to their field lists; a null argument leaves
        // that side unbound. For example, bindData(order, null, true) listens to order only, and
        // refresh then writes the index fields from an empty Quote.
        DataSource dataSource = this.orderData;
        if (dataSource != null) {
            dataSource.removeListener(this);
            this.orderData = null;
        }
        if (order2 != null) {
            this.orderData = order2;
            order2.addListener(this, this.orderColumns);
        }
        DataSource dataSource2 = this.indexData;
        if (dataSource2 != null) {
            dataSource2.removeListener(this);
            this.indexData = null;
        }
        if (quoteData2 != null) {
            this.indexData = quoteData2;
            quoteData2.addListener(this, this.indexColumns);
        }
        if (rendering) {
            refresh();
        }
    }

    public final void bindOrderField(QuoteField qt, Order2 order2) {
        String formatQuoteField;
        // Null orders and None fields are ignored. A modified order draws its cells with StyleVal,
        // otherwise with StyleDefCap.
        if (order2 != null && qt != QuoteField.None) {
            boolean isVN2 = this.settings.region == Region.VN;
            boolean isHK2 = this.settings.region == Region.HK;
            boolean isOrderModStatus = order2.modified;
            StyleType defaultStyle = StyleType.StyleDefCap;
            StyleType styleType2 = isOrderModStatus ? StyleType.StyleVal : defaultStyle;
            switch (qt.ordinal()) {
                case 191:
                case 527:
                    // The text starts blank, so an HK order with a NaN price, or a non-HK order
                    // type with no index quote bound, leaves the price cell empty.
                    formatQuoteField = "";
                    if (isHK2) {
                        // HK shows the market price label for a zero price
                        if (!Double.isNaN(order2.price)) {
                            double dRefPrice = order2.price;
                            if (dRefPrice == 0.0d) {
                                formatQuoteField = MarketHelper.getString2(StringIds.LBL_MARKET_PRICE);
                            } else {
                                formatQuoteField = DisplayFormats.formatQuoteField(FormatType.TablePrice, Double.valueOf(dRefPrice), Integer.MIN_VALUE);
                            }
                        }
                    } else if (!StringUtils.isEmpty(order2.orderType)) {
                        // Other markets show the order type code in place of the price
                        if (this.indexData != null) {
                            formatQuoteField = DisplayFormats.orderTypeAbbreviation(order2.orderType, this.indexData.exchange);
                        }
                    } else {
                        formatQuoteField = DisplayFormats.formatQuoteField(FormatType.TablePrice, Double.valueOf(order2.price), Integer.MIN_VALUE);
                    }
                    setStyledText((TextView) this.cells.priceText, formatQuoteField, styleType2);
                    break;
                case 490:
                    setStyledText((TextView) this.cells.orderNoText, order2.orderRefNo, styleType2);
                    break;
                case 493:
                    setStyledText((TextView) this.cells.clientIdText, order2.clientId, styleType2);
                    break;
                case 495:
                case 496:
                    Date orderDate = order2.validity;
                    orderDate.compareTo(TradeState.getInstance().getTradeDate((short) 1));
                    OrderStatus lastStatus;
                    // The StatusDetail field shows statusDetail and the other status field shows
                    // status, matching the region choice made in the constructor.
                    if (qt == QuoteField.StatusDetail) {
                        lastStatus = order2.statusDetail;
                    } else {
                        lastStatus = order2.status;
                    }
                    setText((TextView) this.cells.statusText, DisplayFormats.orderStatusMessage(lastStatus));
                    // The status text is set right away. Further status handling is posted to the
                    // UI thread through ColorBarTask.
                    MarketHelper.runOnUi(new ColorBarTask(this, lastStatus, order2, 21), activity);
                    break;
                case 499:
                    setStyledText((TextView) this.cells.qtyText, DisplayFormats.formatQuoteField(FormatType.FormatQty, order2.outstandingQty, Integer.MIN_VALUE), styleType2);
                    break;
                case 502:
                    setStyledText((TextView) this.cells.dateText, DisplayFormats.formatDateField(FormatType.Date, order2.validity), styleType2);
                    break;
                case 503:
                    StyleType styleType3 = StyleType.BuySell;
                    // With showSideText set, the side label is written as styled text; otherwise
                    // only the row background is styled by side.
                    if (showSideText) {
                        setStyledValue(this.cells.buySellText, DisplayFormats.orderSideLabel(order2.side, true), styleType3, order2.side, false);
                    } else {
                        applyStyle(holder.background, styleType3, order2.side);
                    }
                    // Binding the side also re-binds the status column. HK uses Status and
                    // every other region uses StatusDetail.
                    bindOrderField(isHK2 ? QuoteField.Status : QuoteField.StatusDetail, order2);
                    break;
                case 509:
                    // Ordinal 509 rewrites a fixed group of order fields in one pass.
                    bindOrderField(QuoteField.ORN, order2);
                    bindOrderField(QuoteField.ClientID, order2);
                    bindOrderField(QuoteField.StockCode, order2);
                    bindOrderField(QuoteField.Price, order2);
                    bindOrderField(QuoteField.Qty, order2);
                    bindOrderField(QuoteField.Outstanding, order2);
                    bindOrderField(QuoteField.Validity, order2);
                    break;
                case 526:
                    StockNameView nameView = (StockNameView) this.cells.stockNameView;
                    // The code goes into the StockNameView's name label when one was created, and
                    // into the plain text cell otherwise; only VN uses the modified-order style
                    // here.
                    setStyledText((TextView) (nameView != null ? nameView.labels.nameView : this.cells.stockCodeText), order2.stockCode, isVN2 ? styleType2 : defaultStyle);
                    break;
                case 533:
                    setStyledText((TextView) this.cells.outstandingText, DisplayFormats.formatQuoteField(FormatType.FormatQty, order2.quantity, Integer.MIN_VALUE), styleType2);
                    break;
                default:
                    break;
            }
        }
    }

    public final void bindIndexField(QuoteField qt, Quote quote) {
        // Ignores a null quote or None. Ordinal 210 rebinds the order's OrderType field from
        // orderData, which does nothing when no order is bound; ordinal 375 styles the index type
        // image from quote.indexType.
        if (quote != null && qt != QuoteField.None) {
            Order2 order = this.orderData;
            boolean isModStatus = order == null ? false : order.modified;
            switch (qt.ordinal()) {
                case 210:
                    bindOrderField(QuoteField.OrderType, this.orderData);
                    return;
                case 375:
                    applyStyle((ImageView) cells.indexTypeImage, StyleType.IndexType, quote.indexType);
                    return;
                default:
                    return;
            }
        }
    }
}
