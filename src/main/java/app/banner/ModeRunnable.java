package app.banner;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

/**
 * Shows the keys of a TCUCNumPadView that its mode and keypad type use: the decimal key for a
 * price, the triple zero for a quantity, the digits on the number pad and the market keys on the
 * market pad.
 */
public final class ModeRunnable implements Runnable {
    public final TCUCNumPadView pad;
    public final boolean modePrice;
    public final boolean modeQty;
    public final boolean numPad;
    public final boolean marketPad;

    public ModeRunnable(TCUCNumPadView pad, Boolean modePrice, Boolean modeQty, Boolean numPad, Boolean marketPad) {
        this.pad = pad;
        this.modePrice = modePrice;
        this.modeQty = modeQty;
        this.numPad = numPad;
        this.marketPad = marketPad;
    }

    @Override
    public final void run() {
        QuoteViews views = this.pad.views;
        show(views.decimalButton, this.modePrice);
        show(views.zeroTriButton, this.modeQty);
        show(views.midView, this.numPad || this.marketPad);
        show(views.hkButton, this.marketPad);
        show(views.shButton, this.marketPad);
        show(views.szButton, this.marketPad);
        show(views.nextButton, !this.marketPad);
    }

    static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
