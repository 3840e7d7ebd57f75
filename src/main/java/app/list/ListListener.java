package app.list;

import app.table.BaseViewHolder;
import app.types.QuoteField;

/**
 * Owner of index rows: told when a row switches the column it sorts and shows.
 */
public interface ListListener {
    void onSortChanged(BaseViewHolder holder, int section, QuoteField sortColumn);
}
