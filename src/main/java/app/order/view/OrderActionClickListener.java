/*
 * Forwards a click on an order row to a workspace route, passing the row's Event unchanged: code 0
 * goes to EquityOrderDetail, 1 to EquityMelbeLio and any other code to EquityCancelOrder.
 */
package app.order.view;

import android.view.View;

import app.base2.WorkspaceFragment;
import app.types.AccountAction;
import app.event.Event;

/**
 * Routes order row action clicks to cancel/amend/detail flows.
 */
public final class OrderActionClickListener implements View.OnClickListener {
    public final EquityTicketFragment owner;
    public final Event order;
    /**
     * Any value other than 0 or 1 lands on the cancel route instead of failing.
     */
    public final int action;

    public OrderActionClickListener(EquityTicketFragment owner, Event order, int action) {
        this.action = action;
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Event order = this.order;
        // Only routeWithDefaults is used, so the fragment is held through its WorkspaceFragment
        // type.
        WorkspaceFragment o = owner;
        switch (action) {
            case 0: {
                AccountAction action = AccountAction.EquityOrderDetail;
                o.routeWithDefaults(action, order);
                break;
            }
            case 1: {
                AccountAction action = AccountAction.EquityMelbeLio;
                o.routeWithDefaults(action, order);
                break;
            }
            default: {
                AccountAction action = AccountAction.EquityCancelOrder;
                o.routeWithDefaults(action, order);
                break;
            }
        }
    }
}
