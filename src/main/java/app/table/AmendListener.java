package app.table;

import android.view.View;

import app.enums.SortOrder;
import app.types.QuoteField;

/**
 * The screen behind a table (TableBaseView.presenter, BaseStockView.listener): taps on a row's
 * button or chip and on a row, sort changes, pull-to-refresh and the end of the list.
 */
public interface AmendListener {

    void onCellClick(View view, int row, QuoteField field);

    void onRowClick(View view, int section, int row);

    void onSortChanged(QuoteField field, SortOrder order);

    /** Pull-to-refresh of the table; screens that reload nothing ignore it. */
    default void refresh() {
    }

    /** The list was scrolled to its end; screens without more rows ignore it. */
    default void loadMore() {
    }
}
