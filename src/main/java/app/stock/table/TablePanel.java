/*
 * Builds a vertical page of a title line, a table and a load-more footer, and keeps the title in
 * step with the chosen entry. loadSymbol records the stock code and asks for new data once the
 * table exists. onLoadMoreFinished ends the table's loading state after the rows have arrived.
 */
package app.stock.table;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.base2.WorkspaceFragment;
import app.order.OrderItem;
import app.store.TradeState;

/**
 * Stock table page: one stock (chosen through a SelectorPanel) and its table; a load-more footer
 * ends the list.
 */
public class TablePanel extends WorkspaceFragment {
    public final TradeState repository = TradeState.getInstance();
    public TableBaseView tableView;
    public View footerView;
    public TextView titleView;
    public Dialog dialog;
    public String currentSymbol;
    public OrderItem selectedEntry;
    public boolean editing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        this.titleView = new TextView(getActivity());
        root.addView(this.titleView);
        this.tableView = new TableBaseView(getActivity());
        // A height of 0 with weight 1 lets the table take all the height the title leaves over.
        root.addView(this.tableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        this.footerView = new View(getActivity());
        this.tableView.addFooter(this.footerView);
        // Fills the title at once, since an entry chosen before the view existed could not be
        // shown then.
        refreshSelection();
        return root;
    }

    public final boolean isEditing() {
        return this.editing;
    }

    public final void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** Shows the chosen stock. */
    public final void refreshSelection() {
        if (this.titleView != null) {
            OrderItem entry = this.selectedEntry;
            this.titleView.setText(entry == null ? "" : entry.code);
        }
    }

    /** Makes code the shown stock and reloads the table. */
    public final void loadSymbol(String code) {
        this.currentSymbol = code;
        // The code is kept even without a view, but the reload is only asked for once the table
        // has been built.
        if (this.tableView != null) {
            this.tableView.scheduleRefresh(true);
            refreshControllerData(true);
        }
    }

    /** The rows asked for are in; the table stops loading. */
    public final void onLoadMoreFinished() {
        if (this.tableView != null) {
            // The refreshing flag is cleared first so the adapter refresh sees the table as no
            // longer loading.
            this.tableView.refreshing = false;
            this.tableView.refreshAdapter();
        }
    }
}
