package app.stock;

import android.view.View;
import android.widget.TextView;

import app.stockview.BaseStockView;
import app.types.QuoteField;

/**
 * Click on a field chip of a stock view (kind 1): reports the chip's field, kept in its tag, to
 * the stock view's listener.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final BaseStockView stockView;
    public final TextView chip;
    public final int kind;

    public ChipClickListener(BaseStockView stockView, TextView chip, int kind) {
        this.stockView = stockView;
        this.chip = chip;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Object field = this.chip.getTag();
        if (this.kind == 1 && this.stockView.listener != null && field instanceof QuoteField) {
            this.stockView.listener.onCellClick(this.chip, this.stockView.indexOfChild(this.chip), (QuoteField) field);
        }
    }
}
