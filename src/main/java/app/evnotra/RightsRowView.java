/*
 * Shows one rights entitlement as a row of table cells and keeps the cells current. createView
 * builds each cell through the base panel, gives button cells an icon and a tap handler that
 * forwards to the adapter, and records every cell under its field. bind subscribes to the
 * entitlement for exactly those recorded fields, so cells must exist before binding. refresh
 * redraws all cells and onEvent only the changed one, both through updateCell, which formats the
 * fields it knows and leaves any other cell as it is.
 */
package app.evnotra;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

import app.base.DataListener;
import app.base.DataSource;
import app.detail.BaseDetailPanel;
import app.lang.Language;
import app.model2.WarrantPosition;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.table.CellSpec;
import app.types.QuoteField;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

/**
 * One rights entitlement row of the rights subscription table: a cell per column of the table
 * layout. The button columns (cell type 12) report their taps to the table's screen as a cell
 * action of this row.
 */
public final class RightsRowView extends BaseDetailPanel implements DataListener {
    /**
     * The key set is also the list of fields the bound entitlement is asked to report, so it must
     * be complete before bind is called.
     */
    public final HashMap<QuoteField, View> cells = new HashMap<>();
    public WarrantPosition rights;

    public RightsRowView(Activity activity, ViewGroup parent) {
        super(activity, parent);
        // The table's date columns are 70 dp: the rows' text is the header's size, so a date fits its column.
        fontSizeRes = DimenIds.fontsize_x_small;
    }

    @Override
    public final View createView(int index, CellSpec spec) {
        View cell = super.createView(index, spec);
        // Only image-button cells get an icon and tap handler here; text cells are filled later by
        // updateCell.
        if (cell instanceof ImageButton) {
            ImageButton button = (ImageButton) cell;
            button.setImageResource(spec.field == QuoteField.BtnExec ? DrawableIds.btn_table_buy : DrawableIds.btn_ob_detail);
            button.setContentDescription(spec.field == QuoteField.BtnExec ? MarketHelper.getString2(StringIds.LBL_SUBSCRIBE) : "Detail");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap before a row is bound, or with no adapter, is dropped; otherwise the
                    // row's group and row index and the button's field go to the adapter, with
                    // Integer.MIN_VALUE as the last argument.
                    if (adapter != null && rights != null) {
                        adapter.onCellAction(view, groupPosition, rowIndex, spec.field, Integer.MIN_VALUE);
                    }
                }
            });
        }
        // A second cell for the same field replaces the first in the map, so only the later cell
        // is refreshed.
        this.cells.put(spec.field, cell);
        return cell;
    }

    /** Binds an entitlement (null unbinds); the row follows its changes. */
    public final void bind(WarrantPosition item, boolean refresh) {
        // Unsubscribing from the old entitlement first keeps its later changes from redrawing this
        // row after it shows another item.
        if (this.rights != null) {
            this.rights.removeListener(this);
        }
        this.rights = item;
        if (item != null) {
            item.addListener(this, this.cells.keySet());
        }
        if (refresh) {
            refresh();
        }
    }

    @Override
    public final void refresh() {
        // With nothing bound, a fresh entitlement built from empty strings is formatted, so a
        // reused row is redrawn from empty values instead of keeping the previous item's text.
        WarrantPosition item = this.rights != null ? this.rights : new WarrantPosition("", "");
        for (QuoteField field : this.cells.keySet()) {
            updateCell(field, item);
        }
    }

    public final void updateCell(QuoteField field, WarrantPosition item) {
        View cell = this.cells.get(field);
        // Button cells and fields with no cell are skipped.
        if (!(cell instanceof TextView)) {
            return;
        }
        String text;
        switch (field) {
            case DateFrom: text = DisplayFormats.formatDateField(FormatType.Date, item.dateFrom); break;
            case DateTo: text = DisplayFormats.formatDateField(FormatType.Date, item.dateTo); break;
            case EntID: text = item.marketCode; break;
            case Description: text = item.remarks.localize(this.settings.language, Language.English); break;
            case Exchange: text = DisplayFormats.exchangeName(item.exchange); break;
            case StockCode: text = item.stockCode; break;
            // The rate as the details page gives it (EvnoTraDetailsDataView): from:to, blank without both.
            case Rate: text = Double.isNaN(item.rateFrom) || Double.isNaN(item.rateTo) ? "" : String.format(Locale.US, "%s:%s",
                    DisplayFormats.formatQuoteField(FormatType.FormatSubRatio, item.rateFrom, Integer.MIN_VALUE),
                    DisplayFormats.formatQuoteField(FormatType.FormatSubRatio, item.rateTo, Integer.MIN_VALUE)); break;
            case Price: text = DisplayFormats.formatQuoteField(FormatType.Nominal, item.price, Integer.MIN_VALUE); break;
            case ExercisedQty: text = DisplayFormats.formatQuoteField(FormatType.FormatQty, item.exercisedQty, Integer.MIN_VALUE); break;
            case ExercisableQty: text = DisplayFormats.formatQuoteField(FormatType.FormatQty, item.exercisableQty, Integer.MIN_VALUE); break;
            // Fields with no case here leave their cell's text unchanged.
            default: return;
        }
        setCellText((TextView) cell, text);
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // Changes from any other kind of source are ignored; the source passed in is the object
        // whose values are formatted.
        if (source instanceof WarrantPosition) {
            updateCell(field, (WarrantPosition) source);
        }
    }
}
