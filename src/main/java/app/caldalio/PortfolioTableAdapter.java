package app.caldalio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;
import java.util.List;

import app.detail.BaseDetailPanel;
import app.enums.SortOrder;
import app.list.ItemHolder;
import app.evnotra.RightsRowView;
import app.model2.AccountLink;
import app.model2.CaldaLio;
import app.model2.Quote;
import app.model2.StockHolding;
import app.model2.WarrantPosition;
import app.portfolio2.PortfolioTableView;
import app.table.FlatListAdapter;
import app.table.ChartStatics;
import app.transactions.TransactionDetailView;

/**
 * Rows of the portfolio-style tables; kind picks the row: 0 auto-portfolio stocks (StockRowHolder),
 * 2 rights entitlements (RightsRowView), 3 stock holdings (PortfolioTableView), 4 statement
 * lines (TransactionDetailView). Each row gets its item and the quote at the same position, laid
 * out by the table layout.
 */
public final class PortfolioTableAdapter extends FlatListAdapter {
    public final int kind;
    public final ArrayList items = new ArrayList();
    public final ArrayList quotes = new ArrayList();
    public ChartStatics layout;

    public PortfolioTableAdapter(Activity activity, CustListView listView, int kind) {
        super(activity, listView);
        this.kind = kind;
        this.headed = true;
    }

    public final void setLayout(ChartStatics layout) {
        this.layout = layout;
        notifyChanged();
    }

    /**
     * Replaces the rows and their quotes and redraws, on the UI thread: the list must see the new
     * rows and their notification together.
     */
    public final void setData(ArrayList rows, ArrayList rowQuotes) {
        final ArrayList newRows = rows != null ? new ArrayList(rows) : new ArrayList();
        final ArrayList newQuotes = rowQuotes != null ? new ArrayList(rowQuotes) : new ArrayList();
        Runnable swap = new Runnable() {
            @Override
            public void run() {
                synchronized (items) {
                    items.clear();
                    quotes.clear();
                    items.addAll(newRows);
                    quotes.addAll(newQuotes);
                }
                notifyDataSetChanged();
            }
        };
        if (this.activity != null) {
            this.activity.runOnUiThread(swap);
        } else {
            swap.run();
        }
    }

    @Override
    protected List rows() {
        return this.items;
    }

    final Object quoteAt(int position) {
        return position >= 0 && position < this.quotes.size() ? this.quotes.get(position) : null;
    }

    final BaseDetailPanel createPanel(ViewGroup parent) {
        switch (this.kind) {
            case 0:
                return new StockRowHolder(this.activity, parent);
            case 2:
                return new RightsRowView(this.activity, parent);
            case 3:
                return new PortfolioTableView(this.activity, parent);
            default:
                return new TransactionDetailView(this.activity, parent);
        }
    }

    @Override
    public View getRowView(ViewGroup parent, View convertView, int section, int row) {
        BaseDetailPanel panel = convertView != null && convertView.getTag() instanceof BaseDetailPanel
                ? (BaseDetailPanel) convertView.getTag() : null;
        if (panel == null || panel.statics != this.layout) {
            panel = createPanel(parent);
            panel.adapter = this;
            panel.applyStatics(this.viewWidth, this.viewHeight, this.layout);
        }
        panel.setPosition(section, row, 1);
        bind(panel, getItem(row), quoteAt(row), true);
        return panel.layout.root;
    }

    final void bind(BaseDetailPanel panel, Object item, Object quote, boolean refresh) {
        switch (this.kind) {
            case 0:
                ((StockRowHolder) panel).setData((CaldaLio) item, (Quote) quote, refresh);
                break;
            case 2:
                ((RightsRowView) panel).bind((WarrantPosition) item, refresh);
                break;
            case 3:
                ((PortfolioTableView) panel).setData((StockHolding) item, (Quote) quote, refresh);
                break;
            default:
                ((TransactionDetailView) panel).bind((AccountLink) item, (Quote) quote, refresh);
                break;
        }
    }

    /** The header row: the titles of the table layout, the list's first row, pinned over the list's top (as MarketListAdapter's). */
    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        ItemHolder header = headerHolder(convertView, parent, this.layout);
        header.setSort(this.sortField, this.sortOrder == SortOrder.Ascending);
        return header.layout.root;
    }

    @Override
    public void recycle(Object tag) {
        // The header (an ItemHolder, getHeaderView) holds no row to let go of.
        if (tag instanceof BaseDetailPanel && !(tag instanceof ItemHolder)) {
            bind((BaseDetailPanel) tag, null, null, false);
        }
    }

    // Names the screens use for the calls above.
    public final void setSpec(ChartStatics layout) { setLayout(layout); }
    public final void setStyle(ChartStatics layout) { setLayout(layout); }
    public final void setColumnSet(ChartStatics layout) { setLayout(layout); }
    public final void update(ArrayList rows, ArrayList rowQuotes) { setData(rows, rowQuotes); }
    public final void updateRows(ArrayList rows, ArrayList rowQuotes) { setData(rows, rowQuotes); }
}
