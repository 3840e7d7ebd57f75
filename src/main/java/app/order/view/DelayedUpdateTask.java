/*
 * Runs one deferred UI step on an EquityTicketFragment, picked by the step code: show the
 * presenter overlay, sync the tab buttons and page indicator to tabIndex, mark the ticket ready,
 * set the helper's page title, or reselect the position view and refresh the composite control.
 */
package app.order.view;

import android.widget.Button;

import app.resources.StringIds;
import app.util.MarketHelper;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

/**
 * Applies delayed ticket UI state updates.
 */
public final class DelayedUpdateTask implements Runnable {
    public final EquityTicketFragment owner;
    /**
     * Codes 0 to 3 each have a case; any other value runs the default branch.
     */
    public final int step;

    public DelayedUpdateTask(EquityTicketFragment owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public void run() {
        EquityTicketFragment o = owner;
        switch (step) {
            case 0: {
                o.showOverlay(o.presenter);
                break;
            }
            case 1: {
                // The orderbook button is disabled on tab 1 and the position button on tab 0; any
                // other tabIndex enables both.
                if (o.viewHolder.btnOrderbook != null) {
                    ((Button) o.viewHolder.btnOrderbook).setEnabled(o.tabIndex != 1);
                }
                if (o.viewHolder.btnPosition != null) {
                    ((Button) o.viewHolder.btnPosition).setEnabled(o.tabIndex != 0);
                }
                if (o.viewHolder.pageIndicator != null) {
                    ((CustPageIndicator) o.viewHolder.pageIndicator).setItemSelected(o.tabIndex);
                }
                break;
            }
            case 2:
                // Counterpart of ActionClickListener action 2, which sets isReady to false.
                o.isReady = true;
                break;
            case 3: {
                String title = MarketHelper.getString2(StringIds.LBL_TRADE_INFO);
                // Relies on helper being non-null; ActionClickListener posts step 3 only after
                // checking it.
                o.helper.setPageTitle(title);
                break;
            }
            default: {
                // positionView and compCtrl are used without checks, so this step needs both
                // present.
                o.positionView.onSelectionChanged(true);
                ((CompositeCtrl) o.viewHolder.compCtrl).refresh(true);
                break;
            }
        }
    }
}
