/*
 * Callback a page implements to receive a picked stock code.
 */
package app.stocksearch;

public interface StockSelectListener {
    void onStockChosen(String symbol);
    void onSearchCancelled();
}
