/*
 * Shows the details of one WarrantPosition as a five-column grid of text cells: dates, entitlement
 * code, description, market, stock, subscription ratio, price and quantities. It follows the same
 * flow as the other detail views. setDataContext loads the fixed layout from getPairs, rebuilds
 * visibleFields and registers for changes on the position, then refreshRows renders every cell
 * without animation. onEvent redraws single fields as they change. After each rebind it also posts
 * a UiUpdateTask for the view stored directly after the Description entry.
 */
package com.taltelin.mobilecore.workspace.trade.evnotra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.fund.list.UiUpdateTask;
import app.model2.WarrantPosition;
import app.resources.StringIds;

import app.base.DataSource;

import java.util.ArrayList;
import java.util.Locale;

import app.lang.Language;

import app.types.QuoteField;

import app.stockview.BaseStockView;
import views.FieldEntry;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

public class EvnoTraDetailsDataView extends BaseStockView {
    /**
     * Distinct non-None fields of fieldPairs, in layout order. This same instance is passed to
     * addListener and is only ever refilled in place.
     */
    public final ArrayList<QuoteField> visibleFields = new ArrayList<>();
    public WarrantPosition dataContext = null;
    public boolean initialized = false;

    public EvnoTraDetailsDataView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        columnCount = 5;
    }

    private ArrayList<FieldEntry> getPairs() {
        final ArrayList<FieldEntry> fieldCaptionPairs = new ArrayList<>();
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_FROM, QuoteField.DateFrom, 0, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_TO, QuoteField.DateTo, 1, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_ENTITLEMENT_ID_S, QuoteField.EntID, 2, false));
        // The Description entry uses the constructor with two numeric arguments, and Exchange on
        // the next line also uses index 4.
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_DESCRIPTION, QuoteField.Description, 3, 4, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_MARKET, QuoteField.Exchange, 4, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_STOCK, QuoteField.Symbol, 5, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_SUB_RATE, QuoteField.Rate, 6, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_SUB_PRICE, QuoteField.Price, 7, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_EXERCISABLE_QTY, QuoteField.ExercisableQty, 8, false));
        fieldCaptionPairs.add(new FieldEntry(StringIds.LBL_EXERCISED_QTY, QuoteField.ExercisedQty, 9, false));
        return fieldCaptionPairs;
    }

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
        // An empty WarrantPosition built from two nulls stands in when nothing is bound, so every
        // cell is still rewritten.
        final WarrantPosition allData = dataContext != null ? dataContext : new WarrantPosition(null, null);

        // Keeps animation off for the whole refresh pass; later per-field events can animate.
        initialized = false;
        for (final QuoteField field : visibleFields) {
            updateCell(field, allData);
        }
        initialized = true;
    }

    /**
     * Fields are rendered as plain strings with no numeric value; setCellValue always receives
     * null for the number. A field not handled by the switch is written as an empty string with
     * StyleDef.
     */
    public final void updateCell(final QuoteField field, final WarrantPosition dataContext) {
        if (dataContext != null && field != QuoteField.None) {
            String text = "";
            StyleType style = StyleType.StyleDef;

            switch (field) {
                // Date From
                case DateFrom: {
                    text = DisplayFormats.formatDateField(FormatType.Date, dataContext.dateFrom);
                    style = StyleType.StyleVal;
                    break;
                }

                // Date To
                case DateTo: {
                    text = DisplayFormats.formatDateField(FormatType.Date, dataContext.dateTo);
                    style = StyleType.StyleVal;
                    break;
                }

                // EntID
                case EntID: {
                    // The EntID cell shows the position's marketCode.
                    text = dataContext.marketCode;
                    style = StyleType.StyleVal;
                    break;
                }

                // Exchange
                case Exchange: {
                    text = DisplayFormats.exchangeName(dataContext.exchange);
                    style = StyleType.StyleVal;
                    break;
                }

                // Symbol
                case Symbol: {
                    text = DisplayFormats.formatFieldValue(symbolFormat, dataContext.stockCode);
                    style = StyleType.StyleVal;
                    break;
                }

                // Description
                case Description: {
                    // The text is read from remarks using both the current settings language and
                    // English.
                    text = dataContext.remarks.getText(settings.language, Language.English);
                    style = StyleType.StyleVal;
                    break;
                }

                // Rate
                case Rate: {
                    // Both parts are formatted first, but the text is used only when neither rate
                    // is NaN. For example, rateFrom 1 with rateTo NaN leaves the cell as an empty
                    // string instead of a half-filled ratio.
                    final String ratioFrom = DisplayFormats.formatQuoteField(FormatType.FormatSubRatio, dataContext.rateFrom, Integer.MIN_VALUE);
                    final String ratioTo = DisplayFormats.formatQuoteField(FormatType.FormatSubRatio, dataContext.rateTo, Integer.MIN_VALUE);

                    if (!Double.isNaN(dataContext.rateFrom) && !Double.isNaN(dataContext.rateTo)) {
                        // Locale.US applies only to this joining format; the two parts are already
                        // formatted strings.
                        text = String.format(Locale.US, "%s:%s", ratioFrom, ratioTo);
                    }
                    style = StyleType.StyleVal;
                    break;
                }

                // Price
                case Price: {
                    text = DisplayFormats.formatQuoteField(FormatType.Nominal, dataContext.price, Integer.MIN_VALUE);
                    style = StyleType.StyleVal;
                    break;
                }

                // Exercisable Qty
                case ExercisableQty: {
                    text = DisplayFormats.formatQuoteField(FormatType.FormatQty, dataContext.exercisableQty, Integer.MIN_VALUE);
                    style = StyleType.StyleVal;
                    break;
                }

                // Exercised Qty
                case ExercisedQty: {
                    text = DisplayFormats.formatQuoteField(FormatType.FormatQty, dataContext.exercisedQty, Integer.MIN_VALUE);
                    style = StyleType.StyleVal;
                    break;
                }
            }

            final FieldEntry keyPair = findEntry(field);
            if (keyPair != null) {
                final boolean withAnimation = keyPair.animated && initialized;
                if (keyPair.emphasized) {
                    setCellValue(field, true, text, style, null, withAnimation);
                } else {
                    setCellValue(field, false, text, style, null, withAnimation);
                }
            }
        }
    }

    /**
     * Uses the same order of steps as the other detail views: detach, load the layout, set up the
     * base lists, rebuild visibleFields, create the rows, attach and refresh. It then adds a
     * post-refresh step for the Description view.
     */
    public void setDataContext(final WarrantPosition dataContext) {
        if (this.dataContext != null) {
            // Unregistering first stops the previous position from calling onEvent for this view.
            this.dataContext.removeListener(this);
            this.dataContext = null;
        }

        // add pairs to base class
        final ArrayList<FieldEntry> pairs = getPairs();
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
            this.dataContext.addListener(this, visibleFields);
        }

        // refresh rows
        refreshRows();

        // post a UI update to the view stored after the description entry
        final QuoteField descriptionKey = QuoteField.Description;
        final QuoteField captionKey = QuoteField.None;

        // The view key is the Description entry's index plus one. The entry's index is 3, so
        // viewMap key 4 is read.
        FieldEntry fe = findEntry(descriptionKey);
        if (fe != null) {
            Integer viewKey = fe.index + 1;
            // The lookup is skipped when viewMap has no view at that key.
            TextView textViewCaption = viewMap.containsKey(viewKey) ? (TextView)viewMap.get(viewKey) : null;

            if (textViewCaption != null) {
                // The update is posted through uiHandler rather than run directly.
                uiHandler.post(new UiUpdateTask(22, textViewCaption));
            }
        }
    }

    /**
     * Events from any source that is not a WarrantPosition are ignored. A WarrantPosition event
     * updates only the field named in it.
     */
    @Override
    public final void onEvent(final DataSource dataSource, final QuoteField field) {
        if (dataSource instanceof WarrantPosition) {
            updateCell(field, (WarrantPosition)dataSource);
        }
    }
}
