package app.ticket.derivatives;

import android.view.View;

import app.event.Event;
import app.types.AccountAction;

/**
 * Order action of the derivatives ticket's order sheet: 0 amends and 1 cancels the order, on the
 * stock-options screens when the ticket trades stock options.
 */
public final class MetricKind implements View.OnClickListener {
    public final TicketDerivativesFragment owner;
    public final Event order;
    public final int action;

    public MetricKind(TicketDerivativesFragment owner, Event order, int action) {
        this.owner = owner;
        this.order = order;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        boolean stockOptions = owner.isStockOptions();
        AccountAction target;
        if (action == 0) {
            target = stockOptions ? AccountAction.StockOptionsMelbeLio : AccountAction.DerivativesMelbeLio;
        } else {
            target = stockOptions ? AccountAction.StockOptionsCancelOrder : AccountAction.DerivativesCancelOrder;
        }
        owner.routeWithDefaults(target, order);
    }
}
