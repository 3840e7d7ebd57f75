package app.table;

import java.util.ArrayList;

import app.types.QuoteField;
import app.util.MarketHelper;

/**
 * Column layout of a table: how many columns it has, how many of them stay fixed at the left
 * and how many are shown, and one CellSpec per column. Each per-column setter takes one value
 * per column, in column order; headers are texts or string ids.
 */
public class ChartStatics {
    public int columnCount;
    public int fixedCount;
    public int visibleCount;
    public final ArrayList<CellSpec> cells = new ArrayList<>();

    public final void reset() {
        this.columnCount = 0;
        this.fixedCount = 0;
        this.visibleCount = 0;
        this.cells.clear();
    }

    /** The spec of column index, added with the columns before it when missing. */
    private CellSpec cell(int index) {
        while (this.cells.size() <= index) {
            this.cells.add(new CellSpec());
        }
        return this.cells.get(index);
    }

    public final void setWidths(int... widths) {
        for (int i = 0; i < widths.length; i++) cell(i).width = widths[i];
    }

    public final void setFlags(boolean... flags) {
        for (int i = 0; i < flags.length; i++) cell(i).flag = flags[i];
    }

    public final void setFields(QuoteField... fields) {
        for (int i = 0; i < fields.length; i++) cell(i).field = fields[i] != null ? fields[i] : QuoteField.None;
    }

    public final void setCellTypes(int... types) {
        for (int i = 0; i < types.length; i++) cell(i).type = types[i];
    }

    public final void setHeaders(Object... headers) {
        for (int i = 0; i < headers.length; i++) {
            Object header = headers[i];
            // A header id of -1 is no header (IndexFragment's detail columns).
            cell(i).text = header instanceof Integer ? ((Integer) header == -1 ? "" : MarketHelper.getString2((Integer) header))
                    : header != null ? header.toString() : "";
        }
    }

    public final void setGravities(int... gravities) {
        for (int i = 0; i < gravities.length; i++) cell(i).gravity = gravities[i];
    }
}
