/*
 * Sets one order queue TextView's text and colour. Null text is shown as empty and skips styling.
 */
package app.quote.ui2;

import android.widget.TextView;

import app.text.StringUtils;
import app.resources.ColorRes;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;
import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;

public final class QueueTextUpdater implements Runnable {
    public final TextView view;
    public final UCOrderQueueView queue;
    public final String text;
    public final boolean withFlag;
    public final short status;

    public QueueTextUpdater(UCOrderQueueView queue, TextView view, String text, short status, boolean withFlag) {
        this.queue = queue;
        this.view = view;
        this.text = text;
        this.status = status;
        this.withFlag = withFlag;
    }

    @Override
    public void run() {
        String text = this.text == null ? "" : this.text;
        TextView view = this.view;
        view.setText(text);
        if (!StringUtils.isNullOrEmpty(this.text)) {
            StyleType type;
            // On mobile core, the colour depends only on the queue side, using the theme's bid or
            // ask text colour. In that case status and withFlag are unused.
            if (UCOrderQueueView.isMobileCore) {
                view.setTextColor(MarketHelper.getThemeColor(queue.bidSide ? ColorRes.FGCOLOR_TEXT_BID : ColorRes.FGCOLOR_TEXT_ASK));
            } else {
                // Elsewhere, showChange selects FlagUpDownNoChg keyed on status. Without
                // showChange, StyleVal is applied with a null value. withFlag is passed through in
                // both cases.
                if (queue.showChange) {
                    type = StyleType.FlagUpDownNoChg;
                    short sta = status;
                    ViewUtil.applyStyle(view, type, sta, withFlag);
                } else {
                    type = StyleType.StyleVal;
                    boolean flag = withFlag;
                    ViewUtil.applyStyle(view, type, null, flag);
                }
            }
        }
    }
}
