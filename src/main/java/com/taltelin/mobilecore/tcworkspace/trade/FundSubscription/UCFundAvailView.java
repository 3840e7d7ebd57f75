/*
 * Shows a one-section table of fund subscription entries whose ids come from the shared DataStore.
 * On attach the view registers for FundAvails and pulls the current id list at once. Each matching
 * store event then replaces the fundCodes snapshot under its lock and posts a UI update. The table
 * asks this view for counts, holders and bindings, and each row looks up its EventInfo by id when
 * bound. A row tap fetches that entry through the controller's store and routes it to the fund
 * ticket action.
 */
package com.taltelin.mobilecore.tcworkspace.trade.FundSubscription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import app.types.AccountAction;
import app.types.QuoteField;
import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.banner.BaseAdLayout;
import app.base.DataListener;
import app.base.DataSource;
import app.event.Event;
import app.fund.list.FundCategoryRowHolder;
import app.fund.list.FundRowHolder;
import app.fund.list.RedeemViewHolder;
import app.fund.list.TableViewHolder;
import app.fund.list.UiUpdateTask;
import app.model2.EventInfo;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.store.DataStore;
import app.text.StringUtils;
import app.util.MarketHelper;
import app.util.ViewUtil;

import java.util.ArrayList;

public class UCFundAvailView extends BaseAdLayout implements
        DataListener, ListDataSource
{
	/**
	 * Target for row-click routing; while it is null, taps are ignored.
	 */
	public RedeemViewHolder controller = null;
	/**
	 * Shared store used both for listener registration and for the per-row lookups in
	 * bindRowHolder.
	 */
	public static final DataStore fundManager = DataStore.getInstance();
	// Views
	public final TableViewHolder tableHolder = new TableViewHolder();
	// Data
	public final ArrayList fundCodes = new ArrayList();
	
	public UCFundAvailView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Inflating with attachToRoot true places the layout under this view, so findViewById on
    	// the returned view reaches its children.
    	final View _v = inflater.inflate(LayoutIds.uc_fund_avail_view, this, true);
		
		// Set up references to UI components
		tableHolder.table = _v.findViewById(ViewIds.viewTable);
		// If the layout has no viewTable the field stays null, and every later table call is
		// skipped by its own null check.
		if (tableHolder.table != null)
		{
			tableHolder.table.dataSource = this;
		}
	}
    @Override
    public final void onRowMoved(int pi, int pc)
    {
    	;
    }
	@Override
	public final void onActiveChanged(boolean active)
	{
		if (tableHolder.table != null)
		{
			tableHolder.table.active = active;
		}
	}
	@Override
	public final void onSelectionChanged(boolean selected)
	{
		if (tableHolder.table != null)
		{
			tableHolder.table.reloadData(false);
		}
	}
	@Override
	public final void onRowClick(final UITableView sender, final int section, final int row)
	{
		// ok, let's view the fund subscription ticket
		final String _id = (row < fundCodes.size() ? (String)fundCodes.get(row) : null);
		// The bounds check turns a stale row index into a null id, which skips routing just as an
		// empty id does.
		if (controller != null && !StringUtils.isNullOrEmpty(_id))
		{
			// Uses the controller's store rather than the static fundManager, and passes false
			// where bindRowHolder passes true.
			final EventInfo _eventInfo = controller.dataStore.getFundAvail(_id, false);
			final Event _ev = new Event();
			_ev.payload = _eventInfo;
			// The looked-up EventInfo travels to the FundTicket action as the event payload.
			controller.routeWithDefaults(AccountAction.FundTicket, _ev);
		}
	}
	@Override
	public final void refresh()
	{
		// Post an update runnable
		final UiUpdateTask _updateRunnable = new UiUpdateTask(2, this);
		// MarketHelper.runOnUi runs the update on the UI thread, so handleFundUpdate can call
		// refresh from whatever thread delivers the store event.
		MarketHelper.runOnUi(_updateRunnable);
	}
	@Override
	public final BaseViewHolder createHeaderHolder(UITableView sender, ViewGroup parent)
	{
		// Create a temporary view that will be used with a ViewHolder
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    	final View _v = inflater.inflate(LayoutIds.uc_fund_avail_table_header, parent, false);
		
		return new FundCategoryRowHolder(_v);
	}
	@Override
	public final void bindHeaderHolder(UITableView sender, BaseViewHolder holder, int section)
	{
		final FundCategoryRowHolder _holder = (holder instanceof FundCategoryRowHolder ? (FundCategoryRowHolder)holder : null);
		if (_holder != null)
		{
			;
		}
	}
	@Override
	public final BaseViewHolder createRowHolder(UITableView sender, RecyclerView parent)
	{
		// Create a temporary view that will be used with a ViewHolder
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    	final View _v = inflater.inflate(LayoutIds.uc_fund_avail_table_row, parent, false);
    	
		return new FundRowHolder(_v);
	}
	@Override
	public final void bindRowHolder(UITableView sender, BaseViewHolder holder, int section, int row)
	{
		final FundRowHolder _holder = (holder instanceof FundRowHolder ? (FundRowHolder)holder : null);
		final String _id;
		// The id is read under the same lock handleFundUpdate holds while it clears and refills
		// the list, so a bind never sees it half rebuilt. A row past the end, such as row 5 of a
		// 3-item list, binds null.
		synchronized (fundCodes)
		{
			_id = (row < fundCodes.size() ? (String)fundCodes.get(row) : null);
		}
		// Get target fund avail
		final EventInfo _eventInfo = _id != null ? fundManager.getFundAvail(_id, true) : null;
		if (_holder != null)
		{
			// resize the row
			final int _size = MarketHelper.toScaledPixels(75);
			ViewUtil.setHeight(_holder.contentView, _size);
			// A missing id or entry reaches bind as null, which is also what onViewRecycled
			// passes.
			_holder.bind(_eventInfo);
		}
	}
	@Override
	public final void onViewAttached(BaseViewHolder holder)
	{

	}
	@Override
	public final void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Registering before the initial pull means an update that arrives between the two calls
		// is not lost, and the pull fills the table without waiting for a first event.
		fundManager.addListener(this, QuoteField.FundAvails);
		handleFundUpdate(QuoteField.FundAvails, fundManager);
	}
	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Pairs with the addListener in onAttachedToWindow, so a detached view stops receiving
		// store events.
		fundManager.removeListener(this);
	}
	// Helper methods
	public final void handleFundUpdate(final QuoteField field, final DataStore dispatcher)
	{
		// A None field or a missing dispatcher is ignored.
		if (field == QuoteField.None || dispatcher == null)
		{
			return;
		}
		// Only thing we care about
		switch (field.ordinal())
		{
		// Only this field ordinal rebuilds the list; every other field falls through to default
		// and is ignored.
		case 902:
			synchronized (fundCodes)
			{
				// Clear and add all cached
				if (!fundCodes.isEmpty())
				{
					// The whole list is replaced on each update, so removed ids disappear; addAll
					// keeps any duplicates exactly as the store returns them.
					fundCodes.clear();
				}
				// refresh is called after the lock is released, so the posted UI update does not
				// run while this method still holds fundCodes.
				final ArrayList _list = dispatcher.getFundAvailIds();
				// A null or empty id list leaves the table with zero rows.
				if (_list != null && !_list.isEmpty())
				{
					fundCodes.addAll(_list);
				}
			}
			// For speed of execution, throw it onto the ui thread
			refresh();
			break;
		default:
			;
		}
	}
	// DataListener methods
	@Override
	public final void onRefresh()
	{
		;
	}
	@Override
	public final void onEvent(final DataSource src, final QuoteField field)
	{
		// Events from sources other than a DataStore are dropped.
		if (!(src instanceof DataStore))
		{
			return;
		}
		handleFundUpdate(field, (DataStore)src);
	}
	// ListDataSource methods
	@Override
	public final void onHeaderClick(UITableView sender, int section)
	{
		;
	}
	@Override
	public final int getSectionCount()
	{
		return 1;
	}
	@Override
	public final int getRowCount(int section)
	{
		synchronized (fundCodes)
		{
			// Read under the lock, so the count matches a complete list.
			return fundCodes.size();
		}
	}
	@Override
	public final void onViewRecycled(final BaseViewHolder holder)
	{
		// Release binding and data contexts
		final FundRowHolder _holder = (holder instanceof FundRowHolder ? (FundRowHolder)holder : null);
		if (_holder != null)
		{
			// Binding null on recycle makes sure a reused row carries no fund entry from its
			// previous position.
			_holder.bind(null);
		}
	}
}
