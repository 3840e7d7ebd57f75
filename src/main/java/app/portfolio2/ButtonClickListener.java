/*
 * Forwards clicks on a portfolio row's action buttons to the table's list adapter as a cell
 * action. The index fixed at construction picks the QuoteField that is reported: 0 buy, 1 sell, 2
 * transfer, and any other value sell. The table's stockData, adapter, group position and row index
 * are read at click time, not when the listener is made, so a click reports whatever row the table
 * holds at that moment.
 */
package app.portfolio2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import app.table.BaseListAdapter;

import app.types.QuoteField;

public final class ButtonClickListener implements View.OnClickListener
{
    /**
     * Set by PortfolioTableView.createView. The value 3 is given to the combined buy/sell button,
     * so its clicks land in the default branch.
     */
    public final int index;
    public final PortfolioTableView table;
    
    public ButtonClickListener(final PortfolioTableView table, final int index) {
        this.index = index;
        this.table = table;
    }
    
    @Override
    public final void onClick(final View view) {
        final int index = this.index;
        final PortfolioTableView table = this.table;
        // Each branch drops the click when the view is not the expected widget type, when the
        // table holds no stock holding, or when the table has no adapter.
        switch (index) {
            case 0: {
                if (view instanceof Button && table.stockData != null) {
                    final BaseListAdapter adapter = table.adapter;
                    if (adapter != null) {
                        adapter.onCellAction(view, table.groupPosition, table.rowIndex, QuoteField.BtnBuy, Integer.MIN_VALUE);
                    }
                }
                return;
            }
            case 1: {
                if (view instanceof Button && table.stockData != null) {
                    final BaseListAdapter adapter = table.adapter;
                    if (adapter != null) {
                        adapter.onCellAction(view, table.groupPosition, table.rowIndex, QuoteField.BtnSell, Integer.MIN_VALUE);
                    }
                }
                return;
            }
            case 2: {
                if (view instanceof ImageButton && table.stockData != null) {
                    final BaseListAdapter adapter = table.adapter;
                    if (adapter != null) {
                        adapter.onCellAction(view, table.groupPosition, table.rowIndex, QuoteField.BtnTransfer, Integer.MIN_VALUE);
                    }
                }
                return;
            }
            default: {
                if (view instanceof Button && table.stockData != null) {
                    final BaseListAdapter adapter = table.adapter;
                    if (adapter != null) {
                        adapter.onCellAction(view, table.groupPosition, table.rowIndex, QuoteField.BtnSell, Integer.MIN_VALUE);
                    }
                }
                return;
            }
        }
    }
}
