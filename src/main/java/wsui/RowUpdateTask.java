/*
 * Carries the texts and a price direction for one trade-log row, and applies them in run. Views
 * that are missing are skipped and null texts are written as empty, then the price view is
 * coloured by the sign of indicator.
 */
package wsui;

import android.widget.TextView;

import app.quote.ui2.QuoteRowViews;
import app.resources.ColorRes;
import app.util.MarketHelper;

/**
 * Writes one trade-log row of a UCTLogMiniView: time, flag, volume and price, the price in the bid
 * colour for indicator above 0, the ask colour below 0 (MIN_VALUE: plain).
 */
public final class RowUpdateTask implements Runnable {
    public final QuoteRowViews row;
    public final String time;
    public final String flag;
    public final String volume;
    public final String price;
    public final int indicator;

    public RowUpdateTask(QuoteRowViews row, String time, String flag, String volume, String price, int indicator) {
        this.row = row;
        this.time = time;
        this.flag = flag;
        this.volume = volume;
        this.price = price;
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        QuoteRowViews row = this.row;
        // With no row there is nothing to write.
        if (row == null) {
            return;
        }
        set(row.codeText, this.time);
        set(row.nameText, this.flag);
        set(row.marketText, this.volume);
        set(row.priceText, this.price);
        if (row.priceText != null) {
            // Both 0 and MIN_VALUE get the plain value colour. For example, indicator 5 gives the
            // bid colour and -1 gives the ask colour.
            int attr = this.indicator == Integer.MIN_VALUE || this.indicator == 0 ? ColorRes.FGCOLOR_TEXT_VAL
                    : this.indicator > 0 ? ColorRes.FGCOLOR_TEXT_BID : ColorRes.FGCOLOR_TEXT_ASK;
            row.priceText.setTextColor(MarketHelper.getThemeColor(attr));
        }
    }

    /**
     * Writes "" for a null text, so a null never reaches setText.
     */
    static void set(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
