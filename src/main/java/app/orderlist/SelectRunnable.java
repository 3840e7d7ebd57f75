package app.orderlist;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Helper task for changing the selected item of a selector control on the screen.
 */
public final class SelectRunnable implements Runnable {

    // [ INSTANCE VARIABLES ]

    public final TradeHistoryFragment screen;
    public final int index;
    public final int kind;

    // [ CONSTRUCTOR ]

    /**
     * Initialization constructor.
     * @param screen {@link TradeHistoryFragment} reference on which the selection is changed
     * @param index Index of the intended item location to be selected
     * @param kind Numeric primitive identifying which selector this runnable updates
     */
    public SelectRunnable (TradeHistoryFragment screen, int index, int kind) {
        this.kind = kind;
        this.index = index;
        this.screen = screen;
    }

    // NAMESPACE METHODS //

    @Override
    public final void run () {
        // 0 targets the primary selector; any other kind targets the secondary selector.
        switch (kind) {

            // Select the item in the primary selector
            case 0: {
                UCTextSelectView select = (UCTextSelectView) screen.views.primarySelect;
                // Skipped when the selector is null, so a task that runs before the views exist
                // does nothing.
                if (select != null) select.setSelected(index);
            }
            return;

            // Select the item in the secondary selector
            default:
                UCTextSelectView select = screen.views.secondarySelect;
                if (select != null) select.setSelected(index);
            break;
        }
    }
}
