package tablekit;

import android.view.View;
import android.widget.AbsListView;

import app.detail.BaseDetailPanel;
import app.list.ItemHolder;

/**
 * Unbinds the row panel of a list row that scrolled away, so it stops listening to its data.
 */
public final class RecyclerListener implements AbsListView.RecyclerListener {
    @Override
    public final void onMovedToScrapHeap(View view) {
        Object tag = view.getTag();
        if (tag instanceof ItemHolder) {
            ((ItemHolder) tag).position = Integer.MIN_VALUE;
        } else if (tag instanceof BaseDetailPanel) {
            ((BaseDetailPanel) tag).rowIndex = -1;
        }
    }
}
