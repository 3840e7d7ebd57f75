package app.cancelorder;

import android.view.View;

import app.resources.ColorRes;
import app.text.StringUtils;
import app.util.MarketHelper;

/**
 * Updates the cancel order screen's confirm button on the UI thread: kind 1 enables it when the
 * order may still be cancelled, kind 0 colours it for a buy or a sell order.
 */
public final class FlagUpdateTask implements Runnable {
    public final CancelOrderFragment owner;
    public final boolean flag;
    public final int kind;

    public FlagUpdateTask(CancelOrderFragment owner, boolean flag, int kind) {
        this.owner = owner;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View button = this.owner.views.subtitleView;
        if (button == null) {
            return;
        }
        if (this.kind == 1) {
            button.setEnabled(this.flag);
        } else {
            StringUtils.setStateColor(button, MarketHelper.getThemeColor(this.flag ? ColorRes.BGCOLOR_BID_N : ColorRes.BGCOLOR_ASK_N), 1);
        }
    }
}
