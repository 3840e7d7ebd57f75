/*
 * Callback interface that hands a selected stock holding to its listener.
 */
package app.alderel;

import app.model2.StockHolding;

public interface PositionListener {
    void onPositionSelected(StockHolding position);
}
