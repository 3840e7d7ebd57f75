package com.taltelin.mobilecore.mxcustomctrl;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.base.DataListener;
import app.base.DataSource;
import app.store.AppSettings;
import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.types.QuoteField;
import app.util.MarketHelper;

/**
 * Sectioned table on a RecyclerView. Its rows come from the data source: with no sections it
 * shows getRowCount(0) rows, else each section shows its header row and then its rows. An
 * optional footer holder ends the list. Taps, recycling, pull-to-refresh and drag moves are
 * reported back to the data source.
 */
public class UITableView extends RecyclerView implements DataListener, SwipeRefreshLayout.OnRefreshListener {
    public static boolean isMobileX;

    static final int TYPE_HEADER = 0;
    static final int TYPE_ROW = 1;
    static final int TYPE_FOOTER = 2;

    public ListDataSource dataSource;
    public SwipeRefreshLayout refreshLayout;
    /** Pull-to-refresh reaches the data source only while set. */
    public boolean refreshEnabled = true;
    /** Off-screen tables skip redraws. */
    public boolean active = true;
    /** Set while the data source loads; a pull then only stops the spinner. */
    public boolean loading;
    public BaseViewHolder footerHolder;
    public final AppSettings settings = AppSettings.getInstance();
    /** One entry per list position: {section, row}; row -1 is a header, section -1 the footer. */
    final ArrayList<int[]> entries = new ArrayList<>();
    final TableAdapter tableAdapter = new TableAdapter(this);
    ItemTouchHelper touchHelper;

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(this.tableAdapter);
    }

    /** Rebuilds the rows from the data source. */
    public void reloadData() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MarketHelper.runOnUi(new TableTask(this, 0));
            return;
        }
        buildEntries();
        this.tableAdapter.notifyDataSetChanged();
    }

    /** Rebuilds the rows, and scrolls back to the first one when resetScroll is set. */
    public void reloadData(boolean resetScroll) {
        reloadData();
        if (resetScroll) {
            scrollToPosition(0);
        }
    }

    public final void applySelection(boolean selected) {
        reloadData(selected);
    }

    /**
     * Binds every row again; a data source whose row count has changed since (the trade log's
     * growing records, which UCTLogTableView only redraws) has its rows rebuilt.
     */
    public void redraw() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MarketHelper.runOnUi(new TableTask(this, 1));
            return;
        }
        if (this.active) {
            int count = this.entries.size();
            buildEntries();
            if (this.entries.size() != count) {
                this.tableAdapter.notifyDataSetChanged();
                return;
            }
            this.tableAdapter.notifyItemRangeChanged(0, count);
        }
    }

    /** Makes the header and rows anew: setting the adapter again drops the holders on screen and in the pool. */
    public final void remakeRows() {
        setAdapter(this.tableAdapter);
    }

    public final void refreshVisibleRows(boolean resetScroll) {
        redraw();
        if (resetScroll) {
            scrollToPosition(0);
        }
    }

    public void setTableFooterView(BaseViewHolder footer) {
        this.footerHolder = footer;
        reloadData();
    }

    public void setRefreshLayout(SwipeRefreshLayout layout) {
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnRefreshListener(null);
        }
        this.refreshLayout = layout;
        if (layout != null) {
            layout.setOnRefreshListener(this);
            layout.setEnabled(this.refreshEnabled);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
        if (this.refreshLayout != null) {
            this.refreshLayout.setEnabled(enabled);
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void onRefresh() {
        if (!this.refreshEnabled || this.loading || this.dataSource == null) {
            setRefreshing(false);
            return;
        }
        this.dataSource.onRefresh();
    }

    /** Lets the user drag rows within their section; each move goes to onRowMoved. */
    public void setDragEnabled(boolean enabled) {
        if (enabled && this.touchHelper == null) {
            this.touchHelper = new ItemTouchHelper(new DragCallback(this));
            this.touchHelper.attachToRecyclerView(this);
        } else if (!enabled && this.touchHelper != null) {
            this.touchHelper.attachToRecyclerView(null);
            this.touchHelper = null;
        }
    }

    public final void setEditMode(boolean editing) {
        setDragEnabled(editing);
    }

    final void buildEntries() {
        this.entries.clear();
        ListDataSource source = this.dataSource;
        if (source != null) {
            int sections = source.getSectionCount();
            if (sections == 0) {
                int rows = source.getRowCount(0);
                for (int r = 0; r < rows; r++) {
                    this.entries.add(new int[]{0, r});
                }
            }
            for (int s = 0; s < sections; s++) {
                this.entries.add(new int[]{s, -1});
                int rows = source.getRowCount(s);
                for (int r = 0; r < rows; r++) {
                    this.entries.add(new int[]{s, r});
                }
            }
        }
        if (this.footerHolder != null) {
            this.entries.add(new int[]{-1, -1});
        }
    }

    final void onItemClick(BaseViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        ListDataSource source = this.dataSource;
        if (source == null || position < 0 || position >= this.entries.size()) {
            return;
        }
        int[] entry = this.entries.get(position);
        if (entry[0] < 0) {
            return;
        }
        if (entry[1] < 0) {
            source.onHeaderClick(this, entry[0]);
        } else if (holder.clickable) {
            source.onRowClick(this, entry[0], entry[1]);
        }
    }

    /**
     * Passes the user's scroll (a drag or its fling) to the data source; tables moved by scrollBy
     * stay idle, so the ones that follow it pass nothing back.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (this.dataSource != null && getScrollState() != SCROLL_STATE_IDLE) {
            this.dataSource.syncScroll(this, dy);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.settings.addListener(this, QuoteField.CurrTheme);
        this.settings.addListener(this, QuoteField.CurrLang);
        this.settings.addListener(this, QuoteField.CurrRatio);
    }

    @Override
    protected void onDetachedFromWindow() {
        this.settings.removeListener(this, QuoteField.CurrTheme);
        this.settings.removeListener(this, QuoteField.CurrLang);
        this.settings.removeListener(this, QuoteField.CurrRatio);
        super.onDetachedFromWindow();
    }

    /**
     * Passes theme, language and font-size changes to every holder on screen. A theme change makes
     * the holders anew instead, since their layouts took the old theme's colours when inflated.
     */
    @Override
    public void onEvent(DataSource source, QuoteField field) {
        if (source instanceof AppSettings) {
            MarketHelper.runOnUi(new TableTask(this, field == QuoteField.CurrTheme ? 3 : 2));
        }
    }

    public final void applySettingsToRows() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).applySettings();
            }
        }
    }

    /** Posted work: 0 reload, 1 redraw, 2 apply settings to the rows, 3 make the rows anew. */
    static final class TableTask implements Runnable {
        final UITableView table;
        final int kind;

        TableTask(UITableView table, int kind) {
            this.table = table;
            this.kind = kind;
        }

        @Override
        public void run() {
            switch (kind) {
                case 0:
                    table.reloadData();
                    break;
                case 1:
                    table.redraw();
                    break;
                case 3:
                    table.remakeRows();
                    break;
                default:
                    table.applySettingsToRows();
                    break;
            }
        }
    }

    static final class TableAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
        final UITableView table;

        TableAdapter(UITableView table) {
            this.table = table;
        }

        @Override
        public int getItemCount() {
            return table.entries.size();
        }

        @Override
        public int getItemViewType(int position) {
            int[] entry = table.entries.get(position);
            return entry[0] < 0 ? TYPE_FOOTER : entry[1] < 0 ? TYPE_HEADER : TYPE_ROW;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            ListDataSource source = table.dataSource;
            if (viewType == TYPE_FOOTER) {
                holder = table.footerHolder;
                ViewGroup oldParent = holder == null ? null : (ViewGroup) holder.itemView.getParent();
                if (oldParent != null) {
                    oldParent.removeView(holder.itemView);
                }
            } else if (source != null) {
                holder = viewType == TYPE_HEADER ? source.createHeaderHolder(table, parent) : source.createRowHolder(table, table);
            }
            if (holder == null) {
                // A source that has no holder for this row gets an empty one.
                holder = new BaseViewHolder(new View(parent.getContext()));
            }
            if (!holder.itemView.hasOnClickListeners()) {
                holder.itemView.setOnClickListener(this);
            }
            holder.applySettings();
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            int[] entry = table.entries.get(position);
            holder.section = entry[0];
            holder.row = entry[1];
            holder.setIsRecyclable(holder.recyclable);
            ListDataSource source = table.dataSource;
            if (source == null || entry[0] < 0) {
                return;
            }
            if (entry[1] < 0) {
                source.bindHeaderHolder(table, holder, entry[0]);
            } else {
                source.bindRowHolder(table, holder, entry[0], entry[1]);
            }
            holder.dirty = false;
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            if (table.dataSource != null && holder != table.footerHolder) {
                table.dataSource.onViewRecycled(holder);
            }
            holder.section = -1;
            holder.row = -1;
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            if (table.dataSource != null && holder != table.footerHolder) {
                table.dataSource.onViewAttached(holder);
            }
        }

        @Override
        public void onClick(View view) {
            ViewHolder holder = table.findContainingViewHolder(view);
            if (holder instanceof BaseViewHolder) {
                table.onItemClick((BaseViewHolder) holder);
            }
        }
    }

    /** Drags a row within its section and reports the move. */
    static final class DragCallback extends ItemTouchHelper.SimpleCallback {
        final UITableView table;

        DragCallback(UITableView table) {
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            this.table = table;
        }

        @Override
        public int getDragDirs(RecyclerView recyclerView, ViewHolder holder) {
            int position = holder.getBindingAdapterPosition();
            if (position < 0 || position >= table.entries.size() || table.entries.get(position)[1] < 0) {
                return 0;
            }
            return super.getDragDirs(recyclerView, holder);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
            int fromPos = from.getBindingAdapterPosition();
            int toPos = to.getBindingAdapterPosition();
            if (fromPos < 0 || toPos < 0 || fromPos >= table.entries.size() || toPos >= table.entries.size()) {
                return false;
            }
            int[] a = table.entries.get(fromPos);
            int[] b = table.entries.get(toPos);
            if (a[0] != b[0] || a[1] < 0 || b[1] < 0) {
                return false;
            }
            if (table.dataSource != null) {
                table.dataSource.onRowMoved(a[1], b[1]);
            }
            table.tableAdapter.notifyItemMoved(fromPos, toPos);
            // The rows keep their order in entries; the moved rows are bound again once the drag ends.
            return true;
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder holder) {
            super.clearView(recyclerView, holder);
            table.tableAdapter.notifyItemRangeChanged(0, table.entries.size());
        }

        @Override
        public void onSwiped(ViewHolder holder, int direction) {
        }
    }
}
