/*
 * Shows sections of RowItem lists through BaseListAdapter, with element 0 of each section as its
 * header and the rest as its rows. Positions therefore count one header plus the rows for each
 * section. The reads in itemAt and getRowCount take the sections lock that setSections refills
 * under. Each view is a TicketConfirmRow bound to a RowItem's text and field, and to either the
 * order or one of lots.
 */
package app.stocksearch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import app.model.Position;
import app.model.PriceBar;
import app.model2.Customer;
import app.table.BaseListAdapter;
import app.ticket.RowItem;
import app.ticket.TicketConfirmRow;
import app.types.QuoteField;

import java.util.ArrayList;

/**
 * Table adapter of the order confirmation page (TicketConfirmFragment). Each section is a list of
 * RowItem whose element 0 is the section header; rows show the order, except the charge lines,
 * which show the order's lots in turn.
 */
public final class StockSearchAdapter extends BaseListAdapter {
    public final int mode;
    public final ArrayList sections = new ArrayList();
    public final ArrayList lots = new ArrayList();
    public Position order;
    public Customer stockItem;
    public PriceBar orderAmendment;

    public StockSearchAdapter(Activity activity, CustListView listView, int mode) {
        super(activity, listView);
        this.mode = mode;
    }

    /** Takes a copy of the sections; null or empty clears the table. */
    public final void setSections(ArrayList newSections) {
        synchronized (this.sections) {
            // The list is refilled in place under its lock, so itemAt and getRowCount see either
            // the old or the new sections; listeners are told only after the lock is released.
            this.sections.clear();
            if (newSections != null) {
                this.sections.addAll(newSections);
            }
        }
        notifyChanged();
    }

    public final void refresh() {
        notifyChanged();
    }

    private RowItem itemAt(int section, int index) {
        synchronized (this.sections) {
            if (section < this.sections.size()) {
                ArrayList rows = (ArrayList) this.sections.get(section);
                if (index < rows.size()) {
                    return (RowItem) rows.get(index);
                }
            }
        }
        return null;
    }

    /** The lot rows (span 4) show the lot at their position; every other row shows the order. */
    private Object dataFor(RowItem item, int row) {
        if (item != null && item.span == 4) {
            synchronized (this.lots) {
                // A lot is picked by its row number within the section, not by overall position; a
                // row past the last lot gets null.
                return row < this.lots.size() ? this.lots.get(row) : null;
            }
        }
        return this.order;
    }

    private View bindRow(View convertView, ViewGroup parent, RowItem item, Object data, boolean header) {
        TicketConfirmRow row = convertView != null ? (TicketConfirmRow) convertView.getTag() : null;
        // A recycled row is reused only if its highlighted state matches header, so header and
        // body rows never trade looks.
        if (row == null || row.highlighted != header) {
            row = new TicketConfirmRow(this.activity, parent, header);
        }
        row.bind(data, item != null ? item.text : "", item != null ? item.rowType : QuoteField.None, true);
        return (View) row.viewHolder.rootView;
    }

    @Override
    public final int getSectionCount() {
        return this.sections.size();
    }

    @Override
    public final int getRowCount(int section) {
        synchronized (this.sections) {
            if (section < this.sections.size()) {
                // The header element is not a row: a section of 3 items has 2 rows, and an empty
                // one has 0.
                return Math.max(0, ((ArrayList) this.sections.get(section)).size() - 1);
            }
        }
        return 0;
    }

    @Override
    public final int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // Adding 1 per section counts its header: sections of 3 and 4 items give 2+1 plus 3+1,
            // so 7 positions.
            count += getRowCount(s) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionIndex(position);
        if (section < 0) {
            return null;
        }
        int start = 0;
        for (int s = 0; s < section; s++) {
            // start ends at the section's header position, so position minus start indexes that
            // section's list, with 0 as the header; with those sections, position 4 in section 1
            // gives start 3 and index 1, its first row.
            start += getRowCount(s) + 1;
        }
        return itemAt(section, position - start);
    }

    @Override
    public final View getHeaderView(int section, View convertView, ViewGroup parent) {
        RowItem item = itemAt(section, 0);
        return bindRow(convertView, parent, item, dataFor(item, 0), true);
    }

    @Override
    public final View getRowView(ViewGroup parent, View convertView, int section, int row) {
        // Element row + 1 skips the header, while dataFor gets row itself, so the first body row
        // takes lot 0.
        RowItem item = itemAt(section, row + 1);
        return bindRow(convertView, parent, item, dataFor(item, row), false);
    }

    @Override
    public final void recycle(Object tag) {
        // A returned row is bound to null data, empty text and no field, with visible false.
        if (tag instanceof TicketConfirmRow) {
            ((TicketConfirmRow) tag).bind(null, "", QuoteField.None, false);
        }
    }
}
