package queue;

import android.view.View;

import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

import app.base2.WorkspaceFragment;
import app.data.OrderQueueEntry;
import app.model2.Quote;
import app.queue.OrderQueueListener;

/**
 * Bid (0) and ask (1) price buttons of OrderQueueView: hand the hosting screen the best entry of
 * that side, at the shown bid or ask price; the host decides what a tapped entry opens.
 */
public final class QueueClickListener implements View.OnClickListener {
    public final OrderQueueView owner;
    public final int side;

    public QueueClickListener(OrderQueueView owner, int side) {
        this.owner = owner;
        this.side = side;
    }

    @Override
    public final void onClick(View view) {
        Quote quote = this.owner.dataContext;
        WorkspaceFragment parent = this.owner.parent;
        if (quote == null || !(parent instanceof OrderQueueListener)) {
            return;
        }
        OrderQueueEntry entry = new OrderQueueEntry(0, this.side == 0);
        entry.price = this.side == 0 ? quote.bidPrice : quote.askPrice;
        ((OrderQueueListener) parent).onQuoteUpdate(entry);
    }
}
