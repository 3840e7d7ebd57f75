package app.ticket.derivatives;

import android.view.View;

/**
 * Confirm button of the warning shown when the server rejects a derivatives order with code -16,
 * -21 or -18 (kind 0, the only kind): the kept order is sent again, forced past the price check
 * for -16 and -21, and without the validation for -18.
 */
public final class ErrorConfirmAction implements View.OnClickListener {
    public final TicketDerivativesFragment owner;
    public final boolean codeMinus16;
    public final boolean codeMinus21;
    public final boolean codeMinus18;
    public final int kind;

    public ErrorConfirmAction(TicketDerivativesFragment owner, boolean codeMinus16, boolean codeMinus21, boolean codeMinus18, int kind) {
        this.owner = owner;
        this.codeMinus16 = codeMinus16;
        this.codeMinus21 = codeMinus21;
        this.codeMinus18 = codeMinus18;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TicketDerivativesFragment f = this.owner;
        if (f.pendingOrder == null) {
            return;
        }
        f.setOverlayShown(true);
        if (!f.submitOrder(f.pendingOrder, this.codeMinus16 || this.codeMinus21, this.codeMinus18)) {
            f.setOverlayShown(false);
        }
    }
}
