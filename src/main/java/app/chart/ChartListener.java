package app.chart;

import app.types.Market;

/**
 * A screen that takes codes from the stock pad: a code entered for a market, the pad cleared, and
 * a code to search for.
 */
public interface ChartListener {

    void onStockGo(String code, Market market);

    void onStockClear();

    void onStockSearch(String code);
}
