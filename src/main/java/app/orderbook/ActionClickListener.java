/*
 * Handles the order book's toolbar clicks; the action index fixed at construction picks the
 * behaviour. Action 0 clears the page's selection and switches to view mode 2. Action 1 toggles
 * between selecting every checked order and selecting none, then mirrors the result into the
 * adapter. Action 2 opens the multi-cancel popover for the current selection, and any other index
 * returns to view mode 1.
 */
package app.orderbook;

import android.view.View;

import app.anim.AnimationType;
import app.model2.Order2;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final OrderBookFragment page;
    
    public ActionClickListener(OrderBookFragment page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                if (this.page.selectedKeys.size() > 0) {
                    this.page.selectedKeys.clear();
                }
                this.page.setViewMode(2);
                break;
            case 1:
                // Locks selectedKeys so that reading its size, clearing it and refilling it happen
                // as one step.
                synchronized(this.page.selectedKeys) {
                    ArrayList checkedOrders = this.page.getCheckedOrders();
                    // select all unless everything is already selected
                    boolean flag = this.page.selectedKeys.size() != checkedOrders.size();
                    // The set is cleared in both cases, so the result is all or nothing. With 3 of
                    // 5 orders selected, all 5 ids are added; with 5 of 5 selected, the set ends
                    // empty.
                    this.page.selectedKeys.clear();
                    if (flag) {
                        Iterator<Order2> iterator = checkedOrders.iterator();
                        while (iterator.hasNext()) {
                            Order2 order = iterator.next();
                            this.page.selectedKeys.add(order.orderId);
                        }
                    }
                }

                if (this.page.adapter != null) {
                    // The adapter keeps its own key list, so that list is rebuilt from
                    // selectedKeys before reload redraws the rows.
                    ArrayList adapterKeys = this.page.adapter.checkedKeys;
                    adapterKeys.clear();
                    if (this.page.selectedKeys != null && this.page.selectedKeys.size() > 0) {
                        adapterKeys.addAll(this.page.selectedKeys);
                    }
                    this.page.adapter.reload();
                }
                this.page.updateSelectionHeader();
                break;

            case 2:
                // The view mode switches back to 1 even when nothing is selected; the popover
                // opens only for a non-empty selection.
                this.page.setViewMode(1);
                if (this.page.selectedKeys.size() > 0) {
                    this.page.multiCancelController.onDataReceived(this.page.selectedKeys);
                    // The popover is 500 by 650 when screenType is 3, otherwise 1050 by 650.
                    int width = this.page.settings.screenType == 3 ? 500 : 1050;
                    int height = 650;
                    this.page.showPopover(width, height, null, this.page.multiCancelController, AnimationType.None, false);
                }
                break;
            default:
                this.page.setViewMode(1);
                break;

        }
    }
}
