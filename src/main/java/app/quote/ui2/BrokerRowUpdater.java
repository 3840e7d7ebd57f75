/*
 * Pushes one broker row's texts, size, style and highlight into its value and caption views when
 * run. BrokerViewHolder.bindBrokerRow builds it with the broker name as text and the formatted ID
 * as secondaryText. Either view may be null and is then skipped.
 */
package app.quote.ui2;

import android.widget.TextView;

import app.fund.list.CaptionValueViews;
import app.resources.ColorIds;
import app.resources.ColorRes;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

public final class BrokerRowUpdater implements Runnable {
    public final BrokerViewHolder row;
    public final boolean hidden;
    public final String text;
    public final float textSize;
    public final StyleType style;
    public final double direction;
    public final String secondaryText;
    public final boolean highlighted;

    public BrokerRowUpdater(BrokerViewHolder row, boolean hidden, String text, float textSize, StyleType style, double direction, String secondaryText, boolean highlighted) {
        this.row = row;
        this.hidden = hidden;
        this.text = text;
        this.textSize = textSize;
        this.style = style;
        this.direction = direction;
        this.secondaryText = secondaryText;
        this.highlighted = highlighted;
    }

    @Override
    public void run() {
        BrokerViewHolder row = this.row;
        CaptionValueViews views = row.cells;
        if (views.value != null) {
            TextView v = views.value;
            // The value view is shown only for a row that is not hidden and is in transposed mode.
            // Otherwise it is GONE, although its text, size and style are still updated.
            boolean visible = !hidden && row.transposed;
            v.setVisibility(visible ? TextView.VISIBLE : TextView.GONE);
            row.cells.value.setText(text);
            ViewUtil.applyTextSize(row.cells.value, textSize, true);
            ViewUtil.applyStyle(row.cells.value, style, direction, false);
        }
        TextView caption = row.cells.caption;
        if (caption != null) {
            caption.setText(secondaryText);
            // Unit 0 sets the caption's size in pixels.
            row.cells.caption.setTextSize(0, textSize);
            // The highlight colours the whole row's contentView, but it is applied only when the
            // caption view exists.
            if (highlighted) {
                int hlColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BROKER_HL);
                row.contentView.setBackgroundColor(hlColor);
            } else {
                int odd = ColorIds.transparent;
                row.contentView.setBackgroundResource(odd);
            }
            ViewUtil.applyStyle(row.cells.caption, style, direction, false);
        }
    }
}
