package app.alderel;

import android.view.View;

import app.event.Event;
import app.types.AccountAction;

/**
 * One button of the order menu that AldeRelFragment shows for a tapped order: 0 amends, 1 cancels,
 * 2 opens the order details. Every kind routes the same Event, which carries the order id.
 */
public final class AlertAction implements View.OnClickListener {
    public final AldeRelFragment owner;
    public final Event args;
    public final int kind;

    public AlertAction(AldeRelFragment owner, Event args, int kind) {
        this.owner = owner;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                owner.routeWithDefaults(AccountAction.EquityMelbeLio, args);
                break;
            case 1:
                owner.routeWithDefaults(AccountAction.EquityCancelOrder, args);
                break;
            default:
                owner.routeWithDefaults(AccountAction.EquityOrderDetail, args);
                break;
        }
    }
}
