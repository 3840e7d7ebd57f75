package app.melbelio;

import android.view.View;

import app.ticket.TicketClickTask;

/**
 * Click handler of the workspace amend page: 0 and 1 the direct buy and sell rows, 2 refresh, 3
 * add the stock to the watch list, 4 and 5 the bid and offer rows.
 */
public final class AmendClickListener implements View.OnClickListener {
    public final MelbeLioFragment owner;
    public final int kind;

    public AmendClickListener(MelbeLioFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MelbeLioFragment f = this.owner;
        switch (this.kind) {
            case 0:
            case 1:
                MelbeLioFragment.onDirectPriceClick(f, view);
                break;
            case 2:
                f.onRefreshRequest();
                break;
            case 3:
                TicketClickTask.addToWatchList(f, f.watchList, f.quote);
                break;
            default:
                MelbeLioFragment.onBidOfferClick(f, view);
                break;
        }
    }
}
