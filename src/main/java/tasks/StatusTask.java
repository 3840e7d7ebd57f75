package tasks;

import android.widget.TextView;

import app.model2.Order2;
import app.result.ResultHolder;
import app.types.OrderStatus;
import app.ui.orderexec.OrderDetailFragment;
import app.util.ViewUtil;

/**
 * Status step run on the target's thread. Kind 2 hands a failed operation's status code to its
 * ResultHolder; kind 4 shows an order's status text in the order detail, styled by the status.
 */
public final class StatusTask implements Runnable {
    public final Object owner;
    public final Object target;
    public final Object value;
    public final Order2 order;
    public final int kind;

    public StatusTask(Object owner, ResultHolder holder, int status, int kind) {
        this.owner = owner;
        this.target = holder;
        this.value = status;
        this.order = null;
        this.kind = kind;
    }

    public StatusTask(OrderDetailFragment owner, String text, OrderStatus status, Order2 order, int kind) {
        this.owner = owner;
        this.target = text;
        this.value = status;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            ((ResultHolder) this.target).result = this.value;
            return;
        }
        TextView label = ((OrderDetailFragment) this.owner).views.lblValStatus;
        if (label != null) {
            label.setText((String) this.target);
            ViewUtil.applyStatusStyle((OrderStatus) this.value, label, this.order.side, true);
        }
    }
}
