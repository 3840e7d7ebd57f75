/*
 * Binds a list of order-queue entries to a list of row cells, one entry per cell, for the first
 * `count` rows. `setEntries` replaces the entries under a lock and then rebinds them. `resize`
 * measures a sample cell to find how many rows fit the height. When that number changes, it posts
 * a cell rebuild and then a rebind to the UI thread. Theme and font changes are pushed to each
 * existing cell while the cells list is locked.
 */
package com.taltelin.mobilecore.uicomponent.wsview.OrderQueue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

import app.resources.ColorRes;

import app.exchange.ExchangeInfo;

import java.util.ArrayList;

import app.data.OrderQueueEntry;

import app.banner.BaseAdLayout;

import app.types.Theme;

import app.util.MarketHelper;

import app.orderqueue.OrderQueueCell;

import app.fund.list.UiUpdateTask;

import app.quote.ui2.OrderQueueClickListener;

public class UCOrderQueueView extends BaseAdLayout
{
	public OrderQueueView parent = null;
	
	public boolean refreshPending = false;
	public boolean visible = true;

	public final ArrayList<OrderQueueCell> cells = new ArrayList<OrderQueueCell>();
	public final ArrayList<OrderQueueEntry> entries = new ArrayList<OrderQueueEntry>();
	
	/**
	 * Number of rows to show, set by `resize`; it can differ from the sizes of both lists.
	 */
	public int count = 0;
	public boolean hasData = false;
	public boolean active = false;

	/** Set at start-up for the MobileCore layouts (single-row styles). */
	public static boolean isMobileCore;
	/** Told of taps on a row, with the row's index. */
	public OrderQueueClickListener listener;
	public ExchangeInfo exchangeInfo;
	/** How the cells are built: futures rows, full rows, bid colours, inverted stripes. */
	public boolean futures = false;
	public boolean fullCell = true;
	public boolean bidSide = false;
	public boolean invertStripe = false;
	/** Prices are styled by their change rather than plainly. */
	public boolean showChange = false;
	
	public UCOrderQueueView(Context context, AttributeSet atts)
	{
		super(context, atts);
	}
	
	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}
	
	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}
	
	public final void bindCells()
	{		
		// The loop runs to `count`, not to either list size. Rows with no cell are skipped, and a
		// cell past the end of `entries` gets null. With count 5, five cells and three entries,
		// cells 3 and 4 are bound to null.
		for (int n = 0; n < count; n++)
		{
			OrderQueueCell entryView = n < cells.size() ? cells.get(n) : null;
			OrderQueueEntry entry = n < entries.size() ? entries.get(n) : null; 
			
			if (entryView != null) entryView.setDataContext(entry);
		}
	}
	
	@Override
	public final void refresh()
	{
		bindCells();
	}
	
	public final void setEntries(ArrayList<OrderQueueEntry> args, ExchangeInfo ei)
	{
		synchronized (entries)
		{
			// `entries` keeps its own copy of the items in `args`; a null or empty `args` leaves
			// it empty. The rebind below runs after the lock is released.
			if (entries.size() > 0) entries.clear();
			if (args != null && args.size() > 0) entries.addAll(args);
		}		
		bindCells();
	}
	
	public final void applyFontSizes(float siz)
	{
		synchronized (cells)
		{		
			for (OrderQueueCell ooc : cells) ooc.applyFontSize(siz);
		}
	}
	
	public final void applyTheme(Theme t)
	{
		synchronized (cells)
		{			
			// For each cell: the separator colour comes first, then the row number and row
			// colours, and last a refresh request so the cell redraws with the new values.
			for (OrderQueueCell cell : cells)
			{	
				if (cell.views.sepView != null) cell.views.sepView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
				cell.updateRowNumber();
				cell.applyRowColors();
				cell.requestRefresh();
			}
		}
	}
	
	public final void setDataContextExchgInfo(ExchangeInfo ei)
	{
		this.exchangeInfo = ei;
	}

	/**
	 * Shows as many rows as fit in the height, one cell high each. The cells are rebuilt (UiUpdateTask
	 * kind 25) and rebound only when that number changes.
	 */
	public final void resize(int width, int height)
	{
		OrderQueueCell probe = new OrderQueueCell(this.context);
		probe.inflateCell(this.futures, this.fullCell);
		// A negative width is clamped to 0 so the exact spec stays valid. The height is left
		// unspecified so the cell reports its natural height.
		probe.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int rowHeight = probe.getMeasuredHeight();
		// Integer division drops a partial row: height 500 with rowHeight 48 gives 10 rows. A row
		// height of 0 gives 0 rows instead of dividing by zero.
		int rows = rowHeight > 0 ? height / rowHeight : 0;
		// A resize that yields the same row count posts nothing.
		if (rows != count)
		{
			count = rows;
			// The rebuild is posted before the rebind, so the rebind is queued after it.
			MarketHelper.runOnUi(new UiUpdateTask(25, this));
			MarketHelper.runOnUi(() -> bindCells());
		}
	}

	public static final int DEFAULT_VALUE = 0;
}
