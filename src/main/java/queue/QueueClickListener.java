package queue;

import android.view.View;

import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

import app.base2.WorkspaceFragment;
import app.event.EquityEvent;
import app.event.Event;
import app.model2.Quote;
import app.text.StringUtils;
import app.types.AccountAction;

/**
 * Bid (0) and ask (1) price buttons of OrderQueueView: open the equity ticket for the shown quote
 * at that price, through the hosting screen.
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
        if (quote == null || parent == null || StringUtils.isEmpty(quote.symbol)) {
            return;
        }
        EquityEvent equityEvent = new EquityEvent();
        equityEvent.symbol = quote.symbol;
        equityEvent.price = this.side == 0 ? quote.bidPrice : quote.askPrice;
        equityEvent.prefilled = true;
        Event event = new Event();
        event.data = equityEvent;
        parent.routeWithDefaults(AccountAction.EquityTicket, event);
    }
}
