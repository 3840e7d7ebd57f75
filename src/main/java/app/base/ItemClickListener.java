package app.base;

import android.view.View;
import android.widget.AdapterView;

import com.taltelin.mobilecore.customctrl.CustTableBaseView;

/**
 * Listens to click event on item.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    /** Reference to the base table view */
    public final CustTableBaseView table;

    public ItemClickListener(CustTableBaseView table) {
        this.table = table;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Forwards the view and position to the table's adapter; the row id is not passed on.
        table.getAdapter().onItemClicked(view, position);
    }
}
