/*
 * Forwards a fund ticket button tap to its FundTicketFragment: kinds 0 and 1 set the ticket's buy
 * mode on or off, and every other kind calls notifyControllerAttached.
 */
package app.fund.list;

import android.view.View;

/**
 * Buttons of the fund ticket, by kind: 0 subscribe, 1 redeem, 2 back.
 */
public final class ApplyRunnable implements View.OnClickListener {
    public final FundTicketFragment owner;
    public final int kind;

    public ApplyRunnable(FundTicketFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                owner.setBuyMode(true);
                return;
            case 1:
                owner.setBuyMode(false);
                return;
            // Any kind other than 0 or 1 lands here.
            default:
                owner.notifyControllerAttached();
        }
    }
}
