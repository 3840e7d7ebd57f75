package app.ticket;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * Applies one flag to the order entry panel on the UI thread. Kind 0 shows the quantity (the
 * typed text while it is edited when the flag is set), 1 enables the PIN field, 2 switches
 * between the derivatives and the equity buttons, 3 shows the pad of the current mode and 4
 * enables the price input.
 */
public final class FlagUiTask implements Runnable {
    public final OrderTicketFragment2 panel;
    public final boolean flag;
    public final int kind;

    public FlagUiTask(OrderTicketFragment2 panel, boolean flag, int kind) {
        this.panel = panel;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        OrderTicketFragment2 p = this.panel;
        ApplyRunnable v = p.views;
        switch (this.kind) {
            case 0: {
                CustEditText edit = v.qtyEdit;
                if (edit != null) {
                    edit.setText(this.flag && p.ticketMode == 4 ? p.qtyText : OrderTicketFragment2.formatQty(p.qty));
                }
                break;
            }
            case 1:
                setEnabled(v.pinEdit, this.flag);
                break;
            case 2:
                setVisible(v.futuresBuyButton, this.flag);
                setVisible(v.futuresSellButton, this.flag);
                setVisible(v.futuresClearButton, this.flag);
                setVisible(v.confirmButton, !this.flag);
                setVisible(v.clearButton, !this.flag);
                break;
            case 3: {
                // Modes 1 to 5 type on the number pad, 6 is the advance pad, 7 the lot pad (not for
                // derivatives) and 8 the bid/offer pad.
                int mode = p.ticketMode;
                setVisible(v.numPadContainer, mode >= 1 && mode <= 5);
                setVisible(v.advancePadView, mode == 6);
                setVisible(v.lotPadView, mode == 7 && !this.flag);
                setVisible(v.bidOfferPadView, mode == 8);
                break;
            }
            default:
                setEnabled(v.priceEdit, this.flag);
                setEnabled(v.priceUpButton, this.flag);
                setEnabled(v.priceDownButton, this.flag);
                break;
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }
}
