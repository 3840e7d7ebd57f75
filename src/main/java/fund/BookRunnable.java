package fund;

import android.view.View;

/**
 * Posted after a FundOrderBookHolder is bound (kind 0): wires its confirm and cancel buttons to
 * the handlers of the tapped order; confirm is offered only while the order is still valid.
 */
public final class BookRunnable implements Runnable {
    public final FundOrderBookHolder holder;
    public final int kind;

    public BookRunnable(FundOrderBookHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View confirm = holder.confirmButton;
        if (confirm != null) {
            // The handlers are read at the tap: runOnUi runs this at once on the UI thread, before
            // the tapped row sets them.
            confirm.setOnClickListener(v -> {
                if (holder.onConfirm != null) holder.onConfirm.onClick(v);
            });
            confirm.setEnabled(holder.valid);
        }
        View cancel = holder.cancelButton;
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                if (holder.onCancel != null) holder.onCancel.onClick(v);
            });
        }
    }
}
