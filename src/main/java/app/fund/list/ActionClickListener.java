package app.fund.list;

import android.view.View;

import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundAvailView;
import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundOrderBookView;

/**
 * Listener that routes click events to the owning view holder.
 *
 */
public final class ActionClickListener implements View.OnClickListener {
    /** The action code represented by the listener. */
    public final int action;

    /** The originator of the click events routed to the listener. */
    public final RedeemViewHolder owner;

    /**
     * Creates a new instance of the {@link ActionClickListener} class.
     *
     * @param owner
     *     The view holder that receives the click events.
     * @param action
     *     The action represented by the listener.
     */
    public ActionClickListener(final RedeemViewHolder owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // Action 0 attaches the availability table. Any other action code attaches the order book.
        UCFundAvailView tableView = null;
        UCFundOrderBookView orderBookView = null;

        switch (this.action) {
        case 0:
            // When the view is null nothing is attached and the click does nothing.
            tableView = (UCFundAvailView) this.owner.views.availView;
            if (tableView != null) {
                this.owner.attachTable(tableView);
            }
            break;

        default:
            orderBookView = (UCFundOrderBookView) this.owner.views.orderBookView;
            if (orderBookView != null) {
                this.owner.attachTable(orderBookView);

                // Apply the owner's periodIndex to the order book and rebuild its labels.
                orderBookView = (UCFundOrderBookView) this.owner.views.orderBookView;
                // The period must be set before buildPeriodLabels runs so the rebuilt labels match
                // the owner's periodIndex. This is done only after attachTable.
                orderBookView.selectedPeriod = this.owner.periodIndex;
                orderBookView.buildPeriodLabels();
            }
            break;
        }
    }
}
