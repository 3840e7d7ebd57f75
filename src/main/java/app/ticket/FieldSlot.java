package app.ticket;

import android.view.View;

/**
 * UI steps of the order tickets with two flags. Kind 0 (OrderTicketFragment): the direct buy and
 * sell panels take orders only while trading is possible, and the quick-trade mode (second flag)
 * shows the buy and sell labels. Kind 1 (OrderTicketFragment): the loading view shows while an
 * order is sent and the core is ready, and the trade button waits while the order is busy. Kind 2
 * (OrderTicketFragment2): the trigger price row shows for trigger and stop-loss orders, the stop
 * price row for stop-loss orders.
 */
public final class FieldSlot implements Runnable {
    public final Object owner;
    public final boolean first;
    public final boolean second;
    public final int kind;

    public FieldSlot(Object owner, boolean first, boolean second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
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

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                OrderTicketFragment f = (OrderTicketFragment) owner;
                setEnabled(f.viewHolder.bidDirectBuyLayout, first);
                setEnabled(f.viewHolder.sellDirectLayout, first);
                setVisible(f.viewHolder.buyTextButton, second);
                setVisible(f.viewHolder.sellTextButton, second);
                break;
            }
            case 1: {
                OrderTicketFragment f = (OrderTicketFragment) owner;
                setVisible(f.viewHolder.loadingView, first);
                setEnabled(f.viewHolder.buySellButton, !second);
                break;
            }
            default: {
                OrderTicketFragment2 f = (OrderTicketFragment2) owner;
                setVisible(f.views.priceInput2Container, first);
                setVisible(f.views.priceInput3Container, second);
                break;
            }
        }
    }
}
