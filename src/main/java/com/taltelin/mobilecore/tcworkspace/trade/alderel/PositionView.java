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

import app.store.AppSettings;
import app.store.TradeState;
import app.store.QuoteCache;
import app.store.DataStore;

import app.base.DataListener;
import app.base.DataSource;

import app.fund.list.TableViewHolder;
import app.fund.list.UiUpdateTask;

import java.util.ArrayList;
import java.util.Collections;

import app.banner.BaseAdLayout;

import app.model2.StockHolding;

import app.model.SecurityId;

import app.enums.SortOrder;
import app.types.QuoteField;
import app.types.AccountType;
import app.model.Region;

import app.util.MarketHelper;
import app.util.ViewUtil;

import app.table.BaseViewHolder;
import app.table.ListDataSource;

import app.base2.WorkspaceFragment;

import app.alderel.PositionRowHolder;
import app.alderel.StockRowHolder;
import app.alderel.PositionListener;

import sorting.FieldComparator;

import app.model2.Quote;

import app.text.StringUtils;

/**
 * Position list limited to one currency key. positions holds the security ids taken from the
 * store, each with a listener. visiblePositions is the filtered, sorted subset that the table
 * shows.
 */
public class PositionView extends BaseAdLayout implements DataListener, ListDataSource {

  public static final int DEFAULT_VALUE = 0;
  public WorkspaceFragment listener = null;
  public final TableViewHolder tableHolder = new TableViewHolder();
  public final QuoteCache quoteCache = QuoteCache.getInstance();
  public final DataStore positionManager = DataStore.getInstance();
  public final AppSettings marketInfo = AppSettings.getInstance();
  public final TradeState settings = TradeState.getInstance();
  public final ArrayList positions = new ArrayList();
  public final ArrayList visiblePositions = new ArrayList();
  /**
   * Both sort settings are final, so sorting always starts from stock code ascending, remapped by
   * region in refresh.
   */
  public final QuoteField sortField = QuoteField.StockCode;
  public final SortOrder sortOrder = SortOrder.Ascending;
  public boolean isDerivatives = false;
  public boolean isStockOptions = false;
  public String currentKey = null;

  /**
   * Class constructor
   */
  public PositionView(Activity context) {
    super(context);
    initView(context);
  }

  public PositionView(Activity context, boolean isDerivatives, boolean isStockOptions) {
    super(context);
    this.currentKey = null;
    this.isDerivatives = isDerivatives;
    this.isStockOptions = isStockOptions;
    initView(context);
  }

