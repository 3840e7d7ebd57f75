package pad;

import android.view.View;
import android.widget.LinearLayout;

import com.taltelin.mobilecore.uicomponent.StockPadView;

/**
 * Lays out the action row of a StockPadView: the market Go buttons show in Go mode on the regular
 * layout (showMarkets), and the plain Go button takes goWeight of weightSum.
 */
public final class StockLayoutRunnable implements Runnable {
    public final StockPadView pad;
    public final boolean showMarkets;
    public final float weightSum;
    public final float goWeight;

    public StockLayoutRunnable(StockPadView pad, boolean showMarkets, float weightSum, float goWeight) {
        this.pad = pad;
        this.showMarkets = showMarkets;
        this.weightSum = weightSum;
        this.goWeight = goWeight;
    }

    @Override
    public final void run() {
        StockPadView pad = this.pad;
        LinearLayout row = (LinearLayout) pad.buttonHolder.a;
        if (row != null) {
            row.setWeightSum(this.weightSum);
        }
        boolean markets = this.showMarkets && pad.mode == StockPadMode.Go;
        Object[] marketButtons = {pad.buttonHolder.d, pad.buttonHolder.e, pad.buttonHolder.f};
        for (Object button : marketButtons) {
            if (button != null) {
                ((View) button).setVisibility(markets ? View.VISIBLE : View.GONE);
            }
        }
        View go = (View) pad.buttonHolder.c;
        if (go != null && go.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) go.getLayoutParams()).weight = markets ? 1.0f : this.goWeight;
            go.requestLayout();
        }
    }
}
