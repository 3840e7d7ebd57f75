package app.tlog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.QuoteData;
import app.quote2.SnapViewHolder;
import app.resources.DimenIds;
import app.table.BaseViewHolder;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

/**
 * One row of the trade log table (uc_tlog_table_cell2): time, flag, volume and price of a trade
 * log record, coloured by its side. The cells are made here, in views: viewSnap the time,
 * pairView the flag, lastQueryLabel the volume, brokerTitleLabel the price.
 */
public final class TLogCellHolder extends BaseViewHolder {
    public final SnapViewHolder views = new SnapViewHolder();

    public TLogCellHolder(View view) {
        super(view);
        LinearLayout row = (LinearLayout) view;
        views.viewSnap = addCell(row, 5.0f, Gravity.LEFT);
        views.pairView = addCell(row, 1.5f, Gravity.LEFT);
        views.lastQueryLabel = addCell(row, 5.0f, Gravity.RIGHT);
        views.brokerTitleLabel = addCell(row, 5.0f, Gravity.RIGHT);
        // Marks the row laid out once its first layout pass is done.
        view.post(new app.fund.list.UiUpdateTask(26, this));
    }

    private static TextView addCell(LinearLayout row, float weight, int gravity) {
        TextView cell = new TextView(row.getContext());
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight));
        cell.setGravity(gravity | Gravity.CENTER_VERTICAL);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, row.getResources().getDimensionPixelSize(DimenIds.fontsize_medium));
        int padding = MarketHelper.appSettings.dpToPx(3);
        cell.setPadding(padding, 0, padding, 0);
        row.addView(cell);
        return cell;
    }

    /** Shows the record, or empty cells for null. */
    public final void bind(QuoteData item) {
        if (item == null) {
            views.viewSnap.setText("");
            views.pairView.setText("");
            views.lastQueryLabel.setText("");
            views.brokerTitleLabel.setText("");
            return;
        }
        views.viewSnap.setText(DisplayFormats.formatDateField(FormatType.HrMin, item.time));
        views.lastQueryLabel.setText(DisplayFormats.formatQuoteField(FormatType.FormatTLVol, item.volume, Integer.MIN_VALUE));
        views.brokerTitleLabel.setText(DisplayFormats.formatQuoteField(FormatType.InfoPrice, item.price, Integer.MIN_VALUE));
        // The flag label and the colours by side.
        MarketHelper.runOnUi(new app.quote.UiUpdateTask(this, 24, item));
    }
}