  public PositionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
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
    int layoutId = quietMode ? LayoutIds.mx_position_header : LayoutIds.position_header;
    View view = inflater.inflate(layoutId, groupParent, false);
    return new PositionRowHolder(view);
  }

  /**
   * Binds the given view holder to the data for the header at the given section.
   * @param table  The sender object.
   * @param viewHolder  A view holder.
   * @param section  The section for the header.
   */
  @Override
  public final void bindHeaderHolder(UITableView table, BaseViewHolder viewHolder, int section) {
    PositionRowHolder holder = null;

    if(viewHolder instanceof PositionRowHolder)
      holder = (PositionRowHolder) viewHolder;

    if (holder != null) {
      // Derivatives headers set showPosition and stock options headers set showCover. Equity
      // headers set neither.
      holder.showPosition = isDerivatives;
      holder.showCover = isStockOptions;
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
      table.applySelection(value);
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
    SecurityId securityId = null;

    // A row index past the end leaves securityId null for the lookup.
    synchronized (positions) {
      if (row < visiblePositions.size())
        securityId = (SecurityId)visiblePositions.get(row);
    }

    // Lookups for display pass true. refresh and refreshFromData pass false.
    StockHolding position = positionManager.getStockHoldingFor(securityId, true);

    if (position != null) {
      QuoteField column = QuoteField.None;

      // listener is cast to PositionListener. A fragment that does not implement it throws
      // ClassCastException.
      if (listener != null)
        ((PositionListener) listener).onPositionSelected(position);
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
   * @param context Context to which this view belongs.
   */
  public final void initView(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(LayoutIds.position_view, this, true);
    UITableView table = (UITableView) view.findViewById(ViewIds.viewTable);
    tableHolder.table = table;

    if (table != null) {
      table.dataSource = this;
    }
  }

  /**
   * Updates the market type.
   * @param accountType  The account type.
   */
  public final void applyMarketType(AccountType accountType) {
    isDerivatives = (accountType == AccountType.Derivatives);
    isStockOptions = (accountType == AccountType.StockOpts);
  }

  /**
   * Refreshes the items to display.
   */
  @Override
  public final void refresh() {
    // visiblePositions is rebuilt from scratch on every refresh, under the positions lock that
    // the sort and the UI thread's reads also take.
    synchronized (positions) {
      visiblePositions.clear();

      if (positions.size() > 0) {
        for (SecurityId securityId : (ArrayList<SecurityId>) positions) {
          StockHolding position = positionManager.getStockHoldingFor(securityId, false);

          if (position == null)
            continue;

          // The isValid check applies to equity holdings only. Derivative and option holdings skip
          // it.
          if (!isDerivatives && !isStockOptions) {
            if (!position.isValid)
              continue;
          }

          // Only the holdings of the client (currentKey, the holding's stockCode) are shown. While
          // currentKey is null, equals never matches, so the list stays empty.
          if (!StringUtils.isNullOrEmpty(position.stockCode) && position.stockCode.equals(currentKey))
            visiblePositions.add(securityId);
        }
      }
    }

    QuoteField field = sortField;
    SortOrder order = sortOrder;

    if (positionManager != null) {
      // In the HK region, StockCode and LongName both sort by SymbolCode. Elsewhere LongName maps
      // to Symbol and StockCode stays. With the fixed sortField, HK sorts by SymbolCode and other
      // regions by StockCode.
      if (marketInfo.region == Region.HK && (field == QuoteField.StockCode || field == QuoteField.LongName))
        field = QuoteField.SymbolCode;
      else if (field == QuoteField.LongName)
        field = QuoteField.Symbol;

      // With field None the list keeps the order of positions.
      if (field != QuoteField.None) {
        FieldComparator comparator = new FieldComparator(this, field, order, 1);
        synchronized (positions) {
          Collections.sort(visiblePositions, comparator);
        }
      }
    }

    // The table update is posted through runOnUi rather than done inline.
    MarketHelper.runOnUi(new UiUpdateTask(13, this));
  }

  /**
   * Refreshes the data in the items to display.
   * @param field  The field being refreshed.
   * @param dataStore  The underlying data store.
   */
  public final void refreshFromData(QuoteField field, DataStore dataStore) {
    if (field == QuoteField.None || dataStore == null)
      return;

    // Only the stock holdings field triggers a reload.
    if (field.ordinal() == 165) {
      // A null result counts as empty, so every held id is unsubscribed and removed.
      ArrayList positionList = dataStore.getStockPositions(currentKey);
      ArrayList removeList = new ArrayList();
      ArrayList addList = new ArrayList();

      if (positionList == null)
        positionList = new ArrayList();

      // Compares the store's ids with positions so that each id holds one IsValid listener, adding
      // new ids and removing ones that are gone.
      synchronized (positions) {
        for (SecurityId securityId : (ArrayList<SecurityId>) positionList) {
          if (positions.indexOf(securityId) == -1)
            addList.add(securityId);
        }

        for (SecurityId securityId : (ArrayList<SecurityId>) positions) {
          if (positionList.indexOf(securityId) == -1)
            removeList.add(securityId);
        }

        for (SecurityId securityId : (ArrayList<SecurityId>) removeList) {
          StockHolding position = positionManager.getStockHoldingFor(securityId, false);

          if (position != null)
            position.removeListener(this);

          positions.remove(securityId);
        }

        for (SecurityId securityId : (ArrayList<SecurityId>) addList) {
          positions.add(securityId);
          StockHolding position = positionManager.getStockHoldingFor(securityId, false);

          if (position != null)
            position.addListener(this, QuoteField.IsValid);
        }

        // After the listener changes, positions is replaced by a copy of positionList, so its
        // order follows the store. For example, positions [B,D] against store [A,B,C] becomes
        // [B,A,C] after the changes, then ends as [A,B,C].
        positions.clear();

        if (positionList.size() > 0)
          positions.addAll(positionList);
      }

      // Runs after the positions lock is released.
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
    else if (dataSource instanceof StockHolding) {
      if (field == QuoteField.IsValid)
        refresh();
    }
  }

  /**
   * Assigns a currency key to search for positions.
   * @param currencyKey  The currency key for a stock trade position.
   */
  public void setDataContext(String currencyKey) {
    // Drops the old store subscription first, so switching currencies never leaves two listeners
    // on the store.
    if (this.currentKey != null) {
      positionManager.removeListener(this);
      this.currentKey = null;
    }

    // With a null or empty key, currentKey stays null, so refresh shows no rows whatever the store
    // returns.
    if (!StringUtils.isNullOrEmpty(currencyKey)) {
      this.currentKey = currencyKey;
      positionManager.addListener(this, QuoteField.StockHoldings);
    }

    refreshFromData(QuoteField.StockHoldings, positionManager);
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
    return visiblePositions.size();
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
    int layoutId;

    // quietMode takes priority. Derivative and option accounts share position_derivatives_row.
    if (quietMode)
      layoutId = LayoutIds.mx_position_row;
    else if (!isDerivatives && !isStockOptions)
      layoutId = LayoutIds.position_row;
    else
      layoutId = LayoutIds.position_derivatives_row;

    View view = inflater.inflate(layoutId, groupParent, false);
    return new StockRowHolder(view);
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
    StockRowHolder holder = null;
    if(viewHolder instanceof StockRowHolder)
    holder = (StockRowHolder) viewHolder;

    if (holder != null) {
      ViewUtil.applySize(holder.contentView, MarketHelper.toScaledPixels(75));
      SecurityId securityId = null;

      synchronized (positions) {
        if (row < visiblePositions.size())
          securityId = (SecurityId)visiblePositions.get(row);
      }

      StockHolding position = positionManager.getStockHoldingFor(securityId, true);
      Quote quote = null;

      if (position != null) {
        String stockCode = position.marketCode;

        // Only equity codes are normalized with the holding's market before the quote lookup.
        if (!isDerivatives && !isStockOptions)
          stockCode = MarketHelper.normalizeSymbol(stockCode, position.market, 2);

        quote = quoteCache.getQuote(stockCode, true);
      }

      holder.isDerivative = isDerivatives;
      holder.isOption = isStockOptions;
      holder.setPosition(position);
      holder.setQuote(quote);
    }
  }

  /**
   * Unbinds the given view holder.
   * @param viewHolder  A view holder.
   */
  @Override
  public final void onViewRecycled(BaseViewHolder viewHolder) {
    StockRowHolder holder = null;
    if (viewHolder instanceof StockRowHolder)
      holder = (StockRowHolder) viewHolder;

    if (holder != null) {
      // Clearing both values on unbind stops a recycled holder from keeping the previous row's
      // position and quote.
      holder.setPosition(null);
      holder.setQuote(null);
    }
  }

  //#endregion ListDataSource
}
