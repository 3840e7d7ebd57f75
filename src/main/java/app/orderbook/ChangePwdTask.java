/*
 * Backs a list of order ids for a multiple cancel. setItems copies the keys, and each row looks up
 * its order in DataStore and its quote in QuoteCache when it is drawn, so a row shows the order as
 * the store holds it at that moment. Both setStyle and setItems ask the list to redraw.
 */
package app.orderbook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import app.model2.Order2;
import app.model2.Quote;
import app.store.DataStore;
import app.store.QuoteCache;
import app.table.FlatListAdapter;
import app.table.ChartStatics;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of the orders picked for a multiple cancel: one OrderItemView row per order key, in the
 * order the screen sorted them, drawn with the column style the screen sets.
 */
public final class ChangePwdTask extends FlatListAdapter {
    public final ArrayList items = new ArrayList();
    public ChartStatics style;

    public ChangePwdTask(Activity activity, CustListView listView) {
        super(activity, listView);
        this.headed = true;
    }

    public final void setStyle(ChartStatics style) {
        this.style = style;
        notifyChanged();
    }

    /** Replaces the order keys and redraws. */
    public final void setItems(ArrayList keys) {
        // Both lists are locked during the copy; a null keys list leaves the table empty.
        synchronized (this.items) {
            this.items.clear();
            if (keys != null) {
                synchronized (keys) {
                    this.items.addAll(keys);
                }
            }
        }
        notifyChanged();
    }

    @Override
    protected List rows() {
        return this.items;
    }

    @Override
    protected ChartStatics headerLayout() {
        return this.style;
    }

    @Override
    public View getRowView(ViewGroup parent, View convertView, int section, int row) {
        OrderItemView panel = convertView != null && convertView.getTag() instanceof OrderItemView
                ? (OrderItemView) convertView.getTag() : null;
        // A recycled row is reused only if it was built with the current style, so after setStyle
        // every old row is rebuilt with the new columns.
        if (panel == null || panel.statics != this.style) {
            panel = new OrderItemView(this.activity, parent);
            panel.adapter = this;
            panel.applyStatics(this.viewWidth, this.viewHeight, this.style);
        }
        panel.setPosition(section, row, 1);
        // Keys are order ids. An id that is no longer in the store gives a null order and no quote
        // lookup, and the row is bound with nulls.
        Order2 order = DataStore.getInstance().getOrder((String) getItem(row), false, false, false);
        Quote quote = order != null ? QuoteCache.getInstance().getQuote(order.stockCode, true) : null;
        panel.bindData(order, quote, true);
        return panel.layout.root;
    }

    @Override
    public void recycle(Object tag) {
        // Unbinds a recycled row so it keeps no order or quote.
        if (tag instanceof OrderItemView) {
            ((OrderItemView) tag).bindData(null, null, false);
        }
    }
}
