/*
 * Lists fund orders from the shared DataStore in a one-section table, with a period selector above
 * it. On attach the view listens for FundOrders, posts the period labels to the selector and pulls
 * the current order ids. Each matching store event then replaces fundCodes and posts a UI update.
 * Picking a period writes the chosen month count to the controller and asks it to load orders for
 * that period. Tapping a row attaches that order to the single FundOrderBookHolder, wires confirm
 * and cancel handlers for it, and shows the holder in a modal dialog.
 */
package com.taltelin.mobilecore.tcworkspace.trade.FundSubscription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.types.QuoteField;
import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.banner.BaseAdLayout;
import app.banner.TextSelectListener;
import app.base.DataListener;
import app.base.DataSource;
import app.config.AlertDialogs;
import fund.BookRunnable;
import fund.FundOrderBookHolder;
import app.fund.list.NameTypeAmtRowHolder;
import fund.OrderActionHandler;
import app.fund.list.OrderRowHolder;
import app.fund.list.RedeemViewHolder;
import app.fund.list.UiUpdateTask;
import app.view.helpers.ViewHelperDelegate;
import app.view.helpers.DelegateHost;
import app.model2.Order;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.DataStore;
import app.util.MarketHelper;
import app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Locale;

public class UCFundOrderBookView extends BaseAdLayout implements
DataListener, ListDataSource, TextSelectListener
{
	/**
	 * Needed for period changes; with null, selections only fail to reach the controller.
	 */
	public RedeemViewHolder controller = null;
	public static final DataStore fundManager = DataStore.getInstance();
	// Views
	public final ViewHelperDelegate viewHolder = new ViewHelperDelegate((DelegateHost)null);
	/**
	 * A single holder reused for every row tap; its order subscription is swapped on each tap.
	 */
	public FundOrderBookHolder orderBook = null;
	// Data
	public final ArrayList fundCodes = new ArrayList();
	/**
	 * Month counts offered by the selector, in display order; the selector's index is a position
	 * in this list.
	 */
	public final ArrayList periodOptions = new ArrayList();
	/**
	 * Holds the last chosen month count, not an index. Its starting value of -1 is not in
	 * periodOptions, so indexOf yields -1 before any choice.
	 */
	public int selectedPeriod = -1;
	
	public UCFundOrderBookView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	final View _v = inflater.inflate(LayoutIds.uc_fund_orderbook_view, this, true);
		
		// Set up references to UI components
		viewHolder.primary = (UCTextSelectView)_v.findViewById(ViewIds.viewSelect);
		// The table is stored as viewHolder.secondary, and the other table methods cast it back
		// from there.
		final UITableView _table = (UITableView)_v.findViewById(ViewIds.viewTable);
		viewHolder.secondary = _table;
		if (_table != null)
		{
			_table.dataSource = this;
		}
		final UCTextSelectView _select = (UCTextSelectView)viewHolder.primary;
		if (_select != null)
		{
			_select.mode = 3;
			// The selector reports choices back to onItemSelected on this view.
			_select.selectListener = this;
		}
		// *** initialize the child view
		if (orderBook == null)
		{
			// Created once here with the view's context and kept for the life of the view.
			orderBook = new FundOrderBookHolder(context);
		}
		// build the periodOptions
		synchronized (periodOptions)
		{
			// Clear and add the target keys (months, 0 is today)
			if (periodOptions.size() > 0)
			{
				periodOptions.clear();
			}
			// The values are month counts, with 0 meaning today, as the label switch in
			// buildPeriodLabels maps them.
			periodOptions.add(Integer.valueOf(0));
			periodOptions.add(Integer.valueOf(1));
			periodOptions.add(Integer.valueOf(3));
			periodOptions.add(Integer.valueOf(6));
		}
	}
	@Override
	public final void onItemSelected(final UCTextSelectView sender, final int index)
	{
		// The index is mapped to a month count, so index 2 gives 3. An index outside 0..3 gives
		// null and is ignored.
		final Integer _selected = (index >= 0 && index < periodOptions.size() ? ((Integer)periodOptions.get(index)) : null);
		if (_selected != null && controller != null)
		{
			final int newIndex = ((Integer)_selected).intValue();
			// Recorded even when it matches the controller's period, so buildPeriodLabels can
			// later select it.
			selectedPeriod = newIndex;
			// Orders are reloaded only when the month count changes; picking 3 twice loads once.
			// setBusy(true) is called before loadOrders starts.
			if (newIndex >= 0 && controller.periodIndex != newIndex)
			{
				controller.periodIndex = newIndex;
				controller.setBusy(true);
				controller.loadOrders(controller.periodIndex);
			}
		}
	}
	@Override
	public final void onLayoutReady()
	{
		;
	}
	@Override
	public final void onActiveChanged(boolean active)
	{
		if (viewHolder.secondary != null)
		{
			((UITableView)viewHolder.secondary).active = active;
		}
	}
	@Override
	public final void onSelectionChanged(boolean selected)
	{
		final UITableView _table = (UITableView)viewHolder.secondary;
		if (_table != null)
		{
			_table.reloadData(false);
		}
	}
	@Override
	public final void onRowClick(final UITableView sender, final int section, final int row)
	{
		// Show the cancel/update item
		final String _id = (row < fundCodes.size() ? (String)fundCodes.get(row) : null);
		// The row's id is resolved to an Order through the static store, and a missing id or order
		// skips the dialog.
		final Order _fundOrder = (_id != null ? fundManager.getFundOrder(_id, true) : null);
		if (_fundOrder != null && orderBook != null)
		{
            // attach datasource to FundOrderBookHolder
            orderBook.valid = _fundOrder.valid;
            // The holder takes valid and orderId from the tapped order before its data
            // subscription is switched.
            orderBook.orderId = _fundOrder.orderId;
            // The holder stops following the previously shown order before it is attached to the
            // new one.
            if (orderBook.order != null)
            {
                orderBook.order.removeListener(orderBook);
                orderBook.order = null;
            }
            // The order is fetched again through FundOrderBookHolder.fundStore using the copied
            // orderId, and the holder subscribes to its fields list.
            final Order _order = FundOrderBookHolder.fundStore.getFundOrder(orderBook.orderId, false);
            orderBook.order = _order;
            if (_order != null)
            {
                _order.addListeners(orderBook, orderBook.fields);
            }
            orderBook.refresh();
            // The holder is refreshed directly, and a BookRunnable is then posted to the UI
            // thread.
            MarketHelper.runOnUi(new BookRunnable(orderBook, 0));
			final OrderActionHandler _onConfirm = new OrderActionHandler(this, _fundOrder, 0);
			final OrderActionHandler _onCancel = new OrderActionHandler(this, _fundOrder, 1);
			final FundOrderBookHolder dialogBook = orderBook;
			dialogBook.onConfirm = _onConfirm;
			dialogBook.onCancel = _onCancel;
			// Two handlers are built for the same order, with codes 0 and 1, as confirm and
			// cancel. onDone is cleared so a callback left from an earlier tap cannot fire.
			dialogBook.onDone = null;
			// create the modal dialog
			AlertDialogs.showViewInDialog(dialogBook);
		}
	}
	@Override
	public final void refresh()
	{
		// Post an update runnable
		final UiUpdateTask _updateRunnable = new UiUpdateTask(6, this);
		// Posts the table update to the UI thread, so handleFundUpdate can call refresh from the
		// store's event path.
		MarketHelper.runOnUi(_updateRunnable);
	}
	@Override
	public final BaseViewHolder createHeaderHolder(UITableView sender, ViewGroup parent)
	{
		// Create a temporary view that will be used with a ViewHolder
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    	final View _v = inflater.inflate(LayoutIds.uc_fund_orderbook_table_header, parent, false);
		
		return new NameTypeAmtRowHolder(_v);
	}
	@Override
	public final void bindHeaderHolder(UITableView sender, BaseViewHolder holder, int section)
	{
		final NameTypeAmtRowHolder _holder = (holder instanceof NameTypeAmtRowHolder ? (NameTypeAmtRowHolder)holder : null);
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
    	final View _v = inflater.inflate(LayoutIds.uc_fund_orderbook_table_row, parent, false);
    	
		return new OrderRowHolder(_v);
	}
	@Override
	public final void bindRowHolder(UITableView sender, BaseViewHolder holder, int section, int row)
	{
		final OrderRowHolder _holder = (holder instanceof OrderRowHolder ? (OrderRowHolder)holder : null);
		// A row past the end gives a null id, and the holder is then bound with null.
		final String _id = (row < fundCodes.size() ? (String)fundCodes.get(row) : null);
		// Get target fund order
		final Order _fundOrder = (_id != null ? fundManager.getFundOrder(_id, true) : null);
		if (_holder != null)
		{
			// resize the row
			final int _size = MarketHelper.toScaledPixels(75);
			ViewUtil.setHeight(_holder.contentView, _size);
			_holder.bind(_fundOrder);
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
		// Registration comes first so no update is missed. The labels then go to the selector, and
		// the initial pull fills the table without waiting for an event.
		fundManager.addListener(this, QuoteField.FundOrders);
        // Add all the appropriate range labels
        buildPeriodLabels();
		handleFundUpdate(QuoteField.FundOrders, fundManager);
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
		if (field.ordinal() == 903)
        {
            // Only one field ordinal rebuilds the list. The whole list is replaced under the lock,
            // and refresh is posted after the lock is released.
            synchronized (fundCodes)
            {
                // Clear and add all cached
                if (!fundCodes.isEmpty())
                {
                    fundCodes.clear();
                }
                final ArrayList _list = dispatcher.getFundOrderIds();
                // A null or empty id list leaves the table with zero rows.
                if (_list != null && _list.size() > 0)
                {
                    fundCodes.addAll(_list);
                }
            }
            // For speed of execution, throw it onto the ui thread
            refresh();
        }
	}
    public final void buildPeriodLabels()
    {
        // Labels are built in periodOptions order, so each label's position matches its selector
        // index. They are posted to the UI thread together with the index of selectedPeriod.
        final ArrayList _list = new ArrayList();
        // *** Build the caption
        for (Object _option: periodOptions)
        {
            final int _id = (Integer)_option;
            // A _stringId of 0 means no label is mapped, and such an option is shown as its plain
            // number; a value of 12 would show as "12".
            int _stringId = 0;
            switch (_id)
            {
            case 0:
                _stringId = StringIds.LBL_PERIOD_TODAY;
                break;
            case 1:
                _stringId = StringIds.LBL_PERIOD_MTH_ONE;
                break;
            case 3:
                _stringId = StringIds.LBL_PERIOD_MTH_THREE;
                break;
            case 6:
                _stringId = StringIds.LBL_PERIOD_MTH_SIX;
                break;
            }
            // Couldnt find?
            final String _label = (_stringId == 0) ?
                String.format(Locale.US,"%d", _id) : MarketHelper.getString(_stringId);
            // Add the item
            _list.add(_label);
        }
        // Index of the current period option
        final Integer _selected = periodOptions.indexOf(selectedPeriod);
        // Post the labels and the selection to the selector
        MarketHelper.runOnUi(new n_2
                        (this, _list, _selected, 9));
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
		// Gives one row per order id in the current snapshot.
		return fundCodes.size();
	}
	@Override
	public final void onViewRecycled(final BaseViewHolder holder)
	{
		// Release binding and data contexts
		final OrderRowHolder _holder = (holder instanceof OrderRowHolder ? (OrderRowHolder)holder : null);
		if (_holder != null)
		{
			// Binding null on recycle makes sure a reused row carries no order from its previous
			// position.
			_holder.bind(null);
		}
	}
    @Override
    public final void onRowMoved(final int position, final int count)
    {
        ;
    }
}
