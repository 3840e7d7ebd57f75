/*
 * Draws one trade-log row and keeps it in step with a single QuoteData. The constructor fixes six
 * fields as the columns. createView stores the TextView made for certain field ordinals in the
 * cellViews holder, and updateField writes or styles those cells from a QuoteData. bindQuote moves
 * the row's listener registration from the old quote to the new one, after which onEvent updates
 * one field at a time and refresh redraws all columns. Styling depends on mode, with HK and HKOMD
 * handled alike.
 */
package app.quote.ui2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.view.helpers.PromptTask;
import app.model.QuoteData;
import app.resources.LayoutIds;
import app.quote2.SnapViewHolder;
import app.detail.BaseDetailPanel;
import app.table.CellSpec;
import app.types.QuoteField;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import java.util.ArrayList;

public final class TlogTableRow extends BaseDetailPanel implements DataListener {
    /**
     * Static, so shared by every row. While it is false, each HK-mode flag-colour update posts a
     * PromptTask; this class never sets it.
     */
    public static boolean promptShown;
    public final SnapViewHolder cellViews = new SnapViewHolder();
    /**
     * Used both as the order refresh updates cells in and as the field list passed to addListener.
     */
    public final ArrayList<QuoteField> columns;
    public TableMode mode = TableMode.HK;
    /**
     * The quote this row listens to, or null when unbound.
     */
    public QuoteData currentQuote = null;

    public TlogTableRow(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        ArrayList<QuoteField> arrayList = new ArrayList<>();
        this.columns = arrayList;
        this.cellHeight = 25;
        this.lineCount = 1;
        this.selectable = false;
        this.autoRefresh = true;
        arrayList.clear();
        arrayList.add(QuoteField.TradeTime);
        arrayList.add(QuoteField.Volume);
        arrayList.add(QuoteField.Price);
        arrayList.add(QuoteField.Flag);
        arrayList.add(QuoteField.FlagColor);
        arrayList.add(QuoteField.NetChg);
        setupLayout(true);
    }

    /**
     * Keeps the cells for ordinals 185, 191, 201, 231 and 250 in holder slots. Cells for other
     * ordinals are returned but not kept, so updateField cannot reach them. The kept cells must be
     * TextViews for these casts.
     */
    @Override
    public final View createView(int index, CellSpec cellSpec) {
        TextView textView;
        View createView = super.createView(index, cellSpec);
        int ordinal = cellSpec.field.ordinal();
        SnapViewHolder snapViewHolder = this.cellViews;
        if (ordinal != 185) {
            if (ordinal != 191) {
                if (ordinal != 201) {
                    if (ordinal == 231) {
                        textView = (TextView) createView;
                        snapViewHolder.brokerView = textView;
                    } else if (ordinal == 250) {
                        textView = (TextView) createView;
                        snapViewHolder.lastQueryLabel = textView;
                    }
                } else {
                    textView = (TextView) createView;
                    snapViewHolder.viewSnap = textView;
                }
            } else {
                snapViewHolder.brokerTitleLabel = (TextView) createView;
            }
        } else {
            snapViewHolder.pairView = (TextView) createView;
        }
        return createView;
    }

    @Override
    public final int getLayoutId() {
        return LayoutIds.uc_tlog_table_cell;
    }

    /**
     * Unregisters from the bound quote before the panel's own finalisation, without redrawing.
     */
    @Override
    public final void finalize() throws Throwable {
        bindQuote(null, false);
        super.finalize();
    }

