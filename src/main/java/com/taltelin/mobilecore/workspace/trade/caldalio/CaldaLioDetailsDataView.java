/*
 * Shows one CaldaLio holding as a five-column grid of labelled numeric cells and keeps those cells
 * current while the holding changes. setDataContext is the entry point: it detaches any earlier
 * holding, loads the fixed field layout from getPairs into the base class, derives visibleFields
 * from that layout and registers for changes on the new holding. refreshRows then fills every
 * visible cell in one pass without animation. Each later change arrives through onEvent and is
 * rendered by updateCell, which picks a format and style per field and hands the result to the
 * base class's setCellValue.
 */
package com.taltelin.mobilecore.workspace.trade.caldalio;

import android.content.Context;
import android.util.AttributeSet;

import app.model2.CaldaLio;
import app.resources.StringIds;

import app.base.DataSource;

import java.util.ArrayList;

import app.types.QuoteField;

import app.stockview.BaseStockView;
import views.FieldEntry;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.StyleType;

/**
 * Five-column grid of one auto-portfolio holding's quantities, prices, P/L and fees. Cells are
 * filled from the bound CaldaLio and then kept current by its change notifications.
 */
public class CaldaLioDetailsDataView extends BaseStockView {
    /**
     * Distinct non-None fields of fieldPairs, in layout order. This same list instance is handed
     * to addListener, and rebuildVisibleFields clears and refills it in place rather than
     * replacing it.
     */
    public final ArrayList<QuoteField> visibleFields = new ArrayList<>();
    /**
     * Holding currently bound, or null when none is bound; only setDataContext assigns it.
     */
    public CaldaLio dataContext = null;
    /**
     * False while refreshRows is filling all cells, true afterwards, so only updates arriving
     * outside a full refresh can animate.
     */
    public boolean initialized = false;

