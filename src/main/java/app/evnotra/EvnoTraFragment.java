/*
 * Lists the right-subscription positions of the current client in a table and reacts to clicks on
 * rows and cells. markPendingRefresh takes the client id from the connection, observes the data
 * store and the connection, and loads rows through refreshSubscriptions. rebindTable then filters
 * the rows to pendingSymbol, sorts them and gives them, with a list of quotes, to the adapter.
 * onRefreshRequest sends a QueryRightSub message and shows the overlay until onSettingChanged
 * receives a model of category ordinal 47 or 48. onPendingRefreshDone removes the observers and
 * selected codes set up by the other refresh methods, so it is called as their counterpart.
 */
package app.evnotra;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.j1_2;

import app.anim.AnimationType;
import app.caldalio.PortfolioTableAdapter;
import app.base.DataSource;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;
import app.fix.FieldId;
import app.fix.FixFieldStore;
import app.fix.FixMessage;
import app.fix.GroupType;
import app.fix.MessageType;
import app.fix.SessionQueue;
import app.key.CompositeKey;
import app.click.ButtonClickListener;
import app.lang.Language;
import app.model.BaseModel;
import app.model.Entity;
import app.model2.Customer;
import app.model2.WarrantPosition;
import app.model2.Quote;
import app.event.AccountInfo;
import app.event.Event;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.DataStore;
import app.store.TradeState;
import app.common.ArrayUtils;
import app.table.AmendListener;
import app.table.ChartStatics;
import app.text.StringUtils;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.QuoteField;
import app.types.OrderAction;
import app.enums.SortOrder;
import app.types.Theme;
import app.ui.dispatch.UiUpdateTask;
import app.util.MarketHelper;
import app.view.RecordComparator;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class EvnoTraFragment extends WorkspaceFragment implements AmendListener, ScreenActions {
	/**
	 * These two layouts are static, so every instance shares them. The constructor resets and
	 * refills both, and n1 and rebindTable pick one by display mode.
	 */
	public static final ChartStatics defaultTableStyle = new ChartStatics();
	public static final ChartStatics alternateTableStyle = new ChartStatics();

	public TableBaseView tableView;
	public PortfolioTableAdapter tableAdapter;
	public View footerView;
	public TextView titleView;
	/**
	 * The Customer for pendingSymbol, observed for IsAllowRightSub. onRefreshRequest replaces it
	 * and onPendingRefreshDone clears it.
	 */
	public Customer currentSubscription;
	public final j1_2 buttonRef = new j1_2();
	/**
	 * All positions fetched for pendingSymbol, each observed for IsValid. The list is replaced
	 * under its own lock.
	 */
	public final ArrayList subscriptionRows = new ArrayList();
	/**
	 * The subset of subscriptionRows that the table shows, in display order. Row numbers from
	 * clicks index into this list.
	 */
	public final ArrayList filteredRows = new ArrayList();
	/**
	 * Quotes keyed by code for the selected codes. refreshSubscriptions fills it, and rebindTable
	 * searches it before making a new quote.
	 */
	public final HashMap quoteCache2 = new HashMap();
	
	public EvnoTraFragment() {
		mainType = OrderAction.EvnoTra;
		// the shared table layouts are rebuilt on every construction
		defaultTableStyle.reset();
		defaultTableStyle.columnCount = 11;
		defaultTableStyle.fixedCount = 2;
		defaultTableStyle.visibleCount = 11;
		// Each setter takes one value per column in the same order. For example, the eleven
		// default widths sum to 810.
		defaultTableStyle.setWidths(70, 70, 75, 40, 135, 50, 60, 80, 80, 75, 75);
		defaultTableStyle.setFlags(true, true, false, false, false, false, false, false, false, false, false);
		defaultTableStyle.setFields(QuoteField.DateFrom, QuoteField.DateTo, QuoteField.EntID, QuoteField.BtnExec, QuoteField.Description, QuoteField.Exchange, QuoteField.StockCode, QuoteField.Rate, QuoteField.Price, QuoteField.ExercisedQty, QuoteField.ExercisableQty);
		defaultTableStyle.setCellTypes(3, 3, 3, 12, 3, 3, 3, 3, 3, 3, 3);
		defaultTableStyle.setHeaders(StringIds.LBL_FROM, StringIds.LBL_TO, StringIds.LBL_ENTITLEMENT_ID_S, "", StringIds.LBL_DESCRIPTION, StringIds.LBL_MARKET, StringIds.LBL_STOCK, StringIds.LBL_SUB_RATE, StringIds.LBL_SUB_PRICE, StringIds.LBL_EXERCISED_QTY, StringIds.LBL_EXERCISABLE_QTY);
		defaultTableStyle.setGravities(1, 1, 3, 1, 3, 3, 3, 5, 5, 5, 5);
		alternateTableStyle.reset();
		alternateTableStyle.columnCount = 6;
		alternateTableStyle.fixedCount = 2;
		alternateTableStyle.visibleCount = 6;
		// The six alternate widths sum to 360. Both button fields use cell type 12 in this layout,
		// as BtnExec does in the default one.
		alternateTableStyle.setWidths(35, 75, 35, 50, 80, 85);
		alternateTableStyle.setFlags(false, false, false, false, false, false);
		alternateTableStyle.setFields(QuoteField.BtnDetail, QuoteField.EntID, QuoteField.BtnExec, QuoteField.StockCode, QuoteField.Rate, QuoteField.ExercisableQty);
		alternateTableStyle.setCellTypes(12, 3, 12, 3, 3, 3);
		alternateTableStyle.setHeaders("", StringIds.LBL_ENTITLEMENT_ID_S, "", StringIds.LBL_STOCK, StringIds.LBL_SUB_RATE, StringIds.LBL_EXERCISABLE_QTY);
		alternateTableStyle.setGravities(1, 3, 1, 3, 3, 3);
	}

	@Override
	public final void onDetailShown(AccountAction result, Event event) {
		
	}

	@Override
	public final void onReset() {
		
	}

	@Override
	public final void markPendingRefresh() {
		isPendingRefresh = true;
		if (tableView != null) {
			tableView.scheduleRefresh(true);
		}
		
		MarketHelper.checkLayoutMode(displayMode);
		UiUpdateTask task = new UiUpdateTask(0, 19, this);
		MarketHelper.runOnUi(task, activity);
		TradeState connection = this.connection;
		// The current client id becomes the key for every later fetch, filter and query in this
		// fragment.
		pendingSymbol = connection.currClientId;
		
		QuoteField updateColumn = QuoteField.EvnoTra;
		DataStore marketData = this.marketData;
		marketData.addObserver(this, updateColumn);
		connection.addObserver(this, QuoteField.CurrClientID);
		
		// This makes the same call that onEvent makes for a store event, with the EvnoTra column,
		// so data already in the store is shown without waiting for a change.
		refreshSubscriptions(updateColumn, marketData);
		
		Object button = buttonRef.g;
		// The overlay stays up from a query sent in onRefreshRequest until onSettingChanged hides
		// it. While it is shown, no controller refresh is started.
		if (!isOverlayShown) {
			refreshControllerData(true);
		}	
	}
	
	@Override
	public final void onRefreshRequest() {
		if (!StringUtils.isEmpty(pendingSymbol)) {
			// The IsAllowRightSub observer moves from the previous customer to the one for
			// pendingSymbol. If getClient gives null, nothing is observed.
			if (currentSubscription != null) {
				currentSubscription.removeObserver(this, QuoteField.IsAllowRightSub);
			}
			currentSubscription = marketData.getClient(pendingSymbol, false);
			if (currentSubscription != null) {
				currentSubscription.addObserver(this, QuoteField.IsAllowRightSub);
			}
		}
		
		// The overlay stays shown only when a message is dispatched; every other path ends in
		// setOverlayShown(false).
		setOverlayShown(true);
		if (!StringUtils.isEmpty(pendingSymbol)) {
			String clientId = pendingSymbol;
			boolean noClient = StringUtils.isEmpty(clientId);
			FixMessage message = null;
			if (noClient) {
				TradeState state = connection;
			} else if (!connection.isBlocked
				&& !StringUtils.isEmpty(clientId)) {
				// The query carries one field, the client id, in a default group. A blocked
				// connection builds no message, so the overlay is dropped at once.
				FixFieldStore clientIdField = new FixFieldStore();
				clientIdField.putString(FieldId.CLIENT_ID, clientId);
				SessionQueue customGroup = new SessionQueue(GroupType.DEFAULT);
				customGroup.enqueue(clientIdField, false);
				message = new FixMessage(MessageType.QueryRightSub);
				message.addGroup(customGroup);
			}
			if (message != null) {
				// The overlay stays up while the reply is awaited; onSettingChanged hides it.
				dispatchAccountData(message, new AccountInfo(pendingSymbol));
				return;
			}
		}
		setOverlayShown(false);
	}

	@Override
	public final void onScreenChanged(WorkspaceFragment fragment) {
		
	}
	
	@Override
	public final void onPendingRefreshDone(boolean isForVoid) {
		// The parent is passed true whatever isForVoid is.
		super.onPendingRefreshDone(true);
		
		QuoteField subColumn = QuoteField.EvnoTra;
		marketData.removeObserver(this, subColumn);
		QuoteField clientColumn = QuoteField.CurrClientID;
		connection.removeObserver(this, clientColumn);
		if (currentSubscription != null) {
			currentSubscription.removeObserver(this, QuoteField.IsAllowRightSub);
			currentSubscription = null;
		}
		
		// Every row stops being observed by this fragment, but the rows stay in subscriptionRows.
		for (Iterator iter = subscriptionRows.iterator(); iter.hasNext();) {
			DataSource source = (DataSource) iter.next();
			source.removeAllObservers(this);
		}
		
		boolean adapterReady = isCoreReady();
		// Only when codes are selected are they dispatched with 5 and cleared and the adapter
		// emptied. Otherwise the adapter keeps its data.
		if (hasSelectedCodes()) {
			ArrayList codeList = copySelectedCodes();
			dispatchSelectedCodes(codeList, 5);
			clearSelectedCodes();
			if (tableAdapter != null) {
				tableAdapter.setData(null, null);
			}
		}
		
		// With pendingSymbol empty, filterRows yields nothing, onSettingChanged returns early and
		// onRefreshRequest sends no query, until markPendingRefresh sets the id again.
		pendingSymbol = "";
		StringUtils.reset(currentDate);
		if (tableView != null) {
			tableView.refreshVisibleItems();
		}
	}

	@Override
	public final void onSortChanged(QuoteField sortScroll, SortOrder refreshMode) {
		if (tableView == null) return;
		// With no sort order the field is stored as None, and rebindTable then leaves the rows
		// unsorted.
		tableView.scrollMode = refreshMode == SortOrder.None ? QuoteField.None : sortScroll;
		tableView.refreshMode = refreshMode;
	}
	
	@Override
	public final void onSettingChanged(Entity sender) {
		BaseModel model = (BaseModel) sender;
		
		if (StringUtils.isEmpty(model.code)
			|| StringUtils.isEmpty(pendingSymbol)) {
			return;
		}
		
		// Only categories with ordinal 47 or 48 end the wait. An active model also passes its date
		// to setCurrentDate before the overlay is hidden.
		int ordinal = model.category.ordinal();
		if (ordinal == 47 || ordinal == 48) {
			if (model.active) {
				setCurrentDate(model.date);
			}
			setOverlayShown(false);
		}
	}

	@Override
	public final void onRetry() {
		
	}
	
	@Override
	public final void onCellClick(View view, int row, QuoteField column) {
		// Integer.MIN_VALUE and any index outside filteredRows are ignored, so a row number that
		// no longer fits the list never reaches get.
		if (row == Integer.MIN_VALUE
			|| row < 0
			|| row >= filteredRows.size()) return;
		
		if (column == QuoteField.None) {
			return;
		}
		
		WarrantPosition data = (WarrantPosition) filteredRows.get(row);
		if (data == null) return;
		
		// Ordinal 572 opens the details fragment in a 400 by 500 popover, but only when deviceType
		// is 3. Ordinal 864 sends a RightSubTicket request with the row as its payload. Any other
		// column, or 572 on another device type, does nothing.
		int ordinal = column.ordinal();
		ChartMode chartMode = ChartMode.None;
		if (ordinal != 572) {
			if (ordinal == 864) {
				Event request = new Event(OrderAction.RightSubTicket, chartMode);
				request.payload = data;
				dispatchViewRequest(view, OrderAction.RightSubTicket, null, null, request);
			}
		} else if (settings.deviceType == 3) {
			EvnoTraDetailsFragment fragment = (EvnoTraDetailsFragment) application.netService.createFragment(
				OrderAction.EvnoTraDetails
				, chartMode
				, false
			);
			fragment.displayMode = 2;
			// The row is stored now, and the details view binds it once its own markPendingRefresh
			// runs.
			fragment.onDataReceived(data);
			showPopover(400, 500, view, fragment, AnimationType.Left, false);
		}
	}

	@Override
	public final void onLayoutChanged(Language newValue) {
		updateTitleWidth();
		setViewTextRes(titleView, StringIds.TT_RIGHT_SUBSCRIPTION);
		if (tableView != null) {
			tableView.updateChildrenData(newValue);
		}
	}

	@Override
	public final void onReadyChanged() {
		if (tableView != null && tableAdapter != null) {
			// The adapter is given the table's measured size before the table refreshes it.
			tableAdapter.setViewSize(tableView.getMeasuredWidth(), tableView.getMeasuredHeight());
			tableView.refreshAdapter();
		}
	}

	@Override
	public final void loadMore() {
		
	}

	/** The rows asked for are in; the table stops loading. */
	public final void onLoadMoreFinished() {
		if (tableView != null) {
			tableView.refreshing = false;
			tableView.refreshAdapter();
		}
	}
	
	@Override
	public final void onStateChanged(Theme oldValue) {
		super.onStateChanged(oldValue);
		
		applyThemeTextColor(titleView, ColorRes.FGCOLOR_TEXT_TITLE);
				
		if (tableView != null) {
			tableView.updateChildrenState(oldValue);
		}
		// buttonRef.g is null until n1 has run, and then no background is set.
		View button = (ImageButton) buttonRef.g;
		if (button != null) {
			button.setBackgroundResource(
				MarketHelper.getThemeResourceId(
					ColorRes.DRAW_BTN_UDRLY
				)
			);
		}
	}

	@Override
	public final void l1(Context activity) {
		super.l1(activity);
	}

	@Override
	public final void m1(Bundle savedInstanceState) {
		super.m1(savedInstanceState);
	}

	@Override
	public final View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.evnotra_view_ctrl, container, false);
		// The button is kept so that x1 can attach its listener and onStateChanged can set its
		// background.
		ImageButton button = (ImageButton) view.findViewById(ViewIds.btn_Query_Icon);
		buttonRef.g = button;
		titleView = (TextView) view.findViewById(ViewIds.tv_Title);
		tableView = (TableBaseView) view.findViewById(ViewIds.view_TableContent);		
		if (tableView != null) {
			tableView.presenter = this;
			PortfolioTableAdapter tableAdapter2 = new PortfolioTableAdapter(
				activity, this.tableView.views.listView, 2
			);
			this.tableAdapter = tableAdapter2;
			// Display mode ordinals 5, 6 and 8 use the six-column alternate layout; any other
			// ordinal, for example 2, uses the eleven-column default.
			int mode = ArrayUtils.ordinalOf(displayMode);
			tableAdapter2.setStyle(
				mode != 5 && mode != 6 && mode != 8
				? defaultTableStyle : alternateTableStyle
			);
			tableView.setAdapter(this.tableAdapter);
			tableView.setAdapterFlag(true);
			// The footer is inflated against the table for its layout parameters but is not
			// attached here; x1 adds it.
			footerView = inflater.inflate(
				LayoutIds.ws_snap_footer
				, tableView
				, false
			);
		}
		return view;
	}
	
	/**
	 * Rebuilds filteredRows from subscriptionRows. A position is kept only if its key has
	 * non-empty first and second parts and its instrumentCode equals pendingSymbol. For example,
	 * with pendingSymbol C1, a row with instrumentCode C1 and key parts A and B stays, while one
	 * whose second part is empty is dropped.
	 */
	public final void filterRows() {
		filteredRows.clear();
		
		if (subscriptionRows.size() <= 0
			|| StringUtils.isEmpty(pendingSymbol)) {
			return;
		}
		for (Iterator iter = subscriptionRows.iterator(); iter.hasNext();) {
			WarrantPosition item = (WarrantPosition) iter.next();
			CompositeKey detailKey = item.key;
			if (detailKey == null
				|| StringUtils.isEmpty(detailKey.first)
				|| StringUtils.isEmpty(detailKey.second)) {
				continue;
			}
			String instrumentCode = item.instrumentCode;
			if (StringUtils.isEmpty(instrumentCode)
				|| !instrumentCode.equals(pendingSymbol)) {
				continue;
			}
			filteredRows.add(item);
		}		
	}

	@Override
	public final void onCompleted() {
		
	}
	
	@Override
	public final void o1() {
		H = true;
	}
	
	/**
	 * Reloads subscriptionRows from the store for pendingSymbol, updates the selected quote codes
	 * and rebinds the table. A null sender, the None column or any column whose ordinal is not 861
	 * leaves everything unchanged.
	 */
	public final void refreshSubscriptions(QuoteField column, DataStore sender) {
		if (sender == null || column == QuoteField.None) {
			return;
		}
		
		if (column.ordinal() == 861) {
			// A null list is treated as empty, so the old rows are still cleared.
			ArrayList list = sender.getTransactions(pendingSymbol);
			if (list == null) list = null;
			if (list == null) {
				list = new ArrayList();
			}
			// The old rows are detached and replaced while the list is locked. Each new row is
			// observed for IsValid so onEvent can rebind the table when that field changes.
			synchronized (subscriptionRows) {
				for (Iterator iter = subscriptionRows.iterator(); iter.hasNext();) {
					DataSource source = (DataSource) iter.next();
					source.removeAllObservers(this);
				}
				subscriptionRows.clear();
				for (Iterator iter = list.iterator(); iter.hasNext();) {
					WarrantPosition object = (WarrantPosition) iter.next();
					subscriptionRows.add(object);
					object.addObserver(this, QuoteField.IsValid);
				}
			}
			
			// The store's transaction ids pass through two filters. The second result is removed
			// from the cache and dispatched with 5. The first is added to the selected codes,
			// cached and requested with 5.
			ArrayList selectCandidates2 = marketData.getTransactionIds(pendingSymbol);
			ArrayList selectCandidates = filterNotSelected(selectCandidates2);
			ArrayList deselectCandidates = filterUnmatchedSelected(selectCandidates2);
			removeCachedQuotes(deselectCandidates);
			if (selectCandidates.size() != 0) {
				addSelectedCodes(selectCandidates, false);
				for (Iterator iter = selectCandidates.iterator(); iter.hasNext();) {
					String code = (String) iter.next();
					Quote quote = null;
					// When isCoreReady holds, a new Quote is made for the code; otherwise
					// quoteStore supplies one. Either way it is cached under the code.
					if (isCoreReady()) {
						quote = new Quote(code);
					} else {
						quote = quoteStore.getQuote(code, true);
					}
					quoteCache2.put(code, quote);
				}
			}
			dispatchSelectedCodes(deselectCandidates, 5);
			dispatchRequestList(selectCandidates, 5);
			rebindTable();
		}
	}

	@Override
	public final void p1() {
		super.p1();
	}
	
	/**
	 * Drops the given codes from the selected codes and from quoteCache2. An empty list returns
	 * before either step, and a code mapped to a null quote keeps its cache entry.
	 */
	public final void removeCachedQuotes(ArrayList codeList) {
		if (codeList.size() == 0) return;
		
		removeSelectedCodes(codeList);
		
		synchronized (quoteCache2) {
			for (Iterator iter = codeList.iterator(); iter.hasNext();) {
				String code = (String) iter.next();
				boolean hasQuote = quoteCache2.containsKey(code);
				if (hasQuote) {
					Quote quote = (Quote) quoteCache2.get(code);
					if (quote != null) {
						quoteCache2.remove(code);
					}
				}
			}
		}
	}
	
	@Override
	public final void onRowClick(View view, int column, int row) {
		if (row == Integer.MIN_VALUE
			|| row < 0
			|| row >= filteredRows.size()) return;
		
		WarrantPosition data = (WarrantPosition) filteredRows.get(row);
		if (data == null) return;
		// The quote code is the row's own stock code, the code its quote is selected by
		// (refreshSubscriptions).
		String selectCode = data.stockCode;
		
		// With deviceType 3 the code goes out as a Quote event; otherwise it is passed to
		// MarketHelper.showQuote.
		if (settings.deviceType == 3) {
			Event event = new Event(
				OrderAction.Quote
				, selectCode
			);
			sendRequest(event);
		} else {
			MarketHelper.showQuote(selectCode);
		}
	}

	@Override
	public final void q1() {
		if (tableView != null) {
			// The adapter is detached from the table here; n1 creates a new one for the next view.
			tableView.setAdapter(null);
		}
		H = true;
	}
	
	/**
	 * Filters and optionally sorts the rows, then gives them to the adapter with one quote per
	 * selected code. onEvent and refreshSubscriptions call it whenever rows change.
	 */
	public final void rebindTable() {
		filterRows();
		if (tableView != null) {
			QuoteField refreshSort = tableView.scrollMode;
			SortOrder refreshMode = tableView.refreshMode;
			// Sorting uses the field and order stored by onSortChanged; an order of None keeps the
			// store's order.
			if (refreshMode != SortOrder.None) {
				Collections.sort(
					filteredRows
					, new RecordComparator(
						this
						, refreshSort
						, refreshMode
						, 9
					)
				);
			} else {
				filterRows();
			}
		}
		if (tableAdapter != null) {
			if (tableView != null) {
				QuoteField refreshSort = tableView.scrollMode;
				SortOrder refreshMode = tableView.refreshMode;
				tableAdapter.sortOrder = refreshMode;
				tableAdapter.sortField = refreshSort;
			}
			
			// The layout is chosen again on every rebind, so a display mode that changed after n1
			// takes effect.
			int mode = ArrayUtils.ordinalOf(displayMode);
			tableAdapter.setStyle(
				mode != 5 && mode != 6 && mode != 8
				? defaultTableStyle : alternateTableStyle
			);
	
			PortfolioTableAdapter portfolioAdapter2 = tableAdapter;
			ArrayList data = filteredRows;
			ArrayList selectCandidates = copySelectedCodes();
			ArrayList quoteList = new ArrayList();
			synchronized (selectCandidates) {
				int codeCount = selectCandidates.size();
				if (codeCount > 0) {
					// For each selected code the cache is searched with
					// MarketHelper.isSameSecurity rather than by key. If no cached quote matches,
					// one is made or fetched as in refreshSubscriptions but not added to the
					// cache.
					for (Iterator iter = selectCandidates.iterator(); iter.hasNext();) {
						String code = (String) iter.next();
						Quote quote = null;
						synchronized (quoteCache2) {
							for (Iterator iter2 = quoteCache2.values().iterator(); iter2.hasNext();) {
								Quote quote2 = (Quote) iter2.next();
								if (MarketHelper.isSameSecurity(quote2.symbol, code)) {
									quote = quote2;
									break;
								}
							}
						}
						if (quote == null) {
							boolean adapterReady = isCoreReady();
							if (adapterReady) {
								quote = new Quote(code);
							} else {
								quote = quoteStore.getQuote(code, true);
							}
						}
						quoteList.add(quote);
					}
				}
			}
			portfolioAdapter2.setData(data, quoteList);
		}
	}

	@Override
	public final void s1() {		
		super.s1();
	}

	@Override
	public final void t1() {
		super.t1();
	}

	@Override
	public final void onEvent(DataSource source, QuoteField column) {
		super.onEvent(source, column);	
		
		// Store events go to refreshSubscriptions, and connection events with column ordinal 9
		// switch the client. IsValid changes on a position rebind the table, and Customer events
		// change nothing.
		if (source instanceof DataStore) {
			refreshSubscriptions(column, (DataStore) source);
		} else if (source instanceof TradeState) {
			TradeState connection2 = (TradeState) source;
			switch (column.ordinal()) {
				case 9:
					String currSymbol = pendingSymbol;
					pendingSymbol = connection2.currClientId;
					
					// A null previous id, or one equal to the new id, stops here. Only an actual
					// change of client triggers refreshControllerData, and only while no overlay
					// is shown.
					if (currSymbol == null
						|| currSymbol.equals(pendingSymbol)) {
						break;
					}
					
					Object button = buttonRef.g;
					if (!isOverlayShown) {
						refreshControllerData(true);
					}
					break;
				default:
					break;
			}
		} else if (source instanceof WarrantPosition) {
			if (column == QuoteField.IsValid) {
				rebindTable();
			}
		} else if (source instanceof Customer) {
			Customer customer = (Customer) source;
			QuoteField none = QuoteField.None;
		}
	}

	@Override
	public final void v1() {
		super.v1();
	}
	
	@Override
	public final void onNavigateBack() {
		
	}

	@Override
	public final void w1() {
		super.w1();
	}
	
	@Override
	public final void onScrollToEnd() {
		
	}
	
	@Override
	public final void x1(View view, Bundle savedInstanceState) {
		super.x1(view, savedInstanceState);
		
		ImageButton button = (ImageButton) buttonRef.g;
		if (button != null) {
			button.setOnClickListener(new ButtonClickListener(19, this));
		}
		// The footer is added only when the table has none, so running x1 again on the same table
		// does not add a second footer.
		if (tableView != null 
			&& tableView.getFooterViewsCount() == 0) {
			tableView.addFooter(footerView);
		}
	}
	
	@Override
	public final void refresh() {
		
	}
}
