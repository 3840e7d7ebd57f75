package app.table;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.list.ItemHolder;
import app.store.AppSettings;
import app.types.QuoteField;
import app.enums.SortOrder;
import cell.CellTag;

/**
 * Sectioned adapter of the list tables (TableBaseView, CustTableBaseView). Each section is one
 * header row followed by its rows; with no sections the rows of section 0 follow each other
 * without a header.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    public Activity activity;
    public CustListView listView;
    public AppSettings settings;
    public Object data;
    public int selectedIndex = -1;
    /** The table showing this adapter, and the holder of the header it pins. */
    public TableBaseView owner;
    public ItemHolder currentHolder;
    public CellTag cellTag;
    public SwipeRefreshLayout swipeRefresh;
    public boolean flag;
    /** Rows on one screen and in all, and the row height the table works out from them. */
    public int visibleRows;
    public int totalRows;
    public int rowHeight;
    /** Size of the table, for subclasses that fit their columns to it. */
    public int viewWidth;
    public int viewHeight;
    /** Row count fixed by the owner; MIN_VALUE when the data decides. */
    public int fixedCount = Integer.MIN_VALUE;
    public SortOrder sortOrder = SortOrder.None;
    public QuoteField sortField = QuoteField.None;

    public BaseListAdapter() {
    }

    public BaseListAdapter(Activity activity, CustListView listView) {
        this.activity = activity;
        this.listView = listView;
        this.settings = AppSettings.getInstance();
    }

    /**
     * The header row's holder for a column layout: the one convertView holds when it shows that
     * layout, else a new one as wide as the rows (the table's header frame, TableBaseView.bindItem,
     * gives it no width of its own).
     */
    protected final ItemHolder headerHolder(View convertView, ViewGroup parent, ChartStatics layout) {
        ItemHolder header = convertView != null && convertView.getTag() instanceof ItemHolder ? (ItemHolder) convertView.getTag() : null;
        if (header == null || header.statics != layout) {
            header = new ItemHolder(this.activity, parent);
            header.applyStatics(this.viewWidth, this.viewHeight, layout);
            header.layout.root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return header;
    }

    public abstract int getSectionCount();

    public abstract int getRowCount(int section);

    public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

    public abstract View getRowView(ViewGroup parent, View convertView, int section, int row);

    /** Unbinds the holder (a row's tag) of a view that scrolled away. */
    public abstract void recycle(Object tag);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sections = getSectionCount();
        if (sections == 0) {
            return getRowView(parent, convertView, 0, position);
        }
        int start = 0;
        for (int s = 0; s < sections; s++) {
            if (position == start) {
                return getHeaderView(s, convertView, parent);
            }
            int rows = getRowCount(s);
            if (position <= start + rows) {
                return getRowView(parent, convertView, s, position - start - 1);
            }
            start += rows + 1;
        }
        return null;
    }

    /** Section of a list position, or -1 past the last row. */
    public int getSectionIndex(int position) {
        int sections = getSectionCount();
        if (sections == 0) {
            return position >= 0 && position < getRowCount(0) ? 0 : -1;
        }
        int start = 0;
        for (int s = 0; s < sections; s++) {
            start += getRowCount(s) + 1;
            if (position < start) {
                return position < 0 ? -1 : s;
            }
        }
        return -1;
    }

    public void notifyChanged() {
        if (this.activity != null) {
            this.activity.runOnUiThread(new NotifyTask(this));
        } else {
            notifyDataSetChanged();
        }
    }

    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public final void setViewSize(int width, int height) {
        setSize(width, height);
    }

    /**
     * A tapped list position: a row goes to the table's screen with its section and row, a header
     * turns the order of the sorted column round.
     */
    public void onItemClicked(View view, int position) {
        this.selectedIndex = position;
        TableBaseView table = this.owner;
        if (table == null || !(table.presenter instanceof AmendListener)) {
            return;
        }
        AmendListener listener = (AmendListener) table.presenter;
        int sections = getSectionCount();
        if (sections == 0) {
            listener.onRowClick(view, 0, position);
            return;
        }
        int start = 0;
        for (int s = 0; s < sections; s++) {
            if (position == start) {
                listener.onSortChanged(this.sortField,
                        this.sortOrder == SortOrder.Descending ? SortOrder.Ascending : SortOrder.Descending);
                return;
            }
            int rows = getRowCount(s);
            if (position <= start + rows) {
                listener.onRowClick(view, s, position - start - 1);
                return;
            }
            start += rows + 1;
        }
    }

    /** A button in a row was tapped: the table's screen handles it for that row and field. */
    public void onCellAction(View view, int section, int row, QuoteField field, int extra) {
        TableBaseView table = this.owner;
        if (table != null && table.presenter instanceof AmendListener) {
            ((AmendListener) table.presenter).onCellClick(view, row, field);
        }
    }

    /** Clears the selection and the pinned header's link to this adapter. */
    public void reset() {
        this.selectedIndex = -1;
        if (this.cellTag != null) {
            this.cellTag.owner = null;
            this.cellTag = null;
        }
        notifyChanged();
    }

    static final class NotifyTask implements Runnable {
        final BaseListAdapter adapter;

        NotifyTask(BaseListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void run() {
            adapter.notifyDataSetChanged();
        }
    }
}
