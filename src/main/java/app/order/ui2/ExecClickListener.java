/*
 * Forwards a click on one of OrderDetailsFragment's views to that fragment. The action code fixed
 * in the constructor chooses whether the click switches tab, refreshes the table or toggles the
 * market flag.
 */
package app.order.ui2;

import android.view.View;

public final class ExecClickListener implements View.OnClickListener {
    public final int action;
    public final OrderDetailsFragment owner;
    public ExecClickListener(OrderDetailsFragment orderDetailsFragment, int n) {
        this.action = n;
        this.owner= orderDetailsFragment;
    }
    @Override
    public final void onClick(View view) {
        // Codes 1 and 2 both pass the clicked view to onTabClick. Code 3, and any code outside 0
        // to 3, refreshes the table. Only code 0 falls out of the switch to the toggle below.
        switch (this.action) {
            default: {
                int unused = OrderDetailsFragment.ZERO;
                this.owner.refreshTable();
                return;
            }
            case 3: {
                int unused = OrderDetailsFragment.ZERO;
                this.owner.refreshTable();
                return;
            }
            case 2: {
                OrderDetailsFragment.onTabClick(this.owner, view);
                return;
            }
            case 1: {
                OrderDetailsFragment.onTabClick(this.owner, view);
                return;
            }
            case 0: 
        }
        this.owner.isHkMarket = this.owner.isHkMarket ^ true;
        // Runs after the flip so the button is redrawn from the new isHkMarket value.
        this.owner.updateExpandButton();
    }
}
