package com.taltelin.mobilecore.tcworkspace.trade.alderel;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.store.QuoteCache;
import app.store.DataStore;

import app.base.DataListener;
import app.base.DataSource;

import app.fund.list.TableViewHolder;
import app.fund.list.UiUpdateTask;

import portfolio.derivatives.TradeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.banner.BaseAdLayout;

import portfolio.EquityViewHolder;
import portfolio.OrderDateFilter;
import app.alderel.OrderScreen;
import portfolio.OrderbookRowHolder;

import app.model2.Order2;

import app.types.QuoteField;
import app.types.AccountType;

import app.util.MarketHelper;
import app.util.ViewUtil;

import app.table.BaseViewHolder;
import app.table.ListDataSource;

import app.base2.WorkspaceFragment;

import app.model2.Quote;

import app.text.StringUtils;

/**
 * Order book list for one account kind. codes holds the subscribed order numbers and rows the
 * filtered, sorted copy that the table shows. rows is rebuilt from codes on every refresh.
 */
public class OrderbookView extends BaseAdLayout implements DataListener, ListDataSource {

  public static final int DEFAULT_VALUE = 0;
  public WorkspaceFragment listener = null;
  public final TableViewHolder tableHolder = new TableViewHolder();
  public final ArrayList codes = new ArrayList();
  public final ArrayList rows = new ArrayList();
  public final QuoteCache quoteCache = QuoteCache.getInstance();
  public final DataStore orderManager = DataStore.getInstance();
  public boolean isDerivatives = false;
  public boolean isStockOptions = false;
  public String currentKey = null;

  /**
   * Class constructor
   */
  public OrderbookView(Activity context) {
    super(context);
    QuoteField field = QuoteField.None;
    initView(context);
  }

  /**
   * Sets the account kind before the layout is built. With both flags false, the view works on the
   * plain equity order list.
   */
  public OrderbookView(Activity context, boolean isDerivatives, boolean isStockOptions) {
    super(context);
    QuoteField field = QuoteField.None;
    this.currentKey = null;
    this.isDerivatives = isDerivatives;
    this.isStockOptions = isStockOptions;
    initView(context);
  }

  public OrderbookView(Context context, AttributeSet attrs) {
    super(context, attrs);
    QuoteField field = QuoteField.None;
    initView(context);
  }

  /**
   * Called when the view is attached to a window; refreshes the items to display.
   */
  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();

    synchronized (codes) {
      for (String orderCode : (ArrayList<String>) codes) {
        Order2 order = orderManager.getOrder(orderCode, false, isDerivatives, isStockOptions);

        if (order != null)
          order.addListener(this, QuoteField.LastInstrTime);
      }
    }

    if (currentKey != null)
      setDataContext(currentKey);

