/*
 * Forwards a tap on one of an order row's buttons to the row's adapter as a cell action, tagged
 * with the row's group position and row index. Action 0 reports BtnDetail and any other value
 * reports BtnRetype.
 */
package app.order.ui;

import android.view.View;

import app.types.QuoteField;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final OrderRowView row;

    public ActionClickListener(OrderRowView orderRowView, int i) {
        this.action = i;
        this.row = orderRowView;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is forwarded while the row has no bound order or no adapter, so taps on an
        // unbound row are dropped.
        switch (this.action) {
            case 0:
                if (this.row.orderData != null && this.row.adapter != null) {
                    OrderRowView orderRowView = this.row;
                    orderRowView.adapter.onCellAction(view, orderRowView.groupPosition, orderRowView.rowIndex, QuoteField.BtnDetail, Integer.MIN_VALUE);
                    return;
                }
                return;
            default:
                if (this.row.orderData != null && this.row.adapter != null) {
                    OrderRowView orderRowView2 = this.row;
                    orderRowView2.adapter.onCellAction(view, orderRowView2.groupPosition, orderRowView2.rowIndex, QuoteField.BtnRetype, Integer.MIN_VALUE);
                    return;
                }
                return;
        }
    }
}
