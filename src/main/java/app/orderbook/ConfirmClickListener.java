/*
 * Dialog button listener that, on the positive button only, shows the owner's overlay and tries to
 * open the given order.
 */
package app.orderbook;

import android.content.DialogInterface;

import app.model2.Order2;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final OrderBookFragment owner;
    public final Order2 order;
    
    public ConfirmClickListener(OrderBookFragment owner, Order2 order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1 is the positive button
        if (which == -1) {
            this.owner.setOverlayShown(true);
            // The overlay stays up when the open succeeds and is hidden again if tryOpenOrder
            // returns false.
            if (!this.owner.tryOpenOrder(this.order))
                this.owner.setOverlayShown(false);
        }
    }
}
