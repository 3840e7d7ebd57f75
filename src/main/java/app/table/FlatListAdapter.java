package app.table;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.List;

import app.list.ItemHolder;

/**
 * A list table of one section: its rows are the list that rows() gives. A table whose rows stand
 * under a header (headed) gives it as the section's first position, as MarketListAdapter does,
 * under the copy the table pins over the list's top (TableBaseView.bindItem).
 */
public abstract class FlatListAdapter extends BaseListAdapter {

    protected boolean headed;

    public FlatListAdapter(Activity activity, CustListView listView) {
        super(activity, listView);
    }

    /** The rows the table shows, in order. */
    protected abstract List rows();

    @Override
    public int getCount() {
        return rows().size() + getSectionCount();
    }

    @Override
    public Object getItem(int position) {
        List rows = rows();
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    @Override
    public int getSectionCount() {
        return this.headed ? 1 : 0;
    }

    @Override
    public int getRowCount(int section) {
        return getCount() - getSectionCount();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return this.headed && position == 0 ? 1 : 0;
    }

    /** The column layout whose titles head the table (with headed); none gives no header. */
    protected ChartStatics headerLayout() {
        return null;
    }

    /** The titles of headerLayout, the list's first row, pinned over the list's top. */
    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        ChartStatics layout = headerLayout();
        if (layout == null) {
            return null;
        }
        ItemHolder header = headerHolder(convertView, parent, layout);
        header.updateTitles();
        return header.layout.root;
    }
}
