package app.solrotix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.HashMap;
import java.util.List;

import app.model2.Quote;
import app.table.FlatListAdapter;
import app.table.ChartStatics;

/**
 * Rows of the ranking board: one QuoteInfoView per member of the main list, filled from the
 * quote kept for its symbol in dataMap and laid out by the table layout (spec).
 */
public final class ListDataAdapter extends FlatListAdapter {
    public static final int DEFAULT_MODE = 0;
    public final HashMap dataMap = new HashMap();
    public Quote mainList = new Quote("");
    public Quote hsiList = new Quote("");
    public Quote hsceList = new Quote("");
    public ChartStatics spec;

    public ListDataAdapter(Activity activity, CustListView listView) {
        super(activity, listView);
        this.headed = true;
    }

    public final void setSpec(ChartStatics spec) {
        this.spec = spec;
        // buildTables refills the layout with new cells (the board's captions): the pinned header is built again from them.
        if (this.currentHolder != null) this.currentHolder.statics = null;
    }

    public final void setViewport(int width, int height) {
        setSize(width, height);
    }

    @Override
    protected List rows() {
        return this.mainList.codes;
    }

    /** The board's column captions (SolroTixFragment.buildTables, setHeaders). */
    @Override
    protected ChartStatics headerLayout() {
        return this.spec;
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= this.mainList.codes.size()) {
            return null;
        }
        synchronized (this.dataMap) {
            return this.dataMap.get(this.mainList.codes.get(position));
        }
    }

    @Override
    public View getRowView(ViewGroup parent, View convertView, int section, int row) {
        QuoteInfoView panel = convertView != null && convertView.getTag() instanceof QuoteInfoView
                ? (QuoteInfoView) convertView.getTag() : null;
        if (panel == null) {
            panel = new QuoteInfoView(this.activity, parent);
            panel.adapter = this;
        }
        if (panel.statics != this.spec) {
            panel.applyStatics(this.viewWidth, this.viewHeight, this.spec);
        }
        panel.setPosition(section, row, 1);
        panel.setSymbolQuote((Quote) getItem(row), true);
        return panel.layout.root;
    }

    @Override
    public void recycle(Object tag) {
        if (tag instanceof QuoteInfoView) {
            ((QuoteInfoView) tag).setSymbolQuote(null, false);
        }
    }
}
