package app.stocktransfer;

import java.util.Locale;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * Posted to the UI thread by StockTransferQtyFragment (kind 0): shows the entered quantity in the
 * quantity box, or clears the box while no quantity is entered.
 */
public final class LoadCallback implements Runnable {
    public final StockTransferQtyFragment owner;
    public final int kind;

    public LoadCallback(StockTransferQtyFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CustEditText edit = (CustEditText) owner.views.qtyEdit;
        if (edit != null) {
            long qty = owner.qty;
            edit.setText(qty != Long.MIN_VALUE ? String.format(Locale.US, "%d", qty) : "");
        }
    }
}
