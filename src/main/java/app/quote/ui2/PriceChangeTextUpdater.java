/*
 * Sets the text and style of one label on either an order queue cell or a price-change view. The
 * constructor used fixes kind and container, and decides what extra holds. For kind 0, extra is
 * the target TextView; for kind 1, it is the StyleType to apply.
 */
package app.quote.ui2;

import android.widget.RelativeLayout;
import android.widget.TextView;

import app.text.StringUtils;
import app.util.StyleType;
import app.util.ViewUtil;
import app.view.helpers.ButtonViews;
import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgViewV2;

public final class PriceChangeTextUpdater implements Runnable {
    public final int kind;
    public final RelativeLayout container;
    public final Object extra;
    public final double value;
    public final String text;
    public final boolean flag;

    public PriceChangeTextUpdater(UCOrderQueueView queue, TextView tv, String text, double val, boolean flag) {
        this.kind = 0;
        this.container = queue;
        this.extra = tv;
        this.text = text;
        this.value = val;
        this.flag = flag;
    }

    public PriceChangeTextUpdater(UCPriceChgViewV2 root, String text, StyleType type, double val, boolean flag) {
        this.kind = 1;
        this.container = root;
        this.text = text;
        this.extra = type;
        this.value = val;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                UCOrderQueueView queue = (UCOrderQueueView) container;
                boolean flag = this.flag;
                double val = this.value;
                TextView tv = (TextView) extra;
                // Null text is shown as empty, and a null or empty text leaves the existing style
                // untouched.
                String text = this.text == null ? "" : this.text;
                tv.setText(text);
                if (!StringUtils.isNullOrEmpty(this.text)) {
                    // With showChange, the label is coloured by val under StylePrevUpDown.
                    // Otherwise it gets ValSub on mobile core or StyleVal elsewhere, and a null
                    // value is passed instead of val.
                    StyleType style = queue.showChange ? StyleType.StylePrevUpDown : (UCOrderQueueView.isMobileCore ? StyleType.ValSub : StyleType.StyleVal);
                    ViewUtil.applyStyle(tv, style, queue.showChange ? val : null, flag);
                }
            }
            default -> {
                UCPriceChgViewV2 v2 = (UCPriceChgViewV2) container;
                boolean flag = this.flag;
                double val = this.value;
                StyleType style = (StyleType) extra;
                String text = this.text;
                ButtonViews buttons = v2.views;
                // A view without its ButtonViews is left unchanged.
                if (buttons == null) return;
                TextView tv = (TextView) buttons.priceLabel;
                if (tv != null) tv.setText(text);
                // With StyleType.None, the text is set but the label is not restyled.
                if (style != StyleType.None) {
                    ViewUtil.applyStyle((TextView) v2.views.priceLabel, style, val, flag);
                }
            }
        }
    }
}
