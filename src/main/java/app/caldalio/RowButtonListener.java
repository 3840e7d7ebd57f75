/*
 * Turns a click on one of a stock row's action buttons into a cell action on the row's list
 * adapter. The kind is fixed at construction and picks the action: 0 reports BtnDetail, 1 reports
 * BtnBuy and any other value reports BtnSell, each with the holder's group and row position. A
 * click is dropped when the row has no stock data bound, when the view is not the expected button
 * type, or when the holder has no adapter.
 */
package app.caldalio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import app.table.BaseListAdapter;

import app.types.QuoteField;

public final class RowButtonListener implements View.OnClickListener
{
    /**
     * StockRowHolder.createView passes 0 for the detail image button, 1 for buy and 2 for sell.
     */
    public final int kind;
    public final StockRowHolder holder;

    public RowButtonListener(StockRowHolder panel, int i) {
        this.kind = i;
        this.holder = panel;
    }

    @Override
    public final void onClick(View view) {
        StockRowHolder panel = this.holder;
        switch (this.kind) {
            case 0: {
                if (view instanceof ImageButton && panel.stockData != null) {
                    BaseListAdapter adapter = panel.adapter;
                    if (adapter != null) {
                        adapter.onCellAction(view, panel.groupPosition, panel.rowIndex, QuoteField.BtnDetail, Integer.MIN_VALUE);
                    }
                }
                return;
            }
            case 1: {
                if (view instanceof Button && panel.stockData != null) {
                    BaseListAdapter adapter = panel.adapter;
                    if (adapter != null) {
                        adapter.onCellAction(view, panel.groupPosition, panel.rowIndex, QuoteField.BtnBuy, Integer.MIN_VALUE);
                    }
                }
                return;
            }
            default: {
                if (view instanceof Button && panel.stockData != null) {
                    BaseListAdapter adapter = panel.adapter;
                    if (adapter != null) {
                        adapter.onCellAction(view, panel.groupPosition, panel.rowIndex, QuoteField.BtnSell, Integer.MIN_VALUE);
                    }
                }
                return;
            }
        }
    }
}
