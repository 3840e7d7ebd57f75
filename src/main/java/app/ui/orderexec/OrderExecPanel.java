/*
 * Table panel that lists the executions of one Order2 and serves as the UITableView's data source.
 * setDataContext listens for the order's OrderExecs field. Each such event, or a new bind, copies
 * the order's executions into pending. refresh copies pending into rows, sorts rows by execution
 * time and posts a UI task. The table then asks for holders, the row count and bindings, and each
 * row holder binds to the execution at its position.
 */
package app.ui.orderexec;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.banner.BaseAdLayout;
import app.base.DataListener;
import app.base.DataSource;
import app.fund.list.TableViewHolder;
import app.fund.list.UiUpdateTask;
import app.futures.hkex.QuoteComparator;
import app.model2.Execution;
import app.model2.Order2;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.MarketHelper;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import app.types.QuoteField;
import app.enums.SortOrder;
import app.table.BaseViewHolder;
import app.table.ListDataSource;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Panel showing the executions of an order in a table.
 */
public final class OrderExecPanel extends BaseAdLayout implements DataListener, ListDataSource
{
    public static final int DEFAULT_VALUE = 0;
    public final TableViewHolder tableHolder = new TableViewHolder();
    /**
     * pending gets the order's latest executions, and rows is the sorted copy the table reads.
     * Each has its own lock.
     */
    public final ArrayList<Execution> pending = new ArrayList<>(), rows = new ArrayList<>();
    /**
     * Sort key and order are fixed, and the comparator gets this panel and the column.
     */
    public final QuoteField sortColumn = QuoteField.ExecTime;
    public final SortOrder sortOrder = SortOrder.Ascending;
    public Order2 dataContext = null;

    public OrderExecPanel(Activity activity)
    {
        super(activity);
        UITableView table = null;
        final ArrayList<QuoteField> theList = new ArrayList<>();

        LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout is added to this panel and the panel itself is
        // returned, so the table is looked up inside it.
        View layout = factory.inflate(LayoutIds.order_exec_table_view_ctrl, this, true);
        table = layout.findViewById(ViewIds.viewTable);
        tableHolder.table = table;
        // the table asks this panel for its header and rows
        if (table != null) table.dataSource = this;

        // Define the sort order
        synchronized (theList)
        {
            if (theList.size() > DEFAULT_VALUE) theList.clear();
            theList.add(sortColumn);
        }
    }

    @Override
    public final BaseViewHolder createHeaderHolder(UITableView table, ViewGroup parent)
    {
        // quietMode picks the mx variant of the header layout.
        int layoutId = quietMode ? LayoutIds.mx_order_exec_table_header : LayoutIds.order_exec_table_header;
        LayoutInflater factory = LayoutInflater.from(parent.getContext());
        View theView = factory.inflate(layoutId, parent, false);
        ExecHeaderViewHolder holder = new ExecHeaderViewHolder(theView);
        return holder;
    }

    @Override
    public final void onViewAttached(BaseViewHolder holder) {}

    @Override
    public final void bindHeaderHolder(UITableView table, BaseViewHolder holder, int section)
    {
        ExecHeaderViewHolder headerHolder = null;
        if (holder instanceof ExecHeaderViewHolder)
            headerHolder = (ExecHeaderViewHolder) holder;
        // Header holders only need their column titles bound.
        if (headerHolder != null) headerHolder.bindValues();
    }

    @Override
    public final void onViewRecycled(BaseViewHolder holder)
    {
        ExecRowViewHolder viewHolder = null;
        if (holder instanceof ExecRowViewHolder)
            viewHolder = (ExecRowViewHolder) holder;
        // A recycled row unbinds, which removes its listener from the execution it showed.
        if (viewHolder != null) viewHolder.bindOrder(null);
    }

    /**
     * Implement as specified by DataListener interface.
     *
     * @param theSource a DataSource instance, Order instance
     * @param field     the field type that has been updated, QuoteField.OrderExecs
     */
    @Override
    public final void onEvent(DataSource theSource, QuoteField field)
    {
        if (theSource instanceof Order2)
        {
            loadRows(field, (Order2) theSource);
        }
    }

