/*
 * Shows one trade execution as a row of detail cells and keeps those cells current. The
 * constructor fixes the six watched columns, and createView caches each created TextView in
 * cellHolder by the field ordinal of its CellSpec. bindSnapshot chooses which Execution the panel
 * listens to. Both refresh, which rewrites all columns, and onEvent, which handles one changed
 * field, end in updateCell, which formats a value into the cached view. The snapshot field is the
 * state shared by binding, refreshing and the finalizer's unbinding.
 */
package app.order.ui2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.detail.BaseDetailPanel;
import app.table.CellSpec;
import app.lang.Language;
import app.model2.Execution;
import app.ui.orderexec.OrderExecViews;
import app.types.QuoteField;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.StyleType;

import java.util.ArrayList;
import java.util.Iterator;

public final class ExecutionRowPanel
extends BaseDetailPanel
implements DataListener {
    public final OrderExecViews cellHolder = new OrderExecViews();
    public final ArrayList<QuoteField> columns = new ArrayList();
    public Execution snapshot = null;

    public ExecutionRowPanel(Activity activity, ViewGroup container) {
        super(activity, container);
        // Layout mode 3 replaces the base row metrics with a row height of 55 and a single line.
        if (settings.layoutMode == 3) {
            rowHeight = 55;
            lineCount = 1;
        }
        // Clearing first keeps the list to exactly these six fields. The same list is handed to
        // addListener in bindSnapshot and walked by refresh.
        this.columns.clear();
        this.columns.add(QuoteField.Price);
        this.columns.add(QuoteField.ExecQty);
        this.columns.add(QuoteField.ExecAmt);
        this.columns.add(QuoteField.ExecTime);
        this.columns.add(QuoteField.MatchNum);
        this.columns.add(QuoteField.VoidTradeUser);
    }

    @Override
    public final View createView(int n, CellSpec cellSpec) {
        View view = super.createView(n, cellSpec);
        // Cases compare raw QuoteField ordinals, so a cell reaches its cellHolder slot only while
        // those ordinals match. A view of any other field is returned without being cached.
        switch (cellSpec.field.ordinal()) {
            default: {
                break;
            }
            case 859: {
                this.cellHolder.date = (TextView)view;
                break;
            }
            case 519: {
                this.cellHolder.time = (TextView)view;
                break;
            }
            case 518: {
                this.cellHolder.price = (TextView)view;
                break;
            }
            case 517: {
                this.cellHolder.brokerId = (TextView)view;
                // The broker cell may wrap onto a second line, and text beyond that is cut at the
                // end with an ellipsis.
                this.cellHolder.brokerId.setMaxLines(2);
                this.cellHolder.brokerId.setSingleLine(false);
                this.cellHolder.brokerId.setEllipsize(TextUtils.TruncateAt.END);
                break;
            }
            case 516: {
                this.cellHolder.qty = (TextView)view;
                break;
            }
            case 191: {
                this.cellHolder.matchId = (TextView)view;
            }
        }
        return view;
    }

    @Override
    public final void finalize() throws Throwable {
        // Unbinding here takes the panel off the execution's listener list. false skips the
        // refresh, which would rewrite cells during teardown.
        this.bindSnapshot(null, false);
        super.finalize();
    }

    @Override
    public final void refresh() {
        Execution execution;
        // With nothing bound, a fresh Execution(null, null) stands in, so every column still
        // passes through updateCell.
        Execution execution2 = execution = this.snapshot;
        if (execution == null) {
            execution2 = new Execution(null, null);
        }
        // Suspend automatic refresh while every column is rewritten
        this.autoRefresh = false;
        Iterator<QuoteField> iterator = this.columns.iterator();
        while (iterator.hasNext()) {
            this.updateCell(iterator.next(), (Execution)execution2);
        }
        this.autoRefresh = true;
    }

    @Override
    public final void onLanguageChanged(Language language) {
    }

    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
    }

    @Override
    public final void onEvent(DataSource dataSource, QuoteField quoteField) {
        if (dataSource instanceof Execution) {
            this.updateCell(quoteField, (Execution)dataSource);
        }
    }

    /**
     * Removes this panel as a listener from the previous execution before registering with the new
     * one, so it never listens to two at once. Passing null only unbinds. bl asks for an immediate
     * full refresh, and with null that refresh runs on the empty Execution.
     */
    public final void bindSnapshot(Execution execution, boolean bl) {
        Execution execution2 = this.snapshot;
        if (execution2 != null) {
            execution2.removeListener(this);
            this.snapshot = null;
        }
        if (execution != null) {
            this.snapshot = execution;
            execution.addListener(this, this.columns);
        }
        if (bl) {
            this.refresh();
        }
    }

    /**
     * A null execution or QuoteField.None leaves every cell unchanged. Any ordinal not listed also
     * writes nothing.
     */
    public final void updateCell(QuoteField quoteField, Execution execution) {
        if (execution == null) {
            return;
        }
        if (quoteField == QuoteField.None) {
            return;
        }
        switch (quoteField.ordinal()) {
            default: {
                break;
            }
            // Besides the date cell, this case also rewrites the time cell with the same
            // voidTradeUser value that ordinal 519 writes on its own.
            case 859: {
                this.setStyledText(this.cellHolder.date, execution.execId, StyleType.StyleVal);
                this.setStyledText(this.cellHolder.time, execution.voidTradeUser, StyleType.StyleVal);
                break;
            }
            case 516: {
                // Each numeric cell passes Integer.MIN_VALUE as the third argument to
                // formatQuoteField.
                this.setCellText(this.cellHolder.qty, DisplayFormats.formatQuoteField(FormatType.ExecQty, execution.execQty, Integer.MIN_VALUE));
                break;
            }
            case 519: {
                this.setStyledText(this.cellHolder.time, execution.voidTradeUser, StyleType.StyleVal);
                break;
            }
            case 518: {
                this.setCellText(this.cellHolder.price, DisplayFormats.formatQuoteField(FormatType.FormatExecAmount, execution.execAmt, Integer.MIN_VALUE));
                break;
            }
            case 517: {
                this.setCellText(this.cellHolder.brokerId, DisplayFormats.formatDateField(FormatType.FormatExecTime, execution.execTime));
                break;
            }
            case 191: {
                this.setCellText(this.cellHolder.matchId, DisplayFormats.formatQuoteField(FormatType.FormatExecPrice, execution.price, Integer.MIN_VALUE));
            }
        }
    }
}
