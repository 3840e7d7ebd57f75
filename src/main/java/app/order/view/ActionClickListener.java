/*
 * Turns a click into one action on the owning EquityTicketFragment, chosen by the integer code
 * fixed at construction. Codes 0 and 1 move the pager to that page and call
 * onSelectionChanged(false) on the position or orderbook view. Code 2 resets the ticket and
 * reattaches the controller, and 3 routes a stock search with the fragment as payload. Any other
 * code shows the helper overlay for the period-info key. The pager branches read viewHolder
 * without a null check, so it must be bound before a click arrives.
 */
package app.order.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.event.Event;
import app.text.StringUtils;

/**
 * Handles selected actions on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final EquityTicketFragment owner;
    /**
     * Codes 0 to 3 each have a case; every other value, negative ones included, falls to the
     * overlay branch.
     */
    public final int action;

    public ActionClickListener(EquityTicketFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EquityTicketFragment o = owner;
        switch (action) {
            case 0: {
                if (o.viewHolder.viewPager != null) {
                    ((ViewPager2) o.viewHolder.viewPager).setCurrentItem(0);
                }

                if (o.positionView != null) {
                    o.positionView.onSelectionChanged(false);
                }
                break;
            }
            case 1: {
                if (o.viewHolder.viewPager != null) {
                    ((ViewPager2) o.viewHolder.viewPager).setCurrentItem(1);
                }

                if (o.orderbookView != null) {
                    o.orderbookView.onSelectionChanged(false);
                }
                break;
            }
            case 2: {
                // isReady, lastSymbol, the quote and the ticket's order are all cleared before
                // notifyControllerAttached runs.
                o.isReady = false;
                o.lastSymbol = null;

                o.setQuote(null);
                if (o.ticketView != null) {
                    o.ticketView.applyOrder(null);
                }
                // DelayedUpdateTask step 2 is the shown code that sets isReady back to true.
                o.notifyControllerAttached();
                break;
            }
            case 3: {
                Event event = new Event();
                event.action = OrderAction.StockSearch;
                event.chartMode = ChartMode.Equity;
                event.payload = o;

                o.routeWithDefaults(AccountAction.StockSearch, event);
                break;
            }
            default:
                if (o.helper != null) {
                    String key = o.tradeState.periodInfoUrl();
                    // A blank key skips the refresh, the overlay and the delayed title update
                    // alike.
                    if (!StringUtils.isBlank(key)) {
                        o.helper.onDataChanged(key, false);
                        // The overlay is shown first; the posted DelayedUpdateTask step 3 sets the
                        // helper's page title later, after this click has returned.
                        o.showOverlay(o.helper);
                        ((ViewGroup) o.headerViews.c).post(new DelayedUpdateTask(o, 3));
                    }
                }
                break;
        }
    }
}