    public final void loadRows(QuoteField field, Order2 theOrder)
    {
        // None is ignored, and of the other fields only OrderExecs reloads rows.
        if (field == QuoteField.None) return;
        switch (field)
        {
            case OrderExecs:
                // The order's list is read for its size, so it must not be null.
                ArrayList<Execution> tradeList = theOrder.orderExecs;
                synchronized (pending)
                {
                    // pending is replaced, not added to, so an order with 3 executions after 2
                    // leaves 3 in pending.
                    if (pending.size() > DEFAULT_VALUE) pending.clear();
                    if (tradeList.size() > DEFAULT_VALUE) pending.addAll(tradeList);
                }
                refresh();
                break;
            default:
                break;
        }
    }

    /**
     * Update the table display. This action may result from source list change or reload table requests.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void refresh()
    {
        synchronized (rows)
        {
            if (rows.size() > DEFAULT_VALUE) rows.clear();
            synchronized (pending)
            {
                // rows is locked before pending here, so any other code holding both must take
                // them in that order.
                rows.addAll(pending);
            }
        }
        // Sorting comes before the UI task is posted, so the table reads rows in order.
        sortRows(sortColumn); // sort after data changed
        Runnable uiJob = new UiUpdateTask(10, this);
        MarketHelper.runOnUi(uiJob);
    }

    // Sort the rows by the given field
    public final void sortRows(QuoteField field)
    {
        // An empty table skips the sort.
        if (rows.size() == 0) return;

        final ArrayList<Execution> inList = new ArrayList<>();
        synchronized (rows)
        {
            for (Execution inst : rows) if (inst != null) inList.add(inst);
        }

        synchronized (rows)
        {
            QuoteComparator comp = new QuoteComparator(this, field);
            Collections.sort(rows, comp);
        }
    }

    public final void onActiveChanged(boolean isActive)
    {
        UITableView table = tableHolder.table;
        if (table != null) table.active = isActive;
    }

    @Override
    public final void onRowMoved(int start, int end)
    {
    }

    @Override
    public final void onRefresh()
    {
    }

    // Create a View for display given consumer of this ListView by passing information to configure its look and feel.
    @Override
    public final BaseViewHolder createRowHolder(UITableView table, RecyclerView parent)
    {
        int layoutId = quietMode ? LayoutIds.mx_order_exec_table_row : LayoutIds.order_exec_table_row;
        LayoutInflater factory = LayoutInflater.from(parent.getContext());
        View theView = factory.inflate(layoutId, parent, false);
        BaseViewHolder holder = new ExecRowViewHolder(theView);
        holder.recyclable = false;
        return holder;
    }

    @Override
    public final void bindRowHolder(UITableView table, BaseViewHolder holder, int section, int position)
    {
        ExecRowViewHolder viewHolder = null;
        if (holder instanceof ExecRowViewHolder)
            viewHolder = (ExecRowViewHolder) holder;
        Execution inst;
        synchronized (rows)
        {
            // A position past the end binds null, which clears that row.
            inst = position < rows.size() ? rows.get(position) : null;
        }
        if (viewHolder != null) viewHolder.bindOrder(inst);
    }

    @Override
    public final void onHeaderClick(UITableView table, int selectedRow) {}

    public final void onSelectionChanged(boolean heroChanged)
    {
        UITableView table = tableHolder.table;
        // Any selection change reloads the table, whatever heroChanged is.
        if (table != null) table.reloadData(false);
    }

    /**
     * Attach this panel to an order and load its executions.
     *
     * @param theOrder the order instance to attach the listener
     */
    public void setDataContext(Order2 theOrder)
    {
        // The listener moves only when the order changes, so the same order just reloads.
        if (dataContext != theOrder)
        {
            if (dataContext != null)
            {
                dataContext.removeListener(this, QuoteField.OrderExecs);
                dataContext = null;
            }

            if (theOrder != null)
            {
                dataContext = theOrder;
                dataContext.addListener(this, QuoteField.OrderExecs);
            }
        }

        Order2 source = dataContext;
        // When no order is bound, rows are loaded from a new Order2(null), so the table no longer
        // shows the old order's executions.
        if (source == null) source = new Order2(null);
        loadRows(QuoteField.OrderExecs, source);
    }

    @Override
    public final void onRowClick(UITableView ctrl, int dx, int dy)
    {
    }

    // Return the total number of view to be constructed
    @Override
    public final int getRowCount(int section)
    {
        // Counts the sorted rows, not pending, so it matches what bindRowHolder indexes.
        return rows.size();
    }
    /**
     * All executions sit in one section.
     */
    @Override
    public final int getSectionCount() { return 1; }
}
