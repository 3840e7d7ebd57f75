/*
 * Applies the CE_FL style for a short status to a price-change view, but only when the status
 * differs from the view's cached flagState. For example, with flagState 2, status 2 does nothing,
 * while status 3 stores 3 and restyles the view.
 */
package app.quote.ui2;

import app.util.StyleType;
import app.util.ViewUtil;
import app.view.helpers.ButtonViews;
import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgViewV2;

public final class PriceShortUpdater implements Runnable {
    public final UCPriceChgViewV2 view;
    public final short status;

    public PriceShortUpdater(UCPriceChgViewV2 view, short status) {
        this.view = view;
        this.status = status;
    }

    @Override
    public void run() {
        UCPriceChgViewV2 view = this.view;
        ButtonViews btn = view.views;
        if (btn == null) {
            return;
        }
        short s = status;
        if (view.flagState != s) {
            view.flagState = s;
            StyleType style = StyleType.CE_FL;
            ViewUtil.applyStyle(view, style, s, false);
        }
    }
}
