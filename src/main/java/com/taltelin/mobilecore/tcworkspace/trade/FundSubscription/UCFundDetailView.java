/*
 * Displays one fund's name and code labels above a table of fixed detail rows, all driven by an
 * EventInfo data context. setDataContext swaps the context, subscribes this view to LongName and
 * FundCode changes, rebuilds the row field list and refreshes. After that, onEvent rebinds a
 * single label whenever the context reports a change. Each table row is a CaptionValueRowHolder
 * that subscribes itself to the context for its own field. boundHolders tracks these rows so that
 * onDetachedFromWindow and onViewRecycled can unsubscribe them. The HyperLink row is the only
 * clickable row; tapping it routes the context's market string as an external URL through the
 * controller.
 */
package com.taltelin.mobilecore.tcworkspace.trade.FundSubscription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import app.fund.list.CaptionValueRowHolder;
import app.fund.list.FundTicketFragment;
import app.fund.list.UiUpdateTask;
import app.lang.Language;
import app.model2.EventInfo;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.viewholder.SeparatorViews;
import app.util.MarketHelper;
import app.util.ViewUtil;

import java.util.ArrayList;

public class UCFundDetailView extends BaseAdLayout 
	implements DataListener, ListDataSource
{
	/**
	 * The link row routes only while this is set.
	 */
	public FundTicketFragment controller = null;
	// Views
	public final SeparatorViews viewHolder = new SeparatorViews();
	/** Set once UiUpdateTask has redrawn the order table. */
	public boolean tableChanged = false;
	// Data
	public final ArrayList nameFields = new ArrayList();
	/**
	 * Ordered field list in which row index maps directly to position, so its order is the display
	 * order.
	 */
	public final ArrayList rowFields = new ArrayList();
	/**
	 * Current context; replace it through setDataContext so that listeners are moved along with
	 * it.
	 */
	public EventInfo dataContext = null;
	/**
	 * Holders currently subscribed to dataContext, kept so detach can unsubscribe them while the
	 * table still holds them.
	 */
	private final ArrayList boundHolders = new ArrayList();
	
	public void setDataContext(final EventInfo value)
	{
		// Clean up existing data context
		if (dataContext != null)
		{
			// Unsubscribing the old context first keeps it from calling back into this view after
			// the swap.
			dataContext.removeListener(this);
			dataContext = null;
		}
		if (value != null)
		{
			// Set up new data context
			dataContext = value;
			// nameFields is reset to the two label fields only when a context is given. With null,
			// the previous list stays and refresh binds those labels against an empty EventInfo.
			synchronized (nameFields)
			{
		   		// Clear and re-populate
		    	if (nameFields.size() > 0)
		    	{
		    		nameFields.clear();
		    	}
				nameFields.add(QuoteField.LongName);
				nameFields.add(QuoteField.FundCode);
			}
			// Subscribes this view to exactly the fields just placed in nameFields.
			dataContext.addListeners(this, nameFields);
		}
		// Apply data context to Label(s)
		buildRowFields();
		// Row fields are rebuilt and refresh runs whether or not value is null, so clearing the
		// context also redraws the labels and the table.
		refresh();
	}
	public UCFundDetailView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Inflate view
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
    	final View _v = inflater.inflate(LayoutIds.uc_fund_detail_view, this, true);
    	
		// Set up references to UI components
		viewHolder.nameView = _v.findViewById(ViewIds.lblName);
		viewHolder.symbolView = _v.findViewById(ViewIds.lblSymbol);
		
		final UITableView _table = (UITableView)_v.findViewById(ViewIds.viewTable);
		viewHolder.tableView = _table;
		if (_table != null)
		{
			_table.dataSource = this;
		}
	}
    @Override
    public final void onRowMoved(int pi, int pc)
    {
    	;
    }
	@Override
	public final void onHeaderClick(UITableView sender, int section)
	{
		;
	}
	@Override
	public final void onRowClick(final UITableView sender, final int section, final int row)
	{
		// A row index past the end maps to None, which never equals HyperLink, so the tap does
		// nothing.
		final QuoteField _field = (row < rowFields.size() ? (QuoteField)rowFields.get(row) : QuoteField.None);
		if (_field == QuoteField.HyperLink && dataContext != null && 
			!StringUtils.isNullOrEmpty(dataContext.market))
		{
			if (controller != null)
			{
				final String url = dataContext.market;
				if (!StringUtils.isNullOrEmpty(url))
				{
					// create new event
					final Event _ev = new Event();
					// The chained assignment stores the same URL in both url and payload.
					_ev.payload = _ev.url = url;
					// route the link as an external URL
					controller.routeWithDefaults(AccountAction.ExternURL, _ev);
				}
			}
		}
	}
	@Override
	public final void refresh()
	{
    	animateText = false;
    	// Bind the labels, empty when there is no data context
		final EventInfo _ctx = (dataContext != null ? dataContext : new EventInfo(null));
		// With no context, an empty EventInfo(null) is passed instead, because bindField returns
		// early on a null ctx and the labels would keep their old text.
		for (Object _field: nameFields)
		{
			bindField((QuoteField)_field, _ctx);
		}
		// Post an update runnable
		final UiUpdateTask _updateRunnable = new UiUpdateTask(4, this);
		// Posted to the UI thread, following the same pattern the other fund views use.
		MarketHelper.runOnUi(_updateRunnable);
	}
	@Override
	public final BaseViewHolder createHeaderHolder(UITableView sender, ViewGroup parent)
	{
		return null;
	}
	@Override
	public final void bindHeaderHolder(UITableView sender, BaseViewHolder holder, int section)
	{
		;
	}
	@Override
	public final BaseViewHolder createRowHolder(UITableView sender, RecyclerView parent)
	{
		// Create a temporary view that will be used with a ViewHolder
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    	final View _v = inflater.inflate(LayoutIds.uc_fund_detail_table_row, parent, false);
    	
		return new CaptionValueRowHolder(_v);
	}
	@Override
	public final void bindRowHolder(UITableView sender, BaseViewHolder holder, int section, int row)
	{
		final CaptionValueRowHolder _holder = (holder instanceof CaptionValueRowHolder ? (CaptionValueRowHolder)holder : null);
		final QuoteField field = (row < rowFields.size() ? (QuoteField)rowFields.get(row) : QuoteField.None);
		if (_holder != null)
		{
			// resize the row
			final int _size = MarketHelper.toScaledPixels(35);
			ViewUtil.setHeight(_holder.contentView, _size);
			// Only the HyperLink row is marked clickable, which matches the only case onRowClick
			// acts on.
			_holder.clickable = (field == QuoteField.HyperLink);
			final EventInfo _ctx = dataContext;
			// sortKey holds the field this holder shows and listens for; onViewRecycled resets it
			// to None.
			_holder.sortKey = field;
			// release the previous binding
			if (_holder.data != null)
			{
				// A reused holder may still be subscribed to an earlier context, so it is
				// unsubscribed before it is rebound.
				_holder.data.removeListener(_holder);
				_holder.data = null;
			}
			// bind to the dispatcher
			if (_ctx != null)
			{
				_holder.data = _ctx;
				_ctx.addListener(_holder, _holder.sortKey);
				// The contains check keeps each holder in boundHolders at most once across
				// repeated binds.
				if (!boundHolders.contains(_holder))
				{
					boundHolders.add(_holder);
				}
			}
			// updateField draws the current value right away instead of waiting for a change
			// event; with no context it receives an empty EventInfo.
			_holder.updateField(_holder.sortKey, (_holder.data != null ? _holder.data : new EventInfo(null)));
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
		// Removing before re-adding keeps a re-attached view, possibly already registered by
		// setDataContext, from being subscribed twice.
		if (dataContext != null)
		{
			dataContext.removeListener(this);
			dataContext.addListeners(this, nameFields);
		}
		// refresh runs even without a context, so the labels and table are redrawn on every
		// attach.
		refresh();
	}
	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (dataContext != null)
		{
			dataContext.removeListener(this);
		}
		// Each bound holder is unsubscribed so the context stops calling rows of a detached view.
		// The list is then emptied and refills as rows bind again.
		for (Object _h: boundHolders)
		{
			final CaptionValueRowHolder _holder = (CaptionValueRowHolder)_h;
			if (_holder.data != null)
			{
				_holder.data.removeListener(_holder);
				_holder.data = null;
			}
		}
		boundHolders.clear();
	}
	// Helper methods
	public final void buildRowFields()
	{
		// Row order is fixed here: row 0 is FundClass and row 6 is HyperLink, which gives 7 rows
		// in all.
		synchronized (rowFields)
		{
	   		// Clear and re-populate
	    	if (rowFields.size() > 0)
	    	{
	    		rowFields.clear();
	    	}
	          rowFields.add(QuoteField.FundClass);
	          rowFields.add(QuoteField.RiskScore);
	          rowFields.add(QuoteField.Status);
	          rowFields.add(QuoteField.Currency);
	          rowFields.add(QuoteField.SubscribeMinAmt);
	          rowFields.add(QuoteField.PrevClose);
	          rowFields.add(QuoteField.HyperLink);
		}
	}	
	public final void bindField(final QuoteField field, final EventInfo ctx)
	{
    	// Bind it to target control
		if (field == QuoteField.None || ctx == null)
		{
			return;
		}
		// Only two field ordinals update a label; the switch has no default, so any other field
		// leaves both labels as they are.
		switch (field.ordinal())
		{
        case 888:
        	setText2((TextView)viewHolder.symbolView, ctx.shortName);
        	break;
        case 193:
        	// The long name is localized using the style manager's language, with Language.English
        	// as the second argument.
        	setText2((TextView)viewHolder.nameView, ctx.longName.getLocalized(styleManager.language, Language.English));
        	break;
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
		// Only events whose source is an EventInfo are bound.
		if (!(src instanceof EventInfo))
		{
			return;
		}
		bindField(field, (EventInfo)src);
	}
	// ListDataSource methods
	@Override
	public final int getSectionCount()
	{
		return 0;
	}
	@Override
	public final int getRowCount(int section)
	{
		// Returns 7 once buildRowFields has run, and 0 before that.
		return rowFields.size();
	}
	@Override
	public final void onViewRecycled(final BaseViewHolder holder)
	{
		// Release binding and data contexts
		final CaptionValueRowHolder _holder = (holder instanceof CaptionValueRowHolder ? (CaptionValueRowHolder)holder : null);
		if (_holder != null)
		{
			// sortKey is reset to None before the final updateField, and the holder leaves
			// boundHolders so that detach no longer touches it.
			_holder.sortKey = QuoteField.None;
			boundHolders.remove(_holder);
			if (_holder.data != null)
			{
				_holder.data.removeListener(_holder);
				_holder.data = null;
			}
			_holder.updateField(_holder.sortKey, (_holder.data != null ? _holder.data : new EventInfo(null)));
		}
	}
}
