/*
 * Writes one index's nominal, net change and percent change texts into the labels of a
 * price-change view, then styles those labels and the arrow as UpDownNoChg from netChange. All
 * inputs are fixed in final fields at construction, so run only applies them.
 */
package app.quote.ui2;

import android.view.View;
import android.widget.TextView;

import app.util.StyleType;
import app.util.ViewUtil;

import com.taltelin.mobilecore.uicomponent.wsview.UCIndexPriceChgView;

/**
 * Writes an index's nominal, change and percent change into a price change view, coloured and
 * arrowed by the change. The nominal flashes when animate is set and a prior price is known.
 */
public final class PriceChangeUpdate implements Runnable {
    public final UCIndexPriceChgView view;
    public final String nominalText;
    public final String netChangeText;
    public final String pctChangeText;
    public final double netChange;
    /**
     * NaN means no earlier price is known; the nominal is then never marked as moved, even with
     * animate set.
     */
    public final double priorPrice;
    public final boolean animate;

    public PriceChangeUpdate(UCIndexPriceChgView view, String nominalText, String netChangeText, String pctChangeText,
            double netChange, double priorPrice, boolean animate) {
        this.view = view;
        this.nominalText = nominalText;
        this.netChangeText = netChangeText;
        this.pctChangeText = pctChangeText;
        this.netChange = netChange;
        this.priorPrice = priorPrice;
        this.animate = animate;
    }

    @Override
    public final void run() {
        setText(view.holder.nominalView, nominalText);
        setText(view.holder.netChgView, netChangeText);
        setText(view.holder.pctChgView, pctChangeText);
        // For example animate true with priorPrice NaN gives false, while animate true with
        // priorPrice 12.5 gives true.
        boolean moved = animate && !Double.isNaN(priorPrice);
        ViewUtil.applyStyle(view.holder.nominalView, StyleType.UpDownNoChg, netChange, moved);
        // The change labels and the arrow always pass false, so only the nominal can be shown as
        // moved.
        ViewUtil.applyStyle(view.holder.netChgView, StyleType.UpDownNoChg, netChange, false);
        ViewUtil.applyStyle(view.holder.pctChgView, StyleType.UpDownNoChg, netChange, false);
        ViewUtil.applyStyle(view.holder.arrowView, StyleType.UpDownNoChg, netChange, false);
    }

    /**
     * Views that are not TextViews are left untouched; a null text is written as empty so an older
     * value does not stay on screen.
     */
    static void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text == null ? "" : text);
        }
    }
}
