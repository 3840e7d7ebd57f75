package base;

import android.view.View;

import com.taltelin.mobilecore.uicomponent.NumPadView;

/**
 * Shows the keys of a NumPadView that its mode uses (kind 1): the decimal key for a price, the
 * "000" and "00" keys for a quantity, digits only for a PIN.
 */
public final class ModeUpdateRunnable implements Runnable {
    public final NumPadView pad;
    public final boolean isPrice;
    public final boolean isQty;
    public final boolean isOther;
    public final int kind;

    public ModeUpdateRunnable(NumPadView pad, boolean isPrice, boolean isQty, boolean isOther, int kind) {
        this.pad = pad;
        this.isPrice = isPrice;
        this.isQty = isQty;
        this.isOther = isOther;
        this.kind = kind;
    }

    @Override
    public final void run() {
        show(this.pad.buttonHolder.worker, this.isPrice);
        show(this.pad.buttonHolder.registry, this.isQty);
        show(this.pad.buttonHolder.app, this.isQty);
        this.pad.requestLayout();
    }

    static void show(Object view, boolean visible) {
        if (view != null) {
            ((View) view).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
