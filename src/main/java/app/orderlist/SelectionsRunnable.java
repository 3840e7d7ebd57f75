package app.orderlist;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import java.util.ArrayList;

/**
 * Helper task for replacing the list of items of a selector control on the screen.
 */
public final class SelectionsRunnable implements Runnable {

    // [ INSTANCE VARIABLES ]

    public final TradeHistoryFragment screen;
    public final ArrayList items;
    public final int kind;

    // [ CONSTRUCTOR ]

    /**
     * Initialization constructor.
     * @param screen {@link TradeHistoryFragment} reference on which the items are replaced
     * @param items List of items to show in the selector
     * @param kind Numeric primitive identifying which selector this runnable updates
     */
    public SelectionsRunnable (TradeHistoryFragment screen, ArrayList items, int kind) {
        this.kind = kind;
        this.screen = screen;
        // The list is stored by reference rather than copied, so changes made before run() reach
        // the selector.
        this.items = items;
    }

    // NAMESPACE METHODS //

    @Override
    public final void run () {
        // 0 targets the primary selector; any other kind targets the secondary selector.
        switch (kind) {

            // Replace the items of the primary selector
            case 0: {
                UCTextSelectView select = (UCTextSelectView) screen.views.primarySelect;
                // Skipped when the selector is null, so a task that runs before the views exist
                // does nothing.
                if (select != null) select.setSelections(items);
            }
            return;

            // Replace the items of the secondary selector
            default:
                UCTextSelectView select = screen.views.secondarySelect;
                if (select != null) select.setSelections(items);
        }
    }
}
