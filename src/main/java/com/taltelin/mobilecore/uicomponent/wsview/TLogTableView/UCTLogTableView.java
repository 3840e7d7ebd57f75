/*
 * Shows trade-log records of a `Quote` in a `UITableView`, acting as the table's data source.
 * `setDataContext` moves the listener registration from the old quote to the new one. Quote
 * events, `setTotalRow` and context changes each bump `revision`. While the view is attached, a
 * timer dispatches a task every 100 ms; it stops on detach. The row count is `endIndex -
 * startIndex + 1`, capped by `totalRows`. Row r shows the record keyed `endIndex - r`, so row 0
 * holds the newest entry.
 */
package com.taltelin.mobilecore.uicomponent.wsview.TLogTableView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.text.StringUtils;

import app.base.DataListener;
import app.base.DataSource;

import app.fund.list.TableViewHolder;

import java.util.Timer;

import app.model2.Quote;
import app.model.QuoteData;

import app.banner.BaseAdLayout;

import app.types.QuoteField;

import app.util.ViewUtil;
import app.util.MarketHelper;

import app.net.session.DispatchTimerTask;

import app.tlog.TLogCellHolder;

import app.table.BaseViewHolder;
import app.table.ListDataSource;

public class UCTLogTableView extends BaseAdLayout implements DataListener, ListDataSource
{
	public final TableViewHolder tableHolder = new TableViewHolder();
	
	/**
	 * Null whenever no timer is running; `setTimerEnabled` uses this to decide whether to start or
	 * stop one.
	 */
	public Timer fpsTimer = null;
	/**
	 * Counter incremented on each data or setting change.
	 */
	public int revision = 0;
	
	public int totalRows = 0;
	public boolean paused = false;
	public boolean highlightFirstRow = false; 
	
	public Quote quote = null;	
	
	public UCTLogTableView(Context context, AttributeSet atts)
	{
		super(context, atts);
		
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = layoutInflater.inflate(LayoutIds.uc_tlog_table_view, this, true);
		
		UITableView table = root.findViewById(ViewIds.viewTable);	
		tableHolder.table = table;
		if (tableHolder.table != null)
		{
			// From here the table asks this view for row counts and holders and has it bind them.
			tableHolder.table.dataSource = this;
		}
	}
	
	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		setTimerEnabled(true);
	}
	
	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		setTimerEnabled(false);
	}
	
	public final void setTimerEnabled(boolean enabled)
	{
		if (enabled)
		{
			// The null check stops repeated attach calls from starting a second timer.
			if (fpsTimer == null)
			{	
				fpsTimer = new Timer("UCTlogTable_FPS");
				// First run at once, then every 100 ms.
				fpsTimer.schedule(new DispatchTimerTask(19, this), 0, 100);
			}
		}
		else
		{	
			if (fpsTimer != null)
			{	
				// `cancel` stops future runs and `purge` drops the cancelled task. The field is
				// cleared because a cancelled `Timer` cannot schedule again, so the next enable
				// must create a new one.
				fpsTimer.cancel();
				fpsTimer.purge();
				fpsTimer = null;
			}
		}
	}
	
	@Override
	public final void onRefresh()
	{
	}
	
	@Override 
	public final int getRowCount(int s)
	{
		int rowCnt = 0;
		if (this.quote != null)
		{
			int end = quote.endIndex;
			int startIdx = quote.startIndex;
			// With start 10 and end 14 there are 5 rows. An end of 0 or less, or an end below
			// start, gives 0 rows.
			if (end > 0) rowCnt = (end >= startIdx) ? end - startIdx + 1 : 0;			
		}
		// With totalRows 3 the count becomes min(3, 5) = 3; a totalRows of 0 applies no cap.
		if(totalRows > 0) rowCnt = Math.min(totalRows, rowCnt);
		
		return rowCnt;		
	}

	@Override
	public final int getSectionCount()
	{	
		return 0;	
	}
	
	@Override
	public final BaseViewHolder createRowHolder(UITableView tableView, RecyclerView parent)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v = inflater.inflate(LayoutIds.uc_tlog_table_cell2, parent, false);
		TLogCellHolder vh = new TLogCellHolder(v);
		// Log rows take no taps; `onRowClick` is empty as well.
		vh.clickable = false;
		
		return vh;
	}

	@Override
	public final BaseViewHolder createHeaderHolder(UITableView tableView, ViewGroup parent)
	{	
		return null;
	}
	
	@Override
	public final void onViewAttached(BaseViewHolder t)
	{
		
	}
	
	@Override
	public final void bindHeaderHolder(UITableView tableView, BaseViewHolder holder, int pos)
	{
		
	}
	
	@Override
	public final void onHeaderClick(UITableView tableView, int pos)
	{
		
	}
	
	@Override
	public final void bindRowHolder(UITableView tableView, BaseViewHolder t, int s, int r)
	{
		TLogCellHolder holder = (t instanceof TLogCellHolder) ? (TLogCellHolder) t : null;
		if (holder == null) return;

		// Each row is forced to 25 scaled pixels, whatever the cell layout's own height.
		int h = MarketHelper.toScaledPixels(25);
		ViewUtil.setHeight(holder.contentView, h);
		
		// records are keyed from the newest entry downwards
		int idx = -1;
		if (this.quote != null) 
		{
			int end = quote.endIndex;
			// With end 14, row 0 reads key 14 and row 2 reads key 12. A missing key, or an end of
			// 0 or less, binds null.
			if (end > 0) idx = end - r;
		}
		
		QuoteData item = (this.quote == null) ? null : 
						 this.quote.records.containsKey(idx)  ? (QuoteData) this.quote.records.get(idx) : null;
		
		holder.bind(item);
		
		// Only row 0 can be highlighted, and only while `highlightFirstRow` is set; all other rows
		// get a transparent background.
		int bgClr = (r == 0 && highlightFirstRow) ? MarketHelper.getThemeColor(ColorRes.BGCOLOR_TLOG_HIGHLIGHT) : Color.TRANSPARENT;
		StringUtils.applyBackgroundColor(holder.contentView, bgClr, 1);
	}
	
	@Override
	public final void onRowClick(UITableView tableView, int pos, int cnt)
	{
	}
	
	@Override
	public final void onRowMoved(int pos, int cnt)
	{
	}
	
	@Override
	public final void onViewRecycled(BaseViewHolder holder)
	{
        TLogCellHolder h = (holder instanceof TLogCellHolder) ? (TLogCellHolder) holder : null;
        if(h == null) return;
        
        // A recycled holder is bound to null so it no longer shows a record.
        h.bind(null);			
	}
	
	public void setDataContext(Quote q)
	{
		// Passing the same quote again skips re-registration, but `revision` is still bumped
		// below.
		if(q != quote)
		{
			if(this.quote != null)
			{
				this.quote.removeListener(this);
				this.quote = null;
			}
			
			if (q != null)
			{
				this.quote = q;
				this.quote.addListener(this, QuoteField.TLogs);	
			}
		}
		
		revision++;
	}
	
	@Override
	public final void onEvent(DataSource ds, QuoteField field)
	{
		if(!(ds instanceof Quote)) return;
		Quote q = (Quote) ds;
		if (field == QuoteField.None || q == null) return;

		// Only the field with ordinal 130 bumps `revision`; all other fields are ignored.
		switch (field.ordinal())
		{				
			case 130:
				revision++;
				break;
			default: 
				break;
		}
	}
	
	public void setTotalRow(int n)
	{
		// A negative value becomes 0, which removes the cap in `getRowCount`.
		this.totalRows = n > 0 ? n : 0;
		revision++;
	}	
}
