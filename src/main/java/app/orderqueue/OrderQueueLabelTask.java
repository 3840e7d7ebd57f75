/*
 * Runnable that writes preformatted text into one view of an OrderQueueCell on the UI thread: kind
 * 0 targets priceView, any other kind targets numView. A view missing from the inflated layout is
 * skipped.
 */
package app.orderqueue;

import android.widget.TextView;

import app.resources.ColorRes;

import screens.OrderScreen;

import app.util.MarketHelper;

public final class OrderQueueLabelTask implements Runnable
{
    public final int kind;
    public final OrderQueueCell cell;
    public final String text;

    public OrderQueueLabelTask(OrderQueueCell cell, String text, int kind) {
        this.kind = kind;
        this.cell = cell;
        this.text = text;
    }

    @Override
    public final void run()
    {
        final int kind = this.kind;
        final String text = this.text;
        final OrderQueueCell cell = this.cell;
        switch (kind)
        {
            case 0:
            {
                TextView textView = cell.views.priceView;
                if (textView != null) {
                    textView.setText(text);
                }
                break;
            }
            // Any non-zero kind lands here, and updateRowNumber posts kind 1. The row-number text
            // is also recoloured white.
            default:
            {
                final OrderScreen views = cell.views;
                TextView textView = views.numView;
                if (textView != null) {
                    textView.setText(text);
                    views.numView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_WHITE));
                }
                break;
            }
        }
    }
}
