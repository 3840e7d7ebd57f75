package app.futures.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.list.ItemHolder;
import app.model2.Quote;
import app.table.BaseListAdapter;
import app.table.ChartStatics;

/**
 * The futures and options list: one section per column layout, each under a header of its
 * columns. The first section is the cash row (the underlying); each later one lists every
 * contract of rows in its own columns. A FuturesQuotePanel's page is its section's layout; the
 * contract at selectedIndex is marked.
 */
public final class EquityViewHolder extends BaseListAdapter {
    /** Month prefixes of contract names; a name's month is its index here. */
    public static final List<String> MONTH_CODES = Arrays.asList("JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC");
    public ArrayList rows = new ArrayList();
    public ArrayList sectionRows = new ArrayList();
    /** The underlying, shown in the first section. */
    public Quote cash;
    /** Layouts of the columns, one per section. */
    public ArrayList columnLayouts;
    public int decimalLimit = Integer.MIN_VALUE;

    public EquityViewHolder(Activity activity, CustListView listView) {
        super(activity, listView);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += getRowCount(s) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getSectionCount() {
        return this.columnLayouts == null ? 0 : this.columnLayouts.size();
    }

    @Override
    public int getRowCount(int section) {
        return section == 0 ? (this.cash != null ? 1 : 0) : this.rows.size();
    }

    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        ItemHolder header = headerHolder(convertView, parent, (ChartStatics) this.columnLayouts.get(section));
        header.updateTitles();
        return header.layout.root;
    }

    @Override
    public View getRowView(ViewGroup parent, View convertView, int section, int row) {
        FuturesQuotePanel panel = convertView != null && convertView.getTag() instanceof FuturesQuotePanel
                ? (FuturesQuotePanel) convertView.getTag() : null;
        ChartStatics layout = (ChartStatics) this.columnLayouts.get(section);
        if (panel == null || panel.statics != layout) {
            panel = new FuturesQuotePanel(this.activity, parent);
            panel.adapter = this;
            panel.setPosition(section, section, 1);
            panel.applyStatics(this.viewWidth, this.viewHeight, layout);
        }
        // The page picks the panel's fields: its section's layout (a recycled row lost it).
        panel.setPosition(section, section, 1);
        panel.layout.root.setActivated(row == this.selectedIndex);
        panel.setContract(section == 0 ? this.cash : (Quote) this.rows.get(row), this.decimalLimit, true);
        return panel.layout.root;
    }

    @Override
    public void recycle(Object tag) {
        if (tag instanceof FuturesQuotePanel) {
            ((FuturesQuotePanel) tag).setContract(null, this.decimalLimit, false);
        }
    }
}
