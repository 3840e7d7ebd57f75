/*
 * Callback for a symbol picker: a chosen symbol, or the picker closing.
 */
package app.equity.hk;

public interface SymbolSelectionListener {
    void onSymbolSelected(String symbol);

    void onDismiss();
}