    public CaldaLioDetailsDataView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        columnCount = 5;
    }

    /**
     * Builds a new layout list on each call, holding 18 entries with indexes 0 to 17. PriceChgFlag
     * has no caption and shares index 3 with MarketPrice; updateCell renders both fields with the
     * same text and style.
     */
    private ArrayList<FieldEntry> getPairs() {
        final ArrayList<FieldEntry> fieldCaptionPairs = new ArrayList<>();
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_SELLABLE_QTY, QuoteField.AvailQty, 0, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_RECEIVING_QTY, QuoteField.ReceivingQty, 1, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_ONHOLD_QTY, QuoteField.OnHoldQty, 2, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_MARKET_PRICE, QuoteField.MarketPrice, 3, false));
        fieldCaptionPairs.add(new FieldEntry(QuoteField.PriceChgFlag, 3, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_MARKET_VALUE, QuoteField.MarketValue, 4, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_UNREALIZED_PL, QuoteField.UnrealizedPL, 5, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_UNREALIZED_PL_PCT, QuoteField.UnrealizedPLPct, 6, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_WEIGHT, QuoteField.Weight, 7, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_AVG_BOUGHT_PRICE, QuoteField.AvgBoughtPrice, 8, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_TOTAL_BOUGHT_QTY, QuoteField.TotalBoughtQty, 9, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_TOTAL_BOUGHT_CONSIDERATION, QuoteField.TotalBoughtConsideration, 10, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_BOUGHT_FEE, QuoteField.BoughtFee, 11, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_TOTAL_SOLD_QTY, QuoteField.TotalSoldQty, 12, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_TOTAL_SOLD_CONSIDERATION, QuoteField.TotalSoldConsideration, 13, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_AVG_SOLD_PRICE, QuoteField.AvgSoldPrice, 14, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_SOLD_FEE, QuoteField.SoldFee, 15, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_CASH_DIVIDEND, QuoteField.CashDividend, 16, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_REALIZED_PL, QuoteField.RealizedPL, 17, false));
        return fieldCaptionPairs;
    }

    /**
     * Skips QuoteField.None and repeated fields, so a field that appears twice in the layout is
     * refreshed once per pass. It holds the lock on visibleFields while it clears and refills the
     * list.
     */
    public final void rebuildVisibleFields() {
        synchronized(visibleFields) {
            visibleFields.clear();
            if (fieldPairs.size() > 0) {
                for (final FieldEntry keyPair : fieldPairs) {
                    if (keyPair.field != QuoteField.None && !visibleFields.contains(keyPair.field)) {
                        visibleFields.add(keyPair.field);
                    }
                }
            }
        }
    }

    @Override
    public final void refreshRows() {
        // With no holding bound, an empty CaldaLio built from two nulls is rendered, so the cells
        // still receive formatted text instead of keeping stale values.
        final CaldaLio allData = dataContext != null ? dataContext : new CaldaLio(null, null);

        // Clearing the flag first makes withAnimation false in updateCell for every cell of this
        // pass.
        initialized = false;
        for (final QuoteField field : visibleFields) {
            updateCell(field, allData);
        }
        initialized = true;
    }

    /**
     * The holding passed in, not the field dataContext, supplies the values, so onEvent can render
     * the object that raised the event. A null holding or QuoteField.None leaves the cell
     * unchanged. A field that the switch does not handle is written as empty text with StyleDef
     * and no number.
     */
    public final void updateCell(final QuoteField field, final CaldaLio dataContext) {
        if (dataContext != null && field != QuoteField.None) {
            final StringBuilder text = new StringBuilder("");
            // Passed to setCellValue with the style; it stays null for every StyleVal field and
            // for StyleDef.
            Number numValue = null;
            StyleType style = StyleType.StyleDef;

            switch (field) {
                // Turnover
                case Turnover: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.Turnover, dataContext.turnover, Integer.MIN_VALUE));
                    style = StyleType.StyleDownOnly;
                    numValue = dataContext.turnover;
                    break;
                }

                // Both fields show the market price as text, but the number passed along is
                // priceChangeFlag, paired with StyleUpDown.
                case PriceChgFlag:
                case MarketPrice: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.MarketPrice, dataContext.marketPrice, Integer.MIN_VALUE));
                    style = StyleType.StyleUpDown;
                    numValue = dataContext.priceChangeFlag;
                    break;
                }

                // Market Value
                case MarketValue: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.TotalMarketValue, dataContext.marketValue, Integer.MIN_VALUE));
                    style = StyleType.StyleVal;
                    break;
                }

                // Unrealized PL %
                case UnrealizedPLPct: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.UnrealizedPLPct, dataContext.unrealizedPLPct, Integer.MIN_VALUE));
                    style = StyleType.StyleVal;
                    break;
                }

                // Unrealized PL
                case UnrealizedPL: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.UnrealizedPL, dataContext.unrealizedPL, Integer.MIN_VALUE));
                    style = StyleType.StyleDownOnly;
                    numValue = dataContext.unrealizedPL;
                    break;
                }

                // Weight
                case Weight: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.Weight, dataContext.weight, Integer.MIN_VALUE));
                    style = StyleType.StyleVal;
                    break;
                }

                // Total Bought Qty
                case TotalBoughtQty: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.TotalBoughtQty , dataContext.totalBoughtQty, Integer.MIN_VALUE));
                    style = StyleType.StyleVal;
                    break;
                }

                // Total Bought Consideration
                case TotalBoughtConsideration: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.TotalBoughtConsideration, dataContext.totalBoughtConsideration, Integer.MIN_VALUE));
                    style = StyleType.StyleDownOnly;
                    numValue = dataContext.totalBoughtConsideration;
                    break;
                }

                // Avg Bought Price
                case AvgBoughtPrice: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.AvgBoughtPrice, dataContext.avgCost, Integer.MIN_VALUE));
                    style = StyleType.StyleVal;
                    break;
                }

                // Bought fee
                case BoughtFee: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.BoughtFee, dataContext.boughtFee, Integer.MIN_VALUE));
                    style = StyleType.StyleDownOnly;
                    numValue = dataContext.boughtFee;
                    break;
                }

                // Avail Qty
                case AvailQty: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.FormatSellableQty, dataContext.availQty, Integer.MIN_VALUE));
                    style = StyleType.StyleVal;
                    break;
                }

                // Receiving Qty
                case ReceivingQty: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.ReceivingQty, dataContext.receivingQty, Integer.MIN_VALUE));
                    style = StyleType.StyleVal;
                    break;
                }

                // On Hold Qty
                case OnHoldQty: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.OnHoldQty, dataContext.onHoldQty, Integer.MIN_VALUE));
                    style = StyleType.StyleVal;
                    break;
                }

                // Total Sold Qty
                case TotalSoldQty: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.TotalSoldQty , dataContext.totalSoldQty, Integer.MIN_VALUE));
                    style = StyleType.StyleVal;
                    break;
                }

                // Total Sold Consideration
                case TotalSoldConsideration: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.TotalSoldConsideration, dataContext.totalSoldConsideration, Integer.MIN_VALUE));
                    style = StyleType.StyleDownOnly;
                    numValue = dataContext.totalSoldConsideration;
                    break;
                }

                // Avg Sold Price
                case AvgSoldPrice: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.AvgSoldPrice, dataContext.avgSoldPrice, Integer.MIN_VALUE));
                    style = StyleType.StyleVal;
                    break;
                }

                // Sold fee
                case SoldFee: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.SoldFee, dataContext.soldFee, Integer.MIN_VALUE));
                    style = StyleType.StyleDownOnly;
                    numValue = dataContext.soldFee;
                    break;
                }

                // Cash Dividend
                case CashDividend: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.CashDividend, dataContext.cashDividend, Integer.MIN_VALUE));
                    style = StyleType.StyleDownOnly;
                    numValue = dataContext.cashDividend;
                    break;
                }

                // Realized PL
                case RealizedPL: {
                    text.append(DisplayFormats.formatQuoteField(FormatType.RealizedPL, dataContext.realizedPL, Integer.MIN_VALUE));
                    style = StyleType.StyleDownOnly;
                    numValue = dataContext.realizedPL;
                    break;
                }
            }

            // Fields with no layout entry are formatted but never written.
            final FieldEntry keyPair = findEntry(field);
            if (keyPair != null) {
                // Animation also needs the entry's animated flag, and every entry built in
                // getPairs passes false as its last argument.
                final boolean withAnimation = keyPair.animated && initialized;
                if (keyPair.emphasized) {
                    setCellValue(field, true, text.toString(), style, numValue, withAnimation);
                } else {
                    setCellValue(field, false, text.toString(), style, numValue, withAnimation);
                }
            }
        }
    }

    /**
     * Steps run in dependency order: the old holding is detached, the layout is loaded, the base
     * lists are set up, visibleFields is rebuilt, and the rows are created. Only then is the new
     * holding attached and the rows refreshed. Passing null leaves the view unbound and shows the
     * empty placeholder values.
     */
    public void setDataContext(final CaldaLio dataContext) {
        if (this.dataContext != null) {
            // Removing the listener first stops the previous holding from calling onEvent for this
            // view once it is replaced.
            this.dataContext.removeListener(this);
            this.dataContext = null;
        }

        // add pairs to base class
        final ArrayList<FieldEntry> pairs = getPairs();
        // Holds the lock on fieldPairs while the layout is swapped.
        synchronized (fieldPairs) {
            fieldPairs.clear();
            if (pairs != null && pairs.size() > 0) {
                fieldPairs.addAll(pairs);
            }
        }

        // initialise lists in base class
        super.initLists();

        // build key list
        rebuildVisibleFields();

        // initialize rows
        initRows();

        if (dataContext != null) {
            this.dataContext = dataContext;
            // Registers with the freshly rebuilt visibleFields list as the set of fields to
            // report.
            this.dataContext.addListener(this, visibleFields);
        }

        // refresh rows
        refreshRows();
    }

    /**
     * Events from any source that is not a CaldaLio are ignored. A CaldaLio event redraws only the
     * one field named in it.
     */
    @Override
    public final void onEvent(final DataSource dataSource, final QuoteField field) {
        if (dataSource instanceof CaldaLio) {
            updateCell(field, (CaldaLio)dataSource);
        }
    }
}
