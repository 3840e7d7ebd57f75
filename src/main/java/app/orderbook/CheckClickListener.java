/*
 * Toggles one order book row's check. It flips the row flag and its icon, adds or removes the
 * order id in both the page's selectedKeys and the adapter's checkedKeys, then refreshes the
 * page's selection header.
 */
package app.orderbook;

import android.view.View;
import android.widget.ImageButton;

import app.model2.Order2;
import app.resources.ColorRes;
import app.util.MarketHelper;

/**
 * Check box of an order book row (selection mode): toggles the row's order in the page's
 * selection and in its adapter's checked keys.
 */
public final class CheckClickListener implements View.OnClickListener {
    public final int column;
    public final int kind;
    public final OrderPanel panel;

    public CheckClickListener(int column, int kind, OrderPanel panel) {
        this.column = column;
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        OrderPanel row = this.panel;
        Order2 order = row.orderModel;
        // A row not bound to an order, or not owned by the order book's adapter, ignores the tap.
        if (order == null || !(row.adapter instanceof OrderBookFragment.RowsAdapter)) {
            return;
        }
        OrderBookFragment.RowsAdapter rows = (OrderBookFragment.RowsAdapter) row.adapter;
        row.checked = !row.checked;
        ((ImageButton) view).setImageResource(MarketHelper.getThemeResourceId(row.checked ? ColorRes.DRAW_BTN_CHECKED : ColorRes.DRAW_BTN_UNCHECKED));
        // Removing before the add keeps each id at most once in both lists, even after repeated
        // taps. The lock is the same one reloadOrders takes on selectedKeys.
        synchronized (rows.page.selectedKeys) {
            rows.page.selectedKeys.remove(order.orderId);
            rows.checkedKeys.remove(order.orderId);
            if (row.checked) {
                rows.page.selectedKeys.add(order.orderId);
                rows.checkedKeys.add(order.orderId);
            }
        }
        rows.page.updateSelectionHeader();
    }
}
