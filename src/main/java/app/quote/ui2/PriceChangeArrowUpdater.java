/*
 * Updates a price-change view's change text, arrow and up/down colouring from a single value. The
 * arrow gets UpDownArrow, and the price, change and percent labels get UpDownNoChg with the same
 * value and flag.
 */
package app.quote.ui2;

import android.widget.ImageView;
import android.widget.TextView;

import app.util.StyleType;
import app.util.ViewUtil;
import app.view.helpers.ButtonViews;
import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgViewV2;

public final class PriceChangeArrowUpdater implements Runnable {
    public final UCPriceChgViewV2 container;
    public final double value;
    public final String text;
    public final boolean flag;

    public PriceChangeArrowUpdater(UCPriceChgViewV2 container, String text, double val, boolean flag) {
        this.container = container;
        this.text = text;
        this.value = val;
        this.flag = flag;
    }

    @Override
    public void run() {
        UCPriceChgViewV2 priceView = container;
        // This local container is the view's ButtonViews and shadows the field; if it is null, the
        // update is dropped.
        ButtonViews container = priceView.views;
        if (container == null) return;
        TextView tv = (TextView) container.changeLabel;
        if (tv != null) tv.setText(text);
        StyleType arrowType = StyleType.UpDownArrow;
        ViewUtil.applyStyle((ImageView) priceView.views.arrowView, arrowType, value, false);
        boolean flag = this.flag;
        StyleType valueStyle = StyleType.UpDownNoChg;
        double val = this.value;
        // A view with fixedPriceColor keeps its price label colour, but the change and percent
        // labels are always restyled.
        if (!priceView.fixedPriceColor) {
            ViewUtil.applyStyle((TextView) container.priceLabel, valueStyle, val, flag);
        }
        ViewUtil.applyStyle((TextView) container.changeLabel, valueStyle, val, flag);
        ViewUtil.applyStyle((TextView) container.percentLabel, valueStyle, val, flag);
    }
}
