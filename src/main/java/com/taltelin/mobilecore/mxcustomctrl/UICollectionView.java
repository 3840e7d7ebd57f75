/*
 * Shows cells from a CollectionAdapter in a vertical grid. CellAdapter asks the data source for
 * the count, for new cells, and to bind and unbind them, and it reports taps back as
 * onItemSelected with the tapped position. The column count is the grid's span count, kept at 1 or
 * more. reloadData may be called from any thread: off the main thread it reposts itself through
 * ReloadTask. A null data source gives an empty grid.
 */
package com.taltelin.mobilecore.mxcustomctrl;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.MarketHelper;
import collection.CollectionAdapter;
import collection.CollectionCell;

/**
 * Grid of cells on a RecyclerView, filled row by row from its data source.
 */
public class UICollectionView extends RecyclerView {
    public CollectionAdapter dataSource;
    /** Cells report taps to the data source only while set. */
    public boolean menuMode = true;
    /** The grid scrolls by itself only while set; otherwise its parent scrolls it. */
    public boolean scrollEnabled = true;
    final GridLayoutManager grid;
    final CellAdapter cellAdapter = new CellAdapter(this);

    public UICollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.grid = new GridLayoutManager(context, 1) {
            @Override
            public boolean canScrollVertically() {
                // scrollEnabled is read each time the layout manager asks, so a change takes
                // effect without setting a new layout manager.
                return UICollectionView.this.scrollEnabled && super.canScrollVertically();
            }
        };
        setLayoutManager(this.grid);
        setAdapter(this.cellAdapter);
    }

    public void setColumnCount(int count) {
        // A count of zero or less is clamped to one column.
        this.grid.setSpanCount(Math.max(1, count));
    }

    public void reloadData() {
        // Adapter notifications must run on the main thread, so calls from other threads are
        // posted there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MarketHelper.runOnUi(new ReloadTask(this));
            return;
        }
        this.cellAdapter.notifyDataSetChanged();
    }

    static final class ReloadTask implements Runnable {
        final UICollectionView view;

        ReloadTask(UICollectionView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.reloadData();
        }
    }

    static final class CellAdapter extends RecyclerView.Adapter<CollectionCell> implements View.OnClickListener {
        final UICollectionView view;

        CellAdapter(UICollectionView view) {
            this.view = view;
        }

        @Override
        public int getItemCount() {
            // With no data source the grid has zero cells.
            return view.dataSource == null ? 0 : view.dataSource.getCellCount(view);
        }

        @Override
        public CollectionCell onCreateViewHolder(ViewGroup parent, int viewType) {
            CollectionCell cell = view.dataSource == null ? null : view.dataSource.createCell(view);
            if (cell == null) {
                // An empty view stands in when the data source makes no cell.
                cell = new CollectionCell(new View(parent.getContext()));
            }
            // A cell that has its own click listener keeps it, and its taps are not reported
            // through onItemSelected.
            if (!cell.itemView.hasOnClickListeners()) {
                cell.itemView.setOnClickListener(this);
            }
            return cell;
        }

        @Override
        public void onBindViewHolder(CollectionCell cell, int position) {
            if (view.dataSource != null) {
                view.dataSource.bindCell(view, cell, position);
            }
        }

        @Override
        public void onViewRecycled(CollectionCell cell) {
            if (view.dataSource != null) {
                view.dataSource.unbindCell(cell);
            }
        }

        @Override
        public void onClick(View v) {
            ViewHolder cell = view.findContainingViewHolder(v);
            if (cell != null && view.menuMode && view.dataSource != null) {
                // The position is -1 while the cell's item is pending an update or removal; such
                // taps are ignored.
                int position = cell.getBindingAdapterPosition();
                if (position >= 0) {
                    view.dataSource.onItemSelected(position);
                }
            }
        }
    }
}
