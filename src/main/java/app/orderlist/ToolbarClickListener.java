package app.orderlist;

import android.view.View;

import app.anim.AnimationType;
import app.base.AnchoredDialog;
import app.text.StringUtils;
import app.event.Event;
import app.fund.list.TicketInputHolder;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.types.Side;
import app.enums.StatusFilter;

import java.util.Date;

// EXTERNAL HELPER CLASS //

/**
 * Simple external helper task class for handling button clicks on the Trade History screen.
 */
public final class ToolbarClickListener implements View.OnClickListener {

    // [ INSTANCE VARIABLES ]

    public final TradeHistoryFragment screen;
    public final int kind;

    // [ CONSTRUCTOR ]

    /**
     * Initialization constructor.
     * @param screen {@link TradeHistoryFragment} reference on which the click action is carried out
     * @param kind Numeric primitive identifying which action this listener performs
     */
    public ToolbarClickListener (TradeHistoryFragment screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    // NAMESPACE METHODS //

    @Override
    public final void onClick (final View view) {
        // Kinds 0 to 4 each have their own action; any other value opens stock search.
        switch (kind) {

            // Show the popup
            case 0: {
                TicketInputHolder views = screen.views;
                // The root is made visible before the popup is shown. Nothing happens unless both
                // the root and the popup exist.
                if ((views.panelView != null) && (views.popupDialog != null)) {
                    views.panelView.setVisibility(View.VISIBLE);
                    views.popupDialog.show();
                }
            } return;

            // Display calendar to the user so that the query date can be selected
            case 1:
                // With no calendar panel the click does nothing.
                if (screen.summaryPanel != null) {

                    // Start from today's date
                    Date date = StringUtils.today();

                    // Adjust the selectable range of dates that can be queried
                    StringUtils.setDate(date, screen.connection.getExchangeDate((short) 1), false);
                    StringUtils.setDateOffset(-1, date);

                    // Update the calendar dialog itself
                    screen.summaryPanel.rangeLimit = screen.connection.pageLimit;
                    screen.summaryPanel.setDate(date);
                    screen.summaryPanel.setSelected(screen.toDate);

                    // Display the calendar view as a popover
                    screen.showPopoverAt(screen.summaryPanel, view, 510, 385, AnimationType.Down, true);
                }
            // break and return behave the same here, since nothing follows the switch.
            break;

            // Full wipe and reset of all filter options previously applied by the user
            case 2:
                // The popup is dismissed before the filters are reset, then the order list is
                // reloaded before the request is re-sent.
                screen.dismissPopup();

                // Values reset to default
                screen.setSearchQuery(null);
                screen.setSideFilter(Side.All);
                screen.setStatusFilter(StatusFilter.All);
                // Reloading first makes the visible list reflect the cleared filters before the
                // refresh request goes out.
                screen.reloadDisplayedOrders();

                // Re-fire the same request as last time
                screen.onRefreshRequest();
            return;

            // Close the popup and apply the filters
            case 3:
                screen.dismissPopup();

                // Commit whatever changes were made by the user
                screen.reloadDisplayedOrders();
                screen.onRefreshRequest();
            return;

            case 4:
                // Unlike the other kinds, this one touches neither the popup nor the filters.
                screen.notifyControllerAttached();
            break;

            // Switch to the stock search screen
            default:
                Event event = new Event();
                event.action = OrderAction.StockSearch;
                event.chartMode = ChartMode.Equity;

                event.payload = screen;
                screen.routeWithDefaults(AccountAction.StockSearch, event);
        }
    }
}
