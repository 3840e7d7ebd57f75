/*
 * Two boolean checks that OrderDetailsFragment runs on an order or a string.
 */
package app.order.ui2;

import app.model2.Order2;

public interface ItemHandler {
    boolean checkItem(OrderDetailsFragment fragment, Order2 order);

    boolean checkValue(OrderDetailsFragment fragment, String value);
}
