package app.chart;

import app.types.Market;

/**
 * A screen that takes codes from the stock pad: a code entered for a market, the pad cleared, and
 * its search button (the screen opens its search panel).
 */
public interface ChartListener {

    void onStockGo(String code, Market market);

    void onStockClear();

    void onStockSearch();
}
