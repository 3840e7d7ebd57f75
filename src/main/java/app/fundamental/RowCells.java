package app.fundamental;

import android.widget.TextView;

/**
 * Cells of an order instruction row (app.order.ui2.OrderRowView), kept by field so an update
 * writes straight into its cell.
 */
public final class RowCells {
    public TextView instrTypeText;
    public TextView priceText;
    public TextView execQtyText;
    public TextView originText;
    public TextView submitTimeText;
    public TextView messageText;
    public TextView statusText;
    public TextView inputTimeText;
    public TextView remarkText;
    public TextView handlerText;
}
