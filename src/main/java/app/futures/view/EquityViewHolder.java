package app.futures.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model2.Quote;
import app.table.BaseListAdapter;
import app.table.ChartStatics;

/**
 * Rows of the futures and options list: one FuturesQuotePanel per contract in rows, laid out by
 * the column layout of the display mode; the contract at selectedIndex is marked.
 */
public final class EquityViewHolder extends BaseListAdapter {
    /** Month prefixes of contract names; a name's month is its index here. */
    public static final List<String> MONTH_CODES = Arrays.asList("JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC");
    public ArrayList rows = new ArrayList();
    public ArrayList sectionRows = new ArrayList();
    /** Layouts of the columns; the first is used for the rows. */
    public ArrayList columnLayouts;
    public int decimalLimit = Integer.MIN_VALUE;

    public EquityViewHolder(Activity activity, CustListView listView) {
        super(activity, listView);
    }

    final ChartStatics rowLayout() {
        return this.columnLayouts == null || this.columnLayouts.isEmpty() ? null : (ChartStatics) this.columnLayouts.get(0);
    }

    @Override
    public int getCount() {
        return this.rows.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < this.rows.size() ? this.rows.get(position) : null;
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

    @Override
    public View getRowView(ViewGroup parent, View convertView, int section, int row) {
        FuturesQuotePanel panel = convertView != null && convertView.getTag() instanceof FuturesQuotePanel
                ? (FuturesQuotePanel) convertView.getTag() : null;
        ChartStatics layout = rowLayout();
        if (panel == null || panel.statics != layout) {
            panel = new FuturesQuotePanel(this.activity, parent);
            panel.adapter = this;
            panel.applyStatics(this.viewWidth, this.viewHeight, layout);
        }
        panel.setPosition(section, row, 1);
        panel.layout.root.setActivated(row == this.selectedIndex);
        panel.setContract((Quote) getItem(row), this.decimalLimit, true);
        return panel.layout.root;
    }

    @Override
    public void recycle(Object tag) {
        if (tag instanceof FuturesQuotePanel) {
            ((FuturesQuotePanel) tag).setContract(null, this.decimalLimit, false);
        }
    }
}
