/*
 * Lists the search results as sections of a CustListView. Each header's text comes from the tab
 * mode. Each row shows the code of a StockInfo taken from the flat items list, counting from its
 * section's header index. The position count is items.size(), null header rows included. Rows
 * found in selected are drawn activated.
 */
package app.stocksearch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.AbstractMap;
import java.util.ArrayList;

import app.resources.ColorRes;
import app.resources.StringIds;
import app.stock.StockInfo;
import app.table.BaseListAdapter;
import app.util.MarketHelper;

/**
 * Results of the workspace stock search. items holds each section's rows after a null header
 * row; sections holds (header index, row count) per section; the rows in selected are marked.
 */
public final class EquityViewHolder extends BaseListAdapter {
    public final int kind;
    public final ArrayList items = new ArrayList();
    public final ArrayList sections = new ArrayList();
    public final ArrayList selected = new ArrayList();
    /** Column headers of the table and the searched text. */
    public ArrayList rows = new ArrayList();
    public String title;
    /** Filter tab: 0 all, 1 futures, 2 indexes. */
    public int mode;

    public EquityViewHolder(Activity activity, CustListView listView, int kind) {
        super(activity, listView);
        this.kind = kind;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }

    @Override
    public int getSectionCount() {
        return this.sections.size();
    }

    @Override
    public int getRowCount(int section) {
        if (section >= this.sections.size()) return 0;
        // Each sections entry is a SimpleEntry whose key is the header's index in items and whose
        // value is the section's row count; a section past the end has no rows.
        return (Integer) ((AbstractMap.SimpleEntry) this.sections.get(section)).getValue();
    }

    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        TextView header = label(convertView, parent);
        // With two or more sections, the first is the filtered group: Index under mode 2, Futures
        // otherwise. Any other section, or a lone one, reads All under mode 0 and Other in the
        // other modes; for example, mode 1 with two sections gives Futures then Other.
        boolean first = section == 0 && this.sections.size() > 1;
        header.setText(first ? (this.mode == 2 ? StringIds.LBL_INDEX : StringIds.LBL_FUTURES)
                : (this.mode == 0 ? StringIds.LBL_ALL : StringIds.LBL_TL_OTHER));
        header.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_HEADER_SUB));
        return header;
    }

    @Override
    public View getRowView(ViewGroup parent, View convertView, int section, int row) {
        int start = (Integer) ((AbstractMap.SimpleEntry) this.sections.get(section)).getKey();
        // Rows start one past their header: for sections [(0,3),(4,2)], section 1 row 0 reads
        // items index 5.
        Object item = getItem(start + 1 + row);
        TextView text = label(convertView, parent);
        text.setText(item == null ? "" : ((StockInfo) item).code);
        text.setBackgroundColor(0);
        text.setActivated(this.selected.contains(item));
        return text;
    }

    /**
     * Reuses convertView when it is a TextView and makes a new one otherwise, then resets the 8 dp
     * padding and the value text colour every time.
     */
    static TextView label(View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = MarketHelper.appSettings.dpToPx(8);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        return text;
    }

    @Override
    public void recycle(Object tag) {
    }
}
