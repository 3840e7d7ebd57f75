package app.ticket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * UI steps of OrderTicketFragment2: 1 empties the order type bar before its buttons are rebuilt,
 * 2 closes the input pad when the order is placed, 3 ends the buying power loading indicator,
 * 4 shows the price caption (priceText) in the price box.
 */
public final class QuoteSnapshot implements Runnable {
    public final OrderTicketFragment2 owner;
    public final int kind;

    public QuoteSnapshot(OrderTicketFragment2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                ViewGroup bar = (ViewGroup) owner.views.orderTypeContainer;
                if (bar != null) {
                    bar.removeAllViews();
                }
                break;
            }
            case 2: {
                View pad = (View) owner.views.numPadContainer;
                if (pad != null) {
                    pad.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {
                ProgressBar progress = (ProgressBar) owner.views.loadingBpBar;
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                CustEditText edit = (CustEditText) owner.views.priceEdit;
                if (edit != null) {
                    edit.setPlaceHolder(owner.priceText);
                }
                break;
            }
        }
    }
}
