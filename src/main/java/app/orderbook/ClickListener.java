package app.orderbook;

import android.view.View;

/**
 * Action button of an order book row: hands the row's order and the button's kind (0 detail,
 * 1 amend, 2 cancel, 3 new ticket) to the page that shows the rows.
 */
public final class ClickListener implements View.OnClickListener {
    public final OrderPanel panel;
    public final int kind;

    public ClickListener(OrderPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        OrderPanel row = this.panel;
        if (row.orderModel == null || !(row.adapter instanceof OrderBookFragment.RowsAdapter)) {
            return;
        }
        ((OrderBookFragment.RowsAdapter) row.adapter).page.onRowAction(view, row.orderModel, this.kind);
    }
}
