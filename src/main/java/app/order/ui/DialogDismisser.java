/*
 * Closes one of the history fragment's two filter popups; the list adapters post it through
 * MarketHelper.runOnUi after a confirm.
 */
package app.order.ui;

import android.app.Dialog;

public final class DialogDismisser implements Runnable {
    public final int mode;
    public final HistOrderBookFragment host;

    public DialogDismisser(HistOrderBookFragment histOrderBookFragment, int i) {
        this.mode = i;
        this.host = histOrderBookFragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        // Mode 0 targets the status popup and every other value the buy/sell popup; a popup that
        // is null or already hidden is left alone.
        if (i == 0) {
            Dialog dialog2 = this.host.statusPopup;
            if (dialog2 != null && dialog2.isShowing()) {
                this.host.statusPopup.dismiss();
            }
        } else {
            Dialog dialog = this.host.buySellPopup;
            if (dialog != null && dialog.isShowing()) {
                this.host.buySellPopup.dismiss();
            }
        }
    }
}
