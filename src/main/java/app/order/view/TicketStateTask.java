/*
 * Carries three flags and a kind into a Runnable so the ticket panel's enabled and shown state can
 * be set on the UI thread. run reads the owner's TicketViews when it runs, not when the task is
 * built, and skips any view that is null.
 */
package app.order.view;

import android.view.View;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

/**
 * Enables or shows ticket input rows on the UI thread. Kind 0 enables the three price inputs
 * (first, second, third); kind 1 shows the T+1 label (first), the second-price switch (second)
 * and the extra row (third).
 */
public final class TicketStateTask implements Runnable {
    public final UCTicketEquityInputView owner;
    public final boolean first;
    public final boolean second;
    public final boolean third;
    public final int kind;

    public TicketStateTask(UCTicketEquityInputView owner, boolean first, boolean second, boolean third, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TicketViews v = this.owner.views;
        // Any kind other than 0 takes the visibility branch, so kind 1 is never tested for.
        if (this.kind == 0) {
            setEnabled(v.priceUp1, this.first);
            setEnabled(v.priceDown1, this.first);
            setEnabled(v.price1Button, this.first);
            setEnabled(v.priceUp2, this.second);
            setEnabled(v.priceDown2, this.second);
            setEnabled(v.price2Button, this.second);
            setEnabled(v.priceUp3, this.third);
            setEnabled(v.priceDown3, this.third);
            setEnabled(v.price3Button, this.third);
        } else {
            // Hidden rows become GONE rather than INVISIBLE, so they give up their space and the
            // panel's height changes with them.
            setVisible(v.orderType1Label, this.first);
            setVisible(v.enablePrice2Button, this.second);
            setVisible(v.containerExtra, this.third);
        }
    }

    /**
     * A null view, one the layout did not have, is skipped instead of being touched.
     */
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
