/*
 * Runs as a row of the table's list moves to the scrap heap for reuse; for a row tagged with a
 * CellTag it reads the position from the tag.
 */
package app.base;

import android.view.View;
import android.widget.AbsListView;

import com.taltelin.mobilecore.customctrl.CustTableBaseView;
import cell.CellTag;

/**
 * Listens to recycle view event
 */
public final class TableRecycleListener implements AbsListView.RecyclerListener {
    /** Reference to the base table view */
    public final CustTableBaseView table;

    public TableRecycleListener(CustTableBaseView table) {
        this.table = table;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        // Untagged rows and rows whose tag is another type are left alone.
        if(view.getTag() != null) {
            if(view.getTag() instanceof CellTag) {
                int position = ((CellTag)view.getTag()).position;
            }
        }
    }
}
