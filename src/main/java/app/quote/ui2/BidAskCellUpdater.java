/*
 * Applies one bid/ask cell's prepared values to a price TextView and a name TextView when run.
 * Either view may be null and is then skipped. For each view that is present, the code sets its
 * width through its RelativeLayout params, then its gravity, its text, a highlight or transparent
 * background, and a style keyed on value. Only the price view gets an explicit text size and can
 * switch to the light style; the name view always uses StyleBidAsk.
 */
package app.quote.ui2;

import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.ColorRes;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

public final class BidAskCellUpdater implements Runnable {
    public final TextView priceView;
    public final TextView nameView;
    public final int width;
    public final float textSize;
    public final String priceText;
    public final int nameWidth;
    public final String nameText;
    public final boolean highlighted;
    public final boolean useLightStyle;
    public final double value;

    public BidAskCellUpdater(TextView priceView, int width, float textSize, String priceText,
                      boolean highlighted, boolean useLightStyle, double value,
                      TextView nameView, int nameWidth, String nameText) {
        this.priceView = priceView;
        this.width = width;
        this.textSize = textSize;
        this.priceText = priceText;
        this.highlighted = highlighted;
        this.useLightStyle = useLightStyle;
        this.value = value;
        this.nameView = nameView;
        this.nameWidth = nameWidth;
        this.nameText = nameText;
    }

    @Override
    public void run() {
        double value = this.value;
        boolean useLight = this.useLightStyle;
        boolean hl = this.highlighted;
        StyleType style = StyleType.StyleBidAsk;
        TextView priceView = this.priceView;
        if (priceView != null) {
            // The params are cast to RelativeLayout.LayoutParams, so priceView must sit in a
            // RelativeLayout. setLayoutParams is called again so the new width takes effect.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) priceView.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                priceView.setLayoutParams(lp);
            }
            // Gravity 17 is Gravity.CENTER. The text size is set in pixels, because unit 0 is
            // TypedValue.COMPLEX_UNIT_PX.
            priceView.setGravity(17);
            priceView.setTextSize(0, textSize);
            priceView.setText(priceText);
            if (hl) {
                int color = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BROKER_HL);
                priceView.setBackgroundColor(color);
            } else {
                int empty = ColorIds.transparent;
                priceView.setBackgroundResource(empty);
            }
            StyleType localStyle = useLight ? StyleType.StyleBidAskLight : style;
            ViewUtil.applyStyle(priceView, localStyle, value, false);
        }
        TextView nameView = this.nameView;
        if (nameView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
            if (lp != null) {
                lp.width = nameWidth;
                nameView.setLayoutParams(lp);
            }
            // Gravity 19 is CENTER_VERTICAL combined with LEFT. Unlike the price view, the name
            // view keeps whatever text size it already has.
            nameView.setGravity(19);
            nameView.setText(nameText);
            if (hl) {
                int color = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BROKER_HL);
                nameView.setBackgroundColor(color);
            } else {
                int empty = ColorIds.transparent;
                nameView.setBackgroundResource(empty);
            }
            ViewUtil.applyStyle(nameView, style, value, false);
        }
    }
}
