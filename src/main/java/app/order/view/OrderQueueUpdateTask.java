package app.order.view;

import android.view.View;

import app.banner.QuoteViews;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

/**
 * Applies queue view updates after async data loads.
 */
public final class OrderQueueUpdateTask implements Runnable {
    public final EquityTicketFragment owner;
    public final boolean visible;
    public final int queueSize;
    public final int tabIndex;

    public OrderQueueUpdateTask(EquityTicketFragment owner, boolean visible, int queueSize, int tabIndex) {
        this.owner = owner;
        this.visible = visible;
        this.queueSize = queueSize;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        QuoteViews input = owner.viewHolder;
        // visible true hides the queue view (GONE) and false shows it; layout and the panel
        // height (tabIndex carries the height updateQuantityLimits computed) apply either way.
        if (input.orderQueueView != null) {
            ((OrderQueueView) input.orderQueueView).setVisibility(visible ? View.GONE : View.VISIBLE);
            ((OrderQueueView) input.orderQueueView).updateLayout(queueSize, true, true);
            input.compCtrl.setPanelHeight(tabIndex, ((OrderQueueView) input.orderQueueView));
        }
    }
}
