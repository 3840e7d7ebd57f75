/*
 * Feeds one fundamentals table to a sectioned list. setItems splits the raw rows into a caption
 * list and body rows. The list then draws at most one section: the captions as its header and the
 * body rows as its items. Every access to rowItems is made while holding rowItems itself as the
 * lock. Rows are horizontal LinearLayouts of TextViews that rowView builds and fill writes into. A
 * row is reused when its cell count matches.
 */
package app.fundamental;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.base.SectionListAdapter;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.types.FundamentalSection;
import app.util.MarketHelper;
import app.util.ViewUtil;

import com.taltelin.mobilecore.customctrl.CustListView;

/**
 * Table of one fundamentals section (year-end figures, profit and loss, balance sheet, ...). The
 * first row of the section's data is the column header and the others are the table rows; the
 * first column holds the captions and gets 40% of the width, the rest share the remainder.
 */
public final class MetricKind extends SectionListAdapter {
    /**
     * Body rows, each a list of cell texts, and the lock for all row access.
     */
    public ArrayList<ArrayList<String>> rowItems;
    /**
     * Column captions. An empty list means the table has no section, whatever rowItems holds.
     */
    public ArrayList<String> columnItems;
    public FundamentalSection section;

    public MetricKind(Activity activity, CustListView listView) {
        super(activity, listView);
    }

    /**
     * For example, rows [[Item, 2022, 2023], [Revenue, 10, 12]] gives three captions and one body
     * row. Null or empty input leaves both lists empty, so getCount becomes 0.
     */
    public final void setItems(ArrayList rows) {
        synchronized (this.rowItems) {
            this.rowItems.clear();
            this.columnItems.clear();
            if (rows != null && rows.size() > 0) {
                this.columnItems.addAll((ArrayList<String>) rows.get(0));
                for (int i = 1; i < rows.size(); i++) {
                    this.rowItems.add((ArrayList<String>) rows.get(i));
                }
            }
        }
        // Notifies after the lock is released.
        notifyChanged();
    }

    public final void refresh() {
        notifyChanged();
    }

    public final void updateLayout(int width, int height) {
        setSize(width, height);
        notifyChanged();
    }

    @Override
    public final int getCount() {
        // One header plus the rows, so three rows give a count of 4. With no captions the count is
        // 0, even if rows exist.
        return sectionCount() == 0 ? 0 : 1 + sectionItemCount(0);
    }

    @Override
    public final Object getItem(int position) {
        if (position == 0) {
            return this.columnItems;
        }
        synchronized (this.rowItems) {
            // A position past the last row gives null rather than throwing.
            return position - 1 < this.rowItems.size() ? this.rowItems.get(position - 1) : null;
        }
    }

    @Override
    public final int sectionCount() {
        return this.columnItems.isEmpty() ? 0 : 1;
    }

    @Override
    public final int sectionItemCount(int section) {
        // The section argument is ignored because there is only ever section 0.
        synchronized (this.rowItems) {
            return this.rowItems.size();
        }
    }

    @Override
    public final View headerView(int section, View view, ViewGroup parent) {
        // The header has one cell per caption.
        View row = rowView(view, this.columnItems.size());
        bindHeader(row, section);
        return row;
    }

    @Override
    public final void bindHeader(View view, int index) {
        fill((LinearLayout) view, this.columnItems, MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP));
    }

    @Override
    public final View itemView(ViewGroup parent, View view, int section, int offset) {
        ArrayList<String> cells;
        synchronized (this.rowItems) {
            // An offset past the end draws an empty row instead of throwing.
            cells = offset < this.rowItems.size() ? this.rowItems.get(offset) : new ArrayList<String>();
        }
        // Body rows are sized by the caption count, so a data row's extra cells are dropped and
        // its missing cells are left blank.
        LinearLayout row = rowView(view, this.columnItems.size());
        fill(row, cells, MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        return row;
    }

    @Override
    public final int getSectionCount() {
        return sectionCount();
    }

    @Override
    public final int getRowCount(int section) {
        return sectionItemCount(section);
    }

    @Override
    public final View getHeaderView(int section, View convertView, ViewGroup parent) {
        return headerView(section, convertView, parent);
    }

    @Override
    public final View getRowView(ViewGroup parent, View convertView, int section, int row) {
        return itemView(parent, convertView, section, row);
    }

    @Override
    public final void recycle(Object tag) {
        // Rows are plain text cells with no listeners, so there is nothing to unbind.
    }

    /** A row of count cells, reusing view when it has the same number of cells. */
    private LinearLayout rowView(View view, int count) {
        // A recycled row with a different cell count is not reused, because its weights would not
        // fit the current columns.
        if (view instanceof LinearLayout && ((LinearLayout) view).getChildCount() == count) {
            return (LinearLayout) view;
        }
        LinearLayout row = new LinearLayout(this.activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The font size is looked up once per new row, not once per cell.
        float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
        for (int i = 0; i < count; i++) {
            TextView cell = new TextView(this.activity);
            ViewUtil.setFontSize(cell, fontSize, true);
            // The caption column gets 40% of the row; the figures share the other 60%.
            float weight = i == 0 ? 0.4f : 0.6f / Math.max(1, count - 1);
            // With 4 columns each figure cell gets 0.6 / 3 = 0.2. A width of 0 lets the weights
            // split the row. With one column, Math.max keeps the divisor at 1.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        }
        return row;
    }

    private static void fill(LinearLayout row, ArrayList<String> texts, int color) {
        // Loops over the row's cells, not over texts, so a short text list blanks the rest of the
        // cells.
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView cell = (TextView) row.getChildAt(i);
            cell.setText(i < texts.size() ? texts.get(i) : "");
            cell.setTextColor(color);
        }
    }
}
