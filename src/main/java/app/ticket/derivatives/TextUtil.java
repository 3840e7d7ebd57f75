package app.ticket.derivatives;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

/**
 * UI steps of the derivatives ticket, by kind: 0 closes the confirm page once the pending order
 * is dropped, 2 marks the fields as drawn after a quote change, 3 shows the input of the current
 * mode (0 simple, 1 detailed), 4 marks the current page (0 positions, 1 order book).
 */
public final class TextUtil implements Runnable {
    public final TicketDerivativesFragment owner;
    public final int kind;

    public TextUtil(TicketDerivativesFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TicketDerivativesFragment o = this.owner;
        TicketViews views = o.viewHolder;
        switch (kind) {
            case 0:
                o.hideOverlay(true);
                break;
            case 2:
                o.isReady = true;
                break;
            case 3: {
                // The button of the mode shown is disabled, as the page buttons are.
                int mode = o.mode;
                setEnabled(views.simpleButton, mode != 0);
                setEnabled(views.detailButton, mode != 1);
                setVisible(o.simpleInputView, mode == 0);
                setVisible(o.detailInputView, mode == 1);
                if (views.compositeCtrl != null) {
                    ((CompositeCtrl) views.compositeCtrl).relayout();
                }
                break;
            }
            default: {
                int page = o.pageIndex;
                setEnabled(views.positionButton, page != 0);
                setEnabled(views.orderbookButton, page != 1);
                if (views.pageIndicator != null) {
                    ((CustPageIndicator) views.pageIndicator).setItemSelected(page);
                }
                break;
            }
        }
    }

    private static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
