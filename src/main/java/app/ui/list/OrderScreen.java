package app.ui.list;


/**
 * Posted when a code picked in the CodeSelectorAdapter popup is confirmed (kind 1, the only
 * kind): the ListPanel bar shows its chosen code again.
 */
public final class OrderScreen implements Runnable {
    public final ListPanel panel;
    public final int kind;

    public OrderScreen(ListPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.panel.updateSelection();
        this.panel.refreshView();
    }
}
