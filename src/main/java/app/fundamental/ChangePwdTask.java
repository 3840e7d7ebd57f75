package app.fundamental;

import android.view.View;

/**
 * UI step on the fundamentals page. Kind 0 marks the add-to-watchlist button as selected while
 * the symbol is in the watchlist; kind 1 disables the button while the page loads.
 */
public final class ChangePwdTask implements Runnable {
    public final FundamentalView view;
    public final boolean flag;
    public final int kind;

    public ChangePwdTask(FundamentalView view, boolean flag, int kind) {
        this.view = view;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View button = this.view.viewHolder.addToQuoteButton;
        if (button == null) {
            return;
        }
        if (this.kind == 0) {
            button.setSelected(this.flag);
        } else {
            button.setEnabled(!this.flag);
        }
    }
}