    // Rebuilds rows on every attach, so the table shows the current codes list each time the view
    // is displayed.
    refresh();
  }

  /**
   * Called when the view is detached from a window.
   */
  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    orderManager.removeListener(this);

    synchronized (codes) {
      for (String orderCode : (ArrayList<String>) codes) {
        Order2 order = orderManager.getOrder(orderCode, false, isDerivatives, isStockOptions);

        if (order != null)
          order.removeListener(this);
      }
    }
  }

  //#region Header view

  /**
   * Creates a new view holder that represents a header view.
   * @param table  The sender object.
   * @param groupParent  The parent view for the new view holder.
   * @return A new view holder.
   */
  @Override
  public final BaseViewHolder createHeaderHolder(UITableView table, ViewGroup groupParent) {
    LayoutInflater inflater = LayoutInflater.from(groupParent.getContext());
    // quietMode picks the mx_ header layout. createRowViewHolder makes the same choice for rows.
    int layoutId = quietMode ? LayoutIds.mx_orderbook_header : LayoutIds.orderbook_header;
    View view = inflater.inflate(layoutId, groupParent, false);
    return new EquityViewHolder(view);
  }

  /**
   * Binds the given view holder to the data for the header at the given section.
   * @param table  The sender object.
   * @param viewHolder  A view holder.
   * @param section  The section for the header.
   */
  @Override
  public final void bindHeaderHolder(UITableView table, BaseViewHolder viewHolder, int section) {
    EquityViewHolder holder = null;

    if(viewHolder instanceof EquityViewHolder)
      holder = (EquityViewHolder) viewHolder;

    if (holder != null) {
      holder.updateLabels();
    }
  }

  //#endregion Header view

  //#region Events

  /**
   * Occurs when the containing view becomes active/inactive.
   * @param value  The active/inactive value.
   */
  @Override
  public final void onActiveChanged(boolean value) {
    UITableView table = tableHolder.table;

    if (table != null)
      table.active = value;
  }

  /**
   * Occurs when the containing view be selected/not selected.
   * @param value  The selected/not selected value.
   */
  @Override
  public final void onSelectionChanged(boolean value) {
    UITableView table = tableHolder.table;

    if (table != null)
      table.applySelection(false);
  }

  /**
   * Occurs when the user performs pull-refresh action.
   */
  @Override
  public final void onRefresh() {
  }

  /**
   * Occurs when an item in the tableview is clicked.
   * @param table  The sender object.
   * @param section  Index of the section in which the table cell was clicked.
   * @param row  Index of the table cell relative to section that was clicked.
   */
  @Override
  public final void onRowClick(UITableView table, int section, int row) {
    String orderNumber = null;

    // A row index past the end leaves orderNumber null, and that null is passed on to getOrder.
    synchronized (rows) {
      if (row < rows.size())
        orderNumber = (String) rows.get(row);
    }

    // The second argument is false here, while bindRowHolder passes true.
    Order2 order = orderManager.getOrder(orderNumber, false, isDerivatives, isStockOptions);

    if (order != null) {
      QuoteField column = QuoteField.None;

      // listener is cast to OrderScreen. Any fragment assigned to listener that does not implement
      // it throws ClassCastException here.
      if (listener != null)
        ((OrderScreen) listener).showOrder(order);
    }
  }

  /**
   * Invoked by Android after an item in a list has changed position.
   * @param fromPosition  The old position of the item.
   * @param toPosition  The new position of the item.
   */
  @Override
  public final void onRowMoved(int fromPosition, int toPosition) {
  }

  /**
   * Occurs when the containing view is detached from the window.
   * @param viewHolder The detaching view holder.
   */
  @Override
  public final void onViewAttached(BaseViewHolder viewHolder) {
  }

  /**
   * Occurs when a row is collapsed/expanded.
   * @param table  The sender object.
   * @param row Index of the row that was collapsed or expanded.
   */
  @Override
  public final void onHeaderClick(UITableView table, int row) {
  }

  //#endregion Events

  /**
   * Builds the layout's user interface objects.
   */
  public final void initView(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot is true, so the layout is added to this view and the returned view is this view
    // itself.
    View view = inflater.inflate(LayoutIds.orderbook_view, this, true);
    UITableView table = (UITableView) view.findViewById(ViewIds.viewTable);
    tableHolder.table = table;

    if (table != null) {
      // The table gets its counts and holders through dataSource. Without it, no rows are bound.
      table.dataSource = this;
    }
  }

  /**
   * Updates the market type.
   * @param accountType  The account type.
   */
  public final void applyMarketType(AccountType accountType) {
    // Any other account type clears both flags. The new kind is only used on the next
    // setDataContext or refresh.
    isDerivatives = (accountType == AccountType.Derivatives);
    isStockOptions = (accountType == AccountType.StockOpts);
  }

  /**
   * Refreshes the items to display.
   */
  @Override
  public final void refresh() {
    Date date = prefManager.getExchangeDate((short) 1);
    int passLength = prefManager.passLength;
    // Keeps orders that pass OrderDateFilter for the exchange date. A null result falls back to
    // the whole codes list.
    ArrayList codeList = MarketHelper.filterList(codes, new OrderDateFilter(this, date));

    // rows is cleared and refilled under its own lock, so sortRows, which takes the same lock,
    // never sees it half-built.
    synchronized (rows) {
      if (rows.size() > 0)
        rows.clear();

      rows.addAll(codeList == null ? codes : codeList);
    }

    sortRows();
    // The table update is posted through runOnUi rather than done inline.
    MarketHelper.runOnUi(new UiUpdateTask(12, this));
  }

  /**
   * Sorts the rows in the list.
   */
  public final void sortRows() {
    if (rows.size() == 0)
      return;

    synchronized (rows) {
      Collections.sort(rows, new TradeComparator(this, 1));
    }
  }

  /**
   * Refreshes the data in the items to display.
   * @param field  The field being refreshed.
   * @param dataStore  The underlying data store.
   */
  public final void refreshFromData(QuoteField field, DataStore dataStore) {
    if (field == QuoteField.None || dataStore == null)
      return;

    // Only the order-list fields trigger a reload.
    int ordinal = field.ordinal();

    // Compares the store's ids with codes so that each id in codes keeps one listener. For
    // example, store [A,B,C] against codes [B,D] gives adds A,C and removes D, and codes ends as
    // [B,A,C].
    if (ordinal == 162 || ordinal == 843 || ordinal == 844) {
      ArrayList orderList = dataStore.getOrderIds(isDerivatives, isStockOptions);
      ArrayList removeList = new ArrayList();
      ArrayList addList = new ArrayList();

      synchronized (codes) {
        for (String orderCode : (ArrayList<String>) orderList) {
          if (codes.indexOf(orderCode) == -1)
            addList.add(orderCode);
        }

        for (String orderCode : (ArrayList<String>) codes) {
          if (orderList.indexOf(orderCode) == -1)
            removeList.add(orderCode);
        }

        QuoteField field2 = QuoteField.LastInstrTime;

        // Each listener is removed before its code is dropped, while the order can still be looked
        // up by the same id.
        for (String orderCode : (ArrayList<String>) removeList) {
          Order2 order = orderManager.getOrder(orderCode, false, isDerivatives, isStockOptions);

          if (order != null)
            order.removeListener(this);

          codes.remove(orderCode);
        }

        for (String orderCode : (ArrayList<String>) addList) {
          codes.add(orderCode);
          Order2 order = orderManager.getOrder(orderCode, false, isDerivatives, isStockOptions);

          // Orders notify this view on LastInstrTime, and onDataChanged turns that into a refresh.
          if (order != null)
            order.addListener(this, field2);
        }
      }

      // Runs after the codes lock is released. refresh takes the rows lock itself.
      refresh();
    }
  }

  /**
   * Occurs when a data-source has changed in values.
   * @param dataSource  The data-source with changes.
   * @param field  The data-field that changed.
   */
  @Override
  public final void onEvent(DataSource dataSource, QuoteField field) {
    if (dataSource instanceof DataStore)
      refreshFromData(field, (DataStore) dataSource);
    else if (dataSource instanceof Order2) {
      // Any other field from an order is ignored.
      if (field == QuoteField.LastInstrTime)
        refresh();
    }
  }

  /**
   * Assigns the data context key and subscribes to the order list.
   * @param currencyKey  The data context key.
   */
  public void setDataContext(String currencyKey) {
    // Drops the old store subscription before taking a new key, so switching keys never leaves two
    // listeners on the store.
    if (this.currentKey != null) {
      orderManager.removeListener(this);
      this.currentKey = null;
    }

    QuoteField field = QuoteField.Orders;

    // If both flags are set, derivatives win.
    if (isDerivatives)
      field = QuoteField.FuturesOrders;
    else if (isStockOptions)
      field = QuoteField.StockOptionsOrders;

    // A null or empty key leaves the view unsubscribed, but the reload below still runs once.
    if (!StringUtils.isNullOrEmpty(currencyKey)) {
      this.currentKey = currencyKey;
      orderManager.addListener(this, field);
    }

    // This reloads only if the chosen field is one of the order-list fields accepted in
    // refreshFromData.
    refreshFromData(field, orderManager);
  }

  //#region ListDataSource

  /**
   * Gets the number of sections in the tableview.
   * @return The number of sections in the tableview.
   */
  @Override
  public final int getSectionCount() {
    return 1;
  }

  /**
   * Gets the total number of rows in the tableview.
   * @return The total number of rows in the tableview.
   */
  @Override
  public final int getRowCount(int section) {
    return rows.size();
  }

  /**
   * Creates a new view holder for a row view.
   * @param sender  The sender object.
   * @param groupParent  The parent view for the new view holder.
   * @return A new view holder.
   */
  @Override
  public final BaseViewHolder createRowHolder(UITableView sender, RecyclerView groupParent) {
    LayoutInflater inflater = LayoutInflater.from(groupParent.getContext());
    int layoutId = quietMode ? LayoutIds.mx_orderbook_row : LayoutIds.orderbook_row;
    View view = inflater.inflate(layoutId, groupParent, false);
    return new OrderbookRowHolder(view);
  }

  /**
   * Binds the given view holder to the data at the given section row index.
   * @param sender  The sender object.
   * @param viewHolder  A new/reusable view holder for pasting details.
   * @param section  The section row to bind with.
   * @param row  The table cell row to bind to.
   */
  @Override
  public final void bindRowHolder(UITableView sender, BaseViewHolder viewHolder, int section, int row) {
    OrderbookRowHolder holder = null;
    if(viewHolder instanceof OrderbookRowHolder)
      holder = (OrderbookRowHolder) viewHolder;

    if (holder != null) {
      // Every row gets a fixed height of 75, scaled through toScaledPixels.
      ViewUtil.applySize(holder.contentView, MarketHelper.toScaledPixels(75));
      String orderNumber = null;

      synchronized (rows) {
        if (row < rows.size())
          orderNumber = (String) rows.get(row);
      }

      Order2 order = orderManager.getOrder(orderNumber, true, isDerivatives, isStockOptions);
      Quote quote = null;

      if (order != null) {
        String stockCode = order.stockCode;

        // Only equity codes are normalized with the order's market before the quote lookup.
        // Derivative and option codes are looked up as they are.
        if (!isDerivatives && !isStockOptions)
          stockCode = MarketHelper.normalizeSymbol(stockCode, order.market, 2);

        quote = quoteCache.getQuote(stockCode, true);
      }

      holder.isDerivatives = isDerivatives;
      holder.isStockOptions = isStockOptions;

      holder.setOrder(order);

      holder.setQuote(quote);
    }
  }

  /**
   * Unbinds the given view holder.
   * @param viewHolder  A view holder.
   */
  @Override
  public final void onViewRecycled(BaseViewHolder viewHolder) {
    OrderbookRowHolder holder = null;
    if(viewHolder instanceof OrderbookRowHolder)
      holder = (OrderbookRowHolder) viewHolder;

    if (holder != null) {
      // Clearing both values on unbind stops a recycled holder from keeping the previous row's
      // order and quote.
      holder.setOrder(null);
      holder.setQuote(null);
    }
  }

  //#endregion ListDataSource
}
