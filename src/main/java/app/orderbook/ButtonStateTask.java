package app.orderbook;

import android.view.View;

/**
 * Enables a button of an order book row on the UI thread: kind 0 the check box, kind 2 the cancel
 * button, kind 3 the amend button.
 */
public final class ButtonStateTask implements Runnable {
    public final OrderPanel panel;
    public final boolean enabled;
    public final int kind;

    public ButtonStateTask(OrderPanel panel, boolean enabled, int kind) {
        this.panel = panel;
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View button;
        switch (this.kind) {
            case 0:
                button = this.panel.rowViews.subtitleView;
                break;
            case 2:
                button = this.panel.rowViews.extraView;
                break;
            default:
                button = this.panel.rowViews.backButton;
                break;
        }
        if (button != null) {
            button.setEnabled(this.enabled);
        }
    }
}
