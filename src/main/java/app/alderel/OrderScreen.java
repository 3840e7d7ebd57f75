package app.alderel;

import app.model2.Order2;

/**
 * A screen that hosts an order book list: it is told which order the user picked, to offer the
 * order's actions.
 */
public interface OrderScreen {
    void showOrder(Order2 order);
}
