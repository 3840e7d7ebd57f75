package app.callback;

import android.view.View;

import app.ticket.derivatives.TextUtil;
import app.ticket.derivatives.TicketDerivativesFragment;

/**
 * Cancel button of a confirm dialog; kind 27 (the only kind) drops the derivatives ticket's kept
 * order, as a rejected order that asks nothing does.
 */
public final class DialogCallback implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        TicketDerivativesFragment f = (TicketDerivativesFragment) this.target;
        f.pendingOrder = null;
        app.util.MarketHelper.runOnUi(new TextUtil(f, 0));
    }
}
