/*
 * Runs one deferred update on a UCTicketEquityInputView chosen by the action code. It either
 * enables both quantity step buttons from multiQtyEnabled, or hides the number pad and selects the
 * current order type in the drop-down, or recomputes the layout sizes.
 */
package app.order.view;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

/**
 * Applies deferred state updates to the equity ticket input view.
 */
public final class TicketRefreshTask implements Runnable {
    public final UCTicketEquityInputView owner;
    /**
     * Codes 0 and 1 have cases; any other value calls updateLayoutSizes.
     */
    public final int action;

    public TicketRefreshTask(UCTicketEquityInputView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                UCTicketEquityInputView t = owner;
                TicketViews v = t.views;
                if (v.qtyUp != null) {
                    v.qtyUp.setEnabled(t.multiQtyEnabled);
                }
                if (t.views.qtyDown != null) {
                    t.views.qtyDown.setEnabled(t.multiQtyEnabled);
                }
                break;
            }
            case 1: {
                UCTicketEquityInputView t = owner;
                // indexOf gives -1 when orderTypeCode is not among selectKeys, and that -1 is
                // passed to setSelected unchanged.
                int index = t.selectKeys.indexOf(t.orderTypeCode);
                t.setNumPadVisible(false);
                if (t.views.select != null) {
                    ((UCTextSelectView) t.views.select).setSelected(index);
                }
                break;
            }
            default: {
                UCTicketEquityInputView t = owner;
                t.updateLayoutSizes();
                break;
            }
        }
    }
}
