package app.order.view;

import android.view.View;

import app.data.OrderRecord;

/**
 * The screen that hosts an equity ticket input panel: it takes the checked order and resizes the
 * panel's slot when the panel's rows change.
 */
public interface TicketInputListener {
    void placeOrder(OrderRecord order);

    void onPanelResized(View view, int height);
}
