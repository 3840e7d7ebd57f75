package app.table;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/**
 * What a UITableView shows and what it reports: sections (0 means one section without a
 * header), their rows, the holders that show them, taps, moves and pull-to-refresh.
 */
public interface ListDataSource {

    int getSectionCount();

    int getRowCount(int section);

    BaseViewHolder createHeaderHolder(UITableView table, ViewGroup parent);

    BaseViewHolder createRowHolder(UITableView table, RecyclerView parent);

    void bindHeaderHolder(UITableView table, BaseViewHolder holder, int section);

    void bindRowHolder(UITableView table, BaseViewHolder holder, int section, int row);

    void onHeaderClick(UITableView table, int section);

    /** Told of each scroll that the user moves the table by, with its offset. */
    default void syncScroll(UITableView table, int offset) { }

    void onRowClick(UITableView table, int section, int row);

    void onViewAttached(BaseViewHolder holder);

    void onViewRecycled(BaseViewHolder holder);

    void onRowMoved(int from, int to);

    void onRefresh();
}
