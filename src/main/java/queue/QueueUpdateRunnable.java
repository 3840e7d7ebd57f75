package queue;

import android.view.View;
import android.widget.Button;

import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;

import app.fund.list.UiUpdateTask;

/**
 * Applies one value to OrderQueueView on the UI thread. Kind 0 sets how many queue rows both sides
 * show (0 hides the queues); any other kind is the visibility of the bid and ask price buttons.
 */
public final class QueueUpdateRunnable implements Runnable {
    public final OrderQueueView owner;
    public final int value;
    public final int kind;

    public QueueUpdateRunnable(OrderQueueView owner, int value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        OrderQueueView owner = this.owner;
        if (this.kind == 0) {
            for (UCOrderQueueView queue : new UCOrderQueueView[]{owner.bidQueueView, owner.askQueueView}) {
                if (queue != null) {
                    queue.count = this.value;
                    queue.setVisibility(this.value > 0 ? View.VISIBLE : View.GONE);
                    // The cells of that many rows are built (UiUpdateTask kind 25), then bound.
                    new UiUpdateTask(25, queue).run();
                    queue.bindCells();
                }
            }
            return;
        }
        if ((Button) owner.views.e != null) {
            ((Button) owner.views.e).setVisibility(this.value);
        }
        if ((Button) owner.views.f != null) {
            ((Button) owner.views.f).setVisibility(this.value);
        }
    }
}
