/*
 * Sets the highlight on the order ticket's five entry fields (price, second price, third price,
 * quantity and PIN) from five flags captured at construction, so that the marking can be posted to
 * the UI thread as one step.
 */
package app.pad;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.ticket.ApplyRunnable;
import app.ticket.OrderTicketFragment2;

/**
 * Highlights the order entry field the pad is typing into (kind 2, the only kind): price, second
 * price, third price, quantity or PIN.
 */
public final class PadKeyUpdate implements Runnable {
    public final OrderTicketFragment2 panel;
    public final boolean price;
    public final boolean price2;
    public final boolean price3;
    public final boolean qty;
    public final boolean pin;
    public final int kind;

    public PadKeyUpdate(OrderTicketFragment2 panel, boolean price, boolean price2, boolean price3, boolean qty, boolean pin, int kind) {
        this.panel = panel;
        this.price = price;
        this.price2 = price2;
        this.price3 = price3;
        this.qty = qty;
        this.pin = pin;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ApplyRunnable v = this.panel.views;
        // Each flag works both ways: true lights its field and false clears it, so a call with a
        // single true flag moves the highlight off every other field, and a field the panel lacks
        // is skipped.
        highlight(v.priceEdit, this.price);
        highlight(v.price2Edit, this.price2);
        highlight(v.price3Edit, this.price3);
        highlight(v.qtyEdit, this.qty);
        highlight(v.pinEdit, this.pin);
    }

    private static void highlight(CustEditText edit, boolean on) {
        if (edit != null) {
            edit.setHighlight(on);
        }
    }
}