    /**
     * With no bound quote, a QuoteData built with Integer.MIN_VALUE is drawn instead, so every
     * column is still redrawn.
     */
    @Override
    public final void refresh() {
        QuoteData quoteData = this.currentQuote;
        if (quoteData == null) {
            quoteData = new QuoteData(Integer.MIN_VALUE);
        }
        for (QuoteField quoteField : this.columns) {
            updateField(quoteField, quoteData);
        }
    }

    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        refreshView();
    }

    @Override // app.base.DataListener
    public final void onEvent(DataSource dataSource, QuoteField quoteField) {
        if (dataSource instanceof QuoteData) {
            QuoteData quoteData = (QuoteData) dataSource;
            // Only the bound quote may change cells; an event from any other QuoteData is ignored.
            if (quoteData.equals(this.currentQuote)) {
                updateField(quoteField, quoteData);
            }
        }
    }

    /**
     * Always unregisters from the old quote first, so passing the same quote again re-registers
     * it, and null simply unbinds. refresh false, as in recycle and finalize, skips the redraw.
     */
    public final void bindQuote(QuoteData quoteData, boolean refresh) {
        QuoteData quoteData2 = this.currentQuote;
        if (quoteData2 != null) {
            quoteData2.removeListener(this);
            this.currentQuote = null;
        }
        if (quoteData != null) {
            this.currentQuote = quoteData;
            quoteData.addListener(this, this.columns);
        }
        if (refresh) {
            refreshView();
        }
    }

    public final void updateField(QuoteField quoteField, QuoteData quoteData) {
        if (quoteData == null) {
            return;
        }
        if (quoteField == QuoteField.None) {
            return;
        }
        // In HK and HKOMD modes, the time is plain text and the time and price cells take the
        // buy/sell colour. In other modes, the time is styled as a value and the price label is
        // coloured by net change.
        TableMode tlogMode = this.mode;
        boolean hkMode = tlogMode == TableMode.HK || tlogMode == TableMode.HKOMD;
        int ordinal = quoteField.ordinal();
        String str = "";
        SnapViewHolder snapViewHolder = this.cellViews;
        // The cell for ordinal 185 shows the flag string, or empty text when it is null.
        if (ordinal == 185) {
            TextView textView = snapViewHolder.pairView;
            String flag = quoteData.flag;
            if (flag != null) {
                str = flag;
            }
            setCellText(textView, str);
            return;
        } else if (ordinal != 186) {
            if (ordinal != 191) {
                if (ordinal == 201) {
                    // A seqNo of MIN_VALUE leaves the time cell empty; otherwise tradeTime is
                    // formatted as hours and minutes.
                    if (quoteData.seqNo != Integer.MIN_VALUE) {
                        str = DisplayFormats.formatDateField(FormatType.HrMin, quoteData.tradeTime);
                    }
                    if (!hkMode) {
                        setStyledText(snapViewHolder.viewSnap, str, StyleType.StyleVal, null, false);
                        return;
                    } else {
                        setCellText(snapViewHolder.viewSnap, str);
                        return;
                    }
                } else if (ordinal == 231) {
                    // Writes net change with up/down colouring; outside HK modes, the price label
                    // takes the same colouring.
                    String formatQuoteField = DisplayFormats.formatQuoteField(FormatType.NetChg, quoteData.netChange, Integer.MIN_VALUE);
                    setStyledText(snapViewHolder.brokerView, formatQuoteField, StyleType.UpDownNoChg, quoteData.netChange, false);
                    if (!hkMode) {
                        applyCellStyle(snapViewHolder.brokerTitleLabel, StyleType.UpDownNoChg, quoteData.netChange);
                        return;
                    }
                    return;
                } else if (ordinal != 250) {
                    // Any other field changes nothing.
                    return;
                } else {
                    setCellText(snapViewHolder.lastQueryLabel, DisplayFormats.formatQuoteField(FormatType.FormatTLVol, quoteData.volume, Integer.MIN_VALUE));
                    return;
                }
            }
            // Reached only for ordinal 191: writes the price in the Nominal format.
            setCellText(snapViewHolder.brokerTitleLabel, DisplayFormats.formatQuoteField(FormatType.Nominal, quoteData.price, Integer.MIN_VALUE));
            return;
        } else {
            applyCellStyle(snapViewHolder.pairView, StyleType.StyleTLogBuySell, quoteData.flagColor);
            applyCellStyle(snapViewHolder.lastQueryLabel, StyleType.StyleTLogBuySell, quoteData.flagColor);
            if (hkMode) {
                applyCellStyle(snapViewHolder.viewSnap, StyleType.StyleTLogBuySell, quoteData.flagColor);
                applyCellStyle(snapViewHolder.brokerTitleLabel, StyleType.StyleTLogBuySell, quoteData.flagColor);
                // Posts a PromptTask with this row, 10 and the quote on every such update for as
                // long as promptShown is false.
                if (!promptShown) {
                    MarketHelper.runOnUi(new PromptTask(this, 10, quoteData), this.activity);
                }
            }
        }
    }
}
