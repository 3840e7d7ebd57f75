/*
 * Writes a percentage text into a price-change view's percentLabel and colours its heatmapView
 * with StyleHeatmap10, keyed on value.
 */
package app.quote.ui2;

import android.view.View;
import android.widget.TextView;

import app.util.StyleType;
import app.util.ViewUtil;
import app.view.helpers.ButtonViews;
import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgViewV2;

public final class HeatmapUpdater implements Runnable {
    public final UCPriceChgViewV2 view;
    public final double value;
    public final String text;

    public HeatmapUpdater(UCPriceChgViewV2 view, String text, double val) {
        this.view = view;
        this.text = text;
        this.value = val;
    }

    @Override
    public void run() {
        UCPriceChgViewV2 view = this.view;
        ButtonViews container = view.views;
        // If the views holder is missing, nothing is updated. A null percentLabel skips only the
        // text; the heatmap style is still applied.
        if (container == null) {
            return;
        }
        TextView tv = (TextView) container.percentLabel;
        if (tv != null) {
            tv.setText(text);
        }
        StyleType type = StyleType.StyleHeatmap10;
        ViewUtil.applyStyle((View) view.views.heatmapView, type, value, false);
    }
}
