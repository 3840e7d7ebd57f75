package queue;

import android.view.View;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

/**
 * Layout step of OrderQueueView on the UI thread: 0 places the bid/ask bar and the bid queue, any
 * other value shows or hides the top bar as showTopBar says.
 */
public final class OrderQueueRunnable implements Runnable {
    public final OrderQueueView owner;
    public final int action;

    public OrderQueueRunnable(OrderQueueView owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        OrderQueueView owner = this.owner;
        if (this.action == 0) {
            owner.layoutBsBar();
            return;
        }
        RelativeLayout topBar = (RelativeLayout) owner.views.g;
        if (topBar != null) {
            topBar.setVisibility(owner.showTopBar ? View.VISIBLE : View.GONE);
        }
    }
}
