/*
 * Runnable that writes text into a cell's trade or volume view and then styles it with ValSub. It
 * uses the entry's numeric value and the cell's needsRefresh flag. Kind 0 targets tradeView with
 * qty; any other kind targets volView with volume. A view missing from the layout is skipped.
 */
package app.orderqueue;

import android.widget.TextView;

import screens.OrderScreen;

import app.data.OrderQueueEntry;

import app.util.StyleType;
import app.util.ViewUtil;

public final class OrderQueueStyledLabelTask implements Runnable
{
    public final int kind;
    public final OrderQueueCell cell;
    public final String text;
    public final OrderQueueEntry rowData;

    public OrderQueueStyledLabelTask(OrderQueueCell cell, String text, OrderQueueEntry rowData, int kind) {
        this.kind = kind;
        this.cell = cell;
        this.text = text;
        this.rowData = rowData;
    }
    
    @Override
    public final void run()
    {
        StyleType style = StyleType.ValSub;

        final int kind = this.kind;
        // rowData is dereferenced only when the target view exists. updateCell posts these tasks
        // only with a non-null entry.
        final OrderQueueEntry rowData = this.rowData;
        final String text = this.text;
        final OrderQueueCell cell = this.cell;
        switch (kind)
        {
            case 0:
            {
                final OrderScreen views = cell.views;
                TextView textView = views.tradeView;
                if (textView != null) {
                    textView.setText(text);
                    // needsRefresh is read when the task runs, not when it was posted, so a
                    // refresh that runs in between changes the flag this task sees.
                    ViewUtil.applyStyle(views.tradeView, style, rowData.qty, cell.needsRefresh);
                }
                break;
            }
            default:
            {
                final OrderScreen views = cell.views;
                TextView textView = views.volView;
                if (textView != null) {
                    textView.setText(text);
                    // The volume text ends in " (" while the style is driven by the entry's
                    // volume, even on futures rows where no volume text is shown.
                    ViewUtil.applyStyle(views.volView, style, rowData.volume, cell.needsRefresh);
                }
                break;
            }
        }
    }
}
