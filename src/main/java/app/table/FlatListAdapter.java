package app.table;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.List;

/** A list table of one section without a header: its rows are the list that rows() gives. */
public abstract class FlatListAdapter extends BaseListAdapter {

    public FlatListAdapter(Activity activity, CustListView listView) {
        super(activity, listView);
    }

    /** The rows the table shows, in order. */
    protected abstract List rows();

    @Override
    public int getCount() {
        return rows().size();
    }

    @Override
    public Object getItem(int position) {
        List rows = rows();
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    @Override
    public int getSectionCount() {
        return 0;
    }

    @Override
    public int getRowCount(int section) {
        return getCount();
    }

    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        return null;
    }
}
