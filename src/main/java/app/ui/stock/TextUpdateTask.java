/*
 * Runnable that writes one prepared value to a view, with its mode choosing the target. Mode 0
 * expects a StockViewHolder and a String; every other mode expects an OrderDetailFragment and an
 * Order2. The target and value are cast when the task runs, so a mismatched pair throws
 * ClassCastException.
 */
package app.ui.stock;

import android.widget.TextView;

import app.base.DataListener;
import app.model2.Order2;
import app.ui.orderexec.OrderDetailFragment;
import app.ui.orderexec.OrderDetailViews;
import app.util.DisplayFormats;
import app.util.StyleType;
import app.util.ViewUtil;

import app.derivatives2.MainViews;

public final class TextUpdateTask implements Runnable
{
    public final int mode;
    public final DataListener target;
    public final Object value;
    public final double amount;

    public TextUpdateTask(DataListener target, Object value, double amount, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
        this.amount = amount;
    }

    @Override
    public final void run() {
        double d = amount;
        Object obj = value;
        DataListener subView = target;
        switch (mode) {
            case 0:
                StockViewHolder stockViewHolder = (StockViewHolder) subView;
                String str = (String) obj;
                MainViews mainViews = stockViewHolder.views;
                TextView qtTextView = (TextView) mainViews.lblFF;
                if (qtTextView != null) {
                    qtTextView.setText(str);
                    // highlightChanges is read when the task runs, not when it was posted, and
                    // amount drives the up or down style.
                    ViewUtil.applyStyle((TextView) mainViews.lblFF, StyleType.StyleUpDown, d, stockViewHolder.highlightChanges);
                    return;
                }
                return;
            default:
                OrderDetailFragment c2XFragment = (OrderDetailFragment) subView;
                Order2 order2 = (Order2) obj;
                OrderDetailViews orderDetailViews = c2XFragment.views;
                if (orderDetailViews.lblBuySell != null) {
                    // Here amount goes to postTextWithStatus along with the buy/sell side label;
                    // nothing is shown when the fragment has no buy/sell label.
                    c2XFragment.postTextWithStatus((TextView) orderDetailViews.lblBuySell, DisplayFormats.orderSideLabel(order2.side, true), StyleType.BuySellCap, d);
                    return;
                }
                return;
        }
    }
}
