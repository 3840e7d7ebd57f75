package portfolio.derivatives;

import android.view.View;

import app.event.Event;
import app.types.AccountAction;

/**
 * Buttons of the order menu of PortfolioDerivativesFragment: 0 amends, 1 cancels the order the
 * Event names, on the futures or the stock-options route of the fragment.
 */
public final class DialogClickHandler implements View.OnClickListener {
    public final PortfolioDerivativesFragment owner;
    public final Event args;
    public final int kind;

    public DialogClickHandler(PortfolioDerivativesFragment owner, Event args, int kind) {
        this.owner = owner;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        boolean stockOptions = owner.isStockOptions();
        AccountAction action;
        if (kind == 0) {
            action = stockOptions ? AccountAction.StockOptionsMelbeLio : AccountAction.DerivativesMelbeLio;
        } else {
            action = stockOptions ? AccountAction.StockOptionsCancelOrder : AccountAction.DerivativesCancelOrder;
        }
        owner.routeWithDefaults(action, args);
    }
}
