/*
 * Shows orders as table rows, each bound to its order and the quote of the same stock. setItems
 * refills both lists and redraws. getRowView reuses a row panel only if it was built for the
 * current column layout, and recycle unbinds a panel when its view goes off screen.
 */
package app.watchlist2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import app.model2.Order2;
import app.model2.Quote;
import app.order.ui.OrderRowView;
import app.table.FlatListAdapter;
import app.table.ChartStatics;
import app.util.MarketHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of the order history: one OrderRowView per order, bound to the order and to the quote of
 * its stock, drawn with the column layout the screen sets.
 */
public final class TableAdapter extends FlatListAdapter {
    /**
     * The rows of the table, since rows() returns this list; setItems replaces it while holding
     * its lock.
     */
    public final ArrayList orders = new ArrayList();
    public final ArrayList quotes = new ArrayList();
    public ChartStatics columnLayout;
    public final int kind;

    public TableAdapter(Activity activity, CustListView listView, int kind) {
        super(activity, listView);
        this.kind = kind;
        this.headed = true;
    }

    public final void setColumnLayout(ChartStatics layout) {
        this.columnLayout = layout;
        // Redraws, so getRowView sees that each panel's statics no longer match and builds new
        // panels for the new layout.
        notifyChanged();
    }

    /** Replaces the orders and the quotes of their stocks, then redraws. */
    public final void setItems(ArrayList orderList, ArrayList quoteList) {
        // Both lists are cleared and refilled under one lock on orders. A null argument leaves
        // that list empty.
        synchronized (this.orders) {
            this.orders.clear();
            if (orderList != null) {
                this.orders.addAll(orderList);
            }
            this.quotes.clear();
            if (quoteList != null) {
                this.quotes.addAll(quoteList);
            }
        }
        notifyChanged();
    }

    /** The quote of the order's stock among the subscribed ones, or null. */
    public final Quote findQuote(Order2 order) {
        // Builds the order's code from its stock code and market, then scans the quotes in list
        // order and returns the first whose code matches under isSameCode; null entries are
        // skipped.
        String code = MarketHelper.buildCode(order.stockCode, order.market, 2);
        for (Object item : this.quotes) {
            Quote quote = (Quote) item;
            if (quote != null && MarketHelper.isSameCode(quote.code, code)) {
                return quote;
            }
        }
        return null;
    }

    @Override
    protected List rows() {
        return this.orders;
    }

    @Override
    protected ChartStatics headerLayout() {
        return this.columnLayout;
    }

    @Override
    public View getRowView(ViewGroup parent, View convertView, int section, int row) {
        OrderRowView panel = convertView != null && convertView.getTag() instanceof OrderRowView
                ? (OrderRowView) convertView.getTag() : null;
        // A panel is reused only if convertView carries one built for this exact layout object; a
        // new panel gets this adapter and the current view size.
        if (panel == null || panel.statics != this.columnLayout) {
            panel = new OrderRowView(this.activity, parent);
            panel.adapter = this;
            panel.applyStatics(this.viewWidth, this.viewHeight, this.columnLayout);
        }
        panel.setPosition(section, row, 1);
        Order2 order = (Order2) getItem(row);
        // An order with no row gives a null order and no quote lookup.
        panel.setDataSources(order, order != null ? findQuote(order) : null, true);
        return panel.layout.root;
    }

    @Override
    public void recycle(Object tag) {
        // Drops the panel's order and quote, so a recycled view holds no old data.
        if (tag instanceof OrderRowView) {
            ((OrderRowView) tag).setDataSources(null, null, false);
        }
    }
}
