package app.watchlist2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;
import java.util.List;

import app.enums.SortOrder;
import app.list.ItemHolder;
import app.model2.Quote;
import app.table.FlatListAdapter;
import app.table.ChartStatics;

/**
 * Rows of the workspace watchlist: one StockQuotePanel per quote, laid out by the column layout
 * and marked while its code is selected.
 */
public final class EquityViewHolder extends FlatListAdapter {
    public final int kind;
    public final ArrayList items = new ArrayList();
    public final ArrayList selectedCodes = new ArrayList();
    public ChartStatics columnLayout;
    /** Value changes flash on the rows while set. */
    public boolean animateChanges = true;

    public EquityViewHolder(Activity activity, CustListView listView, int kind) {
        super(activity, listView);
        this.kind = kind;
        // The column captions stand over the rows, the sorted one marked (WatchlistFragment gives sortField).
        this.headed = true;
    }

    public final void setColumnLayout(ChartStatics layout) {
        this.columnLayout = layout;
    }

    public final void setSelectedCodes(ArrayList codes) {
        synchronized (this.selectedCodes) {
            this.selectedCodes.clear();
            if (codes != null) {
                this.selectedCodes.addAll(codes);
            }
        }
    }

    @Override
    protected List rows() {
        return this.items;
    }

    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        ItemHolder header = headerHolder(convertView, parent, this.columnLayout);
        header.setSort(this.sortField, this.sortOrder == SortOrder.Ascending);
        return header.layout.root;
    }

    @Override
    public View getRowView(ViewGroup parent, View convertView, int section, int row) {
        StockQuotePanel panel = convertView != null && convertView.getTag() instanceof StockQuotePanel
                ? (StockQuotePanel) convertView.getTag() : null;
        if (panel == null || panel.statics != this.columnLayout) {
            panel = new StockQuotePanel(this.activity, parent);
            panel.adapter = this;
            panel.applyStatics(this.viewWidth, this.viewHeight, this.columnLayout);
        }
        panel.highlightChanges = this.animateChanges;
        panel.setPosition(section, row, 1);
        Quote quote = (Quote) getItem(row);
        boolean selected = quote != null && this.selectedCodes.contains(quote.code);
        panel.layout.root.setActivated(selected);
        panel.bindQuote(quote, true);
        // bindQuote clears checked; its posted icon update reads the flag when it runs.
        panel.checked = selected;
        return panel.layout.root;
    }

    @Override
    public void recycle(Object tag) {
        if (tag instanceof StockQuotePanel) {
            ((StockQuotePanel) tag).bindQuote(null, false);
        }
    }
}
