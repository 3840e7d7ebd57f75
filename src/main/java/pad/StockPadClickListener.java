/*
 * Routes each key of a StockPadView by its kind. Back and digit keys edit the pad's shared
 * stockCode builder in place, then post a StockPadRunnable of kind 0 through MarketHelper.runOnUi
 * so the shown text catches up. Search goes to the pad's listener as a ChartListener, and every
 * other kind, including the Go buttons, goes to StockPadView.onButtonClicked.
 */
package pad;

import app.chart.ChartListener;
import android.view.View;
import android.widget.Button;

import com.taltelin.mobilecore.uicomponent.StockPadView;

import app.util.MarketHelper;

/**
 * Keys of a StockPadView: 0 back, 1 to 4 the Go buttons, 5 search, 6 digits.
 */
public final class StockPadClickListener implements View.OnClickListener {
    public final StockPadView pad;
    public final int kind;

    public StockPadClickListener(StockPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        StockPadView pad = this.pad;
        StringBuilder code = pad.stockCode;
        switch (this.kind) {
            case 0:
                // Back on an empty code leaves the builder alone but still posts the refresh.
                if (code.length() > 0) {
                    code.setLength(code.length() - 1);
                }
                MarketHelper.runOnUi(new StockPadRunnable(pad, 0));
                break;
            case 5:
                if (pad.listener != null) {
                    ((ChartListener) pad.listener).onStockSearch();
                }
                break;
            case 6:
                // A digit key that is not a Button adds nothing, yet the refresh is posted all the
                // same.
                if (view instanceof Button) {
                    code.append(((Button) view).getText());
                }
                MarketHelper.runOnUi(new StockPadRunnable(pad, 0));
                break;
            default:
                StockPadView.onButtonClicked(pad, view);
                break;
        }
    }
}
