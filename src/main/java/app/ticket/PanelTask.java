package app.ticket;

/**
 * Clears the order entry panel's inputs on the UI thread after an order went through (kind 0, the
 * only kind).
 */
public final class PanelTask implements Runnable {
    public final OrderTicketFragment2 panel;
    public final int kind;

    public PanelTask(OrderTicketFragment2 panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.panel.resetInputs();
    }
}
