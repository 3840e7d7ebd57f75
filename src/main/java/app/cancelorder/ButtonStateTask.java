package app.cancelorder;

import android.view.View;

import app.ticket.OrderTicketFragment;
import app.watchlist2.StockQuotePanel;
import app.watchlist2.WatchlistFragment;

/**
 * Shows or enables buttons and rows of a screen on the UI thread; kind selects the screen. 0 is
 * the amend order screen (first: confirm allowed), 4 its price rows (first: limit price,
 * second: trigger price), 1 the cancel order screen (first: limit price rows, second: trigger
 * price rows), 2 a watch list
 * row (first: foreign buy and sell, second: index type), 3 the workspace watch list (edit
 * buttons follow the list and its selection) and 5 the workspace ticket (first: tradable,
 * second: in the watch list, third: preset allowed).
 */
public final class ButtonStateTask implements Runnable {
    public final Object target;
    public final boolean first;
    public final boolean second;
    public final boolean third;
    public final int kind;

    public ButtonStateTask(Object target, boolean first, boolean second, int kind) {
        this(target, first, second, false, kind);
    }

    public ButtonStateTask(Object target, boolean first, boolean second, boolean third, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                setEnabled(((MelbeLioFragment) this.target).views.confirmButton, this.first);
                break;
            case 4: {
                MelbeLioViews v = ((MelbeLioFragment) this.target).views;
                setVisible(v.secondCaption, this.first);
                setVisible(v.secondModeButton, this.first);
                setVisible(v.thirdCaption, this.second);
                setVisible(v.thirdModeButton, this.second);
                break;
            }
            case 1: {
                CancelOrderFragment f = (CancelOrderFragment) this.target;
                setVisible(f.views.iconLayout, this.first);
                setVisible(f.views.tailView, this.first);
                setVisible(f.views.tailLayout, this.second);
                setVisible(f.views.rootView, this.second);
                break;
            }
            case 2: {
                StockQuotePanel p = (StockQuotePanel) this.target;
                setVisible(p.views.foreignBuyLabel, this.first);
                setVisible(p.views.foreignSellLabel, this.first);
                setVisible(p.views.indexTypeIcon, this.second);
                break;
            }
            case 3: {
                WatchlistFragment f = (WatchlistFragment) this.target;
                setEnabled(f.viewHolder.editButton, f.currentList != null);
                setEnabled(f.viewHolder.deleteButton, f.selectedCodes2.size() > 0);
                break;
            }
            default: {
                OrderTicketFragment f = (OrderTicketFragment) this.target;
                setEnabled(f.viewHolder.buySellButton, this.first);
                setEnabled(f.viewHolder.addQuoteButton, this.first && !this.second);
                setVisible(f.viewHolder.myQuoteImage, this.second);
                setVisible(f.viewHolder.presetButton, this.third);
                break;
            }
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
